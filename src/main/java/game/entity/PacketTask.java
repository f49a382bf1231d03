/*
 * Pairs a packet with the work that handles it, so code holding queued runnables can still ask
 * which packet each belongs to. run only delegates to that work.
 */
package game.entity;

/**
 * A packet's handling, queued to run on the thread that owns the game state.
 */
public class PacketTask implements Runnable {
   private final Packet<?> packet;
   private final Runnable task;

   public PacketTask(Packet<?> packet, Runnable task) {
      this.packet = packet;
      this.task = task;
   }

   public Packet<?> getPacket() {
      return this.packet;
   }

   @Override
   public void run() {
      this.task.run();
   }
}
