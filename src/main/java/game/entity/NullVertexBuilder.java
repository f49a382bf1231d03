/*
 * Implements Buffer with builder calls that ignore their arguments and return this, so a chain of
 * calls runs without producing anything. Only the supplier given to the constructor is kept, for
 * getTransformType.
 */
package game.entity;

import game.entity.BufferSupplier.SingleBufferSupplier;

public class NullVertexBuilder implements Buffer {
   /**
    * The null initialiser is always replaced by the constructor's argument.
    */
   private SingleBufferSupplier output = null;

   @Override
   public Buffer createFloatVector(float a, float b, float c) {
      return this;
   }

   @Override
   public Buffer createDoubleVector(double a, double b, double c) {
      return this;
   }

   @Override
   public Buffer fromLightPair(int a, int b) {
      return this;
   }

   @Override
   public Buffer fromPacked(int lightCode) {
      return this;
   }

   public NullVertexBuilder(SingleBufferSupplier output) {
      this.output = output;
   }

   @Override
   public Buffer createColorInt(int a, int b, int c, int d) {
      return this;
   }

   @Override
   public Buffer fromLightCoords(int blockLight, int skyLight) {
      return this;
   }

   /**
    * Returns the supplier passed in, which may itself be null.
    */
   @Override
   public SingleBufferSupplier getTransformType() {
      return this.output;
   }

   /**
    * Deliberately empty; there is no state to prepare.
    */
   @Override
   public void initialize() {
   }

   @Override
   public Buffer fromUv(float u, float v) {
      return this;
   }

   @Override
   public Buffer fromCoords(int u, int v) {
      return this;
   }
}
