/*
 * Describes a set of conditions on an entity that can be read from JSON, built with the Builder,
 * tested against an entity relative to a world and an origin point, and written back to JSON under
 * the same keys. Each sub-predicate covers one aspect of the entity, and vehicle and
 * targeted-entity conditions nest whole EntityPredicates recursively. The shared ANY instance
 * matches everything and serializes as JSON null. PredicateArray turns either such a predicate or
 * a raw JSON list of loot conditions into one AND-combined test over a LootContext, which
 * createTargetTask builds from a server player and the entity being judged.
 */
package game.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

public class EntityPredicate {
   /**
    * ANY passes null team and cat type through the eleven-argument constructor, so its vehicle and
    * targeted-entity predicates are ANY itself; matches and toJson test for ANY by identity before
    * touching those fields, which keeps the self-reference from recursing.
    */
   public static final EntityPredicate ANY = new EntityPredicate(EntityTypePredicate.ANY, DistancePredicate.ANY, LocationPredicate.ANY, EffectsPredicate.ANY, NbtPredicate.ANY, EntityFlagsPredicate.ANY, EquipmentPredicate.ANY, PlayerPredicate.ANY, InOpenWaterPredicate.ANY, null, null);
   /**
    * Null means no team condition; otherwise the entity's team name must equal this string
    * exactly, and an entity with no team fails.
    */
   private final String team;
   private final EntityFlagsPredicate flags;
   private final LocationPredicate location;
   private final PlayerPredicate player;
   /**
    * Null means no cat-type condition.
    */
   private final ResourceLocation catType;
   private final EntityTypePredicate type;
   private final EquipmentPredicate equipment;
   private final EntityPredicate vehicle;
   private final EffectsPredicate effects;
   private final DistancePredicate distance;
   private final EntityPredicate targetedEntity;
   private final InOpenWaterPredicate fishingHook;
   private final NbtPredicate nbt;

   /**
    * Used by Builder.build; fields are stored as given, and every sub-predicate other than team
    * and cat type must be non-null because matches and toJson call them unconditionally.
    */
   EntityPredicate(EntityTypePredicate type, DistancePredicate distance, LocationPredicate location, EffectsPredicate effects, NbtPredicate nbt, EntityFlagsPredicate flags, EquipmentPredicate equipment, PlayerPredicate player, InOpenWaterPredicate fishingHook, EntityPredicate vehicle, EntityPredicate targetedEntity, String team, ResourceLocation catType) {
      this.type = type;
      this.distance = distance;
      this.location = location;
      this.effects = effects;
      this.nbt = nbt;
      this.flags = flags;
      this.equipment = equipment;
      this.player = player;
      this.fishingHook = fishingHook;
      this.vehicle = vehicle;
      this.targetedEntity = targetedEntity;
      this.team = team;
      this.catType = catType;
   }

   // Vehicle and targeted entity refer back to this predicate itself.
   private EntityPredicate(EntityTypePredicate type, DistancePredicate distance, LocationPredicate location, EffectsPredicate effects, NbtPredicate nbt, EntityFlagsPredicate flags, EquipmentPredicate equipment, PlayerPredicate player, InOpenWaterPredicate fishingHook, String team, ResourceLocation catType) {
      this.type = type;
      this.distance = distance;
      this.location = location;
      this.effects = effects;
      this.nbt = nbt;
      this.flags = flags;
      this.equipment = equipment;
      this.player = player;
      this.fishingHook = fishingHook;
      this.vehicle = this;
      this.targetedEntity = this;
      this.team = team;
      this.catType = catType;
   }

