/*
 * Hands out buffers that recolor vertices. Keys reporting isTinted get an own buffer wrapped in
 * TintedBuffer with the current color. Other keys get the fallback source's buffer, paired with a
 * tinted own buffer when the key names a fallback key. TintedBuffer records position and UV, and
 * on initialize writes them to its delegate with its fixed color, dropping the other incoming
 * attributes.
 */
package game.entity;

import java.util.Optional;

public class TintedBufferProvider implements BufferSupplier {
   private int blue;
   /**
    * The own buffers share one BufferBuilder created with 256. flush releases whatever they did
    * not use.
    */
   private final BufferSupplier.SingleBufferSupplier ownBuffers = BufferSupplier.of(new BufferBuilder(256));
   /**
    * All four channels start at 255: red and green here, blue and alpha in the constructor.
    */
   private int red = 255;
   private final BufferSupplier.SingleBufferSupplier fallbackSource;
   private int green = 255;
   private int alpha;

   public void flush() {
      this.ownBuffers.releaseUnused();
   }

   public TintedBufferProvider(BufferSupplier.SingleBufferSupplier fallback) {
      this.blue = 255;
      this.alpha = 255;
      this.fallbackSource = fallback;
   }

   /**
    * Each TintedBuffer gets a copy of the color when getBuffer creates it, so a later setColor
    * affects only buffers fetched afterwards.
    */
   public void setColor(int i, int j, int k, int l) {
      this.red = i;
      this.green = j;
      this.blue = k;
      this.alpha = l;
   }

   @Override
   public Buffer getBuffer(BufferKeys key) {
      if (key.isTinted()) {
         Buffer buffer = this.ownBuffers.getBuffer(key);
         return new TintedBufferProvider.TintedBuffer(buffer, this.red, this.green, this.blue, this.alpha);
      } else {
         Buffer fallbackBuffer = this.fallbackSource.getBuffer(key);
         Optional<BufferKeys> fallbackKey = key.getFallbackKey();
         if (fallbackKey.isPresent()) {
            Buffer tintedBuffer = this.ownBuffers.getBuffer(fallbackKey.get());
            // The paired consumer feeds each vertex both to the tinted own buffer and to the
            // fallback buffer.
            return VertexConsumers.pair(new TintedBufferProvider.TintedBuffer(tintedBuffer, this.red, this.green, this.blue, this.alpha), fallbackBuffer);
         } else {
            return fallbackBuffer;
         }
      }
   }

   static class TintedBuffer extends AbstractVertexConsumer {
      /**
       * x and y hold the last UV; posX, posY and posZ hold the last position.
       */
      private float y;
      private float x;
      private double posX;
      private double posZ;
      private final Buffer delegate;
      private double posY;

      /**
       * The incoming color is ignored; the fixed color given at construction is used instead.
       */
      @Override
      public Buffer createColorInt(int i, int j, int k, int l) {
         return this;
      }

      @Override
      public Buffer fromUv(float f, float g) {
         this.x = f;
         this.y = g;
         return this;
      }

      @Override
      public void initialize() {
         // Emits the stored position and UV with the fixed color. Light, overlay and scale calls
         // return this without storing anything, so none of those values reach the delegate.
         this.delegate.createDoubleVector(this.posX, this.posY, this.posZ).createColorInt(this.red, this.green, this.blue, this.alpha).fromUv(this.x, this.y).initialize();
      }

      @Override
      public Buffer setBrightness(int i) {
         return this;
      }

      @Override
      public Buffer fromPacked(int color) {
         return this.setBrightness(color);
      }

      @Override
      public void addVertex(float f, float g, float h, float i, float j, float k, float l, float m, float n, int o, int p, float q, float r, float s) {
         // The bulk form keeps only position f, g, h and UV m, n.
         this.delegate.createDoubleVector((double)f, (double)g, (double)h).createColorInt(this.red, this.green, this.blue, this.alpha).fromUv(m, n).initialize();
      }

      @Override
      public Buffer setShade(int i, int j) {
         return this;
      }

      @Override
      public Buffer fromCoords(int u, int v) {
         return this.setShade(u, v);
      }

      @Override
      public void setBounds(int i, int j, int k, int l) {
      }

      @Override
      public Buffer setLight(int i, int j) {
         return this;
      }

      @Override
      public Buffer fromLightPair(int u, int v) {
         return this.setLight(u, v);
      }

      @Override
      public Buffer setOverlay(int i, int j) {
         return this;
      }

      @Override
      public Buffer fromLightCoords(int u, int v) {
         return this.setOverlay(u, v);
      }

      TintedBuffer(Buffer delegate, int i, int j, int k, int l) {
         this.delegate = delegate;
         // The channels go to the superclass's setBounds directly, because this class's own
         // override does nothing.
         super.setBounds(i, j, k, l);
      }

      @Override
      public Buffer createDoubleVector(double d, double e, double f) {
         this.posX = d;
         this.posY = e;
         this.posZ = f;
         return this;
      }

      @Override
      public Buffer setScale(float f, float g, float h) {
         return this;
      }

      @Override
      public Buffer createFloatVector(float x, float y, float z) {
         return this.setScale(x, y, z);
      }
   }
}
