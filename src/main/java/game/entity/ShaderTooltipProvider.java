/*
 * Tooltip source for shader options: the download widget uses one fixed key, option entries use
 * their option's key, and other widgets get none. The 300 by 94 box sits near the right edge, at
 * least 10 pixels from the left, and drops 100 pixels when the mouse is near the top.
 */
package game.entity;

import java.awt.Rectangle;

public class ShaderTooltipProvider implements TooltipProvider {
	@Override
	public String[] getTooltipLines(BaseWidget widget, int width) {
		return widget instanceof ShaderOptionWidget ? LocalizedTooltipProvider
				.loadTooltipLines("of.options.shaders.DOWNLOAD")
				: (!(widget instanceof ShaderOptionEntry entry) ? null : this.getLinesFor(entry.getOption()));
	}

	private String[] getLinesFor(ShaderOption so) {
		return LocalizedTooltipProvider.loadTooltipLines(so.getTranslationKey());
	}

	@Override
	public boolean hasBackground() {
		return true;
	}

	@Override
	public Rectangle getBounds(Screen screen, int mouseX, int mouseY) {
		int x = screen.width - 450;
		int y = 35;

		if (x < 10) {
			x = 10;
		}

		if (mouseY <= y + 30 + 64) {
			y += 100;
		}

		return new Rectangle(x, y, x + 150 + 150 - x, y + 84 + 10 - y);
	}
}
