/*
 * Registers the give command, which needs permission level 2. It takes target players, an item and
 * an optional count of at least 1 that defaults to 1. giveItems gives each player the full count
 * in stacks no larger than the item's maximum stack size, and drops whatever cannot be added. It
 * then broadcasts feedback and returns the number of targets.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Iterator;

public class GiveCommand {
   public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
      dispatcher.register(CommandExceptions.literal("give").requires((source) -> {
         return source.hasPermission(2);
      }).then(CommandExceptions.argument("targets", EntityArgument.players()).then(CommandExceptions.argument("item", ItemArgument.item()).executes((context) -> {
         return giveItems(context.getSource(), ItemArgument.getItem(context, "item"), EntityArgument.getPlayers(context, "targets"), 1);
      }).then(CommandExceptions.argument("count", IntegerArgumentType.integer(1)).executes((context) -> {
         return giveItems(context.getSource(), ItemArgument.getItem(context, "item"), EntityArgument.getPlayers(context, "targets"), IntegerArgumentType.getInteger(context, "count"));
      })))));
   }

   private static int giveItems(CommandSourceStack source, ItemInput item, Collection<ServerPlayer> targets, int count) throws CommandSyntaxException {
      // The labelled outer loop exits only through the break once the iterator is exhausted. Each
      // pass of the inner loop gives one player the whole count before moving on.
      Iterator<ServerPlayer> iterator = targets.iterator();

      players:
      while(true) {
         ItemEntity itemEntity;
         while(true) {
            if (!iterator.hasNext()) {
               // With exactly one target the feedback names that player. Otherwise it passes the
               // number of targets, using the same translation key.
               if (targets.size() == 1) {
                  source.broadcastFeedback(new TranslatableText("commands.give.success.single", count, item.createItemStack(count, false).getDisplayName(), targets.iterator().next().getDisplayName()), true);
               } else {
                  source.broadcastFeedback(new TranslatableText("commands.give.success.single", count, item.createItemStack(count, false).getDisplayName(), targets.size()), true);
               }
               break players;
            }

            ServerPlayer player = iterator.next();
            int remaining = count;

            // hand out the items in stacks of at most the maximum stack size
            while(remaining > 0) {
               // For example, a count of 100 with a maximum stack of 64 gives a stack of 64, then
               // one of 36, and the loop ends at 0.
               int min = Math.min(item.getItem().getMaxStackSize(), remaining);
               remaining -= min;
               ItemStack stack = item.createItemStack(min, false);
               // If the object at playerFields[21] accepts the stack and nothing is left in it, a
               // one-item copy is dropped and marked nearly expired. A pickup sound then plays and
               // the menu at playerFields[22] broadcasts its changes.
               if (((DataHolder)player.playerFields[21]).add(stack) && stack.isEmpty()) {
                  stack.setCount(1);
                  itemEntity = player.dropItem(stack, false);
                  if (itemEntity != null) {
                     itemEntity.makeNearlyExpired();
                  }

                  ((WorldBase)player.entityFields[26]).playSoundAt((Animal)null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP, Context.PLAYERS, 0.2F, ((player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
                  ((InventoryMenu)player.playerFields[22]).broadcastChanges();
               } else {
                  // Otherwise the stack, as add left it, is dropped at the player with its pickup
                  // delay reset and the player set as owner.
                  itemEntity = player.dropItem(stack, false);
                  if (itemEntity != null) {
                     itemEntity.resetPickupDelay();
                     itemEntity.setOwner(player.getUUID());
                  }
               }
            }
         }
      }

      // Returns the number of targets, not the number of items handed out.
      return targets.size();
   }
}
