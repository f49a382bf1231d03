/*
 * Adapts the running game client to the launcher bridge interface. Construction registers it with
 * the launcher when Bridge supplies one. The listener starts as NONE, so session notifications
 * have a target before any listener is set. notifySessionStart and notifySessionEnd pass the
 * current session, built from the client's level and local player, to that listener. Frame timings
 * from the game's rolling buffer are summarised into an immutable Metrics value.
 */
package game.entity;

import com.mojang.bridge.Bridge;
import com.mojang.bridge.game.GameSession;
import com.mojang.bridge.game.GameVersion;
import com.mojang.bridge.game.Language;
import com.mojang.bridge.game.PerformanceMetrics;
import com.mojang.bridge.game.RunningGame;
import com.mojang.bridge.launcher.Launcher;
import com.mojang.bridge.launcher.SessionEventListener;

public class GameSessionBridge implements RunningGame {
   private final Launcher launcher;
   private SessionEventListener eventListener = SessionEventListener.NONE;
   private final Minecraft game;

   public void notifySessionStart() {
      this.eventListener.onStartGameSession(this.getCurrentSession());
   }

   @Override
   public PerformanceMetrics getPerformanceMetrics() {
      RollingSampleBuffer frameTimer = this.game.getFrameTimer();
      // Min starts at the int maximum and max at the int minimum, so the first sample replaces
      // both. The total is summed as a long and cast back to int only after division.
      long min = 2147483647L;
      long max = -2147483648L;
      long total = 0L;
      long[] samples = frameTimer.getSamples();
      int count = samples.length;

      for (int i = 0; i < count; i++) {
         long sample = samples[i];
         min = Math.min(min, sample);
         max = Math.max(max, sample);
         total += sample;
      }

      // The average is integer division of the total by the sample count. For example, samples 10,
      // 20 and 31 give min 10, max 31, average 61/3 = 20 and count 3.
      return new GameSessionBridge.Metrics((int) min, (int) max, (int) (total / (long) frameTimer.getSamples().length), frameTimer.getSamples().length);
   }

   @Override
   public Language getSelectedLanguage() {
      return this.game.getLanguageManager().getSelected();
   }

   public void notifySessionEnd() {
      this.eventListener.onLeaveGameSession(this.getCurrentSession());
   }

   @Override
   public GameVersion getVersion() {
      return SharedConstants.getGameVersion();
   }

   public GameSessionBridge(Minecraft game) {
      this.game = game;
      this.launcher = Bridge.getLauncher();
      // Without a launcher the game is not registered, and the listener stays NONE unless set
      // directly.
      if (this.launcher != null) {
         this.launcher.registerGame(this);
      }

   }

   @Override
   public void setSessionEventListener(SessionEventListener listener) {
      this.eventListener = listener;
   }

   @Override
   public GameSession getCurrentSession() {
      // A null level means no session is active, so null is returned instead of a session object.
      ClientLevel level = (ClientLevel) this.game.components[16];
      return level == null ? null : new ClientGameSession(level, (LocalPlayer) this.game.components[24], (ClientPlayNetHandler) ((LocalPlayer) this.game.components[24]).components[43]);
   }

   /**
    * Immutable snapshot of one metrics computation. The constructor takes its arguments in the
    * order min, max, average, count, which differs from the field order.
    */
   static class Metrics implements PerformanceMetrics {
      private final int minTime;
      private final int sampleCount;
      private final int averageTime;
      private final int maxTime;

      public Metrics(int minTime, int maxTime, int averageTime, int sampleCount) {
         this.minTime = minTime;
         this.maxTime = maxTime;
         this.averageTime = averageTime;
         this.sampleCount = sampleCount;
      }

      @Override
      public int getMaxTime() {
         return this.maxTime;
      }

      @Override
      public int getMinTime() {
         return this.minTime;
      }

      @Override
      public int getSampleCount() {
         return this.sampleCount;
      }

      @Override
      public int getAverageTime() {
         return this.averageTime;
      }
   }
}
