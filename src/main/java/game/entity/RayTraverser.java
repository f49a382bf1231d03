/*
 * Chooses the order of render chunks: an iterator over every chunk, or a RayIterator along a line
 * through the player's chunk aimed by the sun angle.
 */
package game.entity;

import game.entity.ChunkBatcher.RenderChunk;

import java.util.Arrays;
import java.util.Iterator;

public class RayTraverser {
   public static Iterator<RenderChunk> traverseRay(ClientLevel level, double partialTicks, Entity player, int chunkRadius, RenderChunkArray renderChunkArray) {
      float max = GlStateExtras.getMaxDistance();
      // Falls back to all chunks when the maximum distance is zero or less, or reaches
      // (chunkRadius - 1) * 16 blocks.
      if (!(max <= 0.0F) && !(max >= (chunkRadius - 1) * 16)) {
         // Converts blocks to chunks with one chunk of margin; a distance of 40 gives ceil(2.5) +
         // 1 = 4.
         int far = MathHelper.ceil(max / 16.0F) + 1;
         float sa = level.getSunAngle((float)partialTicks);
         float pa = GlStateExtras.PITCH_SCALE * MathHelper.DEG_TO_RAD;
         // Angles strictly between HALF_PI and 3 * HALF_PI get PI added, turning the direction
         // around.
         if (!(sa <= MathHelper.HALF_PI) && !(sa >= 3.0F * MathHelper.HALF_PI)) {
            sa += MathHelper.PI;
         }

         float sx = -MathHelper.sin(sa);
         float sy = MathHelper.cos(sa);
         float sz = -MathHelper.cos(sa);
         sy *= MathHelper.cos(pa);
         sz *= MathHelper.sin(pa);
         // Shifting the floored coordinates right by 4 gives chunk coordinates.
         BlockPos center = new BlockPos(
            MathHelper.floor(player.getX()) >> 4, MathHelper.floor(player.getY()) >> 4, MathHelper.floor(player.getZ()) >> 4
         );
         // The start lies far chunks back from the player's chunk, while the end lies chunkRadius
         // chunks ahead.
         BlockPos spPos = center.add(-sx * far, -sy * far, -sz * far);
         BlockPos epPos = center.add(sx * chunkRadius, sy * chunkRadius, sz * chunkRadius);
         return new RayIterator(renderChunkArray, spPos, epPos, far, far);
      } else {
         return Arrays.asList(renderChunkArray.chunks).iterator();
      }
   }
}
