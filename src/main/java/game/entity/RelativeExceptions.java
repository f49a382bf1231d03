/*
 * Holds two shared command exception types for position arguments, each built once with a
 * translatable message key; command parsers throw them through create().
 */
package game.entity;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * The errors of a position typed in a command.
 */
public class RelativeExceptions {
   public static final SimpleCommandExceptionType ERROR_INCOMPLETE = new SimpleCommandExceptionType(new TranslatableText("argument.pos.incomplete"));
   public static final SimpleCommandExceptionType ERROR_MIXED_TYPE = new SimpleCommandExceptionType(new TranslatableText("argument.pos.mixed"));
}
