/*
 * Writes a root tag as its id byte and, for anything but the end tag, an empty modified-UTF name
 * followed by the payload. Reading mirrors this: it reads the id, skips the name, and dispatches
 * to the reader for that id at depth 0. The public reads use an unlimited accounter and insist on
 * a compound root. readCompressed wraps the caller's stream in gzip and closes the whole chain
 * when it finishes, which also closes the caller's stream.
 */
package game.entity;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads and writes a compound as a named root tag: id, an empty name, then the payload.
 */
public class NbtIo {
    private NbtIo() {
    }

    /** Reads a gzip-compressed root compound. */
    public static CompoundTag readCompressed(InputStream input) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)))) {
            return read(data, NbtAccounter.UNLIMITED);
        }
    }

    public static CompoundTag read(DataInput input) throws IOException {
        return read(input, NbtAccounter.UNLIMITED);
    }

    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        Tag tag = readUnnamedTag(input, 0, accounter);
        if (tag instanceof CompoundTag) {
            return (CompoundTag) tag;
        }
        // A root that is only the end id (a single zero byte) also fails here.
        throw new IOException("Root tag must be a named compound tag");
    }

    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        writeUnnamedTag(tag, output);
    }

    public static void writeUnnamedTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            // An empty name is written as a two-byte zero length with no characters after it.
            output.writeUTF("");
            tag.write(output);
        }
    }

    static Tag readUnnamedTag(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        byte id = input.readByte();
        if (id == Tag.TAG_END) {
            return EndTag.INSTANCE;
        }
        // The name is read and discarded, so a root with any name is accepted.
        input.readUTF();
        return TagType.byId(id).read(input, depth, accounter);
    }
}
