/*
 * Writes generated text to a file only when the file is missing or its UTF-8 contents differ, and
 * creates parent directories as needed.
 */
package game.entity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The files of a data generator run: a file whose text is already what it would be is left
 * untouched.
 */
public class OutputCache {
   public void writeIfChanged(Path path, String text) throws IOException {
      // The whole file is read for the comparison; a file that is not valid UTF-8 makes readString
      // throw instead of being rewritten.
      if (Files.exists(path) && Files.readString(path, StandardCharsets.UTF_8).equals(text)) {
         return;
      }

      // A bare file name has no parent, so no directories are created for it.
      if (path.getParent() != null) {
         Files.createDirectories(path.getParent());
      }
      Files.writeString(path, text, StandardCharsets.UTF_8);
   }
}
