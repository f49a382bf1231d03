/*
 * Renders JohnnyMonsterEntity with the illager renderer, a 64×64 BipedArmsModel and a fixed
 * vindicator texture. It adds an ElytraLayer that draws only while the entity's isFlag4Set returns
 * true.
 */
package game.entity;

public class VindicatorRenderer extends IllagerRenderer<JohnnyMonsterEntity> {
	private static final ResourceLocation vindicatorTexture = new ResourceLocation("textures/entity/illager/vindicator.png");

	public VindicatorRenderer(EntityShadowRenderer renderManagerIn) {
		super(renderManagerIn, new BipedArmsModel<>(0.0F, 0.0F, 64, 64), 0.5F);
		this.addLayer(new ElytraLayer<JohnnyMonsterEntity, BipedArmsModel<JohnnyMonsterEntity>>(this) {
			public void render(MatrixStack matrixStack, BufferSupplier bufferSupplier, int light, JohnnyMonsterEntity entity, float f, float f1, float f2, float f3, float f4, float f5) {
				// When the flag is clear the layer draws nothing; otherwise the base ElytraLayer
				// renders normally.
				if (entity.isFlag4Set()) {
					super.render(matrixStack, bufferSupplier, light, entity, f, f1, f2, f3, f4, f5);
				}

			}
		});
	}

	public ResourceLocation getTextureLocation(JohnnyMonsterEntity entity) {
		return vindicatorTexture;
	}
}
