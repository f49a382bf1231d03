/*
 * Every setter has an empty body, so calls on an instance store nothing and have no effect; the
 * floats, colours, bounds, matrix and sizes passed in are simply dropped.
 */
package game.entity;

public class EmptyRenderState
{
    public void setFloats(float[] floats)
    {
    }

    public void setColorInts(int color1, int color2, int color3, int color4)
    {
    }

    public void setBounds(float minX, float minY, float maxX, float maxY)
    {
    }

    public void setMatrix(Matrix4f matrix)
    {
    }

    public void setScale(float x)
    {
    }

    public void setVec3(float x, float y, float z)
    {
    }

    public void setColor(float red, float green, float blue, float alpha)
    {
    }

    public void setSize(float width, float height)
    {
    }
}
