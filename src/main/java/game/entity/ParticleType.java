package game.entity;

/**
 * A kind of particle, whose particles carry options of type T. A kind without options is its own
 * options: its type is itself, its text form is its name, and it writes nothing to a packet.
 */
public class ParticleType<T extends CommandArgumentType> implements CommandArgumentType {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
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
