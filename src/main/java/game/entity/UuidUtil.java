/*
 * Rewrites legacy UUIDs in two steps: readLegacy pulls the two longs out and returns a Legacy
 * record, and toIntArray writes that UUID back as an int array, so the record carries the stripped
 * data and the name from one step to the next.
 */
package game.entity;

import com.mojang.serialization.Dynamic;

import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;

/**
 * Moves a UUID that older saved data keeps as two longs, under its name with "Most" and "Least"
 * added, to the form that the tags use now: an int array of four (see NbtUtils.createUUID).
 */
public final class UuidUtil {
   private UuidUtil() {
   }

   /**
    * The entity's own UUID, kept under "UUID", read from its two longs; the data is a Dynamic, as
    * the untyped updates of the fixes hand it over.
    */
   public static Legacy readLegacy(Object dynamic) {
      // The cast throws ClassCastException if the argument is not a Dynamic.
      return readLegacy((Dynamic<?>) dynamic, "UUID");
   }

   /**
    * The data without the two longs of the UUID under name, and the UUID that they held; no UUID
    * where either long is missing, and then the data stays as it was.
    */
   public static Legacy readLegacy(Dynamic<?> dynamic, String name) {
      // Only numbers count: asNumber().result() is empty for a missing key or a value of another
      // kind, and either gap leaves the data untouched.
      Optional<Number> most = dynamic.get(name + "Most").asNumber().result();
      Optional<Number> least = dynamic.get(name + "Least").asNumber().result();
      if (most.isEmpty() || least.isEmpty()) {
         return new Legacy(dynamic, name, Optional.empty());
      }
      UUID uuid = new UUID(most.get().longValue(), least.get().longValue());
      // For name Owner with OwnerMost 5 and OwnerLeast 7, the UUID is new UUID(5, 7) and both keys
      // are dropped; Dynamic.remove returns new data, so the caller must use the returned Legacy's
      // dynamic.
      return new Legacy(dynamic.remove(name + "Most").remove(name + "Least"), name, Optional.of(uuid));
   }

   /** The data with the UUID that was read, if any, as an int array under its name. */
   public static Dynamic<?> toIntArray(Legacy legacy) {
      return legacy.uuid().<Dynamic<?>>map(uuid -> toIntArray(legacy.dynamic(), legacy.name(), uuid)).orElse(legacy.dynamic());
   }

   public static <T> Dynamic<T> toIntArray(Dynamic<T> dynamic, String name, UUID uuid) {
      return dynamic.set(name, dynamic.createIntList(Arrays.stream(NbtUtils.createUUID(uuid).getData())));
   }

   /** Data read for its UUID: the data without the two longs, the UUID's name and the UUID. */
   public record Legacy(Dynamic<?> dynamic, String name, Optional<UUID> uuid) {
   }
}
