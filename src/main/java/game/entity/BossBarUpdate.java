/*
 * Carries one boss-bar change between server and client. The bar constructor snapshots a bar's
 * state; write sends the uuid, the action and then only the fields that action uses; read takes
 * them back in the same order; and accept hands the packet to the visitor's handleBossBar. After
 * read, fields the action does not carry keep their defaults (null, 0 or false), so a handler must
 * look only at the fields the action names, as BossOverlay does.
 */
package game.entity;

import java.io.IOException;
import java.util.UUID;

/**
 * Adds, removes or changes one boss bar on the client. Only the fields that the update type
 * names go over the wire.
 */
public class BossBarUpdate implements PacketCodec<PacketVisitor> {
   private UUID uuid;
   private BossBarUpdate.UpdateType action;
   private TextComponent name;
   private float progress;
   private AbstractBossBar.Color color;
   private AbstractBossBar.Overlay overlay;
   private boolean darkenScreen;
   private boolean playBossMusic;
   private boolean createWorldFog;

   /**
    * Left empty for read to fill.
    */
   public BossBarUpdate() {
   }

   /**
    * Copies every field whatever the action; write picks out the ones to send.
    */
   public BossBarUpdate(BossBarUpdate.UpdateType action, AbstractBossBar bar) {
      this.action = action;
      this.uuid = bar.getUuid();
      this.name = bar.getName();
      this.progress = bar.getProgress();
      this.color = bar.getColor();
      this.overlay = bar.getOverlay();
      this.darkenScreen = bar.shouldDarkenScreen();
      this.playBossMusic = bar.shouldPlayBossMusic();
      this.createWorldFog = bar.shouldCreateWorldFog();
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Must match write's order field for field, or every later read is misaligned.
      this.uuid = buffer.readUuid();
      this.action = buffer.readEnum(BossBarUpdate.UpdateType.class);
      switch (this.action) {
         case ADD:
            this.name = buffer.readComponent();
            this.progress = buffer.readFloat();
            this.color = buffer.readEnum(AbstractBossBar.Color.class);
            this.overlay = buffer.readEnum(AbstractBossBar.Overlay.class);
            // The three switches come as one byte of bit flags.
            this.readFlags(buffer.readUnsignedByte());
            break;
         case UPDATE_PCT:
            this.progress = buffer.readFloat();
            break;
         case UPDATE_NAME:
            this.name = buffer.readComponent();
            break;
         case UPDATE_STYLE:
            this.color = buffer.readEnum(AbstractBossBar.Color.class);
            this.overlay = buffer.readEnum(AbstractBossBar.Overlay.class);
            break;
         case UPDATE_PROPERTIES:
            this.readFlags(buffer.readUnsignedByte());
            break;
         // A removal carries nothing after the uuid and action.
         case REMOVE:
      }
   }

   private void readFlags(int flags) {
      // Bit 1 darkens, bit 2 plays music and bit 4 creates fog; 5, for example, turns on darkening
      // and fog but not music.
      this.darkenScreen = (flags & 1) > 0;
      this.playBossMusic = (flags & 2) > 0;
      this.createWorldFog = (flags & 4) > 0;
   }

   private int writeFlags() {
      // The inverse of readFlags: darkening and fog alone give 1 | 4 = 5, which fits in the one
      // byte written.
      return (this.darkenScreen ? 1 : 0) | (this.playBossMusic ? 2 : 0) | (this.createWorldFog ? 4 : 0);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeUuid(this.uuid);
      buffer.writeEnum(this.action);
      switch (this.action) {
         case ADD:
            buffer.writeComponent(this.name);
            buffer.writeFloat(this.progress);
            buffer.writeEnum(this.color);
            buffer.writeEnum(this.overlay);
            buffer.writeByte(this.writeFlags());
            break;
         case UPDATE_PCT:
            buffer.writeFloat(this.progress);
            break;
         case UPDATE_NAME:
            buffer.writeComponent(this.name);
            break;
         case UPDATE_STYLE:
            buffer.writeEnum(this.color);
            buffer.writeEnum(this.overlay);
            break;
         case UPDATE_PROPERTIES:
            buffer.writeByte(this.writeFlags());
            break;
         case REMOVE:
      }
   }

   @Override
   public void accept(PacketVisitor visitor) {
      // The visitor chooses how boss-bar packets are handled.
      visitor.handleBossBar(this);
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public BossBarUpdate.UpdateType getAction() {
      return this.action;
   }

   public TextComponent getName() {
      return this.name;
   }

   public float getProgress() {
      return this.progress;
   }

   public AbstractBossBar.Color getColor() {
      return this.color;
   }

   public AbstractBossBar.Overlay getOverlay() {
      return this.overlay;
   }

   public boolean shouldDarkenScreen() {
      return this.darkenScreen;
   }

   public boolean shouldPlayBossMusic() {
      return this.playBossMusic;
   }

   public boolean shouldCreateWorldFog() {
      return this.createWorldFog;
   }

   /**
    * Each constant decides which fields read and write carry after the uuid.
    */
   public static enum UpdateType {
      ADD,
      REMOVE,
      UPDATE_PCT,
      UPDATE_NAME,
      UPDATE_STYLE,
      UPDATE_PROPERTIES;
   }
}
