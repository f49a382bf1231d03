/*
 * Counts chunks reaching FULL against a (2r+1)² square and logs the percentage about every 500 ms
 * once onChunkStart starts timing. stop logs the elapsed time and turns logging off.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpawnProgressListener implements ProgressListener {
   private static final Logger logger = LogManager.getLogger();
   /**
    * Long.MAX_VALUE keeps the log check false until onChunkStart sets a real time.
    */
   private long nextLogTime = Long.MAX_VALUE;
   private int completedChunks;
   private final int totalChunks;
   private long startTime;
   
   @Override
   public void stop() {
      logger.info("Time elapsed: {} ms", ArrayUtil.getMillis() - this.startTime);
      this.nextLogTime = Long.MAX_VALUE;
   }

   @Override
   public void onStatusChange(ChunkPos chunkPos, ChunkStatus chunkStatus) {
      if (chunkStatus == ChunkStatus.FULL) {
         ++this.completedChunks;
      }

      int i = this.getProgress();
      if (ArrayUtil.getMillis() > this.nextLogTime) {
         // Steps from the scheduled time rather than the current time, so after a long gap several
         // later calls may each log.
         this.nextLogTime += 500L;
         logger.info((new TranslatableText("menu.preparingSpawn", MathHelper.clamp(i, 0, 100))).getString());
      }

   }

   public SpawnProgressListener(int radius) {
      int i = radius * 2 + 1;
      this.totalChunks = i * i;
   }

   public int getProgress() {
      // For radius 1 the total is 9, so 4 finished chunks give round(44.4) = 44.
      return MathHelper.round((float)this.completedChunks * 100.0F / (float)this.totalChunks);
   }

   @Override
   public void onChunkStart(ChunkPos chunkPos) {
      this.startTime = this.nextLogTime = ArrayUtil.getMillis();
   }
}
