/*
 * Converts Brigadier string argument types to and from a packet buffer, and also writes them as
 * JSON. In the buffer they are stored as their StringType enum constant. Reading maps SINGLE_WORD
 * to word(), QUOTABLE_PHRASE to string(), and any other constant to greedyString(). The JSON form
 * is a single "type" property set to "word", "phrase" or "greedy". The ArgumentType overloads cast
 * and delegate, so a non-string argument type throws ClassCastException.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

public class StringArgumentSerializer
implements ArgumentSerializer {
    public void write(StringArgumentType type, PacketBuffer buffer) {
        buffer.writeEnum(type.getType());
    }

    @Override
    public void writeToBuffer(ArgumentType argumentType, PacketBuffer buffer) {
        this.write((StringArgumentType)argumentType, buffer);
    }

    public StringArgumentType readStringArgument(PacketBuffer buffer) {
        return switch (buffer.readEnum(StringArgumentType.StringType.class)) {
            case SINGLE_WORD -> StringArgumentType.word();
            case QUOTABLE_PHRASE -> StringArgumentType.string();
            // Covers GREEDY_PHRASE and any other constant, so every read yields some string type.
            default -> StringArgumentType.greedyString();
        };
    }

    @Override
    public ArgumentType readArgument(PacketBuffer buffer) {
        return this.readStringArgument(buffer);
    }

    @Override
    public void writeToJson(ArgumentType argumentType, JsonObject jsonObject) {
        // The cast makes the compiler pick the StringArgumentType overload rather than recurse
        // into this method.
        this.writeToJson((StringArgumentType)argumentType, jsonObject);
    }

    public void writeToJson(StringArgumentType type, JsonObject jsonObject) {
        switch (type.getType()) {
            case SINGLE_WORD: {
                jsonObject.addProperty("type", "word");
                break;
            }
            case QUOTABLE_PHRASE: {
                jsonObject.addProperty("type", "phrase");
                break;
            }
            default: {
                jsonObject.addProperty("type", "greedy");
            }
        }
    }
}
