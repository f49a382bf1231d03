/*
 * Thrown when a texture cannot fit into the atlas; it carries the textures that did not fit.
 */
package game.entity;

import java.util.Collection;

public class TextureStitchException extends RuntimeException {
   private final Collection<FloatMapper.Entry> overflowTextures;

   public TextureStitchException(FloatMapper.Entry entry, Collection<FloatMapper.Entry> overflowTextures, int atlasWidth, int atlasHeight, int maxWidth, int maxHeight) {
      // The message names the entry and its size plus the current and maximum atlas dimensions;
      // the second constructor omits the atlas figures.
      super(String.format("Unable to fit: %s, size: %dx%d, atlas: %dx%d, atlasMax: %dx%d - Maybe try a lower resolution resourcepack?", entry.getName(), entry.getWidth(), entry.getHeight(), atlasWidth, atlasHeight, maxWidth, maxHeight));
      this.overflowTextures = overflowTextures;
   }

   public TextureStitchException(FloatMapper.Entry entry, Collection<FloatMapper.Entry> overflowTextures) {
      super(String.format("Unable to fit: %s - size: %dx%d - Maybe try a lower resolution resourcepack?", entry.getName(), entry.getWidth(), entry.getHeight()));
      this.overflowTextures = overflowTextures;
   }

   /**
    * Returns the collection given to the constructor.
    */
   public Collection<FloatMapper.Entry> getOverflowTextures() {
      return this.overflowTextures;
   }
}
