/*
 * Holds four fixed, normalized light directions and passes pairs of them to RenderSystem to set up
 * diffuse lighting for level, alternate-level and GUI rendering. Item lighting is switched
 * separately, with lighting and color material turned on or off together.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class LightingHelper {
   private static final Vector3f levelLight0 = ArrayUtil.apply(new Vector3f(0.2F, 1.0F, -0.7F), Vector3f::normalize);
   private static final Vector3f levelLight1 = ArrayUtil.apply(new Vector3f(-0.2F, 1.0F, 0.7F), Vector3f::normalize);
   private static final Vector3f guiLight0 = ArrayUtil.apply(new Vector3f(0.2F, 1.0F, -0.7F), Vector3f::normalize);
   /**
    * This matches levelLight1 except that the vertical part is negated, so this pair lights from
    * above and from below rather than twice from above.
    */
   private static final Vector3f guiLight1 = ArrayUtil.apply(new Vector3f(-0.2F, -1.0F, 0.7F), Vector3f::normalize);

   public static void enableItemLighting() {
      RenderSystem.enableLighting();
      RenderSystem.enableColorMaterial();
      RenderSystem.colorMaterial(1032, 5634);
   }

   public static void disableItemLighting() {
      RenderSystem.disableLighting();
      RenderSystem.disableColorMaterial();
   }

   //Alt Level
   public static void setupAltLevelLighting(Matrix4f matrix) {
      RenderSystem.setupLevelDiffuseLighting(guiLight0, guiLight1, matrix);
   }

   //Level
   public static void setupLevelLighting(Matrix4f matrix) {
      RenderSystem.setupLevelDiffuseLighting(levelLight0, levelLight1, matrix);
   }

   //Gui Flat
   public static void setupGuiFlatLighting() {
      // Both GUI setups use the level pair, not the gui pair.
      RenderSystem.setupGuiFlatDiffuseLighting(levelLight0, levelLight1);
   }

   //Gui 3d
   public static void setupGui3DLighting() {
      RenderSystem.setupGui3DDiffuseLighting(levelLight0, levelLight1);
   }
}
