/*
 * Defines drawing kinds as shared constants, fresh placeholder keys and per-texture Textured keys,
 * and finishes a batch for a kind. finish ends a builder that is still building, first sorting the
 * translucent layer by camera position, then lets the kind bind its texture through setupState and
 * uploads. The many texture factories lead to a few Textured names, so keys from different
 * factories are equal when their name and texture match. Constants and placeholders are equal only
 * to themselves.
 */
package game.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A kind of drawing: the vertex format and draw mode a buffer is begun with, the texture it
 * samples and the size of buffer it needs. Keys are compared by identity, except textured keys,
 * which are equal when their kind and texture are. The five block layers are VALUES, in index
 * order.
 */
public class BufferKeys {
    private static final int QUADS = 7;
    /**
     * Mode used only by LINES_KEY.
     */
    private static final int LINES = 1;
    /**
     * Buffer size for the glint keys, lines, placeholders and every Textured key.
     */
    private static final int SMALL_BUFFER = 256;
    /**
     * Only SOLID uses this size; the other block layers use smaller ones.
     */
    private static final int BLOCK_BUFFER = 2097152;

    private final String name;
    private final VertexFormat format;
    private final int mode;
    private final int bufferSize;
    private final int index;
    /** Keys of this category still start their buffer, but callers draw into the empty one. */
    private final FloatMapper category;
    private final BufferKeys fallback;

