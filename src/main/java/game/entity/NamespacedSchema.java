/*
 * Data-fixer schema whose string ids pass through ResourceLocation.tryParse. The NAMESPACED_STRING
 * codec does this when reading, and getChoiceType does it to the choice name before the parent
 * lookup, so different spellings of one id resolve to the same type.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.types.templates.Const;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.PrimitiveCodec;

public class NamespacedSchema extends Schema
{
    public static final PrimitiveCodec<String> NAMESPACED_STRING = new PrimitiveCodec<String>()
    {
        @Override
        public String toString()
        {
            return "NamespacedString";
        }
        // Writing keeps the string as given; only reading normalizes it.
        public <T> T encode(DynamicOps<T> ops, String value)
        {
            return ops.createString(value);
        }
        @Override
        public <T> T write(DynamicOps<T> ops, String value)
        {
            return this.encode(ops, value);
        }
        @Override
        public <T> DataResult<String> read(DynamicOps<T> ops, T input)
        {
            return ops.getStringValue(input).map(NamespacedSchema::normalize);
        }
    };
    private static final Type<String> NAMESPACED_STRING_TYPE = new Const.PrimitiveType<>(NAMESPACED_STRING);

    /**
     * Strings tryParse accepts come back in their ResourceLocation toString form; when it returns
     * null the input is returned untouched, so unparseable ids pass through.
     */
    public static String normalize(String id)
    {
        ResourceLocation resourcelocation = ResourceLocation.tryParse(id);
        return resourcelocation != null ? resourcelocation.toString() : id;
    }

    public NamespacedSchema(int versionKey, Schema parent)
    {
        super(versionKey, parent);
    }

    public static Type<String> getNamespacedStringType()
    {
        return NAMESPACED_STRING_TYPE;
    }

    @Override
    public Type<?> getChoiceType(DSL.TypeReference type, String choiceName)
    {
        return super.getChoiceType(type, normalize(choiceName));
    }
}
