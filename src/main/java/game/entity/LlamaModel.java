/*
 * Builds a seven-segment model from per-index texture offsets and box sizes, stacking the segments
 * along z so that each one touches the next. Three wider decor boxes sit on segments 2, 4 and 1.
 * setupAnim sways each segment with a sine/cosine wave phased by its index, copies that motion
 * onto the matching decor boxes, and getModelParts exposes all ten parts in one immutable list.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class LlamaModel<T extends Entity> extends CompositeModel<T> {
	private static final int[][] texOffsets = new int[][]{{0, 0}, {0, 4}, {0, 9}, {0, 16}, {0, 22}, {11, 0}, {13, 4}};
	private static final int[][] boxSizes = new int[][]{{3, 2, 2}, {4, 3, 2}, {6, 4, 3}, {3, 3, 3}, {2, 2, 3}, {2, 1, 2}, {1, 1, 2}};
	private final float[] partZOffsets = new float[7];
	private final ModelPart2[] bodyParts = new ModelPart2[7];
	private final ModelPart2[] decorParts;
	private final ImmutableList<ModelPart2> allParts;

	public LlamaModel() {
		float f = -3.5F;

		for (int i = 0; i < this.bodyParts.length; i++) {
			this.bodyParts[i] = new ModelPart2(this, texOffsets[i][0], texOffsets[i][1]);
			this.bodyParts[i].addBox(boxSizes[i][0] * -0.5F, 0.0F, boxSizes[i][2] * -0.5F, boxSizes[i][0], boxSizes[i][1], boxSizes[i][2]);
			// A y offset of 24 minus the height puts the bottom of every box at y 24.
			this.bodyParts[i].setOffset(0.0F, (float)(24 - boxSizes[i][1]), f);
			this.partZOffsets[i] = f;
			if (i < this.bodyParts.length - 1) {
				// Each step adds half of this box's depth and half of the next one's, so adjacent
				// boxes touch. Starting at -3.5, depths 2 and 2 move z to -1.5.
				f += (float)(boxSizes[i][2] + boxSizes[i + 1][2]) * 0.5F;
			}
		}

		this.decorParts = new ModelPart2[3];
		this.decorParts[0] = new ModelPart2(this, 20, 0);
		this.decorParts[0].addBox(-5.0F, 0.0F, boxSizes[2][2] * -0.5F, 10.0F, 8.0F, boxSizes[2][2]);
		// Decor boxes reuse the z offset of their segment, so they stay centred on it.
		this.decorParts[0].setOffset(0.0F, 16.0F, this.partZOffsets[2]);
		this.decorParts[1] = new ModelPart2(this, 20, 11);
		this.decorParts[1].addBox(-3.0F, 0.0F, boxSizes[4][2] * -0.5F, 6.0F, 4.0F, boxSizes[4][2]);
		this.decorParts[1].setOffset(0.0F, 20.0F, this.partZOffsets[4]);
		this.decorParts[2] = new ModelPart2(this, 20, 18);
		this.decorParts[2].addBox(-3.0F, 0.0F, boxSizes[4][2] * -0.5F, 6.0F, 5.0F, boxSizes[1][2]);
		this.decorParts[2].setOffset(0.0F, 19.0F, this.partZOffsets[1]);
		ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
		builder.addAll(Arrays.asList(this.bodyParts));
		builder.addAll(Arrays.asList(this.decorParts));
		this.allParts = builder.build();
	}

	public ImmutableList<ModelPart2> getAllParts() {
		return this.allParts;
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		for (int i = 0; i < this.bodyParts.length; i++) {
			// The factors 1+|i-2| and |i-2| are smallest at segment 2, whose offsetX stays 0.
			// Segment 0 gets three times the rotation and a sway factor of 2.
			this.bodyParts[i].rotationY = Mth.sin(ageInTicks * 0.9F + (float)i * 0.15F * (float)Math.PI) * (float)Math.PI * 0.05F * (float)(1 + Math.abs(i - 2));
			this.bodyParts[i].offsetX = Mth.cos(ageInTicks * 0.9F + (float)i * 0.15F * (float)Math.PI) * (float)Math.PI * 0.2F * (float)Math.abs(i - 2);
		}

		// Copying the segment values keeps each decor box moving with its segment; decorParts[0]
		// copies only rotation.
		this.decorParts[0].rotationY = this.bodyParts[2].rotationY;
		this.decorParts[1].rotationY = this.bodyParts[4].rotationY;
		this.decorParts[1].offsetX = this.bodyParts[4].offsetX;
		this.decorParts[2].rotationY = this.bodyParts[1].rotationY;
		this.decorParts[2].offsetX = this.bodyParts[1].offsetX;
	}

	@Override
	public Iterable getModelParts() {
		return this.getAllParts();
	}
}
