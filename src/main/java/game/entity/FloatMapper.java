/*
 * Fixes a sprite's rectangle in atlas pixels and turns it, once in the constructor, into the
 * fractions u0..u1 and v0..v1 of the atlas. mapU and mapV turn sprite coordinates into atlas ones,
 * unmapU and unmapV turn them back, and the many getters only expose these same four bounds under
 * other names. A sprite built from an image also keeps its atlas, its mipmap level and the image,
 * and close releases the image. Entry and Info carry a sprite's name and size before it is placed.
 */
package game.entity;

/**
 * One sprite's place on a texture atlas: it maps the sprite's own texture coordinates, 0 to 16
 * across the sprite, onto the atlas coordinates u0..u1 and v0..v1, and back.
 */
public class FloatMapper {
    /**
     * Position and size below are in atlas pixels; only the u and v bounds are fractions.
     */
    private final ResourceLocation name;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;
    /** The sprite's slot in the atlas batches, -1 while it has none. */
    public int index = -1;
    /** The sprite that stands for this one where a quad is drawn on its own; none unless set. */
    public FloatMapper data;
    /** The sprites of this one's normal and specular maps; none unless set. */
    public FloatMapper prev;
    public FloatMapper next;
    /** The atlas the sprite was stitched into. */
    BoundTexture atlas;
    /** Whether a missing model is drawn with the atlas's missing model instead; not unless set. */
    public boolean useFallback;

    /**
     * The buffer with texture coordinates mapped into this sprite's part of the atlas.
     */
    public Buffer getBuffer(Buffer buffer) {
        return this.wrapBuffer(buffer);
    }

    public Buffer wrapBuffer(Buffer buffer) {
        // Each call makes a new ScaledVertexConsumer around the given buffer and this sprite.
        return new ScaledVertexConsumer(buffer, this);
    }

