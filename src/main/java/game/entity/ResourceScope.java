/*
 * Owns one MonitorTracker built with Monitor::new and passes it, with the Minecraft instance, to
 * each GameWindow that openSession creates; close closes that tracker.
 */
package game.entity;

public final class ResourceScope implements AutoCloseable {
   private final Minecraft provider;
   private final MonitorTracker cache;

   @Override
   public void close() {
      this.cache.close();
   }

   public GameWindow openSession(SpawnRange period, String first, String second) {
      return new GameWindow(this.provider, this.cache, period, first, second);
   }

   public ResourceScope(Minecraft provider) {
      this.provider = provider;
      this.cache = new MonitorTracker(Monitor::new);
   }
}
