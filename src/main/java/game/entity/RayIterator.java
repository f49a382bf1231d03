/*
 * Collects every render chunk for the widened line up front, in the constructor; hasNext and next
 * only forward to that list's iterator. Because the list is built once, later changes to
 * renderChunkArray do not show in the result.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The render chunks along a line between two positions in chunk units, widened across it: for
 * each step along the line's longest axis, those within width along the next axis and within
 * height along the last. Each chunk comes once, nearest the start first; places the view holds no
 * chunk for are passed over.
 */
public class RayIterator implements Iterator<ChunkBatcher.RenderChunk> {
   private final Iterator<ChunkBatcher.RenderChunk> chunks;

   public RayIterator(RenderChunkArray renderChunkArray, BlockPos start, BlockPos end, int width, int height) {
      int dx = end.getX() - start.getX();
      int dy = end.getY() - start.getY();
      int dz = end.getZ() - start.getZ();
      // The step count is the largest absolute delta, so each sample advances one unit along the
      // main axis. When two deltas tie, x wins over y and y wins over z.
      int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
      // The axis of the longest delta runs along the line; 0 is x, 1 is y, 2 is z.
      int mainAxis = Math.abs(dx) == steps ? 0 : (Math.abs(dy) == steps ? 1 : 2);
      // The linked set ignores a position that an earlier step already added but keeps
      // first-insertion order, which is what puts the nearest positions first.
      Set<BlockPos> positions = new LinkedHashSet<>();

      for (int step = 0; step <= steps; ++step) {
         // steps is 0 when start equals end. t is then 0 and only the start position is sampled,
         // which avoids dividing by zero.
         double t = steps == 0 ? 0.0D : (double) step / (double) steps;
         // Example: start (0,0,0) and end (4,2,0) give 4 steps on x. At step 1, t is 0.25 and y is
         // round(0.5) = 1, so the sample is (1,1,0).
         int cx = start.getX() + (int) Math.round(dx * t);
         int cy = start.getY() + (int) Math.round(dy * t);
         int cz = start.getZ() + (int) Math.round(dz * t);

         // Each sample adds (2·width + 1) × (2·height + 1) positions. A negative width or height
         // adds none, so no chunks are found.
         for (int a = -width; a <= width; ++a) {
            for (int b = -height; b <= height; ++b) {
               switch (mainAxis) {
                  case 0:
                     // For main axis x, width spreads along y and height along z; for y, along x
                     // and z; for z, along x and y.
                     positions.add(new BlockPos(cx, cy + a, cz + b));
                     break;
                  case 1:
                     positions.add(new BlockPos(cx + a, cy, cz + b));
                     break;
                  default:
                     positions.add(new BlockPos(cx + a, cy + b, cz));
               }
            }
         }
      }

      List<ChunkBatcher.RenderChunk> found = new ArrayList<>();
      for (BlockPos pos : positions) {
         // Each position is looked up only after all are gathered, which keeps the set's order.
         ChunkBatcher.RenderChunk chunk = renderChunkArray.getChunk(pos);
         if (chunk != null) {
            found.add(chunk);
         }
      }

      this.chunks = found.iterator();
   }

   @Override
   public boolean hasNext() {
      return this.chunks.hasNext();
   }

   @Override
   public ChunkBatcher.RenderChunk next() {
      return this.chunks.next();
   }
}
