// Plain stand-in for the game's server, which is not rebuilt: a separate program, started before
// the client, that lets the client join a world on this machine. It listens on the port given as
// its argument, reads the handshake and the login through the project's own packet classes, ids
// and listeners, answers the login and sends the join for the overworld (with the dimension types
// and the biome that the level reads), a flat floor of nine chunks around the spawn and the
// player's position. Each line typed on its console goes to every joined client as a system chat
// message, and it prints one line for each packet that a client sends. It simulates nothing else.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Lifecycle;

import game.entity.ActionHandler;
import game.entity.ArrayUtil;
import game.entity.BiomeKeys;
import game.entity.Blocks2;
import game.entity.ChatMessagePacket;
import game.entity.ChunkDataPacket;
import game.entity.CompoundTag;
import game.entity.Connection;
import game.entity.ConnectionState;
import game.entity.DimensionType;
import game.entity.EmptyPacketHandler;
import game.entity.EntityPacket;
import game.entity.GameMode;
import game.entity.HandshakePacket;
import game.entity.LevelChunkSection;
import game.entity.LiteralText;
import game.entity.LoginPacket;
import game.entity.LoginStartPacket;
import game.entity.MessageType;
import game.entity.Packet;
import game.entity.PacketBuffer;
import game.entity.PacketDirection;
import game.entity.PacketListener;
import game.entity.PayloadPacket;
import game.entity.PositionLookPacket;
import game.entity.Registries;
import game.entity.Registry3;
import game.entity.RegistryAccess;
import game.entity.SnapshotPacket;
import game.entity.TextComponent;
import game.entity.WorldBase;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final Channel channel;
    private final Set<Connection> joined = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        System.out.println("Listening on port " + args[0]);
        server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        server.close();
    }

    public GameServer(int port) {
        // The server listens on the loopback address only, where the game's server listens on
        // every address unless one is configured.
        this.channel = new ServerBootstrap().group(this.group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel channel) {
                new Player().addHandlers(channel.pipeline());
            }
        }).bind(InetAddress.getLoopbackAddress(), port).syncUninterruptibly().channel();
    }

    /** Sends each line typed on the console to every joined client as a system message, until the console ends. */
    public void console(BufferedReader console) throws IOException {
        // Every line goes out as chat exactly as typed, where the game's server reads console
        // lines as commands.
        for (String line; (line = console.readLine()) != null; ) {
            for (Connection player : this.joined) {
                player.send(new ChatMessagePacket(new LiteralText(line), MessageType.SYSTEM, ArrayUtil.NIL_UUID));
            }
        }
    }

    public void close() {
        this.channel.close().syncUninterruptibly();
        this.group.shutdownGracefully().syncUninterruptibly();
    }

    /** One client's connection, its handshake and login listener. */
    private class Player extends Connection implements ActionHandler, PacketListener {
        Player() {
            super(PacketDirection.SERVERBOUND);
            this.setListener(this);
        }

        /** Acts on the handshake and the login alone; says what the client sent once it is handled. */
        @Override
        protected void channelRead0(ChannelHandlerContext context, Packet<?> packet) {
            // Packets in play state are only printed, and no keep-alive is ever sent, where the
            // game's server sends keep-alives and drops a client that stops answering them.
            if (this.getProtocol() != ConnectionState.PLAY) {
                super.channelRead0(context, packet);
            }
            System.out.println(context.channel().remoteAddress() + " sent " + packet.getClass().getSimpleName());
        }

        @Override
        public void channelInactive(ChannelHandlerContext context) {
            GameServer.this.joined.remove(this);
            super.channelInactive(context);
        }

        @Override
        public void accept(HandshakePacket packet) {
            this.setProtocol(packet.getNextState());
        }

        /**
         * Answers the login under an id made from the name, and puts the player in the overworld:
         * the join (entity id 1), the chunks from -1 to 1 each way, the position on the floor.
         */
        @Override
        public void visitLoginStartPacket(LoginStartPacket packet) {
            // Lines from the console's thread queue behind what this sends.
            GameServer.this.joined.add(this);
            String name = packet.getProfile().getName();
            // The id is hashed from the name alone, where the game's server in offline mode hashes
            // "OfflinePlayer:" followed by the name, so the two give different ids.
            this.send(new EntityPacket(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name)));
            this.setProtocol(ConnectionState.PLAY);
            RegistryAccess.ModeKey registries = DimensionType.registerDimensionTypes(new RegistryAccess.ModeKey());
            registries.registryOrThrow(Registry3.BIOME).register(BiomeKeys.plains, Registries.dimensionRegistry.get(BiomeKeys.plains), Lifecycle.stable());
            this.send(new SnapshotPacket(1, GameMode.SURVIVAL, GameMode.NOT_SET, 0L, false, Set.of(WorldBase.OVERWORLD), registries,
                    registries.registryOrThrow(Registry3.DIMENSION_TYPE).get(DimensionType.OVERWORLD_KEY), WorldBase.OVERWORLD, 20, 8, false, true, false, true));
            // Only these nine chunks are sent, where the game's server sends every chunk within
            // the view distance.
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    this.send(floor(x, z));
                }
            }
            this.send(new PositionLookPacket(8.5, 4, 8.5, 0, 0, Set.of(), 1));
        }

        @Override
        public void visitLoginPacket(LoginPacket packet) {
        }

        @Override
        public void visitPayloadPacket(PayloadPacket packet) {
        }

        @Override
        public void handleEmptyPacket(EmptyPacketHandler packet) {
        }

        @Override
        public void onDisconnect(TextComponent reason) {
        }

        @Override
        public Connection getInventory() {
            return this;
        }
    }

    /** A whole chunk whose lowest section holds the floor: bedrock, two layers of dirt, grass on top. */
    static ChunkDataPacket floor(int x, int z) {
        LevelChunkSection section = new LevelChunkSection(0);
        for (int i = 0; i < 256; i++) {
            section.setBlockState(i & 15, 0, i >> 4, Blocks2.BEDROCK.getDefaultState());
            section.setBlockState(i & 15, 1, i >> 4, Blocks2.DIRT.getDefaultState());
            section.setBlockState(i & 15, 2, i >> 4, Blocks2.DIRT.getDefaultState());
            section.setBlockState(i & 15, 3, i >> 4, Blocks2.GRASS_BLOCK.getDefaultState());
        }
        return chunk(x, z, section);
    }

    /** The whole chunk at x, z with the one section at the bottom, in its network form; the biome at id 0 everywhere. */
    public static ChunkDataPacket chunk(int x, int z, LevelChunkSection section) {
        PacketBuffer sectionData = new PacketBuffer(Unpooled.buffer());
        section.write(sectionData);
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeInt(x);
        wire.writeInt(z);
        wire.writeBoolean(true);
        wire.writeVarInt(1);
        // The heightmaps are left empty, where the game's server fills this compound with the
        // chunk's heightmaps.
        wire.writeNbt(new CompoundTag());
        wire.writeVarIntArray(new int[1024]);
        wire.writeByteArray(ByteBufUtil.getBytes(sectionData));
        wire.writeVarInt(0);
        ChunkDataPacket chunk = new ChunkDataPacket();
        try {
            chunk.read(wire);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return chunk;
    }
}
