/*
 * Debug overlay that draws every heightmap of the 5 by 5 chunks around the camera as small
 * coloured tiles, one tile per column for each heightmap type. Positions are made relative to the
 * camera. Each type is lifted by its ordinal, so heightmaps that share a height stay visible side
 * by side.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

public class HeightmapDebugRenderer implements HudRenderer2.RenderLayer {
   private final Minecraft buffers;

   public HeightmapDebugRenderer(Minecraft buffersIn) {
      this.buffers = buffersIn;
   }

   @Override
   public void render(MatrixStack matrixStack, BufferSupplier buffer, double camX, double camY, double camZ) {
      // The client world is read from dataSlots[16] of the object passed to the constructor.
      WorldView clientworld = (ClientLevel) this.buffers.dataSlots[16];
      RenderSystem.pushMatrix();
      RenderSystem.disableBlend();
      // Vertices carry only position and colour, so texturing is off during the draw and turned
      // back on after it.
      RenderSystem.disableTexture();
      RenderSystem.enableDepthTest();
      BlockPos blockpos = new BlockPos(camX, 0.0D, camZ);
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder bufferbuilder = tessellator.getBuilder();
      bufferbuilder.begin(5, CurveConstants.POSITION_COLOR);

      // Offsets of -32, -16, 0, 16 and 32 on each axis give 25 chunk lookups centred on the
      // camera's chunk.
      for(int i = -32; i <= 32; i += 16) {
         for(int j = -32; j <= 32; j += 16) {
            ChunkAccess ichunk = clientworld.getChunkAt(blockpos.add(i, 0, j));

            for(Map.Entry entry : ichunk.getHeightmapEntries()) {
               Heightmap.Types type = (Heightmap.Types) entry.getKey();
               ChunkPos chunkpos = ichunk.getChunkPos();
               Vector3f vector3f = this.getHeightmapColor(type);

               for(int k = 0; k < 16; ++k) {
                  for(int l = 0; l < 16; ++l) {
                     int i1 = chunkpos.chunkX * 16 + k;
                     int j1 = chunkpos.chunkZ * 16 + l;
                     // Each type is raised by ordinal × 0.09375; a type with ordinal 2, for
                     // example, sits 0.1875 above its heightmap value.
                     float f = (float)(clientworld.getHeightmapY(type, i1, j1) + type.ordinal() * 0.09375F - camY);
                     // The tile spans 0.25 to 0.75 inside its column, so it is half a block wide,
                     // and it is 0.09375 tall.
                     LevelRenderer.fillQuad(bufferbuilder, i1 + 0.25F - camX, f, j1 + 0.25F - camZ, i1 + 0.75F - camX, f + 0.09375F, j1 + 0.75F - camZ, vector3f.getX(), vector3f.getY(), vector3f.getZ(), 1.0F);
                  }
               }
            }
         }
      }

      tessellator.draw();
      RenderSystem.enableTexture();
      RenderSystem.popMatrix();
   }

   private Vector3f getHeightmapColor(Heightmap.Types type) {
      switch(type) {
      case WORLD_SURFACE_WG:
         return new Vector3f(1.0F, 1.0F, 0.0F);
      case OCEAN_FLOOR_WG:
         return new Vector3f(1.0F, 0.0F, 1.0F);
      case WORLD_SURFACE:
         return new Vector3f(0.0F, 0.7F, 0.0F);
      case OCEAN_FLOOR:
         return new Vector3f(0.0F, 0.0F, 0.5F);
      case MOTION_BLOCKING:
         return new Vector3f(0.0F, 0.3F, 0.3F);
      case MOTION_BLOCKING_NO_LEAVES:
         return new Vector3f(0.0F, 0.5F, 0.5F);
      default:
         // Any type not listed here is drawn black.
         return new Vector3f(0.0F, 0.0F, 0.0F);
      }
   }
}
