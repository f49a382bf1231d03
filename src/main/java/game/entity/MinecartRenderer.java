/*
 * Sets up the plain minecart and serves as the base that the other minecart variants extend with
 * their own entity type and sprite. createModel builds a MinecartModel, and createRenderer puts a
 * given model into a new renderer by reflection and sets its shadow size. getModelPart reads the
 * model's part array by reflection and maps each name from getPartNames to the array index that
 * matches its position in that list.
 */
package game.entity;

public class MinecartRenderer extends ModelDefinition {

    @Override
    public ArmPoseRenderer createModel() {
        return new MinecartModel<>();
    }

    /**
     * Protected so variants can pass their own entity type, sprite and shadow radius; the public
     * constructor at the end passes the plain minecart's values.
     */
    protected MinecartRenderer(EntityType entityType, String sprite, float shadowRadius) {
        super(entityType, sprite, shadowRadius);
    }

    @Override
    public String[] getPartNames() {
        // Order matters: getModelPart uses each name's position here as its part-array index, so
        // "bottom" is 0 and "dirt" is 5.
        return new String[]{"bottom", "back", "front", "right", "left", "dirt"};
    }

    @Override
    @SuppressWarnings("unchecked")
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        MinecartRenderer2 renderer = new MinecartRenderer2<>(context);

        // Without the reflected model field the model cannot be placed into the renderer, so the
        // error is logged and null is returned.
        if (!ReflectorHelper.modelMinecartField.exists()) {
            Config.logError("Field not found: RenderMinecart.modelMinecart");
            return null;
        } else {
            ReflectorHelper.setFieldValue(renderer, ReflectorHelper.modelMinecartField, model);
            renderer.shadowSize = shadowRadius;
            return renderer;
        }
    }

	@Override
	public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
		if (!(model instanceof MinecartModel))
			return null;

		MinecartModel minecartModel = (MinecartModel) model;
		// If this reflective read yields null, every name falls through to the final null return.
		ModelPart2[] parts = (ModelPart2[]) ReflectorHelper.modelPartsField.get(minecartModel);

		if (parts != null) {
			if (partName.equals("bottom")) {
				return parts[0];
			}

			if (partName.equals("back")) {
				return parts[1];
			}

			if (partName.equals("front")) {
				return parts[2];
			}

			if (partName.equals("right")) {
				return parts[3];
			}

			if (partName.equals("left")) {
				return parts[4];
			}

			if (partName.equals("dirt")) {
				return parts[5];
			}
		}

		return null;
	}

    public MinecartRenderer() {
        super(EntityType.MINECART, "minecart", 0.5F);
    }
}
