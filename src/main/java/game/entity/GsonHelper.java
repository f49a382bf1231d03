/*
 * Wraps JsonObject access in typed getters for data files. A getter without a fallback fetches the
 * member through getElement and converts it with a convertTo* method or the number check. A getter
 * with a fallback uses has and returns the fallback only when the member is absent. Many public
 * methods are further names for the same getters, and fromJson and parse read whole documents
 * leniently.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.io.StringReader;

/**
 * Reads typed members out of JSON objects for data files. A missing member of a getter without
 * a default, or a member of the wrong kind, is a JsonSyntaxException that names it.
 */
public class GsonHelper {
    /**
     * All members are static, so no instance is needed; the protected constructor still lets
     * subclasses be declared.
     */
    protected GsonHelper() {
    }

    public static boolean has(JsonObject json, String name) {
        // A member whose value is JSON null counts as present, because json.get returns JsonNull
        // rather than null. So for {"a": null}, the fallback getters for strings, numbers, objects
        // and arrays try to convert it and throw, while the getters without a fallback report it
        // as missing.
        return json != null && json.get(name) != null;
    }

    public static boolean isArrayNode(JsonObject json, String name) {
        return has(json, name) && json.get(name).isJsonArray();
    }

    public static boolean isNumber(JsonElement json) {
        // Only numeric primitives pass: the string "5" is a primitive but not a number, so it is
        // rejected. The element itself must not be null.
        return json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber();
    }

    public static boolean isNumberValue(JsonElement json) {
        return isNumber(json);
    }

