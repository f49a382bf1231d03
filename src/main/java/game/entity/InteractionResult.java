package game.entity;

public enum InteractionResult {
	SUCCESS, CONSUME, PASS, FAIL;

	/**
	 * false maps to CONSUME, not FAIL, so isAccepted is true for either result.
	 */
	public static InteractionResult fromBoolean(boolean pSuccess) {
		return pSuccess ? SUCCESS : CONSUME;
	}

	public boolean isConsume() {
		return this == CONSUME;
	}

	public boolean isSuccess() {
		return this == SUCCESS;
	}

	/**
	 * Whether the action went through, so the item it used counts as used.
	 */
	public boolean consumesAction() {
		return this.isAccepted();
	}

	/**
	 * Only a success swings the arm.
	 */
	public boolean shouldSwing() {
		return this.isSuccess();
	}

	public boolean isAccepted() {
		return this == SUCCESS || this == CONSUME;
	}

}
