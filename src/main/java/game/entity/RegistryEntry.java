/*
 * A boss bar that also carries a ResourceLocation key and can save itself as a CompoundTag. toTag
 * writes the name as JSON text and the colour and overlay by enum name. fromTag reverses each
 * field and rebuilds the bar under the key the caller passes, since the key is not part of the
 * tag.
 */
package game.entity;

/**
 * A boss bar kept under a key in an EntryRegistry: saved with the registry's entries and shown to
 * the players that the registry hands it.
 */
public class RegistryEntry extends ServerBossBar {
   /**
    * Fixed at construction; toTag does not store it.
    */
   private final ResourceLocation key;

   public RegistryEntry(ResourceLocation key, TextComponent name) {
      // Every new bar starts white with the progress overlay; fromTag then overwrites these from
      // the tag.
      super(name, AbstractBossBar.Color.WHITE, AbstractBossBar.Overlay.PROGRESS);
      this.key = key;
   }

   public ResourceLocation getKey() {
      return this.key;
   }

   /** Shows the bar to the player. */
   public void tick(Animal player) {
      this.addPlayer(player);
   }

   /** Hides the bar from the player. */
   public void render(Animal player) {
      this.removePlayer(player);
   }

   /** The bar's state, each value under the name of its field. */
   public CompoundTag toTag() {
      CompoundTag tag = new CompoundTag();
      tag.putString("name", TextComponent.Serializer.toJson(this.name));
      tag.putBoolean("visible", this.isVisible());
      tag.putFloat("progress", this.progress);
      tag.putString("color", this.color.name());
      tag.putString("overlay", this.overlay.name());
      tag.putBoolean("darkenScreen", this.darkenScreen);
      tag.putBoolean("playBossMusic", this.playBossMusic);
      tag.putBoolean("createWorldFog", this.createWorldFog);
      return tag;
   }

   /** The bar that toTag saved, under the key. */
   public static RegistryEntry fromTag(Tag tag, ResourceLocation key) {
      // The tag must be a CompoundTag, or the cast throws ClassCastException.
      CompoundTag compound = (CompoundTag) tag;
      RegistryEntry entry = new RegistryEntry(key, TextComponent.Serializer.fromJson(compound.getString("name")));
      entry.setVisible(compound.getBoolean("visible"));
      entry.setProgress(compound.getFloat("progress"));
      // valueOf throws IllegalArgumentException for a stored name that is not a constant of the
      // enum; the same holds for the overlay below.
      entry.setColor(AbstractBossBar.Color.valueOf(compound.getString("color")));
      entry.setOverlay(AbstractBossBar.Overlay.valueOf(compound.getString("overlay")));
      entry.setDarkenScreen(compound.getBoolean("darkenScreen"));
      entry.setPlayBossMusic(compound.getBoolean("playBossMusic"));
      entry.setCreateWorldFog(compound.getBoolean("createWorldFog"));
      return entry;
   }
}
