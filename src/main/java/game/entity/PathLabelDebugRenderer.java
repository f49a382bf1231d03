/*
 * Keeps path labels grouped by an integer id and draws them as floating text each frame. setPaths
 * replaces one id's list and clear empties the map. render walks every stored list and skips
 * entries more than 160 blocks from the camera's X/Z position. Within a list, each entry's
 * position sets its label's height, so the order of the list matters.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Map;

public class PathLabelDebugRenderer implements HudRenderer2.RenderLayer {
   private final Minecraft client;
   private final Map<Integer, List<PathInfo>> paths = Maps.newHashMap();

   public PathLabelDebugRenderer(Minecraft client) {
      this.client = client;
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, double camX, double camY, double camZ) {
      Camera camera = ((GameRenderer) this.client.components[72]).getCamera();
      // The matrix push and texture disable made here are undone by enableTexture and popMatrix at
      // the end, so these calls must stay paired.
      RenderSystem.pushMatrix();
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      RenderSystem.disableTexture();
      // The camera position is flattened to Y 0 before the 160-block range check.
      BlockPos blockpos = new BlockPos(camera.getPosition().x, 0.0D, camera.getPosition().z);
      this.paths.forEach((id, pathList) -> {
         for(int i = 0; i < pathList.size(); ++i) {
            PathInfo path = pathList.get(i);
            // For the check, the camera side has Y set to 0 while the path side keeps its own Y.
            if (blockpos.withinDistance(path.pos, 160.0D)) {
               double d0 = (double)path.pos.getX() + 0.5D;
               // Labels for one id stack 0.25 higher per list index, starting 2 above the block.
               double d1 = (double)path.pos.getY() + 2.0D + (double)i * 0.25D;
               double d2 = (double)path.pos.getZ() + 0.5D;
               // Reached paths get a different label colour than unreached ones.
               int j = path.reached ? -16711936 : -3355444;
               HudRenderer2.renderLabel(path.label, d0, d1, d2, j);
            }
         }

      });
      RenderSystem.enableDepthTest();
      RenderSystem.enableTexture();
      RenderSystem.popMatrix();
   }

   /**
    * Replaces any earlier list for the id. The list passed in is the one stored.
    */
   public void setPaths(int id, List<PathInfo> pathList) {
      this.paths.put(id, pathList);
   }

   @Override
   public void clear() {
      this.paths.clear();
   }

   /**
    * One label: the block it floats above, its text, and whether the path reached it, which picks
    * the colour in render.
    */
   public static class PathInfo {
      public final BlockPos pos;
      public final int index;
      public final String label;
      public final boolean reached;

      public PathInfo(BlockPos pos, int index, String label, boolean reached) {
         this.pos = pos;
         this.index = index;
         this.label = label;
         this.reached = reached;
      }
   }
}
