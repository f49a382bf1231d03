/*
 * Contract for one argument kind's settings: readArgument must consume exactly what writeToBuffer
 * wrote, in the same order, so that whatever follows in the buffer is read from the right place.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

/**
 * Writes the settings of one kind of command argument to a packet and to JSON, and reads them back
 * from a packet in the order they were written.
 */
public interface ArgumentSerializer {
   ArgumentType readArgument(PacketBuffer buffer);

   void writeToBuffer(ArgumentType type, PacketBuffer buffer);

   void writeToJson(ArgumentType type, JsonObject json);
}
