/*
 * Packet that carries raw bytes on a named channel. read takes the channel id and then every byte
 * left in the buffer as the payload, refusing more than 1048576 bytes. write puts the channel id
 * first and the payload after it, the same order that read expects. accept hands the packet to the
 * visitor's custom-payload handler, and the constants name the channels the handlers tell apart.
 */
package game.entity;

import java.io.IOException;

/**
 * Data on a named channel: the server's brand and the debug views of the level.
 */
public class CustomPayloadPacket implements PacketCodec<PacketVisitor> {
    /**
     * Channel ids that the handlers compare against getChannel(); the debug ones feed the debug
     * views of the level.
     */
    public static final ResourceLocation BRAND = new ResourceLocation("brand");
    public static final ResourceLocation DEBUG_PATH = new ResourceLocation("debug_path");
    public static final ResourceLocation DEBUG_NEIGHBORS_UPDATE = new ResourceLocation("debug_neighbors_update");
    public static final ResourceLocation DEBUG_CAVES = new ResourceLocation("debug_caves");
    public static final ResourceLocation DEBUG_STRUCTURES = new ResourceLocation("debug_structures");
    public static final ResourceLocation DEBUG_WORLDGEN_ATTEMPT = new ResourceLocation("debug_worldgen_attempt");
    public static final ResourceLocation DEBUG_VILLAGE_SECTIONS = new ResourceLocation("debug_village_sections");
    public static final ResourceLocation DEBUG_POI_ADDED = new ResourceLocation("debug_poi_added");
    public static final ResourceLocation DEBUG_POI_REMOVED = new ResourceLocation("debug_poi_removed");
    public static final ResourceLocation DEBUG_POI_TICKET_COUNT = new ResourceLocation("debug_poi_ticket_count");
    public static final ResourceLocation DEBUG_GOAL_SELECTOR = new ResourceLocation("debug_goal_selector");
    public static final ResourceLocation DEBUG_RAIDS = new ResourceLocation("debug_raids");
    public static final ResourceLocation DEBUG_BRAIN = new ResourceLocation("debug_brain");
    public static final ResourceLocation DEBUG_BEE = new ResourceLocation("debug_bee");
    public static final ResourceLocation DEBUG_HIVE = new ResourceLocation("debug_hive");
    public static final ResourceLocation DEBUG_GAME_TEST_CLEAR = new ResourceLocation("debug_game_test_clear");
    public static final ResourceLocation DEBUG_GAME_TEST_ADD_MARKER = new ResourceLocation("debug_game_test_add_marker");
    /**
     * Both fields are set either by the two-argument constructor or by read; the empty constructor
     * leaves them null until read runs.
     */
    private ResourceLocation channel;
    private PacketBuffer data;

    /**
     * Used when a packet is decoded; read must run before any getter or write.
     */
    public CustomPayloadPacket() {
    }

    public CustomPayloadPacket(ResourceLocation channel, PacketBuffer data) {
        this.channel = channel;
        this.data = data;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // The channel must be read first, because the payload length is worked out from whatever
        // is left after it.
        this.channel = buf.readResourceLocation();
        // The payload has no length prefix; it is simply every byte that is still unread in this
        // buffer.
        int length = buf.readableBytes();
        // The payload is every byte after the channel, at most 1 MiB.
        if (length < 0 || length > 1048576) {
            throw new IOException("Payload may not be larger than 1048576 bytes");
        }
        // readBytes consumes the payload from the incoming buffer, so nothing is left unread after
        // this packet.
        this.data = new PacketBuffer(buf.readBytes(length));
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeResourceLocation(this.channel);
        // A copy of the payload is written, so the bytes this packet keeps are not consumed by the
        // write.
        buf.writeBytes(this.data.copy());
    }

    @Override
    public void accept(PacketVisitor visitor) {
        // The visitor picks what to do based on getChannel(); this packet only dispatches.
        visitor.handleCustomPayload(this);
    }

    public ResourceLocation getChannel() {
        return this.channel;
    }

    /** A copy, so that each reader starts at the first byte of the payload. */
    public PacketBuffer getData() {
        return new PacketBuffer(this.data.copy());
    }
}
