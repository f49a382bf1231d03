/*
 * Lets callers bind and free a texture without knowing its class.
 */
package game.entity;

/** A texture that is bound by its GL target, id and texture unit. */
public interface Bindable {
   int getGlTarget();

   int getTextureId();

   int getUnit();

   void delete();
}
