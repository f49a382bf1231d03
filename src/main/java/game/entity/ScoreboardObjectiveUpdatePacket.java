/*
 * Carries an objective change over the network: the name and mode always, the display name and
 * render type only for modes 0 and 2. The empty constructor is for decoding through read; the
 * other copies an objective's current state for sending. accept hands the packet to the visitor's
 * handler.
 */
package game.entity;

import java.io.IOException;

/**
 * Adds (mode 0), removes (mode 1) or changes (mode 2) a scoreboard objective.
 */
public class ScoreboardObjectiveUpdatePacket implements PacketCodec<PacketVisitor> {
    private String name;
    private TextComponent displayName;
    private StatBase.RenderType renderType;
    private int mode;

    /**
     * Every field stays unset until read fills it in.
     */
    public ScoreboardObjectiveUpdatePacket() {
    }

    public ScoreboardObjectiveUpdatePacket(ScoreEntry objective, int mode) {
        this.name = objective.getName();
        this.displayName = objective.getDisplayName();
        this.renderType = objective.getRenderType();
        this.mode = mode;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // The fields are read in the order write puts them: name, mode, then the optional pair.
        // Any other order misreads every later field.
        this.name = buf.readUtf(16);
        this.mode = buf.readByte();
        // Mode 1 carries only the name, so a decoded removal packet has null displayName and
        // renderType.
        if (this.mode == 0 || this.mode == 2) {
            this.displayName = buf.readComponent();
            this.renderType = buf.readEnum(StatBase.RenderType.class);
        }
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeUtf(this.name);
        buf.writeByte(this.mode);
        // Uses the same mode test as read, so a mode 1 packet never writes the display name and
        // render type that its reader would not read.
        if (this.mode == 0 || this.mode == 2) {
            buf.writeComponent(this.displayName);
            buf.writeEnum(this.renderType);
        }
    }

    @Override
    public void accept(PacketVisitor visitor) {
        // The visitor picks the handling for this packet type.
        visitor.handleScoreboardObjectiveUpdate(this);
    }

    public String getName() {
        return this.name;
    }

    public TextComponent getDisplayName() {
        return this.displayName;
    }

    public StatBase.RenderType getRenderType() {
        return this.renderType;
    }

    public int getMode() {
        return this.mode;
    }
}
