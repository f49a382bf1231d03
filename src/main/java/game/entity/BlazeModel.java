/*
 * Builds a model of one 16-unit cube plus nine thin rods of seeded-random length, and swings each
 * rod about Z over time. The constructor fills both the rods array and the immutable parts list
 * that getModelParts returns. setupAnim only rewrites rotationZ on those same rod objects, so it
 * relies on the constructor having created all nine.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Random;

public class BlazeModel<T extends Entity> extends CompositeModel<T> {
   private final ImmutableList<ModelPart2> parts;
   private final ModelPart2[] rods = new ModelPart2[9];

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return this.parts;
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      for(int i = 0; i < this.rods.length; ++i) {
         // Each rod oscillates between 0.2 and 0.6 (0.4 ± 0.2), and adding i shifts each rod's
         // phase by 1 so the rods do not move in unison.
         this.rods[i].rotationZ = 0.2F * MathHelper.cos(ageInTicks * 0.3F + (float)i) + 0.4F;
      }

   }

   public BlazeModel() {
      ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
      ModelPart2 modelRenderer = new ModelPart2(this, 0, 0);
      modelRenderer.addBox(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F);
      modelRenderer.offsetY = 17.6F;
      builder.add(modelRenderer);
      // The fixed seed gives every instance the same rod lengths, and nextInt(7) + 8 yields
      // lengths of 8 to 14.
      Random random = new Random(1660L);

      for(int i = 0; i < this.rods.length; ++i) {
         this.rods[i] = new ModelPart2(this, 0, 0);
         // The /2*2 cancels out. For i = 4: (1 - 0.5 + 0.25) - 1 = -0.25, times 5 gives X = -1.25,
         // and Z = (1 - 1) * 5 = 0. For i = 8: X = 6.25 and Z = 5.
         float f = ((float)(i % 3) - (float)(i / 3 % 2) * 0.5F + 0.25F) / 2.0F * 2.0F - 1.0F;
         f = f * 5.0F;
         float f1 = ((float)(i / 3) / 2.0F * 2.0F - 1.0F) * 5.0F;
         int j = random.nextInt(7) + 8;
         this.rods[i].addBox(-1.0F, 0.0F, -1.0F, 2.0F, (float)j, 2.0F);
         this.rods[i].offsetX = f;
         this.rods[i].offsetZ = f1;
         this.rods[i].offsetY = 24.6F;
         builder.add(this.rods[i]);
      }

      this.parts = builder.build();
   }
}
