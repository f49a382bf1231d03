/*
 * Keeps one fixed game mode and answers mode questions from it. Block breaking and the two
 * item-use methods are entry points that leave the world unchanged, so callers always get PASS.
 */
package game.entity;

/**
 * Stand-in for the server's handling of what one player does to the world: it keeps the player's
 * game mode. Breaking blocks and using items on the server is server simulation, which is not
 * rebuilt here: those requests change nothing and pass.
 */
public class PlayerGameMode {
   /**
    * Final and fixed at SURVIVAL, so every call for the life of the object sees the same mode.
    */
   private final GameMode gameMode = GameMode.SURVIVAL;

   public GameMode getGameModeForPlayer() {
      return this.gameMode;
   }

   /** Whether the player takes part in the world as a survival or adventure player. */
   public boolean isActive() {
      return this.gameMode.isSurvivalOrAdventure();
   }

   public boolean isCreative() {
      return this.gameMode.isCreative();
   }

   /**
    * The body is empty: no field changes, whatever the action, face or height limit.
    */
   public void handleBlockBreakAction(BlockPos pos, PlayerActionPacket.Action action, Direction2 direction, int maxBuildHeight) {
   }

   public InteractionResult useItem(ServerPlayer player, WorldBase level, ItemStack stack, Hand hand) {
      return InteractionResult.PASS;
   }

   public InteractionResult useItemOn(ServerPlayer player, WorldBase level, ItemStack stack, Hand hand, BlockCacheResult hitResult) {
      return InteractionResult.PASS;
   }
}
