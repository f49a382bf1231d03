/*
 * Holds the sprites of one atlas by name and answers lookups by name, by atlas point and by
 * highest index. Loading takes two calls. stitchSprites reads each sprite's image and works out
 * the atlas size and every sprite's place, returning a Result. upload then empties the sprite map,
 * allocates the texture at that size and copies each image into place. Until upload runs, lookups
 * find nothing, and release empties them again.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A texture atlas: many sprites packed into one texture, each found by its name. The shader
 * pipeline reads the atlas's lightmap offsets and whether its normal and specular maps keep their
 * own filters.
 */
public class BoundTexture extends AbstractTexture {
    public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    /**
     * Another name for the block atlas.
     */
    public static final ResourceLocation LOCATION_BLOCKS = BLOCK_ATLAS;
    /** The block atlas, as the particles of blocks (terrain) draw from it. */
    public static final ResourceLocation TERRAIN = BLOCK_ATLAS;
    /** The texture that particles bind; the code names none, so it is the missing texture. */
    public static final ResourceLocation PARTICLES = MissingTextureSprite.getMissingLocation();
    /** The atlas that the shader pipeline treats as the default texture. */
    public static final ResourceLocation LOCATION = BLOCK_ATLAS;
    /** The block atlas, as the entities drawn from it name it. */
    public static final ResourceLocation ATLAS_LOCATION = BLOCK_ATLAS;
    /** The block atlas, as the renderers of items drawn as sprites name it. */
    public static final ResourceLocation TEXTURE = BLOCK_ATLAS;
    public static final ResourceLocation GROUND_TEXTURE = BLOCK_ATLAS;
    private final ResourceLocation id;
    /**
     * Filled only by upload and emptied by release; a stitch alone leaves it as it was.
     */
    private final Map<ResourceLocation, FloatMapper> sprites = Maps.newHashMap();
    /** The lightmap offsets that the shader pipeline applies while this atlas is bound. */
    public int offsetX;
    public int offsetY;
    private boolean keepNormalFilter;
    private boolean keepSpecularFilter;

