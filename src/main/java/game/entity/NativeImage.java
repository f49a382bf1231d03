package game.entity;

import java.nio.IntBuffer;

/**
 * An image held in memory, one int per pixel. Handing an image to the graphics card (the
 * four-argument fill and fillRect) goes to the renderer stand-in, which keeps nothing: the pixels
 * stay here.
 */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private IntBuffer pixels;

    public NativeImage(Format format, int width, int height, boolean zeroed) {
        this.width = width;
        this.height = height;
        this.pixels = IntBuffer.allocate(width * height);
    }

    public NativeImage(int width, int height, boolean zeroed) {
        this(Format.RGBA, width, height, zeroed);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPixelRGBA(int x, int y) {
        return this.pixels().get(this.index(x, y));
    }

    public void setPixelRGBA(int x, int y, int color) {
        this.pixels().put(this.index(x, y), color);
    }

    /** The pixels, row by row, from the first. */
    public IntBuffer getPixelBuffer() {
        IntBuffer view = this.pixels().duplicate();
        view.rewind();
        return view;
    }

    public void fillRect(int x, int y, int width, int height, int color) {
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
        this.pixels();
    }

    public void fill(int level, int x, int y, boolean mipmap) {
        this.fillRect(level, x, y, mipmap);
    }

    /** The image stays for the whole run; nothing tracks it for release. */
    public void untrack() {
    }

    public void finish() {
        this.untrack();
    }

    @Override
    public void close() {
        this.pixels = null;
    }

    private IntBuffer pixels() {
        if (this.pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        return this.pixels;
    }

    private int index(int x, int y) {
        return y * this.width + x;
    }

    public enum Format {
        RGBA,
        LUMINANCE
    }
}
