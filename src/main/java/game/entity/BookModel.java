/*
 * Builds a model on a 64x64 texture from two groups of boxes and animates them each frame. The
 * pages array holds a 20-wide bar, a tall piece with three 11-wide ribs, and a small 3x6x3 block;
 * the covers array holds one 8-unit cube and two 6-unit cubes shifted to either side. The
 * constructor fills both arrays and freezes them into allParts, which getModelParts returns.
 * setupAnim delegates to setRotationAngles, which sways the pages with a sine of ageInTicks and
 * aims covers[0] from the view yaw and pitch. setLivingAnimations separately aims covers[1] and
 * covers[2] from per-index head angles read off the entity.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class BookModel<T extends BossMob> extends CompositeModel<T> {
	private final ModelPart2[] covers;
	/**
	 * Six parts, covers first and then pages, built once in the constructor and never changed.
	 */
	private final ImmutableList<ModelPart2> allParts;
	private final ModelPart2[] pages;

	@Override
	public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// f runs between -1 and 1, repeating about every 62.8 ticks (2π / 0.1).
		float f = MathHelper.sin(ageInTicks * 0.1F);
		// The tilt swings between 0.015π and 0.115π radians; for example, f = 0 gives 0.065π,
		// about 0.204 rad.
		this.pages[1].rotationZ = (0.065F + 0.05F * f) * (float) Math.PI;
		this.pages[2].setOffset(-2.0F, 6.9F + MathHelper.cos(this.pages[1].rotationZ) * 10.0F,
				-0.5F + MathHelper.sin(this.pages[1].rotationZ) * 10.0F);
		// This swings between 0.165π and 0.365π, twice the amplitude of pages[1], with the same
		// phase.
		this.pages[2].rotationZ = (0.265F + 0.1F * f) * (float) Math.PI;
		// 0.017453292 is π/180, turning degrees into radians; a 90° yaw gives about 1.571.
		this.covers[0].rotationY = netHeadYaw * 0.017453292F;
		this.covers[0].rotationZ = headPitch * 0.017453292F;
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	@Override
	public Iterable getModelParts() {
		return this.getAllParts();
	}

	public BookModel(float scale) {
		this.textureWidth = 64;
		this.textureHeight = 64;
		this.pages = new ModelPart2[3];
		this.pages[0] = new ModelPart2(this, 0, 16);
		// Every box is grown by scale through addBoxExpanded, so one constructor argument inflates
		// the whole model.
		this.pages[0].addBoxExpanded(-10.0F, 3.9F, -0.5F, 20.0F, 3.0F, 3.0F, scale);
		this.pages[1] = (new ModelPart2(this)).setTextureSize(this.textureWidth, this.textureHeight);
		this.pages[1].setOffset(-2.0F, 6.9F, -0.5F);
		this.pages[1].setTextureOffset(0, 22).addBoxExpanded(0.0F, 0.0F, 0.0F, 3.0F, 10.0F, 3.0F, scale);
		this.pages[1].setTextureOffset(24, 22).addBoxExpanded(-4.0F, 1.5F, 0.5F, 11.0F, 2.0F, 2.0F, scale);
		this.pages[1].setTextureOffset(24, 22).addBoxExpanded(-4.0F, 4.0F, 0.5F, 11.0F, 2.0F, 2.0F, scale);
		this.pages[1].setTextureOffset(24, 22).addBoxExpanded(-4.0F, 6.5F, 0.5F, 11.0F, 2.0F, 2.0F, scale);
		this.pages[2] = new ModelPart2(this, 12, 22);
		this.pages[2].addBoxExpanded(0.0F, 0.0F, 0.0F, 3.0F, 6.0F, 3.0F, scale);
		this.covers = new ModelPart2[3];
		this.covers[0] = new ModelPart2(this, 0, 0);
		this.covers[0].addBoxExpanded(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, scale);
		this.covers[1] = new ModelPart2(this, 32, 0);
		this.covers[1].addBoxExpanded(-4.0F, -4.0F, -4.0F, 6.0F, 6.0F, 6.0F, scale);
		// The two side cubes share texture origin (32, 0) and are placed at offsetX -8 and +10,
		// both with offsetY 4.
		this.covers[1].offsetX = -8.0F;
		this.covers[1].offsetY = 4.0F;
		this.covers[2] = new ModelPart2(this, 32, 0);
		this.covers[2].addBoxExpanded(-4.0F, -4.0F, -4.0F, 6.0F, 6.0F, 6.0F, scale);
		this.covers[2].offsetX = 10.0F;
		this.covers[2].offsetY = 4.0F;
		ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
		builder.addAll(Arrays.asList(this.covers));
		builder.addAll(Arrays.asList(this.pages));
		this.allParts = builder.build();
	}

	public ImmutableList<ModelPart2> getAllParts() {
		return this.allParts;
	}

	@Override
	public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
		// Only i = 1 and 2 are handled here, reading head indices 0 and 1; covers[0] is driven by
		// setRotationAngles instead.
		for (int i = 1; i < 3; ++i) {
			// Yaw is taken relative to the Float held in entity.data[64], then converted from
			// degrees to radians.
			this.covers[i].rotationY = (entity.getHeadYaw(i - 1) - (Float) entity.data[64])
					* 0.017453292F;
			this.covers[i].rotationZ = entity.getHeadPitch(i - 1)
					* 0.017453292F;
		}

	}
}
