/*
 * Shows world-generation progress: each render draws the background, a grid of colored chunk cells
 * from a ChunkStatusTracker, and the clamped percentage above the grid. Cell colors come from the
 * static blockColors map keyed by ChunkStatus, whose default return of 0 covers any status that is
 * not listed. Escape does not close the screen, and onClose does nothing.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

public class WorldGenProgressScreen extends Screen {
   private static final Object2IntMap<ChunkStatus> blockColors = ArrayUtil.make(new Object2IntOpenHashMap<>(), (map) -> {
      map.defaultReturnValue(0);
      map.put(ChunkStatus.EMPTY, 5526612);
      map.put(ChunkStatus.STRUCTURE_STARTS, 10066329);
      map.put(ChunkStatus.STRUCTURE_REFERENCES, 6250897);
      map.put(ChunkStatus.BIOMES, 8434258);
      map.put(ChunkStatus.NOISE, 13750737);
      map.put(ChunkStatus.SURFACE, 7497737);
      map.put(ChunkStatus.CARVERS, 7169628);
      map.put(ChunkStatus.LIQUID_CARVERS, 3159410);
      map.put(ChunkStatus.FEATURES, 2213376);
      map.put(ChunkStatus.LIGHT, 13421772);
      map.put(ChunkStatus.SPAWN, 15884384);
      map.put(ChunkStatus.HEIGHTMAPS, 15658734);
      map.put(ChunkStatus.FULL, 16777215);
   });
   private final ChunkStatusTracker chunkMap;
   private long lastUpdateTime = -1L;

   public WorldGenProgressScreen(ChunkStatusTracker tracker) {

      super(LiteralComponent.EMPTY);
      this.chunkMap = tracker;
   }

   @Override
   public boolean shouldCloseOnEsc() {
      return false;
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      // Progress is clamped to 0..100 before it is shown as text such as 42%.
      int i = MathHelper.clamp(this.chunkMap.getProgress(), 0, 100);
      String s = i + "%";
      long j = ArrayUtil.getMillis();
      if (j - this.lastUpdateTime > 2000L) {
         this.lastUpdateTime = j;

      }

      int k = this.width / 2;
      int l = this.height / 2;
      int i1 = 30;
      // The grid is centered 30 pixels below the screen center with 2-pixel cells and no spacing,
      // and the label sits 34 pixels above the center.
      drawChunkMap(matrixStack, this.chunkMap, k, l + 30, 2, 0);
      drawCenteredString(matrixStack, this.font, s, k, l - 4 - 30, 16777215);

   }

   public static void drawChunkMap(MatrixStack matrixStack, ChunkStatusTracker tracker, int centerX, int centerY, int cellSize, int spacing) {
      // i is the cell pitch and j the full width over the diameter; l, the width over getRadius
      // cells, sets the top-left origin. Example: radius 11, cell 2 and spacing 0 give l = 22, so
      // drawing starts 11 pixels left of and above the center.
      int i = cellSize + spacing;
      int j = tracker.getDiameter() * i - spacing;
      int k = tracker.getRadius();
      int l = k * i - spacing;
      int i1 = centerX - l / 2;
      int j1 = centerY - l / 2;
      // k1 is half the full width plus one; the four fills draw one-pixel edges at ±k1 around the
      // center.
      int k1 = j / 2 + 1;
      int l1 = -16772609;
      // border is only drawn when cells are spaced apart
      if (spacing != 0) {
         fill(matrixStack, centerX - k1, centerY - k1, centerX - k1 + 1, centerY + k1, -16772609);
         fill(matrixStack, centerX + k1 - 1, centerY - k1, centerX + k1, centerY + k1, -16772609);
         fill(matrixStack, centerX - k1, centerY - k1, centerX + k1, centerY - k1 + 1, -16772609);
         fill(matrixStack, centerX - k1, centerY + k1 - 1, centerX + k1, centerY + k1, -16772609);
      }

      // Cell (i2, j2) sits i2 and j2 pitches from the origin and is filled with its status color
      // from blockColors.
      for(int i2 = 0; i2 < k; ++i2) {
         for(int j2 = 0; j2 < k; ++j2) {
            ChunkStatus chunkstatus = tracker.getStatus(i2, j2);
            int k2 = i1 + i2 * i;
            int l2 = j1 + j2 * i;
            fill(matrixStack, k2, l2, k2 + cellSize, l2 + cellSize, blockColors.getInt(chunkstatus) | -16777216);
         }
      }

   }

   @Override
   public void onClose() {
   }
}
