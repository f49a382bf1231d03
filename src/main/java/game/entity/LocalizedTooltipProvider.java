/*
 * Supplies tooltips for option widgets from numbered translation keys and places them in a 300 by
 * 94 box centred horizontally near the top, moved 105 pixels lower when the mouse is over that
 * area.
 */
package game.entity;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class LocalizedTooltipProvider implements TooltipProvider
{
	@Override
	public Rectangle getBounds(Screen screen, int mouseX, int mouseY)
	{
		int x = screen.width / 2 - 150;
		int y = screen.height / 6 - 7;

		if (mouseY <= y + 98)
		{
			y += 105;
		}

		return new Rectangle(x, y, x + 150 + 150 - x, y + 84 + 10 - y);
	}

	public static String[] loadTooltipLines(String key)
	{
		List<String> list = new ArrayList<>();

		// Reads key.tooltip.1 up to key.tooltip.10 and stops at the first missing translation; no
		// lines at all gives null.
		for (int i = 0; i < 10; ++i)
		{
			String s = Translator.translate(key + ".tooltip." + (i + 1), null);

			if (s == null)
			{
				break;
			}

			list.add(s);
		}

		if (list.size() <= 0)
		{
			return null;
		}
		else
		{
			return list.toArray(new String[list.size()]);
		}
	}

	@Override
	public boolean hasBackground()
	{
		return false;
	}

	@Override
	public String[] getTooltipLines(BaseWidget button, int width)
	{
		if (!(button instanceof DetailOptionSource optionSource))
		{
			return null;
		}
		else
		{
			DetailOption option = optionSource.getOption();
			return loadTooltipLines(option.getTranslationKey());
		}
	}
}
