/*
 * Base for arm renderers: subclasses supply renderArm, and render forwards all its arguments to
 * it. Model lookups use the function given to the constructor and create a fallback when fallback
 * is enabled and the result is missing. As a Consumer, each accepted object goes to setupAngles,
 * which does nothing unless overridden.
 */
package game.entity;

import java.util.function.Consumer;
import java.util.function.Function;

public abstract class ArmPoseRenderer implements Consumer {
	protected final Function<ResourceLocation, BufferKeys> recipeLookup;
	  public int textureHeight = 32;
	  public int textureWidth = 64;

	   public abstract void renderArm(MatrixStack pMatrixStack, Buffer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) ;

	   public void setupAngles(ModelPart2 pModelPart) {
	   }

	   public ArmPoseRenderer(Function<ResourceLocation, BufferKeys> pSprites) {
	      this.recipeLookup = pSprites;
	   }
	   
	   public final BufferKeys getModel(ResourceLocation pLocation) {
		      BufferKeys d = this.recipeLookup.apply(pLocation);
		      return RenderConfig.isFallbackEnabled() && d.isMissing() ? BufferKeys.createFallback(pLocation) : d;
		   }

	   // The names the renderers draw the model and ask for its render type by.
	   public void render(MatrixStack pMatrixStack, Buffer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
	      this.renderArm(pMatrixStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
	   }

	   public BufferKeys renderType(ResourceLocation pLocation) {
	      return this.getModel(pLocation);
	   }

	   public BufferKeys getRenderType(ResourceLocation pLocation) {
	      return this.renderType(pLocation);
	   }
	   

	@Override
	public void accept(Object o) {
		// An argument that isn't a ModelPart2 throws ClassCastException.
		this.setupAngles((ModelPart2)o);
		
	}
}
