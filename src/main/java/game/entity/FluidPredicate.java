/*
 * Matches the fluid at a block position against an optional fluid, an optional fluid tag and a
 * state predicate, and converts to and from JSON. Null or JSON-null input maps to the shared ANY
 * instance, which matches everything and serializes back to JSON null. A null fluid or tag field
 * means that check is skipped.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class FluidPredicate {
   /**
    * matches and serialize recognise this sentinel only by identity, so a separately built
    * instance with the same null fields still checks chunk loading and serializes as an object.
    */
   public static final FluidPredicate ANY = new FluidPredicate((ElementTag<Widget>)null, (Widget)null, StatePredicate.EMPTY);
   private final ElementTag<Widget> tag;
   private final Widget fluid;
   private final StatePredicate state;

   public FluidPredicate(ElementTag<Widget> tag, Widget fluid, StatePredicate state) {
      this.tag = tag;
      this.fluid = fluid;
      this.state = state;
   }

   public static FluidPredicate deserialize(JsonElement json) {
      if (json != null && !json.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.convertToJsonObject(json, "fluid");
         Widget fluid = null;
         if (jsonobject.has("fluid")) {
            ResourceLocation resourcelocation = new ResourceLocation(GsonHelper.getAsString(jsonobject, "fluid"));
            fluid = Registry3.FLUID.get(resourcelocation);
         }

         ElementTag<Widget> tag = null;
         if (jsonobject.has("tag")) {
            ResourceLocation resourcelocation1 = new ResourceLocation(GsonHelper.getAsString(jsonobject, "tag"));
            tag = RegistryHolder.getInstance().getFluids().getTag(resourcelocation1);
            // An unknown tag id fails parsing here rather than leaving tag null, which would
            // silently drop the tag check.
            if (tag == null) {
               throw new JsonSyntaxException("Unknown fluid tag '" + resourcelocation1 + "'");
            }
         }

         // A missing "state" key passes null to fromJson, since JsonObject.get returns null for
         // absent members.
         StatePredicate statepropertiespredicate = StatePredicate.fromJson(jsonobject.get("state"));
         return new FluidPredicate(tag, fluid, statepropertiespredicate);
      } else {
         return ANY;
      }
   }

   public boolean matches(ServerWorld level, BlockPos pos) {
      if (this == ANY) {
         return true;
      } else if (!level.hasChunkAt(pos)) {
         return false;
      } else {
         FluidState fluidstate = level.getFluidState(pos);
         Widget fluid = fluidstate.getType();
         // When both tag and fluid are set, both must pass; the state predicate is consulted only
         // after they do.
         if (this.tag != null && !this.tag.contains(fluid)) {
            return false;
         } else if (this.fluid != null && fluid != this.fluid) {
            return false;
         } else {
            return this.state.matchesItem(fluidstate);
         }
      }
   }

   public JsonElement serialize() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         if (this.fluid != null) {
            jsonobject.addProperty("fluid", Registry3.FLUID.getKey(this.fluid).toString());
         }

         if (this.tag != null) {
            jsonobject.addProperty("tag", RegistryHolder.getInstance().getFluids().getId(this.tag).toString());
         }

         // "state" is always written, even when fluid and tag are both null.
         jsonobject.add("state", this.state.toJson());
         return jsonobject;
      }
   }
}
