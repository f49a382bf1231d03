package game.entity;

/**
 * Pool of KeyFrame grids (KeyFrame[6][4], 6 sets with 4 KeyFrames each).
 */
public class KeyFrameGridPoolFactory extends Pool<KeyFrame[][]> {
    
    public KeyFrameGridPoolFactory() {
        super(60000 + SizeUtil.estimate(10000));
    }

    @Override
    protected Object createInstance() {
        // The pool builds its instances through this hook, and each grid it gets is fully
        // populated.
        return createGrid();
    }
    
    /**
     * Creates a new KeyFrame[6][4] grid instance.
     * Each of the 6 sets has 4 KeyFrame instances.
     * 
     * @return A new KeyFrame[6][4] grid instance
     */
    protected KeyFrame[][] createGrid() {
        // Each of the 24 cells (6 × 4) gets its own KeyFrame, so a pooled grid never holds null.
        KeyFrame[][] grid = new KeyFrame[6][4];
        for (int i = 0; i < grid.length; i++) {
            KeyFrame[] frameSet = grid[i];
            for (int j = 0; j < frameSet.length; j++) {
                frameSet[j] = new KeyFrame();
            }
        }
        return grid;
    }
}
