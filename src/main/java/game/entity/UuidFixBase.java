/*
 * Gives each UUID fix its target type and one helper: updateUuid reads the two longs through
 * UuidUtil.readLegacy and, only when both are present, writes the int array under the new name.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.serialization.Dynamic;

import java.util.Optional;

/**
 * A data fix that moves the UUIDs in the data of one type from two longs to an int array (see
 * UuidUtil).
 */
public abstract class UuidFixBase extends DataFix {
   protected final DSL.TypeReference typeReference;

   public UuidFixBase(Schema outputSchema, DSL.TypeReference typeReference) {
      // false is DataFix's changesType flag: the fix rewrites values without changing the type.
      super(outputSchema, false);
      this.typeReference = typeReference;
   }

   /**
    * The data with the UUID that oldName held in two longs as an int array under newName; empty
    * where the data holds no such UUID.
    */
   protected static Optional<Dynamic<?>> updateUuid(Dynamic<?> dynamic, String oldName, String newName) {
      UuidUtil.Legacy legacy = UuidUtil.readLegacy(dynamic, oldName);
      // The old longs are already removed from legacy.dynamic(), so the int array goes onto the
      // data without them; when oldName and newName differ, the UUID moves to the new key.
      return legacy.uuid().map(uuid -> UuidUtil.toIntArray(legacy.dynamic(), newName, uuid));
   }
}
