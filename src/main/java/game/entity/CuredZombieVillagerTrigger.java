/*
 * Advancement criterion for curing a zombie villager. createInstance reads the "zombie" and
 * "villager" predicate arrays from JSON, next to the player predicate that the base class handles.
 * trigger builds one loot context per entity, each seen from the player, and asks every listening
 * instance whether both contexts pass. serialize writes the same two keys back, so an instance
 * saved and read again tests the same way.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;

/**
 * Criteria for a player curing a zombie villager: the zombie before, and the villager it became.
 */
public class CuredZombieVillagerTrigger extends AbstractCriterionTrigger<CuredZombieVillagerTrigger.Instance> {
   /**
    * This id is passed into every Instance, which ties each instance to this trigger.
    */
   static final ResourceLocation ID = new ResourceLocation("cured_zombie_villager");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   @Override
   protected CuredZombieVillagerTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      // Both keys go through the same reader, so each of them may be left out of the JSON.
      return new CuredZombieVillagerTrigger.Instance(playerPredicate, PredicateArray.fromJsonProperty(json, "zombie", context), PredicateArray.fromJsonProperty(json, "villager", context));
   }

   public void trigger(Animal player, Entity zombie, Entity villager) {
      // Each context pairs the player with one entity, so the zombie and the villager predicates
      // each test their own entity.
      LootContext zombieContext = EntityPredicate.createContext(player, zombie);
      LootContext villagerContext = EntityPredicate.createContext(player, villager);
      // Both contexts are built once, before any listener is asked, and every listening instance
      // reuses them.
      this.triggerListeners(player, (instance) -> instance.matches(zombieContext, villagerContext));
   }

   /**
    * One configured criterion: both entity predicates must pass for it to count.
    */
   public static class Instance extends AbstractCriterionInstance {
      private final PredicateArray zombie;
      private final PredicateArray villager;

      public Instance(PredicateArray playerPredicate, PredicateArray zombie, PredicateArray villager) {
         super(CuredZombieVillagerTrigger.ID, playerPredicate);
         this.zombie = zombie;
         this.villager = villager;
      }

      /**
       * The zombie predicate is tested first; when it fails, the villager predicate is never
       * tested.
       */
      public boolean matches(LootContext zombie, LootContext villager) {
         return this.zombie.test(zombie) && this.villager.test(villager);
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         // The base class writes the player predicate; the two entity predicates are added beside
         // it.
         JsonObject json = super.serialize(context);
         json.add("zombie", this.zombie.toJson(context));
         json.add("villager", this.villager.toJson(context));
         return json;
      }
   }
}
