/*
 * Renders a sign block entity. A standing variant is rotated in sixteenth-turn steps with its post
 * shown, and a wall variant faces horizontally with the post hidden. The panel is drawn with a
 * wood-type material. When the camera is close enough, up to four cached text lines are drawn
 * centered in a dimmed color. updateRenderDistance resets the static squared range rd_sq, and
 * isCloseEnough reads it.
 */
package game.entity;

import java.util.List;

public class CreatureRenderer extends AbstractRenderer<SignBlockEntity> {

	// Squared camera distance beyond which the text is not drawn
	private static double rd_sq = 64*64;
	private final BooleanModel model = new BooleanModel();

	public CreatureRenderer(EntityRenderDispatcher context) {super(context);}

	@Override
	public void render(SignBlockEntity sign, float partialTicks, MatrixStack matrixStack, BufferSupplier bufferSource, int light, int overlay) {
		BlockStateImpl state = sign.getBlockState();
		matrixStack.push();
		float side = 2.0F / 3.0F;
		if(state.getBlock() instanceof ConnectingBlock) {
			matrixStack.translate(0.5, 0.5, 0.5);
			// For example, ROTATION 4 gives -(4*360)/16 = -90 degrees.
			float n = -((int) state.getValue(ConnectingBlock.ROTATION) * 360) / 16.0F;
			matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(n));
			this.model.neck.visible = true;
		} else {
			matrixStack.translate(0.5, 0.5, 0.5);
			float f1 = -state.getValue(BlockProperties.HORIZONTAL_FACING).getHorizontalAngle();
			matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(f1));
			matrixStack.translate(0.0, -0.3125F, -0.4375D);
			this.model.neck.visible = false;
		}

		matrixStack.push();
		// Negative Y and Z scale mirror the model, and the inner push/pop keeps this scale off the
		// text transform.
		matrixStack.scale(side, -side, -side);
		Material material = getMaterial(state.getBlock());
		Buffer b = material.renderTo(bufferSource, this.model::getModel);
		this.model.body.render(matrixStack, b, light, overlay);
		this.model.neck.render(matrixStack, b, light, overlay);
		matrixStack.pop();

		if(isCloseEnough(sign)) {
			TextRenderer font = context.getFont();
			float f4 = 0.010416667F;
			matrixStack.translate(0.0, 0.3333333432674408, 0.046666666865348816);
			matrixStack.scale(f4, -f4, f4);
			int i1 = sign.getColor().getTextColor();
			if(Config.isHighContrast()){i1 = SkyFogColors.adjustColor(i1);}
			double d = 0.4;
			// Each channel is cut to 40%, so red 200 becomes 80. The parts are passed to combine
			// as 0, blue, green, red.
			int j1 = (int)(NativeImage.getRed(i1) * 0.4);
			int k1 = (int)(NativeImage.getGreen(i1) * 0.4);
			int l1 = (int)(NativeImage.getBlue(i1) * 0.4);
			int color = NativeImage.combine(0, l1, k1, j1);
			int j = 20;

			for(int line = 0; line < 4; ++line) {
				// Only the first line fitting 90 width units is kept. Empty text maps to
				// Condition.ALWAYS_TRUE, and a null result skips the line.
				Condition condition = sign.getCachedMessage(line, (stext) -> {
					List list = font.splitLines(stext, 90);
					return list.isEmpty() ? Condition.ALWAYS_TRUE : (Condition)list.get(0);
				});
				if(condition != null) {
					// Text is centered on x=0, and the rows land at y -20, -10, 0 and 10.
					float x = -font.getSequenceWidth(condition) / 2;
					font.drawFormattedSequence(condition, x, line * 10 - 20, color, false, matrixStack.last().pose(), bufferSource, false, 0, light);
				}
			}
		}

		matrixStack.pop();
	}

	/**
	 * Holds a 24x12x2 panel box and a 2x14x2 post box on a 64x32 texture, with the post sampled
	 * from v=14.
	 */
	public static final class BooleanModel extends ArmPoseRenderer {
		public final ModelPart2 body = new ModelPart2(64, 32, 0, 0);
		public final ModelPart2 neck;

		public BooleanModel() {
			super(BufferKeys::create);
			body.addBoxExpanded(-12.0F, -14.0F, -1.0F, 24.0F, 12.0F, 2.0F, 0.0F);
			neck = new ModelPart2(64, 32, 0, 14);
			neck.addBoxExpanded(-1.0F, -2.0F, -1.0F, 2.0F, 14.0F, 2.0F, 0.0F);
		}

		@Override
		public void renderArm(MatrixStack matrixStack, Buffer buffer, int light, int overlay, float r, float g, float b, float a) {
			this.body.renderHierarchy(matrixStack, buffer, light, overlay, r, g, b, a);
			this.neck.renderHierarchy(matrixStack, buffer, light, overlay, r, g, b, a);
		}
	}

	private static boolean isCloseEnough(SignBlockEntity sign) {
		// The disabled flag hides all text; with alwaysRender set, distance is not checked.
		if(TextureSettings.DISABLED) {return false;}
		else if(!Config.alwaysRender){
			BlockPos blockpos = sign.getBlockPos();
			if(Minecraft.getInstance().getCameraEntity().distanceToSqr(blockpos.getX(), blockpos.getY(), blockpos.getZ()) > rd_sq) {return false;}
		}

		return true;
	}

	public static void updateRenderDistance() {
		Minecraft mc = Minecraft.getInstance();
		GameSettings opt = (GameSettings) mc.settings[67];
		double rd = Config.clamp(opt.renderDistance, 1.0, 120.0);
		// For example, render distance 12 at window height 1080 gives 135, so rd_sq is 18225. The
		// floor keeps the range at least 16.
		double h = Math.max(1.5 * mc.getWindow().getHeight() / rd, 16.0);
		rd_sq = h * h;
	}

	public static Material getMaterial(Block block) {
		WoodType type;
		if(block instanceof AbstractBlock) {
			type = ((AbstractBlock)block).getWoodType();
		} else {type = WoodType.OAK;}

		// Blocks that are not AbstractBlock fall back to OAK.
		return ResultType.MATERIALS.get(type);
	}

}
