/*
 * Holds the command state and runs it. runCommand resets the success count, builds a source from
 * createPacket that counts each reported success, and gives the command to the server's command
 * handler. Output sent back to the source arrives through onUuidSet and is kept only while
 * trackOutput is on. save and load move all of this in and out of an NBT tag.
 */
package game.entity;

import java.util.UUID;

/**
 * What a command block or command block minecart runs: its command, its name, how often the last
 * run succeeded, and the last output it was told.
 */
public abstract class CommandBlockLogic implements UuidListener {
   /**
    * Shared default; setName falls back to it on null, so name is never null.
    */
   private static final TextComponent DEFAULT_NAME = new LiteralComponent("@");
   private int successCount;
   private boolean trackOutput = true;
   private TextComponent lastOutput;
   private String command = "";
   private TextComponent name = DEFAULT_NAME;

   public abstract ServerWorld getLevel();

   /**
    * The source that the command runs as.
    */
   public abstract CommandSourceStack createPacket();

   public abstract Vec3 getPositionVec();

   /**
    * Passes a changed command or output on to where it is kept and shown.
    */
   public abstract void syncToMinecart();

   public int getSuccessCount() {
      return this.successCount;
   }

   public void setSuccessCount(int successCount) {
      this.successCount = successCount;
   }

   public TextComponent getLastOutput() {
      return this.lastOutput == null ? LiteralComponent.EMPTY : this.lastOutput;
   }

   public void setLastOutput(TextComponent lastOutput) {
      this.lastOutput = lastOutput;
   }

   public String getCommand() {
      return this.command;
   }

   public void setCommand(String command) {
      this.command = command;
      // A new command clears the old count, because that count described the previous command.
      this.successCount = 0;
   }

   public TextComponent getName() {
      return this.name;
   }

   /**
    * A null name gives back the default "@".
    */
   public void setName(TextComponent name) {
      this.name = name == null ? DEFAULT_NAME : name;
   }

   public void setTrackOutput(boolean trackOutput) {
      this.trackOutput = trackOutput;
   }

   public boolean isTrackOutput() {
      return this.trackOutput;
   }

   public CompoundTag save(CompoundTag tag) {
      tag.putString("Command", this.command);
      tag.putInt("SuccessCount", this.successCount);
      tag.putString("CustomName", TextComponent.Serializer.toJson(this.name));
      tag.putBoolean("TrackOutput", this.trackOutput);
      // LastOutput is left out when it is null or when tracking is off, so after a load there is
      // then no output.
      if (this.lastOutput != null && this.trackOutput) {
         tag.putString("LastOutput", TextComponent.Serializer.toJson(this.lastOutput));
      }
      return tag;
   }

   public void load(CompoundTag tag) {
      this.command = tag.getString("Command");
      this.successCount = tag.getInt("SuccessCount");
      // A missing CustomName or TrackOutput leaves the current value in place instead of resetting
      // it.
      if (tag.contains("CustomName")) {
         this.setName(TextComponent.Serializer.fromJson(tag.getString("CustomName")));
      }
      if (tag.contains("TrackOutput")) {
         this.trackOutput = tag.getBoolean("TrackOutput");
      }
      // TrackOutput is read first, so a tag with TrackOutput false drops any stored LastOutput. A
      // missing key gives null.
      this.lastOutput = this.trackOutput && tag.contains("LastOutput") ? TextComponent.Serializer.fromJson(tag.getString("LastOutput")) : null;
   }

   /**
    * Runs the command on the server's thread of the world; the success count is the number of
    * runs that succeeded. Returns whether a command was run.
    */
   public boolean runCommand(WorldBase world) {
      // Only the passed world decides the client check; the server itself comes from getLevel.
      if (world.isClientSideLevel()) {
         return false;
      }
      if (this.command.isEmpty()) {
         this.successCount = 0;
         return false;
      }
      this.successCount = 0;
      MinecraftServer server = this.getLevel().getServer();
      // The count restarts at 0 and rises once for each success reported to this consumer, so two
      // reported successes leave it at 2.
      CommandSourceStack source = this.createPacket().withConsumer((context, success, result) -> {
         if (success) {
            ++this.successCount;
         }
      });
      // true here only means that a non-empty command was handed on, not that it succeeded.
      server.getCommands().performCommand(source, this.command);
      return true;
   }

   public InteractionResult usedBy(Animal player) {
      if (!player.canUseCommandBlock()) {
         return InteractionResult.PASS;
      }
      // PASS for players who may not use command blocks; otherwise SUCCESS on the client side and
      // CONSUME on the server.
      return player.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
   }

   /**
    * What the command tells its source becomes the last output, when output is kept.
    */
   @Override
   public void onUuidSet(TextComponent message, UUID senderId) {
      if (this.trackOutput) {
         this.lastOutput = message;
         this.syncToMinecart();
      }
   }

   @Override
   public boolean isAvailable() {
      return this.trackOutput;
   }

   @Override
   public boolean isEnabled() {
      return this.trackOutput;
   }

   @Override
   public boolean isPersistent() {
      return false;
   }
}