   /**
    * A null or JSON-null element gives ANY, while any present object, even an empty one, goes
    * through the Builder and yields a new instance that is not ANY by identity; absent keys reach
    * each sub-predicate parser as null, and vehicle and targeted_entity recurse here, so a missing
    * one becomes ANY.
    */
   public static EntityPredicate fromJson(JsonElement element) {
      if (element != null && !element.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.getAsJsonObject(element, "entity");
         EntityTypePredicate entitytypepredicate = EntityTypePredicate.fromJson(jsonobject.get("type"));
         DistancePredicate distancepredicate = DistancePredicate.fromJson(jsonobject.get("distance"));
         LocationPredicate locationpredicate = LocationPredicate.fromJson(jsonobject.get("location"));
         EffectsPredicate effectspredicate = EffectsPredicate.deserialize(jsonobject.get("effects"));
         NbtPredicate nbtpredicate = NbtPredicate.fromJson(jsonobject.get("nbt"));
         EntityFlagsPredicate entityflagspredicate = EntityFlagsPredicate.fromJson(jsonobject.get("flags"));
         EquipmentPredicate equipmentpredicate = EquipmentPredicate.fromJson(jsonobject.get("equipment"));
         PlayerPredicate playerpredicate = PlayerPredicate.fromJson(jsonobject.get("player"));
         InOpenWaterPredicate inopenwaterpredicate = InOpenWaterPredicate.deserialize(jsonobject.get("fishing_hook"));
         EntityPredicate entitypredicate = fromJson(jsonobject.get("vehicle"));
         EntityPredicate entitypredicate1 = fromJson(jsonobject.get("targeted_entity"));
         String s = GsonHelper.getAsString(jsonobject, "team", (String)null);
         // catType is parsed only when the key exists and otherwise stays null, just as team
         // defaults to null.
         ResourceLocation resourcelocation = jsonobject.has("catType") ? new ResourceLocation(GsonHelper.getAsString(jsonobject, "catType")) : null;
         return (new EntityPredicate.Builder()).setType(entitytypepredicate).setDistance(distancepredicate).setLocation(locationpredicate).setEffects(effectspredicate).setNbt(nbtpredicate).setFlags(entityflagspredicate).setEquipment(equipmentpredicate).setPlayer(playerpredicate).setFishingHook(inopenwaterpredicate).setTeam(s).setVehicle(entitypredicate).setTargetedEntity(entitypredicate1).withCatType(resourcelocation).build();
      } else {
         return ANY;
      }
   }

   /**
    * The player's level serves as the world and the player's position as the origin for distance
    * checks.
    */
   public boolean matches(ServerPlayer player, Entity entity) {
      return this.matches(player.getLevel(), player.position(), entity);
   }

   /** Advancements are judged on the server, where every player is a ServerPlayer. */
   public boolean matches(Animal player, Entity entity) {
      return this.matches((ServerPlayer) player, entity);
   }

   /**
    * Checks stop at the first failure, in this order: type, distance, location, effects, NBT,
    * flags, equipment, player, fishing hook, vehicle, target, team, cat type.
    */
   public boolean matches(ServerWorld world, Vec3 origin, Entity entity) {
      // This identity test comes before the null-entity test, so ANY matches even a null entity;
      // that is what lets an entity with no vehicle or target pass when those nested predicates
      // are ANY.
      if (this == ANY) {
         return true;
      } else if (entity == null) {
         return false;
      } else if (!this.type.matches(entity.getType())) {
         return false;
      } else {
         // Without an origin no distance can be measured, so the entity passes this step only when
         // the distance predicate is ANY; a set distance limit with a null origin returns false.
         if (origin == null) {
            if (this.distance != DistancePredicate.ANY) {
               return false;
            }
         } else if (!this.distance.matches(origin.x, origin.y, origin.z, entity.getX(), entity.getY(), entity.getZ())) {
            return false;
         }

         if (!this.location.matches(world, entity.getX(), entity.getY(), entity.getZ())) {
            return false;
         } else if (!this.effects.matchesEntity(entity)) {
            return false;
         } else if (!this.nbt.matches(entity)) {
            return false;
         } else if (!this.flags.matches(entity)) {
            return false;
         } else if (!this.equipment.matches(entity)) {
            return false;
         } else if (!this.player.matches(entity)) {
            return false;
         } else if (!this.fishingHook.matches(entity)) {
            return false;
         } else if (!this.vehicle.matches(world, origin, entity.getVehicle())) {
            // Reached when the vehicle predicate rejects entity.getVehicle(); the same world and
            // origin are passed down, so a distance limit on the vehicle is measured from the
            // original origin, not from the riding entity.
            return false;
         } else if (!this.targetedEntity.matches(world, origin, entity instanceof LivingEntity4 ? ((LivingEntity4)entity).getTarget() : null)) {
            // A target is read only from LivingEntity4 instances; for any other entity null is
            // passed, which passes only when targetedEntity is ANY.
            return false;
         } else {
            if (this.team != null) {
               Team scoreplayerteam = entity.getTeam();
               if (scoreplayerteam == null || !this.team.equals(scoreplayerteam.getName())) {
                  return false;
               }
            }

            // With a cat type set, the entity must be Animatable and report an equal cat type, so
            // every non-Animatable entity fails.
            return this.catType == null || entity instanceof Animatable && ((Animatable)entity).getCatType().equals(this.catType);
         }
      }
   }

