/*
 * Joins two vertex buffers into one that forwards each vertex call to both, so the same geometry
 * is written twice. The pair refuses the same buffer given twice. A flipped flag, recomputed at
 * construction and on every overlay change, decides whether the first buffer gets texture
 * coordinates divided by 32 in the full-vertex call. Chained calls return the pair so that later
 * calls still reach both buffers.
 */
package game.entity;

public class VertexConsumers {
   public static Buffer pair(Buffer first, Buffer second) {
      return new VertexConsumers.PairedVertexConsumer(first, second);
   }

   static class PairedVertexConsumer extends ForwardingVertexBuilder implements Buffer {
      private final Buffer first;
      private final Buffer second;
      /**
       * True only when the first buffer does not use custom lighting and the second does.
       */
      private boolean flipped;

      public PairedVertexConsumer(Buffer first, Buffer second) {
         // The forwarding base is handed the second buffer.
         super(second);
         // Identity check: one buffer passed twice would receive every vertex twice.
         if (first == second) {
            throw new IllegalArgumentException("Duplicate delegates");
         } else {
            this.first = first;
            this.second = second;
            this.updateFlipped();
         }
      }

      private void updateFlipped() {
         this.flipped = !this.first.usesCustomLighting() && this.second.usesCustomLighting();
      }

      @Override
      public void setHasOverlay(boolean hasOverlay) {
         super.setHasOverlay(hasOverlay);
         // Recomputed right after the overlay change so that the next vertex follows the buffers'
         // current lighting modes.
         this.updateFlipped();
      }

      @Override
      public void emitQuadVertex(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
         // For example, u = 16 and v = 8 reach the first buffer as 0.5 and 0.25 when flipped,
         // while the second buffer always gets them unchanged.
         if (this.flipped) {
            this.first.emitQuadVertex(x, y, z, r, g, b, a, u / 32.0F, v / 32.0F, overlay, light, nx, ny, nz);
         } else {
            this.first.emitQuadVertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz);
         }

         this.second.emitQuadVertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz);
      }

      @Override
      public Buffer getEmptyState() {
         // Returns the first buffer rather than the pair, so anything written through it, or
         // through getDelegate, reaches only the first buffer.
         return this.first;
      }

      /** The wrapped builder that callers reach is the one getEmptyState exposes. */
      @Override
      public Buffer getDelegate() {
         return this.getEmptyState();
      }

      @Override
      public Buffer createDoubleVector(double x, double y, double z) {
         // Each chained call goes to the first buffer, then the second, and returns the pair so
         // the chain keeps feeding both.
         this.first.createDoubleVector(x, y, z);
         this.second.createDoubleVector(x, y, z);
         return this;
      }

      @Override
      public Buffer createFloatVector(float red, float green, float blue) {
         this.first.createFloatVector(red, green, blue);
         this.second.createFloatVector(red, green, blue);
         return this;
      }

      @Override
      public Buffer createColorInt(int u, int v, int overlay, int light) {
         this.first.createColorInt(u, v, overlay, light);
         this.second.createColorInt(u, v, overlay, light);
         return this;
      }

      @Override
      public Buffer fromLightCoords(int x, int y) {
         this.first.fromLightCoords(x, y);
         this.second.fromLightCoords(x, y);
         return this;
      }

      @Override
      public Buffer fromLightPair(int u, int v) {
         this.first.fromLightPair(u, v);
         this.second.fromLightPair(u, v);
         return this;
      }

      @Override
      public Buffer fromUv(float u, float v) {
         this.first.fromUv(u, v);
         this.second.fromUv(u, v);
         return this;
      }

      @Override
      public Buffer fromPacked(int packed) {
         this.first.fromPacked(packed);
         this.second.fromPacked(packed);
         return this;
      }

      @Override
      public Buffer fromCoords(int x, int y) {
         this.first.fromCoords(x, y);
         this.second.fromCoords(x, y);
         return this;
      }

      @Override
      public void initialize() {
         // Both buffers are initialized in the same first-then-second order.
         this.first.initialize();
         this.second.initialize();
      }
   }
}
