package game.entity;

public class PosHelper {

    public static BlockOffset fromChunks(int x, int z) {
        // Each unit becomes 20 blocks, e.g. (2, -1) gives (40, -20).
        return new BlockOffset(x * 20, z * 20);
    }

}
