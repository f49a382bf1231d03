/*
 * Adds to LocalPlayer two aliases for its arrays, a static light lookup, and queries that return
 * zero, false or null and hooks that do nothing, for subclasses to override. The constructor
 * passes every argument to LocalPlayer unchanged.
 */
package game.entity;

/**
 * The local player under the name that part of the client uses; see {@link LocalPlayer}.
 */
public class ClientPlayer extends LocalPlayer {
   /** The player's field array, and the entity array, under the names the modules use. */
   public final Object[] field = this.playerFields, statValues = this.fields;

   /** The packed block and sky light at the position of the level, as a particle there is lit. */
   public static int getLightColorAt(ClientLevel level, BlockPos pos) {
      return LevelRenderer.getLightColor(level, pos);
   }

   public ClientPlayer(Minecraft minecraft, ClientLevel level, ClientPlayNetHandler connection, StatsCounter stats, ClientRecipeBook recipeBook, boolean wasShiftKeyDown, boolean wasSprinting) {
      super(minecraft, level, connection, stats, recipeBook, wasShiftKeyDown, wasSprinting);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public Iterable<ItemStack> getAllItems() {
      // Returns null, not an empty iterable, so a caller that loops over it must check first.
      return null;
   }

   public float getAttackCooldownPeriod() {
      return 0;
   }

   /**
    * The partial tick is ignored; progress stays 0.
    */
   public float getAttackCooldownProgress(float arg0) {
      return 0;
   }

   public String getEntityName() {
      return null;
   }

   public float getJumpProgress() {
      return 0;
   }

   public int getSleepTimer() {
      return 0;
   }

   public int getXpNeededForNextLevel() {
      return 0;
   }

   public boolean isHealingAllowed() {
      return false;
   }

   public boolean isRidingJumpableEntity() {
      return false;
   }

   public void onBlockEntitiesChanged(java.util.Set arg0, java.util.Set arg1) {
   }

   public void onPositionPacket() {
   }

   public void sendStatusMessage(String arg0) {
   }

   public boolean shouldRenderHud() {
      return false;
   }
}
