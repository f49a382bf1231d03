package game.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The positions of a quad's four vertices, one set for each key (the entity the quad was last
 * drawn for), kept from one frame to the next so that the change since the last frame can be read.
 */
public class AwgArrayPoolFactory {
    private final Map<Integer, KeyFrame[]> arrays = new HashMap<>();

    public KeyFrame[] borrowArray(int key) {
        return this.arrays.computeIfAbsent(key, k -> new KeyFrame[] {new KeyFrame(), new KeyFrame(), new KeyFrame(), new KeyFrame()});
    }
}
