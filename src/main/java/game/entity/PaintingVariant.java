/*
 * Immutable size of one painting picture, read through the two getters. Nothing checks the values,
 * so zero or negative sizes pass through as given.
 */
package game.entity;

/**
 * A painting's picture: its size in pixels, in whole blocks of 16.
 */
public class PaintingVariant {
   private final int width;
   private final int height;

   public PaintingVariant(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }
}
