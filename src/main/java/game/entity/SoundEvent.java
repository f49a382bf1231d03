package game.entity;

/**
 * A sound under the name that SoundEvents and Registry3.SOUND_EVENT use.
 */
public class SoundEvent extends ResourceHolder {
   public SoundEvent(ResourceLocation location) {
      super(location);
   }
}
