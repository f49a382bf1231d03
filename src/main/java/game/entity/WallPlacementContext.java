/*
 * Wraps an item-use hit so that placement can fall back from the clicked block to its neighbour on
 * the clicked side. The constructor records whether the clicked block is replaceable. When it is
 * not, getPos, canPlaceHere and getOrderedFaces switch to the neighbour and to the face pointing
 * back at the clicked block.
 */
package game.entity;

public class WallPlacementContext extends ItemUseContext {
   protected boolean facingValid = true;
   private final BlockPos wallPos;

   public Direction2 getPlacementFace() {
      return Direction2.nearestFirst(this.getPlayer())[0];
   }

   public boolean canPlaceHere() {
      return this.facingValid || this.getWorld().getBlockState(this.getPos()).canBeReplacedBy(this);
   }

   /**
    * Builds a hit at the centre of pos, pushed half a block along facing: pos (10, 64, 3) with a
    * facing whose steps are (0, 1, 0) gives (10.5, 65.0, 3.5).
    */
   public static WallPlacementContext createForWall(WallPlacementContext context, BlockPos pos, Direction2 facing) {
      return new WallPlacementContext(
         context.getWorld(),
         context.getPlayer(),
         context.getHand(),
         context.getItem(),
         new BlockCacheResult(
            new Vec3(
               (double)pos.getX() + 0.5 + (double)facing.getStepX() * 0.5,
               (double)pos.getY() + 0.5 + (double)facing.getStepY() * 0.5,
               (double)pos.getZ() + 0.5 + (double)facing.getStepZ() * 0.5
            ),
            facing,
            pos,
            false
         )
      );
   }

   public boolean isFacingValid() {
      return this.facingValid;
   }

   public WallPlacementContext(Animal player, Hand hand, ItemStack stack, BlockCacheResult hit) {
      // slot 26 of the player holds its world
      this((WorldBase)player.slots[26], player, hand, stack, hit);
   }

   /**
    * wallPos is the hit block offset along the hit's section. While canBeReplacedBy runs,
    * facingValid still holds its initial true, so getPos on this context yields the clicked
    * position.
    */
   protected WallPlacementContext(WorldBase level, Animal player, Hand hand, ItemStack stack, BlockCacheResult hit) {
      super(level, player, hand, stack, hit);
      this.wallPos = hit.getPos().offset(hit.getSection());
      this.facingValid = level.getBlockState(hit.getPos()).canBeReplacedBy(this);
   }

   public WallPlacementContext(ItemUseContext context) {
      this(context.getWorld(), context.getPlayer(), context.getHand(), context.getItem(), context.getHitResult());
   }

   /**
    * The direction the player looks along most.
    */
   public Direction2 getNearestLookingDirection() {
      return Direction2.nearestFirst(this.getPlayer())[0];
   }

   public Direction2[] getOrderedFaces() {
      Direction2[] faces = Direction2.nearestFirst(this.getPlayer());
      if (this.facingValid) {
         return faces;
      } else {
         Direction2 face = this.getFace();
         int i = 0;

         // With faces [a, b, c, d, ...] where d is opposite the clicked face, i stops at 3 and the
         // result is [d, a, b, c, ...]. System.arraycopy handles the overlapping shift.
         while (i < faces.length && faces[i] != face.getOpposite()) {
            i++;
         }

         // move the face opposite to the clicked one to the front
         if (i > 0) {
            System.arraycopy(faces, 0, faces, 1, i);
            faces[0] = face.getOpposite();
         }

         return faces;
      }
   }

   @Override
   public BlockPos getPos() {
      return this.facingValid ? super.getPos() : this.wallPos;
   }
}
