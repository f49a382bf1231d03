/*
 * One shared vertex buffer for immediate drawing, reached through getInstance. Callers begin the
 * builder, add vertices, then call draw, which ends the builder and uploads it. The other method
 * names forward to draw or drawBuffer, and drawBuffer does the same for a builder the caller owns.
 */
package game.entity;

/**
 * The shared buffer for drawing straight to the screen: begin its builder, add the vertices, then
 * draw, which ends the builder and hands what it holds to the renderer.
 */
public class Tessellator {
    /**
     * A single instance whose builder is created with a capacity of 2097152.
     */
    private static final Tessellator INSTANCE = new Tessellator(2097152);
    private final BufferBuilder builder;

    public Tessellator(int bufferSize) {
        this.builder = new BufferBuilder(bufferSize);
    }

    public static Tessellator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return this.builder;
    }

    public BufferBuilder getBuffer() {
        return this.builder;
    }

    public void draw() {
        // The builder is ended before the upload, so the upload gets a finished buffer.
        this.builder.end();
        BufferUploader.upload(this.builder);
    }

    public void end() {
        this.draw();
    }

    public void endBuffer(BufferBuilder buffer) {
        this.drawBuffer(buffer);
    }

    /** Draws what the given builder holds. */
    public void drawBuffer(BufferBuilder buffer) {
        buffer.end();
        BufferUploader.upload(buffer);
    }
}
