/*
 * Pairs an atlas location with a texture location and turns them into render buffers; equals and
 * hashCode use both locations, so it works as a map key. getRenderType looks up the sprite mapper
 * from the model manager's atlas, passed through RenderFlags when enabled, and renderTo and
 * renderInset ask the supplier for a buffer keyed by the model and wrap it with that mapper.
 */
package game.entity;

import java.util.Objects;
import java.util.function.Function;

public class Material {
   private final ResourceLocation atlasLocation;
   private final ResourceLocation texture;
   /**
    * Filled on the first getModel call and then kept, so the function given on later calls is
    * ignored; it takes no part in equality.
    */
   private BufferKeys cachedModel;

   public ResourceLocation getAtlasLocation() {
      return this.atlasLocation;
   }

   public FloatMapper getSprite() {
      return this.getRenderType();
   }

   public FloatMapper getRenderType() {
     // Looked up on every call rather than cached.
     FloatMapper k = Minecraft.getModelManager().getAtlas(this.getAtlasLocation()).apply(this.getTexture());
      if (RenderFlags.isEnabled()) {
         k = RenderFlags.apply(k);
      }

      return k;
   }

   public Buffer getBuffer(BufferSupplier provider, Function<ResourceLocation, BufferKeys> function) {
      return this.renderTo(provider, function);
   }

   public Buffer renderTo(BufferSupplier provider, Function<ResourceLocation, BufferKeys> function) {
     FloatMapper k = this.getRenderType();
      BufferKeys d = this.getModel(function);
      // Only when the mapper allows fallback and the model is missing is debug info flushed and
      // the atlas's missing key used instead.
      if (k.useFallback && d.isMissing()) {
         RenderToggle.flushDebugInfo();
         d = BufferKeys.getMissing(this.atlasLocation);
      }

      return k.wrapBuffer(provider.getBuffer(d));
   }

   @Override
    public String toString() {
      return "Material{atlasLocation=" + this.atlasLocation + ", texture=" + this.texture + "}";
   }

   public ResourceLocation getTexture() {
      return this.texture;
   }

   @Override
    public int hashCode() {
      return Objects.hash(this.atlasLocation, this.texture);
   }

   public BufferKeys getModel(Function<ResourceLocation, BufferKeys> function) {
      if (this.cachedModel == null) {
         this.cachedModel = function.apply(this.atlasLocation);
      }

      return this.cachedModel;
   }

   public Buffer renderInset(BufferSupplier buffer, Function<ResourceLocation,  BufferKeys> model, boolean hasFoil) {
      // The third foil-buffer argument is always true; only hasFoil varies.
      return this.getRenderType().wrapBuffer(ItemRenderer.getFoilBuffer(buffer, this.getModel(model), true, hasFoil));
   }

   @Override
    public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         Material material = (Material)object;
         return !this.atlasLocation.equals(material.atlasLocation)?false:this.texture.equals(material.texture);
      } else {
         return false;
      }
   }

   public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
      this.atlasLocation = atlasLocation;
      this.texture = texture;
   }
}
