package game.entity;

/**
 * The shared buffer for immediate drawing: callers take its builder, fill one batch, and end or
 * draw it, which closes the batch and hands it to BufferUploader.
 */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator(2097152);
    private final BufferBuilder buffer;

    public Tessellator(int bufferSize) {
        this.buffer = new BufferBuilder(bufferSize);
    }

    public static Tessellator getInstance() {
        return INSTANCE;
    }

    public void draw() {
        this.buffer.end();
        BufferUploader.upload(this.buffer);
    }

    public void end() {
        this.draw();
    }

    public BufferBuilder getBuilder() {
        return this.buffer;
    }

    public BufferBuilder getBuffer() {
        return this.buffer;
    }
}
