/*
 * Holds the output folder of a data generator run; getDirectory and getOutputFolder return the
 * same path.
 */
package game.entity;

import java.nio.file.Path;

/**
 * The data generator run: the folder that the generated files go to.
 */
public class ServerContext {
   private final Path outputFolder;

   public ServerContext(Path outputFolder) {
      this.outputFolder = outputFolder;
   }

   public Path getOutputFolder() {
      return this.outputFolder;
   }

   public Path getDirectory() {
      return this.getOutputFolder();
   }
}
