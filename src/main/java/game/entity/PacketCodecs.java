/*
 * Holds one ValueCodec per synced value type, each able to write a value to a PacketBuffer, read
 * it back in the same field order and copy it. The static block registers all nineteen codecs in a
 * fixed order that differs from their declaration order. idOf and byId translate between a codec
 * and the id its registry holds. Reading must mirror writing exactly, because each codec consumes
 * the fields one by one from the buffer.
 */
package game.entity;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

public class PacketCodecs {
    /**
     * For these boxed values copyValue returns the same object, since Byte cannot change.
     */
    public static final ValueCodec<Byte> byteValue = new ValueCodec<Byte>() {
        public Byte copyValue(Byte byteIn) {
            return byteIn;
        }

        public void writeValue(PacketBuffer buf, Byte value) {
            buf.writeByte(value.byteValue());
        }

        public Byte readValue(PacketBuffer buf) {
            return buf.readByte();
        }
    };
    public static final ValueCodec<Integer> integer = new ValueCodec<Integer>() {
        public void writeValue(PacketBuffer buf, Integer value) {
            // Written as a var-int, so it must be read with readVarInt rather than a fixed-size
            // int.
            buf.writeVarInt(value.intValue());
        }

        public Integer readValue(PacketBuffer buf) {
            return buf.readVarInt();
        }

        public Integer copyValue(Integer integerIn) {
            return integerIn;
        }
    };
    public static final ValueCodec<Float> floatValue = new ValueCodec<Float>() {
        public Float readValue(PacketBuffer buf) {
            return buf.readFloat();
        }

        public Float copyValue(Float floatIn) {
            return floatIn;
        }

        public void writeValue(PacketBuffer buf, Float value) {
            buf.writeFloat(value.floatValue());
        }
    };
    public static final ValueCodec<String> string = new ValueCodec<String>() {
        public String readValue(PacketBuffer buf) {
            // Reads at most 32767 characters; writeValue passes no limit.
            return buf.readUtf(32767);
        }

        public void writeValue(PacketBuffer buf, String value) {
            buf.writeUtf(value);
        }

        public String copyValue(String strIn) {
            return strIn;
        }
    };
    public static final ValueCodec<TextComponent> textComponent = new ValueCodec<TextComponent>() {
        public TextComponent copyValue(TextComponent valueIn) {
            return valueIn;
        }

        public TextComponent readValue(PacketBuffer buf) {
            return buf.readComponent();
        }

        public void writeValue(PacketBuffer buf, TextComponent value) {
            buf.writeComponent(value);
        }
    };
    public static final ValueCodec<Optional<TextComponent>> optionalTextComponent = new ValueCodec<Optional<TextComponent>>() {
        public void writeValue(PacketBuffer buf, Optional<TextComponent> value) {
            // A boolean presence flag comes first, and the component follows only when the flag is
            // true.
            if (value.isPresent()) {
                buf.writeBoolean(true);
                buf.writeComponent(value.get());
            } else {
                buf.writeBoolean(false);
            }
        }

        public Optional<TextComponent> readValue(PacketBuffer buf) {
            return buf.readBoolean() ? Optional.of(buf.readComponent()) : Optional.empty();
        }

        public Optional<TextComponent> copyValue(Optional<TextComponent> valueIn) {
            return valueIn;
        }
    };
    public static final ValueCodec<ItemStack> itemStack = new ValueCodec<ItemStack>() {
        public void writeValue(PacketBuffer buf, ItemStack value) {
            buf.writeItem(value);
        }

        public ItemStack readValue(PacketBuffer buf) {
            return buf.readItem();
        }

        public ItemStack copyValue(ItemStack valueIn) {
            // Unlike most codecs here, copyValue returns a fresh copy() of the stack rather than
            // the same object.
            return valueIn.copy();
        }
    };
    public static final ValueCodec<Optional<BlockStateImpl>> optionalBlockState = new ValueCodec<Optional<BlockStateImpl>>() {
        public Optional<BlockStateImpl> readValue(PacketBuffer buf) {
            int i = buf.readVarInt();
            // Id 0 stands for an empty value; any other id is looked up with Block.stateById.
            return i == 0 ? Optional.empty() : Optional.of(Block.stateById(i));
        }

        public Optional<BlockStateImpl> copyValue(Optional<BlockStateImpl> valueIn) {
            return valueIn;
        }

        public void writeValue(PacketBuffer buf, Optional<BlockStateImpl> value) {
            if (value.isPresent()) {
                buf.writeVarInt(Block.getId(value.get()));
            } else {
                // Empty is encoded as 0 to match the check in readValue.
                buf.writeVarInt(0);
            }
        }
    };
    public static final ValueCodec<Boolean> bool = new ValueCodec<Boolean>() {
        public Boolean copyValue(Boolean booleanIn) {
            return booleanIn;
        }

        public Boolean readValue(PacketBuffer buf) {
            return buf.readBoolean();
        }

        public void writeValue(PacketBuffer buf, Boolean value) {
            buf.writeBoolean(value.booleanValue());
        }
    };
    public static final ValueCodec<CommandArgumentType> namedComponent = new ValueCodec<CommandArgumentType>() {

        // Generic helper that binds the wildcard particle type so its deserializer's type
        // parameter lines up.
        private <T extends CommandArgumentType> T readArgument(PacketBuffer buf, ParticleType<T> serializerIn) {
            return serializerIn.getDeserializer().parseFromBuffer(serializerIn, buf);
        }

        public CommandArgumentType copyValue(CommandArgumentType valueIn) {
            return valueIn;
        }

        public CommandArgumentType readValue(PacketBuffer buf) {
            // The type id comes first; the rest of the payload is parsed by that type's
            // deserializer, mirroring writeValue below.
            ParticleType<?> argsSerializer = Registry3.PARTICLE_TYPE.byId(buf.readVarInt());
            return this.readArgument(buf, argsSerializer);
        }

        public void writeValue(PacketBuffer buf, CommandArgumentType value) {
            buf.writeVarInt(Registry3.PARTICLE_TYPE.getId(value.getType()));
            value.write(buf);
        }

    };
    public static final ValueCodec<Rotations> vec3f = new ValueCodec<Rotations>() {

        public Rotations readValue(PacketBuffer buf) {
            // Java evaluates the arguments left to right, so the floats are read in the x, y, z
            // order they are written.
            return new Rotations(buf.readFloat(), buf.readFloat(), buf.readFloat());
        }

        public Rotations copyValue(Rotations valueIn) {
            return valueIn;
        }

        public void writeValue(PacketBuffer buf, Rotations value) {
            buf.writeFloat(value.getX());
            buf.writeFloat(value.getY());
            buf.writeFloat(value.getZ());
        }

    };
    public static final ValueCodec<BlockPos> blockPos = new ValueCodec<BlockPos>() {

        public BlockPos copyValue(BlockPos a) {
            return a;
        }

        public void writeValue(PacketBuffer buf, BlockPos value) {
            buf.writeBlockPos(value);
        }

        public BlockPos readValue(PacketBuffer buf) {
            return buf.readBlockPos();
        }
    };
    public static final ValueCodec<Optional<BlockPos>> optionalBlockPos = new ValueCodec<Optional<BlockPos>>() {
        public Optional<BlockPos> readValue(PacketBuffer buf) {
            return !buf.readBoolean() ? Optional.empty() : Optional.of(buf.readBlockPos());
        }

        public Optional<BlockPos> copyValue(Optional<BlockPos> valueIn) {
            return valueIn;
        }

        public void writeValue(PacketBuffer buf, Optional<BlockPos> value) {
            // Presence flag first; the position is written only when present, matching readValue.
            buf.writeBoolean(value.isPresent());
            if (value.isPresent()) {
                buf.writeBlockPos(value.get());
            }
        }
    };
    public static final ValueCodec<Direction2> direction = new ValueCodec<Direction2>() {

        public Direction2 copyValue(Direction2 valueIn) {
            return valueIn;
        }

        public Direction2 readValue(PacketBuffer buf) {
            // Uses readEnum, so the value must have been written with writeEnum.
            return buf.readEnum(Direction2.class);
        }

        public void writeValue(PacketBuffer buf, Direction2 value) {
            buf.writeEnum(value);
        }
    };
    public static final ValueCodec<Optional<UUID>> optionalUuid = new ValueCodec<Optional<UUID>>() {

        public Optional<UUID> copyValue(Optional<UUID> valueIn) {
            return valueIn;
        }

        public Optional<UUID> readValue(PacketBuffer buf) {
            // Reads a flag first, then the UUID only when the flag is true.
            return !buf.readBoolean() ? Optional.empty() : Optional.of(buf.readUUID());
        }

        public void writeValue(PacketBuffer buf, Optional<UUID> value) {
            buf.writeBoolean(value.isPresent());
            if (value.isPresent()) {
                buf.writeUUID(value.get());
            }
        }
    };
    public static final ValueCodec<CompoundTag> compoundTag = new ValueCodec<CompoundTag>() {
        public void writeValue(PacketBuffer buf, CompoundTag value) {
            buf.writeNbt(value);
        }

        public CompoundTag readValue(PacketBuffer buf) {
            return buf.readNbt();
        }

        public CompoundTag copyValue(CompoundTag valueIn) {
            // copyValue returns a copy() of the tag rather than the same instance.
            return valueIn.copy();
        }
    };
    public static final ValueCodec<VillagerData> villagerData = new ValueCodec<VillagerData>() {
        public void writeValue(PacketBuffer buf, VillagerData value) {
            // Three var-ints in a fixed order: the type's registry id, the profession's registry
            // id, then the level, read back in that order by the constructor call.
            buf.writeVarInt(Registry3.VILLAGER_TYPE.getId(value.getType()));
            buf.writeVarInt(Registry3.VILLAGER_PROFESSION.getId(value.getProfession()));
            buf.writeVarInt(value.getLevel());
        }

        public VillagerData copyValue(VillagerData valueIn) {
            return valueIn;
        }

        public VillagerData readValue(PacketBuffer buf) {
            return new VillagerData(Registry3.VILLAGER_TYPE.byId(buf.readVarInt()), Registry3.VILLAGER_PROFESSION.byId(buf.readVarInt()), buf.readVarInt());
        }

    };
    public static final ValueCodec<OptionalInt> optionalInt = new ValueCodec<OptionalInt>() {
        // an empty value is written as 0, present values are shifted up by one
        public void writeValue(PacketBuffer buf, OptionalInt value) {
            // OptionalInt.of(5) is written as 6 and read back as 6 - 1 = 5, while empty writes -1
            // + 1 = 0.
            buf.writeVarInt(value.orElse(-1) + 1);
        }

        public OptionalInt readValue(PacketBuffer buf) {
            int i = buf.readVarInt();
            return i == 0 ? OptionalInt.empty() : OptionalInt.of(i - 1);
        }

        public OptionalInt copyValue(OptionalInt valueIn) {
            return valueIn;
        }

    };

