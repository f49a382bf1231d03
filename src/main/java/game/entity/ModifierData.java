/*
 * Packet payload made of an optional group of three doubles, an optional pair of floats and a
 * boolean flag carried in one byte. Each subclass chooses which groups exist. It writes its
 * doubles, then its floats, then calls super.write for the flag byte, and reads in that same
 * order, so read and write must stay mirrored. hasDoubles and hasFloats are set by constructors
 * and never sent, so a receiver learns which groups exist only from the subclass it instantiates.
 * The select methods return the stored value when its group exists and the caller's fallback
 * otherwise.
 */
package game.entity;

import java.io.IOException;

public class ModifierData implements PacketCodec<TagVisitor> {
    protected double tertiaryDouble;
    /**
     * Set only by constructors; when false, both float selectors return their fallback.
     */
    protected boolean hasFloats;
    protected boolean enabled;
    protected double secondaryDouble;
    protected float primaryFloat;
    /**
     * Set only by constructors; when false, the three double selectors return their fallback.
     */
    protected boolean hasDoubles;
    protected double primaryDouble;
    protected float secondaryFloat;

    @Override
	public void read(PacketBuffer buffer) throws IOException {
        // Any nonzero byte reads as true; write emits 1 or 0.
        this.enabled = buffer.readUnsignedByte() != 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ModifierData(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void accept(TagVisitor visitor) {
        visitor.visitModifierData(this);
    }

    public float selectPrimaryFloat(float fallback) {
        return this.hasFloats ? this.primaryFloat : fallback;
    }

    /**
     * A base instance carries only the flag, so every double and float selector falls back.
     */
    public ModifierData() {
    }

    @Override
	public void write(PacketBuffer buffer) throws IOException {
        buffer.writeByte(this.enabled ? 1 : 0);
    }

    public float selectSecondaryFloat(float fallback) {
        return this.hasFloats ? this.secondaryFloat : fallback;
    }

    public double selectPrimaryDouble(double fallback) {
        return this.hasDoubles ? this.primaryDouble : fallback;
    }

    public double selectTertiaryDouble(double fallback) {
        return this.hasDoubles ? this.tertiaryDouble : fallback;
    }

    public double selectSecondaryDouble(double fallback) {
        return this.hasDoubles ? this.secondaryDouble : fallback;
    }

    // the same values under the names the server's handler reads them by: position x, y, z, then
    // yaw, pitch and whether the player stands on the ground

    public double getX(double fallback) {
        return this.selectPrimaryDouble(fallback);
    }

    public double getY(double fallback) {
        return this.selectSecondaryDouble(fallback);
    }

    public double getZ(double fallback) {
        return this.selectTertiaryDouble(fallback);
    }

    public float getYRot(float fallback) {
        return this.selectPrimaryFloat(fallback);
    }

    public float getXRot(float fallback) {
        return this.selectSecondaryFloat(fallback);
    }

    public boolean isOnGround() {
        return this.isEnabled();
    }

    public static class TripleDoubleModifier extends ModifierData {
        /**
         * Doubles only: the float selectors on this type keep returning their fallback.
         */
        public TripleDoubleModifier(double primaryDouble, double secondaryDouble, double tertiaryDouble, boolean enabled) {
            this.primaryDouble = primaryDouble;
            this.secondaryDouble = secondaryDouble;
            this.tertiaryDouble = tertiaryDouble;
            this.enabled = enabled;
            this.hasDoubles = true;
        }

        @Override
		public void write(PacketBuffer buffer) throws IOException {
            buffer.writeDouble(this.primaryDouble);
            buffer.writeDouble(this.secondaryDouble);
            buffer.writeDouble(this.tertiaryDouble);
            super.write(buffer);
        }

        /**
         * Reads the three doubles before the parent's flag byte, mirroring write.
         */
        @Override
		public void read(PacketBuffer buffer) throws IOException {
            this.primaryDouble = buffer.readDouble();
            this.secondaryDouble = buffer.readDouble();
            this.tertiaryDouble = buffer.readDouble();
            super.read(buffer);
        }

        /**
         * No-arg form used before read: it marks the doubles as present so read can fill them.
         */
        public TripleDoubleModifier() {
            this.hasDoubles = true;
        }
    }

    public static class DoubleFloatModifier extends ModifierData {
        @Override
		public void read(PacketBuffer buffer) throws IOException {
            this.primaryDouble = buffer.readDouble();
            this.secondaryDouble = buffer.readDouble();
            this.tertiaryDouble = buffer.readDouble();
            this.primaryFloat = buffer.readFloat();
            this.secondaryFloat = buffer.readFloat();
            super.read(buffer);
        }

        public DoubleFloatModifier(double primaryDouble, double secondaryDouble, double tertiaryDouble, float primaryFloat, float secondaryFloat, boolean enabled) {
            this.primaryDouble = primaryDouble;
            this.secondaryDouble = secondaryDouble;
            this.tertiaryDouble = tertiaryDouble;
            this.primaryFloat = primaryFloat;
            this.secondaryFloat = secondaryFloat;
            this.enabled = enabled;
            this.hasFloats = true;
            this.hasDoubles = true;
        }

        public DoubleFloatModifier() {
            this.hasDoubles = true;
            this.hasFloats = true;
        }

        @Override
		public void write(PacketBuffer buffer) throws IOException {
            buffer.writeDouble(this.primaryDouble);
            buffer.writeDouble(this.secondaryDouble);
            buffer.writeDouble(this.tertiaryDouble);
            buffer.writeFloat(this.primaryFloat);
            buffer.writeFloat(this.secondaryFloat);
            super.write(buffer);
        }
    }

    public static class FloatModifier extends ModifierData {
        @Override
		public void read(PacketBuffer buffer) throws IOException {
            this.primaryFloat = buffer.readFloat();
            this.secondaryFloat = buffer.readFloat();
            super.read(buffer);
        }

        @Override
		public void write(PacketBuffer buffer) throws IOException {
            buffer.writeFloat(this.primaryFloat);
            buffer.writeFloat(this.secondaryFloat);
            super.write(buffer);
        }

        /**
         * Floats only: the double selectors, and so getX, getY and getZ, fall back.
         */
        public FloatModifier(float primaryFloat, float secondaryFloat, boolean enabled) {
            this.primaryFloat = primaryFloat;
            this.secondaryFloat = secondaryFloat;
            this.enabled = enabled;
            this.hasFloats = true;
        }

        /**
         * No-arg form used before read, with only the float group marked.
         */
        public FloatModifier() {
            this.hasFloats = true;
        }
    }
}
