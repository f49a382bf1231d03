/*
 * Creates each block-atlas drawing key once, in a static final field through sheet, and returns
 * that same object from the accessors. Several accessors share a key: cutout, cutoutBlockSheet and
 * getFireType all return CUTOUT, and translucent and translucentCullBlockSheet both return
 * TRANSLUCENT. The Material constants and select all point at the missing-texture sprite on the
 * block atlas. Because sheet builds a new object on every call, identity comparison holds only
 * while callers go through these fields or accessors.
 */
package game.entity;

/**
 * The kinds of drawing that sample the block atlas, as block entities, falling blocks and item
 * models drawn as blocks use them. Each is one shared key, so callers may compare by identity.
 */
public class ResultType {
    /**
     * The keys differ only in name; each shares the atlas, the block vertex format and the value
     * 256 passed in sheet.
     */
    private static final BufferKeys SOLID = sheet("solid");
    private static final BufferKeys CUTOUT = sheet("cutout");
    private static final BufferKeys CUTOUT_MIPPED = sheet("cutout_mipped");
    private static final BufferKeys TRANSLUCENT = sheet("translucent");
    private static final BufferKeys TRANSLUCENT_ITEM = sheet("translucent_item");
    private static final BufferKeys ENTITY_SOLID = sheet("entity_solid");
    private static final BufferKeys ENTITY_CUTOUT = sheet("entity_cutout");
    private static final BufferKeys ENTITY_CUTOUT_NO_CULL = sheet("entity_cutout_no_cull");
    private static final BufferKeys ENTITY_TRANSLUCENT = sheet("entity_translucent");
    private static final BufferKeys ENTITY_SMOOTH_CUTOUT = sheet("entity_smooth_cutout");

    private ResultType() {
    }

    // The materials that block entities are drawn with, on the block atlas like the others here.
    // The code names none of their sprites, so each is the missing sprite.
    /** The atlases that banner and shield patterns are drawn from. */
    public static final ResourceLocation BANNER_ATLAS = BoundTexture.BLOCK_ATLAS;
    /**
     * Shields use the same atlas object as banners, so both atlases compare equal to BLOCK_ATLAS.
     */
    public static final ResourceLocation SHIELD_ATLAS = BoundTexture.BLOCK_ATLAS;
    /** The cloth of a banner under its patterns. */
    public static final Material BANNER_BASE = new Material(BANNER_ATLAS, MissingTextureSprite.getMissingLocation());
    /** The shulker box of no colour. */
    public static final Material DEFAULT = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());
    /** The shulker box of each dye colour, in the order of the colours' indices. */
    public static final java.util.List<Material> COLORED = java.util.Arrays.stream(DyeColor.values())
            .sorted(java.util.Comparator.comparingInt(DyeColor::getIndex))
            .map(color -> new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation()))
            .collect(java.util.stream.Collectors.toList());
    /**
     * VALUES is the same list object as COLORED, with one Material per dye colour, ordered by
     * getIndex.
     */
    public static final java.util.List<Material> VALUES = COLORED;
    /** The sign of each wood type. */
    public static final java.util.Map<WoodType, Material> MATERIALS = WoodType.stream()
            .collect(java.util.stream.Collectors.toMap(type -> type, type -> new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation())));

    /**
     * The texture of a chest. The code names no chest sprites, for either half or the Christmas
     * season, so it is the missing sprite.
     */
    public static Material select(BlockEntity chest, ChestType type, boolean christmas) {
        // All three arguments are ignored, and every call builds a new Material, so results
        // compare equal only through Material's own equality.
        return new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());
    }

    private static BufferKeys sheet(String name) {
        return new BufferKeys.Textured(name, BoundTexture.BLOCK_ATLAS, VertexFormats.BLOCK, 256);
    }

    public static BufferKeys solid() {
        return SOLID;
    }

    public static BufferKeys cutout() {
        return CUTOUT;
    }

    public static BufferKeys cutoutBlockSheet() {
        // Same key as cutout.
        return CUTOUT;
    }

    /** The fire drawn on a burning entity: its sprites are on the block atlas, with cut-out edges. */
    public static BufferKeys getFireType() {
        // Shares the CUTOUT key with cutout and cutoutBlockSheet.
        return CUTOUT;
    }

    public static BufferKeys cutoutMipped() {
        return CUTOUT_MIPPED;
    }

    public static BufferKeys translucent() {
        return TRANSLUCENT;
    }

    public static BufferKeys translucentCullBlockSheet() {
        // Same key as translucent.
        return TRANSLUCENT;
    }

    public static BufferKeys translucentItemSheet() {
        return TRANSLUCENT_ITEM;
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
}
