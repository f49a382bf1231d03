/*
 * An in-memory image held as one int per pixel in an IntBuffer, row by row, with red in the lowest
 * byte. Pixels come in through read, the setters, the fills and glyph rasterising, and go out
 * through the getters and getPixelBuffer. The upload and copy overloads all lead to one fillRect
 * that only checks the image is still allocated, and copyRect may close the image. After close,
 * every pixel access throws IllegalStateException.
 */
package game.entity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

/**
 * An image held in memory, one int per pixel. Handing an image to the graphics card (the
 * four-argument fill and fillRect) goes to the renderer stand-in, which keeps nothing: the pixels
 * stay here.
 */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private IntBuffer pixels;

    /**
     * IntBuffer.allocate zero-fills, so a new image starts with every pixel 0. width * height is
     * int arithmetic and overflows for very large sizes.
     */
    public NativeImage(Format format, int width, int height, boolean zeroed) {
        this.width = width;
        this.height = height;
        this.pixels = IntBuffer.allocate(width * height);
    }

    public NativeImage(int width, int height, boolean zeroed) {
        this(Format.RGBA, width, height, zeroed);
    }

    /** The red channel of a pixel as the image stores it, red in the lowest byte. */
    public static int getRed(int abgr) {
        return abgr & 0xFF;
    }

    public static int getGreen(int abgr) {
        // Green sits in bits 8 to 15. For 0xFF332211, red is 0x11, green 0x22 and blue 0x33.
        return abgr >> 8 & 0xFF;
    }

    public static int getBlue(int abgr) {
        return abgr >> 16 & 0xFF;
    }

    /** Packs the channels the way the image stores a pixel: alpha, blue, green, red from the top. */
    public static int combine(int alpha, int blue, int green, int red) {
        // Each channel is masked to 8 bits first, so a red of 0x1FF packs as 0xFF. combine(255,
        // 0x33, 0x22, 0x11) gives 0xFF332211.
        return (alpha & 0xFF) << 24 | (blue & 0xFF) << 16 | (green & 0xFF) << 8 | red & 0xFF;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPixelRGBA(int x, int y) {
        // Coordinates are not checked one by one. An x past the width lands in the next row, and
        // an index outside the buffer throws IndexOutOfBoundsException.
        return this.pixels().get(this.index(x, y));
    }

    public void setPixelRGBA(int x, int y, int color) {
        this.pixels().put(this.index(x, y), color);
    }

    /** The pixels, row by row, from the first. */
    public IntBuffer getPixelBuffer() {
        // The duplicate shares the pixels but keeps its own position. Rewinding it leaves the
        // image's buffer where it was, and writes through the view change the image.
        IntBuffer view = this.pixels().duplicate();
        view.rewind();
        return view;
    }

    public void fillRect(int x, int y, int width, int height, int color) {
        // Covers rows y to y + height - 1 and columns x to x + width - 1. A zero or negative size
        // draws nothing.
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + width; column++) {
                this.setPixelRGBA(column, row, color);
            }
        }
    }

    public void fill(int color) {
        this.fillRect(0, 0, this.width, this.height, color);
    }

    /** Hands the image to mipmap level at (x, y) of the bound texture; there is no graphics card. */
    public void fillRect(int level, int x, int y, boolean mipmap) {
        // Called only for its check, which throws IllegalStateException once the image is closed.
        this.pixels();
    }

    public void fill(int level, int x, int y, boolean mipmap) {
        this.fillRect(level, x, y, mipmap);
    }

    /**
     * Hands the width x height part at (skipX, skipY) to mipmap level at (x, y) of the bound
     * texture, and releases the image when close is set; there is no graphics card.
     */
    public void copyRect(int level, int x, int y, int skipX, int skipY, int width, int height, boolean mipmap, boolean close) {
        this.fillRect(level, x, y, mipmap);
        if (close) {
            this.close();
        }
    }

    /** Sets a pixel from an ARGB colour. */
    public void setPixelArgb(int x, int y, int argb) {
        this.setPixelRGBA(x, y, MathUtil.toColor(argb));
    }

    public void uploadTexture(int level, int x, int y, int skipX, int skipY, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean close) {
        this.upload(level, x, y, skipX, skipY, width, height, blur, clamp, mipmap, close);
    }

    public void upload(int level, int x, int y, boolean mipmap) {
        this.fillRect(level, x, y, mipmap);
    }

    public void upload(int level, int x, int y, int skipX, int skipY, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean close) {
        // Leads to copyRect, which drops blur and clamp and then does what the four-argument
        // fillRect does.
        this.copyRect(level, x, y, skipX, skipY, width, height, blur, clamp, mipmap, close);
    }

    /** As copyRect, with the texture's blur and clamp flags, which the stand-in renderer keeps none of. */
    public void copyRect(int level, int x, int y, int skipX, int skipY, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean close) {
        this.copyRect(level, x, y, skipX, skipY, width, height, mipmap, close);
    }

    /** Reads a PNG image; each pixel is kept as alpha, blue, green and red from the high byte down. */
    public static NativeImage read(InputStream in) throws IOException {
        // ImageIO.read returns null when no registered reader recognises the stream, and that case
        // becomes an IOException here.
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("Not an image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setPixelRGBA(x, y, MathUtil.toColor(image.getRGB(x, y)));
            }
        }
        return result;
    }

    /** Rasterises one glyph of the font, one coverage value (0..255) per pixel, at (x, y). */
    public void makeGlyphBitmap(STBTTFontinfo font, int glyph, int width, int height, float scaleX, float scaleY, float shiftX, float shiftY, int x, int y) {
        // Allocates at least one byte so a 0 by 0 glyph still gets a buffer. The buffer lives
        // outside the Java heap and is freed in finally, even when rasterising or a pixel write
        // throws.
        ByteBuffer coverage = MemoryUtil.memAlloc(Math.max(1, width * height));
        try {
            // The stride passed is width, so coverage rows are packed with no gap, which the index
            // row * width + column relies on.
            STBTruetype.stbtt_MakeGlyphBitmapSubpixel(font, coverage, width, height, width, scaleX, scaleY, shiftX, shiftY, glyph);
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    // Masking turns the signed byte into 0..255. The value lands in the red byte
                    // with every other channel 0, so full coverage stores 0x000000FF.
                    this.setPixelRGBA(x + column, y + row, coverage.get(row * width + column) & 0xFF);
                }
            }
        } finally {
            MemoryUtil.memFree(coverage);
        }
    }

    /** The image stays for the whole run; nothing tracks it for release. */
    public void untrack() {
    }

    public void finish() {
        this.untrack();
    }

    @Override
    public void close() {
        // Dropping the buffer makes every later pixel access throw, and a second close changes
        // nothing further.
        this.pixels = null;
    }

    private IntBuffer pixels() {
        if (this.pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        return this.pixels;
    }

    private int index(int x, int y) {
        // Row-major indexing: in a 16-wide image, (3, 2) is 2 × 16 + 3 = 35.
        return y * this.width + x;
    }

    public enum Format {
        RGBA,
        LUMINANCE,
        INTENSITY
    }
}
