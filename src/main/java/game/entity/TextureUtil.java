/*
 * Static helpers that pair each base OpenGL texture with a normal and a specular texture,
 * registered by base id in textures and created lazily by getOrCreateIds. Pixel data travels as
 * int arrays split into equal-size planes; the three-plane layout built by createBlankTexture and
 * read by uploadTexturePair and sliceMipmaps is base, normal, specular. Upload methods pick a
 * plane by index, copy it into the shared direct intBuffer and send it with glTexSubImage2D as
 * BGRA with reversed 8-8-8-8 packing. Mip levels are built by 2x2 averaging, either into separate
 * arrays or packed one after another in a single array. When PBR is on and unit 0 is active,
 * binding puts the normal texture on unit 1 and the specular on unit 3, then returns to unit 0 and
 * binds the base. Storage has to exist before sub-image uploads, and releaseTextures drops the
 * registry entry and deletes the companions.
 */
package game.entity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureUtil {
    /**
     * Binding id 0 selects no texture, as done to unbind after changing filters.
     */
    public static final int NO_TEXTURE = 0;
    /**
     * Pixel count the scratch buffers start with, 1024 x 1024; both grow past it on demand.
     */
    public static final int MAX_PIXELS = 1024 * 1024;
    /**
     * Fill for empty specular planes and blank base planes.
     */
    public static final int EMPTY_COLOR = 0;
    /**
     * Fill for normal planes and blank normal surfaces.
     */
    public static final int DEFAULT_FILL = -8421377;
    /**
     * Direct staging buffer at 4 bytes per pixel; ensureByteBuffer replaces it and intBuffer
     * together, so an old reference can point at a buffer that is no longer used.
     */
    public static ByteBuffer byteBuffer = BufferUtils.createByteBuffer(MAX_PIXELS * 4);
    /**
     * Int view over byteBuffer sharing its memory, so ints put here are the bytes GL reads.
     */
    public static IntBuffer intBuffer;
    public static int[] pixelScratch;
    /**
     * Base GL texture id to its TextureIds, filled by getOrCreateIds and emptied per entry by
     * releaseTextures.
     */
    public static Map<Integer, TextureIds> textures;

    static {
        // Runs after the byteBuffer initializer above, which this view depends on.
        intBuffer = byteBuffer.asIntBuffer();
        pixelScratch = new int[MAX_PIXELS];
        textures = new HashMap<>();
    }

    /**
     * Only finds ids that getOrCreateIds registered; both skip flags are true, so companion
     * filters are not touched.
     */
    public static void bindById(int i) {
        bindTextureState(textures.get(i), true, true, false);
    }

    /** Gives the texture room for levels 0 to maxLevel of an image of width by height. */
    public static void prepareImage(int id, int maxLevel, int width, int height) {
        GlTextureOps.allocateLevels(id, maxLevel, width, height);
    }

    public static void prepareMipLevels(int[] data, int offset, int width, int height) {
    }

    public static void discardPixels(FloatMapper mapper, int[] pixels) {
    }

    /**
     * Uploads one plane, index texCount, of every level in data to the currently bound 2D texture,
     * halving size and offsets per level. A level's array must hold at least texCount + 1 planes
     * of that level's pixel count; shorter arrays are skipped while the sizes still halve.
     * Example: 16x8 at (4,2) goes to level 1 as 8x4 at (2,1) and to level 2 as 4x2 at (1,0).
     */
    public static void uploadMipmaps(int[][] data, int width, int height, int xoffset, int yoffset, int texCount) {
        MathUtil.flush();
        // Sized for level 0, the largest, so later levels fit without regrowing.
        IntBuffer buf = ensureByteBuffer(width * height);
        int mipmaps = data.length;

        // Stops after the last array in data or once either dimension reaches 0.
        for (int mipBits = 0; width > 0 && height > 0 && mipBits < mipmaps; mipBits++) {
            int pCount = width * height;
            int[] mip = data[mipBits];
            buf.clear();

            if (mip.length >= pCount * (texCount + 1)) {
                // Copies only the plane starting at pCount * texCount, then rewinds so GL reads
                // exactly pCount ints from the start.
                buf.put(mip, pCount * texCount, pCount).position(0).limit(pCount);
                GL11.glTexSubImage2D(3553, mipBits, xoffset, yoffset, width, height, 32993, 33639, buf);
            }

            // The shifts run even for skipped levels so the next level keeps matching dimensions
            // and offsets.
            width >>= 1;
            height >>= 1;
            xoffset >>= 1;
            yoffset >>= 1;
        }

        // Leaves the shared buffer cleared for the next user.
        buf.clear();
    }

    /**
     * Copies from the read framebuffer's origin into each level of the bound 2D texture, halving
     * width, height and both offsets after every level until either size reaches 0.
     */
    public static void copyTexSubImages(int[] data, int width, int height, int xoffset, int yoffset) {
        int mipBits = 0;

        // xoffset is halved in the loop update, after the copy, so level 0 still uses the offset
        // as passed.
        for (int hSet = height; width > 0 && hSet > 0; xoffset /= 2) {
            GL11.glCopyTexSubImage2D(3553, mipBits, xoffset, yoffset, 0, 0, width, hSet);
            mipBits++;
            width /= 2;
            hSet /= 2;
            yoffset /= 2;
        }

    }

    /**
     * Grows only when fewer than i ints fit, rounding up to a power of two; for example i =
     * 1500000 gives 2097152 ints, 8388608 bytes. Existing contents are not carried over.
     */
    public static IntBuffer ensureByteBuffer(int i) {
        if (intBuffer.capacity() < i) {
            byteBuffer = BufferUtils.createByteBuffer(nextPowerOfTwo(i) * 4);
            intBuffer = byteBuffer.asIntBuffer();
        }

        return intBuffer;
    }

    /**
     * Smears the highest set bit of i - 1 into every lower bit and adds one, giving the smallest
     * power of two at or above i. Examples: 5 becomes 4 = 100b, smeared to 111b = 7, result 8; 8
     * becomes 7, result 8; 0 becomes -1, which stays -1, result 0.
     */
    public static int nextPowerOfTwo(int i) {
        int i1 = i - 1 | i - 1 >> 1;
        int i2 = i1 | i1 >> 2;
        int i3 = i2 | i2 >> 4;
        int i4 = i3 | i3 >> 8;
        int i5 = i4 | i4 >> 16;
        return i5 + 1;
    }

    /**
     * Builds three planes of size pixels each: base filled with fill, normal with DEFAULT_FILL and
     * specular with EMPTY_COLOR, the layout uploadTexturePair reads.
     */
    public static int[] createBlankTexture(int size, int fill) {
        int[] pixels = new int[size * 3];
        Arrays.fill(pixels, 0, size, fill);
        Arrays.fill(pixels, size, size * 2, DEFAULT_FILL);
        Arrays.fill(pixels, size * 2, size * 3, EMPTY_COLOR);
        return pixels;
    }

    /**
     * Same layout as createBlankTexture with an EMPTY_COLOR base plane.
     */
    public static int[] createBlankPixels(int size) {
        int[] pixels = new int[size * 3];
        Arrays.fill(pixels, 0, size, EMPTY_COLOR);
        Arrays.fill(pixels, size, size * 2, DEFAULT_FILL);
        Arrays.fill(pixels, size * 2, size * 3, EMPTY_COLOR);
        return pixels;
    }

    /**
     * One-pixel dynamic texture whose only pixel is -1, every bit set, uploaded before it is
     * returned.
     */
    public static AbstractTexture createScratchTarget() {
        DynamicTexture scratchTexture = new DynamicTexture(1, 1, true);
        scratchTexture.getTexture().setPixelRGBA(0, 0, -1);
        scratchTexture.upload();
        return scratchTexture;
    }

    /**
     * Applies the min and mag filter choices held in TextureSettings to the base, normal and
     * specular textures of the texture registered at BoundTexture.LOCATION, one id at a time, and
     * ends with NO_TEXTURE bound. Does nothing when the texture manager has no texture there.
     */
    public static void applyDefaultFilters() {
        AbstractTexture defaultTextureObject = Minecraft.getInstance().getTextureManager().getTexture(BoundTexture.LOCATION);
        if (defaultTextureObject != null) {
            TextureIds multiTex = defaultTextureObject.getDefaultTexture();
            GlState.bindTexture(multiTex.x);
            GL11.glTexParameteri(3553, 10241, TextureSettings.minFilters[TextureSettings.diffuseMinIndex]);
            GL11.glTexParameteri(3553, 10240, TextureSettings.magFilters[TextureSettings.diffuseMagIndex]);
            GlState.bindTexture(multiTex.y);
            GL11.glTexParameteri(3553, 10241, TextureSettings.minFilters[TextureSettings.normalMinIndex]);
            GL11.glTexParameteri(3553, 10240, TextureSettings.magFilters[TextureSettings.normalMagIndex]);
            GlState.bindTexture(multiTex.z);
            GL11.glTexParameteri(3553, 10241, TextureSettings.minFilters[TextureSettings.specularMinIndex]);
            GL11.glTexParameteri(3553, 10240, TextureSettings.magFilters[TextureSettings.specularMagIndex]);
            GlState.bindTexture(NO_TEXTURE);
        }
    }

    /**
     * Clearing gpuTexture first makes a second call on the same texture do nothing. Normal and
     * specular ids are always deleted; the base id is deleted here, with a warning, only when it
     * differs from defaultiQuel, and is otherwise left alone.
     */
    public static void releaseTextures(AbstractTexture texture, int defaultiQuel) {
        TextureIds multiTex = texture.gpuTexture;
        if (multiTex != null) {
            texture.gpuTexture = null;
            textures.remove(multiTex.x);
            GlState.deleteTexture(multiTex.y);
            GlState.deleteTexture(multiTex.z);
            if (multiTex.x != defaultiQuel) {
                ShaderLog.warn("Error : MultiTexID.base mismatch: " + multiTex.x + ", texid: " + defaultiQuel);
                GlState.deleteTexture(multiTex.x);
            }

        }
    }

    /**
     * Returns null when the resource does not exist, the stream cannot be opened, reading throws,
     * or ImageIO finds no reader for the data.
     */
    public static BufferedImage loadImage(ResourceLocation loc) {
        try {
            if (!Config.exists(loc)) {
                return null;
            } else {
                InputStream in = Config.openStream(loc);
                if (in == null) {
                    return null;
                } else {
                    BufferedImage img = ImageIO.read(in);
                    in.close();
                    return img;
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Pulls one slice out of each level of a combined array whose three planes each hold several
     * slices. The plane stride is a third of the level's length, and slice n starts n level-sizes
     * into each plane; the three pieces are packed in plane order into a new array. Example: w = h
     * = 16, level 1, slice 2 copies 64 pixels from index 128, 128 + stride and 128 + 2 * stride.
     */
    public static int[][] sliceMipmaps(int[][] combined, int w, int h, int slice) {
        int mipmaps = combined.length;
        int[][] data2 = new int[mipmaps][];

        for (int mip = 0; mip < mipmaps; ++mip) {
            int[] com = combined[mip];
            // Null levels stay null in the result.
            if (com != null) {
                int mipmap = (w >> mip) * (h >> mip);
                int[] aint2 = new int[mipmap * 3];
                data2[mip] = aint2;
                int mipMapStride = com.length / 3;
                int mipMapSlice = mipmap * slice;
                System.arraycopy(com, mipMapSlice, aint2, 0, mipmap);
                System.arraycopy(com, mipMapSlice + mipMapStride, aint2, mipmap, mipmap);
                System.arraycopy(com, mipMapSlice + mipMapStride * 2, aint2, mipmap * 2, mipmap);
            }
        }

        return data2;
    }

    /**
     * Non-BoundTexture objects bind with both filter skips on and no mipmap filter; a BoundTexture
     * supplies its own flags, with mipmap() choosing the mipmap min filter.
     */
    public static void bindTextureWithState(AbstractTexture textureObj) {
        int textureid = textureObj.getGlId();
        boolean skipNormal = true;
        boolean skipSpecular = true;
        boolean top = false;
        if (textureObj instanceof BoundTexture) {
            BoundTexture dynTex = (BoundTexture) textureObj;
            skipNormal = dynTex.skipNormalFilter();
            skipSpecular = dynTex.skipSpecularFilter();
            top = dynTex.mipmap();
        }

        TextureIds i = textureObj.getDefaultTexture();
        bindTextureState(i, skipNormal, skipSpecular, top);
        // Offsets are tracked only while unit 0 is active, the same condition under which
        // bindTextureState binds the companions.
        if (GlState.getActiveTexture() == 33984) {
            int oldOffsetX = TextureSettings.offsetX;
            int oldOffsetY = TextureSettings.offsetY;
            if (textureObj instanceof BoundTexture) {
                BoundTexture dynTex1 = (BoundTexture) textureObj;
                TextureSettings.offsetX = dynTex1.offsetX;
                TextureSettings.offsetY = dynTex1.offsetY;
            } else {
                TextureSettings.offsetX = 0;
                TextureSettings.offsetY = 0;
            }

            // The lightmap offset is pushed only on change, with RenderToggle switched off around
            // the call and its previous state restored.
            if (TextureSettings.offsetX != oldOffsetX || TextureSettings.offsetY != oldOffsetY) {
                boolean oldRenderEnabled = RenderToggle.setEnabled(false);
                TextureSettings.lightmapTexture.setOffset(TextureSettings.offsetX, TextureSettings.offsetY);
                RenderToggle.setEnabled(oldRenderEnabled);
            }
        }

    }

    /**
     * With PBR on and unit 0 active, binds a.y to unit 1 and a.z to unit 3 when those maps are
     * enabled, optionally setting nearest filters (nearest-mipmap-nearest min filter when top),
     * then returns to unit 0. In every case a.x ends bound on whatever unit is active, so with
     * another unit active only the base is bound.
     */
    public static void bindTextureState(TextureIds a, boolean noNormal, boolean noSpecular, boolean top) {
        if (TextureSettings.pbrEnabled) {
            int activeTexture = GlState.getActiveTexture();
            if (activeTexture == 33984) {
                if (TextureSettings.normalEnabled) {
                    GlState.setActiveTexture(33985);
                    GlState.bindTexture(a.y);
                    if (!noNormal) {
                        GlState.texParameter(3553, 10241, top ? 9984 : 9728);
                        GlState.texParameter(3553, 10240, 9728);
                    }
                }

                if (TextureSettings.specularEnabled) {
                    GlState.setActiveTexture(33987);
                    GlState.bindTexture(a.z);
                    if (!noSpecular) {
                        GlState.texParameter(3553, 10241, top ? 9984 : 9728);
                        GlState.texParameter(3553, 10240, 9728);
                    }
                }

                GlState.setActiveTexture(33984);
            }
        }

        GlState.bindTexture(a.x);
    }

    /**
     * Creates storage for the normal and specular ids at the base image's size and hands copyRect
     * a surface of that size filled with DEFAULT_FILL or EMPTY_COLOR, ending with the base bound
     * again.
     */
    public static void copyTargetTexture(DynamicTexture dynamicTexture2) {
        TextureIds multiTex = dynamicTexture2.getDefaultTexture();
        NativeImage nativeImage = dynamicTexture2.getTexture();
        int i = nativeImage.getWidth();
        int j = nativeImage.getHeight();
        NativeImage normalImage = createSurface(i, j, DEFAULT_FILL);
        GlTextureOps.allocate(multiTex.y, i, j);
        normalImage.copyRect(0, 0, 0, 0, 0, i, j, false, false, false, true);
        NativeImage specularImage = createSurface(i, j, EMPTY_COLOR);
        GlTextureOps.allocate(multiTex.z, i, j);
        specularImage.copyRect(0, 0, 0, 0, 0, i, j, false, false, false, true);
        GlState.bindTexture(multiTex.x);
    }

    /**
     * Creates or reuses the companion ids, gives each enabled map storage for the given mipmap
     * count and size, and leaves the base texture bound.
     */
    public static void allocateTextureMaps(int mipmaps, int width, int height, BoundTexture texture) {
        TextureIds multiTex = getOrCreateIds(texture);
        if (TextureSettings.normalEnabled) {
            ShaderLog.info("Allocate texture map normal: " + width + "x" + height + ", mipmaps: " + mipmaps);
            GlTextureOps.allocateLevels(multiTex.y, mipmaps, width, height);
        }

        if (TextureSettings.specularEnabled) {
            ShaderLog.info("Allocate texture map specular: " + width + "x" + height + ", mipmaps: " + mipmaps);
            GlTextureOps.allocateLevels(multiTex.z, mipmaps, width, height);
        }

        GlState.bindTexture(multiTex.x);
    }

    /**
     * Uploads plane texCount of data to level 0 of the bound 2D texture; nothing happens when data
     * is too short. Example: 4x4 with texCount 2 reads ints 32 to 47 and needs a length of at
     * least 48.
     */
    public static void uploadSubImage(int[] data, int wi, int hi, int xOffset, int yOffset, int texCount) {
        int sizei = wi * hi;
        IntBuffer buffer = ensureByteBuffer(sizei);
        buffer.clear();
        int from = texCount * sizei;
        if (data.length >= from + sizei) {
            buffer.put(data, from, sizei).position(0).limit(sizei);
            MathUtil.flush();
            GL11.glTexSubImage2D(3553, 0, xOffset, yOffset, wi, hi, 32993, 33639, buffer);
            buffer.clear();
        }

    }

    /**
     * Uploads level 0 of the base, normal and specular textures with nearest filtering and repeat
     * wrapping on each; pixels must hold at least wi * hi ints. With exactly three planes, planes
     * 0, 1 and 2 go to a.x, a.y and a.z; with any other length the buffer is not refilled, so all
     * three receive plane 0. It finishes by selecting unit 0.
     */
    public static void uploadTexturePair(TextureIds a, int[] pixels, int wi, int hi, int xOffset, int yOffset, boolean noNormal, boolean noSpecular) {
        int texsize = wi * hi;
        IntBuffer buffer = ensureByteBuffer(texsize);
        MathUtil.flush();
        buffer.clear();
        buffer.put(pixels, 0, texsize);
        buffer.position(0).limit(texsize);
        GlState.bindTexture(a.x);
        GL11.glTexParameteri(3553, 10241, 9728);
        GL11.glTexParameteri(3553, 10240, 9728);
        GL11.glTexParameteri(3553, 10242, 10497);
        GL11.glTexParameteri(3553, 10243, 10497);
        GL11.glTexSubImage2D(3553, 0, xOffset, yOffset, wi, hi, 32993, 33639, buffer);
        if (pixels.length == texsize * 3) {
            buffer.clear();
            buffer.put(pixels, texsize, texsize).position(0);
            buffer.position(0).limit(texsize);
        }

        GlState.bindTexture(a.y);
        GL11.glTexParameteri(3553, 10241, 9728);
        GL11.glTexParameteri(3553, 10240, 9728);
        GL11.glTexParameteri(3553, 10242, 10497);
        GL11.glTexParameteri(3553, 10243, 10497);
        GL11.glTexSubImage2D(3553, 0, xOffset, yOffset, wi, hi, 32993, 33639, buffer);
        if (pixels.length == texsize * 3) {
            buffer.clear();
            buffer.put(pixels, texsize * 2, texsize);
            buffer.position(0).limit(texsize);
        }

        GlState.bindTexture(a.z);
        GL11.glTexParameteri(3553, 10241, 9728);
        GL11.glTexParameteri(3553, 10240, 9728);
        GL11.glTexParameteri(3553, 10242, 10497);
        GL11.glTexParameteri(3553, 10243, 10497);
        GL11.glTexSubImage2D(3553, 0, xOffset, yOffset, wi, hi, 32993, 33639, buffer);
        GlState.setActiveTexture(33984);
    }

    /**
     * Returns true straight away when the first pixel's alpha is 255 and the last pixel is 0;
     * otherwise it scans the first width * height pixels for an alpha strictly between 0 and 255.
     * Example: alpha 128 anywhere gives true, while only 0 and 255 alphas give false. Needs width
     * * height of at least 1.
     */
    public static boolean hasPartialAlpha(int[] pixels, int width, int height) {
        int count = width * height;
        return pixels[0] >>> 24 == 255 && pixels[count - 1] == 0 ? true : _hasPartialAlpha(pixels, count);
    }

    private static boolean _hasPartialAlpha(int[] pixels, int count) {
        for (int i = 0; i < count; ++i) {
            int p = pixels[i] >>> 24;
            if (p != 0 && p != 255) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fills each missing level 1 to mipchain of a square chain with 2x2 averages of the level
     * above; levels already present are kept and used as sources. count is the level 0 side length
     * and mipData needs mipchain + 1 entries. Example: count 16 makes level 1 8x8, and its pixel
     * (1,1) averages source indices 34, 35, 50 and 51.
     */
    public static int[][] generateMipChain(int mipchain, int count, int[][] mipData) {
        for (int cur = 1; cur <= mipchain; ++cur) {
            if (mipData[cur] == null) {
                int size = count >> cur;
                int prevSize = size * 2;
                int[] prev = mipData[cur - 1];
                int[] _new = mipData[cur] = new int[size * size];

                for (int y = 0; y < size; ++y) {
                    for (int x = 0; x < size; ++x) {
                        int srcIdx = y * 2 * prevSize + x * 2;
                        int destIdx = y * size + x;
                        _new[destIdx] = averageColor(prev[srcIdx], prev[srcIdx + 1], prev[srcIdx + prevSize], prev[srcIdx + prevSize + 1]);
                    }
                }
            }
        }

        return mipData;
    }

    /**
     * Per-channel mean of four ARGB pixels, rounding half up with (sum + 2) / 4. Example: alphas
     * 255, 255, 0 and 0 sum to 510, giving 512 / 4 = 128.
     */
    public static int averageColor(int p0, int p1, int p2, int p3) {
        int a = (p0 >>> 24 & 255) + (p1 >>> 24 & 255) + (p2 >>> 24 & 255) + (p3 >>> 24 & 255);
        int r = (p0 >>> 16 & 255) + (p1 >>> 16 & 255) + (p2 >>> 16 & 255) + (p3 >>> 16 & 255);
        int g = (p0 >>> 8 & 255) + (p1 >>> 8 & 255) + (p2 >>> 8 & 255) + (p3 >>> 8 & 255);
        int b = (p0 >>> 0 & 255) + (p1 >>> 0 & 255) + (p2 >>> 0 & 255) + (p3 >>> 0 & 255);
        a = (a + 2) / 4;
        r = (r + 2) / 4;
        g = (g + 2) / 4;
        b = (b + 2) / 4;
        return a << 24 | r << 16 | g << 8 | b << 0;
    }

    // Averages four pixels with colour weighted by alpha; if all are transparent the colours count equally.
    public static int averageColorWeighted(int p0, int p1, int p2, int p3) {
        int a0 = p0 >>> 24 & 255;
        int a1 = p1 >>> 24 & 255;
        int a2 = p2 >>> 24 & 255;
        int a3 = p3 >>> 24 & 255;
        int alphaSum = a0 + a1 + a2 + a3;
        int a = (alphaSum + 2) / 4;
        int divisor;
        if (alphaSum != 0) {
            divisor = alphaSum;
        } else {
            divisor = 4;
            a0 = 1;
            a1 = 1;
            a2 = 1;
            a3 = 1;
        }

        // round is half the divisor so each channel rounds to nearest, while alpha stays a plain
        // average. Example: one opaque pure red pixel beside three transparent black ones gives
        // alpha (255 + 2) / 4 = 64 but red (255 * 255 + 128) / 255 = 255, so transparent
        // neighbours do not darken the colour.
        int round = (divisor + 1) / 2;
        int r = ((p0 >>> 16 & 255) * a0 + (p1 >>> 16 & 255) * a1 + (p2 >>> 16 & 255) * a2 + (p3 >>> 16 & 255) * a3 + round) / divisor;
        int g = ((p0 >>> 8 & 255) * a0 + (p1 >>> 8 & 255) * a1 + (p2 >>> 8 & 255) * a2 + (p3 >>> 8 & 255) * a3 + round) / divisor;
        int b = ((p0 >>> 0 & 255) * a0 + (p1 >>> 0 & 255) * a1 + (p2 >>> 0 & 255) * a2 + (p3 >>> 0 & 255) * a3 + round) / divisor;
        return a << 24 | r << 16 | g << 8 | b << 0;
    }

    /**
     * Returns i + 1 levels with the given image itself at index 0 and each following level a new
     * image of half the previous width and height, odd sizes rounding down, built with
     * averageColor. Negative i is treated as 0.
     */
    private static NativeImage[] buildMipChain(NativeImage nativeImage, int i) {
        if (i < 0) {
            i = 0;
        }

        NativeImage[] anativeimage = new NativeImage[i + 1];

        anativeimage[0] = nativeImage;
        if (i > 0) {
            for (int j = 1; j <= i; ++j) {
                NativeImage prev = anativeimage[j - 1];
                NativeImage _new = new NativeImage(prev.getWidth() >> 1, prev.getHeight() >> 1, false);
                int newWidth = _new.getWidth();
                int newHeight = _new.getHeight();

                for (int x = 0; x < newWidth; ++x) {
                    for (int y = 0; y < newHeight; ++y) {
                        _new.setPixelRGBA(x, y, averageColor(prev.getPixelRGBA(x * 2 + 0, y * 2 + 0), prev.getPixelRGBA(x * 2 + 1, y * 2 + 0), prev.getPixelRGBA(x * 2 + 0, y * 2 + 1), prev.getPixelRGBA(x * 2 + 1, y * 2 + 1)));
                    }
                }

                anativeimage[j] = _new;
            }
        }

        return anativeimage;
    }

    /**
     * Loads the "_n" and "_s" variants of the base resource when their size equals the base
     * image's, otherwise uses surfaces filled with DEFAULT_FILL or 0, gives the normal and
     * specular ids single-level storage of that size, and leaves a.x bound.
     */
    public static void uploadNormalAndSpecular(int level, NativeImage nativeImage, boolean blurred, boolean clamped, Lookup resourcemanager, ResourceLocation resourcelocation, TextureIds a) {
        int i = nativeImage.getWidth();
        int j = nativeImage.getHeight();
        NativeImage normalImage = loadOrCreateSurface(resourcemanager, withSuffix(resourcelocation, "n"), i, j, DEFAULT_FILL);
        GlTextureOps.allocateLevels(a.y, 0, i, j);
        normalImage.copyRect(0, 0, 0, 0, 0, i, j, blurred, clamped, false, true);
        NativeImage specularImage = loadOrCreateSurface(resourcemanager, withSuffix(resourcelocation, "s"), i, j, 0);
        GlTextureOps.allocateLevels(a.z, 0, i, j);
        specularImage.copyRect(0, 0, 0, 0, 0, i, j, blurred, clamped, false, true);
        GlState.bindTexture(a.x);
    }

    /**
     * Falls back to a fresh i x j surface filled with the colour MathUtil.toColor makes from fill.
     */
    private static NativeImage loadOrCreateSurface(Lookup resourcemanager, ResourceLocation resourcelocation, int i, int j, int fill) {
        NativeImage nativeimage = loadCachedSurface(resourcemanager, resourcelocation, i, j);

        if (nativeimage == null) {

            nativeimage = new NativeImage(i, j, false);
            nativeimage.fillRect(0, 0, i, j, MathUtil.toColor(fill));
        }

        return nativeimage;
    }

    private static NativeImage createSurface( int i, int j, int fill) {
        NativeImage nativeimage = new NativeImage(i, j, false);
        nativeimage.fill(MathUtil.toColor(fill));
        return nativeimage;
    }

    /**
     * Returns the image only when it reads successfully at exactly i x j; a size mismatch closes
     * the image and gives null, as do a null location and an IOException.
     */
    private static NativeImage loadCachedSurface(Lookup resourcemanager, ResourceLocation resourcelocation, int i, int j) {
        if (resourcelocation == null) {
            return null;
        } else {
            try {
                NativeImage nativeimage = NativeImage.read(resourcemanager.find(resourcelocation).open());
                if (nativeimage == null) {
                    return null;
                } else if (nativeimage.getWidth() == i && nativeimage.getHeight() == j) {
                    return nativeimage;
                } else {
                    nativeimage.close();
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The split argument is a regular expression, so its dot matches any character; the text
     * before the first match is kept. Example: "textures/block/stone.png" with suffix "n" becomes
     * "textures/block/stone_n.png" in the same namespace.
     */
    public static ResourceLocation withSuffix(ResourceLocation inputLoc, String suffix) {
        if (inputLoc == null) {
            return null;
        } else {
            String inputName = inputLoc.getPath();
            String[] strings = inputName.split(".png");
            String coreName = strings[0];
            return new ResourceLocation(inputLoc.getNamespace(),  coreName + "_" + suffix + ".png");
        }
    }

    /**
     * Binary search for the highest set bit, giving floor(log2(val)) for positive val and 0 for 0
     * and 1. Example: 1000 has bits in 0xFF00, so power becomes 8 and val 3; bit 1 of 3 is set, so
     * the result is 9.
     */
    public static int log2(int val) {
        int power = 0;
        if ((val & -65536) != 0) {
            power += 16;
            val >>= 16;
        }

        if ((val & '\uff00') != 0) {
            power += 8;
            val >>= 8;
        }

        if ((val & 240) != 0) {
            power += 4;
            val >>= 4;
        }

        if ((val & 12) != 0) {
            power += 2;
            val >>= 2;
        }

        if ((val & 2) != 0) {
            ++power;
        }

        return power;
    }

    public static int[][] passthroughMips(FloatMapper atexturestitched, int[][] mipData, int mipmapLevel, int texCountM1) {
        int flag = 1;
        return mipData;
    }

    /**
     * Treats data from offset as level 0 (Level1Width x Level1Height) followed directly by each
     * halved level, and fills those levels with averageColorWeighted until either dimension
     * reaches 1. A second pass from the smallest level back to level 0 replaces every pixel that
     * is exactly 0 with the RGB of the covering pixel in the next smaller level, alpha cleared.
     * Example: 4x4 at offset 0 writes 2x2 at 16 and 1x1 at 20, so data needs 21 ints from offset;
     * a size of 1 in either dimension does nothing.
     */
    public static void buildMipLevelsBlend(int[] data, int offset, int Level1Width, int Level1Height) {
        final int MaxLevel = Math.min(Level1Width, Level1Height);
        int offset1 = offset;
        int width1 = Level1Width;
        int height1 = Level1Height;

        int width2 = 0;
        int height2 = 0;
        int offset2 = 0;
        int lev;
        // lev counts generated levels; when the loop ends, offset2 and width2 describe the
        // smallest one.
        for (lev = 0; width1 > 1 && height1 > 1; ++lev) {
            int offset3 = offset1 + width1 * height1;
            int width3 = width1 / 2;
            int height3 = height1 / 2;

            for (int y = 0; y < height3; ++y) {
                int offset4 = offset3 + y * width3;
                int y_mul_lastWidth = offset1 + (y * 2) * width1; // row start in the previous level, reused for every x
                for (int x = 0; x < width3; ++x) {
                    int data1 = data[y_mul_lastWidth + x * 2];
                    int data2 = data[y_mul_lastWidth + x * 2 + 1];
                    int data3 = data[y_mul_lastWidth + width1 + x * 2];
                    int data4 = data[y_mul_lastWidth + width1 + x * 2 + 1];
                    data[offset4 + x] = averageColorWeighted(data1, data2, data3, data4);
                }
            }

            width1 = width3;
            height1 = height3;
            offset1 = offset3;
            width2 = width3;
            height2 = height3;
            offset2 = offset3;
        }

        while (lev > 0) {
            --lev;
            // Shifting the original size by lev equals lev successive halvings, and subtracting
            // this level's size from offset2 lands on its start, just before the smaller level
            // handled last.
            int subW = Level1Width >> lev;
            int subH = Level1Height >> lev;
            int offset0 = offset2 - subW * subH;
            int offset0_tmp = offset0;

            for (int y1 = 0; y1 < subH; ++y1) {
                for (int x1 = 0; x1 < subW; ++x1) {
                    if (data[offset0_tmp] == 0) {
                        // Masking with 16777215 keeps the low 24 bits, so the copied colour is
                        // fully transparent.
                        data[offset0_tmp] = data[offset2 + (y1 / 2) * width2 + x1 / 2] & 16777215;
                    }

                    ++offset0_tmp;
                }
            }

            offset2 = offset0;
            width2 = subW;
        }

    }

    /**
     * Same packed layout and two passes as buildMipLevelsBlend, but each level is a plain
     * averageColor of its four sources, so transparent pixels weigh as much as opaque ones in the
     * colour.
     */
    public static void buildMipLevelsInPlace(int[] mip, int offset, int Level1Width, int Level1Height) {
        final int MaxLevel = Math.min(Level1Width, Level1Height);
        int offset1 = offset;
        int width1 = Level1Width;
        int height1 = Level1Height;

        int width2 = 0;
        int height2 = 0;
        int offset2 = 0;
        int lev;
        for (lev = 0; width1 > 1 && height1 > 1; ++lev) {
            int offset3 = offset1 + width1 * height1;
            int width3 = width1 / 2;
            int height3 = height1 / 2;

            for (int y = 0; y < height3; ++y) {
                int offset4 = offset3 + y * width3;
                int y_mul_lastWidth = offset1 + (y * 2) * width1; // row start in the previous level, reused for every x
                for (int x = 0; x < width3; ++x) {
                    int data1 = mip[y_mul_lastWidth + x * 2];
                    int data2 = mip[y_mul_lastWidth + x * 2 + 1];
                    int data3 = mip[y_mul_lastWidth + width1 + x * 2];
                    int data4 = mip[y_mul_lastWidth + width1 + x * 2 + 1];
                    mip[offset4 + x] = averageColor(data1, data2, data3, data4);
                }
            }

            width1 = width3;
            height1 = height3;
            offset1 = offset3;
            width2 = width3;
            height2 = height3;
            offset2 = offset3;
        }

        while (lev > 0) {
            --lev;
            int subW = Level1Width >> lev;
            int subH = Level1Height >> lev;
            int offset0 = offset2 - subW * subH;
            int offset0_tmp = offset0;

            for (int y1 = 0; y1 < subH; ++y1) {
                for (int x1 = 0; x1 < subW; ++x1) {
                    if (mip[offset0_tmp] == 0) {
                        mip[offset0_tmp] = mip[offset2 + (y1 / 2) * width2 + x1 / 2] & 16777215;
                    }

                    ++offset0_tmp;
                }
            }

            offset2 = offset0;
            width2 = subW;
        }

    }

    /**
     * Mixes color1 with weight blend1 and color2 with 255 - blend1 per channel, truncating after
     * division by 255. Examples: blend1 255 returns color1, 0 returns color2, and 128 mixing 255
     * with 0 gives 128.
     */
    public static int blendColor(int color1, int color2, int blend1) {
        int blend2 = 255 - blend1;
        int a1 = (color1 >>> 24 & 255) * blend1;
        int r1 = (color1 >>> 16 & 255) * blend1;
        int g1 = (color1 >>> 8 & 255) * blend1;
        int b1 = (color1 >>> 0 & 255) * blend1;
        int a2 = (color2 >>> 24 & 255) * blend2;
        int r2 = (color2 >>> 16 & 255) * blend2;
        int g2 = (color2 >>> 8 & 255) * blend2;
        int b2 = (color2 >>> 0 & 255) * blend2;
        int a = (a1 + a2) / 255;
        int r = (r1 + r2) / 255;
        int g = (g1 + g2) / 255;
        int b = (b1 + b2) / 255;
        return a << 24 | r << 16 | g << 8 | b << 0;
    }

    /**
     * Normal and specular ids are created once per base GL id and cached both in the map and on
     * the texture. TextureIds holds x = base, y = normal and z = specular.
     */
    public static TextureIds getOrCreateIds(AbstractTexture texture) {
        // Fast path when the texture object already caches its ids.
        TextureIds rtn = texture.gpuTexture;
        if (rtn == null) {
            int texid = texture.getGlId();
            // Another object with the same GL id gets the entry made earlier, so both share one
            // normal and one specular texture.
            rtn = textures.get(texid);
            if (rtn == null) {
                // glGenTextures only reserves names; storage is set up by methods such as
                // allocateTextureMaps.
                int normalId = GL11.glGenTextures();
                int specularId = GL11.glGenTextures();
                rtn = new TextureIds(texid, normalId, specularId);
                textures.put(texid, rtn);
            }

            texture.gpuTexture = rtn;
        }

        return rtn;
    }

    /**
     * Writes numInts copies of color into the shared buffer at its current position, which put
     * advances by numInts; nothing here clears or rewinds it before or after.
     */
    public static IntBuffer fillBuffer(int numInts, int color) {
        // Both scratch stores are grown first so the fill and the put fit.
        ensurePixelBuffer(numInts);
        ensureByteBuffer(numInts);
        Arrays.fill(pixelScratch, 0, numInts, color);
        intBuffer.put(pixelScratch, 0, numInts);
        return intBuffer;
    }

    /**
     * Recreates the array at MAX_PIXELS if it is null and grows it to the next power of two when
     * too small, dropping old contents. Example: 1500000 required gives 2097152 ints.
     */
    public static int[] ensurePixelBuffer(int required) {
        if (pixelScratch == null) {
            pixelScratch = new int[MAX_PIXELS];
        }

        if (pixelScratch.length < required) {
            pixelScratch = new int[nextPowerOfTwo(required)];
        }

        return pixelScratch;
    }

    /**
     * Like bindTextureState with known ids and no filter changes; the companions go on units 1 and
     * 3 whenever PBR is on and unit 0 is active, whatever the normal and specular switches say.
     */
    public static void bindTexturePair(int id, int normalId, int specularId) {
        if (TextureSettings.pbrEnabled) {
            int activeTexture = GlState.getActiveTexture();
            if (activeTexture == 33984) {
                GlState.setActiveTexture(33985);
                GlState.bindTexture(normalId);
                GlState.setActiveTexture(33987);
                GlState.bindTexture(specularId);
                GlState.setActiveTexture(33984);
            }
        }

        GlState.bindTexture(id);
    }

    /**
     * Both skip flags are true, so this only binds the enabled normal and specular ids on units 1
     * and 3, leaving their filters and the base binding alone.
     */
    public static void applyDefaultFilter(TextureIds multiTextureId) {
        setTextureFilter(multiTextureId.y, multiTextureId.z, true, true, false);
    }

    /**
     * Same unit and filter handling as the companion half of bindTextureState, but takes raw ids
     * and binds no base texture afterwards.
     */
    public static void setTextureFilter(int normalTexId, int specularTexId, boolean noNormal, boolean noSpecular, boolean top) {
        if (TextureSettings.pbrEnabled) {
            int activeTexture = GlState.getActiveTexture();
            if (activeTexture == 33984) {
                if (TextureSettings.normalEnabled) {
                    GlState.setActiveTexture(33985);
                    GlState.bindTexture(normalTexId);
                    if (!noNormal) {
                        GlState.texParameter(3553, 10241, top ? 9984 : 9728);
                        GlState.texParameter(3553, 10240, 9728);
                    }
                }

                if (TextureSettings.specularEnabled) {
                    GlState.setActiveTexture(33987);
                    GlState.bindTexture(specularTexId);
                    if (!noSpecular) {
                        GlState.texParameter(3553, 10241, top ? 9984 : 9728);
                        GlState.texParameter(3553, 10240, 9728);
                    }
                }

                GlState.setActiveTexture(33984);
            }
        }

    }
}
