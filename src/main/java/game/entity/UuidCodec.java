/*
 * Lets codecs read and write a UUID as a list of ints: decoding checks the length and joins pairs
 * of ints into the two 64-bit halves, and encoding splits each half back into two ints.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.UUID;

/**
 * A UUID in data as four ints, the most significant half first, as the tags keep it.
 */
public final class UuidCodec {
   public static final Codec<UUID> CODEC = Codec.INT.listOf().comapFlatMap(UuidCodec::fromInts, UuidCodec::toInts);

   private UuidCodec() {
   }

   private static DataResult<UUID> fromInts(List<Integer> ints) {
      if (ints.size() != 4) {
         return DataResult.error("Expected 4 ints for a UUID, but found " + ints.size());
      }
      // Masking the second int of each pair stops sign extension: for ints 0 and -1 the high half
      // becomes 0x00000000FFFFFFFF, while an unmasked -1 would set all 64 bits. A list of any
      // other length, say three, gives an error result rather than an exception.
      return DataResult.success(new UUID((long)ints.get(0) << 32 | ints.get(1) & 0xFFFFFFFFL, (long)ints.get(2) << 32 | ints.get(3) & 0xFFFFFFFFL));
   }

   private static List<Integer> toInts(UUID uuid) {
      long most = uuid.getMostSignificantBits();
      long least = uuid.getLeastSignificantBits();
      // The shift by 32 keeps the upper 32 bits and the int cast keeps the lower, so toInts
      // followed by fromInts gives back the same UUID.
      return List.of((int)(most >> 32), (int)most, (int)(least >> 32), (int)least);
   }
}
