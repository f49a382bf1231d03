/*
 * Holds three short values read through getX, getY and getZ; they are set only by the constructor,
 * since there are no setters.
 */
package game.entity;

public class ShortVec3
{
    private short z;
    private short x;
    private short y;

    public short getX()
    {
        return x;
    }

    public short getZ()
    {
        return z;
    }

    public short getY()
    {
        return y;
    }

    public ShortVec3(short x, short y, short z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
