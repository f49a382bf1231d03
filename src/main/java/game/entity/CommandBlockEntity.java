/*
 * Stores a command block's three flags and its CommandBlockLogic, and writes both to NBT.
 * setAutomatic and onModeSwitch call scheduleRun, which first evaluates the condition with
 * markTriggered and then schedules a block tick one tick ahead. getMode and isAutoRunning read the
 * current block state, so they follow the block in place and not stored fields.
 */
package game.entity;

/**
 * The command block's entity: its command logic, whether it is powered, whether it runs without
 * power (auto), and whether the condition of a conditional block was met when it was last
 * triggered. The block it stands in decides the mode: chain blocks run in sequence, repeating
 * blocks every tick, plain blocks on a redstone pulse.
 */
public class CommandBlockEntity extends BlockEntity {
   private boolean powered;
   private boolean auto;
   private boolean conditionMet;
   /**
    * The inner logic runs as this block. Its position is the block centre, its level is this
    * entity's level cast to ServerWorld, and syncToMinecart marks this entity changed.
    */
   private final CommandBlockLogic commandBlock = new CommandBlockLogic() {
      @Override
      public ServerWorld getLevel() {
         return (ServerWorld)CommandBlockEntity.this.level;
      }

      @Override
      public CommandSourceStack createPacket() {
         // The source uses the logic's own name both as a string and as a component, with no
         // entity attached.
         return new CommandSourceStack(this, this.getPositionVec(), Point.ZERO, this.getLevel(), 2, this.getName().getString(), this.getName(), this.getLevel().getServer(), (Entity)null);
      }

      @Override
      public Vec3 getPositionVec() {
         return Vec3.atCenterOf(CommandBlockEntity.this.worldPosition);
      }

      @Override
      public void syncToMinecart() {
         CommandBlockEntity.this.setChanged();
      }
   };

   public CommandBlockEntity() {
      super(BlockEntityType.COMMAND_BLOCK);
   }

   public CommandBlockLogic getCommandBlock() {
      return this.commandBlock;
   }

   public boolean isPowered() {
      return this.powered;
   }

   public void setPowered(boolean powered) {
      this.powered = powered;
   }

   public boolean isAlwaysActive() {
      return this.auto;
   }

   public void setAuto(boolean auto) {
      this.auto = auto;
   }

   /**
    * Set from the editor: a block switched to always active that is not powered starts at once.
    */
   public void setAutomatic(boolean auto) {
      boolean wasAuto = this.auto;
      this.auto = auto;
      // Schedules only on a change from false to true, and only while unpowered, once the entity
      // has a level, and never for chain (SEQUENCE) blocks.
      if (!wasAuto && auto && !this.powered && this.level != null && this.getMode() != CommandBlockEntity.Mode.SEQUENCE) {
         this.scheduleRun();
      }
   }

   public void onModeSwitch() {
      if (this.isAlwaysActive()) {
         this.scheduleRun();
      }
   }

   private void scheduleRun() {
      this.markTriggered();
      // markTriggered runs first, so conditionMet is already updated when the tick is queued. This
      // needs level to be set.
      this.level.getBlockTickList().scheduleTick(this.worldPosition, this.getBlockState().getBlock(), 1);
   }

   /**
    * Whether the block stands as a conditional one.
    */
   public boolean isAutoRunning() {
      return this.getBlockState().get(CommandBlock.CONDITIONAL);
   }

   /**
    * Whether the condition was met at the last trigger; always so for a block that is not
    * conditional.
    */
   public boolean isConditional() {
      return this.conditionMet;
   }

   /**
    * A conditional block may run only when the command block behind it succeeded.
    */
   public boolean markTriggered() {
      this.conditionMet = true;
      if (this.isAutoRunning()) {
         // Looks at the neighbour opposite FACING: a block facing north checks the block to its
         // south. The condition holds only if that neighbour is a command block whose last run had
         // at least one success.
         BlockPos behind = this.worldPosition.relative(this.getBlockState().get(CommandBlock.FACING).getOpposite());
         BlockEntity blockEntity = this.level.getTileEntity(behind);
         this.conditionMet = blockEntity instanceof CommandBlockEntity && ((CommandBlockEntity)blockEntity).getCommandBlock().getSuccessCount() > 0;
      }

      return this.conditionMet;
   }

   public CommandBlockEntity.Mode getMode() {
      BlockStateImpl state = this.getBlockState();
      if (state.is(Blocks.CHAIN_COMMAND_BLOCK)) {
         return CommandBlockEntity.Mode.SEQUENCE;
      }

      return state.is(Blocks.REPEATING_COMMAND_BLOCK) ? CommandBlockEntity.Mode.AUTO : CommandBlockEntity.Mode.REDSTONE;
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      super.writeNbt(tag);
      this.commandBlock.save(tag);
      tag.putBoolean("powered", this.powered);
      tag.putBoolean("conditionMet", this.conditionMet);
      tag.putBoolean("auto", this.auto);
      return tag;
   }

   @Override
   public void readNbt(BlockState state, CompoundTag tag) {
      super.readNbt(state, tag);
      this.commandBlock.load(tag);
      this.powered = tag.getBoolean("powered");
      this.conditionMet = tag.getBoolean("conditionMet");
      this.auto = tag.getBoolean("auto");
   }

   public enum Mode {
      SEQUENCE,
      AUTO,
      REDSTONE;
   }
}
