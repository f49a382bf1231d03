/*
 * Holds a contents block state, a rim block state and two int providers, one for size and one for
 * rim size. CODEC reads and writes them under the keys contents, rim, size and rim_size. Its field
 * order matches the constructor's parameter order, which apply relies on.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class RimmedContentsConfig implements FeatureConfig {
   private final BlockStateImpl rim;
   private final IntProvider rimSize;
   /**
    * The getters read fields declared further down, but they run only when encoding an already
    * built instance.
    */
   public static final Codec<RimmedContentsConfig> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(BlockStateImpl.CODEC.fieldOf("contents").forGetter((config) -> {
         return config.contents;
      }), BlockStateImpl.CODEC.fieldOf("rim").forGetter((config) -> {
         return config.rim;
      }), IntProvider.of(0, 8, 8).fieldOf("size").forGetter((config) -> {
         return config.size;
      }), IntProvider.of(0, 8, 8).fieldOf("rim_size").forGetter((config) -> {
         return config.rimSize;
      })).apply(instance, RimmedContentsConfig::new);
   });
   private final IntProvider size;
   private final BlockStateImpl contents;

   public RimmedContentsConfig(BlockStateImpl contents, BlockStateImpl rim, IntProvider size, IntProvider rimSize) {
      this.contents = contents;
      this.rim = rim;
      this.size = size;
      this.rimSize = rimSize;
   }

   public BlockStateImpl getRim() {
      return this.rim;
   }

   public IntProvider getSize() {
      return this.size;
   }

   public BlockStateImpl getContents() {
      return this.contents;
   }

   public IntProvider getRimSize() {
      return this.rimSize;
   }
}
