/*
 * Builds one ListTag per array slot, in order, so each index of the outer list matches the section
 * index even where a slot is null.
 */
package game.entity;

import it.unimi.dsi.fastutil.shorts.ShortList;

/**
 * Writes the packed positions kept per section as a list with one list of shorts per section,
 * the form that PostProcessing reads back; a section with no list gets an empty one.
 */
public class PostProcessingUtil {
    private PostProcessingUtil() {
    }

    public static NbtList toNbtList(ShortList[] sections) {
        NbtList result = new NbtList();
        for (ShortList positions : sections) {
            ListTag section = new ListTag();
            if (positions != null) {
                for (int i = 0; i < positions.size(); ++i) {
                    // getShort reads the primitive value, which is then wrapped as a ShortTag.
                    section.add(ShortTag.valueOf(positions.getShort(i)));
                }
            }
            result.add(section);
        }
        return result;
    }
}
