/*
 * Extends ResourceLocation with a lowercased fragment. The string is split at the first separator:
 * the text after it becomes the fragment and the text before it is decomposed on ':' into the base
 * location. equals, hashCode and toString all take the fragment into account.
 */
package game.entity;

import java.util.Locale;

public class ResourceLocationWithFragment extends ResourceLocation {

    protected static String[] parseFragment(String available) {
        String[] astring = new String[]{null, available, ""};
        int i = available.indexOf(35);
        String s = available;
        if (i >= 0) {
            astring[2] = available.substring(i + 1, available.length());
            // The prefix is cut only when the separator sits past index 1; at index 0 or 1 the
            // whole string is decomposed. Example: "a:b#c" gives fragment "c" and decomposes
            // "a:b".
            if (i > 1) {
                s = available.substring(0, i);
            }
        }
        // The first two results of decompose fill slots 0 and 1, leaving the fragment in slot 2.
        System.arraycopy(decompose(s, ':'), 0, astring, 0, 2);
        return astring;
    }


    @Override
    public int hashCode() {
        return 31 * super.hashCode() + this.fragment.hashCode();
    }

    private final String fragment;

    protected ResourceLocationWithFragment(String[] idWithFragment) {
        super(idWithFragment);
        // Lowercasing with Locale.ROOT means fragments differing only in case give equal
        // locations, whatever the default locale.
        this.fragment = idWithFragment[2].toLowerCase(Locale.ROOT);
    }

    public ResourceLocationWithFragment(String resLocIn) {
        this(parseFragment(resLocIn));
    }

    public ResourceLocationWithFragment(ResourceLocation resLocIn, String fragment) {
        this(resLocIn.toString(), fragment);
    }

    public ResourceLocationWithFragment(String resLocIn, String fragment) {
        this(parseFragment(resLocIn + "#" + fragment));
    }

    @Override
    public String toString() {
        return super.toString() + "#" + this.fragment;
    }

    public String getFragment() {
        return fragment;
    }

    @Override
    public boolean equals(Object p_equals_1_) {
        if (this == p_equals_1_) {
            return true;
        } else if (p_equals_1_ instanceof ResourceLocationWithFragment && super.equals(p_equals_1_)) {
            ResourceLocationWithFragment resourceLocation = (ResourceLocationWithFragment) p_equals_1_;
            return this.fragment.equals(resourceLocation.fragment);
        } else {
            return false;
        }
    }
}
