/*
 * Data fix that reads one type in its input-schema form and writes it in its output-schema form,
 * under the given name.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

public class TypeRewriteFix extends DataFix {
   private final String name;
   private final DSL.TypeReference type;

   public TypeRewriteFix(Schema schema, String name, DSL.TypeReference type) {
      // The true flag is DataFix's changesType argument.
      super(schema, true);
      this.name = name;
      this.type = type;
   }

   @Override
   protected TypeRewriteRule makeRule() {
      return this.writeAndRead(name, this.getInputSchema().getType(type), this.getOutputSchema().getType(type));
   }
}
