/*
 * Parses and validates namespace:path ids. The string constructor splits the text with decompose.
 * The array constructor fills in the default namespace and throws ResourceLocationException on any
 * character it does not allow. tryParse, the codec and the command reader turn that exception into
 * null, a DataResult error or a syntax error. equals and hashCode use both parts, while ordering
 * compares the path first.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * A namespaced name of a resource, "namespace:path"; the namespace defaults to "minecraft".
 * The namespace allows a-z, 0-9, '_', '-' and '.'; the path also allows '/'.
 */
public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    /** A location as its "namespace:path" string. */
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::readResult, ResourceLocation::toString);
    private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(new TranslatableText("argument.id.invalid"));

    protected final String namespace;
    protected final String path;

    protected ResourceLocation(String[] parts) {
        // An empty namespace becomes the default, so ":stone" and "stone" both give
        // minecraft:stone; the checks below run only after that substitution.
        this.namespace = parts[0].isEmpty() ? DEFAULT_NAMESPACE : parts[0];
        this.path = parts[1];
        if (!isValidNamespace(this.namespace)) {
            throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ':' + this.path);
        }
        if (!isValidPath(this.path)) {
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + this.namespace + ':' + this.path);
        }
    }

    public ResourceLocation(String location) {
        // decompose runs on the raw text, so a null location throws NullPointerException from
        // indexOf, not ResourceLocationException.
        this(decompose(location, ':'));
    }

    public ResourceLocation(String namespace, String path) {
        // An explicit empty namespace is also replaced by the default in the array constructor.
        this(new String[]{namespace, path});
    }

    /** Splits at the separator; with no separator the whole text is the path. */
    protected static String[] decompose(String location, char separator) {
        String[] parts = new String[]{DEFAULT_NAMESPACE, location};
        // Only the first separator splits, so "foo:bar:baz" gives namespace "foo" and path
        // "bar:baz", which the constructor then rejects because ':' is not allowed in a path.
        int i = location.indexOf(separator);
        if (i >= 0) {
            parts[1] = location.substring(i + 1);
            // With the separator at index 0 the default namespace stays, so ":stone" has path
            // "stone" and namespace "minecraft".
            if (i >= 1) {
                parts[0] = location.substring(0, i);
            }
        }
        return parts;
    }

    /** The location, or null when the text is not a valid one. */
    public static ResourceLocation tryParse(String location) {
        // Only ResourceLocationException becomes null; a null argument still throws.
        try {
            return new ResourceLocation(location);
        } catch (ResourceLocationException e) {
            return null;
        }
    }

    private static DataResult<ResourceLocation> readResult(String location) {
        try {
            return DataResult.success(new ResourceLocation(location));
        } catch (ResourceLocationException e) {
            return DataResult.error("Not a valid resource location: " + location + " " + e.getMessage());
        }
    }

    public static ResourceLocation parse(String location) {
        // Unlike tryParse, invalid text throws ResourceLocationException.
        return new ResourceLocation(location);
    }

    /** Reads a location from the command line up to the first character that cannot be in one. */
    public String getString() {
        // Returns the same namespace:path text as toString, e.g. "minecraft:stone".
        return this.toString();
    }

    public static ResourceLocation read(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Scanning accepts ':' and '/' anywhere, so "foo:bar baz" consumes "foo:bar" and stops at
        // the space; text such as "a/b:c" is consumed here but rejected by the constructor.
        while (reader.canRead() && isAllowedInResourceLocation(reader.peek())) {
            reader.skip();
        }
        String text = reader.getString().substring(start, reader.getCursor());
        try {
            return new ResourceLocation(text);
        } catch (ResourceLocationException e) {
            // The cursor goes back to the start, so the syntax error points at the beginning of
            // the bad id and not past it.
            reader.setCursor(start);
            throw ERROR_INVALID.createWithContext(reader);
        }
    }

    public static boolean isAllowedInResourceLocation(char c) {
        // This set adds ':' to the path characters because it screens a whole namespace:path token
        // at once.
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }

    private static boolean isValidPath(String path) {
        for (int i = 0; i < path.length(); ++i) {
            char c = path.charAt(i);
            // A path accepts every namespace character plus '/'.
            if (!(c == '/' || isAllowedInNamespace(c))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidNamespace(String namespace) {
        for (int i = 0; i < namespace.length(); ++i) {
            if (!isAllowedInNamespace(namespace.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllowedInNamespace(char c) {
        return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.';
    }

    public String getPath() {
        return this.path;
    }

    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public String toString() {
        return this.namespace + ':' + this.path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceLocation)) {
            return false;
        }
        ResourceLocation location = (ResourceLocation) other;
        return this.namespace.equals(location.namespace) && this.path.equals(location.path);
    }

    @Override
    public int hashCode() {
        // Both parts feed the hash, matching equals, so equal locations hash alike.
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        // The path decides first, so "b:apple" sorts before "a:banana"; the namespace breaks ties
        // only between equal paths.
        int i = this.path.compareTo(other.path);
        return i != 0 ? i : this.namespace.compareTo(other.namespace);
    }

    /** Thrown for text that is not a valid location. */
    public static class ResourceLocationException extends RuntimeException {
        /**
         * Unchecked, so constructors and parse can throw it without declaring it.
         */
        public ResourceLocationException(String message) {
            super(message);
        }
    }
}
