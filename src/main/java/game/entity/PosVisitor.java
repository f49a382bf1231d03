/*
 * Declares callbacks that each receive a WorldBorder plus new warning, bounds, damage, size or
 * safe-zone values. The nested Forwarder relays every call to one fixed border.
 */
package game.entity;

/**
 * Callbacks that set the warning time, bounds, warning blocks, damage per block, safe zone and size values on a WorldBorder cursor.
 */
public interface PosVisitor {
    void setWarningTime(WorldBorder cursor, int slot);

    void setBounds(WorldBorder cursor, double minValue, double maxValue, long seed);

    void setWarningBlocks(WorldBorder cursor, int flags);

    void setDamagePerBlock(WorldBorder cursor, double depth);

    void setSize(WorldBorder cursor, double width, double height);

    void setWidth(WorldBorder cursor, double width);

    void setSafeZone(WorldBorder cursor, double height);

    /**
     * Ignores the cursor argument on every call and applies the values to the delegate instead, so
     * settings reported for any border are mirrored onto that one border.
     */
    class Forwarder implements PosVisitor {
        /**
         * Set once in the constructor and the target of every forwarded call.
         */
        private final WorldBorder delegate;

        @Override
        public void setWarningTime(WorldBorder cursor, int slot) {
            this.delegate.setWarningTime(slot);
        }

        @Override
        public void setBounds(WorldBorder cursor, double minValue, double maxValue, long seed) {
            // Passes the min, max and seed arguments through in the same order.
            this.delegate.setBounds(minValue, maxValue, seed);
        }

        public Forwarder(WorldBorder delegate) {
            this.delegate = delegate;
        }

        @Override
        public void setWarningBlocks(WorldBorder cursor, int flags) {
            this.delegate.setWarningBlocks(flags);
        }

        @Override
        public void setDamagePerBlock(WorldBorder cursor, double depth) {
            this.delegate.setDamagePerBlock(depth);
        }

        @Override
        public void setSize(WorldBorder cursor, double width, double height) {
            this.delegate.setSize(width, height);
        }

        @Override
        public void setWidth(WorldBorder cursor, double width) {
            this.delegate.setWidth(width);
        }

        @Override
        public void setSafeZone(WorldBorder cursor, double height) {
            this.delegate.setSafeZone(height);
        }
    }
}
