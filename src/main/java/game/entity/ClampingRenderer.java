package game.entity;

/**
 * Caps the entity's health at its maximum after the base behaviour has run.
 */
public class ClampingRenderer extends ItemIcon {
 @Override
 public void clampSlot(Entity2 player, Slot stack, int value) {
  super.clampSlot(player, stack, value);
  // Runs after the base call, so any health pushed above the maximum is trimmed.
  if (player.getHealth() > player.getMaxHealth()) {player.setHealth(player.getMaxHealth());}
 }

 public ClampingRenderer(EffectCategory category, int iconIndex) {
  super(category,iconIndex);
 }
}
