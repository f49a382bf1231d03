/*
 * Contract TooltipRenderer uses for tooltip text, border choice and box placement.
 */
package game.entity;

import java.awt.Rectangle;

public interface TooltipProvider
{
	String[] getTooltipLines(BaseWidget baseWidget, int width);
	
	boolean hasBackground();
	
	Rectangle getBounds(Screen screen, int mouseX, int mouseY);
}
