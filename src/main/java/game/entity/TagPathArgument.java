/*
 * Both classes are empty shells: TagPath has no fields or methods, so it serves only as a type.
 */
package game.entity;

/**
 * Argument naming a path into a tag. Its path is the type that tag accessors take.
 */
public class TagPathArgument {
   public static class TagPath {
   }
}
