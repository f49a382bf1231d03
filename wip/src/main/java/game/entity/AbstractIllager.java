package game.entity;

/**
 * An illager, a raider that may cast spells.
 */
public abstract class AbstractIllager extends Raider {
   protected AbstractIllager(EntityType<? extends AbstractIllager> type, WorldBase level) {
      super(type, level);
   }

   public static enum SpellType {
      NONE,
      SUMMON_VEX,
      FANGS,
      WOLOLO,
      DISAPPEAR,
      BLINDNESS;
   }
}
