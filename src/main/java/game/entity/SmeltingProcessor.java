/*
 * Loot function that replaces a stack with its smelting result, keeping the count; its serializer
 * builds instances from the conditions alone.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SmeltingProcessor extends ConditionalFunction {
   @Override
   public ContainerWrapper getResult() {
	   return LootItemFunctions.SMELT;
   }

@Override
   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // Empty stacks pass through untouched.
      if (stack.isEmpty3()) {
         return stack;
      } else {
         // The stack is wrapped in a one-slot inventory so the recipe manager can match it.
         Optional<ModelBlockEntry> optional = context.getLevel().getRecipeManager().getRecipeFor(RecipeType.SMELTING, new Inventory(new ItemStack[]{stack}), context.getLevel());
         if (optional.isPresent()) {
            ItemStack itemstack = optional.get().getEmptyStack();
            if (!itemstack.isEmpty3()) {
               ItemStack itemstack1 = itemstack.copy();
               // The copy takes the input's count, e.g. 5 inputs give 5 of the result whatever the
               // recipe's own count.
               itemstack1.setCount(stack.getCount());
               return itemstack1;
            }
         }

         // With no recipe, or an empty result, the warning is logged and the original stack is
         // returned.
         LOGGER.warn("Couldn't smelt {} because there is no smelting recipe", stack);
         return stack;
      }
   }

   public static class Serializer extends ConditionalFunction.Serializer {
      public SmeltingProcessor createRecipe(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return new SmeltingProcessor(conditions);
      }

@Override
      public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         // Nothing is read from the JSON; only the conditions are kept.
         return this.createRecipe(json, context, conditions);
      }
   }

   private static final Logger LOGGER = LogManager.getLogger();

   SmeltingProcessor(LootCondition[] pConditions) {
      super(pConditions);
   }

public static ConditionalFunction.Builder<?> serializer() {
	   return builder(SmeltingProcessor::new);
	}
}
