package game.entity;

/**
 * An illager that fights with the weapon in its hand.
 */
public abstract class ArmedRaider extends AbstractIllager {
   protected ArmedRaider(EntityType<? extends ArmedRaider> type, WorldBase level) {
      super(type, level);
   }
}