    public FloatMapper(ResourceLocation name, int atlasWidth, int atlasHeight, int x, int y, int width, int height) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The bounds are fractions of the atlas: with a 256-wide atlas, x = 32 and width 16 give
        // u0 = 32 / 256 = 0.125 and u1 = 48 / 256 = 0.1875.
        this.u0 = (float) x / (float) atlasWidth;
        this.u1 = (float) (x + width) / (float) atlasWidth;
        this.v0 = (float) y / (float) atlasHeight;
        this.v1 = (float) (y + height) / (float) atlasHeight;
    }

    /** The image that the sprite was made from, with its mipmap levels; none for a sprite placed by size alone. */
    private NativeImage image;
    private int mipmapLevel;

    /** A sprite made from its image, placed on the atlas at x, y with the size that the info gives. */
    public FloatMapper(BoundTexture atlas, Info info, int mipmapLevel, int atlasWidth, int atlasHeight, int x, int y, NativeImage image) {
        // Name, width and height come from info, not from the image.
        this(info.getName(), atlasWidth, atlasHeight, x, y, info.getWidth(), info.getHeight());
        this.atlas = atlas;
        this.mipmapLevel = mipmapLevel;
        this.image = image;
    }

    /** Releases the sprite's image. */
    public void close() {
        // Clearing the field makes a second close do nothing, and a sprite placed by size alone
        // has no image to close.
        if (this.image != null) {
            this.image.close();
            this.image = null;
        }
    }

    public BoundTexture getAtlas() {
        return this.atlas;
    }

    /** The location of the atlas the sprite was stitched into; null before stitching. */
    /** The sprite carries its own texture information: the atlas it lies in. */
    public FloatMapper getTextureInfo() {
        return this;
    }

    /**
     * atlas is set only by the image constructor or by code in this package, so a sprite placed by
     * size alone reports null here.
     */
    public ResourceLocation getAtlasLocation() {
        return this.atlas == null ? null : this.atlas.getLocation();
    }

    public ResourceLocation getName() {
        return this.name;
    }

    public String getDescription() {
        // Gives the name followed by text such as 16x16 at 32,0.
        return this.name + " " + this.width + "x" + this.height + " at " + this.x + "," + this.y;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

    public int getOriginX() {
        return this.x;
    }

    public int getOriginY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The sprite's pixel size, not its span in atlas coordinates.
     */
    public float getSizeU() {
        return (float) this.width;
    }

    public float getSizeV() {
        return (float) this.height;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isIndexed() {
        // index starts at -1, so this stays false until a slot is assigned.
        return this.index >= 0;
    }

    public float u0() {
        return this.u0;
    }

    public float u1() {
        return this.u1;
    }

    public float v0() {
        return this.v0;
    }

    public float v1() {
        return this.v1;
    }

    /**
     * getU0 through getMaxV, like u0() through v1(), return the same four bounds fixed in the
     * constructor.
     */
    public float getU0() {
        return this.u0;
    }

    public float getU1() {
        return this.u1;
    }

    public float getV0() {
        return this.v0;
    }

    public float getV1() {
        return this.v1;
    }

    public float getMinU() {
        return this.u0;
    }

    public float getMaxU() {
        return this.u1;
    }

    public float getMinV() {
        return this.v0;
    }

    public float getMaxV() {
        return this.v1;
    }

    /** Sprite coordinate (0..16) to atlas coordinate. */
    public float mapU(double u) {
        // Linear: with u0 = 0.125 and u1 = 0.1875, mapU(8) = 0.125 + 0.0625 * 8 / 16 = 0.15625,
        // the sprite's middle; values outside 0..16 land outside the sprite.
        return this.u0 + (this.u1 - this.u0) * (float) u / 16.0F;
    }

    public float mapV(double v) {
        return this.v0 + (this.v1 - this.v0) * (float) v / 16.0F;
    }

    /**
     * getU, getInterpolatedU and fromLocalU all end in mapU, and the V names in mapV, so a change
     * to the mapping belongs there alone.
     */
    public float getU(double u) {
        return this.mapU(u);
    }

    public float getV(double v) {
        return this.mapV(v);
    }

    /** The atlas coordinates of a sprite coordinate (0..16), under the names the particles use. */
    public float getInterpolatedU(float u) {
        return this.getU(u);
    }

    public float getInterpolatedV(float v) {
        return this.getV(v);
    }

    public float fromLocalU(double u) {
        return this.mapU(u);
    }

    public float fromLocalV(double v) {
        return this.mapV(v);
    }

    /** Atlas coordinate back to sprite coordinate (0..16). */
    public float unmapU(float u) {
        // Inverse of mapU: for the same sprite, unmapU(0.15625) gives 8; it divides by u1 - u0, so
        // it needs a sprite of non-zero width.
        return (u - this.u0) / (this.u1 - this.u0) * 16.0F;
    }

    public float unmapV(float v) {
        return (v - this.v0) / (this.v1 - this.v0) * 16.0F;
    }

    public double toLocalU(double u) {
        // The double is narrowed to float before unmapping, so the result has only float
        // precision.
        return this.unmapU((float) u);
    }

    public double toLocalV(double v) {
        return this.unmapV((float) v);
    }

    /** How far baked UVs are pulled toward their centre: a quarter texel of the atlas. */
    public float getInterpolation() {
        // width / (u1 - u0) works out to the atlas width in pixels, and texelsV likewise to the
        // atlas height.
        float texelsU = (float) this.width / (this.u1 - this.u0);
        float texelsV = (float) this.height / (this.v1 - this.v0);
        // The result is 4 over the larger atlas side: a 256 by 512 atlas gives 4 / 512 =
        // 0.0078125.
        return 4.0F / Math.max(texelsV, texelsU);
    }

    /** A sprite's name and size, with the frames of its animation. */
    public static class Info extends Entry {
        /**
         * The frames are held with the name and size that Entry keeps.
         */
        private final FrameGrid frames;

        public Info(ResourceLocation name, int width, int height, FrameGrid frames) {
            super(name, width, height);
            this.frames = frames;
        }
    }

    /** A sprite waiting for its place on the atlas. */
    public static class Entry {
        /**
         * Name and pixel size are fixed at construction.
         */
        private final ResourceLocation name;
        private final int width;
        private final int height;

        public Entry(ResourceLocation name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        public ResourceLocation getName() {
            return this.name;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }
}
