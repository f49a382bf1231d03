package game.entity;

import java.util.EnumSet;

/**
 * Activates when the controller is ready, awake and able to navigate, and either has no target
 * or is low on food (unless a target that was hurt is close); marks the controller as navigating while running.
 */
public class NavigationGoal extends Goal2 {
	/**
	 * Gate checks run in order; any failure stops the goal from starting.
	 */
	private final Entity2 controller;

	@Override
	public boolean canUse() {
		if (!controller.isReady()){
			return false;
		}
		if (controller.isSleeping()) {
			return false;
		}
		if (!controller.canNavigate()){
			return false;
		}
		Entity2 target = controller.getTarget();
		if(target == null) {
			return true;
		}

		double distance = controller.distanceToSqr(target);
		// 144 is 12 squared, so this blocks navigation within 12 blocks of a target that has been
		// hurt by a mob.
		if (distance < 144.0 && target.getLastHurtByMob()!= null) {
			return false;
		}
		return controller.isLowFood();
	}

	@Override
	public void stop() {
		controller.setNavigating(false);
	}

	@Override
	public void start() {
		// Clears any current path before flagging navigation.
		controller.getNavigation().stop();
		controller.setNavigating(true);
	}

	@Override
	public boolean canContinueToUse(){
		// Only low food keeps the goal running.
		return controller.isLowFood();
	}

	public NavigationGoal(Entity2 s) {
		controller = s;

		setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
	}
}
