/*
 * Keeps the sound listener's gain and a vector, sending each value to OpenAL as it is set and
 * caching it for the getters. reset restores the zero vector and the default forward and up
 * directions.
 */
package game.entity;

import org.lwjgl.openal.AL10;

public class SoundListener
{
   private float gain = 1.0F;
   private Vec3 orientation = Vec3.ZERO;

   public void reset()
   {
      this.setOrientation(Vec3.ZERO);
      this.setOrientationVectors(Vector3f.FORWARD, Vector3f.UP);
   }

   public void setOrientationVectors(Vector3f forward, Vector3f up)
   {
      // Packs six floats, forward then up, into one listener call.
      AL10.alListenerfv(4111, new float[]{forward.getX(), forward.getY(), forward.getZ(), up.getX(), up.getY(), up.getZ()});
   }

   public void setOrientation(Vec3 orientation)
   {
      this.orientation = orientation;
      AL10.alListener3f(4100, (float)orientation.x, (float)orientation.y, (float)orientation.z);
   }

   public float getGain()
   {
      return this.gain;
   }

   public void setGain(float gain)
   {
      // Sent to OpenAL first, then cached for getGain.
      AL10.alListenerf(4106, gain);
      this.gain = gain;
   }

   public Vec3 getOrientation()
   {
      return this.orientation;
   }
}
