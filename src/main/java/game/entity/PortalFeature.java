/*
 * Wraps the codec for PortalConfig in a StructureFeature and holds the PortalType enum, whose
 * codec maps each constant to and from its lower-case name.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The ruined portal kind. No file holds its pieces, so it is registered as a kind that starts no
 * pieces; the type of each configured entry is kept in its config.
 */
public class PortalFeature extends StructureFeature<PortalConfig> {
    public PortalFeature(Codec<PortalConfig> codec) {
        super(codec);
    }

    /** Where a ruined portal stands, saved under its lower-case name. */
    public enum PortalType implements StringIdentifiable {
        STANDARD, DESERT, JUNGLE, SWAMP, MOUNTAIN, OCEAN, NETHER;

        /**
         * Built from getSerializedName, so the keys are lower-case names, such as SWAMP to
         * "swamp"; looking up any other string gives null.
         */
        private static final Map<String, PortalType> BY_NAME = Arrays.stream(values()).collect(Collectors.toMap(PortalType::getSerializedName, Function.identity()));
        public static final Codec<PortalType> CODEC = StringIdentifiable.createCodec(PortalType::values, BY_NAME::get);

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lowering the same whatever the default locale is.
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
