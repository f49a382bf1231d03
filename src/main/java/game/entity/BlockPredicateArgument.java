/*
 * Turns block text read by BlockStateParser into a two-stage block test. parse reads the text once
 * and returns a Result. Only when that Result is given a BlockSetter does it build the Predicate,
 * so a tag name is looked up at that point, and an unknown tag fails there rather than while
 * reading. Both the block form and the tag form end in matchesNbt.
 */
package game.entity;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Reads a block predicate written as text, the way a block state is written (see
 * BlockStateParser), or "#tag" for every block of a block tag. The predicate checks the block,
 * the properties given and, when given, the saved data of the block entity.
 */
public class BlockPredicateArgument {
   private static final SimpleCommandExceptionType ERROR_UNKNOWN_TAG = new SimpleCommandExceptionType(new LiteralMessage("Unknown block tag"));

   public static BlockPredicateArgument blockPredicate() {
      return new BlockPredicateArgument();
   }

   public BlockPredicateArgument.Result parse(StringReader reader) throws CommandSyntaxException {
      // Passing true lets braces be read, so nbt stays null when the text has none.
      BlockStateParser parser = new BlockStateParser(reader, true).parse(true);
      CompoundTag nbt = parser.getNbt();
      // A block name leaves a state set, while "#tag" leaves it null and sets tagId instead, so
      // exactly one of the two branches applies.
      if (parser.getBlockState() != null) {
         BlockStateImpl wanted = parser.getBlockState();
         Map<BlockProperty<?>, Comparable<?>> properties = parser.getProperties();
         return tags -> context -> {
            BlockStateImpl state = context.getState();
            if (!state.is(wanted.getBlock())) {
               return false;
            }

            for (Map.Entry<BlockProperty<?>, Comparable<?>> entry : properties.entrySet()) {
               // Only properties written in the text are checked, and any other property may hold
               // any value. For "furnace[lit=true]", a lit furnace matches whichever way it faces.
               if (!entry.getValue().equals(state.getValue(entry.getKey()))) {
                  return false;
               }
            }

            return matchesNbt(context, nbt);
         };
      }

      ResourceLocation tagId = parser.getTagId();
      Map<String, String> tagProperties = parser.getTagProperties();
      return tags -> {
         // The tag is looked up each time create runs, not once during parse.
         ElementTag<Block> tag = BlockTags.getTagCollection().getTag(tagId);
         if (tag == null) {
            throw ERROR_UNKNOWN_TAG.create();
         }

         return context -> {
            BlockStateImpl state = context.getState();
            if (!tag.contains(state.getBlock())) {
               return false;
            }

            for (Map.Entry<String, String> entry : tagProperties.entrySet()) {
               BlockProperty<?> property = state.getBlock().getStateDefinition().getProperty(entry.getKey());
               // Tag properties stay as strings because the tag's blocks may have different
               // properties. A block that lacks the named property, or whose property cannot parse
               // the value, fails the test.
               if (property == null || !property.parse(entry.getValue()).map(value -> value.equals(state.getValue(property))).orElse(false)) {
                  return false;
               }
            }

            return matchesNbt(context, nbt);
         };
      };
   }

   private static boolean matchesNbt(ItemStackContext context, CompoundTag nbt) {
      if (nbt == null) {
         return true;
      }

      BlockEntity blockEntity = context.getBlockEntityData();
      // When saved data was given, a state with no block entity never matches. Otherwise the given
      // data is compared against a fresh save of the block entity.
      return blockEntity != null && NbtUtils.compareNbt(nbt, blockEntity.save(new CompoundTag()), true);
   }

   public interface Result {
      Predicate<ItemStackContext> create(BlockSetter tags) throws CommandSyntaxException;
   }
}
