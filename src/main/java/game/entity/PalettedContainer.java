/*
 * Stores one value per cell of a 4096-cell section as small ids packed into a long array, with the
 * current palette turning ids into values. Every write goes through the palette's idFor, which can
 * call back onResize when it needs a wider id. onResize rebuilds the palette and array at the new
 * width and re-inserts every old value before returning. compact and release rebuild from nothing
 * at 4 bits. write and read move the width, the palette and the raw longs, in that order.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The 16x16x16 values of one section: each position holds a small id, packed into longs at a
 * number of bits per entry, and a palette maps the ids to values. Up to 4 bits a list palette
 * is used, up to 8 bits a hash palette, and above that the ids are the registry's own. A palette
 * that runs out of ids asks for one more bit and the values are copied across.
 */
public class PalettedContainer<T> implements ResizeHandler<T> {
    private static final int SIZE = 4096;
    private final IdPalette<T> globalPalette;
    private final IndexedIdentityList<T> registry;
    private final Function<CompoundTag, T> reader;
    private final Function<T, CompoundTag> writer;
    private final T defaultValue;
    private IdPalette<T> palette;
    private int bits;
    private long[] data;

    public PalettedContainer(IdPalette<T> globalPalette, IndexedIdentityList<T> registry, Function<CompoundTag, T> reader, Function<T, CompoundTag> writer, T defaultValue) {
        this.globalPalette = globalPalette;
        this.registry = registry;
        this.reader = reader;
        this.writer = writer;
        this.defaultValue = defaultValue;
        this.setBits(4);
    }

    /**
     * Puts y in bits 8 to 11, z in bits 4 to 7 and x in bits 0 to 3, so each coordinate must lie
     * in 0 to 15 or it spills into its neighbour. For example, x=3, y=2, z=1 gives 512 + 16 + 3 =
     * 531.
     */
    private static int getIndex(int x, int y, int z) {
        return y << 8 | z << 4 | x;
    }

    private void setBits(int bits) {
        // Returns early when the width is unchanged, so callers that need a fresh palette at 4
        // bits first zero bits, as compact and release do.
        if (bits == this.bits) {
            return;
        }
        // Any request of 4 bits or fewer is rounded up to 4, so a 1-bit request still gets 4.
        if (bits <= 4) {
            this.bits = 4;
            this.palette = new ArrayPalette<>(this.registry, this.bits, this, this.reader);
        } else if (bits < 9) {
            this.bits = bits;
            this.palette = new ResizablePalette<>(this.registry, this.bits, this, this.reader, this.writer);
        } else {
            this.palette = this.globalPalette;
            // Global ids are registry ids, so the width must also fit the largest one. With 1000
            // entries, 32 - numberOfLeadingZeros(999) gives 10 bits. The inner max keeps this at
            // least 1 bit when the registry has one entry or none.
            this.bits = Math.max(bits, 32 - Integer.numberOfLeadingZeros(Math.max(this.registry.size() - 1, 1)));
        }
        // An entry never straddles two longs. At 5 bits a long holds 12 entries with 4 bits
        // unused, so 4096 cells need ceil(4096/12) = 342 longs. At 4 bits a long holds 16, so 256
        // longs.
        int perLong = 64 / this.bits;
        this.data = new long[(SIZE + perLong - 1) / perLong];
        // The default value gets its palette entry right after the zeroed array is made, before
        // any other value is added.
        this.palette.idFor(this.defaultValue);
    }

    /**
     * The long is index / perLong and the shift is (index % perLong) * bits. At 4 bits, index 531
     * reads long 33 at shift (531 % 16) * 4 = 12.
     */
    private int getId(int index) {
        int perLong = 64 / this.bits;
        int shift = (index % perLong) * this.bits;
        return (int)(this.data[index / perLong] >>> shift & ((1L << this.bits) - 1L));
    }

    private int setId(int index, int id) {
        int perLong = 64 / this.bits;
        int cell = index / perLong;
        int shift = (index % perLong) * this.bits;
        long mask = (1L << this.bits) - 1L;
        int old = (int)(this.data[cell] >>> shift & mask);
        // The inverted mask clears the old entry first. The new id is masked to the width, so an
        // oversized id cannot overwrite neighbouring entries. The id that was there is returned.
        this.data[cell] = this.data[cell] & ~(mask << shift) | ((long)id & mask) << shift;
        return old;
    }

    private T valueOf(int id) {
        T value = this.palette.get(id);
        // An id the palette has no value for reads as the default value, never as null.
        return value == null ? this.defaultValue : value;
    }

