/*
 * Data fix that deletes the "isLightOn" entry from the "Level" field of every chunk and leaves the
 * rest of the chunk data unchanged.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;

public class RemoveChunkLightFix extends DataFix {
    @Override
    protected TypeRewriteRule makeRule() {
        Type type = this.getInputSchema().getType(TypeReferences.CHUNK);
        // The Level field is located in the input schema's chunk type, while the result is typed
        // against the output schema's chunk type.
        OpticFinder opticFinder = DSL.fieldFinder("Level", type.findFieldType("Level"));
        Type type2 = this.getOutputSchema().getType(TypeReferences.CHUNK);
        return this.fixTypeEverywhereTyped("ChunkLightRemoveFix", type, type2, (typed) -> {
            return typed.updateTyped(opticFinder, (levelTyped) -> {
                // The key is removed from the remainder, the part of Level not covered by typed
                // fields.
                return levelTyped.update(DSL.remainderFinder(), (dynamic) -> {
                    return dynamic.remove("isLightOn");
                });
            });
        });
    }

    public RemoveChunkLightFix(Schema outputSchema, boolean changesType) {
        super(outputSchema, changesType);
    }

}
