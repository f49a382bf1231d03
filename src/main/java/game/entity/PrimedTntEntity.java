/*
 * Each tick moves the entity under gravity and drag, then counts the fuse down and either explodes
 * or shows fuse particles. The fuse lives in two places: the synced FUSE_DATA value and the local
 * fuseTicks count. setFuse and synced updates write both, while tick lowers only fuseTicks. Saving
 * stores fuseTicks, so the remaining count, not the starting one, comes back on load.
 */
package game.entity;

/**
 * Primed explosive that counts down fuseTicks by one each tick and explodes when the count reaches
 * zero.
 */
public class PrimedTntEntity extends Entity {
   private static final EntityDataKey<Integer> FUSE_DATA = SynchedEntityData.defineId(PrimedTntEntity.class, PacketCodecs.integer);
   /**
    * Local countdown; it starts at 80 even before setFuse runs.
    */
   private int fuseTicks = 80;
   private Entity2 igniter;

   @Override
   public void tick() {
      if (!this.isNoGravity()) {
         // Applies gravity of 0.04 per tick before moving.
         this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.04D, 0.0D));
      }

      this.move(CauseType.SELF, this.getDeltaMovement());
      // Applies drag of 0.98 after the move.
      this.setDeltaMovement(this.getDeltaMovement().scale(0.98D));
      if ((Boolean) fields[72]) {
         // When this flag is set, horizontal speed keeps 70% and vertical speed reverses at half,
         // so -0.4 becomes 0.2.
         this.setDeltaMovement(this.getDeltaMovement().multiply(0.7D, -0.5D, 0.7D));
      }

      // With a fuse of 80 the entity explodes on the 80th tick; a fuse of 0 or less explodes on
      // the next tick.
      --this.fuseTicks;
      // The entity is discarded before exploding. Only the server explodes, while a client only
      // removes it.
      if (this.fuseTicks <= 0) {
         this.discard();
         if (!((WorldBase) fields[26]).isClientSide) {
            this.explode();
         }
      } else {
         this.spawnFuseParticles();
         // Smoke is spawned only on the client side.
         if (((WorldBase) fields[26]).isClientSide) {
            ((WorldBase)fields[26]).addAlwaysVisibleParticle(ParticleTypes.SMOKE, this.getX(), this.getY() + 0.5D, this.getZ(), 0.0D, 0.0D, 0.0D);
         }
      }

   }

   public PrimedTntEntity(EntityType<? extends PrimedTntEntity> type, WorldBase world) {
      super(type, world);
      Boolean oui = true;
      fields[41] = oui;
   }

   @Override
   protected boolean isMovementNoisy() {
      return false;
   }

   /**
    * Registers FUSE_DATA with 80, the same value fuseTicks starts with.
    */
   @Override
   protected void defineSynchedData() {
      ((SynchedEntityData)fields[9]).define(FUSE_DATA, 80);
   }

   @Override
   public boolean isAttackable() {
      return !(Boolean)fields[18];
   }

   @Override
   public void onSyncedDataUpdated(EntityDataKey<?> key) {
      if (FUSE_DATA.equals(key)) {
         // Keeps the local countdown in step whenever the synced fuse value changes.
         this.fuseTicks = this.getFuseData();
      }

   }

   /**
    * Explodes with strength 4 at the entity's x and z and at getY(0.0625), breaking blocks.
    */
   private void explode() {
      float f = 4.0F;
      ((WorldBase) fields[26]).explode(this, this.getX(), this.getY(0.0625D), this.getZ(), 4.0F, Explosion.BlockInteraction.BREAK);
   }

   /**
    * Writes the local count, so a fuse started at 80 and saved after 30 ticks loads as 50.
    */
   @Override
   protected void addAdditionalSaveData(CompoundTag tag) {
      // Saved as a short, so a fuse outside short range wraps when saved.
      tag.putShort("Fuse", (short)this.getFuseTicks());
   }

   @Override
   protected void readAdditionalSaveData(CompoundTag tag) {
      // Goes through setFuse so the synced value and the local count both change.
      this.setFuse(tag.getShort("Fuse"));
   }

   @Override
   public PacketCodec<?> getAddEntityPacket() {
      return new SpawnEntityPacket(this);
   }

   /**
    * Always 0.15, whatever the pose or dimensions.
    */
   @Override
   protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
      return 0.15F;
   }

   public PrimedTntEntity(WorldBase world, double x, double y, double z, Entity2 igniter) {
      this(EntityType.TNT, world);
      this.setPos(x, y, z);
      // A random angle from 0 to 2π gives a horizontal push of 0.02 in that direction and 0.2
      // upward.
      double d0 = world.random.nextDouble() * (double)((float)Math.PI * 2F);
      // Example: an angle of 0 gives a motion of (0, 0.2, -0.02).
      this.setDeltaMovement(-Math.sin(d0) * 0.02D, (double)0.2F, -Math.cos(d0) * 0.02D);
      this.setFuse(80);
      Double axisalignedbb = x; fields[40] = axisalignedbb;
      Double c = y; fields[16] = c;
      Double dimensionmanager = z; fields[17] = dimensionmanager;
      this.igniter = igniter;
   }

   public void setFuse(int fuse) {
      ((SynchedEntityData)fields[9]).set(FUSE_DATA, fuse);
      // The local count changes too, so the countdown starts from the new value right away rather
      // than waiting for a sync.
      this.fuseTicks = fuse;
   }

   public Entity2 getIgniter() {
      return this.igniter;
   }

   public int getFuseData() {
      // Reads the synced value, which tick never lowers; getFuseTicks gives the time left.
      return ((SynchedEntityData)fields[9]).get(FUSE_DATA);
   }

   public int getFuseTicks() {
      return this.fuseTicks;
   }
}
