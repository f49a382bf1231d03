/*
 * Creates a StyleModifier from a command source, sender entity and id.
 */
package game.entity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface StyleFactory {
	StyleModifier create(CommandSourceStack source, Entity sender, int id) throws CommandSyntaxException;
}
