/*
 * Copies the six values of a GLFW video mode into an immutable value object, taken either from a
 * single GLFWVidMode or from a buffer of modes at its current position. equals and hashCode both
 * cover all six fields, so modes can be compared or used as set and map keys. toString gives a
 * short label.
 */
package game.entity;

import java.util.Objects;

import org.lwjgl.glfw.GLFWVidMode;

/**
 * One video mode of a monitor: its size, the bits of each colour channel and its refresh rate.
 * Two modes are equal when all of these are.
 */
public final class VideoMode {
   private final int width;
   private final int height;
   private final int redBits;
   private final int greenBits;
   private final int blueBits;
   private final int refreshRate;

   /**
    * The fields are read once here, so later changes to the GLFW struct do not affect this object.
    */
   public VideoMode(GLFWVidMode mode) {
      this.width = mode.width();
      this.height = mode.height();
      this.redBits = mode.redBits();
      this.greenBits = mode.greenBits();
      this.blueBits = mode.blueBits();
      this.refreshRate = mode.refreshRate();
   }

   /** The mode at the buffer's current position. */
   public VideoMode(GLFWVidMode.Buffer buffer) {
      this.width = buffer.width();
      this.height = buffer.height();
      this.redBits = buffer.redBits();
      this.greenBits = buffer.greenBits();
      this.blueBits = buffer.blueBits();
      this.refreshRate = buffer.refreshRate();
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   public int getRedBits() {
      return this.redBits;
   }

   public int getGreenBits() {
      return this.greenBits;
   }

   public int getBlueBits() {
      return this.blueBits;
   }

   public int getRefreshRate() {
      return this.refreshRate;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof VideoMode)) {
         return false;
      }
      VideoMode mode = (VideoMode)other;
      return this.width == mode.width && this.height == mode.height && this.redBits == mode.redBits
         && this.greenBits == mode.greenBits && this.blueBits == mode.blueBits && this.refreshRate == mode.refreshRate;
   }

   @Override
   public int hashCode() {
      // Hashes the same six fields that equals compares, which keeps the two consistent.
      return Objects.hash(this.width, this.height, this.redBits, this.greenBits, this.blueBits, this.refreshRate);
   }

   @Override
   public String toString() {
      // The label sums the channel bits. For example, 1920x1080 at 60 with 8 bits per channel
      // prints 1920x1080@60 (24bit).
      return String.format("%sx%s@%s (%sbit)", this.width, this.height, this.refreshRate, this.redBits + this.greenBits + this.blueBits);
   }
}
