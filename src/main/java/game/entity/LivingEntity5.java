package game.entity;

/**
 * The living entity under the name that mobs and armor stands extend; see {@link Entity2}.
 */
public abstract class LivingEntity5 extends LivingEntity {
   protected LivingEntity5(EntityType<?> type, WorldBase level) {
      super(type, level);
   }
}
