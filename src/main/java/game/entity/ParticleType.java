/*
 * Turns a registry name into a particle kind that is also its own argument value. Parsing from
 * text or from a packet returns the given type object, and writing adds no bytes, so the two wire
 * directions stay symmetric.
 */
package game.entity;

import com.mojang.brigadier.StringReader;

/**
 * A kind of particle, whose particles carry options of type T. A kind without options is its own
 * options: its type is itself, its text form is its name, and it writes nothing to a packet.
 */
public class ParticleType<T extends CommandArgumentType> implements CommandArgumentType {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    /** Whether particles of this kind show even where the particle setting hides the rest; none here do. */
    public boolean alwaysShow() {
        return false;
    }

    /** A kind without options reads as itself. */
    @SuppressWarnings("unchecked")
    public CommandArgumentType.Parser<T> getDeserializer() {
        return new CommandArgumentType.Parser<T>() {
            @Override
            public T parse(ParticleType<T> type, StringReader reader) {
                // Reads no characters, so the reader's cursor stays where it was.
                return (T)type;
            }

            @Override
            public T parseFromBuffer(ParticleType<T> type, PacketBuffer buffer) {
                // Reads no bytes, which mirrors write below, since write writes none.
                return (T)type;
            }
        };
    }

    @Override
    public ParticleType<?> getType() {
        return this;
    }

    @Override
    public void write(PacketBuffer buffer) {
    }

    @Override
    public String getTypeName() {
        return this.name;
    }
}
