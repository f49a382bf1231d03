/*
 * Wraps a Netty ByteBuf and adds the game's wire formats on top of it. Every plain ByteBuf method
 * forwards to the wrapped source, so indices, marks, capacity and reference count belong to the
 * source. The game methods build their formats out of those forwarded reads and writes. Composite
 * values are made of smaller ones: a stack is a flag, a var-int id, a byte and a tag; a string is
 * a var-int length and its bytes; an array is a var-int count and its elements. Each read method
 * must be paired with its matching write and called in the order the packet wrote. Several methods
 * are plain aliases for others and share their limits.
 */
package game.entity;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The network buffer: a ByteBuf over another one (same bytes, same indices) with the game's
 * encodings on top. Ints and longs of varying size take one byte per seven bits; strings are
 * UTF-8 after their byte length; enums go as their ordinal; text as its JSON; tags in the binary
 * tag format, a lone end byte standing for none.
 */
public class PacketBuffer extends ByteBuf {
    /**
     * This is a character limit when a component is read and a byte limit when one is written, so
     * readUtf accepts up to 262144 × 4 = 1048576 bytes of JSON for one component.
     */
    private static final int MAX_COMPONENT_LENGTH = 262144;

    /**
     * Every ByteBuf method below forwards to this buffer. The wrapper holds no bytes or indices of
     * its own, so reading through either object moves the same reader index.
     */
    private final ByteBuf source;

    /**
     * Stores the reference only, so the caller and this wrapper share one buffer, and releasing
     * either one releases the same memory.
     */
    public PacketBuffer(ByteBuf source) {
        this.source = source;
    }

    /** The number of bytes that writeVarInt takes for the value: 1 to 5. */
    public static int getVarIntSize(int value) {
        // Tries sizes 1 to 4: the value fits in i bytes when no bit at or above position 7·i is
        // set. For 300, i = 1 leaves bit 8 (256) set; i = 2 masks everything from bit 14 up and
        // finds nothing, so the answer is 2.
        for (int i = 1; i < 5; ++i) {
            if ((value & -1 << i * 7) == 0) {
                return i;
            }
        }
        // Reached for values of 2^28 and above and for every negative value, whose sign bit is
        // always set; writeVarInt also spends five bytes on these.
        return 5;
    }

