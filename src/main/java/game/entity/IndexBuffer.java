/*
 * Packs the vertices of many ranges into one growing direct ByteBuffer and mirrors it into a
 * single GL buffer. upload places or moves a range, copies the vertices into its slot and then
 * sends every byte up to the end of the last range. draw then draws a range by its first vertex
 * and its count. A PairNode with a negative first has not been uploaded yet.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One vertex buffer that several VertexBuffers share, each keeping its vertices in a range of it
 * (a PairNode: the first vertex and the vertex count). The ranges follow each other in the list;
 * a range whose size changes moves to the end. The whole content is sent again after each upload.
 */
public class IndexBuffer {
    private final int vertexSize;
    private final LinkedNodes<PairNode> ranges = new LinkedNodes<>();
    /**
     * Starts empty and grows on demand, at least doubling each time, so the old content is copied
     * only rarely.
     */
    private ByteBuffer content = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    private int bufferId;

    public IndexBuffer(VertexFormat format) {
        this.vertexSize = format.getVertexSize();
        RenderSystem.glGenBuffers((id) -> {
            this.bufferId = id;
        });
    }

    public void upload(ByteBuffer vertices, PairNode range) {
        // Bytes left over after the last whole vertex are dropped: with a vertexSize of 28, 100
        // bytes give 3 vertices.
        int count = vertices.remaining() / this.vertexSize;
        // A range keeps its place only when it is already placed and its vertex count is
        // unchanged; otherwise it is unlinked and appended after the last range.
        if (range.getFirst() < 0 || count != range.getSecond()) {
            if (range.getFirst() >= 0) {
                this.ranges.remove(range.getLinks());
            }

            LinkedNodes.Node<PairNode> last = this.ranges.getLast();
            // The new first vertex is where the last range ends (its first plus its count), or 0
            // when the list is empty; a last range of (10, 5) places this one at 15.
            range.setFirst(last == null ? 0 : last.getValue().sum());
            range.setSecond(count);
            this.ranges.addLast(range.getLinks());
        }

        int end = range.sum() * this.vertexSize;
        // Grows to whichever is larger, the needed end or twice the capacity; a capacity of 1000
        // with an end of 1200 becomes 2000.
        if (end > this.content.capacity()) {
            ByteBuffer grown = ByteBuffer.allocateDirect(Math.max(end, this.content.capacity() * 2)).order(ByteOrder.nativeOrder());
            // duplicate().clear() copies the whole old capacity from position 0 and leaves the
            // original buffer's position alone.
            grown.put(this.content.duplicate().clear());
            this.content = grown;
        }

        // Working on duplicates leaves the position and limit of both the caller's vertices and
        // content unchanged.
        ByteBuffer source = vertices.duplicate();
        source.limit(source.position() + count * this.vertexSize);
        ByteBuffer target = this.content.duplicate();
        target.position(range.getFirst() * this.vertexSize);
        target.put(source);
        // Ranges are only ever appended, so the last one ends furthest and its end bounds the
        // bytes that are sent.
        LinkedNodes.Node<PairNode> last = this.ranges.getLast();
        ByteBuffer used = this.content.duplicate();
        used.clear().limit(last.getValue().sum() * this.vertexSize);
        RenderSystem.glBindBuffer(34962, this.bufferId);
        RenderSystem.glBufferData(34962, used, 35044);
    }

    /** Draws the vertices of the range; a range that holds none yet draws nothing. */
    public void draw(int mode, PairNode range) {
        if (range.getFirst() >= 0) {
            RenderSystem.drawArrays(mode, range.getFirst(), range.getSecond());
        }
    }
}
