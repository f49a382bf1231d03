package game.entity;

/**
 * The player that this client controls. It keeps the client, the connection it talks through,
 * its statistics and recipe book.
 */
public class LocalPlayer extends AbstractClientPlayer {
   protected static final int CLIENT_CONNECTION = 43;
   protected final Minecraft minecraft;
   public final ClientPlayNetHandler netHandler;
   private final StatsCounter stats;
   private final ClientRecipeBook recipeBook;
   private boolean wasShiftKeyDown;
   private boolean wasSprinting;
   private boolean showsDeathScreen;
   private int totalExperience;
   /** The player's field array under the name that the connection uses. */
   public final Object[] localPlayerFields = this.playerFields, netHandlers = this.playerFields, extras = this.playerFields;
   /** The player's field array (11 the open container, the fishing hook, ...) under the names the modules use. */
   public final Object[] hooks = this.playerFields;
   /** The entity array (the movement input, synced data, last positions, ...) under the names the modules use. */
   public final Object[] inputs = this.fields, syncedData = this.fields, trackedValues = this.fields;

   public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPlayNetHandler connection, StatsCounter stats, ClientRecipeBook recipeBook, boolean wasShiftKeyDown, boolean wasSprinting) {
      super(EntityType.PLAYER, level);
      this.minecraft = minecraft;
      this.netHandler = connection;
      this.stats = stats;
      this.recipeBook = recipeBook;
      this.wasShiftKeyDown = wasShiftKeyDown;
      this.wasSprinting = wasSprinting;
      this.playerFields[CONNECTION] = connection;
      this.setPlayerSlot(CLIENT_CONNECTION, connection);
   }

   @Override
   public boolean isLocalPlayer() {
      return true;
   }

   /** Asks the server to bring the player back after death. */
   public void requestRespawn() {
      this.netHandler.sendPacket(new ClientStatusPacket(ClientStatusPacket.Action.PERFORM_RESPAWN));
   }

   /** Takes the health that the server sends. */
   public void updateHealth(float health) {
      this.setHealth(health);
   }

   /** A line for this player alone, as the server's chat tells it: over the hotbar when actionBar is set, else in chat. */
   @Override
   public void sendMessage(TranslatableText message, boolean actionBar) {
      ((GameHud) this.minecraft.fields[4]).addChatMessage(actionBar ? MessageType.GAME_INFO : MessageType.SYSTEM, message, Util.NIL_UUID);
   }

   /** Sends a line as the player typed it into chat, through the connection. */
   public void sendChatMessage(String message) {
      if (this.netHandler != null) {
         this.netHandler.sendPacket(new ChatPacket(message));
      }
   }

   public void chat(String message) {
      this.sendChatMessage(message);
   }

   /** Sends a command line, with its leading slash, the way chat sends it. */
   public void sendCommand(String command) {
      this.sendChatMessage(command);
   }

   public StatsCounter getStats() {
      return this.stats;
   }

   public ClientRecipeBook getRecipeBook() {
      return this.recipeBook;
   }

   /** Whether the sneak key is held, as the movement input last read it; until the input is handed in, as the player was created. */
   public boolean isShiftKeyDown() {
      return this.localPlayerFields[33] instanceof MovementInput input ? input.sneaking : this.wasShiftKeyDown;
   }

   @Override
   public boolean isSneaking() {
      return this.isShiftKeyDown();
   }

   public boolean isSprinting() {
      return this.wasSprinting;
   }

   @Override
   public void setSprinting(boolean sprinting) {
      this.wasSprinting = sprinting;
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void addMotion(double arg0, double arg1, double arg2) {
   }

   public boolean canTakeBook() {
      return false;
   }

   /** Closes the open container: the server is told which window closed, then it closes here. */
   public void closeContainer() {
      if (this.netHandler != null) {
         this.netHandler.sendPacket(new CloseScreenPacket(((ContainerMenu2) this.playerFields[CONTAINER_MENU]).containerId));
      }
      this.closeHandledScreen();
   }

   /** Closes the open container here: the cursor is emptied, the player's own menu is open again, and no screen shows. */
   public void closeHandledScreen() {
      ((DataHolder)this.playerFields[INVENTORY]).setCarried(ItemStack.EMPTY);
      this.playerFields[CONTAINER_MENU] = this.playerFields[INVENTORY_MENU];
      this.minecraft.setScreen(null);
   }

   public void disconnect(String arg0) {
   }

   public float getAttackStrengthScale(float arg0) {
      return 0;
   }

   public float getConduitStrength() {
      return 0;
   }

   public float getLightFraction(Entity arg0) {
      return 0;
   }

   public String getServerBrand() {
      return null;
   }

   public int getSwingTime() {
      return 0;
   }

   public float getYaw() {
      return 0;
   }

   public boolean hasReducedDebugInfo() {
      return false;
   }

   public boolean isBlockBreakRestricted(ClientLevel arg0, BlockPos arg1, GameMode arg2) {
      return false;
   }

   public boolean isControlledCamera() {
      return false;
   }

   public boolean isCurrentBlockState(BlockPos arg0, BlockState arg1) {
      return false;
   }

   public boolean isHandBusy() {
      return false;
   }

   public boolean isOnline() {
      return false;
   }

   public boolean isRiding() {
      return false;
   }

   public boolean isUnderWater() {
      return false;
   }

   public void markRecipeSeen(SlotSource arg0) {
   }

   public void openEditSignScreen(SignBlockEntity arg0) {
   }

   /** A writable book in the hand opens the screen that edits it. */
   @Override
   public void openItemGui(ItemStack stack, Hand hand) {
      if (stack.getItem() == Items.WRITABLE_BOOK) {
         this.minecraft.setScreen(new BookEditScreen(this, stack, hand));
      }
   }

   public void setCarriedItem(ItemStack arg0, boolean arg1) {
   }

   public void setReducedDebugInfo(boolean arg0) {
   }

   public void setServerBrand(String arg0) {
   }

   public void setShowsDeathScreen(boolean showsDeathScreen) {
      this.showsDeathScreen = showsDeathScreen;
   }

   /** Whether the player sees the death screen on dying, or comes back at once. */
   public boolean showsDeathScreen() {
      return this.showsDeathScreen;
   }

   /**
    * Takes the experience that the server sends: the progress through the level, where the HUD's
    * bar reads it, the total, and the level, where the HUD reads it.
    */
   public void setExperience(float progress, int total, int level) {
      this.playerFields[20] = progress;
      this.totalExperience = total;
      this.playerFields[13] = level;
   }

   public void init() {
   }

   /** How far the block's centre is from the player, squared, so that nearer blocks sort first. */
   public double getSortKey(BlockPos pos) {
      return this.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
   }
}
