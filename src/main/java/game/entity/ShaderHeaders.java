/*
 * Both accessors return fixed results: an empty header string and one shared zero-length array, so
 * a caller that loops over the directives does nothing.
 */
package game.entity;

/**
 * Stand-in for the header that the shader pack pipeline puts before a shader that uses its own
 * directives, and the lines it adds for each directive it finds: this client loads no shader
 * pack, so there is no header text and no directive line.
 */
public class ShaderHeaders {
   private static final Define[] DIRECTIVES = new Define[0];

   private ShaderHeaders() {
   }

   public static String getHeader() {
      return "";
   }

   public static Define[] getDirectiveList() {
      return DIRECTIVES;
   }
}