    /**
     * The index argument must match the key's position in VALUES; -1 marks keys that are no block
     * layer.
     */
    private static final BufferKeys SOLID = new BufferKeys("solid", VertexFormats.BLOCK, QUADS, BLOCK_BUFFER, 0);
    private static final BufferKeys CUTOUT_MIPPED = new BufferKeys("cutout_mipped", VertexFormats.BLOCK, QUADS, 131072, 1);
    private static final BufferKeys CUTOUT = new BufferKeys("cutout", VertexFormats.BLOCK, QUADS, 131072, 2);
    private static final BufferKeys TRANSLUCENT = new BufferKeys("translucent", VertexFormats.BLOCK, QUADS, 262144, 3);
    private static final BufferKeys TRIPWIRE = new BufferKeys("tripwire", VertexFormats.BLOCK, QUADS, 262144, 4);
    /**
     * Same format and size as TRANSLUCENT, but index -1 keeps it out of VALUES, and finish does
     * not sort it.
     */
    private static final BufferKeys TRANSLUCENT_MOVING_BLOCK = new BufferKeys("translucent_moving_block", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys TRANSLUCENT_ITEM = new BufferKeys("translucent_item", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys GLINT = new BufferKeys("glint", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys GLINT_DIRECT = new BufferKeys("glint_direct", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys GLINT_TRANSLUCENT = new BufferKeys("glint_translucent", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys ENTITY_GLINT = new BufferKeys("entity_glint", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys ENTITY_GLINT_DIRECT = new BufferKeys("entity_glint_direct", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys ITEM_GLINT = new BufferKeys("item_glint", VertexFormats.POSITION_TEX, QUADS, SMALL_BUFFER, -1);
    private static final BufferKeys LINES_KEY = new BufferKeys("lines", VertexFormats.POSITION_COLOR, LINES, SMALL_BUFFER, -1);
    /** The entity kinds with no texture of their own: they draw with whatever texture is bound. */
    private static final BufferKeys ENTITY_SOLID = new BufferKeys("entity_solid", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys ENTITY_CUTOUT = new BufferKeys("entity_cutout", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys ENTITY_CUTOUT_NO_CULL = new BufferKeys("entity_cutout_no_cull", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys ENTITY_TRANSLUCENT = new BufferKeys("entity_translucent", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys ENTITY_SMOOTH_CUTOUT = new BufferKeys("entity_smooth_cutout", VertexFormats.BLOCK, QUADS, 262144, -1);
    private static final BufferKeys LIGHTNING = new BufferKeys("lightning", VertexFormats.POSITION_COLOR, QUADS, 262144, -1);
    private static final BufferKeys END_PORTAL = new BufferKeys("end_portal", VertexFormats.POSITION_COLOR, QUADS, 262144, -1);

    /** The block layers, each at its own index. */
    public static final BufferKeys[] VALUES = {SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE};
    /**
     * ALL and LAYERS are the same array object as VALUES, so writing an element through one
     * changes all three.
     */
    public static final BufferKeys[] ALL = VALUES;
    public static final BufferKeys[] LAYERS = VALUES;

    protected BufferKeys(String name, VertexFormat format, int mode, int bufferSize, int index) {
        this(name, format, mode, bufferSize, index, null);
    }

    protected BufferKeys(String name, VertexFormat format, int mode, int bufferSize, int index, BufferKeys fallback) {
        this.name = name;
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.index = index;
        this.category = null;
        this.fallback = fallback;
    }

    public static BufferKeys solid() {
        return SOLID;
    }

    public static BufferKeys cutoutMipped() {
        return CUTOUT_MIPPED;
    }

    public static BufferKeys cutout() {
        return CUTOUT;
    }

    public static BufferKeys translucent() {
        return TRANSLUCENT;
    }

    public static BufferKeys tripwire() {
        return TRIPWIRE;
    }

    public static BufferKeys translucentMovingBlock() {
        return TRANSLUCENT_MOVING_BLOCK;
    }

    public static BufferKeys translucentItem() {
        return TRANSLUCENT_ITEM;
    }

    public static BufferKeys glint() {
        return GLINT;
    }

    public static BufferKeys glintDirect() {
        return GLINT_DIRECT;
    }

    public static BufferKeys glintTranslucent() {
        return GLINT_TRANSLUCENT;
    }

    public static BufferKeys entityGlint() {
        return ENTITY_GLINT;
    }

    public static BufferKeys entityGlintDirect() {
        return ENTITY_GLINT_DIRECT;
    }

    public static BufferKeys itemGlint() {
        return ITEM_GLINT;
    }

    public static BufferKeys lines() {
        return LINES_KEY;
    }

    public static BufferKeys getLines() {
        return LINES_KEY;
    }

    public static BufferKeys entitySolid() {
        return ENTITY_SOLID;
    }

    public static BufferKeys entityCutout() {
        return ENTITY_CUTOUT;
    }

    public static BufferKeys entityCutoutNoCull() {
        return ENTITY_CUTOUT_NO_CULL;
    }

    public static BufferKeys entityTranslucent() {
        return ENTITY_TRANSLUCENT;
    }

    public static BufferKeys entitySmoothCutout() {
        return ENTITY_SMOOTH_CUTOUT;
    }

    public static BufferKeys lightning() {
        return LIGHTNING;
    }

    public static BufferKeys endPortal() {
        return END_PORTAL;
    }

    /** The plain cutout layer (KindConstants.KIND_D), which the chunk code moves to the mipped one. */
    public static BufferKeys ofD() {
        return CUTOUT;
    }

    /** The mipped cutout layer, the chunk code's default layer (KindConstants.DEFAULT). */
    public static BufferKeys ofDefault() {
        return CUTOUT_MIPPED;
    }

    /** The translucent layer, the one the chunk code sorts again (KindConstants.KIND_E). */
    public static BufferKeys ofE() {
        return TRANSLUCENT;
    }

    // The other kinds of KindConstants have no content in the code: each is a named placeholder
    // that is no block layer, so it never stands for one of the layers above.
    public static BufferKeys ofEmpty() {
        // Each call builds a new key, so keys from two calls are never equal.
        return placeholder("empty");
    }

    public static BufferKeys ofA() {
        return placeholder("kind_a");
    }

    public static BufferKeys ofB() {
        return placeholder("kind_b");
    }

    public static BufferKeys ofC() {
        return placeholder("kind_c");
    }

    public static BufferKeys ofF() {
        return placeholder("kind_f");
    }

    public static BufferKeys ofG() {
        return placeholder("kind_g");
    }

    public static BufferKeys ofH() {
        return placeholder("kind_h");
    }

    public static BufferKeys ofI() {
        return placeholder("kind_i");
    }

    private static BufferKeys placeholder(String name) {
        return new BufferKeys(name, VertexFormats.BLOCK, QUADS, SMALL_BUFFER, -1);
    }

    /** The end portal's drawing for one of its layers, counted from 1. */
    public static BufferKeys createKey(int layer) {
        // A new key on each call, compared by identity, so two keys for the same layer are not
        // equal.
        return new BufferKeys("end_portal_" + layer, VertexFormats.POSITION_COLOR, QUADS, 262144, -1);
    }

    public static List<BufferKeys> getAll() {
        // A fixed-size list view over VALUES itself: set writes into the array, while add and
        // remove throw.
        return Arrays.asList(VALUES);
    }

    public static int count() {
        return VALUES.length;
    }

    /** An entity texture drawn opaque. */
    public static BufferKeys entitySolid(ResourceLocation texture) {
        // Shares the name entity_solid with createModel, so both give equal keys for one texture;
        // neither is ever equal to the textureless ENTITY_SOLID constant.
        return new Textured("entity_solid", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** An entity texture drawn see-through, left out of the outline pass. */
    public static BufferKeys entityNoOutline(ResourceLocation texture) {
        return new Textured("entity_no_outline", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** An entity texture drawn with cutout alpha, with back faces culled. */
    public static BufferKeys entityCutout(ResourceLocation texture) {
        return new Textured("entity_cutout", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    public static BufferKeys entityCutoutNoCull(ResourceLocation texture) {
        return new Textured("entity_cutout_no_cull", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** An entity texture drawn see-through, both sides. */
    public static BufferKeys entityTranslucent(ResourceLocation texture) {
        return new Textured("entity_translucent", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** An item entity's texture drawn see-through, back faces culled. */
    public static BufferKeys itemEntityTranslucentCull(ResourceLocation texture) {
        return new Textured("item_entity_translucent_cull", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /**
     * Like the other one-argument aliases below that return entityCutoutNoCull, it gives equal
     * keys for one texture.
     */
    public static BufferKeys getRenderType(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    /** A block entity's texture, drawn with cutout alpha as entities are. */
    public static BufferKeys getPath(ResourceLocation texture) {
        // Equal to entityCutout, fromLocation, createFallback and getEntityCutout for the same
        // texture.
        return entityCutout(texture);
    }

    public static BufferKeys fromLocation(ResourceLocation texture) {
        return entityCutout(texture);
    }

    public static BufferKeys forLocation(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static BufferKeys forTexture(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static BufferKeys create(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static BufferKeys ofTexture(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static BufferKeys createWith(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static BufferKeys renderType(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    /** An entity texture drawn opaque. */
    public static BufferKeys createModel(ResourceLocation texture) {
        return new Textured("entity_solid", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** An entity texture drawn see-through; the outline flag asks for no outline pass of its own here. */
    public static BufferKeys translucent(ResourceLocation texture, boolean outline) {
        return entityTranslucent(texture);
    }

    public static BufferKeys cutout(ResourceLocation texture, boolean outline) {
        return entityCutout(texture);
    }

    /** A beam drawn with the given texture, from one point to another. */
    public static BufferKeys beam(ResourceLocation texture) {
        return new Textured("beam", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** A see-through swirl over a model, its texture moved by the given offsets. */
    public static BufferKeys energySwirl(ResourceLocation texture, float offsetU, float offsetV) {
        return new Textured("energy_swirl", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** Glowing eyes: the texture drawn see-through over the model. */
    public static BufferKeys eyes(ResourceLocation texture) {
        return new Textured("eyes", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** The block layer whose quads are sorted back to front. */
    public static BufferKeys getTranslucentLayer() {
        return TRANSLUCENT;
    }

    public static BufferKeys getEntityCutout(ResourceLocation texture) {
        return entityCutout(texture);
    }

    /** Text drawn with the given texture, such as a map's picture or its icons. */
    public static BufferKeys of(ResourceLocation texture) {
        // Same as createBuffer: a text key in the TEXT format.
        return createBuffer(texture);
    }

    /** The shadow under an entity, drawn with the given texture. */
    public static BufferKeys createShadowType(ResourceLocation texture) {
        return new Textured("entity_shadow", texture, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** The lines of an entity's outline box. */
    public static BufferKeys getShadowType() {
        // Returns the shared lines constant, drawn in line mode, not a Textured key.
        return LINES_KEY;
    }

    /** The text of a font page. */
    public static BufferKeys createBuffer(ResourceLocation texture) {
        return new Textured("text", texture, VertexFormats.TEXT, SMALL_BUFFER);
    }

    /** The text of a font page, drawn through what stands in front of it. */
    public static BufferKeys createAlphaBuffer(ResourceLocation texture) {
        return new Textured("text_see_through", texture, VertexFormats.TEXT, SMALL_BUFFER);
    }

    /** Stands in for a model whose texture is missing from the given atlas. */
    public static BufferKeys getMissing(ResourceLocation atlas) {
        return new Textured("missing", atlas, VertexFormats.BLOCK, SMALL_BUFFER);
    }

    /** What a model draws with in place of a missing texture: the location, with cutout alpha. */
    public static BufferKeys createFallback(ResourceLocation texture) {
        return entityCutout(texture);
    }

    /**
     * The texture file of a location: a sprite name "<path>" becomes "textures/<path>.png", as
     * the hook renderer builds it; a location that names its file already stays as it is.
     */
    public static ResourceLocation normalizeTexture(ResourceLocation texture) {
        String path = texture.getPath();
        // Example: "block/stone" becomes "textures/block/stone.png" in the same namespace. Only
        // the suffix is checked, so any path already ending in .png is kept, with or without the
        // textures/ prefix.
        return path.endsWith(".png") ? texture : new ResourceLocation(texture.getNamespace(), "textures/" + path + ".png");
    }

    public String getName() {
        return this.name;
    }

    public VertexFormat getFormat() {
        return this.format;
    }

    public int getMode() {
        return this.mode;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public FloatMapper getCategory() {
        return this.category;
    }

    /** The block layer index, below VALUES.length; -1 for keys that are no block layer. */
    public int index() {
        return this.index;
    }

    public int getIndex() {
        return this.index;
    }

    public Optional<BufferKeys> getFallbackKey() {
        return Optional.ofNullable(this.fallback);
    }

    /** Whether the key draws an outline itself; an outline key is no key's fallback here. */
    public boolean isTinted() {
        return this.fallback == null && "outline".equals(this.name);
    }

    public boolean isMissing() {
        // True for every key from getMissing, whatever atlas it carries.
        return "missing".equals(this.name);
    }

    /**
     * Ends the buffer if it is being built and draws what it holds. The camera position orders
     * the quads of translucent layers from back to front first.
     */
    public void finish(BufferBuilder buffer, int cameraX, int cameraY, int cameraZ) {
        // A builder that is not building is neither ended nor drawn.
        if (buffer.isBuilding()) {
            // Identity check: only the TRANSLUCENT constant is sorted, not
            // TRANSLUCENT_MOVING_BLOCK, TRANSLUCENT_ITEM or translucent Textured keys.
            if (this == TRANSLUCENT) {
                // The camera coordinates arrive as ints and are widened to float for the sort.
                buffer.sortQuads((float)cameraX, (float)cameraY, (float)cameraZ);
            }
            buffer.end();
            // Runs after end and before upload, so the kind's texture is bound when the vertices
            // are drawn.
            this.setupState();
            BufferUploader.upload(buffer);
        }
    }

    public void onAttach(BufferBuilder buffer, int cameraX, int cameraY, int cameraZ) {
        this.finish(buffer, cameraX, cameraY, cameraZ);
    }

    /** Binds what this kind of drawing samples. */
    protected void setupState() {
    }

    @Override
    public String toString() {
        return this.name;
    }

    /** A kind of drawing bound to one texture. */
    public static class Textured extends BufferKeys {
        private final ResourceLocation texture;

        protected Textured(String name, ResourceLocation texture, VertexFormat format, int bufferSize) {
            // Every textured key uses quad mode and index -1, so none is a block layer.
            super(name, format, QUADS, bufferSize, -1);
            this.texture = texture;
        }

        public ResourceLocation getTexture() {
            return this.texture;
        }

        /** The same kind of drawing on another texture. */
        public BufferKeys withTexture(ResourceLocation texture) {
            // Keeps the name, format and buffer size, so the result equals any key of that kind on
            // the new texture.
            return new Textured(this.getName(), texture, this.getFormat(), this.getBufferSize());
        }

        @Override
        protected void setupState() {
            // With no texture manager nothing is bound, and the texture already bound stays in
            // use.
            ModelBaker textures = Minecraft.getInstance().getTextureManager();
            if (textures != null) {
                textures.bindTexture(this.texture);
            }
        }

        @Override
        public boolean equals(Object other) {
            // Format and buffer size are not compared; each name here is always built with one
            // format and size, so equal keys also draw alike.
            return other instanceof Textured && ((Textured)other).getName().equals(this.getName()) && Objects.equals(((Textured)other).texture, this.texture);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys give equal hash
            // codes.
            return Objects.hash(this.getName(), this.texture);
        }

        @Override
        public String toString() {
            return this.getName() + "[" + this.texture + "]";
        }
    }
}