    /**
     * Decodes what writeVarInt makes. Each byte gives its low seven bits, least significant group
     * first, and a set top bit means another byte follows. The bytes 0xAC 0x02 give 0x2C | 2 << 7
     * = 44 + 256 = 300.
     */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = this.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            // Five bytes bring shift to 35 and pass; a sixth byte takes it to 42 and throws, so a
            // run of continuation bytes cannot keep the loop reading. Bits of the fifth byte
            // beyond the int's 32 are shifted out and lost.
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    /**
     * While higher bits remain, writes the low seven bits with the continuation bit 128 set, then
     * writes the last group without it. For 300: 300 & 127 = 44 is written as 172, then 300 >>> 7
     * = 2 is written alone.
     */
    public PacketBuffer writeVarInt(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            // The unsigned shift pulls in zeros, so a negative value runs out of bits after five
            // bytes instead of looping on its sign bit.
            value >>>= 7;
        }
        this.writeByte(value);
        return this;
    }

    /**
     * Uses the same scheme as readVarInt over 64 bits; the limit of 70 lets ten bytes through and
     * rejects an eleventh.
     */
    public long readVarLong() {
        long value = 0L;
        int shift = 0;
        byte b;
        do {
            b = this.readByte();
            // The cast to long comes before the shift, so groups at shift 32 and above land in the
            // upper bits. An int shift would take its distance modulo 32 and wrap them.
            value |= (long) (b & 127) << shift;
            shift += 7;
            if (shift > 70) {
                throw new RuntimeException("VarLong too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    /**
     * A negative long always takes ten bytes, since the unsigned shift must clear all 64 bits,
     * seven at a time.
     */
    public PacketBuffer writeVarLong(long value) {
        while ((value & -128L) != 0L) {
            this.writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        this.writeByte((int) value);
        return this;
    }

    /**
     * The cap is the number of bytes still readable, so a declared length larger than what is left
     * fails with a DecoderException before any array is made.
     */
    public byte[] readByteArray() {
        return this.readByteArray(this.readableBytes());
    }

    public byte[] readByteArray(int maxLength) {
        int length = this.readVarInt();
        if (length > maxLength) {
            throw new DecoderException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        this.readBytes(bytes);
        return bytes;
    }

    public PacketBuffer writeByteArray(byte[] bytes) {
        this.writeVarInt(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    /**
     * Each var-int takes at least one byte, so a count above the readable bytes could never be
     * filled and is refused up front.
     */
    public int[] readVarIntArray() {
        return this.readVarIntArray(this.readableBytes());
    }

    public int[] readVarIntArray(int maxLength) {
        int length = this.readVarInt();
        if (length > maxLength) {
            throw new DecoderException("VarIntArray with size " + length + " is bigger than allowed " + maxLength);
        }
        int[] values = new int[length];
        // Elements come back one var-int at a time, in the order writeVarIntArray wrote them.
        for (int i = 0; i < length; ++i) {
            values[i] = this.readVarInt();
        }
        return values;
    }

    public PacketBuffer writeVarIntArray(int[] values) {
        this.writeVarInt(values.length);
        for (int value : values) {
            this.writeVarInt(value);
        }
        return this;
    }

    public int[] readIntArray() {
        int length = this.readVarInt();
        // Each element is a fixed four-byte int, so the count may not exceed the readable bytes
        // divided by four. With 10 bytes left after the count, at most 2 elements pass.
        if (length > this.readableBytes() / 4) {
            throw new DecoderException("IntArray with size " + length + " is bigger than the buffer");
        }
        int[] values = new int[length];
        for (int i = 0; i < length; ++i) {
            values[i] = this.readInt();
        }
        return values;
    }

    /**
     * Unlike writeVarIntArray, every element costs four bytes whatever its value; the count itself
     * is still a var-int.
     */
    public PacketBuffer writeIntArray(int[] values) {
        this.writeVarInt(values.length);
        for (int value : values) {
            this.writeInt(value);
        }
        return this;
    }

    /**
     * The default limit of 32767 characters allows up to 131068 encoded bytes.
     */
    public String readUtf() {
        return this.readUtf(32767);
    }

    /** Reads a string of at most maxLength characters (and four bytes for each). */
    public String readUtf(int maxLength) {
        int length = this.readVarInt();
        if (length > maxLength * 4) {
            throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 4 + ")");
        }
        // A five-byte var-int can decode to a negative length, which this check turns into a
        // DecoderException.
        if (length < 0) {
            throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        }
        // toString decodes in place without moving the reader index, so the next line skips the
        // decoded bytes by hand.
        String s = this.toString(this.readerIndex(), length, StandardCharsets.UTF_8);
        this.readerIndex(this.readerIndex() + length);
        // The byte check allows four bytes per character, so the decoded string can still have too
        // many characters. ASCII text of 100 bytes at a limit of 50 passes the first check and
        // fails here.
        if (s.length() > maxLength) {
            throw new DecoderException("The received string length is longer than maximum allowed (" + length + " > " + maxLength + ")");
        }
        return s;
    }

    public String readString(int maxLength) {
        return this.readUtf(maxLength);
    }

    /**
     * Still limited to 32767 characters, since it is just readUtf().
     */
    public String readUnboundedString() {
        return this.readUtf();
    }

    public PacketBuffer writeUtf(String text) {
        return this.writeUtf(text, 32767);
    }

    /**
     * The limit here counts UTF-8 bytes, while readUtf counts characters. A string never has more
     * characters than bytes, so anything written under a limit reads back under the same one.
     */
    public PacketBuffer writeUtf(String text, int maxLength) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength) {
            throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength + ")");
        }
        this.writeVarInt(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    public PacketBuffer writeString(String text) {
        return this.writeUtf(text);
    }

    /**
     * Uses the same 32767 default that writeResourceLocation uses when it writes
     * location.toString() through writeUtf.
     */
    public ResourceLocation readResourceLocation() {
        return new ResourceLocation(this.readUtf(32767));
    }

    public ResourceLocation readIdentifier() {
        return this.readResourceLocation();
    }

    public PacketBuffer writeResourceLocation(ResourceLocation location) {
        return this.writeUtf(location.toString());
    }

    /**
     * The wire value is the ordinal, and it indexes the constants array directly, so both sides
     * need the same constants in the same order.
     */
    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[this.readVarInt()];
    }

    public <T extends Enum<T>> T readEnumValue(Class<T> type) {
        return this.readEnum(type);
    }

    /**
     * Only the ordinal is written; if the constants are reordered on one side, the other side
     * decodes a different constant.
     */
    public PacketBuffer writeEnum(Enum<?> value) {
        return this.writeVarInt(value.ordinal());
    }

    public PacketBuffer writeEnumValue(Enum<?> value) {
        return this.writeEnum(value);
    }

    /**
     * readContext, readData and readObject, like writeContext and writeData, all carry the plain
     * enum ordinal.
     */
    public <T extends Enum<T>> T readContext(Class<T> type) {
        return this.readEnum(type);
    }

    public <T extends Enum<T>> T readData(Class<T> type) {
        return this.readEnum(type);
    }

    public <T extends Enum<T>> T readObject(Class<T> type) {
        return this.readEnum(type);
    }

    public PacketBuffer writeContext(Enum<?> value) {
        return this.writeEnum(value);
    }

    public PacketBuffer writeData(Enum<?> value) {
        return this.writeEnum(value);
    }

    /** A stack travels as a present flag, then its item's registry id, its count and its tag. */
    public ItemStack readItem() {
        // A false flag means the empty stack, and nothing else follows it.
        if (!this.readBoolean()) {
            return ItemStack.EMPTY;
        }
        // Java evaluates arguments left to right, so the id is read before the count, matching
        // writeItem. The count is one byte read back signed, so only counts up to 127 come back as
        // written.
        ItemStack stack = new ItemStack(Registry3.ITEM.byId(this.readVarInt()), this.readByte());
        // readNbt returns null for a lone end byte, so a stack written without a tag gets a null
        // tag.
        stack.setTag(this.readNbt());
        return stack;
    }

    public PacketBuffer writeItem(ItemStack stack) {
        // An empty stack writes only the false flag; readItem answers it with ItemStack.EMPTY.
        this.writeBoolean(!stack.isEmpty());
        if (!stack.isEmpty()) {
            this.writeVarInt(Registry3.ITEM.getId(stack.getItem()));
            this.writeByte(stack.getCount());
            // A null tag goes out as the single end byte that readNbt maps back to null.
            this.writeNbt(stack.getTag());
        }
        return this;
    }

    /**
     * The section position is one long, unpacked by SectionPos.fromLong.
     */
    public SectionPos readSectionPos() {
        return SectionPos.fromLong(this.readLong());
    }

    /** A block hit travels as its position, side, the hit point inside the block and the inside flag. */
    public BlockCacheResult readBlockHitResult() {
        BlockPos pos = this.readBlockPos();
        Direction2 side = this.readEnum(Direction2.class);
        // The hit point arrives as float offsets from the block's corner and is rebuilt here as
        // doubles. For block (10, 64, -3) and offsets 0.5, 1.0, 0.75, the point is (10.5, 65.0,
        // -2.25).
        double x = pos.getX() + this.readFloat();
        double y = pos.getY() + this.readFloat();
        double z = pos.getZ() + this.readFloat();
        return new BlockCacheResult(new Vec3(x, y, z), side, pos, this.readBoolean());
    }

    public PacketBuffer writeBlockHitResult(BlockCacheResult result) {
        BlockPos pos = result.getPos();
        Vec3 hit = result.getLocation();
        this.writeBlockPos(pos);
        this.writeEnum(result.getSection());
        // Offsets from the block are small numbers, so casting them to float keeps their fraction.
        // A float of the absolute coordinate would lose it when the block coordinates are large.
        this.writeFloat((float)(hit.x - pos.getX()));
        this.writeFloat((float)(hit.y - pos.getY()));
        this.writeFloat((float)(hit.z - pos.getZ()));
        // The flag goes last, where readBlockHitResult reads it as the constructor's final
        // argument.
        this.writeBoolean(result.isCacheable());
        return this;
    }

    public UUID readUUID() {
        // Arguments run left to right, so the first long read is the most significant half, the
        // order writeUUID uses.
        return new UUID(this.readLong(), this.readLong());
    }

    public UUID readUuid() {
        return this.readUUID();
    }

    public PacketBuffer writeUUID(UUID uuid) {
        this.writeLong(uuid.getMostSignificantBits());
        this.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public PacketBuffer writeUuid(UUID uuid) {
        return this.writeUUID(uuid);
    }

    /**
     * A position is the one long from BlockPos.toLong, turned back by BlockPos.fromLong.
     */
    public BlockPos readBlockPos() {
        return BlockPos.fromLong(this.readLong());
    }

    public PacketBuffer writeBlockPos(BlockPos pos) {
        this.writeLong(pos.toLong());
        return this;
    }

    public StyleModifier readComponent() {
        // readUtf checks the JSON text against MAX_COMPONENT_LENGTH characters before it is
        // parsed.
        return TextComponent.Serializer.fromJson(this.readUtf(MAX_COMPONENT_LENGTH));
    }

    public PacketBuffer writeComponent(TextComponent component) {
        // Writing checks the JSON's UTF-8 byte count against the same number, so a component whose
        // JSON exceeds 262144 bytes throws EncoderException here.
        return this.writeUtf(TextComponent.Serializer.toJson(component), MAX_COMPONENT_LENGTH);
    }

    /** Reads a compound, or null when a lone end byte stands in its place. */
    public CompoundTag readNbt() {
        // The start index is kept so the type byte can be handed back to NbtIo after peeking at
        // it.
        int start = this.readerIndex();
        byte id = this.readByte();
        if (id == Tag.TAG_END) {
            // The end byte is consumed, leaving the reader just past it, which is the whole of
            // writeNbt's null case.
            return null;
        }
        // Rewinds one byte so NbtIo.read sees the type byte that the tag starts with.
        this.readerIndex(start);
        try {
            // An IOException from NbtIo surfaces as an unchecked EncoderException, so callers need
            // no throws clause.
            return NbtIo.read(new ByteBufInputStream(this), new NbtAccounter(2097152L));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }

    /** Reads a value that the codec saved as a tag. */
    public <T> T readWithCodec(Codec<T> codec) {
        // Declared outside the try and assigned once, the tag stays effectively final, so the
        // error lambdas below can use it.
        Tag tag;
        try {
            // Unlike readNbt, there is no end-byte shortcut: whatever tag comes next is read and
            // handed to the codec.
            tag = NbtIo.readUnnamedTag(new ByteBufInputStream(this), 0, new NbtAccounter(2097152L));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
        // Any parse error throws from the partial-result callback, even when a partial value
        // exists; an empty result without an error reaches orElseThrow instead.
        return codec.parse(NbtOps.INSTANCE, tag).resultOrPartial(error -> {
            throw new DecoderException("Failed to decode: " + error + " " + tag);
        }).orElseThrow(() -> new DecoderException("Failed to decode: " + tag));
    }

    /** Writes the value as the tag that the codec makes of it. */
    public <T> PacketBuffer writeWithCodec(Codec<T> codec, T value) {
        // Fails the same way readWithCodec does: any encoding error throws, with the value in the
        // message.
        Tag tag = codec.encodeStart(NbtOps.INSTANCE, value).resultOrPartial(error -> {
            throw new EncoderException("Failed to encode: " + error + " " + value);
        }).orElseThrow(() -> new EncoderException("Failed to encode: " + value));
        try {
            // Written without a name, the form that readWithCodec reads back.
            NbtIo.writeUnnamedTag(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
        return this;
    }

    /**
     * Pairs with readNbt: null becomes the single end byte, and anything else becomes the full
     * compound.
     */
    public PacketBuffer writeNbt(CompoundTag tag) {
        if (tag == null) {
            this.writeByte(Tag.TAG_END);
        } else {
            try {
                NbtIo.write(tag, new ByteBufOutputStream(this));
            } catch (IOException e) {
                throw new EncoderException(e);
            }
        }
        return this;
    }

    /**
     * From here on, every ByteBuf method forwards unchanged to the source. Methods returning
     * ByteBuf hand back whatever the source returns, usually the source itself, so chaining off
     * them leaves the PacketBuffer and loses the game methods. The game's own writers above return
     * this and chain without that loss.
     */
    @Override
    public io.netty.buffer.ByteBufAllocator alloc() {
        return this.source.alloc();
    }

    /**
     * array, arrayOffset and hasArray describe the source's backing storage; in Netty, array() is
     * usable only when hasArray() is true.
     */
    @Override
    public byte[] array() {
        return this.source.array();
    }

    @Override
    public int arrayOffset() {
        return this.source.arrayOffset();
    }

    /**
     * asReadOnly, duplicate, slice, copy and their retained forms all come from the source, so
     * they return plain ByteBufs, not PacketBuffers. Wrap one in new PacketBuffer to use the game
     * formats on it.
     */
    @Override
    public io.netty.buffer.ByteBuf asReadOnly() {
        return this.source.asReadOnly();
    }

    /**
     * The bytesBefore and indexOf searches run over the source's bytes and its shared reader
     * index.
     */
    @Override
    public int bytesBefore(byte a0) {
        return this.source.bytesBefore(a0);
    }

    @Override
    public int bytesBefore(int a0, byte a1) {
        return this.source.bytesBefore(a0, a1);
    }

    @Override
    public int bytesBefore(int a0, int a1, byte a2) {
        return this.source.bytesBefore(a0, a1, a2);
    }

    @Override
    public int capacity() {
        return this.source.capacity();
    }

    @Override
    public io.netty.buffer.ByteBuf capacity(int a0) {
        return this.source.capacity(a0);
    }

    /**
     * clear sets the shared reader and writer indices to zero, so data not yet read becomes
     * unreadable for every holder of the source.
     */
    @Override
    public io.netty.buffer.ByteBuf clear() {
        return this.source.clear();
    }

    /**
     * compareTo, equals and hashCode are the source's, so a wrapper compares and hashes the way
     * its source does.
     */
    @Override
    public int compareTo(io.netty.buffer.ByteBuf a0) {
        return this.source.compareTo(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf copy() {
        return this.source.copy();
    }

    @Override
    public io.netty.buffer.ByteBuf copy(int a0, int a1) {
        return this.source.copy(a0, a1);
    }

    /**
     * Discarding read bytes moves the source's content and indices, so reader positions saved
     * before it no longer point at the same bytes.
     */
    @Override
    public io.netty.buffer.ByteBuf discardReadBytes() {
        return this.source.discardReadBytes();
    }

    @Override
    public io.netty.buffer.ByteBuf discardSomeReadBytes() {
        return this.source.discardSomeReadBytes();
    }

    @Override
    public io.netty.buffer.ByteBuf duplicate() {
        return this.source.duplicate();
    }

    /**
     * Growth happens on the source. Writes through this wrapper reach the source's own writers,
     * which grow it as Netty allows up to maxCapacity.
     */
    @Override
    public int ensureWritable(int a0, boolean a1) {
        return this.source.ensureWritable(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf ensureWritable(int a0) {
        return this.source.ensureWritable(a0);
    }

    @Override
    public boolean equals(java.lang.Object a0) {
        return this.source.equals(a0);
    }

    @Override
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByte(a0, a1, a2);
    }

    @Override
    public int forEachByte(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByte(a0);
    }

    @Override
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByteDesc(a0, a1, a2);
    }

    @Override
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByteDesc(a0);
    }

    /**
     * The get methods read at an absolute index and do not move the shared reader index, unlike
     * the read methods further down.
     */
    @Override
    public boolean getBoolean(int a0) {
        return this.source.getBoolean(a0);
    }

    @Override
    public byte getByte(int a0) {
        return this.source.getByte(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) {
        return this.source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) {
        return this.source.getBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return this.source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return this.source.getBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return this.source.getBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) {
        return this.source.getBytes(a0, a1);
    }

    @Override
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2);
    }

    @Override
    public char getChar(int a0) {
        return this.source.getChar(a0);
    }

    @Override
    public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.getCharSequence(a0, a1, a2);
    }

    @Override
    public double getDouble(int a0) {
        return this.source.getDouble(a0);
    }

    @Override
    public float getFloat(int a0) {
        return this.source.getFloat(a0);
    }

    /**
     * The plain forms such as getInt are big-endian and the LE forms little-endian, as in Netty.
     */
    @Override
    public int getInt(int a0) {
        return this.source.getInt(a0);
    }

    @Override
    public int getIntLE(int a0) {
        return this.source.getIntLE(a0);
    }

    @Override
    public long getLong(int a0) {
        return this.source.getLong(a0);
    }

    @Override
    public long getLongLE(int a0) {
        return this.source.getLongLE(a0);
    }

    @Override
    public int getMedium(int a0) {
        return this.source.getMedium(a0);
    }

    @Override
    public int getMediumLE(int a0) {
        return this.source.getMediumLE(a0);
    }

    @Override
    public short getShort(int a0) {
        return this.source.getShort(a0);
    }

    @Override
    public short getShortLE(int a0) {
        return this.source.getShortLE(a0);
    }

    @Override
    public short getUnsignedByte(int a0) {
        return this.source.getUnsignedByte(a0);
    }

    @Override
    public long getUnsignedInt(int a0) {
        return this.source.getUnsignedInt(a0);
    }

    @Override
    public long getUnsignedIntLE(int a0) {
        return this.source.getUnsignedIntLE(a0);
    }

    @Override
    public int getUnsignedMedium(int a0) {
        return this.source.getUnsignedMedium(a0);
    }

    @Override
    public int getUnsignedMediumLE(int a0) {
        return this.source.getUnsignedMediumLE(a0);
    }

    @Override
    public int getUnsignedShort(int a0) {
        return this.source.getUnsignedShort(a0);
    }

    @Override
    public int getUnsignedShortLE(int a0) {
        return this.source.getUnsignedShortLE(a0);
    }

    /**
     * hasArray and hasMemoryAddress tell which of array() and memoryAddress() the source can
     * answer.
     */
    @Override
    public boolean hasArray() {
        return this.source.hasArray();
    }

    @Override
    public boolean hasMemoryAddress() {
        return this.source.hasMemoryAddress();
    }

    @Override
    public int hashCode() {
        return this.source.hashCode();
    }

    @Override
    public int indexOf(int a0, int a1, byte a2) {
        return this.source.indexOf(a0, a1, a2);
    }

    @Override
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) {
        return this.source.internalNioBuffer(a0, a1);
    }

    @Override
    public boolean isDirect() {
        return this.source.isDirect();
    }

    @Override
    public boolean isReadOnly() {
        return this.source.isReadOnly();
    }

    @Override
    public boolean isReadable() {
        return this.source.isReadable();
    }

    @Override
    public boolean isReadable(int a0) {
        return this.source.isReadable(a0);
    }

    @Override
    public boolean isWritable() {
        return this.source.isWritable();
    }

    @Override
    public boolean isWritable(int a0) {
        return this.source.isWritable(a0);
    }

    /**
     * Marks live on the source, so a mark set here and a reset on the source, or the reverse, use
     * the same saved index.
     */
    @Override
    public io.netty.buffer.ByteBuf markReaderIndex() {
        return this.source.markReaderIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf markWriterIndex() {
        return this.source.markWriterIndex();
    }

    @Override
    public int maxCapacity() {
        return this.source.maxCapacity();
    }

    @Override
    public int maxWritableBytes() {
        return this.source.maxWritableBytes();
    }

    /**
     * Only meaningful when hasMemoryAddress() is true for the source.
     */
    @Override
    public long memoryAddress() {
        return this.source.memoryAddress();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer() {
        return this.source.nioBuffer();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) {
        return this.source.nioBuffer(a0, a1);
    }

    @Override
    public int nioBufferCount() {
        return this.source.nioBufferCount();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers() {
        return this.source.nioBuffers();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) {
        return this.source.nioBuffers(a0, a1);
    }

    @Override
    public java.nio.ByteOrder order() {
        return this.source.order();
    }

    /**
     * Returns the source's reordered view, not this wrapper, so the game formats are not available
     * on it.
     */
    @Override
    public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) {
        return this.source.order(a0);
    }

    /**
     * Netty reads one byte and gives true for any non-zero value; the item and hit-result flags
     * above go through this.
     */
    @Override
    public boolean readBoolean() {
        return this.source.readBoolean();
    }

    /**
     * Each call advances the shared reader index by one; readVarInt and readVarLong are built from
     * it.
     */
    @Override
    public byte readByte() {
        return this.source.readByte();
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) {
        return this.source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0) {
        return this.source.readBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return this.source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return this.source.readBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) {
        return this.source.readBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException {
        return this.source.readBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) {
        return this.source.readBytes(a0);
    }

    @Override
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.readBytes(a0, a1, a2);
    }

    /**
     * Returns a new buffer from the source holding the bytes and moves the index past them; in
     * Netty the caller owns and releases that buffer.
     */
    @Override
    public io.netty.buffer.ByteBuf readBytes(int a0) {
        return this.source.readBytes(a0);
    }

    @Override
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.readBytes(a0, a1);
    }

    @Override
    public char readChar() {
        return this.source.readChar();
    }

    @Override
    public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) {
        return this.source.readCharSequence(a0, a1);
    }

    @Override
    public double readDouble() {
        return this.source.readDouble();
    }

    /**
     * Used by readBlockHitResult for each of the three offsets.
     */
    @Override
    public float readFloat() {
        return this.source.readFloat();
    }

    @Override
    public int readInt() {
        return this.source.readInt();
    }

    @Override
    public int readIntLE() {
        return this.source.readIntLE();
    }

    /**
     * Carries block positions, section positions and both halves of a UUID.
     */
    @Override
    public long readLong() {
        return this.source.readLong();
    }

    @Override
    public long readLongLE() {
        return this.source.readLongLE();
    }

    @Override
    public int readMedium() {
        return this.source.readMedium();
    }

    @Override
    public int readMediumLE() {
        return this.source.readMediumLE();
    }

    /**
     * The slice raises the source's reference count and needs its own release.
     */
    @Override
    public io.netty.buffer.ByteBuf readRetainedSlice(int a0) {
        return this.source.readRetainedSlice(a0);
    }

    @Override
    public short readShort() {
        return this.source.readShort();
    }

    @Override
    public short readShortLE() {
        return this.source.readShortLE();
    }

    /**
     * The slice shares memory and reference count with the source without retaining it, so it
     * lives only as long as the source does.
     */
    @Override
    public io.netty.buffer.ByteBuf readSlice(int a0) {
        return this.source.readSlice(a0);
    }

    @Override
    public short readUnsignedByte() {
        return this.source.readUnsignedByte();
    }

    @Override
    public long readUnsignedInt() {
        return this.source.readUnsignedInt();
    }

    @Override
    public long readUnsignedIntLE() {
        return this.source.readUnsignedIntLE();
    }

    @Override
    public int readUnsignedMedium() {
        return this.source.readUnsignedMedium();
    }

    @Override
    public int readUnsignedMediumLE() {
        return this.source.readUnsignedMediumLE();
    }

    @Override
    public int readUnsignedShort() {
        return this.source.readUnsignedShort();
    }

    @Override
    public int readUnsignedShortLE() {
        return this.source.readUnsignedShortLE();
    }

    /**
     * This is the cap for readByteArray() and readVarIntArray(), and the base of readIntArray's
     * bound.
     */
    @Override
    public int readableBytes() {
        return this.source.readableBytes();
    }

    /**
     * readNbt saves and restores the index through these to peek at one byte; readUtf uses them to
     * skip the bytes it decoded.
     */
    @Override
    public int readerIndex() {
        return this.source.readerIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf readerIndex(int a0) {
        return this.source.readerIndex(a0);
    }

    /**
     * Reference counting belongs to the source alone: release here lowers the source's count and
     * frees it at zero, after which neither object may be used.
     */
    @Override
    public int refCnt() {
        return this.source.refCnt();
    }

    @Override
    public boolean release() {
        return this.source.release();
    }

    @Override
    public boolean release(int a0) {
        return this.source.release(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf resetReaderIndex() {
        return this.source.resetReaderIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf resetWriterIndex() {
        return this.source.resetWriterIndex();
    }

    /**
     * retain raises the source's count, so each retain through either object needs a matching
     * release.
     */
    @Override
    public io.netty.buffer.ByteBuf retain() {
        return this.source.retain();
    }

    @Override
    public io.netty.buffer.ByteBuf retain(int a0) {
        return this.source.retain(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf retainedDuplicate() {
        return this.source.retainedDuplicate();
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice() {
        return this.source.retainedSlice();
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) {
        return this.source.retainedSlice(a0, a1);
    }

    /**
     * The set methods write at an absolute index and move neither index, so nothing written with
     * them counts as readable until the writer index passes it.
     */
    @Override
    public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) {
        return this.source.setBoolean(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setByte(int a0, int a1) {
        return this.source.setByte(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) {
        return this.source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) {
        return this.source.setBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return this.source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return this.source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return this.source.setBytes(a0, a1);
    }

    @Override
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) {
        return this.source.setBytes(a0, a1);
    }

    @Override
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setChar(int a0, int a1) {
        return this.source.setChar(a0, a1);
    }

    @Override
    public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) {
        return this.source.setCharSequence(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setDouble(int a0, double a1) {
        return this.source.setDouble(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setFloat(int a0, float a1) {
        return this.source.setFloat(a0, a1);
    }

    /**
     * Sets both shared indices at once; Netty checks that reader ≤ writer ≤ capacity.
     */
    @Override
    public io.netty.buffer.ByteBuf setIndex(int a0, int a1) {
        return this.source.setIndex(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setInt(int a0, int a1) {
        return this.source.setInt(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) {
        return this.source.setIntLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setLong(int a0, long a1) {
        return this.source.setLong(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) {
        return this.source.setLongLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setMedium(int a0, int a1) {
        return this.source.setMedium(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) {
        return this.source.setMediumLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setShort(int a0, int a1) {
        return this.source.setShort(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) {
        return this.source.setShortLE(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf setZero(int a0, int a1) {
        return this.source.setZero(a0, a1);
    }

    /**
     * Moves the shared reader index past bytes without returning them.
     */
    @Override
    public io.netty.buffer.ByteBuf skipBytes(int a0) {
        return this.source.skipBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf slice() {
        return this.source.slice();
    }

    @Override
    public io.netty.buffer.ByteBuf slice(int a0, int a1) {
        return this.source.slice(a0, a1);
    }

    /**
     * toString() gives the source's description, while the charset forms decode bytes. readUtf
     * uses the indexed form, which moves no index.
     */
    @Override
    public java.lang.String toString() {
        return this.source.toString();
    }

    @Override
    public java.lang.String toString(java.nio.charset.Charset a0) {
        return this.source.toString(a0);
    }

    @Override
    public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.toString(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf touch() {
        return this.source.touch();
    }

    @Override
    public io.netty.buffer.ByteBuf touch(java.lang.Object a0) {
        return this.source.touch(a0);
    }

    /**
     * Returns what the source itself wraps, not the source. In Netty it is null when the source
     * wraps nothing, so the source cannot be reached through this.
     */
    @Override
    public io.netty.buffer.ByteBuf unwrap() {
        return this.source.unwrap();
    }

    @Override
    public int writableBytes() {
        return this.source.writableBytes();
    }

    /**
     * Writes one byte, 1 or 0, the format readBoolean decodes.
     */
    @Override
    public io.netty.buffer.ByteBuf writeBoolean(boolean a0) {
        return this.source.writeBoolean(a0);
    }

    /**
     * Keeps only the low eight bits of its argument. Every byte of the var-int writers and the
     * item count goes through it.
     */
    @Override
    public io.netty.buffer.ByteBuf writeByte(int a0) {
        return this.source.writeByte(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) {
        return this.source.writeBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0) {
        return this.source.writeBytes(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return this.source.writeBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return this.source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) {
        return this.source.writeBytes(a0);
    }

    /**
     * Returns how many bytes were read from the stream, or -1 at its end, as Netty defines it.
     */
    @Override
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) {
        return this.source.writeBytes(a0);
    }

    @Override
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.writeBytes(a0, a1, a2);
    }

    @Override
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeChar(int a0) {
        return this.source.writeChar(a0);
    }

    @Override
    public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) {
        return this.source.writeCharSequence(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeDouble(double a0) {
        return this.source.writeDouble(a0);
    }

    /**
     * Used by writeBlockHitResult for each of the three offsets.
     */
    @Override
    public io.netty.buffer.ByteBuf writeFloat(float a0) {
        return this.source.writeFloat(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeInt(int a0) {
        return this.source.writeInt(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeIntLE(int a0) {
        return this.source.writeIntLE(a0);
    }

    /**
     * Carries block positions and both halves of a UUID, big-endian.
     */
    @Override
    public io.netty.buffer.ByteBuf writeLong(long a0) {
        return this.source.writeLong(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeLongLE(long a0) {
        return this.source.writeLongLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeMedium(int a0) {
        return this.source.writeMedium(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeMediumLE(int a0) {
        return this.source.writeMediumLE(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeShort(int a0) {
        return this.source.writeShort(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf writeShortLE(int a0) {
        return this.source.writeShortLE(a0);
    }

    /**
     * Appends zero bytes and moves the shared writer index past them.
     */
    @Override
    public io.netty.buffer.ByteBuf writeZero(int a0) {
        return this.source.writeZero(a0);
    }

    @Override
    public int writerIndex() {
        return this.source.writerIndex();
    }

    /**
     * The writer index marks the end of readable data for every holder of the source; Netty throws
     * if it is set below readerIndex or above capacity.
     */
    @Override
    public io.netty.buffer.ByteBuf writerIndex(int a0) {
        return this.source.writerIndex(a0);
    }
}
