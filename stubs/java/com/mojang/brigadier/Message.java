// Replacement for the command library's Message (com.mojang.brigadier.Message), written from this
// project's callers: any text that an exception or a suggestion carries. The game's text
// components are Messages too.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
