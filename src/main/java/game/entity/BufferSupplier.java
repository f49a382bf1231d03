package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public interface BufferSupplier extends BufferBuilderStorage {
   /**
    * Gets the buffer for the given key.
    * This may invalidate the result of previous calls to this method, or getCurrentKey.
    */
   Buffer getBuffer(BufferKeys key);

   /**
    * With no overrides, every key draws into the one given buffer.
    */
   static BufferSupplier.SingleBufferSupplier of(BufferBuilder buffer) {
      return create(ImmutableMap.of(), buffer);
   }

   default void reset() {
   }

   static BufferSupplier.SingleBufferSupplier create(Map<BufferKeys, BufferBuilder> overrides, BufferBuilder defaultBuffer) {
      return new BufferSupplier.SingleBufferSupplier(defaultBuffer, overrides);
   }

   /**
    * Tracks one current key. Keys without an override share the default buffer, so switching
    * between them finishes and restarts that buffer. Override buffers stay active until released.
    */
   public static class SingleBufferSupplier implements BufferSupplier {
      protected BufferKeys currentKey = null;
      protected final Set<BufferBuilder> activeBuffers = Sets.newIdentityHashSet();
      protected final BufferBuilder defaultBuffer;
      protected final Map<BufferKeys, BufferBuilder> overrides;
      private final Buffer emptyBuffer = new NullVertexBuilder(this);

      public void release(BufferKeys key) {
         BufferBuilder bufferbuilder = this.bufferFor(key);
         boolean flag = Objects.equals(this.currentKey, key);
         //The default buffer is only ended when it belongs to the current key
         if (flag || bufferbuilder != this.defaultBuffer) {
            // remove fails when the buffer is not active, so a buffer is finished at most once per
            // begin.
            if (this.activeBuffers.remove(bufferbuilder)) {
               key.finish(bufferbuilder, 0, 0, 0);
               if (flag) {
                  this.currentKey = null;
               }
            }
         }
      }

      public BufferKeys getCurrentKey() {
         return this.currentKey;
      }

      @Override
      public void reset() {
         BufferKeys key = this.currentKey;
         //Release the active buffers
         this.releaseUnused();
         if (key != null) {
            // releaseUnused has cleared currentKey by now, so this call begins the buffer again.
            this.getBuffer(key); //Restart the current buffer
         }
      }

      public Buffer resolve(ResourceLocation resourceLocationIn, Buffer fallback) {
         // Only textured keys can be retargeted. Switching to the retextured key follows the usual
         // getBuffer rules, so the shared default buffer may be finished and restarted.
         if (!(this.currentKey instanceof BufferKeys.Textured)) {
            return fallback;
         } else {
            ResourceLocation resourcelocation = BufferKeys.normalizeTexture(resourceLocationIn);
            return this.getBuffer(((BufferKeys.Textured)this.currentKey).withTexture(resourcelocation));
         }
      }

      public Buffer getEmptyBuffer() {
         return this.emptyBuffer;
      }

      protected SingleBufferSupplier(BufferBuilder defaultBuffer, Map<BufferKeys, BufferBuilder> overrides) {
         this.defaultBuffer = defaultBuffer;
         this.overrides = overrides;
         // Every buffer is given this supplier as its render state before first use.
         this.defaultBuffer.setRenderState(this);
         for (BufferBuilder bufferbuilder : overrides.values()) {
            bufferbuilder.setRenderState(this);
         }
      }

      private BufferBuilder bufferFor(BufferKeys key) {
         return this.overrides.getOrDefault(key, this.defaultBuffer);
      }

      /** Finishes every buffer that is being built. */
      public void clear() {
         this.releaseUnused();
      }

      public void releaseUnused() {
         if (!this.activeBuffers.isEmpty()) {
            //End the current buffer if it is the default one
            if (this.currentKey != null && this.bufferFor(this.currentKey) == this.defaultBuffer) {
               this.release(this.currentKey);
            }
            if (!this.activeBuffers.isEmpty()) {
               //If there are still active buffers, then they are on this.overrides. End all of them!
               for (BufferKeys renderType : this.overrides.keySet()) {
                  this.release(renderType);
                  // Stop early once every active buffer has been finished.
                  if (this.activeBuffers.isEmpty()) {
                     break;
                  }
               }
            }
         }
      }

      @Override
      public Buffer getBuffer(BufferKeys renderType) {
         BufferBuilder bufferbuilder = this.bufferFor(renderType);
         if (!Objects.equals(this.currentKey, renderType)) {
            //Release the previously drawing buffer, if any
            if (this.currentKey != null) {
               BufferKeys previousKey = this.currentKey;
               if (!this.overrides.containsKey(previousKey)) { //Buffers of overridden keys stay active
                  this.release(previousKey);
               }
            }

            // add fails for an override buffer that is still active from an earlier key switch, so
            // that buffer is not begun twice.
            if (this.activeBuffers.add(bufferbuilder)) { //Only start drawing buffers that aren't already drawing!
               bufferbuilder.onAttach(renderType);
               bufferbuilder.begin(renderType.getMode(), renderType.getFormat());
            }

            this.currentKey = renderType;
         }

         // Keys with category MathUtil.NONE still start and track their real buffer, but callers
         // receive the shared empty buffer.
         return renderType.getCategory() == MathUtil.NONE ? this.emptyBuffer : bufferbuilder;
      }
   }
}
