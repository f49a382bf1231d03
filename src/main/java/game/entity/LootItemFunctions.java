/*
 * Registers a codec for each loot function kind as a static constant, and defines one function of
 * its own that enchants the stack with an enchantment picked from a list. Each constant wraps a
 * serializer through register, and each function reports its constant from getResult, so the codec
 * is found from the function. The Builder collects enchantments and conditions and creates an
 * EnchantFromList. The nested Serializer writes that list as registry names and reads the names
 * back into enchantments.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.List;
import java.util.Random;

/**
 * The kinds of loot function. A function's kind holds the codec that reads and writes it.
 */
public class LootItemFunctions {
   /**
    * Static fields initialise in source order. ENCHANT_FROM_LIST, which EnchantFromList.getResult
    * returns, is set when the class initialises, before any function can ask for it.
    */
   public static final ContainerWrapper SET_COUNT = register(new SetCountFunction.Serializer());
   public static final ContainerWrapper SET_CONTENTS = register(new SetContentsFunction.Serializer());
   public static final ContainerWrapper SKULL_OWNER = register(new SkullOwnerFunction.Serializer());
   public static final ContainerWrapper SET_LORE = register(new SetLoreFunction.Serializer());
   public static final ContainerWrapper COPY_NAME = register(new CopyNameFunction.Serializer());
   public static final ContainerWrapper SET_NBT = register(new SetNbtFunction.Serializer());
   public static final ContainerWrapper SMELT = register(new SmeltingProcessor.Serializer());
   public static final ContainerWrapper LIMIT_COUNT = register(new LimitCountFunction.Serializer());
   public static final ContainerWrapper LOOTING_ENCHANT = register(new LimitedValueEffect.Serializer());
   public static final ContainerWrapper ENCHANT_RANDOMLY = register(new EnchantRandomlyFunction.Serializer());
   public static final ContainerWrapper SET_DAMAGE = register(new SetDamageFunction.Serializer());
   public static final ContainerWrapper EXPLOSION_DECAY = register(new ExplosionDecayFunction.Serializer());
   public static final ContainerWrapper SET_STEW_EFFECT = register(new SetStewEffectFunction.Serializer());
   public static final ContainerWrapper EXPLORATION_MAP = register(new ExplorationMapFunction.Serializer());
   public static final ContainerWrapper ENCHANT_FROM_LIST = register(new LootItemFunctions.EnchantFromList.Serializer());

   /**
    * The cast from JsonCodec<?> is unchecked because the generic type is erased, and the
    * annotation silences that warning. Any codec passed in is wrapped as is.
    */
   @SuppressWarnings("unchecked")
   private static ContainerWrapper register(JsonCodec<?> codec) {
      return new ContainerWrapper((JsonCodec<? extends CombinableBiFunction>) codec);
   }

   /**
    * A function that thins the stack by the explosion's radius, where the drop comes from one.
    */
   public static ConditionalFunction.Builder<?> explosionDecay() {
      // The constructor reference becomes the factory that the conditional builder calls with its
      // collected conditions.
      return ConditionalFunction.builder(ExplosionDecayFunction::new);
   }

   /**
    * Builds a function that puts one of the given enchantments on the stack.
    */
   public static class Builder extends ConditionalFunction.Builder<LootItemFunctions.Builder> {
      private final List<Enchantment> enchantments = Lists.newArrayList();

      @Override
      protected LootItemFunctions.Builder self() {
         return this;
      }

      /**
       * Returns this so calls chain. Duplicates are kept and weight the draw: adding A twice and B
       * once gives A a 2/3 chance.
       */
      public LootItemFunctions.Builder withEnchantment(Enchantment enchantment) {
         this.enchantments.add(enchantment);
         return this;
      }

      @Override
      public CombinableBiFunction create() {
         return new LootItemFunctions.EnchantFromList(this.buildConditions(), this.enchantments);
      }
   }

   /**
    * Puts one enchantment, picked at random from its list, on the stack at a random level of that
    * enchantment's range. With an empty list the stack comes back unchanged.
    */
   static class EnchantFromList extends ConditionalFunction {
      final List<Enchantment> enchantments;

      EnchantFromList(LootCondition[] conditions, List<Enchantment> enchantments) {
         super(conditions);
         // The list is copied, so enchantments added to the builder after create do not reach this
         // function. Guava's copy rejects null elements.
         this.enchantments = ImmutableList.copyOf(enchantments);
      }

      @Override
      public ContainerWrapper getResult() {
         return ENCHANT_FROM_LIST;
      }

      @Override
      public ItemStack applyFunction(ItemStack stack, LootContext context) {
         // The guard is needed because Random.nextInt(0) throws. Without it, an empty list would
         // fail instead of returning the stack.
         if (!this.enchantments.isEmpty()) {
            Random random = context.getRandom();
            // nextInt(size) yields an index from 0 to size-1; for three enchantments, one of 0, 1
            // or 2.
            Enchantment enchantment = this.enchantments.get(random.nextInt(this.enchantments.size()));
            stack.enchant(enchantment, MathHelper.nextInt(random, enchantment.getMinLevel(), enchantment.getMaxLevel()));
         }

         return stack;
      }

      /**
       * Writes the enchantments' registry names under "enchantments".
       */
      static class Serializer extends ConditionalFunction.Serializer<LootItemFunctions.EnchantFromList> {
         @Override
         public void serialize(JsonObject json, LootItemFunctions.EnchantFromList function, JsonSerializationContext context) {
            // The superclass writes the conditions first. This method then adds the enchantments
            // array beside them.
            super.serialize(json, function, context);
            JsonArray array = new JsonArray();
            for (Enchantment enchantment : function.enchantments) {
               array.add(Registry3.ENCHANTMENT.getKey(enchantment).toString());
            }
            json.add("enchantments", array);
         }

         @Override
         public LootItemFunctions.EnchantFromList createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            List<Enchantment> enchantments = Lists.newArrayList();
            // A missing "enchantments" key falls back to an empty array, which gives a function
            // that leaves stacks unchanged.
            for (JsonElement element : GsonHelper.getAsJsonArray(json, "enchantments", new JsonArray())) {
               enchantments.add(Registry3.ENCHANTMENT.get(new ResourceLocation(GsonHelper.convertToString(element, "enchantment"))));
            }
            return new LootItemFunctions.EnchantFromList(conditions, enchantments);
         }
      }
   }
}
