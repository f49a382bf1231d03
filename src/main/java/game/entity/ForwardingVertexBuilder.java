/*
 * Wraps another Buffer and hands each overridden call straight to it, returning the delegate's
 * result unchanged, so a subclass overrides only the calls it wants to alter. Being abstract, it
 * is only used through a subclass.
 */
package game.entity;

import game.entity.BufferSupplier.SingleBufferSupplier;

public abstract class ForwardingVertexBuilder implements Buffer {
   /**
    * Set once by the constructor and never reassigned here; a null delegate fails at the first
    * forwarded call.
    */
   private Buffer delegate;

   @Override
   public void onAttach(BufferKeys renderer) {
      this.delegate.onAttach(renderer);
   }

   @Override
   public void setHasOverlay(boolean val) {
      this.delegate.setHasOverlay(val);
   }

   @Override
   public int[] packColor(int r, int g, int b, int a) {
      return this.delegate.packColor(r, g, b, a);
   }

   /**
    * The wrapped builder receives every call below, including the begin, end and position
    * notifications.
    */
   public ForwardingVertexBuilder(Buffer delegate) {
      this.delegate = delegate;
   }

   @Override
   public SingleBufferSupplier getTransformType() {
      return this.delegate.getTransformType();
   }

   /**
    * Unlike getEmptyState, subclasses reach the stored delegate itself through this.
    */
   public Buffer getDelegate() {
      return this.delegate;
   }

   /** The builder behind this one, under the name that a subclass overrides to expose another. */
   public Buffer getEmptyState() {
      // By default the same object as getDelegate.
      return this.getDelegate();
   }

   @Override
   public void onPosition(float a, float b, float c) {
      this.delegate.onPosition(a, b, c);
   }

   @Override
   public boolean usesCustomLighting() {
      return this.delegate.usesCustomLighting();
   }

   /**
    * Only passes the end notification on; nothing is flushed or recorded at this level.
    */
   @Override
   public void onEnd(FloatMapper source) {
      this.delegate.onEnd(source);
   }

   @Override
   public BufferKeys getParentRenderer() {
      return this.delegate.getParentRenderer();
   }

   @Override
   public float[] packFloats(float a, float b, float c, float d) {
      return this.delegate.packFloats(a, b, c, d);
   }

   /**
    * Whatever the delegate returns comes back here; this class applies no transform of its own.
    */
   @Override
   public Vector3f transformVector(Vector3f vector) {
      return this.delegate.transformVector(vector);
   }

   @Override
   public void onBegin(FloatMapper source) {
      this.delegate.onBegin(source);
   }

   @Override
   public void onBakedQuads(KeyFrame[] keys) {
      this.delegate.onBakedQuads(keys);
   }

   @Override
   public Vector3f createNormal(float x, float y, float z) {
      return this.delegate.createNormal(x, y, z);
   }
}
