/*
 * Ties each note-block instrument to a name and to a sound event built once, in the constructor,
 * from a resource location of that same name. The name serves as toString, getName and the
 * serialized form, and getInstrument returns HARP whatever state is passed.
 */
package game.entity;

/**
 * The sound a note block plays, chosen by the block beneath it.
 */
public enum Instrument implements StringIdentifiable {
   HARP("harp");

   private final String name;
   private final SoundEvent sound;

   Instrument(String name) {
      this.name = name;
      this.sound = new SoundEvent(new ResourceLocation(name));
   }

   /** The sound the instrument plays, named as the instrument is. */
   public SoundEvent getSound() {
      return this.sound;
   }

   @Override
   public String toString() {
      return this.name;
   }

   public String getName() {
      return this.name;
   }

   public String getSerializedName() {
      return this.name;
   }

   /**
    * The instrument for a note block standing on the given state; harp is the only one there is.
    */
   public static Instrument getInstrument(BlockStateImpl below) {
      return HARP;
   }
}
