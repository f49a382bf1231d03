/*
 * An item that carries a numeric armor id and a texture path built once from its name.
 */
package game.entity;

public class HorseArmorLayer extends Item {
   private final int armorId;
   private final String textureName;

   public HorseArmorLayer(int armorId, String name, Item.Builder builder) {
      super(builder);
      this.armorId = armorId;
      // For the name "iron" the path is textures/entity/horse/armor/horse_armor_iron.png;
      // getTexture wraps it in a new ResourceLocation on each call.
      this.textureName = "textures/entity/horse/armor/horse_armor_" + name + ".png";
   }

   public int getArmorId() {
      return this.armorId;
   }

   public ResourceLocation getTexture() {
      return new ResourceLocation(this.textureName);
   }
}
