/*
 * Describes one attachable model piece: a set of layers drawn with a texture chosen at each
 * render, plus index constants for the humanoid body parts. The texture is the player's skin when
 * customTexture is set, otherwise the assigned texture, otherwise red wool. Each layer is drawn
 * inside its own push and pop.
 */
package game.entity;

import java.awt.Dimension;

public class ModelPart {
	public static final int HEAD = 0;
	public static final int BODY = 1;
	public static final int LEFT_ARM = 2;
	public static final int RIGHT_ARM = 3;
	public static final int LEFT_LEG = 4;
	public static final int RIGHT_LEG = 5;
	public static final int CAPE = 6;
	private Dimension size = null;
	private ModelPartLayer[] layers = new ModelPartLayer[0];
	private boolean customTexture = false;
	private ResourceLocation texture = null;
	private NativeImage source = null;
	private DynamicTexture cachedBinding = null;
	private ResourceLocation defaultTexture;

	public ResourceLocation getTexture() {
		return texture;
	}

	public boolean isCustomTexture() {
		return customTexture;
	}

	public void setSource(NativeImage source) {
		this.source = source;
	}

	public NativeImage getSource() {
		return source;
	}

	public DynamicTexture getCachedBinding() {
		return cachedBinding;
	}

	public void setTexture(ResourceLocation texture) {
		this.texture = texture;
	}

	public void render(ArmedHumanoidModel model, AbstractClientPlayer player, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
		ResourceLocation tex = this.defaultTexture;
		if (customTexture) {
			tex = player.getSkinLocation();
		} else if (texture != null) {
			// The DynamicTexture is built and registered once, on first render, and only when both
			// a texture location and a source image are set. A source set after that has no
			// effect.
			if ((cachedBinding == null) && (source != null)) {
				cachedBinding = new DynamicTexture(source);
				Minecraft.getInstance().getTextureManager().register(texture, cachedBinding);
			}
			tex = texture;
		}
		for (int i = 0; i < this.layers.length; ++i) {
			ModelPartLayer layer = this.layers[i];
			// Push and pop keep the parent-part transform applied by one layer from carrying over
			// into the next layer.
			matrices.push();
			layer.render(model, matrices, buffers.getBuffer(BufferKeys.forLocation(tex)), light, overlay);
			matrices.pop();
		}
	}

	public ModelPart(Dimension size, boolean customTexture, ModelPartLayer[] layers) {
		this.defaultTexture = new ResourceLocation("textures/block/red_wool.png");
		this.size = size;
		this.customTexture = customTexture;
		this.layers = layers;
	}

	public static ModelPart2 getPartByIndex(ArmedHumanoidModel model, int index) {
		switch (index) {
			case 0 :
				return model.head;
			case 1 :
				return model.body;
			case 2 :
				return model.leftArm;
			case 3 :
				return model.rightArm;
			case 4 :
				return model.rightLeg;
			case 5 :
				return model.leftLeg;
			// Any other index, including CAPE (6), yields null, so the layer is drawn without a
			// parent-part transform.
			default :
				return null;
		}
	}
}
