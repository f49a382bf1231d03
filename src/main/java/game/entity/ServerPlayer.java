/*
 * Server-side player that talks to its client only through the packet handler held in
 * playerFields[14]: chat lines, action-bar lines and container contents all become packets sent
 * there. It also builds the command source for commands the player runs, keeps the chat visibility
 * the client last reported, and turns a reported move into a fall-damage check against the block
 * under the player. The remaining members give fixed answers or do nothing, so subclasses override
 * only what they need.
 */
package game.entity;

import java.util.List;
import java.util.UUID;

/**
 * A player on the server side; its connection sits in the player array at 14.
 */
public class ServerPlayer extends Player2 implements UuidListener {
   /**
    * Stays FULL until updateOptions stores the value from the client's settings packet.
    */
   private ChatVisibility chatVisibility = ChatVisibility.FULL;

   public ServerPlayer(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   /**
    * What is said to this player goes to its client as a chat message.
    */
   public void sendMessage(TextComponent message, MessageType type, UUID sender) {
      ((ServerPlayPacketHandler)this.playerFields[14]).send(new ChatMessagePacket(message, type, sender));
   }

   @Override
   public void sendMessage(TextComponent message, UUID sender) {
      // A message that arrives without a type is shown as system chat.
      this.sendMessage(message, MessageType.SYSTEM, sender);
   }

   @Override
   public ServerWorld getLevel() {
      // Narrows the level type; a player whose level is not a ServerWorld throws
      // ClassCastException here.
      return (ServerWorld)super.getLevel();
   }

   /**
    * A line for this player alone: over the hotbar when actionBar is set, else in chat.
    */
   public void displayClientMessage(TextComponent message, boolean actionBar) {
      // The nil UUID marks a line that has no sending player.
      this.sendMessage(message, actionBar ? MessageType.GAME_INFO : MessageType.SYSTEM, Util.NIL_UUID);
   }

   /**
    * What a command that this player runs acts as: this player, where it stands, with an
    * operator's permission level when it is one.
    */
   public CommandSourceStack createCommandSourceStack() {
      MinecraftServer server = this.getLevel().getServer();
      // Operators get level 4 and everyone else gets 0; no level in between is ever given.
      int permission = server.getPlayerList().isOp(this.getGameProfile()) ? 4 : 0;
      return new CommandSourceStack(this, this.position(), this.rotation(), this.getLevel(), permission, this.getName().getString(), this.getDisplayName(), server, this);
   }

   /**
    * Sends the client every slot of the menu and the stack on the cursor.
    */
   public void refreshContainer(ContainerMenu2 menu, List<ItemStack> items) {
      // Sends one packet per slot, indexed from 0 in list order and tagged with the menu's id,
      // then a final packet with id -1 and slot -1 that carries the cursor stack.
      for (int slot = 0; slot < items.size(); ++slot) {
         ((ServerPlayPacketHandler)this.playerFields[14]).send(new ScreenHandlerSlotUpdatePacket(menu.containerId, slot, items.get(slot)));
      }
      ((ServerPlayPacketHandler)this.playerFields[14]).send(new ScreenHandlerSlotUpdatePacket(-1, -1, menu.getCarried()));
   }

   @Override
   public void onUuidSet(TextComponent message, UUID sender) {
      // The message goes through the two-argument sendMessage, so the text shows as system chat.
      this.sendMessage(message, sender);
   }

   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   public boolean isPersistent() {
      return true;
   }

   /**
    * The client's settings that the server keeps: what chat it shows.
    */
   public void updateOptions(ScorePacket packet) {
      this.chatVisibility = packet.getItem();
   }

   /**
    * The fall that the client's move reports, measured against the block the player lands on.
    */
   public void doCheckFallDamage(double dy, boolean onGround) {
      BlockPos pos = this.getOnPos();
      // The block at getOnPos is looked up here so that checkFallDamage can react to what the
      // player lands on.
      this.checkFallDamage(dy, onGround, this.getLevel().getBlockState(pos), pos);
   }

   public ChatVisibility getChatVisibility() {
      return this.chatVisibility;
   }

   /**
    * No text filter service is set up for this server.
    */
   public TextFilter getTextFilter() {
      return null;
   }

   @Override
   public ChatSession getChatSession() {
      // A TextFilter serves as the chat session; because getTextFilter returns null, so does this
      // method.
      return this.getTextFilter();
   }

   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public void attack(Entity arg0) {
   }

   public void broadcastCarriedItem() {
   }

   public boolean canUseGameMasterBlocks() {
      return false;
   }

   public void checkMovementStatistics(double arg0, double arg1, double arg2) {
   }

   public void disconnect() {
   }

   public void doCloseContainer() {
   }

   public void doTick() {
   }

   public void dropSelectedItem(boolean arg0) {
   }

   public long getLastActionTime() {
      // Returns 0 unless a subclass records action times.
      return 0;
   }

   public StatsCounter getStats() {
      return null;
   }

   public boolean hasChangedDimension() {
      return false;
   }

   public boolean isChangingDimension() {
      return false;
   }

   public void jumpFromGround() {
   }

   public void releaseUsingItem() {
   }

   public void resetLastActionTime() {
   }

   public void setPlayerInput(float arg0, float arg1, boolean arg2, boolean arg3) {
   }

   public void setShiftKeyDown(boolean arg0) {
   }

   public void stopFallFlying() {
   }

   public void stopSleepInBed(boolean arg0, boolean arg1) {
   }

   public void swing(Hand arg0, boolean arg1) {
   }

   public void teleportTo(ServerWorld arg0, double arg1, double arg2, double arg3, float arg4, float arg5) {
   }

   public boolean tryToStartFallFlying() {
      return false;
   }
}
