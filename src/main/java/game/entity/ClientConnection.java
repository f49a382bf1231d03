package game.entity;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.local.LocalChannel;

/**
 * The client's end of its connection to a server.
 */
public class ClientConnection extends Connection {
   private boolean local;

   public ClientConnection() {
      super(PacketDirection.CLIENTBOUND);
   }

   @Override
   public void channelActive(ChannelHandlerContext context) throws Exception {
      super.channelActive(context);
      this.local = context.channel() instanceof LocalChannel;
   }

   /**
    * Whether the server runs in this process.
    */
   public boolean isLocal() {
      return this.local;
   }

   public void sendChecked(Packet<?> packet) {
      this.send(packet);
   }
}
