/*
 * copy reads each quad list from the model once into a new ArrayList: the list for no face, then
 * one for each face. It wraps these with the model's flags, sprite, transforms and overrides in a
 * ParticleSpec.
 */
package game.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Helpers for baked models.
 */
public class LayerUtil {
    /**
     * A model that looks like the given one and holds its own copies of the quad lists, so that
     * they may be changed without touching the original.
     */
    public static Layer copy(Layer model) {
        // A fixed seed, with one generator shared across all seven reads, makes any model that
        // draws on the random give the same quads each time it is copied.
        Random random = new Random(0L);
        // State and side are both null here, which asks for the quads that face no side.
        List<QuadData> general = new ArrayList<>(model.getQuads((BlockStateImpl)null, (Direction2)null, random));
        Map<Direction2, List<QuadData>> byFace = new EnumMap<>(Direction2.class);
        for (Direction2 face : Direction2.ALL) {
            byFace.put(face, new ArrayList<>(model.getQuads((BlockStateImpl)null, face, random)));
        }
        return new ParticleSpec(general, byFace, model.hasAmbientOcclusion(), model.isGui3d(), model.isTranslucent(), model.getRenderType(), model.getModelType(), model.getPrimaryItem());
    }
}
