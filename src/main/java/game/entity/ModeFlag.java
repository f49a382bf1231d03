package game.entity;

/**
 * A flag telling whether the advanced mode is selected.
 *
 */
public interface ModeFlag {

	  /** {@code true} if the advanced mode is selected. */
	boolean isAdvanced();

	/** The two available modes */
	enum Mode implements ModeFlag {
		/**
		 * Each constant fixes isAdvanced(): only ADVANCED reports true.
		 */
		NORMAL(false), ADVANCED(true);
		/** {@code true} for the advanced mode, {@code false} for the normal one */
         private final boolean advanced;
        private Mode(boolean advanced) {
           this.advanced = advanced;
        }

		@Override
		public boolean isAdvanced() {
           return this.advanced;
        }
     }
}
