// Replacement for the command library's CommandExceptionType
// (com.mojang.brigadier.exceptions.CommandExceptionType), written from this project's callers:
// the kind of a CommandSyntaxException, compared by identity.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
