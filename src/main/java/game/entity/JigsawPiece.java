/*
 * Holds the pool element that a jigsaw piece was made from, its box and its offset to ground
 * level. The junction list starts empty, and callers fill it through getJunctions, which hands out
 * the live list rather than a copy.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A structure piece built from one pool element, with the junctions where other pieces join it
 * and how far above its box's floor the ground lies.
 */
public abstract class JigsawPiece extends BuildingPiece {
    protected final StructurePoolElement element;
    private final int groundLevelDelta;
    private final List<JigsawJunction> junctions = Lists.newArrayList();

    protected JigsawPiece(PieceType type, StructurePoolElement element, int groundLevelDelta, MutableBoundingBox boundingBox) {
        super(type, 0);
        this.element = element;
        this.groundLevelDelta = groundLevelDelta;
        // Sets the box on the inherited field, so the piece has its box from construction on.
        this.boundingBox = boundingBox;
    }

    public StructurePoolElement getElement() {
        return this.element;
    }

    public List<JigsawJunction> getJunctions() {
        return this.junctions;
    }

    public int getGroundLevelDelta() {
        return this.groundLevelDelta;
    }
}