   /** Advancements are judged on the server, where every player is a ServerPlayer. */
   public static LootContext createTargetTask(Animal player, Entity entity) {
      return createTargetTask((ServerPlayer) player, entity);
   }

   /**
    * Same behaviour as createTargetTask(Animal, Entity): both cast the player and delegate to the
    * ServerPlayer overload.
    */
   public static LootContext createContext(Animal player, Entity entity) {
      return createTargetTask((ServerPlayer) player, entity);
   }

   /**
    * Builds an ENTITY loot context whose THIS_ENTITY is the judged entity and whose ORIGIN is the
    * player's position, using the player's random source; PredicateArray.test evaluates conditions
    * against such a context.
    */
   public static LootContext createTargetTask(ServerPlayer player, Entity entity) {
      return (new LootContext.Builder(player.getLevel())).withParameter(LootContextParams.THIS_ENTITY, entity).withParameter(LootContextParams.ORIGIN, player.position()).withRandom(player.getRandom()).create(LootContextParamSets.ENTITY);
   }

   /**
    * Mirrors fromJson key for key; ANY writes JSON null, which fromJson reads back as ANY, so
    * nested vehicle or target predicates left at ANY appear as null entries.
    */
   public JsonElement toJson() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         jsonobject.add("type", this.type.toJson());
         jsonobject.add("distance", this.distance.toJson());
         jsonobject.add("location", this.location.toJson());
         jsonobject.add("effects", this.effects.serialize());
         jsonobject.add("nbt", this.nbt.toJson());
         jsonobject.add("flags", this.flags.toJson());
         jsonobject.add("equipment", this.equipment.toJson());
         jsonobject.add("player", this.player.toJson());
         jsonobject.add("fishing_hook", this.fishingHook.serialize());
         jsonobject.add("vehicle", this.vehicle.toJson());
         jsonobject.add("targeted_entity", this.targetedEntity.toJson());
         // Team is added unconditionally, whereas catType is written only when set.
         jsonobject.addProperty("team", this.team);
         if (this.catType != null) {
            jsonobject.addProperty("catType", this.catType.toString());
         }

