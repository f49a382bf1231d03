/*
 * Provides the block-entity renderer that the dispatcher uses for SkullBlockEntity. The per-entity
 * render and the static renderSkull both have empty bodies, so placed skulls and held skulls issue
 * no draw calls.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in renderer: draws skulls and heads, placed as blocks and held as items. The code holds
 * no skull model or texture, so it draws nothing into the renderer stand-in.
 */
public class SkullRenderer extends AbstractRenderer<SkullBlockEntity> {
   /**
    * The dispatcher is passed straight to AbstractRenderer.
    */
   public SkullRenderer(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
   }

   @Override
   public void render(SkullBlockEntity skull, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
   }

   /** Draws one skull of the given kind, facing the given wall (null when it stands on the floor). */
   public static void renderSkull(Direction2 facing, float rotation, SkullBlock.SkullType type, GameProfile profile, float animation, MatrixStack matrixStack, BufferSupplier buffers, int light) {
   }
}
