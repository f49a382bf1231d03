/*
 * Two tests for shader source lines: a static one that reads the word after '#', and an instance
 * one that scans character by character while carrying the open block-comment state across calls,
 * so one instance must see a source's lines in order.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * Sorts the lines of a shader source. A hash directive is a directive of the shader pipeline's
 * own: a line that starts with '#' and names none of the GLSL preprocessor's directives, which
 * the compiler would reject. A code line holds something outside comments; an instance remembers
 * across lines whether a block comment is open, so it reads one source from its first line on.
 */
public class LineClassifier {
   /**
    * The empty string matches a bare '#', which the GLSL preprocessor accepts as a null directive.
    */
   private static final Set<String> GLSL_DIRECTIVES = ImmutableSet.of("", "define", "undef", "if", "ifdef", "ifndef", "else", "elif", "endif", "error", "pragma", "extension", "version", "line");
   private boolean inBlockComment;

   public static boolean isHashDirective(String line) {
      String text = line.trim();
      if (!text.startsWith("#")) {
         return false;
      }

      String rest = text.substring(1).trim();
      int end = 0;
      // Takes the leading identifier characters: "#include <a>" yields "include", which is not in
      // the set, so the line is a hash directive; "# version 150" yields "version" and is not.
      while (end < rest.length() && Character.isJavaIdentifierPart(rest.charAt(end))) {
         ++end;
      }

      return !GLSL_DIRECTIVES.contains(rest.substring(0, end));
   }

   public boolean isCodeLine(String line) {
      boolean code = false;
      int i = 0;

      while (i < line.length()) {
         if (this.inBlockComment) {
            int close = line.indexOf("*/", i);
            if (close < 0) {
               return code;
            }

            this.inBlockComment = false;
            i = close + 2;
         } else if (line.startsWith("//", i)) {
            return code;
         } else if (line.startsWith("/*", i)) {
            this.inBlockComment = true;
            i += 2;
         } else {
            if (!Character.isWhitespace(line.charAt(i))) {
               code = true;
            }

            ++i;
         }
      }

      return code;
   }
}
