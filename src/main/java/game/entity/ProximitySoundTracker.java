package game.entity;

/**
 * Plays a sound when the player steps onto the target block. Which sound is
 * played depends on the block's enabled state.
 */
public class ProximitySoundTracker implements Updatable {

	/**
	 * Plays a sound once each time the player steps onto a target block, and never on the first
	 * update.
	 */
	private final LocalPlayer host;
	private boolean wasTriggered;
	private boolean firstTick = true;

	public ProximitySoundTracker(LocalPlayer host) {
		this.host = host;
	}

	@Override
	public void update() {
		// Target block state just below the player's feet, if any.
		BlockStateImpl blockBelow = ((WorldBase) host.slots[26])
			.streamBlockStates(host.getBoundingBox().move(0.0, -0.4000000059604645, 0.0).inflate(0.001))
			.filter(state -> state.isSameBlock(Blocks2.targetBlock))
			.findFirst()
			.orElse(null);

		if (blockBelow != null) {
			// Only on the tick the player arrives, never on the very first update.
			if (!wasTriggered && !firstTick && blockBelow.isSameBlock(Blocks2.targetBlock) && !host.isSpectator()) {
				// The ENABLED property picks the sound: true plays the enter sound, false the exit
				// sound.
				if (blockBelow.getValue(CoralBlock.ENABLED)) {
					host.playSound(SoundEvents.soundEnter, 1.0F, 1.0F);
				} else {
					host.playSound(SoundEvents.soundExit, 1.0F, 1.0F);
				}
			}
			// Set whether or not a sound played, so standing on the block never repeats it;
			// stepping off clears it.
			wasTriggered = true;
		} else {
			wasTriggered = false;
		}

		firstTick = false;
	}
}
