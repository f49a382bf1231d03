/*
 * Bundles the facts of one item use on a block: the player, hand, hit result, level and the stack
 * in use. The public constructor derives the level and the stack from the player, while the
 * protected one takes them directly and allows a null player, which the player-dependent getters
 * guard against.
 */
package game.entity;

/**
 * Using an item on a block: who used it, with which hand and stack, in which level, and where the
 * aim hit.
 */
public class ItemUseContext {
   private final Animal player;
   private final Hand hand;
   private final BlockCacheResult hitResult;
   private final WorldBase level;
   private final ItemStack itemStack;

   public ItemUseContext(Animal player, Hand hand, BlockCacheResult hitResult) {
      // The player must not be null here: the level is read from its slots[26], cast to WorldBase,
      // and the stack is taken from the chosen hand.
      this((WorldBase) player.slots[26], player, hand, player.getItemInHand(hand), hitResult);
   }

   protected ItemUseContext(WorldBase level, Animal player, Hand hand, ItemStack itemStack, BlockCacheResult hitResult) {
      this.player = player;
      this.hand = hand;
      this.hitResult = hitResult;
      this.itemStack = itemStack;
      this.level = level;
   }

   public BlockCacheResult getHitResult() {
      return this.hitResult;
   }

   /**
    * Position, face, hit point and the inside flag all come from the single hit result given at
    * construction.
    */
   public Vec3 getHitVec() {
      return this.getHitResult().getLocation();
   }

   public BlockPos getPos() {
      return this.hitResult.getPos();
   }

   public Direction2 getFace() {
      return this.hitResult.getSection();
   }

   public ItemStack getItem() {
      return this.itemStack;
   }

   /** Whether the hit point lies inside the block that was hit. */
   public boolean isInside() {
      // The value comes straight from the hit result's isCacheable.
      return this.hitResult.isCacheable();
   }

   public Animal getPlayer() {
      return this.player;
   }

   /** Whether the player, if there is one, uses the item its second way, as while sneaking. */
   public boolean hasSecondaryUseForPlayer() {
      return this.getPlayer() != null && this.getPlayer().isSecondaryUseActive();
   }

   public Hand getHand() {
      return this.hand;
   }

   public WorldBase getWorld() {
      return this.level;
   }

   /**
    * The horizontal direction the player faces; north when no player is known.
    */
   public Direction2 getPlacementHorizontalFacing() {
      return this.player == null ? Direction2.NORTH : this.player.getDirection();
   }

   public float getPlacementYaw() {
      // Without a player the yaw is 0.0, which goes with the NORTH fallback of
      // getPlacementHorizontalFacing.
      return this.player == null ? 0.0F : this.player.getYRot();
   }
}
