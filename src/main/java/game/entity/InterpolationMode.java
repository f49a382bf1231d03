package game.entity;

/**
 * Zooms a parent area by two. Cells on even coordinates take the parent value; the others are
 * chosen from the neighbouring parent values. When all four corners are needed,
 * {@link #NORMAL} prefers a value shared by most corners and {@link #FUZZY} always delegates to
 * {@link NoiseRandomSource#chooseFour}.
 */
public enum InterpolationMode implements Interpolator {
    /**
     * Picks the value shared by most corners, falling back to {@code chooseFour}.
     */
    NORMAL,

    /**
     * Always combines the four corners via {@code chooseFour}.
     */
    FUZZY {
        @Override
        protected int combineCorners(NoiseRandomSource<?> random, int corner00, int corner10, int corner01, int corner11) {
            return random.chooseFour(corner00, corner10, corner01, corner11);
        }
    };

    // Returns a value that most corners share; otherwise lets the random source choose among all four
    protected int combineCorners(NoiseRandomSource<?> random, int corner00, int corner10, int corner01, int corner11) {
        // Three-of-four matches are tested before any pair, so corners 5, 5, 5, 9 give 5.
        if (corner10 == corner01 && corner01 == corner11) {
            return corner10;
        } else if (corner00 == corner10 && corner00 == corner01) {
            return corner00;
        } else if (corner00 == corner10 && corner00 == corner11) {
            return corner00;
        } else if (corner00 == corner01 && corner00 == corner11) {
            return corner00;
        } else if (corner00 == corner10 && (corner01 != corner11)) {
            return corner00;
        } else if (corner00 == corner01 && (corner10 != corner11)) {
            return corner00;
        } else if (corner00 == corner11 && (corner10 != corner01)) {
            return corner00;
        } else if (corner10 == corner01 && (corner00 != corner11)) {
            return corner10;
        } else if (corner10 == corner11 && (corner00 != corner01)) {
            return corner10;
        } else {
            return corner01 == corner11 && (corner00 != corner10) ? corner01 : random.chooseFour(corner00, corner10, corner01, corner11);
        }
    }

    /**
     * Samples the zoomed cell at {@code (x, z)}.
     *
     * <p>With both coordinates even the parent value is returned. With only {@code z} odd the
     * result is {@code chooseTwo} of the parent value and the one below it; with only {@code x}
     * odd, {@code chooseTwo} of the parent value and the one beside it. With both odd the four
     * parent corners go to {@link #combineCorners}.
     *
     * @param random random source, seeded with the even-rounded coordinates
     * @param parent parent area
     * @param x      x coordinate of the cell
     * @param z      z coordinate of the cell
     * @return the value for the cell
     */
    @Override
    public int sampleCell(NoiseRandomSource<?> random, IntPairFunction parent, int x, int z) {
        // corner00 is read before the parity branches because every branch uses it.
        int corner00 = parent.compute(this.toCell(x), this.toCellOffset(z));
        // Clearing the low bit gives all four cells of a 2x2 block one seed. For example, x 4 and
        // 5 both seed with 4, and -3 seeds with -4.
        random.setSeed(x >> 1 << 1, z >> 1 << 1);
        int xParity = x & 1;
        int zParity = z & 1;
        if (xParity == 0 && zParity == 0) {
            return corner00;
        } else {
            int corner01 = parent.compute(this.toCell(x), this.toCellOffset(z + 1));
            // chooseTwo is drawn here for every cell that is not fully even, so later draws follow
            // it even when zBlend is not returned.
            int zBlend = random.chooseTwo(corner00, corner01);
            if (xParity == 0 && zParity == 1) {
                return zBlend;
            } else {
                int corner10 = parent.compute(this.toCell(x + 1), this.toCellOffset(z));
                int xBlend = random.chooseTwo(corner00, corner10);
                if (xParity == 1 && zParity == 0) {
                    return xBlend;
                } else {
                    int corner11 = parent.compute(this.toCell(x + 1), this.toCellOffset(z + 1));
                    return this.combineCorners(random, corner00, corner10, corner01, corner11);
                }
            }
        }
    }

    /**
     * Maps an x coordinate to the parent area by halving it.
     *
     * @param coordinate coordinate in the zoomed area
     * @return coordinate in the parent area
     */
    @Override
    public int toCell(int coordinate) {
        // An arithmetic shift rounds down, so 3 maps to 1 and -3 maps to -2.
        return coordinate >> 1;
    }

    /**
     * Maps a z coordinate to the parent area by halving it.
     *
     * @param coordinate coordinate in the zoomed area
     * @return coordinate in the parent area
     */
    @Override
    public int toCellOffset(int coordinate) {
        return coordinate >> 1;
    }
}
