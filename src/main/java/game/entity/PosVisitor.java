package game.entity;

/**
 * Callbacks that set slot, bounds, flags, depth and size values on a Position2 cursor.
 */
public interface PosVisitor {
    void setSlot(Position2 cursor, int slot);

    void setBounds(Position2 cursor, double minValue, double maxValue, long seed);

    void setFlags(Position2 cursor, int flags);

    void setDepth(Position2 cursor, double depth);

    void setSize(Position2 cursor, double width, double height);

    void setWidth(Position2 cursor, double width);

    void setHeight(Position2 cursor, double height);

    /**
     * Ignores the cursor argument of every call. All updates go to the single delegate fixed at
     * construction.
     */
    class Forwarder implements PosVisitor {
        private final Position2 delegate;

        @Override
        public void setSlot(Position2 cursor, int slot) {
            this.delegate.setSlot(slot);
        }

        @Override
        public void setBounds(Position2 cursor, double minValue, double maxValue, long seed) {
            this.delegate.setBounds(minValue, maxValue, seed);
        }

        public Forwarder(Position2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void setFlags(Position2 cursor, int flags) {
            this.delegate.setFlags(flags);
        }

        @Override
        public void setDepth(Position2 cursor, double depth) {
            this.delegate.setDepth(depth);
        }

        @Override
        public void setSize(Position2 cursor, double width, double height) {
            this.delegate.setSize(width, height);
        }

        @Override
        public void setWidth(Position2 cursor, double width) {
            this.delegate.setWidth(width);
        }

        @Override
        public void setHeight(Position2 cursor, double height) {
            this.delegate.setHeight(height);
        }
    }
}
