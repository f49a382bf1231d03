/*
 * Declares a contract for loading and saving state as compound tags and for producing title,
 * default and per-item name text.
 */
package game.entity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface BookHolder {
   void load(CompoundTag tag) throws CommandSyntaxException;

   CompoundTag save() throws CommandSyntaxException;

   TextComponent getTitle(TagPathArgument.TagPath path, double scale, int value);

   TextComponent getDefaultName();

   TextComponent getItemName(Tag tag);
}
