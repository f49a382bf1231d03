/*
 * Only an alias of NbtUtils. The private constructor keeps it from being instantiated.
 */
package game.entity;

/**
 * The tag helpers under the name that the chunk, template and item code use for them.
 */
public final class PaletteCodec extends NbtUtils {
    private PaletteCodec() {
    }
}
