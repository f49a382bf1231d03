/*
 * Holds an immutable, empty list of extra buffer keys, so iterating it adds nothing.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The drawing keys that get their own buffer after the built-in ones. No file names any, so the
 * list is empty.
 */
public class ExtraKeys {
    public static final List<BufferKeys> KEYS = ImmutableList.of();
}
