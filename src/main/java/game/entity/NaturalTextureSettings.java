/*
 * Rotates and optionally mirrors the UV coordinates of quads, caching one result per source quad
 * and per side/flip combination. The constructor reads a type code into scale and forceFull.
 * getNaturalTexture looks up or builds the rotated quad through createNatural, which uses
 * isUniform to decide whether rotation applies and rotateUVs to reorder the corner UVs.
 */
package game.entity;

import java.util.IdentityHashMap;
import java.util.Map;

public class NaturalTextureSettings {
    public boolean forceFull = false;
    public int scale = 1;
    private Map[] cacheByLevel = new Map[8];

    public NaturalTextureSettings(String type) {
        // Codes "2" and "4" set scale, and a lone "F" or an F suffix sets forceFull; any other
        // code only warns, leaving scale 1 and forceFull false.
        if (type.equals("4"))
        {
            this.scale = 4;
        }
        else if (type.equals("2"))
        {
            this.scale = 2;
        }
        else if (type.equals("F"))
        {
            this.forceFull = true;
        }
        else if (type.equals("4F"))
        {
            this.scale = 4;
            this.forceFull = true;
        }
        else if (type.equals("2F"))
        {
            this.scale = 2;
            this.forceFull = true;
        }
        else
        {
            GameUtils.warn("NaturalTextures: Unknown type: " + type);
        }
    }

    public boolean isScaled()
    {
        return this.scale == 2 || this.scale == 4 ? true : this.forceFull;
    }

    public synchronized QuadData getNaturalTexture(QuadData quad, int side, boolean flipped)
    {
        // The cache slot is side with bit 4 set when flipped: side 2 flipped uses slot 6.
        int i = side;

        if (flipped)
        {
            i = side | 4;
        }

        // Slot 0 (side 0, not flipped), negative slots and slots of 8 or more skip the cache and
        // return the quad unchanged.
        if (i > 0 && i < this.cacheByLevel.length)
        {
            Map map = this.cacheByLevel[i];

            if (map == null)
            {
                // An identity map, so two equal but distinct quad objects get separate cache
                // entries.
                map = new IdentityHashMap(1);
                this.cacheByLevel[i] = map;
            }

            QuadData naturalQuad = (QuadData)map.get(quad);

            if (naturalQuad == null)
            {
                naturalQuad = this.createNatural(quad, side, flipped);
                map.put(quad, naturalQuad);
            }

            return naturalQuad;
        }
        else
        {
            return quad;
        }
    }

    private QuadData createNatural(QuadData quad, int side, boolean flipped)
    {
        int[] vertexData = quad.getVertexData();
        int tint = quad.getTint();
        Direction2 direction = quad.getDirection();
        FloatMapper sprite = quad.getSpriteInfo();
        boolean shaded = quad.isShaded();

        // Quads whose UVs don't sit on the sprite corners are not rotated; only the flip, if any,
        // is applied.
        if (!this.isUniform(quad))
        {
            side = 0;
        }

        int[] rotatedData = this.rotateUVs(vertexData, side, flipped);
        return new QuadData(rotatedData, tint, direction, sprite, shaded);
    }

    private int[] rotateUVs(int[] vertexData, int rotation, boolean flipped)
    {
        int[] rotated = vertexData.clone();
        // Vertex k's UV moves to slot i, stepping up, or down when flipped; rotation 1 unflipped
        // starts at 3, so vertex 0 goes to slot 3 and vertex 1 to slot 0.
        int i = 4 - rotation;

        if (flipped)
        {
            i += 3;
        }

        i %= 4;
        // Per-vertex stride in ints; U and V are ints 4 and 5 of each vertex, copied as raw bits.
        int j = rotated.length / 4;

        for (int k = 0; k < 4; ++k)
        {
            int source = k * j;
            int target = i * j;
            int u = vertexData[source + 4];
            int v = vertexData[source + 4 + 1];
            rotated[target + 4] = u;
            rotated[target + 4 + 1] = v;

            if (flipped)
            {
                --i;

                if (i < 0)
                {
                    i = 3;
                }
            }
            else
            {
                ++i;

                if (i > 3)
                {
                    i = 0;
                }
            }
        }

        return rotated;
    }

    private boolean withinTolerance(float a, float b, float tol)
    {
        return MathHelper.abs(a - b) < tol;
    }

    // True when every vertex lies on a corner of the sprite's UV rectangle.
    private boolean isUniform(QuadData quad)
    {
        FloatMapper sprite = quad.getSpriteInfo();
        float minU = sprite.getMinU();
        float maxU = sprite.getMaxU();
        // The tolerance is 1/256 of the sprite's span on each axis.
        float uTolerance = (maxU - minU) / 256.0F;
        float minV = sprite.getMinV();
        float maxV = sprite.getMaxV();
        float vTolerance = (maxV - minV) / 256.0F;
        int[] vertexData = quad.getVertexData();
        int i = vertexData.length / 4;

        for (int j = 0; j < 4; ++j)
        {
            int k = j * i;
            float u = Float.intBitsToFloat(vertexData[k + 4]);
            float v = Float.intBitsToFloat(vertexData[k + 4 + 1]);

            if (!this.withinTolerance(u, minU, uTolerance) && !this.withinTolerance(u, maxU, uTolerance))
            {
                return false;
            }

            if (!this.withinTolerance(v, minV, vTolerance) && !this.withinTolerance(v, maxV, vTolerance))
            {
                return false;
            }
        }

        return true;
    }
}
