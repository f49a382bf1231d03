/*
 * Lets a criterion fire when a beacon's level count falls inside a configured integer range. The
 * JSON loading path reads the "level" field into an IntRange and wraps it, together with the
 * player predicate, in an Instance. At runtime, trigger passes the beacon to triggerListeners with
 * a test that compares each listener instance's range against the beacon's getLevels value.
 * serialize writes the range back under the same "level" key, so loading and saving use one
 * format.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;
import game.entity.NumberRange.IntRange;

import com.google.gson.JsonObject;

public class ConstructBeaconTrigger extends AbstractCriterionTrigger<ConstructBeaconTrigger.Instance> {
   /**
    * Shared by getId and the Instance constructor, so every instance carries this trigger's id.
    */
   static final ResourceLocation trigger = new ResourceLocation("construct_beacon");
   @Override
   public ResourceLocation getId() {
      return trigger;
   }

   public ConstructBeaconTrigger.Instance deserializeTrigger(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      // The key must match the one serialize writes, or saved criteria would not load back with
      // the same range.
      IntRange intrange = IntRange.fromJson(json.get("level"));
      return new ConstructBeaconTrigger.Instance(playerPredicate, intrange);
   }

   public void trigger(Animal player, Beacon beacon) {
      this.triggerIf(player, beacon);
   }

   public void triggerIf(Animal player, Beacon beacon) {
      // The lambda is the per-instance test; triggerListeners decides what happens to instances
      // for which it returns true.
      this.triggerListeners(player, (instance) -> {
         return instance.matches(beacon);
      });
   }
   @Override
   public  ConstructBeaconTrigger.Instance createInstance(JsonObject object,PredicateArray playerPredicate, AdvancementCriteria deserializationContext) {
      return deserializeTrigger(object,playerPredicate,deserializationContext);
   }
   public static class Instance extends AbstractCriterionInstance  {
      private final IntRange condition;

      public boolean matches(Beacon beacon) {
         return this.condition.matches(beacon.getLevels());
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject jsonobject = super.serialize(context);
         jsonobject.add("level", this.condition.toJson());
         return jsonobject;
      }

      public Instance(PredicateArray playerPredicate, IntRange condition) {
         super(ConstructBeaconTrigger.trigger,playerPredicate);
         this.condition = condition;
      }

      public static ConstructBeaconTrigger.Instance create(IntRange condition) {
         // PredicateArray.EMPTY stands for no player condition, so only the level range constrains
         // this instance.
         return new ConstructBeaconTrigger.Instance(PredicateArray.EMPTY, condition);
      }

   }
}
