/*
 * Sits last in a Netty pipeline, after the frame and packet codecs that addHandlers puts in front
 * of it. Packets read arrive through channelRead0 and go to the listener; packets to send go
 * through send, which holds them in a queue until the channel is active and then writes them on
 * the channel's event loop. tick drains that queue and keeps a moving count of packets received.
 * disconnect keeps a reason and closes the channel, and handleDisconnection hands that reason to
 * the listener once the channel is closed.
 */
package game.entity;

import baritone.BaritoneEventBridge;
import baritone.api.event.events.PacketEvent;
import baritone.api.event.events.type.EventState;

import com.google.common.collect.Queues;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.Queue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One end of a network connection: the last handler of a channel's pipeline. It hands each packet
 * it receives to its listener, and writes the packets it is given to the channel, holding them
 * until the channel is open.
 */
public class Connection extends SimpleChannelInboundHandler<Packet<?>> {
   private static final Logger LOGGER = LogManager.getLogger();
   private final PacketDirection direction;
   /**
    * A concurrent queue, since send may be called from any thread while tick drains it.
    */
   private final Queue<Connection.PendingPacket> pendingPackets = Queues.newConcurrentLinkedQueue();
   private volatile Channel channel;
   private Nameable listener;
   private volatile ConnectionState protocol = ConnectionState.HANDSHAKING;
   /**
    * Null until the first disconnect; later reasons never replace it.
    */
   private TextComponent disconnectReason;
   private boolean disconnectionHandled;
   private int receivedPackets;
   /**
    * Moving average of receivedPackets per 20 ticks, updated in tick.
    */
   private float averageReceivedPackets;
   private int tickCount;

   public Connection(PacketDirection direction) {
      this.direction = direction;
   }

   public PacketDirection getDirection() {
      return this.direction;
   }

   /** The channel is known from the time this handler joins it; it carries packets once it is active. */
   @Override
   public void handlerAdded(ChannelHandlerContext context) throws Exception {
      super.handlerAdded(context);
      this.channel = context.channel();
   }

   /**
    * Puts the handlers of the wire form before this connection in the channel's pipeline: frames
    * with a VarInt length, and in each a VarInt packet id and the packet's own fields. The packets
    * that this end sends travel the other way than those it receives.
    */
   public void addHandlers(ChannelPipeline pipeline) {
      PacketDirection sent = this.direction == PacketDirection.CLIENTBOUND ? PacketDirection.SERVERBOUND : PacketDirection.CLIENTBOUND;
      // Netty passes inbound data from the first handler to the last and outbound writes from the
      // last to the first, so received bytes are split into frames before PacketDecoder, and a
      // written packet is encoded by PacketEncoder before VarIntLengthEncoder adds its length.
      pipeline.addLast(new VarIntFrameDecoder(), new VarIntLengthEncoder(), new PacketDecoder(this), new PacketEncoder(sent), this);
   }

   @Override
   public void channelInactive(ChannelHandlerContext context) {
      // Uses a lost-connection reason, which is dropped if disconnect already kept one.
      this.disconnect(new TranslatableText("disconnect.lost"));
   }

