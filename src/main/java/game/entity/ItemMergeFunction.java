/*
 * Visitor that returns a light-mapping function for each connection case. The single and empty
 * cases return the input unchanged. A pair ignores the input and instead merges the packed light
 * read at the two block entities' positions.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;

public class ItemMergeFunction<S extends BlockEntity> implements ConnectionResolver.Visitor<S, Int2IntFunction> {
   @Override
   public Int2IntFunction visitSingle(S blockEntity) {
      return (i1) -> {
         return i1;
      };
   }

   public Int2IntFunction identity() {
      return (i1) -> {
         return i1;
      };
   }

   // Combines the light of both parts, taking the brighter value of each channel.
   @Override
   public Int2IntFunction visitPair(S first, S second) {
      return (i) -> {
         // Full-bright mode returns at once, without reading the light at either position.
         if (Config.isFullBright()) {
            return LightMapper.FULL_BRIGHT;
         } else {
            // The light is read fresh each time the function is applied, and the result never
            // depends on the argument i.
            int light = LevelRenderer.getPackedLight(first.getBlockPos(), first.getLevel());
            int light1 = LevelRenderer.getPackedLight(second.getBlockPos(), second.getLevel());
            int sky = LightMapper.unpackBlock(light);
            int sky1 = LightMapper.unpackBlock(light1);
            int block = LightMapper.unpackSky(light);
            int block1 = LightMapper.unpackSky(light1);
            return LightMapper.packLight(Math.max(sky, sky1), Math.max(block, block1));
         }
      };
   }

   @Override
   public Int2IntFunction visitEmpty() {
      return this.identity();
   }
}
