/*
 * Converts each chunk's Level.Biomes int array into a 1024-entry array. It takes 16 samples from
 * the old array, one from the centre of each 4x4 cell of a 16-wide grid, and repeats those 16
 * values across 64 consecutive 16-entry layers.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.IntStream;

public class LeavesBiomeFix extends DataFix {
   public LeavesBiomeFix(Schema schema, boolean changesType) {
      super(schema, changesType);
   }

   @Override
   protected TypeRewriteRule makeRule() {
      Type<?> inputType = this.getInputSchema().getType(TypeReferences.CHUNK);
      // The Level field optic is resolved once against the input schema's chunk type and reused
      // for every chunk the rule visits.
      OpticFinder<?> optic = inputType.findField("Level");
      return this.fixTypeEverywhereTyped("Leaves fix", inputType,
              (Typed<?> chunkTyped) -> chunkTyped.updateTyped(optic,
                      (Typed<?> levelTyped) -> levelTyped.update(DSL.remainderFinder(),
                              levelData -> {
                                 // The result is empty when Biomes is absent or not an int list,
                                 // so such chunks are returned unchanged.
                                 Optional<IntStream> biomesOpt = levelData.get("Biomes").asIntStreamOpt().result();
                                 if (!biomesOpt.isPresent()) {
                                    return levelData;
                                 } else {
                                    int[] oldBiomes = biomesOpt.get().toArray();
                                    // Sized as 64 layers of 16 samples; only slots 0-15 are filled
                                    // directly, and the copy loop below fills the rest.
                                    int[] newBiomes = new int[1024];

                                    // sample the centre of each 4x4 cell of the old 16x16 biome grid
                                    for(int x = 0; x < 4; ++x) {
                                       for(int z = 0; z < 4; ++z) {
                                          // Shift binds looser than +, so this is row (4x+2) times
                                          // 16 plus column (4z+2). For example, x=1, z=3 gives row
                                          // 6, column 14, index 110, stored at slot 3|4=7; the
                                          // largest index read is 238.
                                          int index = (z << 2) + 2 + ((x << 2) + 2 << 4);
                                          // If the old array is too short for the index, that
                                          // sample becomes -1 instead of throwing.
                                          newBiomes[z | x << 2] = index < oldBiomes.length ? oldBiomes[index] : -1;
                                       }
                                    }

                                    // repeat the first layer for every vertical layer
                                    for(int i = 1; i < 64; ++i) {
                                       // Every later layer is a copy of slots 0-15, so layer 0
                                       // must be complete before this loop runs.
                                       System.arraycopy(newBiomes, 0, newBiomes, i * 16, 16);
                                    }

                                    return levelData.set("Biomes", levelData.createIntList(Arrays.stream(newBiomes)));
                                 }
                              }
                      )
              )
      );
   }
}
