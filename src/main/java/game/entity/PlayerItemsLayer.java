package game.entity;

import java.util.Map;
import java.util.Set;

public class PlayerItemsLayer extends LayerRenderer {
	private SkinRenderer parentRenderer = null;

	/**
	 * Skips rendering when player models are off, for spectators, and for anything that isn't a
	 * AbstractClientPlayer.
	 */
	protected void renderItems(Entity entity, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
		if (!Config.isPlayerModelsEnabled()) {
			return;
		}
		if (entity.isSpectator()) {
			return;
		}
		if (!(entity instanceof AbstractClientPlayer)) {
			return;
		}
		AbstractClientPlayer abstractClientPlayerEntity = (AbstractClientPlayer) entity;
		SkinRenderer renderPlayer = this.parentRenderer;
		ModelConfigCache.renderConfig((ArmedHumanoidModel) renderPlayer.getModel(), abstractClientPlayerEntity, matrices, buffers, light, overlay);
	}

	public PlayerItemsLayer(SkinRenderer renderPlayer) {
		super(renderPlayer);
		this.parentRenderer = renderPlayer;
	}

	@Override
	public void render(MatrixStack matrices, BufferSupplier buffers, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// Always uses NO_OVERLAY. The animation parameters are ignored.
		this.renderItems(entity, matrices, buffers, light, RenderConstants.NO_OVERLAY);
	}

	/**
	 * Adds a new layer to every SkinRenderer value in the map and ignores other values. Warns once
	 * if none was found.
	 */
	public static void register(Map skinMap) {
		Set keySet = skinMap.keySet();
		boolean registered = false;
		for (Object key : keySet) {
			if (skinMap.get(key) instanceof SkinRenderer renderPlayer) {
				PlayerItemsLayer layer = new PlayerItemsLayer(renderPlayer);
				renderPlayer.addLayer(layer);
				registered = true;
			}
		}
		if (!registered) {
			Config.warn("PlayerItemsLayer not registered");
		}
	}
}