    public BoundTexture(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public ResourceLocation getLocation() {
        return this.id;
    }

    public ResourceLocation location() {
        return this.getLocation();
    }

    /** The sprite of the given name, or null when the atlas holds none. */
    public FloatMapper getSprite(ResourceLocation name) {
        return this.sprites.get(name);
    }

    public FloatMapper getTexture(String name) {
        // The string goes through ResourceLocation, so getTexture and getSprite find the same
        // sprite for the same location.
        return this.getSprite(new ResourceLocation(name));
    }

    /** The highest sprite index of the atlas; sprites are numbered from 0. */
    public int getMaxSlots() {
        // An empty atlas gives 0, the same as an atlas of one sprite.
        int max = 0;
        for (FloatMapper sprite : this.sprites.values()) {
            max = Math.max(max, sprite.getIndex());
        }

        return max;
    }

    /** The sprite whose area holds the point (u, v) of the atlas, or null when none does. */
    public FloatMapper createMapper(float u, float v) {
        for (FloatMapper sprite : this.sprites.values()) {
            // Bounds are inclusive, so a point on an edge that two sprites share can match either;
            // the one found first follows the HashMap's iteration order.
            if (u >= sprite.getMinU() && u <= sprite.getMaxU() && v >= sprite.getMinV() && v <= sprite.getMaxV()) {
                return sprite;
            }
        }

        return null;
    }

    public FloatMapper getMapper(ResourceLocation name) {
        return this.getSprite(name);
    }

    public boolean skipNormalFilter() {
        return this.keepNormalFilter;
    }

    public boolean skipSpecularFilter() {
        return this.keepSpecularFilter;
    }

    public boolean mipmap() {
        return this.mipmap;
    }

    /** The sprites are stitched by the atlas's uploader, not read from one resource. */
    @Override
    public void reload(Lookup lookup) {
    }

    /**
     * Reads the image of each named sprite ("textures/<name>.png" in its namespace) and packs them
     * in rows, tallest first, into an atlas whose sides are powers of two. A sprite whose image is
     * missing or unreadable is left out, with a warning.
     */
    public Result stitchSprites(Lookup resources, Stream<ResourceLocation> names, Profiler profiler, int mipmapLevel) {
        List<ResourceLocation> found = new ArrayList<>();
        Map<ResourceLocation, NativeImage> images = Maps.newHashMap();
        names.forEach(name -> {
            // A name a:b reads its image from a:textures/b.png.
            ResourceLocation file = new ResourceLocation(name.getNamespace(), "textures/" + name.getPath() + ".png");
            try {
                if (resources.contains(file)) {
                    images.put(name, NativeImage.read(resources.find(file).openStream()));
                    // Only names whose image was read are placed; the others get no sprite.
                    found.add(name);
                } else {
                    Config.warn("Missing sprite " + file + " of atlas " + this.id);
                }
            } catch (IOException e) {
                Config.warn("Unreadable sprite " + file + " of atlas " + this.id + ": " + e);
            }
        });
        // Tallest first, so each row's height is set by its first sprite; ties keep the order the
        // names came in, since List.sort is stable.
        found.sort(Comparator.comparingInt((ResourceLocation name) -> images.get(name).getHeight()).reversed());
        int area = 0;
        int widest = 1;
        for (ResourceLocation name : found) {
            area += images.get(name).getWidth() * images.get(name).getHeight();
            widest = Math.max(widest, images.get(name).getWidth());
        }
        // The width is at least the widest sprite and at least the square root of the total area.
        // Example: sprites of 32x32, 16x16 and 16x16 give an area of 1536, whose root 39.2 rounds
        // up to 40, so the width is 64.
        int width = TextureUtil.nextPowerOfTwo(Math.max(widest, (int) Math.ceil(Math.sqrt(area))));
        Map<ResourceLocation, int[]> places = Maps.newHashMap();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (ResourceLocation name : found) {
            NativeImage image = images.get(name);
            // A sprite that would pass the right edge starts a new row below the tallest sprite of
            // the row before. Example continued: the 32x32 goes at (0,0) and the two 16x16 at
            // (32,0) and (48,0); the last ends exactly at 64 and so stays in the row.
            if (x + image.getWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            places.put(name, new int[] {x, y});
            x += image.getWidth();
            rowHeight = Math.max(rowHeight, image.getHeight());
        }
        // Example continued: one row of height 32 gives a height of 32; no sprites at all give a 1
        // by 1 atlas.
        int height = TextureUtil.nextPowerOfTwo(Math.max(1, y + rowHeight));
        Map<ResourceLocation, FloatMapper> sprites = Maps.newLinkedHashMap();
        for (ResourceLocation name : found) {
            NativeImage image = images.get(name);
            int[] place = places.get(name);
            FloatMapper sprite = new FloatMapper(name, width, height, place[0], place[1], image.getWidth(), image.getHeight());
            // Indices run from 0 in tallest-first order, which the LinkedHashMap keeps.
            sprite.index = sprites.size();
            sprites.put(name, sprite);
        }
        return new Result(width, height, sprites, images, places);
    }

    /** Gives the atlas its size and puts each sprite's image in its place; the sprites replace the old. */
    public void upload(Result result) {
        // Old sprites are dropped first, so none survive from a previous stitch.
        this.release();
        GlTextureOps.allocate(this.getGlId(), result.width, result.height);
        for (Map.Entry<ResourceLocation, FloatMapper> entry : result.sprites.entrySet()) {
            FloatMapper sprite = entry.getValue();
            NativeImage image = result.images.get(entry.getKey());
            int[] place = result.places.get(entry.getKey());
            // Each sprite now points back at this atlas.
            sprite.atlas = this;
            image.copyRect(0, place[0], place[1], 0, 0, image.getWidth(), image.getHeight(), false, true);
            this.sprites.put(entry.getKey(), sprite);
        }
    }

    /** Forgets the sprites. */
    public void release() {
        this.sprites.clear();
    }

    /** What stitching found: the atlas size, and each sprite with its image and place. */
    public static class Result {
        /**
         * Width and height are powers of two, and sprites, images and places share the same keys,
         * the names whose images were read.
         */
        private final int width;
        private final int height;
        private final Map<ResourceLocation, FloatMapper> sprites;
        private final Map<ResourceLocation, NativeImage> images;
        private final Map<ResourceLocation, int[]> places;

        Result(int width, int height, Map<ResourceLocation, FloatMapper> sprites, Map<ResourceLocation, NativeImage> images, Map<ResourceLocation, int[]> places) {
            this.width = width;
            this.height = height;
            this.sprites = sprites;
            this.images = images;
            this.places = places;
        }
    }
}
