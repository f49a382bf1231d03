/*
 * Runs a spawner while a player is within 16 blocks of the block's centre. tick must be called
 * each tick. It records the level, which getDisplayEntity needs to create the shown entity. On the
 * client, tick turns the spin. On the server, it counts spawnDelay down, spawns a batch at zero,
 * and then picks a new random delay.
 */
package game.entity;

/**
 * The working part of a mob spawner: the entity type it spawns, the countdown to the next spawn
 * while a player is near, and the spin of the entity that the renderer shows inside the cage.
 */
public class BaseSpawner {
   private static final double PLAYER_RANGE = 16.0D;
   private static final int SPAWN_RANGE = 4;
   private static final int SPAWN_COUNT = 4;
   private EntityType<?> entityType;
   /**
    * The first batch on the server comes 20 ticks after a player is first found in range.
    */
   private int spawnDelay = 20;
   private double spin;
   private double prevSpin;
   /**
    * This is created lazily by getDisplayEntity and cleared by setEntityType, so a change of type
    * rebuilds it.
    */
   private Entity displayEntity;
   private WorldBase level;

   public void setEntityType(EntityType<?> type) {
      this.entityType = type;
      this.displayEntity = null;
   }

   public void setEntityId(EntityType<?> type) {
      this.setEntityType(type);
   }

   public EntityType<?> getEntityType() {
      return this.entityType;
   }

   public Entity getDisplayEntity() {
      if (this.displayEntity == null && this.entityType != null && this.level != null) {
         // Before the first tick, level is null, so this returns null.
         this.displayEntity = this.entityType.create(this.level);
      }

      return this.displayEntity;
   }

   public double getSpin() {
      return this.spin;
   }

   public double getPrevSpin() {
      return this.prevSpin;
   }

   /**
    * Nothing happens without a type or without a player in range. The client only turns the
    * shown entity; the server counts down and then places up to SPAWN_COUNT entities around pos.
    */
   public void tick(WorldBase level, BlockPos pos) {
      this.level = level;
      // The spin from before this tick is kept, which lets the renderer blend between the two
      // values.
      this.prevSpin = this.spin;
      double x = pos.getX() + 0.5D;
      double y = pos.getY() + 0.5D;
      double z = pos.getZ() + 0.5D;
      if (this.entityType == null || !level.isPlayerNearby(x, y, z, PLAYER_RANGE)) {
         return;
      }

      if (level.isClientSide) {
         // The turn per tick is 1000 / (spawnDelay + 200) degrees. Only the server changes
         // spawnDelay, so on the client it stays 20, giving 1000 / 220, about 4.5 degrees per
         // tick.
         this.spin = (this.spin + 1000.0F / (this.spawnDelay + 200.0F)) % 360.0D;
      } else if (--this.spawnDelay <= 0) {
         for (int i = 0; i < SPAWN_COUNT; ++i) {
            Entity entity = this.entityType.create(level);
            if (entity == null) {
               // If create returns null, the rest of the batch is skipped, but the delay below is
               // still reset.
               break;
            }

            // The difference of two uniform values lies in (-1, 1), so the offset lies in (-4, 4)
            // blocks and clusters near the centre.
            double ex = x + (level.random.nextDouble() - level.random.nextDouble()) * SPAWN_RANGE;
            // nextInt(3) - 1 gives -1, 0 or 1, so the entity appears one block below, level with,
            // or one block above the spawner.
            double ey = pos.getY() + level.random.nextInt(3) - 1;
            double ez = z + (level.random.nextDouble() - level.random.nextDouble()) * SPAWN_RANGE;
            entity.moveTo(ex, ey, ez, level.random.nextFloat() * 360.0F, 0.0F);
            level.addFreshEntity(entity);
         }

         // The next wait is 200 to 799 ticks.
         this.spawnDelay = 200 + level.random.nextInt(600);
      }
   }
}
