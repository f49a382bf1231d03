/*
 * Describes one language by its code, region, display name and a bidirectional flag. Equality,
 * hashing and ordering look only at the code. Two entries with the same code but different names
 * or regions are therefore equal and sort together.
 */
package game.entity;

import com.mojang.bridge.game.Language;

public class LanguageInfo implements Language, Comparable
{
    private final String code;

    private final String region;

    private final boolean bidirectional;

    private final String name;
    
    public boolean isBidirectional()
    {
        return bidirectional;
    }
    
    @Override
    public String getRegion()
    {
        return region;
    }
    
    @Override
    public int compareTo(Object snowmangolem)
    {
        // Ordering is the lexical order of the codes. An argument that is not a LanguageInfo fails
        // the cast with a ClassCastException.
        return compareCode((LanguageInfo) snowmangolem);
    }
    
    @Override
    public String getName()
    {
        return name;
    }
    
    @Override
    public int hashCode()
    {
        return code.hashCode();
    }
    
    public LanguageInfo(String code, String region, String name, boolean bidirectional)
    {
        this.code = code;
        this.region = region;
        this.name = name;
        this.bidirectional = bidirectional;
    }
    @Override
    public String getCode()
    {
        return code;
    }
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        } else if (!(o instanceof LanguageInfo))
        {
            return false;
        } else
        {
            return this.code.equals(((LanguageInfo) o).code);
        }
    }
    
    @Override
    public String toString()
    {
        // For example, name "English" with region "US" gives "English (US)".
        return String.format("%s (%s)", this.name, this.region);
    }
    
    public int compareCode(LanguageInfo mapinfo)
    {
        return this.code.compareTo(mapinfo.code);
    }
}
