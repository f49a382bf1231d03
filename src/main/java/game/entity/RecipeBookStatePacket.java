/*
 * Network packet carrying a command block's settings: position, command text, mode and three
 * flags. write sends them in the order position, command, mode, flag byte, and read takes them
 * back in that order. handle and accept both pass the packet to
 * TagVisitor.visitRecipeBookStatePacket. Several getters return these settings under other names,
 * e.g. getCategory gives the position and isBookOpen gives the track-output flag.
 */
package game.entity;

import java.io.IOException;

public class RecipeBookStatePacket implements PacketCodec<TagVisitor> {
    private boolean trackOutput;

    private String command;
    private BlockPos pos;
    private boolean conditional;


    public String getRecipeId() {
        return this.command;
    }

    /**
     * Leaves every field unset; read fills them from a buffer.
     */
    public RecipeBookStatePacket() {
    }

    private CommandBlockEntity.Mode mode;

    public CommandBlockEntity.Mode getRecipeType() {
        return mode;
    }

    public BlockPos getCategory() {
        return pos;
    }

    public boolean isFilteringCraftable() {
        return conditional;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // The field order here must match read exactly, since the buffer carries no field names.
        buf.writeBlockPos(pos);
        buf.writeUtf(this.command);
        buf.writeEnum(this.mode);
        // the three flags are packed into a single byte
        int i = 0;
        // Bits are 1 track output, 2 conditional, 4 automatic; e.g. track output plus automatic
        // writes 5.
        if (this.trackOutput) {
            i |= 1;
        }
        if (this.conditional) {
            i |= 2;
        }
        if (this.automatic) {
            i |= 4;
        }
        buf.writeByte(i);
    }

    public boolean isFurnaceFiltering() {
        return this.automatic;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.pos = buf.readBlockPos();
        // Command text is accepted up to 32767 characters.
        this.command = buf.readUtf(32767);
        this.mode = buf.readEnum(CommandBlockEntity.Mode.class);
        byte b = buf.readByte();
        // Each flag is tested on its own bit, so e.g. a byte of 6 yields conditional and automatic
        // with track output off.
        this.trackOutput = (b & 1) != 0;
        this.conditional = (b & 2) != 0;
        this.automatic = (b & 4) != 0;
    }

    @Override
    public void handle(TagVisitor handler) {
        handler.visitRecipeBookStatePacket(this);
    }

    @Override
    public void accept(TagVisitor handler) {
        this.handle(handler);
    }

    public boolean isBookOpen() {
        return this.trackOutput;
    }

    public RecipeBookStatePacket(BlockPos pos, String command, CommandBlockEntity.Mode mode, boolean trackOutput, boolean conditional, boolean automatic) {
        this.pos = pos;
        this.command = command;
        this.trackOutput = trackOutput;
        this.conditional = conditional;
        this.automatic = automatic;
        this.mode = mode;
    }
    private boolean automatic;

    // the command block's settings under the names the server's handler reads them by

    public BlockPos getPos() {
        return this.getCategory();
    }

    public String getCommand() {
        return this.getRecipeId();
    }

    public CommandBlockEntity.Mode getMode() {
        return this.getRecipeType();
    }

    public boolean isTrackOutput() {
        return this.isBookOpen();
    }

    public boolean isConditional() {
        return this.isFilteringCraftable();
    }

    public boolean isAutomatic() {
        return this.isFurnaceFiltering();
    }
}
