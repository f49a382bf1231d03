/*
 * Builds a model of eight stacked 8x1x8 slabs over a 4x4x4 base. On each frame, the slabs spread
 * apart vertically in proportion to the entity's interpolated squish.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class LecternModel<T extends Slime> extends CompositeModel<T> {
   private final ImmutableList<ModelPart2> boxes;
   private final ModelPart2 base;
   private final ModelPart2[] pages = new ModelPart2[8];

   public LecternModel() {
      // Slab i sits at y 16+i with texture offset (0, i), except slabs 2 and 3, which take offsets
      // (24, 10) and (24, 19).
      for(int i = 0; i < this.pages.length; ++i) {
         int j = 0;
         int k = i;
         if (i == 2) {
            j = 24;
            k = 10;
         } else if (i == 3) {
            j = 24;
            k = 19;
         }

         this.pages[i] = new ModelPart2(this, j, k);
         this.pages[i].addBox(-4.0F, (float)(16 + i), -4.0F, 8.0F, 1.0F, 8.0F);
      }

      this.base = new ModelPart2(this, 0, 16);
      this.base.addBox(-2.0F, 18.0F, -2.0F, 4.0F, 4.0F, 4.0F);
      ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
      builder.add(this.base);
      // boxes lists the base first, then the slabs in index order.
      builder.addAll(Arrays.asList(this.pages));
      this.boxes = builder.build();
   }

   public ImmutableList<ModelPart2> getBoxes() {
      return this.boxes;
   }

   @Override
   public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      // Negative squish is treated as 0, so the slabs only spread apart and never compress.
      float f = MathHelper.lerp(partialTicks, entity.prevSquish, entity.squish);
      if (f < 0.0F) {
         f = 0.0F;
      }

      for(int i = 0; i < this.pages.length; ++i) {
         // The offset is -(4-i)*f*1.7: with f = 1, slab 0 moves by -6.8, slab 4 stays put, and
         // slab 7 moves by +5.1.
         this.pages[i].offsetY = -(4 - i) * f * 1.7F;
      }

   }

   @Override
   public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      // Delegates so that both animation hooks produce the same offsets.
      this.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
   }

   @Override
   public Iterable getModelParts() {
      return this.getBoxes();
   }
}
