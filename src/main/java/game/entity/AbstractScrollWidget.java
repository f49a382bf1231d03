/*
 * Base for a vertically scrolling list of fixed-height entries drawn in a viewport between top and
 * bottom; subclasses supply the entry count, the selection test and per-entry drawing.
 * scrollAmount is the shared state: the wheel, scrollbar drags, scrollBy and scrollToEntry change
 * it, clampScroll keeps it within 0..getMaxScroll, and render and getEntryAt both offset entries
 * by it, so what is drawn and what is clicked agree. Each render pass draws the tiled background,
 * entries, edge bands, fades and scrollbar, then calls drawOverlay. Entry hit-testing covers a
 * centred column getMaxHeight() pixels wide, left of the scrollbar.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.List;

public abstract class AbstractScrollWidget extends AbstractContainerEventHandler implements Renderer
{
	protected final Minecraft minecraft;
	protected int width;
	protected int headerHeight;
	
	/** The top of the visible viewport for the widget. */
	protected int top;
	protected int bottom;
	
	/** This widget's scroll offset. */
	protected double scrollAmount;
	
	protected boolean smoothScroll = true;
	
	protected boolean selectionVisible;
	
	/**
	 * Reset to UNSET whenever scrollBy moves the list; NONE is what getEntryAt returns when no
	 * entry is under the point.
	 */
	protected int hoverIndex = UNSET;
	
	/** The vertical height of each entry within this scrollable list. */
	protected final int slotHeight;
	/**
	 * Extra pixels above the first entry, added to content height, entry positions and
	 * hit-testing; setSelection forces it to 0 when the selection is hidden.
	 */
	protected int selectionOffset;
	protected int left;
	protected int right;
	protected boolean visible = true;
	protected boolean interactive = true;
	
	/**
	 * Set by updateHover on each click: true only for a left-button press inside the 6-pixel
	 * scrollbar column, and mouseDragged needs it to move the list.
	 */
	private boolean hovered;
	
	protected static final int NONE = -1;
	protected static final int UNSET = -2;
	
	protected abstract int getEntryCount();
	
	protected abstract boolean isEntrySelected(int index);
	
	protected abstract void drawBackground();
	
	protected abstract void drawEntry(MatrixStack mstack, int index, int x, int y, int height, int mouseX, int mouseY,
			float partialTicks);
	
	protected void drawOverlay(int mouseX, int mouseY)
	{
	}
	
	protected void onBackgroundClick(int mouseX, int mouseY)
	{
	}
	
	protected void onArrowScroll(int direction)
	{
	}
	
	protected void drawDecorations(int x, int y, Tessellator tessellator)
	{
	}
	
	protected void drawClippedEntry(int index, int xOffset, int yOffset, float partialTicks)
	{
	}
	
	protected boolean canSelectEntry(int index, int button, double mouseX, double mouseY)
	{
		return true;
	}
	
	/**
	 * h becomes headerHeight, y0 and y1 the viewport top and bottom, and sh the fixed entry
	 * height; the widget starts at x = 0.
	 */
	public AbstractScrollWidget(Minecraft minec, int w, int h, int y0, int y1, int sh)
	{
		this.minecraft = minec;
		this.width = w;
		this.headerHeight = h;
		this.top = y0;
		this.bottom = y1;
		this.slotHeight = sh;
		this.left = 0;
		this.right = w;
	}
	
	public void setInteractive(boolean b)
	{
		this.interactive = b;
	}
	
	public boolean isVisible()
	{
		return this.visible;
	}
	
	public void setLeft(int x)
	{
		this.left = x;
		// contains and the background quads rely on right staying equal to left + width.
		this.right = this.left + this.width;
	}
	
	public int getMaxScroll()
	{
		// The 4 matches the top padding used when placing entries. Example: viewport 32..232 with
		// 20 entries of 36 pixels gives 720 - 196 = 524; an empty list with no selectionOffset
		// gives 0.
		return Math.max(0, getContentHeight() - (this.bottom - this.top - 4));
	}
	
	public void scrollToEntry(int index)
	{
		// Centres the entry in the viewport before clamping; index 10, slotHeight 36 and viewport
		// height 200 give 360 + 18 - 100 = 278.
		this.scrollAmount = index * this.slotHeight + this.slotHeight / 2 - (this.bottom - this.top) / 2;
		clampScroll();
	}
	
	protected void clampScroll()
	{
		this.scrollAmount = MathUtil.clamp(this.scrollAmount, 0.0D, getMaxScroll());
	}
	
	public void scrollBy(int amount)
	{
		this.scrollAmount += amount;
		clampScroll();
		this.hoverIndex = UNSET;
	}
	
	public int getScrollPixels()
	{
		return (int) this.scrollAmount;
	}
	
	@Override
	public List<? extends GuiEventListener> getEventListeners()
	{
		return Collections.emptyList();
	}
	
	@Override
	public boolean mouseClicked(double x, double y, int button)
	{
		updateHover(x, y, button);
		
		if (!isVisible() || !contains(x, y))
		{
			return false;
		}
		else
		{
			int i = getEntryAt(x, y);
			
			// getEntryAt also returns NONE for points on the scrollbar column, so a left click
			// there lands in this branch.
			if (i == NONE && button == 0)
			{
				// The point handed to onBackgroundClick is relative to the left edge of the entry
				// column and to the top of the scrolled content, padding included.
				int adjX = (int) (x - (this.left + this.width / 2 - getMaxHeight() / 2));
				int adjY = (int) (y - this.top) + (int) this.scrollAmount - 4;
				onBackgroundClick(adjX, adjY);
				return true;
			}
			else if (i != -1 && canSelectEntry(i, button, x, y))
			{
				if (getEventListeners().size() > i)
				{
					setListener(getEventListeners().get(i));
				}
				
				setDragging(true);
				return true;
			}
			else
			{
				return this.hovered;
			}
		}
	}
	
	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button)
	{
		if (getListener() != null)
		{
			getListener().mouseReleased(mouseX, mouseY, button);
		}
		
		return false;
	}
	
	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		if (super.mouseDragged(mouseX, mouseY, button, dragX, dragY))
		{
			return true;
		}
		else
		{
			if (isVisible() && button == 0 && this.hovered)
			{
				// Dragging above or below the viewport snaps to the start or the end.
				if (mouseY < this.top)
				{
					this.scrollAmount = 0.0F;
				}
				else if (mouseY > this.bottom)
				{
					this.scrollAmount = getMaxScroll();
				}
				else
				{
					double d0 = getMaxScroll();
					
					if (d0 < 1.0D)
					{
						d0 = 1.0D;
					}
					
					// Thumb length, computed as in render: viewport height squared over content
					// height, kept between 32 and viewport height minus 8.
					int i = MathUtil.clamp(
							(int) ((float) ((this.bottom - this.top) * (this.bottom - this.top)) / getContentHeight()),
							32, this.bottom - this.top - 8);
					// Content pixels moved per pixel of drag, at least 1; with the numbers from
					// getMaxScroll the thumb is 55 pixels, so 524 / (200 - 55) is about 3.6.
					double d1 = d0 / (this.bottom - this.top - i);
					
					if (d1 < 1.0D)
					{
						d1 = 1.0D;
					}
					
					this.scrollAmount += dragY * d1;
					clampScroll();
				}
				
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double amount)
	{
		if (!isVisible())
		{
			return false;
		}
		
		// One wheel step of 1.0 moves half an entry height; render clamps the result before
		// drawing.
		this.scrollAmount -= amount * this.slotHeight / 2.0D;
		return true;
	}
	
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers)
	{
		if (!isVisible())
		{
			return false;
		}
		else if (super.keyPressed(keyCode, scanCode, modifiers))
		{
			return true;
		}
		else
		{
			// 264 and 265 only call onArrowScroll with +1 and -1; the hook is empty here, so
			// moving a selection is up to subclasses.
			if (keyCode == 264)
			{
				onArrowScroll(1);
				return true;
			}
			else if (keyCode == 265)
			{
				onArrowScroll(-1);
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	@Override
	public boolean charTyped(char codePoint, int modifiers)
	{
		return !isVisible() ? false : super.charTyped(codePoint, modifiers);
	}
	
	protected int getContentHeight()
	{
		// 20 entries of 36 pixels with selectionOffset 0 give 720.
		return getEntryCount() * this.slotHeight + this.selectionOffset;
	}
	
	public boolean contains(double mouseX, double mouseY)
	{
		return mouseY >= this.top && mouseY <= this.bottom && mouseX >= this.left && mouseX <= this.right;
	}
	
	@Override
	public boolean isMouseOver(double mouseY, double mouseX)
	{
		return contains(mouseY, mouseX);
	}
	
	protected void updateHover(double mouseX, double mouseY, int button)
	{
		this.hovered = button == 0 && mouseX >= getSelectionX() && mouseX < getSelectionX() + 6;
	}
	
	@Override
	public void render(MatrixStack mstack, int mouseX, int mouseY, float partialTicks)
	{
		if (this.visible)
		{
			drawBackground();
			int borderTop = getSelectionX();
			int borderBottom = borderTop + 6;
			// Clamped first so the background, entries and scrollbar all use an in-range offset.
			clampScroll();
			Tessellator tessellator = Tessellator.getInstance();
			BufferBuilder bufferbuilder = tessellator.getBuilder();
			this.minecraft.getTextureManager().bindTexture(AbstractGui.BACKGROUND_LOCATION);
			RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
			float f = 32.0F;
			bufferbuilder.begin(7, CurveConstants.positionColorTex);
			// Texture coordinates are pixel positions over 32, so the texture repeats every 32
			// pixels, and v includes scrollAmount so the background moves with the entries.
			bufferbuilder.createDoubleVector(this.left, this.bottom, 0.0D)
					.fromUv((float) this.left / 32.0F, (this.bottom + (int) this.scrollAmount) / 32.0F)
					.createColorInt(32, 32, 32, 255).endVertex();
			bufferbuilder.createDoubleVector(this.right, this.bottom, 0.0D)
					.fromUv((float) this.right / 32.0F, (this.bottom + (int) this.scrollAmount) / 32.0F)
					.createColorInt(32, 32, 32, 255).endVertex();
			bufferbuilder.createDoubleVector(this.right, this.top, 0.0D)
					.fromUv((float) this.right / 32.0F, (this.top + (int) this.scrollAmount) / 32.0F)
					.createColorInt(32, 32, 32, 255).endVertex();
			bufferbuilder.createDoubleVector(this.left, this.top, 0.0D)
					.fromUv((float) this.left / 32.0F, (this.top + (int) this.scrollAmount) / 32.0F)
					.createColorInt(32, 32, 32, 255).endVertex();
			tessellator.draw();
			// Entries start 2 pixels inside the centred column and 4 pixels below top, shifted up
			// by the scroll; getEntryAt undoes the same offsets.
			int entryScreenX = this.left + this.width / 2 - getMaxHeight() / 2 + 2;
			int firstEnry = this.top + 4 - (int) this.scrollAmount;
			
			if (this.selectionVisible)
			{
				drawDecorations(entryScreenX, firstEnry, tessellator);
			}
			
			drawEntries(mstack, entryScreenX, firstEnry, mouseX, mouseY, partialTicks);
			RenderSystem.disableDepthTest();
			// Drawn after the entries so anything spilling out of the viewport is covered: one
			// band from 0 to top, one from bottom to headerHeight.
			drawGradient(0, this.top, 255, 255);
			drawGradient(this.bottom, this.headerHeight, 255, 255);
			RenderSystem.enableBlend();
			RenderSystem.blendFuncSeparate(GlState.SourceFactor.SRC_ALPHA,
					GlState.DestFactor.ONE_MINUS_SRC_ALPHA, GlState.SourceFactor.ZERO, GlState.DestFactor.ONE);
			RenderSystem.disableAlphaTest();
			RenderSystem.shadeModel(7425);
			RenderSystem.disableTexture();
			int fadeHeight = 4;
			// 4-pixel fade at the top edge, opaque black at top and transparent at top + 4; the
			// next quad mirrors it at the bottom.
			bufferbuilder.begin(7, CurveConstants.positionColorTex);
			bufferbuilder.createDoubleVector(this.left, this.top + fadeHeight, 0.0D).fromUv(0.0F, 1.0F)
					.createColorInt(0, 0, 0, 0).endVertex();
			bufferbuilder.createDoubleVector(this.right, this.top + fadeHeight, 0.0D).fromUv(1.0F, 1.0F)
					.createColorInt(0, 0, 0, 0).endVertex();
			bufferbuilder.createDoubleVector(this.right, this.top, 0.0D).fromUv(1.0F, 0.0F).createColorInt(0, 0, 0, 255)
					.endVertex();
			bufferbuilder.createDoubleVector(this.left, this.top, 0.0D).fromUv(0.0F, 0.0F).createColorInt(0, 0, 0, 255)
					.endVertex();
			tessellator.draw();
			bufferbuilder.begin(7, CurveConstants.positionColorTex);
			bufferbuilder.createDoubleVector(this.left, this.bottom, 0.0D).fromUv(0.0F, 1.0F).createColorInt(0, 0, 0, 255)
					.endVertex();
			bufferbuilder.createDoubleVector(this.right, this.bottom, 0.0D).fromUv(1.0F, 1.0F).createColorInt(0, 0, 0, 255)
					.endVertex();
			bufferbuilder.createDoubleVector(this.right, this.bottom - fadeHeight, 0.0D).fromUv(1.0F, 0.0F)
					.createColorInt(0, 0, 0, 0).endVertex();
			bufferbuilder.createDoubleVector(this.left, this.bottom - fadeHeight, 0.0D).fromUv(0.0F, 0.0F)
					.createColorInt(0, 0, 0, 0).endVertex();
			tessellator.draw();
			int i3 = getMaxScroll();
			
			if (i3 > 0)
			{
				int j3 = MathUtil.clamp(
						(int) ((float) ((this.bottom - this.top) * (this.bottom - this.top)) / getContentHeight()), 32,
						this.bottom - this.top - 8);
				// Maps 0..maxScroll onto top..bottom minus the thumb length; with the example
				// numbers, scrollAmount 524 puts the thumb at 32 + 145 = 177, ending exactly at
				// 232.
				int k3 = (int) this.scrollAmount * (this.bottom - this.top - j3) / i3 + this.top;
				
				if (k3 < this.top)
				{
					k3 = this.top;
				}
				
				// Black track over the full viewport height, then the grey thumb, then a lighter
				// quad one pixel short on the right and bottom, leaving a darker edge.
				bufferbuilder.begin(7, CurveConstants.positionColorTex);
				bufferbuilder.createDoubleVector((double) borderTop, (double) this.bottom, 0.0D).fromUv(0.0F, 1.0F)
						.createColorInt(0, 0, 0, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderBottom, (double) this.bottom, 0.0D).fromUv(1.0F, 1.0F)
						.createColorInt(0, 0, 0, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderBottom, (double) this.top, 0.0D).fromUv(1.0F, 0.0F)
						.createColorInt(0, 0, 0, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderTop, (double) this.top, 0.0D).fromUv(0.0F, 0.0F)
						.createColorInt(0, 0, 0, 255).endVertex();
				tessellator.draw();
				bufferbuilder.begin(7, CurveConstants.positionColorTex);
				bufferbuilder.createDoubleVector((double) borderTop, (double) (k3 + j3), 0.0D).fromUv(0.0F, 1.0F)
						.createColorInt(128, 128, 128, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderBottom, (double) (k3 + j3), 0.0D).fromUv(1.0F, 1.0F)
						.createColorInt(128, 128, 128, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderBottom, (double) k3, 0.0D).fromUv(1.0F, 0.0F)
						.createColorInt(128, 128, 128, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderTop, (double) k3, 0.0D).fromUv(0.0F, 0.0F)
						.createColorInt(128, 128, 128, 255).endVertex();
				tessellator.draw();
				bufferbuilder.begin(7, CurveConstants.positionColorTex);
				bufferbuilder.createDoubleVector((double) borderTop, (double) (k3 + j3 - 1), 0.0D).fromUv(0.0F, 1.0F)
						.createColorInt(192, 192, 192, 255).endVertex();
				bufferbuilder.createDoubleVector((double) (borderBottom - 1), (double) (k3 + j3 - 1), 0.0D).fromUv(1.0F, 1.0F)
						.createColorInt(192, 192, 192, 255).endVertex();
				bufferbuilder.createDoubleVector((double) (borderBottom - 1), (double) k3, 0.0D).fromUv(1.0F, 0.0F)
						.createColorInt(192, 192, 192, 255).endVertex();
				bufferbuilder.createDoubleVector((double) borderTop, (double) k3, 0.0D).fromUv(0.0F, 0.0F)
						.createColorInt(192, 192, 192, 255).endVertex();
				tessellator.draw();
			}
			
			drawOverlay(mouseX, mouseY);
			// Restores the texture, shade model, alpha test and blend state changed above.
			RenderSystem.enableTexture();
			RenderSystem.shadeModel(7424);
			RenderSystem.enableAlphaTest();
			RenderSystem.disableBlend();
		}
	}
	
	protected void drawEntries(MatrixStack mstack, int x, int y, int mouseX, int mouseY, float partialTicks)
	{
		int count = getEntryCount();
		Tessellator tessellator = Tessellator.getInstance();
		BufferBuilder bufferbuilder = tessellator.getBuilder();
		
		for (int index = 0; index < count; index++)
		{
			// The y passed in already holds the top padding and the scroll; selectionOffset pushes
			// every entry further down.
			int entryTop = y + index * this.slotHeight + this.selectionOffset;
			int entryHeight = this.slotHeight - 4;
			
			// Entries wholly outside the viewport go to drawClippedEntry, which is empty in this
			// class.
			if (entryTop > this.bottom || entryTop + entryHeight < this.top)
			{
				drawClippedEntry(index, x, entryTop, partialTicks);
			}
			
			if (this.interactive && isEntrySelected(index))
			{
				int minX = this.left + this.width / 2 - getMaxHeight() / 2;
				int maxX = this.left + this.width / 2 + getMaxHeight() / 2;
				RenderSystem.disableTexture();
				// isFocused returns false here, so the outline is 0.5 grey unless a subclass
				// overrides it.
				float brightness = isFocused() ? 1.0F : 0.5F;
				RenderSystem.color4f(brightness, brightness, brightness, 1.0F);
				// Selection outline: a filled quad across the column reaching 2 pixels above and
				// below the entry, then a black quad inset by one pixel, leaving a one-pixel
				// border.
				bufferbuilder.begin(7, CurveConstants.position);
				bufferbuilder.createDoubleVector(minX, entryTop + entryHeight + 2, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(maxX, entryTop + entryHeight + 2, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(maxX, entryTop - 2, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(minX, entryTop - 2, 0.0D).endVertex();
				tessellator.draw();
				RenderSystem.color4f(0.0F, 0.0F, 0.0F, 1.0F);
				bufferbuilder.begin(7, CurveConstants.position);
				bufferbuilder.createDoubleVector(minX + 1, entryTop + entryHeight + 1, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(maxX - 1, entryTop + entryHeight + 1, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(maxX - 1, entryTop - 1, 0.0D).endVertex();
				bufferbuilder.createDoubleVector(minX + 1, entryTop - 1, 0.0D).endVertex();
				tessellator.draw();
				RenderSystem.enableTexture();
			}
			
			if (entryTop + this.slotHeight >= this.top && entryTop <= this.bottom)
			{
				drawEntry(mstack, index, x, entryTop, entryHeight, mouseX, mouseY, partialTicks);
			}
		}
	}
	
	public int getEntryAt(double mouseX, double mouseY)
	{
		int minX = this.left + this.width / 2 - getMaxHeight() / 2;
		int maxX = this.left + this.width / 2 + getMaxHeight() / 2;
		// Inverse of the layout in render and drawEntries. Example: top 32, scroll 100,
		// selectionOffset 0 and mouseY 50 give relY 114, so index 3 with slotHeight 36.
		int relY = MathUtil.floor(mouseY - this.top) - this.selectionOffset + (int) this.scrollAmount - 4;
		int index = relY / this.slotHeight;
		// relY >= 0 is needed because integer division rounds toward zero, so a point up to one
		// slot above the first entry would map to index 0. The x must lie in the centred column
		// (90..310 for width 400 at left 0) and left of the scrollbar.
		return mouseX < getSelectionX() && mouseX >= minX && mouseX <= maxX && index >= 0 && relY >= 0
				&& index < getEntryCount() ? index : NONE;
	}
	
	public int getSelectionY()
	{
		return (int) this.scrollAmount - this.headerHeight - this.selectionOffset;
	}
	
	public void setVisible(boolean b)
	{
		this.visible = b;
	}
	
	public int getSlotHeight()
	{
		return this.slotHeight;
	}
	
	protected boolean isFocused()
	{
		return false;
	}
	
	protected void setSelection(boolean b, int offset)
	{
		this.selectionVisible = b;
		this.selectionOffset = offset;
		
		// Hiding the selection zeroes the offset, so content height and layout lose the gap above
		// the first entry.
		if (!b)
		{
			this.selectionOffset = 0;
		}
	}
	
	/** Left edge of the scrollbar. */
	protected int getSelectionX()
	{
		// The scrollbar runs 6 pixels right of this; width 400 gives 324..330.
		return this.width / 2 + 124;
	}
	
	protected void drawGradient(int top, int bottom, int alphaTop, int alphaBottom)
	{
		Tessellator tessellator = Tessellator.getInstance();
		BufferBuilder bufferbuilder = tessellator.getBuilder();
		this.minecraft.getTextureManager().bindTexture(AbstractGui.BACKGROUND_LOCATION);
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		float f = 32.0F;
		bufferbuilder.begin(7, CurveConstants.positionColorTex);
		bufferbuilder.createDoubleVector(this.left, bottom, 0.0D).fromUv(0.0F, (float) bottom / 32.0F)
				.createColorInt(64, 64, 64, alphaBottom).endVertex();
		bufferbuilder.createDoubleVector(this.left + this.width, bottom, 0.0D)
				.fromUv((float) this.width / 32.0F, (float) bottom / 32.0F).createColorInt(64, 64, 64, alphaBottom)
				.endVertex();
		bufferbuilder.createDoubleVector(this.left + this.width, top, 0.0D)
				.fromUv((float) this.width / 32.0F, (float) top / 32.0F).createColorInt(64, 64, 64, alphaTop)
				.endVertex();
		bufferbuilder.createDoubleVector(this.left, top, 0.0D).fromUv(0.0F, (float) top / 32.0F)
				.createColorInt(64, 64, 64, alphaTop).endVertex();
		tessellator.draw();
	}
	
	public int getMaxHeight()
	{
		return 220;
	}
	
	public void setBounds(int widthIn, int headerHeightIn, int topIn, int bottomIn)
	{
		// Resets left to 0 and right to the new width; call setLeft afterwards to move the widget
		// sideways.
		this.width = widthIn;
		this.headerHeight = headerHeightIn;
		this.top = topIn;
		this.bottom = bottomIn;
		this.left = 0;
		this.right = widthIn;
	}
}
