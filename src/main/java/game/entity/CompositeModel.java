/*
 * Renders a model by handing each part from getModelParts to renderHierarchy, so a subclass only
 * has to supply its parts. The constructor passes a factory from ResourceLocation to BufferKeys up
 * to ModelBase, and BufferKeys::create is the default. The Buffer overload sends a VertexConsumer
 * to the VertexConsumer overload and passes any other Buffer straight to the parts.
 */
package game.entity;

import java.util.function.Function;

public abstract class CompositeModel <E extends Entity> extends ModelBase<E> {
   public CompositeModel() {
      this(BufferKeys::create);
   }

   public CompositeModel(Function<ResourceLocation, BufferKeys> bufferFactory) {
      super(bufferFactory);
   }

   public abstract Iterable<ModelPart2> getModelParts();

   /** A buffer that writes no vertex elements of its own, such as a pair of buffers, gets the parts as they are. */
   @Override
   public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
      if (buffer instanceof VertexConsumer) {
         this.render(matrices, (VertexConsumer) buffer, light, overlay, red, green, blue, alpha);
      } else {
         this.getModelParts().forEach((part) -> {
            part.renderHierarchy(matrices, buffer, light, overlay, red, green, blue, alpha);
         });
      }
   }

   @Override
   public void render(MatrixStack matrices, VertexConsumer vertices, int light, int overlay, float red, float green, float blue, float alpha) {
      this.getModelParts().forEach((part) -> {
         part.renderHierarchy(matrices, vertices, light, overlay, red, green, blue, alpha);
      });
   }
}
