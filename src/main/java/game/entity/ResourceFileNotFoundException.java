/*
 * Reports a missing pack entry, with a message such as 'a/b.png' in ResourcePack 'packfile', path
 * first and then the pack file.
 */
package game.entity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A resource that a pack does not hold: names the path and the pack's file.
 */
public class ResourceFileNotFoundException extends FileNotFoundException {
   public ResourceFileNotFoundException(File packFile, String path) {
      super(String.format("'%s' in ResourcePack '%s'", path, packFile));
   }
}
