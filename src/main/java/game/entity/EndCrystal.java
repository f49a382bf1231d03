/*
 * An entity that carries two synced values, an optional beam target and a show-bottom flag, both
 * saved and loaded with the entity. On the server, while a dragon fight exists, each tick places
 * fire at its block position if that block is air. Taking damage from anything but a dragon or a
 * source it is invulnerable to removes it on the server, and it explodes unless the damage came
 * from an explosion. notifyBlockEvent reports the crystal to the dragon fight from both hurt and
 * onRemoved.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;

public class EndCrystal extends Entity {
   private static final EntityDataAccessor<Optional<BlockPos>> beamTargetKey = SynchedEntityData.defineId(EndCrystal.class, EntityDataSerializers.optionalBlockPos);
   private static final EntityDataAccessor<Boolean> showBottomKey = SynchedEntityData.defineId(EndCrystal.class, EntityDataSerializers.bool);
   /**
    * Starts at a random value from 0 to 99999 and goes up by one each tick.
    */
   public int tickCount;

   @Override
   protected void registerData() {
      this.getEntityData().define(beamTargetKey, Optional.empty());
      this.getEntityData().define(showBottomKey, true);
   }

   public void setBeamTarget(BlockPos pos) {
      // ofNullable lets a null argument clear the target.
      this.getEntityData().set(beamTargetKey, Optional.ofNullable(pos));
   }

   @Override
   public void onRemoved() {
      this.notifyBlockEvent(DamageSource.generic);
      super.onRemoved();
   }

   public EndCrystal(EntityType<? extends EndCrystal> type, WorldBase level) {
      super(type, level);
      this.fields[41] = true;
      this.tickCount = ((Random)this.fields[14]).nextInt(100000);
   }

   public BlockPos getBeamTarget() {
      // Gives null when no target is set, which callers here test for.
      return this.getEntityData().get(beamTargetKey).orElse((BlockPos)null);
   }

   public void setShowBottom(boolean showBottom) {
      this.getEntityData().set(showBottomKey, showBottom);
   }

   public EndCrystal(WorldBase level, double x, double y, double z) {
      this(EntityType.END_CRYSTAL, level);
      this.setPos(x, y, z);
   }

   /**
    * In NBT, type 10 is a compound and type 1 is a byte. A missing or mistyped key leaves the
    * default in place: no target, and bottom shown.
    */
   @Override
protected void readAdditionalSaveData(CompoundTag tag) {
      if (tag.contains("BeamTarget", 10)) {
         this.setBeamTarget(NbtUtils.readBlockPos(tag.getCompound("BeamTarget")));
      }

      if (tag.contains("ShowBottom", 1)) {
         this.setShowBottom(tag.getBoolean("ShowBottom"));
      }

   }

   @Override
protected void addAdditionalSaveData(CompoundTag tag) {
      // The key is left out when there is no target, and loading then keeps the empty default.
      if (this.getBeamTarget() != null) {
         tag.put("BeamTarget", NbtUtils.writeBlockPos(this.getBeamTarget()));
      }

      tag.putBoolean("ShowBottom", this.isShowBottom());
   }

   @Override
   public Packet<?> getAddEntityPacket() {
      return new SpawnEntityPacket(this);
   }

   public boolean isShowBottom() {
      return this.getEntityData().get(showBottomKey);
   }

   @Override
public void tick() {
      ++this.tickCount;
      if (((WorldBase)this.fields[26]) instanceof ServerWorld) {
         BlockPos blockpos = this.blockPosition();
         // Fire is placed only while the server has a dragon fight and only into air, so an
         // existing block is never replaced.
         if (((ServerWorld)((WorldBase)this.fields[26])).getDragonFight() != null && ((WorldBase)this.fields[26]).getBlockState(blockpos).isAir()) {
            ((WorldBase)this.fields[26]).setBlockAndUpdate(blockpos, BaseFireBlock.getFireBlockState((WorldBase)this.fields[26], blockpos));
         }
      }

   }

   private void notifyBlockEvent(DamageSource source) {
      if (((WorldBase)this.fields[26]) instanceof ServerWorld) {
         EndDragonFight endercragontype = ((ServerWorld)((WorldBase)this.fields[26])).getDragonFight();
         if (endercragontype != null) {
            endercragontype.onCrystalDestroyed(this, source);
         }
      }

   }

   @Override
public boolean hurt(DamageSource source, float amount) {
      if (this.isInvulnerableTo(source)) {
         return false;
      } else if (source.getEntity() instanceof DragonEntity) {
         return false;
      } else {
         // Only the server acts here, and only while the Boolean in fields[18] is false. The
         // method still returns true on the client.
         if (!(Boolean)this.fields[18] && !((WorldBase)this.fields[26]).isClientSide) {
            this.remove();
            // Explodes with power 6 and block destruction. This is skipped when the source is
            // itself an explosion, so a crystal hit by another blast is removed without a blast of
            // its own.
            if (!source.isExplosion()) {
               ((WorldBase)this.fields[26]).explode((Entity)null, this.getX(), this.getY(), this.getZ(), 6.0F, Explosion.BlockInteraction.DESTROY);
            }

            this.notifyBlockEvent(source);
         }

         return true;
      }
   }

   @Override
public boolean canChangeDimension() {
      return true;
   }

   @Override
   public boolean shouldRenderAtSqrDistance(double distance) {
      // Having a beam target lets the crystal pass this check at any distance.
      return super.shouldRenderAtSqrDistance(distance) || this.getBeamTarget() != null;
   }

   @Override
   protected boolean isPushedByFluid() {
      return false;
   }
}
