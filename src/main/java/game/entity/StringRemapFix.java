/*
 * A DataFix whose rule sends each key of the level data's remaining map through a caller-supplied
 * string function, with the result stored as a string key.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

import java.util.function.Function;

public class StringRemapFix extends DataFix {

   private final String typeName;
   private final Function<String, String> stringMapper;

   @Override
   protected TypeRewriteRule makeRule() {
      // Rewrites every map key through the mapper, keeping the values.
      return fixTypeEverywhereTyped(typeName, getInputSchema().getType(TypeReferences.LEVEL), type -> type.update(DSL.remainderFinder(), remainingData -> remainingData.updateMapValues(keyValue -> {
         // A key that is not a string is read as "" before the mapper runs.
         String string = keyValue.getFirst().asString("");
         // The key argument is ignored, and the replacement comes from the string read above.
         return keyValue.mapFirst(key -> remainingData.createString(stringMapper.apply(string)));
      })));
   }

   public StringRemapFix(Schema newSchema, boolean changesType, String typeName, Function<String, String> stringMapper) {
      super(newSchema, changesType);
      this.typeName = typeName;
      this.stringMapper = stringMapper;
   }
}
