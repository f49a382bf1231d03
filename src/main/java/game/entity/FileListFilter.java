/*
 * Filters and sorts resource pack entries for a list view. filter() empties the target, copies in
 * each source entry whose file name or title matches the current pattern, and then sorts the
 * result if a comparator is set. Changing the sort order or the filter text runs the onChange
 * callback. Calls to suspend and resume nest through a counter, so only the final resume fires the
 * callback.
 */
package game.entity;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public final class FileListFilter {
    private Comparator<ResourcePackList.ResourcePackEntry> sortOrder;
    private String filterText;
    /**
     * Depth of suspend calls not yet resumed; onChange runs only while this is zero.
     */
    private int suspendCount;
    private Pattern filterPattern;
    private final Runnable onChange;
    public static final Comparator<ResourcePackList.ResourcePackEntry> NAME_ORDER = (first, second) -> {
        return String.CASE_INSENSITIVE_ORDER.compare(getSortKey(first, false), getSortKey(second, false));
    };
    public static final Comparator<ResourcePackList.ResourcePackEntry> REVERSE_NAME_ORDER = (first, second) -> {
        return -String.CASE_INSENSITIVE_ORDER.compare(getSortKey(first, true), getSortKey(second, true));
    };

    // The ".." entry always passes the filter.
    private boolean matchesFilter(String text) {
        // find() accepts a match anywhere in the text, so the filter "pack" keeps "MyPack.zip".
        return this.filterPattern == null || text.equals("..") || this.filterPattern.matcher(text.toLowerCase()).find();
    }

    private void addMatching(List<ResourcePackList.ResourcePackEntry> source, List<ResourcePackList.ResourcePackEntry> target) {
        for(ResourcePackList.ResourcePackEntry entry : source) {
            // An entry is kept when either its file name or its title matches; a null entry is
            // tested as "<INVALID>".
            if (this.matchesFilter(getFileName(entry)) || this.matchesFilter(getTitle(entry))) {
                target.add(entry);
            }
        }

    }

    private static String getTitle(ResourcePackList.ResourcePackEntry entry) {
        return entry == null ? "<INVALID>" : entry.getPackInfo().getTitle().getString();
    }

    public void filter(List<ResourcePackList.ResourcePackEntry> source, List<ResourcePackList.ResourcePackEntry> target) {
        // Clearing first means target holds only this call's matches, in source order unless a
        // sort order is set.
        target.clear();
        this.addMatching(source, target);
        if (this.sortOrder != null) {
            target.sort(this.sortOrder);
        }

    }

    private static String getFileName(ResourcePackList.ResourcePackEntry entry) {
        return entry == null ? "<INVALID>" : entry.getPackInfo().getFileName().getString();
    }

    public void setSortOrder(Comparator<ResourcePackList.ResourcePackEntry> sortOrder) {
        this.sortOrder = sortOrder;
        this.fireChangeIfReady();
    }

    private void fireChangeIfReady() {
        if (this.suspendCount == 0) {
            this.onChange.run();
        }

    }

    private static String getSortKey(ResourcePackList.ResourcePackEntry entry, boolean reversed) {
        return (reversed ? "a" : "x") + getFileName(entry);
    }

    public void resume() {
        // A resume with nothing suspended is ignored, so the count never goes negative.
        if (this.suspendCount > 0) {
            --this.suspendCount;
            this.fireChangeIfReady();
        }

    }

    public FileListFilter(Runnable onChange) {
        this.onChange = onChange;
    }

    public void suspend() {
        ++this.suspendCount;
    }

    public void setFilterText(String text) {
        String s = StringUtils.trimToNull(text);
        // Blank or whitespace-only text trims to null and removes the pattern; text equal to the
        // current filter fires no change. For "a*b" the pattern becomes \Qa\E.*\Qb\E, with flag 2
        // for case-insensitive matching.
        if (!Objects.equals(s, this.filterText)) {
            this.filterText = s;
            // '*' matches any text, everything else is matched literally and case-insensitively.
            this.filterPattern = s == null ? null : Pattern.compile("\\Q" + s.replace("*", "\\E.*\\Q") + "\\E", 2);
            this.fireChangeIfReady();
        }

    }
}
