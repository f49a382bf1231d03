/*
 * Defines the slide_down_block advancement criterion. createInstance turns criterion JSON into an
 * Instance that holds an optional block. trigger tests a block state against every listening
 * instance, and serialize writes the block back out. A null block matches every state, so leaving
 * out the key when parsing and skipping it when serializing keep the two in step.
 */
package game.entity;

import game.entity.EntityPredicate.PredicateArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Criteria for a player sliding down the side of a block. Without a "block" key every block
 * matches.
 */
public class SlideDownBlockTrigger extends AbstractCriterionTrigger<SlideDownBlockTrigger.Instance> {
   static final ResourceLocation ID = new ResourceLocation("slide_down_block");

   @Override
   public ResourceLocation getId() {
      return ID;
   }

   @Override
   protected SlideDownBlockTrigger.Instance createInstance(JsonObject json, PredicateArray playerPredicate, AdvancementCriteria context) {
      Block block = null;
      if (json.has("block")) {
         ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json, "block"));
         // An id that is missing from the block registry throws JsonSyntaxException with the id in
         // the message, so the criterion fails to load instead of being built with no block.
         block = Registry3.BLOCK.getOptional(id).orElseThrow(() -> new JsonSyntaxException("Unknown block type '" + id + "'"));
      }
      return new SlideDownBlockTrigger.Instance(playerPredicate, block);
   }

   public void trigger(Animal player, BlockStateImpl state) {
      // Each listening instance decides through matches, so one slide can satisfy several criteria
      // with different blocks.
      this.triggerListeners(player, (instance) -> instance.matches(state));
   }

   public static class Instance extends AbstractCriterionInstance {
      private final Block block;

      public Instance(PredicateArray playerPredicate, Block block) {
         super(SlideDownBlockTrigger.ID, playerPredicate);
         this.block = block;
      }

      public boolean matches(BlockStateImpl state) {
         // The blocks are compared by identity, so any state of the chosen block matches, whatever
         // its properties.
         return this.block == null || state.getBlock() == this.block;
      }

      @Override
      public JsonObject serialize(JsonSerializationContext2 context) {
         JsonObject json = super.serialize(context);
         if (this.block != null) {
            // The block is written as its registry key, the same id form that createInstance
            // reads.
            json.addProperty("block", Registry3.BLOCK.getKey(this.block).toString());
         }
         return json;
      }
   }
}
