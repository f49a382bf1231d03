/*
 * Lets any properties source act as an item supplier by returning its Item.
 */
package game.entity;

public interface PropertiesSupplier extends ItemPropertiesSupplier {

   Item getProperties();

   @Override
   default Item getItem() {
      return this.getProperties();
   }
}
