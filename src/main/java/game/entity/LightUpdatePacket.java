/*
 * Carries one chunk column's changed light over the network: the constructor snapshots the light
 * engine, write serialises fields then arrays, read restores them in the same order, and accept
 * hands the packet to the visitor. The constructor puts each changed section into either the data
 * mask or the empty mask of its light type, and only data masks carry arrays.
 */
package game.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sky and block light of one chunk column. Bit i of a mask stands for section i - 1; the update
 * lists hold one 2048-byte array for each set bit of the non-empty masks, in order.
 */
public class LightUpdatePacket implements PacketCodec<PacketVisitor> {
    private int chunkX;
    private int chunkZ;
    private int skyLightMask;
    private int blockLightMask;
    private int emptySkyLightMask;
    private int emptyBlockLightMask;
    private List<byte[]> skyLightUpdates = new ArrayList<>();
    private List<byte[]> blockLightUpdates = new ArrayList<>();
    private boolean trustEdges;

    /**
     * Leaves every field at its default for read to fill; both lists start empty.
     */
    public LightUpdatePacket() {
    }

    /**
     * The light of the sections whose bits the masks set, as the light engine holds it now; a
     * section that has no light yet is sent as empty.
     */
    public LightUpdatePacket(ChunkPos pos, CombinedLightEngine lightEngine, int skyChangedMask, int blockChangedMask, boolean trustEdges) {
        this.chunkX = pos.x;
        this.chunkZ = pos.z;
        this.trustEdges = trustEdges;
        // Bits 0 to 17 map to sections -1 to 16; for example skyChangedMask 0b101 visits bits 0
        // and 2, that is sections -1 and 1. Arrays are appended in ascending bit order, the order
        // readArrays expects.
        for (int i = 0; i < 18; ++i) {
            if ((skyChangedMask & 1 << i) != 0) {
                NibbleArray sky = lightEngine.getLightEngine(LightType.SKY).getLightData(SectionPos.of(pos, i - 1));
                // A missing or uninitialized section sets only its empty bit and adds no array, so
                // the set bits of the data mask still equal the list size.
                if (sky == null || sky.isUninitialized()) {
                    this.emptySkyLightMask |= 1 << i;
                } else {
                    this.skyLightMask |= 1 << i;
                    // clone() copies the array, so later light changes in the engine do not alter
                    // a packet already built.
                    this.skyLightUpdates.add(sky.getData().clone());
                }
            }

            if ((blockChangedMask & 1 << i) != 0) {
                NibbleArray block = lightEngine.getLightEngine(LightType.BLOCK).getLightData(SectionPos.of(pos, i - 1));
                if (block == null || block.isUninitialized()) {
                    this.emptyBlockLightMask |= 1 << i;
                } else {
                    this.blockLightMask |= 1 << i;
                    this.blockLightUpdates.add(block.getData().clone());
                }
            }
        }
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Fields are read in exactly the order write emits them; changing one side alone shifts
        // every later value.
        this.chunkX = buf.readVarInt();
        this.chunkZ = buf.readVarInt();
        this.trustEdges = buf.readBoolean();
        this.skyLightMask = buf.readVarInt();
        this.blockLightMask = buf.readVarInt();
        this.emptySkyLightMask = buf.readVarInt();
        this.emptyBlockLightMask = buf.readVarInt();
        this.skyLightUpdates = readArrays(buf, this.skyLightMask);
        this.blockLightUpdates = readArrays(buf, this.blockLightMask);
    }

    /**
     * Reads one array per set bit, lowest bit first, passing 2048, one section's array size; a
     * mask of 0 yields an empty list.
     */
    private static List<byte[]> readArrays(PacketBuffer buf, int mask) {
        List<byte[]> arrays = new ArrayList<>();
        for (int i = 0; i < 18; ++i) {
            if ((mask & 1 << i) != 0) {
                arrays.add(buf.readByteArray(2048));
            }
        }
        return arrays;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(this.chunkX);
        buf.writeVarInt(this.chunkZ);
        buf.writeBoolean(this.trustEdges);
        buf.writeVarInt(this.skyLightMask);
        buf.writeVarInt(this.blockLightMask);
        buf.writeVarInt(this.emptySkyLightMask);
        buf.writeVarInt(this.emptyBlockLightMask);
        // Arrays go out with no count; the reader derives it from the mask's set bits, so each
        // list must hold exactly one array per set bit.
        for (byte[] array : this.skyLightUpdates) {
            buf.writeByteArray(array);
        }
        for (byte[] array : this.blockLightUpdates) {
            buf.writeByteArray(array);
        }
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleLightUpdate(this);
    }

    public int getChunkX() {
        return this.chunkX;
    }

    public int getChunkZ() {
        return this.chunkZ;
    }

    public int getSkyLightMask() {
        return this.skyLightMask;
    }

    public int getEmptySkyLightMask() {
        return this.emptySkyLightMask;
    }

    /**
     * Returns the packet's own list, not a copy.
     */
    public List<byte[]> getSkyLightUpdates() {
        return this.skyLightUpdates;
    }

    public int getBlockLightMask() {
        return this.blockLightMask;
    }

    public int getEmptyBlockLightMask() {
        return this.emptyBlockLightMask;
    }

    public List<byte[]> getBlockLightUpdates() {
        return this.blockLightUpdates;
    }

    public boolean shouldTrustEdges() {
        return this.trustEdges;
    }
}
