/*
 * A model made of a 12 × 16 × 12 hub and eight 2 × 18 × 2 spokes spread evenly on a circle of
 * radius 5 around the vertical axis. Each frame every spoke's rotationZ is set to ageInTicks.
 * getModelParts returns a fixed immutable list, with the hub first and then the spokes in index
 * order.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class SpinnerModel<T extends Entity> extends CompositeModel<T> {
   private final ModelPart2[] spokes = new ModelPart2[8];
   private final ModelPart2 hub;
   private final ImmutableList<ModelPart2> parts;

   public SpinnerModel() {
      int i = -16;
      this.hub = new ModelPart2(this, 0, 0);
      this.hub.addBox(-6.0F, -8.0F, -6.0F, 12.0F, 16.0F, 12.0F);
      ModelPart2 modelpart = this.hub;
      // Moves the hub's pivot down by 8.
      modelpart.offsetY += 8.0F;

      for(int j = 0; j < this.spokes.length; ++j) {
         this.spokes[j] = new ModelPart2(this, 48, 0);
         // The spokes are spaced π/4 apart. For j = 2 the angle is π/2, which gives offsetX ≈ 0
         // and offsetZ = 5.
         double d0 = (double)j * Math.PI * 2.0D / (double)this.spokes.length;
         float f = (float)Math.cos(d0) * 5.0F;
         float f1 = (float)Math.sin(d0) * 5.0F;
         this.spokes[j].addBox(-1.0F, 0.0F, -1.0F, 2.0F, 18.0F, 2.0F);
         this.spokes[j].offsetX = f;
         this.spokes[j].offsetZ = f1;
         this.spokes[j].offsetY = 15.0F;
         // Yaw is π/2 minus the placement angle, so j = 0 gets π/2 and j = 2 gets 0.
         double d1 = (double)j * Math.PI * -2.0D / (double)this.spokes.length + (Math.PI / 2D);
         this.spokes[j].rotationY = (float)d1;
      }

      ImmutableList.Builder<ModelPart2> builder = ImmutableList.builder();
      builder.add(this.hub);
      builder.addAll(Arrays.asList(this.spokes));
      this.parts = builder.build();
   }

   @Override
   public void setAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      ModelPart2[] aModelRenderer = this.spokes;
      int i = aModelRenderer.length;

      for(int j = 0; j < i; ++j) {
         // ageInTicks is used directly as an angle in radians, so the spokes turn one radian per
         // tick.
         aModelRenderer[j].rotationZ = ageInTicks;
      }

   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return this.parts;
   }
}