    public static final ValueCodec<Pose> pose = new ValueCodec<Pose>() {

        public Pose readValue(PacketBuffer buf) {
            // Must be paired with writeEnum in writeValue.
            return buf.readEnum(Pose.class);
        }

        public Pose copyValue(Pose valueIn) {
            return valueIn;
        }

        public void writeValue(PacketBuffer buf, Pose value) {
            buf.writeEnum(value);
        }
    };

    /**
     * Codec and id lookup behind register, idOf and byId.
     */
    private static final BitStorage<ValueCodec<?>> registry = new BitStorage<>(16);

    public static void register(ValueCodec<?> serializer) {
        // No duplicate check is done here.
        PacketCodecs.registry.add(serializer);
    }

    public static int idOf(ValueCodec<?> serializer) {
        return PacketCodecs.registry.getId(serializer);
    }

    public static ValueCodec<?> byId(int id) {
        return PacketCodecs.registry.byId(id);
    }

    static {
        // This order places bool after itemStack and optionalBlockState after optionalUuid, unlike
        // the field order above.
        register(byteValue);
        register(integer);
        register(floatValue);
        register(string);
        register(textComponent);
        register(optionalTextComponent);
        register(itemStack);
        register(bool);
        register(vec3f);
        register(blockPos);
        register(optionalBlockPos);
        register(direction);
        register(optionalUuid);
        register(optionalBlockState);
        register(compoundTag);
        register(namedComponent);
        register(villagerData);
        register(optionalInt);
        register(pose);
    }


}
