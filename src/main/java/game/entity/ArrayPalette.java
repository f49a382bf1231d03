/*
 * Maps values to small palette ids and back for one container, up to a fixed capacity. getOrAdd
 * finds or appends a value, and when the array is full it hands the value to the resize handler
 * with one more bit. write and read move the palette as a count followed by each entry's index in
 * the shared strategy list, so the wire carries those indices while get works by palette slot.
 * copyFrom fills it from saved compound tags instead.
 */
package game.entity;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Palette holding up to 2^sizeBits values in insertion order. An entry's id is its position in
 * elements.
 */
public class ArrayPalette<T> implements IdPalette<T> {
    /**
     * The shared list whose indices go on the wire; write and read must use the same list, or
     * values are decoded as different values.
     */
    private final IndexedIdentityList<T> strategy;
    private final Function<CompoundTag, T> deserializer;
    private final T[] elements;
    /**
     * Called when getOrAdd finds no room; its return value is passed straight back as the new
     * value's id.
     */
    private final ResizeHandler<T> resizer;
    /**
     * The bit width this palette was built with: capacity is 1 << sizeBits, and a resize asks for
     * sizeBits + 1.
     */
    private final int sizeBits;
    /**
     * Number of slots in use; only indices below it are live.
     */
    private int size;

    @Override
    public int idFor(T value) {
        // Looking up an id can therefore add the value, or trigger a resize.
        return this.getOrAdd(value);
    }

    @Override
    public int getOrAdd(T value) {
        // Matches by identity rather than equals, so two equal but distinct instances get separate
        // slots.
        for (int i = 0; i < this.size; ++i) {
            if (this.elements[i] == value) {
                return i;
            }
        }

        // The next free slot becomes the new value's id, for example 3 when three entries exist.
        int i1 = this.size;
        if (i1 < this.elements.length) {
            this.elements[i1] = value;
            ++this.size;
            return i1;
        } else {
            // Full: let the owner switch to a palette with one more bit per entry
            return this.resizer.onResize(this.sizeBits + 1, value);
        }
    }

    @Override
    public void write(PacketBuffer buffer) {
        // Layout is the entry count, then each entry's id in strategy, all as VarInts. read and
        // getSerializedSize must follow this layout.
        buffer.writeVarInt(this.size);

        for (int i = 0; i < this.size; ++i) {
            // Each entry is written as its index in strategy, not its palette slot; slot 0 holding
            // the value at strategy index 42 writes 42.
            buffer.writeVarInt(this.strategy.indexOf(this.elements[i]));
        }

    }

    @Override
    public void copyFrom(NbtList list) {
        for (int i = 0; i < list.size(); ++i) {
            this.elements[i] = this.deserializer.apply(list.getCompound(i));
        }
        // Size is set after filling. Slots past list.size() keep older values but stay hidden
        // behind size.
        this.size = list.size();
    }

    @Override
    public void read(PacketBuffer buffer) {
        int count = buffer.readVarInt();
        if (count < 0 || count > this.elements.length) {
            throw new IllegalArgumentException("Palette size " + count + " is outside 0.." + this.elements.length);
        }
        // Entries left beyond count from earlier contents are never seen by get, getOrAdd or
        // write.
        this.size = count;

        for (int i = 0; i < this.size; ++i) {
            // The inverse of write: each VarInt goes through strategy.get and lands in the next
            // slot.
            this.elements[i] = this.strategy.get(buffer.readVarInt());
        }

    }

    @Override
    public boolean anyMatch(Predicate<T> predicate) {
        // Only live slots are tested; an empty palette gives false.
        for (int i = 0; i < this.size; ++i) {
            if (predicate.test(this.elements[i])) {
                return true;
            }
        }

        return false;
    }

    @Override
    public T get(int index) {
        // Negative indices and slots at or past size return null instead of throwing.
        return index >= 0 && index < this.size ? this.elements[index] : null;
    }

    public int getSize() {
        return this.size;
    }

    @Override
    public int getSerializedSize() {
        // Adds up the VarInt widths that write produces. A count of 3 with ids 1, 200 and 5 gives
        // 1 + 1 + 2 + 1 = 5 bytes.
        int i = PacketBuffer.getVarIntSize(this.getSize());

        for (int i1 = 0; i1 < this.getSize(); ++i1) {
            i += PacketBuffer.getVarIntSize(this.strategy.indexOf(this.elements[i1]));
        }

        return i;
    }

    public ArrayPalette(IndexedIdentityList<T> strategy, int sizeBits, ResizeHandler<T> resizer, Function<CompoundTag, T> deserializer) {
        // Capacity is fixed at 1 << sizeBits, for example 16 entries at 4 bits. size starts at 0.
        this.elements = (T[]) ((Object) (new Object[1 << sizeBits]));
        this.strategy = strategy;
        this.sizeBits = sizeBits;
        this.resizer = resizer;
        this.deserializer = deserializer;
    }
}
