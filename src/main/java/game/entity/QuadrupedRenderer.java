/*
 * Serves as the base for four-legged entities. It names six parts and resolves each one by reading
 * the child part at a fixed index of an AnimalModel through reflection. Subclasses supply the
 * entity type, sprite, shadow radius, model and renderer.
 */
package game.entity;

public abstract class QuadrupedRenderer extends ModelDefinition {

	public QuadrupedRenderer(EntityType entityType, String sprite, float shadowRadius) {
		super(entityType, sprite, shadowRadius);
	}

	@Override
	public String[] getPartNames() {
		return new String[]{"head", "body", "leg1", "leg2", "leg3", "leg4"};
	}

	@Override
	public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        // A model that is not an AnimalModel has no such children to read, so every name returns
        // null for it.
        if (!(model instanceof AnimalModel animalModel))
			return null;

		if (partName.equals("head")) {
			return (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 0);
		} else if (partName.equals("body")) {
			return (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 1);
		} else if (partName.equals("leg1")) {
			return (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 2);
		} else if (partName.equals("leg2")) {
			return (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 3);
		} else if (partName.equals("leg3")) {
			return (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 4);
		} else {
            // Indexes follow the order of getPartNames; for example, "leg3" is the fifth name and
            // reads child 4. Any name not in the list yields null.
            return partName.equals("leg4") ? (ModelPart2) ReflectorHelper.childModelPartField.get(animalModel, 5) : null;
        }
	}
}