   @Override
   public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
      LOGGER.debug("Connection failed", cause);
      // The failure's text becomes the reason unless one was kept earlier; a failed write also
      // reaches here, through the listener that writeNow adds.
      this.disconnect(new LiteralComponent(String.valueOf(cause)));
   }

   /**
    * A packet whose handling was queued for the main thread stops here with
    * RunningThreadException and runs there later.
    */
   @Override
   @SuppressWarnings({"unchecked", "rawtypes"})
   protected void channelRead0(ChannelHandlerContext context, Packet<?> packet) {
      // Packets that arrive after the channel closed are dropped without being counted.
      if (this.channel.isOpen()) {
         ++this.receivedPackets;
         // The client's side hands each packet to the bot's behaviours before and after handling it.
         boolean client = this.direction == PacketDirection.CLIENTBOUND;
         if (client) {
            BaritoneEventBridge.INSTANCE.onReceivePacket(new PacketEvent(EventState.PRE, packet));
         }
         try {
            ((Packet)packet).handle(this.listener);
         } catch (RunningThreadException exception) {
         }
         // POST fires even when handling was queued for the main thread, so it can come before the
         // handling itself runs.
         if (client) {
            BaritoneEventBridge.INSTANCE.onReceivePacket(new PacketEvent(EventState.POST, packet));
         }
      }
   }

   /** The stage the connection is in, as the handshake named it. */
   public void setProtocol(ConnectionState protocol) {
      this.protocol = protocol;
   }

   public ConnectionState getProtocol() {
      return this.protocol;
   }

   public void setListener(Nameable listener) {
      this.listener = listener;
   }

   public Nameable getListener() {
      return this.listener;
   }

   public void send(Packet<?> packet) {
      this.send(packet, null);
   }

   /**
    * The listener hears when the packet has been written.
    */
   public void send(Packet<?> packet, GenericFutureListener<? extends Future<? super Void>> listener) {
      if (this.direction == PacketDirection.CLIENTBOUND) {
         // PRE fires for every packet sent on the client side, even one that is only queued; sends
         // have no POST.
         BaritoneEventBridge.INSTANCE.onSendPacket(new PacketEvent(EventState.PRE, packet));
      }
      if (this.isConnected()) {
         // Draining the queue first keeps packets in the order send was called.
         this.flushQueue();
         this.write(packet, listener);
      } else {
         // The listener is kept with the packet, so it still hears of the write once the queue is
         // drained.
         this.pendingPackets.add(new Connection.PendingPacket(packet, listener));
      }
   }

   private void write(Packet<?> packet, GenericFutureListener<? extends Future<? super Void>> listener) {
      // Writes from another thread are handed to the channel's event loop rather than done in
      // place.
      if (this.channel.eventLoop().inEventLoop()) {
         this.writeNow(packet, listener);
      } else {
         this.channel.eventLoop().execute(() -> this.writeNow(packet, listener));
      }
   }

   private void writeNow(Packet<?> packet, GenericFutureListener<? extends Future<? super Void>> listener) {
      ChannelFuture future = this.channel.writeAndFlush(packet);
      if (listener != null) {
         future.addListener(listener);
      }
      // A failed write fires exceptionCaught down the pipeline, which then disconnects with the
      // failure as the reason.
      future.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
   }

   private void flushQueue() {
      // While not connected the queue is left alone, so packets wait for a later send or tick.
      if (this.isConnected()) {
         Connection.PendingPacket pending;
         while ((pending = this.pendingPackets.poll()) != null) {
            this.write(pending.packet, pending.listener);
         }
      }
   }

   /**
    * Sends what waits, and once a second takes the average of the packets received.
    */
   protected void tick() {
      this.flushQueue();
      // The post-increment tests the old count, so the average updates on ticks 0, 20, 40 and so
      // on; from 0 with 40 packets counted it becomes 0 * 0.75 + 40 * 0.25 = 10.
      if (this.tickCount++ % 20 == 0) {
         this.averageReceivedPackets = this.averageReceivedPackets * 0.75F + (float)this.receivedPackets * 0.25F;
         this.receivedPackets = 0;
      }
   }

   // the same under the names the player's interaction controller ticks the connection by

   public boolean isActive() {
      return this.isConnected();
   }

   public void reset() {
      this.tick();
   }

   public void stop() {
      // Has an effect only once the channel is closed.
      this.handleDisconnection();
   }

   public float getAveragePacketsPerSecond() {
      return this.averageReceivedPackets;
   }

   /**
    * The first reason given is kept; it is kept before the channel closes, since closing it tells
    * this handler that the channel went inactive.
    */
   public void disconnect(TextComponent reason) {
      if (this.disconnectReason == null) {
         this.disconnectReason = reason;
      }
      if (this.channel != null && this.channel.isOpen()) {
         // Waits for the close on the calling thread, so a handleDisconnection that follows
         // already sees the channel closed.
         this.channel.close().awaitUninterruptibly();
      }
   }

   public boolean isAlive() {
      return this.isConnected();
   }

   /** Whether the channel is connected: a client's channel is open, but not active, while it connects. */
   public boolean isConnected() {
      return this.channel != null && this.channel.isActive();
   }

   /**
    * Stops reading from the channel, so no more packets come in.
    */
   public void disableAutoRead() {
      if (this.channel != null) {
         this.channel.config().setAutoRead(false);
      }
   }

   /**
    * Once the channel is closed, tells the listener why, one time only.
    */
   public void handleDisconnection() {
      // Needs a channel that was added and has since closed, so a call while it is still open does
      // nothing and a later call can still report.
      if (this.channel != null && !this.channel.isOpen() && !this.disconnectionHandled) {
         this.disconnectionHandled = true;
         if (this.listener != null) {
            TextComponent reason = this.disconnectReason != null ? this.disconnectReason : new TranslatableText("disconnect.lost");
            // The reason reaches the listener through setCustomName.
            this.listener.setCustomName(reason);
         }
      }
   }

   /**
    * A packet waiting in the queue, with the listener to tell once it is written.
    */
   static class PendingPacket {
      final Packet<?> packet;
      final GenericFutureListener<? extends Future<? super Void>> listener;

      PendingPacket(Packet<?> packet, GenericFutureListener<? extends Future<? super Void>> listener) {
         this.packet = packet;
         this.listener = listener;
      }
   }
}
