/*
 * Holds the data kept at one block position and stores it in a compound tag through two chains of
 * methods, one for reading and one for writing. Each chain ends in a base step that handles the
 * position and the type id. The block state at the position is cached lazily from the level;
 * clearCache drops it and setChanged refreshes it. A removed flag is set by setRemoved and reset
 * by clearRemoved. The level must be set through setLevelAndPosition before getBlockState can read
 * from it.
 */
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
      // pos is then set to the same object, so both names agree after this call.
      this.worldPosition = pos.toImmutable();
      this.pos = this.worldPosition;
   }

   public boolean hasLevel() {
      return this.level != null;
   }

   /**
    * A block entity of the type named under "id", read from the tag; null when no type has that
    * name.
    */
   public static BlockEntity loadStatic(BlockStateImpl state, CompoundTag tag) {
      String id = tag.getString("id");
      return Registry3.BLOCK_ENTITY_TYPE.getOptional(new ResourceLocation(id)).map((type) -> {
         BlockEntity blockEntity = type.create();
         // create may give null. Then load is skipped and null comes back without the warning,
         // which only an unknown id logs.
         if (blockEntity != null) {
            blockEntity.load(state, tag);
         }
         return blockEntity;
      }).orElseGet(() -> {
         LOGGER.warn("Skipping block entity with id {}", id);
         return null;
      });
   }

   /** Reports a block entity whose type no longer fits the block it stands in. */
   public void logInvalidState() {
      LOGGER.warn("Block entity {} at {} does not fit {}; it is not ticked", Registry3.BLOCK_ENTITY_TYPE.getKey(this.getType()), this.getBlockPos(), this.getBlockState());
   }

   public void fillCrashReport(CrashReportCategory category) {
      // The name detail is a supplier, evaluated only when it is called. It appends the runtime
      // class name after the registry key.
      category.setDetail("Name", () -> Registry3.BLOCK_ENTITY_TYPE.getKey(this.getType()) + " // " + this.getClass().getCanonicalName());
      category.setDetail("Position", this.getBlockPos());
   }

   /** Turns what this block entity keeps by direction; the base keeps nothing of the kind. */
   public void mirror(Mirror mirror) {
   }

   /** Turns what this block entity keeps by direction; the base keeps nothing of the kind. */
   public void rotate(BlockRotation rotation) {
   }

   /** Empties what this block entity holds; the base holds nothing. */
   public void clearContent() {
   }

   /**
    * Reading stands under several names (load, readNbt, readFromNBT, readAdditional,
    * readAdditionalData); each hands on to the next, and the last reads the position. A subclass
    * overrides one of them and calls the same name on super, so every override on the way runs.
    */
   public void load(BlockStateImpl state, CompoundTag tag) {
      this.readNbt(state, tag);
   }

   public void readNbt(BlockStateImpl state, CompoundTag tag) {
      // The cast picks the BlockState overload. Without it, this call would resolve to this same
      // method and recurse without end.
      this.readNbt((BlockState)state, tag);
   }

   public void readNbt(BlockState state, CompoundTag tag) {
      // Here state has the static type BlockState, so this calls load(BlockState, tag), not the
      // BlockStateImpl version at the start of the chain.
      this.load(state, tag);
   }

   public void load(BlockState state, CompoundTag tag) {
      this.readFromNBT(state, tag);
   }

   public void readFromNBT(BlockState state, CompoundTag tag) {
      this.readAdditional(state, tag);
   }

   public void readAdditional(BlockState state, CompoundTag tag) {
      // Cast back down because readAdditionalData takes only a BlockStateImpl.
      this.readAdditionalData((BlockStateImpl)state, tag);
   }

   public void readAdditionalData(BlockStateImpl state, CompoundTag tag) {
      // Only the coordinates are read here; loadStatic has already used the id to choose the type.
      this.setPosition(new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")));
   }

   /**
    * Writing stands under several names in the same way (save, writeNbt, writeToNBT,
    * writeAdditional, writeAdditionalData, saveAdditional); the last writes the type's id and the
    * position.
    */
   public CompoundTag save(CompoundTag tag) {
      return this.writeNbt(tag);
   }

   public CompoundTag writeNbt(CompoundTag tag) {
      return this.writeToNBT(tag);
   }

   public CompoundTag writeToNBT(CompoundTag tag) {
      return this.writeAdditional(tag);
   }

   public CompoundTag writeAdditional(CompoundTag tag) {
      return this.writeAdditionalData(tag);
   }

   public CompoundTag writeAdditionalData(CompoundTag tag) {
      return this.saveAdditional(tag);
   }

   public CompoundTag saveAdditional(CompoundTag tag) {
      ResourceLocation id = Registry3.BLOCK_ENTITY_TYPE.getKey(this.getType());
      // loadStatic needs the id to recreate the entity, so an unregistered type makes the save
      // throw rather than write a tag that cannot be read back.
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
      // Runs the full save chain into a fresh tag, so the data that subclass overrides write goes
      // into the update as well.
      return this.save(new CompoundTag());
   }

   /**
    * Marks the data as changed: the cached block state is read again from the level.
    */
   public void setChanged() {
      // Without a level nothing is refreshed, and the cached state, which may be null, stays as it
      // was.
      if (this.level != null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
      }
   }

   /** Adds what identifies the block entity to a crash report: its type, where it is and the block there. */
   public void fillCrashReportCategory(CrashReportCategory category) {
      // Unlike fillCrashReport, this formats the location and adds the block state. That state is
      // read from the level if nothing is cached.
      category.setDetail("Name", BlockEntityType.getKey(this.getType()));
      category.setDetail("Location", CrashReportCategory.formatLocation(this.getBlockPos()));
      category.setDetail("Block", this.getBlockState());
   }

   public BlockPos getBlockPos() {
      return this.worldPosition;
   }

   public BlockPos getPos() {
      return this.worldPosition;
   }

   public WorldBase getWorld() {
      return this.level;
   }

   public BlockStateImpl getBlockState() {
      // The first call after construction or after clearCachedBlockInfo reads from the level,
      // which must be set by then or this throws a NullPointerException.
      if (this.blockState == null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
      }

      return this.blockState;
   }

   public BlockStateImpl getCachedState() {
      return this.getBlockState();
   }

   public BlockStateImpl getProperties() {
      return this.getBlockState();
   }

   public void clearCache() {
      this.clearCachedBlockInfo();
   }

   public void clearCachedBlockInfo() {
      // The next getBlockState reads the state from the level again.
      this.blockState = null;
   }

   public BlockEntityType<?> getType() {
      return this.type;
   }

   public boolean triggerEvent(int id, int param) {
      return this.receiveClientEvent(id, param);
   }

   public boolean receiveClientEvent(int id, int param) {
      return false;
   }

   /**
    * Null: a block entity without data for the client sends no update packet.
    */
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return null;
   }

   public boolean shouldSync() {
      return false;
   }

   public boolean hasComparatorOutput() {
      return false;
   }

   public boolean onlyOpCanSetNbt() {
      return false;
   }

   public boolean isRemoved() {
      return this.remove;
   }

   public void setRemoved() {
      this.invalidate();
   }

   public void invalidate() {
      // Only sets the flag that isRemoved reads; clearRemoved undoes it.
      this.remove = true;
   }

   public void clearRemoved() {
      this.remove = false;
   }

   public double getRenderDistance() {
      return this.getMaxRenderDistance();
   }

   public double getMaxRenderDistance() {
      return 64.0D;
   }
}
