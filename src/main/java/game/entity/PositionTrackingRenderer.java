/*
 * Wraps several interaction calls of the base controller. The block calls raise a tracking flag
 * only while the super call runs, so code reached from inside it can test isTracking. It also
 * remembers the last targeted block position and the last entity interacted with, returned by
 * getCurrentPos and syncSelectedSlot.
 */
package game.entity;

public class PositionTrackingRenderer extends PlayerInteractionController {

	private BlockPos currentPos;
	private Entity renderCache;
	private boolean tracking = false;

	@Override
	public InteractionResult interactItem(Hand hand) {
		// No finally block is used, so an exception from the super call leaves tracking true.
		tracking = true;
		InteractionResult result = super.interactItem(hand);
		tracking = false;
		return result;
	}

	public Entity syncSelectedSlot() {
		return this.renderCache;
	}

	public PositionTrackingRenderer(Minecraft minecraft, ClientPlayNetHandler netHandler) {
		super(minecraft, netHandler);
		this.currentPos = null;
		this.renderCache = null;
	}

	@Override
	public InteractionResult processRightClickBlock(LocalPlayer player, ClientLevel level, Hand hand,
			BlockCacheResult hitResult) {
		tracking = true;
		// The position is stored before delegating, so it is already visible during the call and
		// stays after it.
		currentPos = hitResult.getPos();
		InteractionResult result = super.processRightClickBlock(player, level, hand, hitResult);
		tracking = false;
		return result;
	}

	@Override
	public boolean startDestroyBlock(BlockPos pos, Direction2 face) {
		tracking = true;
		currentPos = pos;
		boolean result = super.startDestroyBlock(pos, face);
		tracking = false;
		return result;
	}
	
	public BlockPos getCurrentPos() {
		return currentPos;
	}
	
	@Override
	public InteractionResult attackOrInteractEntity(Animal player, Entity target, Hand hand) {
		// The target is stored without raising the tracking flag.
		renderCache = target;
		return super.attackOrInteractEntity(player, target, hand);
	}
	
	@Override
	public boolean continueDestroyBlock(BlockPos pos, Direction2 face) {
		tracking = true;
		currentPos = pos;
		boolean result = super.continueDestroyBlock(pos, face);
		tracking = false;
		return result;
	}

	public boolean isTracking() {
		return tracking;
	}

	@Override
	public InteractionResult interactEntityWithItem(Animal player, Entity target, EntityHitResult hitResult, Hand hand) {
		renderCache = target;
		return super.interactEntityWithItem(player, target, hitResult, hand);
	}

}
