/*
 * Draws a tooltip for the widget under a mouse that has rested in place. renderTooltip is meant to
 * run every frame and measures the pause itself from the last anchor position and the time the
 * mouse left it. The provider decides placement, text and whether a border is drawn.
 */
package game.entity;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

public class TooltipRenderer
{
	private long lastMoveTime = 0L;
	private int lastX = 0;
	private int lastY = 0;
	private TooltipProvider provider;
	private Screen screen;
	
	private void drawBorder(MatrixStack mstack, int minX, int minY, int maxX, int maxY, int color)
	{
		AbstractGui.fill(mstack, minX, minY - 1, maxX, minY, color);
		AbstractGui.fill(mstack, minX, maxY, maxX, maxY + 1, color);
		AbstractGui.fill(mstack, minX - 1, minY, minX, maxY, color);
		AbstractGui.fill(mstack, maxX, minY, maxX + 1, maxY, color);
	}
	
	public void renderTooltip(MatrixStack mstack, int mouseX, int mouseY, List<BaseWidget> buttons)
	{
		// Moving more than 5 pixels on either axis resets the anchor and restarts the 700 ms wait.
		if (Math.abs(mouseX - this.lastX) <= 5 && Math.abs(mouseY - this.lastY) <= 5)
		{
			if (System.currentTimeMillis() >= this.lastMoveTime + 700l)
			{
				BaseWidget button = OptionsScreenBase.getButtonAt(mouseX, mouseY, buttons);
				
				if (button != null)
				{
					Rectangle rect = this.provider.getBounds(this.screen, mouseX, mouseY);
					String[] lines = this.provider.getTooltipLines(button, rect.width);
					
					if (lines != null)
					{
						// At most 8 lines are shown, and the eighth gets " ..." appended to mark
						// the cut.
						if (lines.length > 8)
						{
							lines = Arrays.copyOf(lines, 8);
							lines[lines.length - 1] = lines[lines.length - 1] + " ...";
						}
						
						if (this.provider.hasBackground())
						{
							drawBorder(mstack, rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, -528449408);
						}
						
						AbstractGui.fill(mstack, rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, -536870912);
						
						for (int i = 0; i < lines.length; ++i)
						{
							String line = lines[i];
							// Lines ending in "!" use a second colour; each line sits 11 pixels
							// below the previous one, inset 5 pixels from the box.
							int color = 14540253;
							
							if (line.endsWith("!"))
							{
								color = 16719904;
							}
							
							((FontRenderer) Minecraft.getState().fontRenderers[15]).drawStringWithShadowFlag(mstack,
									line, rect.x + 5, rect.y + 5 + i * 11, color);
						}
					}
				}
			}
		}
		else
		{
			this.lastX = mouseX;
			this.lastY = mouseY;
			this.lastMoveTime = System.currentTimeMillis();
		}
	}
	
	public TooltipRenderer(Screen screen, TooltipProvider provider)
	{
		this.screen = screen;
		this.provider = provider;
	}
}
