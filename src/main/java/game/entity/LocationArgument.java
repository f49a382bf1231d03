/*
 * Resolves a command-typed position against a command source, giving an absolute point or
 * rotation, and reports which axes were typed as relative.
 */
package game.entity;

/**
 * A position typed in a command, each coordinate either absolute or relative to the source.
 */
public interface LocationArgument {
   Vec3 getAbsolute(CommandSourceStack source);

   Point toAbsoluteRotation(CommandSourceStack source);

   boolean isXRelative();

   boolean isYRelative();

   boolean isZRelative();
}
