/*
 * Minecart entity that carries command-block behaviour through an inner CommandLogic bound to the
 * enclosing cart. The command text and last output are mirrored into synced entity data. Changes
 * coming from the logic are pushed out by syncToMinecart, and changes arriving through the data
 * keys are pushed back by notifyDataManagerChange. Saving and loading go through the logic's own
 * save and load, after which the synced values are refreshed from it. Activator rails run the
 * command when powered, with a minimum gap in ticks between runs.
 */
package game.entity;

public class MinecartCommandBlock extends AbstractMinecart
{
    /**
     * Synced keys for the command string and the last output text. They are given default values
     * in entityInit and kept in step with commandLogic.
     */
    static final EntityDataKey<String> COMMAND = SynchedEntityData.defineId(MinecartCommandBlock.class, PacketCodecs.string);
    static final EntityDataKey<TextComponent> LAST_OUTPUT = SynchedEntityData.defineId(MinecartCommandBlock.class, PacketCodecs.textComponent);
    private final CommandBlockLogic commandLogic = new MinecartCommandBlock.CommandLogic();
    /**
     * Holds the slot 19 value from the last activator-rail run. It starts at zero, and it is
     * compared against the current slot value to space out runs.
     */
    private int ticksSinceOutput;

    public MinecartCommandBlock(EntityType<? extends MinecartCommandBlock> type, WorldBase world)
    {
        super(type, world);
    }

    public MinecartCommandBlock(WorldBase world, double x, double y, double z)
    {
        super(EntityType.COMMAND_BLOCK_MINECART, world, x, y, z);
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Defaults are an empty command and an empty literal output. define must run before any
        // set or get on these keys.
        this.getEntityData().define(COMMAND, "");
        this.getEntityData().define(LAST_OUTPUT, LiteralComponent.EMPTY);
    }

    @Override
    public AbstractMinecart.Type2 getMinecartType()
    {
        return AbstractMinecart.Type2.COMMAND_BLOCK;
    }

    @Override
    public boolean isCommandBlock()
    {
        return true;
    }

    @Override
    public BlockStateImpl getDefaultDisplayTile()
    {
        return Blocks2.COMMAND_BLOCK.getDefaultState();
    }

    @Override
    protected void writeAdditional(CompoundTag compound)
    {
        super.writeAdditional(compound);
        this.commandLogic.save(compound);
    }

    @Override
    protected void readAdditional(CompoundTag compound)
    {
        super.readAdditional(compound);
        this.commandLogic.load(compound);
        // After load, the loaded command and output are copied into synced data, so the data keys
        // match the saved values rather than the defaults.
        this.getEntityData().set(COMMAND, this.getCommandBlockLogic().getCommand());
        this.getEntityData().set(LAST_OUTPUT, this.getCommandBlockLogic().getLastOutput());
    }

    @Override
    public InteractionResult processInitialInteract(Animal player, Hand hand)
    {
        return this.commandLogic.usedBy(player);
    }

    @Override
    public void notifyDataManagerChange(EntityDataKey<?> key)
    {
        super.notifyDataManagerChange(key);

        // Incoming LAST_OUTPUT updates are written into the logic, and any Throwable from that
        // call is caught and dropped. COMMAND updates are written without a catch.
        if (LAST_OUTPUT.equals(key))
        {
            try
            {
                this.commandLogic.setLastOutput(this.getEntityData().get(LAST_OUTPUT));
            }
            catch (Throwable ignored)
            {
            }
        }
        else if (COMMAND.equals(key))
        {
            this.commandLogic.setCommand(this.getEntityData().get(COMMAND));
        }
    }

    public CommandBlockLogic getCommandBlockLogic()
    {
        return this.commandLogic;
    }

    @Override
    public void onActivatorRail(int y, int x, int z, boolean powered)
    {
        // Runs only while powered, and only when slot 19 minus the stored value is at least 4.
        // Example: if slot 19 is 100 and the stored value is 97, the difference is 3 and nothing
        // runs; at 101 it runs and stores 101.
        if (powered && ((Integer) this.dataSlots[19]).intValue() - this.ticksSinceOutput >= 4)
        {
            this.getCommandBlockLogic().runCommand((WorldBase) this.dataSlots[26]);
            this.ticksSinceOutput = (Integer) this.dataSlots[19];
        }
    }

    /**
     * Inner, non-static class, so every method reaches the cart's position, rotation, display name
     * and slot 26 through MinecartCommandBlock.this.
     */
    public class CommandLogic extends CommandBlockLogic {
        @Override
        public ServerWorld getLevel() {
            return (ServerWorld)MinecartCommandBlock.this.dataSlots[26];
        }

        @Override
        public CommandSourceStack createPacket() {
            // Builds the command source from the cart's current position and rotation, the world
            // cast from slot 26, the logic's name, the cart's display name and the cart itself.
            return new CommandSourceStack(this, MinecartCommandBlock.this.position(), MinecartCommandBlock.this.rotation(), this.getLevel(), 2, this.getName().getString(), MinecartCommandBlock.this.getDisplayName(), this.getLevel().getServer(), MinecartCommandBlock.this);
        }

        @Override
        public Vec3 getPositionVec() {
            return MinecartCommandBlock.this.position();
        }

        public MinecartCommandBlock getOuterMinecart() {
            return MinecartCommandBlock.this;
        }

        @Override
        public void syncToMinecart() {
            // Pushes the logic's current command and output into the cart's synced data, which is
            // the opposite direction from notifyDataManagerChange.
            MinecartCommandBlock.this.getEntityData().set(MinecartCommandBlock.COMMAND, this.getCommand());
            MinecartCommandBlock.this.getEntityData().set(MinecartCommandBlock.LAST_OUTPUT, this.getLastOutput());
        }
    }
}
