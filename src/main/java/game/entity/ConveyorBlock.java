/*
 * Changes an entity's absorption while applied: pushUp adds 4 × (amplifier + 1) before calling the
 * parent, and pushDown subtracts the same amount, so amplifier 1 moves it by 8.
 */
package game.entity;

public class ConveyorBlock extends ItemIcon {
   @Override
   public void pushUp(Entity2 entity, AttributeMap attributes, int amplifier) {
      entity.setAbsorption(entity.getAbsorption() + 4 * (amplifier + 1));
      super.pushUp(entity, attributes, amplifier);
   }

   @Override
   public void pushDown(Entity2 entity, AttributeMap attributes, int amplifier) {
      entity.setAbsorption(entity.getAbsorption() - 4 * (amplifier + 1));
      super.pushDown(entity, attributes, amplifier);
   }

   protected ConveyorBlock(EffectCategory category, int color) {
      super(category, color);
   }
}
