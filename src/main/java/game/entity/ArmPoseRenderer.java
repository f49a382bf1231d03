package game.entity;

import java.util.function.Consumer;
import java.util.function.Function;

public abstract class ArmPoseRenderer implements Consumer {
	protected final Function<ResourceLocation, ModelFactory> recipeLookup;
	  public int swingLimit = 32;
	  public int maxSwing = 64;

	   public abstract void renderArm(MatrixStack pMatrixStack, Buffer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) ;

	   public void setupAngles(ModelPart pModelPart) {
	   }

	   public ArmPoseRenderer(Function<ResourceLocation, ModelFactory> pSprites) {
	      this.recipeLookup = pSprites;
	   }
	   
	   /**
	    * A missing model is swapped for a fallback only when fallback is enabled. Otherwise the
	    * missing model is returned as is.
	    */
	   public final ModelFactory getModel(ResourceLocation pLocation) {
		      ModelFactory d = this.recipeLookup.apply(pLocation);
		      return RenderConfig.isFallbackEnabled() && d.isMissing() ? ModelFactory.createFallback(pLocation) : d;
		   }
	   

	@Override
	public void accept(Object o) {
		this.setupAngles((ModelPart)o);
		
	}
}
