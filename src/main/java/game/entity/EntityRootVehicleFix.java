/*
 * Data fix for player records: inside the RootVehicle field it rewrites the Attach key with the
 * base class's updateUuid helper, then passes the player's own remaining data through
 * UuidUtil.readLegacy and toIntArray.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

import static game.entity.TypeReferences.PLAYER;

public class EntityRootVehicleFix extends UuidFixBase {
   public EntityRootVehicleFix(Schema schema) {
      super(schema, TypeReferences.PLAYER);
   }

   @Override
   protected TypeRewriteRule makeRule() {
      return this.fixTypeEverywhereTyped("PlayerUUIDFix", this.getInputSchema().getType(PLAYER), typed -> {
         OpticFinder finder = typed.getType().findField("RootVehicle");
         return typed.updateTyped(finder, finder.type(), vehicleTyped -> {
            // When updateUuid yields no value, the vehicle's remainder is kept unchanged, so data
            // without Attach passes through as it was.
            return vehicleTyped.update(DSL.remainderFinder(), dynamic -> updateUuid(dynamic, "Attach", "Attach").orElse(dynamic));
         }).update(DSL.remainderFinder(), dynamic -> UuidUtil.toIntArray(UuidUtil.readLegacy(dynamic)));
      });
   }
}
