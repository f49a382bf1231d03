/*
 * Assembles a six-box model. Part 0 is a 20x16x2 slab, part 5 an 18x14x1 slab, and parts 1 to 4
 * are equal 16x8x2 panels placed around the centre. All geometry is fixed in the constructor.
 * getModelParts hands out a list view over the same array, and setupAnim only ever moves part 5.
 */
package game.entity;

import java.util.Arrays;

public class MinecartModel<T extends Entity> extends CompositeModel<T>
{
   /**
    * getModelParts returns the parts in this index order.
    */
   private final ModelPart2[] parts = new ModelPart2[6];

   public MinecartModel()
   {
      // Parts 0 and 5 have their own texture offsets. Parts 1 to 4 share (0, 0) and identical
      // 16x8x2 boxes, differing only in placement and rotation.
      this.parts[0] = new ModelPart2(this, 0, 10);
      this.parts[1] = new ModelPart2(this, 0, 0);
      this.parts[2] = new ModelPart2(this, 0, 0);
      this.parts[3] = new ModelPart2(this, 0, 0);
      this.parts[4] = new ModelPart2(this, 0, 0);
      this.parts[5] = new ModelPart2(this, 44, 10);
      int i = 20;
      int j = 8;
      int k = 16;
      int l = 4;
      // The origin at minus half the width and height centres the 20x16 face on the part's pivot,
      // and the depth spans z from -1 to 1.
      this.parts[0].addBoxExpanded(-10.0F, -8.0F, -1.0F, 20.0F, 16.0F, 2.0F, 0.0F);
      this.parts[0].setOffset(0.0F, 4.0F, 0.0F);
      // One unit smaller than part 0 on every side (18 by 14 against 20 by 16) and half as thick,
      // spanning z from -1 to 0.
      this.parts[5].addBoxExpanded(-9.0F, -7.0F, -1.0F, 18.0F, 14.0F, 1.0F, 0.0F);
      this.parts[5].setOffset(0.0F, 4.0F, 0.0F);
      // Parts 1 and 2 sit 9 units either side on x, and parts 3 and 4 sit 7 units either side on
      // z, all at height 4.
      this.parts[1].addBoxExpanded(-8.0F, -9.0F, -1.0F, 16.0F, 8.0F, 2.0F, 0.0F);
      this.parts[1].setOffset(-9.0F, 4.0F, 0.0F);
      this.parts[2].addBoxExpanded(-8.0F, -9.0F, -1.0F, 16.0F, 8.0F, 2.0F, 0.0F);
      this.parts[2].setOffset(9.0F, 4.0F, 0.0F);
      this.parts[3].addBoxExpanded(-8.0F, -9.0F, -1.0F, 16.0F, 8.0F, 2.0F, 0.0F);
      this.parts[3].setOffset(0.0F, 4.0F, -7.0F);
      this.parts[4].addBoxExpanded(-8.0F, -9.0F, -1.0F, 16.0F, 8.0F, 2.0F, 0.0F);
      this.parts[4].setOffset(0.0F, 4.0F, 7.0F);
      // Parts 0 and 5 both turn a quarter turn about Z, in opposite directions.
      this.parts[0].rotationZ = ((float)Math.PI / 2F);
      // Parts 1, 2 and 3 turn 270, 90 and 180 degrees about Y. Part 4 keeps no rotation.
      this.parts[1].rotationY = ((float)Math.PI * 1.5F);
      this.parts[2].rotationY = ((float)Math.PI / 2F);
      this.parts[3].rotationY = (float)Math.PI;
      this.parts[5].rotationZ = -((float)Math.PI / 2F);
   }

   @Override
   public Iterable<ModelPart2> getModelParts()
   {
      // Arrays.asList wraps the array without copying, so callers see the live parts and cannot
      // add or remove any.
      return Arrays.asList(this.parts);
   }

   @Override
   public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
   {
      // Equals the constructor's offset of 4 at age 0 and drops by one per tick, with no bound.
      this.parts[5].offsetY = 4.0F - ageInTicks;
   }
}
