/*
 * Parses a command argument into an EntitySelector, then resolves it to players when the command
 * runs. The factory methods choose whether the argument is limited to players. parse hands the
 * reader to EntitySelectorParser and returns its selector unless the players-only check rejects
 * it. Later, getPlayers (and getEntities, which delegates to it) reads the parsed selector back
 * from the context under the argument's name and resolves it against the command's source.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;

/**
 * A command argument that names entities or players, by name, UUID or selector.
 */
public class EntityArgument implements ArgumentType<EntitySelector> {
   public static final SimpleCommandExceptionType TOO_MANY_ENTITIES = new SimpleCommandExceptionType(new TranslatableText("argument.entity.toomany"));
   public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = new SimpleCommandExceptionType(new TranslatableText("argument.player.entities"));
   public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_ENTITY = new SimpleCommandExceptionType(new TranslatableText("argument.entity.toomany"));
   public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = new SimpleCommandExceptionType(new TranslatableText("argument.player.toomany"));
   public static final SimpleCommandExceptionType NO_ENTITIES_FOUND = new SimpleCommandExceptionType(new TranslatableText("argument.entity.notfound.entity"));
   /**
    * The same instance as NO_ENTITIES_FOUND, so both names raise the same error.
    */
   public static final SimpleCommandExceptionType ERROR_NO_ENTITY_FOUND = NO_ENTITIES_FOUND;
   public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new TranslatableText("argument.entity.notfound.player"));
   /**
    * Set once by entities() or players(); read only by parse.
    */
   private final boolean playersOnly;

   private EntityArgument(boolean playersOnly) {
      this.playersOnly = playersOnly;
   }

   public static EntityArgument entities() {
      return new EntityArgument(false);
   }

   public static EntityArgument players() {
      return new EntityArgument(true);
   }

   /**
    * The players that the argument names, at least one.
    */
   public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      // The selector was stored under name when the command was parsed; getPlayers resolves it
      // against whoever runs the command.
      List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).getPlayers(context.getSource());
      // An empty result is an error, so callers never get an empty collection.
      if (players.isEmpty()) {
         throw NO_PLAYERS_FOUND.create();
      }
      return players;
   }

   /**
    * Whom a message is sent to: the players among what the argument names, at least one.
    */
   public static Collection<ServerPlayer> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      return getPlayers(context, name);
   }

   @Override
   public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
      // The parser advances the shared reader past the text it consumed, which is how brigadier
      // finds the next argument.
      EntitySelector selector = new EntitySelectorParser(reader).parse();
      // The only players-only check is this one; when it fails, the error's context is the
      // reader's position after the selector.
      if (this.playersOnly && selector.getSorted() && !selector.getSingle()) {
         throw ERROR_ONLY_PLAYERS_ALLOWED.create();
      }
      return selector;
   }
}
