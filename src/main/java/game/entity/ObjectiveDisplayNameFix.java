/*
 * Changes each objective's DisplayName from a plain string into the string produced by
 * TextComponent.BannerPatternTypes.wrap around a LiteralComponent of that text. makeRule first
 * checks that the input schema's objective type is a bare named remainder. It then maps the
 * dynamic part of every objective pair.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.DataFixUtils;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import java.util.Objects;

public class ObjectiveDisplayNameFix extends DataFix
{
    public ObjectiveDisplayNameFix(final Schema schema, final boolean changesType)
    {
        super(schema, changesType);
    }

    @Override
    protected TypeRewriteRule makeRule()
    {
        Type<Pair<String, Dynamic<?>>> objectiveType = DSL.named(TypeReferences.OBJECTIVE.typeName(), DSL.remainderType());

        // Fails with IllegalStateException when the schema shape differs, because the rewrite
        // below treats the whole objective as one untyped Dynamic.
        if (!Objects.equals(objectiveType, this.getInputSchema().getType(TypeReferences.OBJECTIVE)))
        {
            throw new IllegalStateException("Objective type is not what was expected.");
        }
        else
        {
            return this.fixTypeEverywhere("ObjectiveDisplayNameFix", objectiveType, (ops) ->
            {
                return (pair) ->
                {
                    return pair.mapSecond((dynamic) ->
                    {    // 将纯文本DisplayName转换为JSON文本
                        return dynamic.update("DisplayName", (displayName) ->
                        {
                            // If DisplayName cannot be read as a string, orElse falls back to the
                            // original value, so non-string names are kept unchanged.
                            return DataFixUtils.orElse(displayName.asString().map(s -> TextComponent.BannerPatternTypes.wrap(new LiteralComponent(s))).map(dynamic::createString).result(), displayName);
                        });
                    });
                };
            });
        }
    }
}
