/*
 * Holds an array of per-section ShortVec3 counts, stored and returned without copying, and
 * possibly null.
 */
package game.entity;

public class SectionArray
{
    private ShortVec3[] sections;

    public SectionArray(ShortVec3[] sections)
    {
        this.sections = sections;
    }

    public ShortVec3[] getSections()
    {
        return sections;
    }

    public void setSections(ShortVec3[] sections)
    {
        this.sections = sections;
    }
}
