/*
 * Gives a scrollable list a powered flag that changeFocus flips. An empty list that is unpowered
 * refuses. On power-up, it moves the selection down when nothing is selected, or calls
 * removeSelected when something is. The nested entry type never accepts focus.
 */
package game.entity;

public abstract class PowerToggleBlock<E extends ScrollableList.Entry<E>> extends ScrollableList<E> {
	private boolean powered;

	@Override
	public boolean changeFocus(boolean debug) {
		if (!this.powered && this.getItemCount() == 0) {
			return false;
		} else {
			this.powered = !this.powered;
			if (this.powered && this.getSelectedEntry() == null && this.getItemCount() > 0) {
				this.moveSelection(ScrollableList.Direction.DOWN);
			} else if (this.powered && this.getSelectedEntry() != null) {
				this.removeSelected();
			}
			
			return this.powered;
		}
	}

	public PowerToggleBlock(Minecraft minecraft, int i, int j, int k, int l, int n) {
		super(minecraft, i, j, k, l, n);
	}
	
	public static abstract class PowerToggleBuilder<E extends PowerToggleBuilder<E>> extends ScrollableList.Entry<E> {
		@Override
		public boolean changeFocus(boolean debug) {
			return false;
		}
	}
}
