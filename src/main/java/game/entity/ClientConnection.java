/*
 * Marks itself local when its channel runs in process. connect builds a Netty client channel on a
 * one-thread group, and its pipeline gets the shared connection handlers.
 */
package game.entity;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * The client's end of its connection to a server.
 */
public class ClientConnection extends Connection {
   /**
    * False until the channel becomes active.
    */
   private boolean local;

   public ClientConnection() {
      super(PacketDirection.CLIENTBOUND);
   }

   @Override
   public void channelActive(ChannelHandlerContext context) throws Exception {
      super.channelActive(context);
      // Set after the parent's channelActive, from the channel's class: an in-process channel is
      // local, a socket one is not.
      this.local = context.channel() instanceof LocalChannel;
   }

   /**
    * Whether the server runs in this process.
    */
   public boolean isLocal() {
      return this.local;
   }

   /**
    * Opens a TCP connection to the server at host and port, on a network thread of its own that
    * ends when the connection closes. A connection that cannot be opened closes with the reason.
    */
   public void connect(String host, int port) {
      // One daemon thread for this connection, so it does not keep the process alive.
      EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("Client IO", true));
      new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
         @Override
         protected void initChannel(Channel channel) {
            // The connection's handlers go on the channel as it is set up.
            ClientConnection.this.addHandlers(channel.pipeline());
         }
      }).connect(host, port).addListener((ChannelFuture future) -> {
         if (!future.isSuccess()) {
            // The cause of the failure, as text, becomes the disconnect reason.
            this.disconnect(new LiteralComponent(String.valueOf(future.cause())));
         }
      }).channel().closeFuture().addListener(closed -> group.shutdownGracefully());
   }

   public void sendChecked(Packet<?> packet) {
      this.send(packet);
   }
}
