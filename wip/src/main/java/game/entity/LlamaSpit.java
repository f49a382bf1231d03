package game.entity;

/**
 * The spit that a llama shoots.
 */
public class LlamaSpit extends Entity {
   public LlamaSpit(EntityType<? extends LlamaSpit> type, WorldBase level) {
      super(type, level);
   }

   private Entity owner;

   public LlamaSpit(WorldBase level, Entity owner) {
      this(EntityType.LLAMA_SPIT, level);
      this.owner = owner;
      this.setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
   }

   public Entity getOwner() {
      return this.owner;
   }
}
