/*
 * getLevel's default hands back getLevelStorage, so an implementation that supplies only the
 * storage level gets getLevel as well.
 */
package game.entity;

/**
 * The level as world generation sees it: a server level, or the region of chunks it generates.
 */
public interface GeneratorLevel extends WorldView {
   /** The level that the generation works in. */
   default WorldBase getLevel() {
      return this.getLevelStorage();
   }

}
