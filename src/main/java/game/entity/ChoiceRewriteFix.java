/*
 * Provides a base data fix that rewrites one named choice branch of a choice type, such as one
 * entity id within an entity tree. makeRule builds a finder for that branch from the input schema
 * and applies the rule to every value of the referenced type. It hands the matched branch to the
 * subclass's updateRemainder and retypes the result to the output schema's choice type.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;

public abstract class ChoiceRewriteFix extends DataFix
{
    private final String name;    // 声明一个私有的String类型变量name，用于存储规则类型名称
    private final String choiceName;    // 声明一个私有的String类型变量choiceName，用于存储选择类型名称
    private final DSL.TypeReference typeReference;    // 声明一个私有的TypeReference类型变量typeReference，用于存储数据类型引用

    @Override
    public TypeRewriteRule makeRule()
    {
        OpticFinder<?> finder = DSL.namedChoice(this.choiceName, this.getInputSchema().getChoiceType(this.typeReference, this.choiceName));

        return this.fixTypeEverywhereTyped(this.name, this.getInputSchema().getType(this.typeReference), this.getOutputSchema().getType(this.typeReference), (typed) ->
        {    // 定义一个名为name的规则
            return typed.updateTyped(finder, this.getOutputSchema().getChoiceType(this.typeReference, this.choiceName), this::updateRemainder);
        });
    }

    /**
     * Receives the matched branch typed by the input schema and must return it in a shape the
     * output schema's choice type for choiceName accepts.
     */
    protected abstract Typed<?> updateRemainder(final Typed<?> typed);

    public ChoiceRewriteFix(final Schema schema, final boolean changesType, final String name, final DSL.TypeReference typeReference, final String choiceName)
    {
        super(schema, changesType);
        this.name = name;
        this.typeReference = typeReference;
        this.choiceName = choiceName;
    }
}
