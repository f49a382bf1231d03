/*
 * Holds a 4x4 float matrix uniform. setMatrix remembers the buffer and the transpose flag and
 * uploads them only when the inherited location lookup finds the uniform. getElement reads entries
 * back from the remembered buffer.
 */
package game.entity;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.ARBShaderObjects;

public class MatrixUniform extends Uniform {
   private boolean transpose;
   private FloatBuffer values;

   @Override
   protected void onSlotChanged(int slot) {
   }

   public void setMatrix(boolean transpose, FloatBuffer values) {
      this.transpose = transpose;
      this.values = values;
      int location = this.getLocation();
      if(location >= 0) {
         useProgram();
         ARBShaderObjects.glUniformMatrix4fvARB(location, transpose, values);
         this.bindIfFound();
      }

   }

   public MatrixUniform(String name) {
      super(name);
   }

   public float getElement(int row, int column) {
      if(this.values == null) {
         return 0.0F;
      } else {
         // With transpose set, row 1, column 2 reads index 2*4+1 = 9; without it, the same element
         // reads index 1*4+2 = 6.
         int index = this.transpose?column * 4 + row:row * 4 + column;
         return this.values.get(index);
      }
   }

   /**
    * Dropping the buffer makes getElement return 0 until setMatrix is called again.
    */
   @Override
   protected void clearValue() {
      this.values = null;
   }
}