    /** A short description of the element's kind for error messages. */
    private static String getType(JsonElement json) {
        // text is built before the null check, so a missing element becomes the text "null".
        // Anything longer than ten characters is cut: [1,2,3,4,5,6] becomes [1,2,3,4,5...
        String text = String.valueOf(json);
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        }
        if (json == null) {
            return "null (missing)";
        }
        if (json.isJsonNull()) {
            return "NULL";
        }
        if (json.isJsonArray()) {
            return "an array (" + text + ")";
        }
        if (json.isJsonObject()) {
            return "an object (" + text + ")";
        }
        if (json.isJsonPrimitive()) {
            if (json.getAsJsonPrimitive().isNumber()) {
                return "a number (" + text + ")";
            }
            if (json.getAsJsonPrimitive().isBoolean()) {
                return "a boolean (" + text + ")";
            }
        }
        // Strings fall through to here and are described by their JSON text alone, quotes
        // included, with no kind prefix.
        return text;
    }

    public static JsonElement getElement(JsonObject json, String name) {
        JsonElement element = json.get(name);
        // Absent members and JSON null are treated alike: both are missing.
        if (element == null || element.isJsonNull()) {
            throw new JsonSyntaxException("Missing " + name);
        }
        return element;
    }

    public static String convertToString(JsonElement json, String name) {
        // Any primitive passes, so numbers and booleans come back as their text: 5 gives "5" and
        // true gives "true".
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + getType(json));
    }

    public static String getAsString(JsonObject json, String name) {
        return convertToString(getElement(json, name), name);
    }

    public static String getAsString(JsonObject json, String name, String fallback) {
        return has(json, name) ? convertToString(json.get(name), name) : fallback;
    }

    public static String getString(JsonObject json, String name) {
        return getAsString(json, name);
    }

    public static boolean convertToBoolean(JsonElement json, String name) {
        if (json.isJsonPrimitive()) {
            // Gson reads a non-boolean primitive as text, so "TRUE" gives true while 1 and "yes"
            // give false rather than an error.
            return json.getAsBoolean();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + getType(json));
    }

    public static boolean getAsBoolean(JsonObject json, String name) {
        return convertToBoolean(getElement(json, name), name);
    }

    public static boolean getAsBoolean(JsonObject json, String name, boolean fallback) {
        return has(json, name) ? convertToBoolean(json.get(name), name) : fallback;
    }

    public static boolean getBoolean(JsonObject json, String name, boolean fallback) {
        return getAsBoolean(json, name, fallback);
    }

    private static JsonElement number(JsonElement json, String name) {
        // The error message uses getType, so a string "5" is reported with its quoted text.
        if (isNumber(json)) {
            return json;
        }
        throw new JsonSyntaxException("Expected " + name + " to be a number, was " + getType(json));
    }

    public static float convertToFloat(JsonElement json, String name) {
        return number(json, name).getAsFloat();
    }

    public static float getAsFloat(JsonElement json, String name) {
        return convertToFloat(json, name);
    }

    public static float getAsFloat(JsonObject json, String name) {
        return convertToFloat(getElement(json, name), name);
    }

    public static float getAsFloat(JsonObject json, String name, float fallback) {
        return has(json, name) ? convertToFloat(json.get(name), name) : fallback;
    }

    /** The element itself as an int; name only names it in the error. */
    public static int getAsInt(JsonElement json, String name) {
        // A fraction is dropped: 2.7 gives 2.
        return number(json, name).getAsInt();
    }

    public static int getAsInt(JsonObject json, String name) {
        return number(getElement(json, name), name).getAsInt();
    }

    public static int getAsInt(JsonObject json, String name, int fallback) {
        // The fallback covers only an absent member; a member present with the wrong kind still
        // throws.
        return has(json, name) ? number(json.get(name), name).getAsInt() : fallback;
    }

    public static long getLong(JsonObject json, String name) {
        // There is no fallback form for longs, so an absent member always throws here.
        return number(getElement(json, name), name).getAsLong();
    }

    public static JsonObject convertToJsonObject(JsonElement json, String name) {
        if (json.isJsonObject()) {
            // Gson returns the member's own object, not a copy, so changes to the result write
            // through to json.
            return json.getAsJsonObject();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + getType(json));
    }

    public static JsonObject getAsJsonObject(JsonElement json, String name) {
        return convertToJsonObject(json, name);
    }

    public static JsonObject getAsJsonObject(JsonObject json, String name) {
        return convertToJsonObject(getElement(json, name), name);
    }

    public static JsonObject getAsJsonObject(JsonObject json, String name, JsonObject fallback) {
        // The fallback object is returned as given, not copied.
        return has(json, name) ? convertToJsonObject(json.get(name), name) : fallback;
    }

    public static JsonObject getObject(JsonObject json, String name) {
        return getAsJsonObject(json, name);
    }

    /** The element itself as an object; name only names it in the error. */
    public static JsonObject getObject(JsonElement json, String name) {
        return convertToJsonObject(json, name);
    }

    public static float getFloat(JsonElement json, String name) {
        return convertToFloat(json, name);
    }

    public static int getInt(JsonElement json, String name) {
        return number(json, name).getAsInt();
    }

    public static JsonArray convertToJsonArray(JsonElement json, String name) {
        if (json.isJsonArray()) {
            // Only a real array passes; a single value is not wrapped into a one-element array.
            return json.getAsJsonArray();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + getType(json));
    }

    public static JsonArray getAsJsonArray(JsonElement json, String name) {
        return convertToJsonArray(json, name);
    }

    public static JsonArray getAsJsonArray(JsonObject json, String name) {
        return convertToJsonArray(getElement(json, name), name);
    }

    public static JsonArray getAsJsonArray(JsonObject json, String name, JsonArray fallback) {
        return has(json, name) ? convertToJsonArray(json.get(name), name) : fallback;
    }

    /** The member read through the context as the given type. */
    public static <T> T deserializeField(JsonElement json, String name, JsonDeserializationContext context, Class<? extends T> type) {
        // Only a Java null counts as missing here. getAsObject has already turned absent or JSON
        // null members into an exception, but the fallback overload can pass a JSON null on to the
        // context.
        if (json == null) {
            throw new JsonSyntaxException("Missing " + name);
        }
        // The context decides both the conversion and any error for a member of the wrong shape.
        return context.deserialize(json, type);
    }

    public static <T> T getAsObject(JsonObject json, String name, JsonDeserializationContext context, Class<? extends T> type) {
        return deserializeField(getElement(json, name), name, context, type);
    }

    public static <T> T getAsObject(JsonObject json, String name, T fallback, JsonDeserializationContext context, Class<? extends T> type) {
        // The fallback is returned only when the member is absent; for a present member, the
        // context's result is returned even when it is null.
        return has(json, name) ? deserializeField(json.get(name), name, context, type) : fallback;
    }

    public static <T> T getTypedProperty(JsonObject json, String name, JsonDeserializationContext context, Class<? extends T> type) {
        return getAsObject(json, name, context, type);
    }

    public static <T> T getAsType(JsonObject json, String name, JsonDeserializationContext context, Class<? extends T> type) {
        return getAsObject(json, name, context, type);
    }

    public static <T> T deserializeMember(JsonObject json, String name, JsonDeserializationContext context, Class<? extends T> type) {
        return getAsObject(json, name, context, type);
    }

    /** Reads the text leniently as the given type; empty text gives null. */
    public static <T> T fromJson(Gson gson, Reader reader, Class<T> type) {
        JsonReader jsonReader = new JsonReader(reader);
        // Lenient mode accepts input that strict JSON rejects, such as comments, single-quoted
        // strings and unquoted names.
        jsonReader.setLenient(true);
        return gson.fromJson(jsonReader, type);
    }

    public static <T> T fromJson(Gson gson, String text, Class<T> type) {
        // The text is read through a StringReader, so the same lenient rules apply as for a
        // Reader.
        return fromJson(gson, new StringReader(text), type);
    }

    public static JsonObject parse(Reader reader) {
        // A new Gson is made for each call. parse never returns null, because empty input is
        // turned into a JsonParseException.
        JsonObject object = fromJson(new Gson(), reader, JsonObject.class);
        if (object == null) {
            throw new JsonParseException("Empty JSON");
        }
        return object;
    }
}
