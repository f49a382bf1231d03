/*
 * Names the kinds of saved data that storage hands to the data fixer, each paired with the type
 * reference it is upgraded as.
 */
package game.entity;

import com.mojang.datafixers.DSL;

/**
 * The kinds of saved data that storage hands to the data fixer, each with the type reference
 * that the fixer upgrades it as.
 */
public enum DataFixTypes {
   /**
    * The two lambdas act as DSL.TypeReference, whose only method returns the type's name.
    */
   SAVED_DATA(() -> "saved_data"),
   CHUNK(TypeReferences.CHUNK),
   POI_CHUNK(() -> "poi_chunk");

   private final DSL.TypeReference type;

   DataFixTypes(DSL.TypeReference type) {
      this.type = type;
   }

   public DSL.TypeReference getType() {
      return this.type;
   }
}
