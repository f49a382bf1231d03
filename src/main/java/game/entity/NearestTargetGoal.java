/*
 * Target goal for a golem that looks for an animal near villagers and passes it to the golem as
 * its attack target. hasTarget searches both groups in the golem's world and picks the target;
 * start then hands that target on before the base goal starts.
 */
package game.entity;

import java.util.EnumSet;
import java.util.List;

public class NearestTargetGoal extends Goal {
	private Entity2 target;
	private final GolemEntity golem;
	private final TargetSelector targetSelector = new TargetSelector().setRange(64.0);

	@Override
	public boolean hasTarget() {
		AxisAlignedBox box = this.golem.getBoundingBox().inflateXYZ(10.0, 8.0, 10.0);
		List<Villager> list = ((WorldBase) this.golem.slots[26]).findEntitiesOfClassFiltered(Villager.class,
				this.targetSelector, this.golem, box);
		List<Animal> list2 = ((WorldBase) this.golem.slots[26]).findEntities(this.targetSelector, this.golem, box);

		for (Entity2 entity : list) {
			Villager villager = (Villager) entity;
			for (Animal animal : list2) {
				int i = villager.countFoodItems(animal);
				// Every villager and animal pair is checked, so when several pairs score -100 or
				// lower, the last one visited wins.
				if (i <= -100) {
					this.target = animal;
				}
			}
		}

		if (this.target == null) {
			return false;
		} else if (this.target instanceof Animal) {
			// A found animal counts only while it is alive and untamed.
			return this.target.isAlive() && !((Animal) this.target).isTamed();
		} else {
			return true;
		}
	}

	public NearestTargetGoal(GolemEntity golem) {
		super(golem, false, true);
		this.golem = golem;
		this.setFlags(EnumSet.of(Goal2.Flag.TARGET));
	}

	@Override
	public void start() {
		// The target is handed to the golem before the base start runs.
		this.golem.setAttackTarget(this.target);
		super.start();
	}
}