    @Override
    public int onResize(int newBits, T value) {
        // The old palette, width and array are captured first because setBits replaces all three.
        IdPalette<T> oldPalette = this.palette;
        int oldBits = this.bits;
        long[] oldData = this.data;
        int oldPerLong = 64 / oldBits;
        long mask = (1L << oldBits) - 1L;
        this.setBits(newBits);

        for (int i = 0; i < SIZE; ++i) {
            T old = oldPalette.get((int)(oldData[i / oldPerLong] >>> (i % oldPerLong) * oldBits & mask));
            // Ids the old palette no longer maps are skipped, which leaves those cells at id 0 in
            // the new zeroed array.
            if (old != null) {
                this.setId(i, this.palette.idFor(old));
            }
        }

        // The value that needed the extra bit is registered last, and its id in the new palette is
        // returned.
        return this.palette.idFor(value);
    }

    public T get(int x, int y, int z) {
        return this.valueOf(this.getId(getIndex(x, y, z)));
    }

    public T getAndSet(int x, int y, int z, T value) {
        // Locked because idFor can resize and swap the array midway through the write.
        // getAndSetUnchecked does the same work without the lock.
        synchronized (this) {
            return this.getAndSetUnchecked(x, y, z, value);
        }
    }

    public T getAndSetUnchecked(int x, int y, int z, T value) {
        // idFor must run before setId, because a resize inside it changes the width that setId's
        // index arithmetic uses.
        int id = this.palette.idFor(value);
        return this.valueOf(this.setId(getIndex(x, y, z), id));
    }

    public boolean maybeHas(Predicate<T> predicate) {
        // Tests the palette's entries, not the cells, so an entry that no cell uses any more can
        // still give true.
        return this.palette.anyMatch(predicate);
    }

    /** Hands each value with the number of positions that hold it. */
    public void forEachLocation(CountConsumer<T> consumer) {
        // Ids are counted first so that each distinct id is turned into a value only once. For
        // example, a section of default blocks with 10 stone gives two calls: default with 4086,
        // and stone with 10.
        Int2IntOpenHashMap counts = new Int2IntOpenHashMap();
        for (int i = 0; i < SIZE; ++i) {
            counts.addTo(this.getId(i), 1);
        }
        counts.int2IntEntrySet().forEach(entry -> consumer.accept(this.valueOf(entry.getIntKey()), entry.getIntValue()));
    }

    /** Packs the values again with a palette of only those still in use. */
    public void compact() {
        // Values are read out through the old palette before the rebuild, since afterwards the old
        // ids mean nothing.
        Object[] values = new Object[SIZE];
        for (int i = 0; i < SIZE; ++i) {
            values[i] = this.valueOf(this.getId(i));
        }
        // Zeroing bits stops setBits from taking its same-width shortcut, so a fresh palette is
        // always built.
        this.bits = 0;
        this.setBits(4);
        for (int i = 0; i < SIZE; ++i) {
            @SuppressWarnings("unchecked")
            T value = (T)values[i];
            // Re-inserting may grow the new palette again through onResize, so the width ends at
            // what the values still in use need.
            this.setId(i, this.palette.idFor(value));
        }
    }

    /** Drops every value, leaving the whole section at the default value. */
    public void release() {
        this.bits = 0;
        this.setBits(4);
    }

    public void write(PacketBuffer buffer) {
        // Write order is the width byte, then the palette, then a VarInt count of longs, then the
        // longs. read expects exactly this order.
        buffer.writeByte(this.bits);
        this.palette.write(buffer);
        buffer.writeVarInt(this.data.length);
        for (long value : this.data) {
            buffer.writeLong(value);
        }
    }

    public void read(PacketBuffer buffer) {
        int bits = buffer.readByte();
        // A different width builds a palette of the matching kind first, so palette.read fills the
        // right type.
        if (bits != this.bits) {
            this.setBits(bits);
        }
        this.palette.read(buffer);
        int length = buffer.readVarInt();
        long[] values = new long[length];
        for (int i = 0; i < length; ++i) {
            values[i] = buffer.readLong();
        }
        // The array from the stream replaces data wholesale.
        this.data = values;
    }

    public int getSerializedSize() {
        // Counts the same bytes write emits: 1 for the width, the palette's own size, the VarInt
        // of the count and 8 per long. At 4 bits the last two are 2 + 2048, since 256 needs a
        // two-byte VarInt.
        return 1 + this.palette.getSerializedSize() + PacketBuffer.getVarIntSize(this.data.length) + this.data.length * 8;
    }

    public interface CountConsumer<T> {
        void accept(T value, int count);
    }
}
