/*
 * A hanging painting whose variant sets its width and height. The variant is saved and loaded by
 * registry key, along with a horizontal facing index. Placing one without a variant tries every
 * registered variant at the given facing, keeps those that can survive there and picks at random
 * among the largest by area. The variant-taking constructor runs that search and then overrides
 * the result. Movement snaps to block positions.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class PaintingEntity extends HangingEntity {

   /**
    * Null is read by getWidth and getHeight as a 1 by 1 painting.
    */
   public PaintingVariant motive;

   public PaintingEntity(EntityType<? extends PaintingEntity> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public void writeNbt(CompoundTag tag) {
      tag.putString("Motive", Registry3.PAINTING_VARIANT.getKey(this.motive).toString());
      // Only the horizontal index is stored, and readNbt turns it back into a direction with
      // from2DDataValue.
      tag.putByte("Facing", (byte)this.facing.getHorizontalIndex());
      super.writeNbt(tag);
   }

   public PaintingEntity(WorldBase level, BlockPos pos, Direction2 direction) {
      super(EntityType.PAINTING, level, pos);
      List<PaintingVariant> list = Lists.newArrayList();
      int i = 0;

      for(PaintingVariant paintingvariant : Registry3.PAINTING_VARIANT) {
         // Each variant is set and the direction reapplied before canSurviveHere runs, so the
         // check runs with this variant in place.
         this.motive = paintingvariant;
         this.setDirection(direction);
         if (this.canSurviveHere()) {
            list.add(paintingvariant);
            int j = paintingvariant.getHeight() * paintingvariant.getWidth();
            if (j > i) {
               i = j;
            }
         }
      }

      // If fitting variants have areas 1, 2 and 4, then i is 4 and only the area-4 variants remain
      // for the random pick. If none fit, motive stays as the last variant tried.
      if (!list.isEmpty()) {
         // keep only the largest variants that fit
         Iterator<PaintingVariant> iterator = list.iterator();

         while(iterator.hasNext()) {
            PaintingVariant paintingvariant1 = iterator.next();
            if (paintingvariant1.getHeight() * paintingvariant1.getWidth() < i) {
               iterator.remove();
            }
         }

         this.motive = list.get(this.random.nextInt(list.size()));
      }

      // This reruns for the chosen motive, since the loop last ran it with whichever variant came
      // last.
      this.setDirection(direction);
   }

   public PaintingEntity(WorldBase level, BlockPos pos, Direction2 direction, PaintingVariant paintingVariant) {
      this(level, pos, direction);
      this.motive = paintingVariant;
      this.setDirection(direction);
   }

   @Override
   public int getWidth() {
      return this.motive == null ? 1 : this.motive.getWidth();
   }

   @Override
   public int getHeight() {
      return this.motive == null ? 1 : this.motive.getHeight();
   }

   @Override
   public void killAndDrop(Entity entity) {
      // The break sound plays whenever drops are enabled. The item is skipped only when the
      // breaker is an Animal whose abilities have instabuild set.
      if (this.level().getDimensionStorage().getBoolean(GameRules.DO_ENTITY_DROPS)) {
         this.playSound(SoundEvents.PAINTING_BREAK, 1.0F, 1.0F);
         if (entity instanceof Animal && ((Animal) entity).getAbilities().instabuild) {
            return;
         }

         this.dropItem(Items.PAINTING);
      }

   }

   @Override
   public void playPlacementSound() {
      this.playSound(SoundEvents.PAINTING_PLACE, 1.0F, 1.0F);
   }

   @Override
   public void moveRelative(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      // Offsets the block position by the requested change from the current coordinates and places
      // the entity at that integer corner; yaw, pitch, steps and teleport are ignored.
      BlockPos blockpos = this.blockPos.add(x - this.getX(), y - this.getY(), z - this.getZ());
      this.setPosition((double)blockpos.getX(), (double)blockpos.getY(), (double)blockpos.getZ());
   }

   @Override
   public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch)
   {
      this.setPosition(x, y, z);
   }

   @Override
   public void readNbt(CompoundTag tag) {
      this.motive = Registry3.PAINTING_VARIANT.get(ResourceLocation.parse(tag.getString("Motive")));
      this.facing = Direction2.from2DDataValue(tag.getByte("Facing"));
      super.readNbt(tag);
      // Facing is applied again after super.readNbt so that the loaded motive and direction take
      // effect together.
      this.setDirection(this.facing);
   }

   @Override
   public PacketCodec<?> createSpawnPacket() {
      return new EntityAddPacket(this);
   }
}
