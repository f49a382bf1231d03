/*
 * Implements the Buffer write methods by checking the vertex format element returned by
 * getBuilder. When the element's usage matches, the values are written with putFloat, putShort or
 * putByte at byte offsets within that element, and then nextElement advances. If the usage does
 * not match, the call returns this without writing or advancing. If the usage matches but the
 * element type is wrong, IllegalStateException is thrown. Implementers supply getBuilder, the
 * three put methods and nextElement, and callers must issue writes in the element order of the
 * format, since each method looks only at the current element.
 */
package game.entity;

public interface VertexConsumer extends Buffer {
   @Override
   default Buffer fromUv(float uv, float pos) {
      // Only UV set 0 takes floats, written as two 4-byte values at offsets 0 and 4.
      VertexFormatElement element = this.getBuilder();
      if (element.usage() == VertexFormatElement.Usage.UV && element.index() == 0) {
         if (element.type() != VertexFormatElement.Type.FLOAT) {
            throw new IllegalStateException();
         } else {
            this.putFloat(0, uv);
            this.putFloat(4, pos);
            this.nextElement();
            return this;
         }
      } else {
         return this;
      }
   }

   // Writes a short pair only when the current element is the UV set with the given index.
   default Buffer writeShorts(short uv, short pos, int param) {
      VertexFormatElement element = this.getBuilder();
      // index() is used as the UV set index. fromUv takes set 0, fromLightCoords set 1 and
      // fromLightPair set 2.
      if (element.usage() == VertexFormatElement.Usage.UV && element.index() == param) {
         if (element.type() != VertexFormatElement.Type.SHORT) {
            throw new IllegalStateException();
         } else {
            // Each short is 2 bytes, so the second value goes at offset 2.
            this.putShort(0, uv);
            this.putShort(2, pos);
            this.nextElement();
            return this;
         }
      } else {
         return this;
      }
   }

   void putFloat(int index, float val);

   void putShort(int index, short val);

   void putByte(int position, byte color);

   void nextElement();

   @Override
   default Buffer fromCoords(int uv, int pos) {
      VertexFormatElement element = this.getBuilder();
      if (element.usage() == VertexFormatElement.Usage.COLOR) {
         if (element.type() != VertexFormatElement.Type.UBYTE) {
            throw new IllegalStateException();
         } else {
            // The first argument supplies red, green and blue for bytes 0 to 2. The second
            // argument is written alone as the alpha byte, keeping only its low 8 bits.
            this.putByte(0, (byte)ColorMath.red(uv));
            this.putByte(1, (byte)ColorMath.green(uv));
            this.putByte(2, (byte)ColorMath.blue(uv));
            this.putByte(3, (byte)pos);
            this.nextElement();
            return this;
         }
      } else {
         return this;
      }
   }

   @Override
   default Buffer fromPacked(int packedPos) {
      VertexFormatElement element = this.getBuilder();
      if (element.usage() == VertexFormatElement.Usage.COLOR) {
         if (element.type() != VertexFormatElement.Type.UBYTE) {
            throw new IllegalStateException();
         } else {
            this.putByte(0, (byte)ColorMath.red(packedPos));
            this.putByte(1, (byte)ColorMath.green(packedPos));
            this.putByte(2, (byte)ColorMath.blue(packedPos));
            // Unlike fromCoords, alpha is taken from the same packed int as the other channels.
            this.putByte(3, (byte)ColorMath.alpha(packedPos));
            this.nextElement();
            return this;
         }
      } else {
         return this;
      }
   }

   @Override
   default Buffer fromLightCoords(int u, int v) {
      return this.writeShorts((short)u, (short)v, 1);
   }

   @Override
   default Buffer fromLightPair(int coords, int pos) {
      return this.writeShorts((short)coords, (short)pos, 2);
   }

   @Override
   default Buffer createColorInt(int red, int green, int blue, int alpha) {
      VertexFormatElement element = this.getBuilder();
      if (element.usage() == VertexFormatElement.Usage.COLOR) {
         if (element.type() != VertexFormatElement.Type.UBYTE) {
            throw new IllegalStateException();
         } else {
            // Each channel is cast to byte, so only its low 8 bits survive; for example, 256
            // becomes 0.
            this.putByte(0, (byte)red);
            this.putByte(1, (byte)green);
            this.putByte(2, (byte)blue);
            this.putByte(3, (byte)alpha);
            this.nextElement();
            return this;
         }
      } else {
         return this;
      }
   }

   @Override
   default Buffer createFloatVector(float xx, float yx, float normalZ) {
      VertexFormatElement element = this.getBuilder();
      // Normals need a BYTE element, and each component is mapped through floatToByte.
      if (element.usage() != VertexFormatElement.Usage.NORMAL) {
         return this;
      } else {
         if (element.type() != VertexFormatElement.Type.BYTE) {
            throw new IllegalStateException();
         } else {
            this.putByte(0, floatToByte(xx));
            this.putByte(1, floatToByte(yx));
            this.putByte(2, floatToByte(normalZ));
            this.nextElement();
            return this;
         }
      }
   }

   @Override
   default Buffer createDoubleVector(double xx, double yx, double normalZ) {
      // There is no usage check here: whatever element is current must be FLOAT, and three floats
      // are written at offsets 0, 4 and 8.
      if (this.getBuilder().type() != VertexFormatElement.Type.FLOAT) {
         throw new IllegalStateException();
      } else {
         this.putFloat(0, (float)xx);
         this.putFloat(4, (float)yx);
         this.putFloat(8, (float)normalZ);
         this.nextElement();
         return this;
      }
   }

   static byte floatToByte(float value) {
      // Clamps to [-1, 1], scales by 127 and truncates toward zero; for example, 0.5 gives 63 and
      // -1 gives -127. Masking with 0xFF before the byte cast leaves these values unchanged.
      return (byte)((int)(MathHelper.clamp(value, -1.0F, 1.0F) * 127.0F) & 0xFF);
   }

   VertexFormatElement getBuilder();
}
