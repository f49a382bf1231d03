/*
 * Death message for damage with a separate killer, naming the killer as the cause, or the victim
 * when there is no killer.
 */
package game.entity;

public class DeathMessage extends EntityDamage {
   private final Entity killer;

   @Override
   public Entity getKiller() {
      return this.killer;
   }

   @Override
   public Entity getVictim() {
      return this.victim;
   }

   @Override
   public TextComponent getDeathMessage(Entity2 deadEntity) {
      TextComponent component = this.killer == null ? this.victim.getDisplayName() : this.killer.getDisplayName();
      // Only a killer that is an Entity2 can supply a held item; any other killer uses the empty
      // stack.
      ItemStack itemstack = this.killer instanceof Entity2 ? ((Entity2)this.killer).getMainHandItem() : ItemStack.EMPTY;
      String s = "death.attack." + this.damageType;
      String s1 = s + ".item";
      // With damageType "arrow" the key is "death.attack.arrow", or "death.attack.arrow.item" when
      // the held item is non-empty and custom-named.
      return !itemstack.isEmpty3() && itemstack.hasCustomName() ? new TranslatableText(s1, deadEntity.getDisplayName(), component, itemstack.getDisplayName()) : new TranslatableText(s, deadEntity.getDisplayName(), component);
   }

   public DeathMessage(String damageType, Entity entity, Entity killer) {
      super(damageType, entity);
      this.killer = killer;
   }
}
