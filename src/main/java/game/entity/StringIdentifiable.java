package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A value with a name for saving, such as a block property value, given by getSerializedName;
 * getName and asString, the other names it is read under, hand on to it.
 */
public interface StringIdentifiable {
    default String getName() {
        return this.getSerializedName();
    }

    default String asString() {
        return this.getSerializedName();
    }

    String getSerializedName();

    /** Saves an enum constant as its name and reads it back with the lookup. */
    static <E extends Enum<E> & StringIdentifiable> Codec<E> createCodec(Supplier<E[]> values, Function<String, E> byName) {
        return Codec.STRING.comapFlatMap(name -> {
            E value = byName.apply(name);
            return value != null ? DataResult.success(value) : DataResult.error("Unknown element name: " + name);
        }, StringIdentifiable::getName);
    }
}
