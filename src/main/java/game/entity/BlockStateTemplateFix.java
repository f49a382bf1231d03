/*
 * Registers a data fix that applies BlockStateFixer.fix to the remaining data of every value of
 * the input schema's block state type.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

public class BlockStateTemplateFix extends DataFix
{
    public BlockStateTemplateFix(Schema outputSchema, boolean changesType)
    {
        super(outputSchema, changesType);
    }

    @Override
    public TypeRewriteRule makeRule()
    {
        // The string only names the rule. The remainder finder hands the whole value to the fixer.
        return this.fixTypeEverywhereTyped("BlockStateStructureTemplateFix", this.getInputSchema().getType(TypeReferences.BLOCK_STATE), (typed) -> {
            return typed.update(DSL.remainderFinder(), BlockStateFixer::fix);
        });
    }
}
