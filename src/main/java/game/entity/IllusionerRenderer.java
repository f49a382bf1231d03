package game.entity;

/**
 * An entity renderer for both a real and a illusioned illusioner.
 */
public class IllusionerRenderer extends BipedMobRenderer {
	/**
	 * Delegates to {@link #shouldRenderLayer(SpellcastingIllager)}.
	 *
	 * @param illusioner the illusioner to be checked with
	 * @return the result of {@link #shouldRenderLayer(SpellcastingIllager)}
	 */
	@Override
	protected boolean canRenderEntity(Entity2 illusioner) {
		// True unless a subclass overrides shouldRenderLayer.
		return this.shouldRenderLayer((SpellcastingIllager)illusioner);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param illusioner {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public ResourceLocation getEntityTexture(Entity illusioner) {
		return this.getTexture((SpellcastingIllager)illusioner);
	}

	@Override
	public ResourceLocation getTextureLocation(Entity2 illusioner) {
		return this.getEntityTexture((Entity) illusioner);
	}

	/**
	 * Returns true if this entity should render its layer.
	 *
	 * @param illusioner the illusioner to be considered
	 * @return always {@code true}
	 */
	protected boolean shouldRenderLayer(SpellcastingIllager illusioner) {
		return true;
	}

	/**
	 * A resource that locates the texture of an illusioner.
	 */
	private static final ResourceLocation ILLUSIONER_TEXTURE = new ResourceLocation("textures/entity/illager/illusioner.png");

	/**
	 * @param dispatcher the entity renderer dispatcher to be used
	 */
	public IllusionerRenderer(EntityShadowRenderer dispatcher) {
		super(dispatcher, new BipedArmsModel<>(0.0f, 0.0f, 64, 64), 0.5f);
		this.addLayer(new ElytraLayer<SpellcastingIllager, BipedArmsModel<SpellcastingIllager>>(this) {
			@Override
			public void render(MatrixStack matrices, BufferSupplier vertexConsumers, int light, SpellcastingIllager illusioner, float f, float g, float h, float j, float k, float l) {
				// The added layer draws only while spellcasting or illusioning.
				if (illusioner.isSpellcasting() || illusioner.isIllusioning()) {
					super.render(matrices, vertexConsumers, light, illusioner, f, g, h, j, k, l);
				}
			}
		});
		((BipedArmsModel)this.model).getHat().visible = true;
	}

	/**
	 * Renders an illusioner, once per image position while it has images.
	 *
	 * @param illusioner the illusioner to be rendered
	 * @param f passed on to the parent renderer
	 * @param g the tick delta of this entity
	 * @param matrices the matrix stack
	 * @param vertexConsumers the vertex consumers
	 * @param i the light of the entity
	 */
	public void renderEntity(SpellcastingIllager illusioner, float f, float g, MatrixStack matrices, BufferSupplier vertexConsumers, int i) {
		if (illusioner.hasImage()) {
			// One copy of the model is drawn per interpolated image position.
			Vec3[] vec3s = illusioner.interpolatePositions(g);
			float h = this.getBob(illusioner, g);
			for (int j = 0; j < vec3s.length; ++j) {
				// push/pop keep each copy's translation from stacking onto the next.
				matrices.push();
				// Each copy wobbles on a sine of its index plus the offset: ±0.025 on x and z and
				// ±0.0125 on y. The rates (0.5, 0.75, 0.7) differ, so the copies drift out of
				// step.
				matrices.translate(vec3s[j].x + (double)MathHelper.sin((float)j + h * 0.5f) * 0.025, vec3s[j].y + (double)MathHelper.sin((float)j + h * 0.75f) * 0.0125, vec3s[j].z + (double)MathHelper.sin((float)j + h * 0.7f) * 0.025);
				super.renderEntity(illusioner, f, g, matrices, vertexConsumers, i);
				matrices.pop();
			}
			return;
		}
		super.renderEntity(illusioner, f, g, matrices, vertexConsumers, i);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param illusioner {@inheritDoc}
	 * @param f {@inheritDoc}
	 * @param g {@inheritDoc}
	 * @param matrices {@inheritDoc}
	 * @param vertexConsumers {@inheritDoc}
	 * @param i {@inheritDoc}
	 */
	@Override
	public void renderEntity(LivingEntity4 illusioner, float f, float g, MatrixStack matrices, BufferSupplier vertexConsumers, int i) {
		// Every overload funnels into the SpellcastingIllager version, so any other entity type
		// fails the cast.
		this.renderEntity((SpellcastingIllager)illusioner, f, g, matrices, vertexConsumers, i);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param illusioner {@inheritDoc}
	 * @param f {@inheritDoc}
	 * @param g {@inheritDoc}
	 * @param matrices {@inheritDoc}
	 * @param vertexConsumers {@inheritDoc}
	 * @param i {@inheritDoc}
	 */
	@Override
	public void render(Entity illusioner, float f, float g, MatrixStack matrices, BufferSupplier vertexConsumers, int i) {
		this.renderEntity((SpellcastingIllager)illusioner, f, g, matrices, vertexConsumers, i);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param illusioner {@inheritDoc}
	 * @param f {@inheritDoc}
	 * @param g {@inheritDoc}
	 * @param matrices {@inheritDoc}
	 * @param vertexConsumers {@inheritDoc}
	 * @param i {@inheritDoc}
	 */
	@Override
	public void renderLiving(Entity2 illusioner, float f, float g, MatrixStack matrices, BufferSupplier vertexConsumers, int i) {
		this.renderEntity((SpellcastingIllager)illusioner, f, g, matrices, vertexConsumers, i);
	}

	/**
	 * Returns the illusioner texture.
	 *
	 * @param illusioner the illusioner to be queried
	 * @return a resource that locates the texture of the illusioner
	 */
	public ResourceLocation getTexture(SpellcastingIllager illusioner) {
		// The same texture for every illusioner, real or image.
		return ILLUSIONER_TEXTURE;
	}
}
