/*
 * Matches the block at a position against an optional tag, an exact block, a state predicate and
 * an NBT predicate, and converts to and from JSON. A check fails at the first unmet condition, and
 * the shared ANY instance matches everything and serializes to JSON null.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class BlockPredicate {
   /**
    * The catch-all instance; test and serialize recognise it by identity, so an equal but separate
    * instance is checked and written field by field.
    */
   public static final BlockPredicate ANY = new BlockPredicate((ElementTag<Block>)null, (Block)null, StatePredicate.EMPTY, NbtPredicate.ANY);
   private final ElementTag<Block> tag;
   private final Block block;
   private final StatePredicate state;
   private final NbtPredicate nbt;

   public BlockPredicate(ElementTag<Block> tag, Block block, StatePredicate state, NbtPredicate nbt) {
      this.tag = tag;
      this.block = block;
      this.state = state;
      this.nbt = nbt;
   }

   public boolean test(ServerWorld level, BlockPos pos) {
      if (this == ANY) {
         return true;
      } else if (!level.hasChunkAt(pos)) {
         return false;
      } else {
         BlockStateImpl blockstate = level.getBlockState(pos);
         Block block = blockstate.getBlock();
         // A null tag or null block means that condition is skipped.
         if (this.tag != null && !this.tag.contains(block)) {
            return false;
         } else if (this.block != null && block != this.block) {
            return false;
         } else if (!this.state.matchesBlock(blockstate)) {
            return false;
         } else {
            // The block entity is fetched and saved to NBT only when an NBT condition exists,
            // which avoids that work for plain predicates.
            if (this.nbt != NbtPredicate.ANY) {
               BlockEntity tileentity = level.getTileEntity(pos);
               // With an NBT condition, a position without a block entity fails.
               if (tileentity == null || !this.nbt.matchesNbt(tileentity.save(new CompoundTag()))) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   /**
    * Null or JSON null input yields ANY, so an absent "block" field means "match any block".
    */
   public static BlockPredicate deserialize(JsonElement json) {
      if (json != null && !json.isJsonNull()) {
         JsonObject jsonobject = GsonHelper.convertToJsonObject(json, "block");
         NbtPredicate nbtpredicate = NbtPredicate.fromJson(jsonobject.get("nbt"));
         Block block = null;
         if (jsonobject.has("block")) {
            ResourceLocation resourcelocation = new ResourceLocation(GsonHelper.getAsString(jsonobject, "block"));
            block = Registry3.BLOCK.get(resourcelocation);
         }

         ElementTag<Block> tag = null;
         if (jsonobject.has("tag")) {
            ResourceLocation resourcelocation1 = new ResourceLocation(GsonHelper.getAsString(jsonobject, "tag"));
            tag = RegistryHolder.getRegistry().getBlockTags().getTag(resourcelocation1);
            // An unknown tag name is rejected with a syntax error.
            if (tag == null) {
               throw new JsonSyntaxException("Unknown block tag '" + resourcelocation1 + "'");
            }
         }

         StatePredicate statepredicate = StatePredicate.fromJson(jsonobject.get("state"));
         return new BlockPredicate(tag, block, statepredicate, nbtpredicate);
      } else {
         return ANY;
      }
   }

   /**
    * Absent block and tag are omitted; "nbt" and "state" are always written, using their own empty
    * forms when unset.
    */
   public JsonElement serialize() {
      if (this == ANY) {
         return JsonNull.INSTANCE;
      } else {
         JsonObject jsonobject = new JsonObject();
         if (this.block != null) {
            jsonobject.addProperty("block", Registry3.BLOCK.getKey(this.block).toString());
         }

         if (this.tag != null) {
            jsonobject.addProperty("tag", RegistryHolder.getRegistry().getBlockTags().getId(this.tag).toString());
         }

         jsonobject.add("nbt", this.nbt.toJson());
         jsonobject.add("state", this.state.toJson());
         return jsonobject;
      }
   }

   /**
    * Fluent builder; fields left unset stay null or empty, and nbt has no setter, so built
    * predicates carry NbtPredicate.ANY.
    */
   public static class Builder {
      private Block block;
      private ElementTag<Block> tag;
      private StatePredicate state = StatePredicate.EMPTY;
      private NbtPredicate nbt = NbtPredicate.ANY;

      private Builder() {
      }

      public static BlockPredicate.Builder create() {
         return new BlockPredicate.Builder();
      }

      public BlockPredicate.Builder setBlock(Block block) {
         this.block = block;
         return this;
      }

      public BlockPredicate.Builder setTag(ElementTag<Block> tagIn) {
         this.tag = tagIn;
         return this;
      }

      public BlockPredicate.Builder setState(StatePredicate stateIn) {
         this.state = stateIn;
         return this;
      }

      public BlockPredicate build() {
         return new BlockPredicate(this.tag, this.block, this.state, this.nbt);
      }
   }
}
