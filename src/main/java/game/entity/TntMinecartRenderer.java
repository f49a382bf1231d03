/*
 * Gives the TNT minecart a FlashingEntityRenderer instead of the usual minecart renderer. It keeps
 * the minecart model and part lookup and places the model into the renderer by reflection, as
 * MinecartRenderer does.
 */
package game.entity;

public class TntMinecartRenderer extends MinecartRenderer {
	public TntMinecartRenderer() {
		super(EntityType.TNT_MINECART, "tnt_minecart", 0.5F);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
		EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
		FlashingEntityRenderer renderer = new FlashingEntityRenderer(context);

		// If the reflected field is missing, the error is logged and null is returned instead of a
		// renderer that lacks its model.
		if (!ReflectorHelper.modelMinecartField.exists()) {
			Config.logError("Field not found: RenderMinecart.modelMinecart");
			return null;
		} else {
			ReflectorHelper.setFieldValue(renderer, ReflectorHelper.modelMinecartField, model);
			renderer.shadowSize = shadowRadius;
			return renderer;
		}
	}
}