         return jsonobject;
      }
   }

   /**
    * Every sub-predicate starts at its ANY value and team and cat type at null, so only the
    * setters called add conditions; the built predicate is never the ANY instance itself, so it
    * still rejects a null entity.
    */
   public static class Builder {
      private PlayerPredicate player;
      private String team;
      private LocationPredicate location;
      private EntityTypePredicate type;
      private ResourceLocation catType;
      private EquipmentPredicate equipment;
      private EffectsPredicate effects;
      private EntityPredicate vehicle;
      private DistancePredicate distance;
      private EntityPredicate targetedEntity;
      private EntityFlagsPredicate flags;
      private InOpenWaterPredicate fishingHook;
      private NbtPredicate nbt;

      public Builder() {
         this.type = EntityTypePredicate.ANY;
         this.distance = DistancePredicate.ANY;
         this.location = LocationPredicate.ANY;
         this.effects = EffectsPredicate.ANY;
         this.nbt = NbtPredicate.ANY;
         this.flags = EntityFlagsPredicate.ANY;
         this.equipment = EquipmentPredicate.ANY;
         this.player = PlayerPredicate.ANY;
         this.fishingHook = InOpenWaterPredicate.ANY;
         this.vehicle = EntityPredicate.ANY;
         this.targetedEntity = EntityPredicate.ANY;
      }

      public static EntityPredicate.Builder builder() {
         return new EntityPredicate.Builder();
      }

      public EntityPredicate.Builder setEntityType(EntityType<?> entityType) {
         this.type = EntityTypePredicate.of(entityType);
         return this;
      }

      public EntityPredicate.Builder setEntityTypeFromTag(ElementTag<EntityType<?>> tag) {
         this.type = EntityTypePredicate.fromTag(tag);
         return this;
      }

      public EntityPredicate.Builder setType(EntityTypePredicate type) {
         this.type = type;
         return this;
      }

      public EntityPredicate.Builder setDistance(DistancePredicate distance) {
         this.distance = distance;
         return this;
      }

      public EntityPredicate.Builder setLocation(LocationPredicate location) {
         this.location = location;
         return this;
      }

      public EntityPredicate.Builder setEffects(EffectsPredicate effects) {
         this.effects = effects;
         return this;
      }

      public EntityPredicate.Builder setEquipment(EquipmentPredicate equipment) {
         this.equipment = equipment;
         return this;
      }

      public EntityPredicate.Builder setNbt(NbtPredicate nbt) {
         this.nbt = nbt;
         return this;
      }

      public EntityPredicate.Builder setFlags(EntityFlagsPredicate flags) {
         this.flags = flags;
         return this;
      }

      public EntityPredicate.Builder setFishingHook(InOpenWaterPredicate fishingHook) {
         this.fishingHook = fishingHook;
         return this;
      }

      public EntityPredicate.Builder setPlayer(PlayerPredicate player) {
         this.player = player;
         return this;
      }

      public EntityPredicate.Builder setVehicle(EntityPredicate vehicle) {
         this.vehicle = vehicle;
         return this;
      }

      public EntityPredicate.Builder setTargetedEntity(EntityPredicate targetedEntity) {
         this.targetedEntity = targetedEntity;
         return this;
      }

      public EntityPredicate.Builder setTeam(String team) {
         this.team = team;
         return this;
      }

      /**
       * setCatType and withCatType assign the same field; fromJson uses withCatType.
       */
      public EntityPredicate.Builder setCatType(ResourceLocation catType) {
         this.catType = catType;
         return this;
      }

      public EntityPredicate.Builder withCatType(ResourceLocation catType) {
         this.catType = catType;
         return this;
      }

      public EntityPredicate build() {
         return new EntityPredicate(this.type, this.distance, this.location, this.effects, this.nbt, this.flags, this.equipment, this.player, this.fishingHook, this.vehicle, this.targetedEntity, this.team, this.catType);
      }
   }

   /**
    * Holds loot conditions AND-combined once, at construction, into a single predicate; EMPTY
    * holds zero conditions and is what wrap returns for ANY.
    */
   public static class PredicateArray {
      public static final EntityPredicate.PredicateArray EMPTY = new EntityPredicate.PredicateArray(new LootCondition[0]);
      private final Predicate<LootContext> predicate;
      private final LootCondition[] conditions;

      private PredicateArray(LootCondition[] conditions) {
         this.conditions = conditions;
         this.predicate = LootConditions.and(conditions);
      }

      /**
       * Reads an optional JSON array under name, giving a zero-length result when it is missing or
       * null; each entry gets an indexed name, e.g. name "victims" and i = 2 give "victims[2]".
       */
      public static EntityPredicate.PredicateArray[] fromJson(JsonObject object, String name, AdvancementCriteria criteria) {
         JsonElement jsonelement = object.get(name);
         if (jsonelement != null && !jsonelement.isJsonNull()) {
            JsonArray jsonarray = GsonHelper.getAsJsonArray(jsonelement, name);
            EntityPredicate.PredicateArray[] predicatearray = new EntityPredicate.PredicateArray[jsonarray.size()];

            for(int i = 0; i < jsonarray.size(); ++i) {
               predicatearray[i] = fromJsonElement(name + "[" + i + "]", criteria, jsonarray.get(i));
            }

            return predicatearray;
         } else {
            return new EntityPredicate.PredicateArray[0];
         }
      }

      /**
       * Inverse of fromJson: zero-length input writes JSON null, which fromJson reads back as
       * zero-length, and EMPTY elements appear as null entries.
       */
      public static JsonElement serialize(EntityPredicate.PredicateArray[] predicates, JsonSerializationContext2 context) {
         if (predicates.length == 0) {
            return JsonNull.INSTANCE;
         } else {
            JsonArray jsonarray = new JsonArray();

            for(EntityPredicate.PredicateArray entitypredicate$predicatearray : predicates) {
               jsonarray.add(entitypredicate$predicatearray.toJson(context));
            }

            return jsonarray;
         }
      }

      /**
       * Accepts two shapes: a JSON array is read as raw loot conditions, while anything else
       * (object, JSON null or a missing element) is read as one entity predicate and wrapped.
       */
      private static EntityPredicate.PredicateArray fromJsonElement(String name, AdvancementCriteria criteria, JsonElement element) {
         if (element != null && element.isJsonArray()) {
            // The conditions' id joins the criterion id and the indexed name with a slash, e.g. id
            // text C and name "player[0]" give "C/player[0]".
            LootCondition[] alootcondition = criteria.deserialize(element.getAsJsonArray(), criteria.getId().toString() + "/" + name, LootContextParamSets.ENTITY);
            return new EntityPredicate.PredicateArray(alootcondition);
         } else {
            EntityPredicate entitypredicate = EntityPredicate.fromJson(element);
            return wrap(entitypredicate);
         }
      }

      public static EntityPredicate.PredicateArray fromJsonProperty(JsonObject object, String name, AdvancementCriteria criteria) {
         JsonElement jsonelement = object.get(name);
         return fromJsonElement(name, criteria, jsonelement);
      }

      public static EntityPredicate.PredicateArray of(LootCondition... conditions) {
         return new EntityPredicate.PredicateArray(conditions);
      }

      /**
       * Zero conditions write JSON null, which fromJsonElement reads back as ANY and wrap maps to
       * EMPTY, so the round trip keeps its shape.
       */
      public JsonElement toJson(JsonSerializationContext2 context) {
         return this.conditions.length == 0 ? JsonNull.INSTANCE : context.serialize(this.conditions);
      }

      /**
       * Any predicate other than ANY becomes one condition checking the context's THIS entity,
       * which createTargetTask sets to the entity being judged.
       */
      public static EntityPredicate.PredicateArray wrap(EntityPredicate entityPredicate) {
         if (entityPredicate == EntityPredicate.ANY) {
            return EMPTY;
         } else {
            LootCondition lootcondition = EntityPredicateCheck.ofPredicate(LootContext.EntityTarget.THIS, entityPredicate).build();
            return new EntityPredicate.PredicateArray(new LootCondition[]{lootcondition});
         }
      }

      public boolean test(LootContext context) {
         return this.predicate.test(context);
      }

      public boolean matches(LootContext context) {
         return this.test(context);
      }
   }
}
