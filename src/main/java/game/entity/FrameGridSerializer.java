package game.entity;

/**
 * Reads the animation section of a texture's metadata into a {@link FrameGrid}. The code names
 * only its shared instance ({@link FrameGrid#DEFAULT}) and reads nothing through it yet.
 */
public class FrameGridSerializer {
}
