/*
 * Subclass of HorseArmorLayer that adds Renderable; its constructor only forwards the id, key and
 * builder.
 */
package game.entity;

public class StatusEffectBase extends HorseArmorLayer implements Renderable {
   public StatusEffectBase(int id, String key, Item.Builder itemGroup) {
      super(id, key, itemGroup);
   }
}
