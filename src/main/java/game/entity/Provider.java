/*
 * Supplies a model of type M and a per-entity texture location.
 */
package game.entity;

public interface Provider<T extends Entity, M extends ModelBase<T>> {
   ResourceLocation getTextureLocation(T entity);

   M getModel();
}
