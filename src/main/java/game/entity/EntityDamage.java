/*
 * A DamageSource that keeps one entity and returns it from every entity getter, and can be marked
 * as thorns through a chained setter.
 */
package game.entity;

/**
 * Damage that an entity deals directly; thorns damage is marked as such.
 */
public class EntityDamage extends DamageSource {
   /**
    * The entity given to the constructor. getEntity, getKiller, getVictim and getDirectEntity all
    * return it.
    */
   protected final Entity victim;
   private boolean isThorns;

   public EntityDamage(String damageType, Entity entity) {
      super(damageType);
      this.victim = entity;
   }

   public EntityDamage setThorns() {
      // Never reset, so once marked, the source stays thorns; it returns this so the call can be
      // chained after new.
      this.isThorns = true;
      return this;
   }

   public boolean isThorns() {
      return this.isThorns;
   }

   /** Damage from an entity's own hand, not from its thorns. */
   public boolean isDirect() {
      return !this.isThorns;
   }

   @Override
   public Entity getEntity() {
      return this.victim;
   }

   public Entity getKiller() {
      return this.victim;
   }

   public Entity getVictim() {
      return this.victim;
   }

   @Override
   public Entity getDirectEntity() {
      return this.getVictim();
   }

   @Override
   public TextComponent getDeathMessage(Entity2 deadEntity) {
      // The key is "death.attack." plus the type, e.g. "mob" gives "death.attack.mob", filled with
      // the dead entity's name and then this source's entity's name.
      return new TranslatableText("death.attack." + this.damageType, deadEntity.getDisplayName(), this.victim.getDisplayName());
   }
}
