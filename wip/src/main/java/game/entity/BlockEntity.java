package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The data that a block keeps beside its state at one position (a chest's items, a sign's text).
 * The level and the position stand under two names each (level and world, worldPosition and pos);
 * setLevelAndPosition and setPosition keep both names on the same value.
 */
public abstract class BlockEntity {
   protected static final Logger LOGGER = LogManager.getLogger();
   private final BlockEntityType<?> type;
   protected WorldBase level;
   protected WorldBase world;
   protected BlockPos worldPosition = BlockPos.ZERO;
   protected BlockPos pos = BlockPos.ZERO;
   protected boolean remove;
   private BlockStateImpl blockState;

   public BlockEntity(BlockEntityType<?> type) {
      this.type = type;
   }

   public WorldBase getLevel() {
      return this.level;
   }

   public void setLevelAndPosition(WorldBase level, BlockPos pos) {
      this.level = level;
      this.world = level;
      this.setPosition(pos);
   }

   public void setPosition(BlockPos pos) {
      this.worldPosition = pos.toImmutable();
      this.pos = this.worldPosition;
   }

   public boolean hasLevel() {
      return this.level != null;
   }

   /**
    * Reads the position; a subclass reads its own data after calling this.
    */
   public void load(BlockStateImpl state, CompoundTag tag) {
      this.setPosition(new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")));
   }

   /**
    * Writes the type's id and the position; a subclass writes its own data after calling this.
    */
   public CompoundTag save(CompoundTag tag) {
      ResourceLocation id = Registry3.BLOCK_ENTITY_TYPE.getKey(this.getType());
      if (id == null) {
         throw new RuntimeException(this.getClass() + " is missing a mapping! This is a bug!");
      } else {
         tag.putString("id", id.toString());
         tag.putInt("x", this.worldPosition.getX());
         tag.putInt("y", this.worldPosition.getY());
         tag.putInt("z", this.worldPosition.getZ());
         return tag;
      }
   }

   public CompoundTag getUpdateTag() {
      return this.save(new CompoundTag());
   }

   /**
    * Marks the data as changed: the cached block state is read again from the level.
    */
   public void setChanged() {
      if (this.level != null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
      }
   }

   public BlockPos getBlockPos() {
      return this.worldPosition;
   }

   public BlockStateImpl getBlockState() {
      if (this.blockState == null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
      }

      return this.blockState;
   }

   public void clearCache() {
      this.blockState = null;
   }

   public BlockEntityType<?> getType() {
      return this.type;
   }

   public boolean triggerEvent(int id, int param) {
      return false;
   }

   public boolean isRemoved() {
      return this.remove;
   }

   public void setRemoved() {
      this.remove = true;
   }

   public void clearRemoved() {
      this.remove = false;
   }

   public double getRenderDistance() {
      return 64.0D;
   }
}
