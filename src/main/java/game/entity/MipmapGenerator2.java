/*
 * Builds the mipmap chain for an ARGB texture: the sizes of the levels below the base come from
 * halving both sides, each level's pixels are averaged from 2x2 blocks of the level before it, and
 * the levels can be copied into direct buffers. The constructor runs these steps in that order
 * because downsampling needs the sizes and buffering needs the pixels. uploadMipmaps allocates
 * empty GL storage for the same levels.
 */
package game.entity;

import java.awt.Dimension;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class MipmapGenerator2 {
    private final int[] pixels;
    private final int width;
    private final int height;
    private final String name;
    private final boolean buffered;
    private Dimension[] mipmapDimensions;
    private int[][] mipmapData;
    private IntBuffer[] mipmapBuffers;

    public MipmapGenerator2(String name, int width, int height, int[] pixels, boolean buffered)
    {
        this.name = name;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.buffered = buffered;
        this.mipmapDimensions = computeMipmapSizes(width, height, name);
        // Non-power-of-two sizes give an empty level list, so mipmapData is then an empty array.
        this.mipmapData = downsampleMipmaps(pixels, width, height, this.mipmapDimensions);

        if (buffered)
        {
            this.mipmapBuffers = createBuffers(this.mipmapDimensions, this.mipmapData);
        }
    }

    public static int[][] downsampleMipmaps(int[] pixels, int width, int height, Dimension[] mipmapDimensions)
    {
        int[] source = pixels;
        int sourceWidth = width;
        boolean canDownsample = true;
        // Level 0 of the result is the first half-size level, not the base image passed in.
        int[][] levels = new int[mipmapDimensions.length][];

        for (int level = 0; level < mipmapDimensions.length; ++level)
        {
            Dimension d = mipmapDimensions[level];
            int levelWidth = d.width;
            int levelHeight = d.height;
            int[] levelPixels = new int[levelWidth * levelHeight];
            levels[level] = levelPixels;

            // Once a level is one pixel wide or high, every later level is left zero-filled.
            if (canDownsample)
            {
                for (int x = 0; x < levelWidth; ++x)
                {
                    for (int y = 0; y < levelHeight; ++y)
                    {
                        // Output pixel (x, y) reads the source block from (2x, 2y) to (2x+1,
                        // 2y+1); for a 4-wide source, pixel (1, 0) reads indices 2, 3, 7 and 6.
                        int topLeft = source[x * 2 + 0 + (y * 2 + 0) * sourceWidth];
                        int topRight = source[x * 2 + 1 + (y * 2 + 0) * sourceWidth];
                        int bottomRight = source[x * 2 + 1 + (y * 2 + 1) * sourceWidth];
                        int bottomLeft = source[x * 2 + 0 + (y * 2 + 1) * sourceWidth];
                        int blended = blendFourPixels(topLeft, topRight, bottomRight, bottomLeft);
                        levelPixels[x + y * levelWidth] = blended;
                    }
                }
            }

            // The next level is averaged from this one, not from the base image.
            source = levelPixels;
            sourceWidth = levelWidth;

            if (levelWidth <= 1 || levelHeight <= 1)
            {
                canDownsample = false;
            }
        }

        return levels;
    }

    public static int blendFourPixels(int p0, int p1, int p2, int p3)
    {
        // Blends the top pair, then the bottom pair, then the two results, so with equal alphas
        // each corner contributes a quarter.
        int top = blendColors(p0, p1);
        int bottom = blendColors(p2, p3);
        return blendColors(top, bottom);
    }

    private int blendPixels(int p0, int p1)
    {
        int alpha0 = (p0 & -16777216) >> 24 & 255;
        int alpha1 = (p1 & -16777216) >> 24 & 255;
        return (alpha0 + alpha1 >> 1 << 24) + ((alpha0 & 16711422) + (alpha1 & 16711422) >> 1);
    }

    public static IntBuffer[] createBuffers(Dimension[] dimensions, int[][] data)
    {
        if (dimensions == null)
        {
            return null;
        }
        else
        {
            IntBuffer[] buffers = new IntBuffer[dimensions.length];

            for (int i = 0; i < dimensions.length; ++i)
            {
                Dimension d = dimensions[i];
                // Capacity is width times height, so data[i] must not hold more entries than that
                // for put to succeed.
                IntBuffer buffer = GameUtils.createDirectIntBuffer(d.width * d.height);
                int[] levelPixels = data[i];
                buffer.clear();
                buffer.put(levelPixels);
                // The second clear resets position to 0 and limit to capacity, so the whole level
                // reads from the start.
                buffer.clear();
                buffers[i] = buffer;
            }

            return buffers;
        }
    }

    public static void uploadMipmaps(int width, int height, String name)
    {
        Dimension[] dimensions = computeMipmapSizes(width, height, name);

        for (int level = 0; level < dimensions.length; ++level)
        {
            Dimension d = dimensions[level];
            // Level numbers start at 1 because the size list excludes the base image; null data
            // only allocates storage.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, level + 1, GL11.GL_RGBA, d.width, d.height, 0, 32993, 33639, (IntBuffer)null);
        }
    }

    // Averages two ARGB colours, weighting each colour channel by its alpha.
    private static int blendColors(int c0, int c1)
    {
        // The mask after the shift keeps the top byte as 0..255, since the signed shift copies the
        // sign bit.
        int alpha0 = (c0 & -16777216) >> 24 & 255;
        int alpha1 = (c1 & -16777216) >> 24 & 255;
        int alpha = (alpha0 + alpha1) / 2;

        // Two fully transparent inputs get weights of 1, giving a plain colour average with alpha
        // 0 and no division by zero.
        if (alpha0 == 0 && alpha1 == 0)
        {
            alpha0 = 1;
            alpha1 = 1;
        }
        else
        {
            // A transparent input takes the other's colour and alpha is halved again: alphas 0 and
            // 200 give alpha 50 and c1's colour.
            if (alpha0 == 0)
            {
                c0 = c1;
                alpha /= 2;
            }

            if (alpha1 == 0)
            {
                c1 = c0;
                alpha /= 2;
            }
        }

        return alpha << 24 | ((c0 >> 16 & 255) * alpha0 + (c1 >> 16 & 255) * alpha1) / (alpha0 + alpha1) << 16 | ((c0 >> 8 & 255) * alpha0 + (c1 >> 8 & 255) * alpha1) / (alpha0 + alpha1) << 8 | ((c0 & 255) * alpha0 + (c1 & 255) * alpha1) / (alpha0 + alpha1);
    }

    // Sizes of every mipmap level below the base level; empty unless both sides are powers of two.
    public static Dimension[] computeMipmapSizes(int width, int height, String name)
    {
        int potWidth = IntMath.roundUpToPowerOfTwo(width);
        int potHeight = IntMath.roundUpToPowerOfTwo(height);

        if (potWidth == width && potHeight == height)
        {
            List<Dimension> list = new ArrayList<>();
            int mipWidth = potWidth;
            int mipHeight = potHeight;

            while (true)
            {
                // Both sides halve together, and a side that reaches 0 is held at 1 until the
                // other also reaches 0: 8x2 gives 4x1, 2x1, 1x1.
                mipWidth /= 2;
                mipHeight /= 2;

                if (mipWidth <= 0 && mipHeight <= 0)
                {
                    return list.toArray(new Dimension[list.size()]);
                }

                if (mipWidth <= 0)
                {
                    mipWidth = 1;
                }

                if (mipHeight <= 0)
                {
                    mipHeight = 1;
                }

                int byteSize = mipWidth * mipHeight * 4;
                Dimension d = new Dimension(mipWidth, mipHeight);
                list.add(d);
            }
        }
        else
        {
            GameUtils.warn("Mipmaps not possible (power of 2 dimensions needed), texture: " + name + ", dim: " + width + "x" + height);
            return new Dimension[0];
        }
    }
}
