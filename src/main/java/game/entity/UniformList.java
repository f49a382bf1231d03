/*
 * Each create method builds the uniform type it returns, appends it to an internal list and hands
 * it back. refresh and setAllSlots then act on the whole set, in creation order.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

public class UniformList {
   private final List<Uniform> uniforms = new ArrayList<>();

   public Vec2iUniform createVec4(String name) {
      Vec2iUniform uniform = new Vec2iUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   public Vec3fUniform createVec3(String name) {
      Vec3fUniform uniform = new Vec3fUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   public FloatUniform createVec2(String name) {
      FloatUniform uniform = new FloatUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   /**
    * Resets every registered uniform, clearing its slot and cached locations and asking it to
    * clear its stored value.
    */
   public void refresh() {
      for(int i = 0; i < this.uniforms.size(); ++i) {
         Uniform uniform = this.uniforms.get(i);
         uniform.reset();
      }

   }

   public Vec4iUniform createFloat(String name) {
      Vec4iUniform uniform = new Vec4iUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   public IntUniform createIntUniform(String name) {
      IntUniform uniform = new IntUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   public Vec4fUniform createBoolUniform(String name) {
      Vec4fUniform uniform = new Vec4fUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }

   /**
    * Moves every registered uniform to the same slot; uniforms already on that slot skip their
    * change hook.
    */
   public void setAllSlots(int slot) {
      for(int i = 0; i < this.uniforms.size(); ++i) {
         Uniform uniform = this.uniforms.get(i);
         uniform.setSlot(slot);
      }

   }

   public MatrixUniform createMatrix(String name) {
      MatrixUniform uniform = new MatrixUniform(name);
      this.uniforms.add(uniform);
      return uniform;
   }
}
