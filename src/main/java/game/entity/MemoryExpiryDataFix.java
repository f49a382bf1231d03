/*
 * Rewrites one entity choice so that every value in its Brain.memories map is wrapped in a map
 * under the key "value". updateRemainder reaches the untyped remainder, and updateBrain,
 * updateMemories, wrapMemoryValues, wrapMemoryEntry and wrapMemoryValue then each descend one
 * level. For example, memories {a: 5} becomes {a: {value: 5}}.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.DSL;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

public class MemoryExpiryDataFix extends ChoiceRewriteFix
{
    private Dynamic<?> wrapMemoryValues(final Dynamic<?> memories)
    {
        return memories.updateMapValues(this::wrapMemoryEntry);
    }

    private Dynamic<?> wrapMemoryValue(final Dynamic<?> value)
    {
        return value.createMap(ImmutableMap.of(value.createString("value"), value));
    }

    public Dynamic<?> updateBrain(final Dynamic<?> dynamic)
    {
        return dynamic.update("Brain", this::updateMemories);
    }

    public MemoryExpiryDataFix(final Schema schema, final String choiceName)
    {
        // Passes changesType false, and folds the choice name into the rule name so each
        // instance's rule names the entity choice it rewrites.
        super(schema, false, "Memory expiry data fix (" + choiceName + ")", TypeReferences.ENTITY_TREE, choiceName);
    }

    @Override
    protected Typed<?> updateRemainder(final Typed<?> typed)
    {
        return typed.update(DSL.remainderFinder(), this::updateBrain);
    }

    private Dynamic<?> updateMemories(final Dynamic<?> brain)
    {
        return brain.update("memories", this::wrapMemoryValues);
    }

    private Pair<Dynamic<?>, Dynamic<?>> wrapMemoryEntry(final Pair<Dynamic<?>, Dynamic<?>> entry)
    {
        return entry.mapSecond(this::wrapMemoryValue);
    }
}
