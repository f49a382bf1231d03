package game.entity;

/**
 * A kind of structure that generation may start in a chunk.
 */
public abstract class StructureFeature<C> {
}
