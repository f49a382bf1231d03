/*
 * Renders a banner block entity: a pole and a horizontal bar drawn from the solid base texture,
 * then a swaying flag drawn with its base texture and up to 17 tinted pattern layers. render
 * positions the pose stack from the block state. A standing banner is turned by its rotation
 * value, while a wall banner is offset and turned by its facing with the pole hidden. With no
 * level, it is drawn at game time 0. The pole's visibility is a field shared across calls, so
 * every render sets it before drawing. The static renderLayer helper draws any part with a base
 * material and a pattern list.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public class BoatLikeRenderer extends AbstractRenderer<BannerBlockEntity>
{
	/** The horizontal bar of the banner */
	private final ModelPart2 noseModel;
	/** The model of the pole */
	private final ModelPart2 headModel;
	/** The standing flag of the banner */
	private final ModelPart2 hatModel = createHatModel();

	public static void renderPlayerBody(MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay, ModelPart2 part, Material material, boolean banner, List<Pair<BannerPattern, DyeColor>> patterns)
	{
		renderLayer(matrixStack, buffers, light, overlay, part, material, banner, patterns, false);
	}

	public static void renderLayer(MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay, ModelPart2 part, Material material, boolean banner, List<Pair<BannerPattern, DyeColor>> patterns, boolean hasGlint)
	{
		// The base layer is drawn solid first; each pattern then draws over it, tinted by its dye
		// colour as RGB with alpha 1.
		part.renderWith(matrixStack, material.renderInset(buffers, BufferKeys::entitySolid, hasGlint), light, overlay);

		// At most 17 patterns are drawn, however long the list is.
		for(int i = 0; i < 17 && i < patterns.size(); ++i)
		{
			Pair<BannerPattern, DyeColor> pair = patterns.get(i);
			float[] afloat = pair.getSecond().getColorComponents();
			// The banner flag selects the banner atlas and banner pattern file; false selects the
			// shield atlas.
			Material rendermaterial = new Material(banner ? ResultType.BANNER_ATLAS : ResultType.SHIELD_ATLAS, pair.getFirst().getFileName(banner));
			part.renderHierarchy(matrixStack, rendermaterial.getBuffer(buffers, BufferKeys::entityNoOutline), light, overlay, afloat[0], afloat[1], afloat[2], 1.0F);
		}

	}

	public static ModelPart2 createHatModel()
	{
		ModelPart2 modelpart = new ModelPart2(64, 64, 0, 0);
		modelpart.addBoxExpanded(-10.0F, 0.0F, -2.0F, 20.0F, 40.0F, 1.0F, 0.0F);
		return modelpart;
	}

	public BoatLikeRenderer(EntityRenderDispatcher dispatcher)
	{
		super(dispatcher);
		this.headModel = new ModelPart2(64, 64, 44, 0);
		this.headModel.addBoxExpanded(-1.0F, -30.0F, -1.0F, 2.0F, 42.0F, 2.0F, 0.0F);
		this.noseModel = new ModelPart2(64, 64, 0, 42);
		this.noseModel.addBoxExpanded(-10.0F, -32.0F, -1.0F, 20.0F, 2.0F, 2.0F, 0.0F);
	}

	@Override
	public void render(BannerBlockEntity banner, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay)
	{
		List<Pair<BannerPattern, DyeColor>> list = banner.getPatternList();
		if (list != null)
		{
			float f = 0.6666667F;
			// A banner with no level gets no position-based placement, so game time stays 0 and
			// the pole is shown.
			boolean flag = banner.getLevel() == null;
			matrixStack.push();
			long i;
			if (flag)
			{
				i = 0L;
				matrixStack.translate(0.5D, 0.5D, 0.5D);
				this.headModel.visible = true;
			}
			else
			{
				i = banner.getLevel().getGameTime();
				BlockStateImpl blockstate = banner.getBlockState();
				if (blockstate.getBlock() instanceof BlockItemFactory)
				{
					matrixStack.translate(0.5D, 0.5D, 0.5D);
					// Each rotation step is 360/16 = 22.5 degrees, negated, so a value of 4 turns
					// the banner by -90 degrees.
					float f1 = (float)(-blockstate.getValue(BlockItemFactory.ROTATION) * 360) / 16.0F;
					matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1));
					this.headModel.visible = true;
				}
				else
				{
					// Wall banners are lowered, turned against their facing and shifted back along
					// Z, and the pole is hidden.
					matrixStack.translate(0.5D, (double)-0.16666667F, 0.5D);
					float f2 = -blockstate.getValue(BlockProperties.HORIZONTAL_FACING).toYRot();
					matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f2));
					matrixStack.translate(0.0D, (double)-0.3125F, (double)-0.4375F);
					this.headModel.visible = false;
				}
			}

			matrixStack.push();
			// Scales to two-thirds, and negating Y and Z flips the model axes.
			matrixStack.scale(0.6666667F, -0.6666667F, -0.6666667F);
			Buffer vertexconsumer = ResultType.BANNER_BASE.getBuffer(buffers, BufferKeys::entitySolid);
			this.headModel.renderWith(matrixStack, vertexconsumer, light, overlay);
			this.noseModel.renderWith(matrixStack, vertexconsumer, light, overlay);
			BlockPos blockpos = banner.getBlockPos();
			// The sway phase lies in [0,1) for partialTicks below 1: a position hash plus game
			// time, modulo 100, plus partialTicks, all over 100. For example, position (1,2,3)
			// hashes to 7+18+39 = 64; with time 40 this gives (104 mod 100 = 4, + 0.5)/100 =
			// 0.045. floorMod keeps negative sums in range.
			float f3 = ((float)Math.floorMod((long)(blockpos.getX() * 7 + blockpos.getY() * 9 + blockpos.getZ() * 13) + i, 100L) + partialTicks) / 100.0F;
			// The flag tilt around Z swings between -0.0225π and -0.0025π radians once per
			// 100-tick cycle.
			this.hatModel.rotationZ = (-0.0125F + 0.01F * MathHelper.cos(((float)Math.PI * 2F) * f3)) * (float)Math.PI;
			this.hatModel.offsetY = -32.0F;
			renderPlayerBody(matrixStack, buffers, light, overlay, this.hatModel, ResultType.BANNER_BASE, true, list);
			// The two pops match the two pushes above and restore the caller's stack.
			matrixStack.popPose();
			matrixStack.popPose();
		}
	}
}
