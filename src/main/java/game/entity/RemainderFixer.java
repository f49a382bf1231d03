/*
 * Base for data-fix rules that rewrite only the untyped remainder of a chosen value, leaving its
 * typed parts as they are.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

public abstract class RemainderFixer extends DataFixRule {
   public RemainderFixer(String name, Schema schema, boolean changesType) {
      super(name, schema, changesType);
   }

   protected abstract Pair<String, Dynamic<?>> transformRemainder(String choice, Dynamic<?> remainder);

   @Override
   protected Pair<String, Typed<?>> rewriteChoice(String choice, Typed<?> typed) {
      // getOrCreate supplies a remainder even when none is stored, and the subclass may also
      // rename the choice.
      Pair<String, Dynamic<?>> pair = this.transformRemainder(choice, typed.getOrCreate(DSL.remainderFinder()));
      return Pair.of(pair.getFirst(), typed.set(DSL.remainderFinder(), pair.getSecond()));
   }
}
