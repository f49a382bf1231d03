package game.entity;

/**
 * Combines block setting with ChunkFilter and adds no members.
 */
public interface ChunkFilterSet extends BlockSetter, ChunkFilter
{
}
