/*
 * Describes a baked model through a small core of abstract methods: quads per face, lighting
 * flags, particle sprite, transforms and overrides. Every default method forwards to one of them
 * under another name, so an implementor writes only the core.
 */
package game.entity;

import java.util.List;
import java.util.Random;

/**
 * A baked model: the quads of a block or item, by face, with how it is lit, the sprite of its
 * particles, its transforms for each way an item is shown and its overrides. A model drawn by the
 * built-in renderer (such as a chest or a trident in hand) has no quads of its own.
 */
public interface Layer {
    /** The quads on the given face, or the ones facing no side when side is null. */
    List<QuadData> getQuads(BlockStateImpl state, Direction2 side, Random rand);

    boolean hasAmbientOcclusion();

    boolean isGui3d();

    /** Whether the model is lit from the side, as 3D items are. */
    boolean isTranslucent();

    /** Whether the built-in renderer draws the model instead of its quads. */
    boolean isLazy();

    /** The sprite of the model's particles. */
    FloatMapper getRenderType();

    /** The model's transforms, one for each way an item is shown. */
    Decoration getModelType();

    /** The overrides that pick another model for some stacks. */
    ChainedSelector getPrimaryItem();

    /**
     * Each alias forwards unchanged, so overriding a core method changes every alias built on it.
     * Overriding an alias alone leaves the other aliases on the old answer.
     */
    default boolean isAmbientOcclusion() {
        return this.hasAmbientOcclusion();
    }

    default Decoration getDecoration() {
        return this.getModelType();
    }

    default FloatMapper getParticleIcon() {
        return this.getRenderType();
    }

    default FloatMapper getParticleTexture() {
        return this.getRenderType();
    }

    default ChainedSelector getSelector() {
        return this.getPrimaryItem();
    }

    default Decoration getModel() {
        return this.getModelType();
    }

    /**
     * isEmpty and isCutout both answer isLazy, so a model drawn by the built-in renderer reports
     * itself empty.
     */
    default boolean isEmpty() {
        return this.isLazy();
    }

    default boolean isSideLit() {
        return this.isTranslucent();
    }

    /** The names under which a model drawn by the built-in renderer answers the same questions. */
    default boolean isLit() {
        return this.hasAmbientOcclusion();
    }

    default boolean isFullBlock() {
        return this.isGui3d();
    }

    default boolean isCutout() {
        return this.isLazy();
    }

    /**
     * getState, getParticleIcon and getParticleTexture all return the same sprite, from
     * getRenderType.
     */
    default FloatMapper getState() {
        return this.getRenderType();
    }

    default Decoration getBlockType() {
        return this.getModelType();
    }

    default ChainedSelector getDropTableRef() {
        return this.getPrimaryItem();
    }

    /** Whether a mod loader's own renderer draws the model; no loader is present. */
    default boolean usesCustomRender() {
        return false;
    }
}
