/*
 * A single-template pool element that differs from its parent only in the kind it reports, LEGACY,
 * and in its text form. Its codec reads and writes the parent's template, processors and
 * projection fields and builds through the protected constructor.
 */
package game.entity;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

/**
 * A single-template pool element saved under the legacy element kind.
 */
public class LegacySinglePoolElement extends SinglePoolElement {
    public static final Codec<LegacySinglePoolElement> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(templateCodec(), processorsCodec(), projectionCodec()).apply(instance, LegacySinglePoolElement::new);
    });

    protected LegacySinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Supplier<ProcessorList> processors, Sensor.Projection projection) {
        super(template, processors, projection);
    }

    @Override
    public StructurePoolElementType<?> getType() {
        return StructurePoolElementType.LEGACY;
    }

    @Override
    public String toString() {
        return "LegacySingle[" + this.template + "]";
    }
}
