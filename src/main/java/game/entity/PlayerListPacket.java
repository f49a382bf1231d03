/*
 * A packet of player-list changes where every entry shares one action, which decides which fields
 * of each entry are sent. read appends decoded entries, and write sends the same fields in the
 * same order. A change to the field set of one action must therefore be made on both sides. accept
 * passes the packet to the visitor's handlePlayerList.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Changes to the list of players on the server, all of one action.
 */
public class PlayerListPacket implements PacketCodec<PacketVisitor> {
    private PlayerListPacket.Action action;
    /**
     * Final and filled either by the constructor or by read appending, so calling read on a used
     * packet adds to the entries already there.
     */
    private final List<PlayerListPacket.Entry> entries = new ArrayList<>();

    public PlayerListPacket() {
    }

    public PlayerListPacket(PlayerListPacket.Action action, List<PlayerListPacket.Entry> entries) {
        this.action = action;
        // The entries are copied in, so later changes to the caller's list do not reach the
        // packet.
        this.entries.addAll(entries);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.action = buf.readEnum(PlayerListPacket.Action.class);
        // A count comes first, then that many entries.
        int count = buf.readVarInt();
        for (int i = 0; i < count; ++i) {
            // Only ADD_PLAYER carries a name, read with a limit of 16 characters. For the other
            // actions the profile has just the UUID and a null name.
            GameProfile profile = new GameProfile(buf.readUuid(), this.action == PlayerListPacket.Action.ADD_PLAYER ? buf.readUtf(16) : null);
            GameMode gameMode = null;
            // Fields that the action does not carry stay at 0 or null in the entry.
            int latency = 0;
            TextComponent displayName = null;
            if (this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_GAME_MODE) {
                gameMode = GameMode.getById(buf.readVarInt());
            }
            if (this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_LATENCY) {
                latency = buf.readVarInt();
            }
            // The flag is read only for these two actions, because the && stops before readBoolean
            // otherwise. When the flag is false no component follows. Example: an UPDATE_LATENCY
            // entry is a UUID and a latency, and a REMOVE_PLAYER entry is a UUID alone.
            if ((this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_DISPLAY_NAME) && buf.readBoolean()) {
                displayName = buf.readComponent();
            }
            this.entries.add(new PlayerListPacket.Entry(profile, latency, gameMode, displayName));
        }
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeEnum(this.action);
        buf.writeVarInt(this.entries.size());
        for (PlayerListPacket.Entry entry : this.entries) {
            buf.writeUuid(entry.getProfile().getId());
            if (this.action == PlayerListPacket.Action.ADD_PLAYER) {
                buf.writeUtf(entry.getProfile().getName());
            }
            if (this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_GAME_MODE) {
                // For ADD_PLAYER and UPDATE_GAME_MODE the entry's game mode must not be null,
                // since getId is called on it.
                buf.writeVarInt(entry.getGameMode().getId());
            }
            if (this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_LATENCY) {
                buf.writeVarInt(entry.getLatency());
            }
            if (this.action == PlayerListPacket.Action.ADD_PLAYER || this.action == PlayerListPacket.Action.UPDATE_DISPLAY_NAME) {
                // The display name is sent as a presence flag followed by the component only when
                // it is present, matching the check in read.
                buf.writeBoolean(entry.getDisplayName() != null);
                if (entry.getDisplayName() != null) {
                    buf.writeComponent(entry.getDisplayName());
                }
            }
        }
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handlePlayerList(this);
    }

    public List<PlayerListPacket.Entry> getEntries() {
        return this.entries;
    }

    public PlayerListPacket.Action getAction() {
        return this.action;
    }

    public static enum Action {
        ADD_PLAYER,
        UPDATE_GAME_MODE,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME,
        REMOVE_PLAYER;
    }

    /**
     * Immutable once built, holding whatever fields the action carried and defaults for the rest.
     */
    public static class Entry {
        private final GameProfile profile;
        private final int latency;
        private final GameMode gameMode;
        private final TextComponent displayName;

        public Entry(GameProfile profile, int latency, GameMode gameMode, TextComponent displayName) {
            this.profile = profile;
            this.latency = latency;
            this.gameMode = gameMode;
            this.displayName = displayName;
        }

        public GameProfile getProfile() {
            return this.profile;
        }

        public int getLatency() {
            return this.latency;
        }

        public GameMode getGameMode() {
            return this.gameMode;
        }

        public TextComponent getDisplayName() {
            return this.displayName;
        }
    }
}
