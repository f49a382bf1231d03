/*
 * A holder that cannot be created, since its constructor is private; its only content is the empty
 * nested ScratchBuffer type.
 */
package game.entity;

/**
 * Scratch storage that the block renderer reuses from one block to the next instead of
 * allocating it anew.
 */
public class Scratch {
    private Scratch() {
    }

    /** The scratch buffer that each traversal state holds for its own use. */
    public static class ScratchBuffer {
    }
}
