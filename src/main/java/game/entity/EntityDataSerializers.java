/*
 * Gives the PacketCodecs codecs a second set of names. Each field refers to the same codec object,
 * so a key built from either name carries the same codec.
 */
package game.entity;

import java.util.Optional;
import java.util.UUID;

/**
 * The entity data codecs under the names that some callers use; the codecs are those of
 * {@link PacketCodecs}.
 */
public class EntityDataSerializers extends PacketCodecs {
   public static final ValueCodec<Byte> BYTE = byteValue;
   public static final ValueCodec<Integer> INT = integer;
   public static final ValueCodec<ItemStack> ITEM_STACK = itemStack;
   public static final ValueCodec<Optional<UUID>> OPTIONAL_UUID = optionalUuid;
   public static final ValueCodec<BlockPos> vec = blockPos;
   public static final ValueCodec<Optional<BlockPos>> optionalVec = optionalBlockPos;
}
