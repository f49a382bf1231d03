/*
 * Sends a mob to a matching block with two air blocks above it, then bobs the mob over that block
 * until the block is removed. canStart checks the mob-griefing rule of the world held in
 * entityFields[26], then a cooldown. tick counts ticks only while the target is reached and a
 * matching block lies at or beside the mob. Once ticks passes 60 it removes that block, and start
 * resets the count for each run.
 */
package game.entity;

import java.util.Random;

public class BloomGoal extends MoveToBlockGoal {
	  private int ticks;

	   private final LivingEntity4 mob2;

	   @Override
	   protected boolean isValidTarget(RegionView levelReader, BlockPos pos) {
	      // Shifting by 4 turns block coordinates into chunk coordinates with floor rounding, so
	      // x=37 gives chunk 2 and x=-1 gives chunk -1. When no chunk comes back, the position is
	      // rejected.
	      ChunkAccess chunkAccess = levelReader.getChunkNullable(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, false);
	      if (chunkAccess == null) {
	         return false;
	      } else {
	         return chunkAccess.getBlockState(pos).isSameBlock(block) && chunkAccess.getBlockState(pos.up()).isAir() && chunkAccess.getBlockState(pos.up(2)).isAir();
	      }
	   }

	   @Override
	   public void start() {
	      super.start();
	      this.ticks = 0;
	   }

	   private final Block block;

	   /**
	    * Checks the mob's own position first, then below, west, east, north, south and two below,
	    * and returns the first match or null.
	    */
	   private BlockPos findNearbyBlock(BlockPos pos, BlockCollisionView levelReader) {
	      if (levelReader.getBlockState(pos).isSameBlock(block)) {
	         return pos;
	      } else {
	         BlockPos[] blockPoss = new BlockPos[]{pos.down(), pos.west(), pos.east(), pos.north(), pos.south(), pos.down().down()};

	         for (BlockPos blockPos2 : blockPoss) {
	            if (levelReader.getBlockState(blockPos2).isSameBlock(block)) {
	               return blockPos2;
	            }
	         }

	         return null;
	      }
	   }

	public void onPlace(WorldBase level, BlockPos pos) {
	}

	@Override
	public boolean canStart() {
	      // While cooldown is positive, each call only counts it down, so a cooldown of 3 makes
	      // the next three calls return false.
	      if (!((WorldBase) this.mob2.entityFields[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING)) {
	         return false;
	      } else if (this.cooldown > 0) {
	         --this.cooldown;
	         return false;
	      } else if (this.hasReachableTarget()) {
	         this.cooldown = 20;
	         return true;
	      } else {
	         this.cooldown = this.getNextMoveDelay(this.mob);
	         return false;
	      }
	   }

	public BloomGoal(Block block, MovingEntity mob, double speed, int verticalRange) {
		super(mob, speed, 24, verticalRange);
		this.block = block;
		this.mob2 = mob;
	}

	   private boolean hasReachableTarget() {
		   return this.target != null && this.isValidTarget(((WorldBase) this.mob.entityFields[26]), this.target) ? true : this.findReachableTarget();
		   }

	public void spawnSparkle(WorldView levelAccessor, BlockPos pos) {

	}

	@Override
	public void tick() {
      super.tick();
      WorldBase level = (WorldBase) mob2.entityFields[26];
      BlockPos blockposition2 = this.findNearbyBlock(mob2.blockPosition(), level);
   	  Random random = mob2.getRandom();

	if (this.hasReachedTarget() && blockposition2 != null) {
		if (this.ticks > 0) {
			Vec3 vec3d = mob2.getDeltaMovement();

			// Particle offsets are (nextFloat - 0.5) * 0.08, so each axis falls within -0.04 to
			// 0.04.
			double d0 = 0.08;
			mob2.setDeltaMovement(vec3d.x, 0.3D, vec3d.z);
			if (!level.isClientSide) {

				((ServerWorld) level).sendParticles(new ParticleOptions(CodecHolder.ITEM, new ItemStack(Items.BONE_MEAL)), (double) blockposition2.getX() + 0.5D, (double) blockposition2.getY() + 0.7D, (double) blockposition2.getZ() + 0.5D, 3, (random.nextFloat() - 0.5D) * d0, (random.nextFloat() - 0.5D) * d0, (random.nextFloat() - 0.5D) * d0, 0.15000000596046448D);
			}
		}

		// On even ticks the -0.3 set here overrides the 0.3 set above, so tick 1 moves up and tick
		// 2 moves down. Sparkles come on ticks 0, 6, 12 and so on.
		if (this.ticks % 2 == 0) {
			Vec3 vec3d = mob2.getDeltaMovement();
			mob2.setDeltaMovement(vec3d.x, -0.3D, vec3d.z);
			if (this.ticks % 6 == 0) {
				this.spawnSparkle(level, target);
			}
		}

		// First true at ticks 61. The removal runs on both sides, while the smoke and onPlace run
		// only off the client.
		if (this.ticks > 60) {
			level.removeBlock(blockposition2, false);
			if (!level.isClientSide) {
				for (int i = 0; i < 20; ++i) {
					double d0 = random.nextGaussian() * 0.02D;
					double d1 = random.nextGaussian() * 0.02D;
					double d2 = random.nextGaussian() * 0.02D;


					((ServerWorld) level).sendParticles(CodecHolder.SMOKE, (double) blockposition2.getX() + 0.5D, (double) blockposition2.getY(), (double) blockposition2.getZ() + 0.5D, 1, d0, d1, d2, 0.15000000596046448D);
				}

				this.onPlace(level, blockposition2);
			}
		}

		++this.ticks;
	}
   }

	@Override
	public void stop() {
	      super.stop();
	      this.mob2.entityFields[7] = 1.0F;
	   }


}
