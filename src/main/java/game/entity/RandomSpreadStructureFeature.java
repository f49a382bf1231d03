/*
 * Declares a structure kind configured by StartPoolConfig. The constructor passes the codec to
 * StructureFeature and keeps the start height and the two layout flags in final fields, each set
 * once.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A structure kind built from a start pool, placed by the random spread of its settings. No file
 * holds the jigsaw layout of pool pieces, so a kind of this class starts no pieces; it keeps the
 * height and the two layout switches it is given.
 */
public class RandomSpreadStructureFeature extends StructureFeature<StartPoolConfig> {
    private final int startY;
    private final boolean doExpansionHack;
    private final boolean projectStartToHeightmap;

    /**
     * The codec goes to the superclass. startY and both flags are stored exactly as given, with no
     * range check on startY.
     */
    public RandomSpreadStructureFeature(Codec<StartPoolConfig> codec, int startY, boolean doExpansionHack, boolean projectStartToHeightmap) {
        super(codec);
        this.startY = startY;
        this.doExpansionHack = doExpansionHack;
        this.projectStartToHeightmap = projectStartToHeightmap;
    }
}
