/*
 * Describes one vertex attribute by usage, component type, component count and index, and derives
 * its byte size from the type's width times the count. VertexFormats builds its shared elements
 * and layouts from these descriptions. The paired getters (getIndex and index, getUsage and usage,
 * getByteSize and byteSize) return the same values, and upload and clear do nothing.
 */
package game.entity;

/**
 * One attribute of a vertex: what it is (usage), its component type, how many components, and
 * its index among attributes of the same usage (the UV set). Its size in bytes is what the vertex
 * format lays out. Binding it for drawing goes to the renderer stand-in, which draws nothing.
 */
public class VertexFormatElement {
    private final int index;
    private final Type type;
    private final Usage usage;
    private final int elementCount;

    public VertexFormatElement(int index, Type type, Usage usage, int elementCount) {
        this.index = index;
        this.type = type;
        this.usage = usage;
        this.elementCount = elementCount;
    }

    public int getIndex() {
        return this.index;
    }

    public int index() {
        return this.index;
    }

    public Type type() {
        return this.type;
    }

    public Usage getUsage() {
        return this.usage;
    }

    public Usage usage() {
        return this.usage;
    }

    /**
     * Byte size is component width times count: FLOAT (4) times 3 gives 12, and UBYTE (1) times 4
     * gives 4.
     */
    public int getByteSize() {
        return this.type.size * this.elementCount;
    }

    public int byteSize() {
        return this.getByteSize();
    }

    public void upload(long address, int stride) {
    }

    public void clear() {
    }

    public enum Type {
        FLOAT(4),
        UBYTE(1),
        BYTE(1),
        SHORT(2);

        private final int size;

        Type(int size) {
            this.size = size;
        }
    }

    public enum Usage {
        POSITION,
        NORMAL,
        COLOR,
        UV,
        PADDING
    }
}
