// Plain stand-in for the data fixer library's DataFix (com.mojang.datafixers.DataFix), written
// from its callers: one step that upgrades saved data from the schema before it to its output
// schema. The fixer hands data through unchanged, so the rules made here are named, not applied.
package com.mojang.datafixers;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.serialization.DynamicOps;

import java.util.function.Function;

public abstract class DataFix {
    private final Schema outputSchema;

    /** changesType says whether the fix changes a type's shape; the stand-in needs no more of it. */
    public DataFix(Schema outputSchema, boolean changesType) {
        this.outputSchema = outputSchema;
    }

    protected abstract TypeRewriteRule makeRule();

    /** The schema before this fix: the output schema's parent. */
    protected Schema getInputSchema() {
        // The parent is taken whenever there is one, whatever changesType was. The library's
        // DataFix gives the output schema itself as the input schema when the fix does not change
        // types.
        return outputSchema.getParent() != null ? outputSchema.getParent() : outputSchema;
    }

    protected Schema getOutputSchema() {
        return outputSchema;
    }

    protected <A> TypeRewriteRule fixTypeEverywhere(String name, Type<A> type, Function<DynamicOps<?>, Function<A, A>> function) {
        return TypeRewriteRule.named(name);
    }

    protected <A, B> TypeRewriteRule fixTypeEverywhere(String name, Type<A> inputType, Type<B> outputType, Function<DynamicOps<?>, Function<A, B>> function) {
        return TypeRewriteRule.named(name);
    }

    protected TypeRewriteRule fixTypeEverywhereTyped(String name, Type<?> type, Function<Typed<?>, Typed<?>> function) {
        return TypeRewriteRule.named(name);
    }

    protected TypeRewriteRule fixTypeEverywhereTyped(String name, Type<?> inputType, Type<?> outputType, Function<Typed<?>, Typed<?>> function) {
        return TypeRewriteRule.named(name);
    }

    protected TypeRewriteRule writeAndRead(String name, Type<?> type, Type<?> newType) {
        return TypeRewriteRule.named(name);
    }
}
