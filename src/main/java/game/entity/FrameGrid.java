/*
 * Describes how an image is cut into animation frames. It holds an optional fixed frame width and
 * height, where -1 means unset, a list of timed frame entries, a default time and a looping flag.
 * getValidatedSize takes the frame size from the set dimensions or from the image, then rejects
 * images whose sides are not whole multiples of it. resolveFrame returns an entry's duration, or
 * the default time when the entry is infinite.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;

public class FrameGrid {
    private final int frameHeight;
    private final int frameWidth;
    public static final FrameGridSerializer DEFAULT = new FrameGridSerializer();
    private final int defaultFrame;
    private final boolean looping;
    private final List<TimedValue> frames;
    /**
     * EMPTY skips the multiple check and treats the whole image as one frame.
     */
    public static final FrameGrid EMPTY = new FrameGrid(Lists.newArrayList(), -1, -1, 1, false) {
        @Override
        public Pair<Integer, Integer> getValidatedSize(int imageWidth, int imageHeight) {
            return Pair.of(imageWidth, imageHeight);
        }
    };

    public int getFrameId(int index) {
        return this.frames.get(index).getValue();
    }

    public int resolveFrame(int index) {
        TimedValue frame = this.getFrame(index);
        // Infinite entries take defaultFrame in place of their own duration.
        return frame.isInfinite() ? this.defaultFrame : frame.getDuration();
    }

    public int resolveWidth(int fallback) {
        return this.frameWidth == -1 ? fallback : this.frameWidth;
    }

    private static boolean isMultiple(int value, int divisor) {
        // Integer division truncates, so only exact multiples pass: 48/16*16 = 48 passes, while
        // 50/16*16 = 48 fails. A zero divisor throws ArithmeticException.
        return value / divisor * divisor == value;
    }

    public int getDefaultFrame() {
        return this.defaultFrame;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public int resolveHeight(int fallback) {
        return this.frameHeight == -1 ? fallback : this.frameHeight;
    }

    public Set<Integer> getFrameIds() {
        // Repeated frame ids collapse, so the set can be smaller than getFrameCount().
        Set<Integer> set = Sets.newHashSet();

        for(TimedValue frame : this.frames) {
            set.add(frame.getValue());
        }

        return set;
    }

    public FrameGrid(List<TimedValue> frames, int frameWidth, int frameHeight, int defaultFrame, boolean looping) {
        this.frames = frames;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultFrame = defaultFrame;
        this.looping = looping;
    }

    private TimedValue getFrame(int index) {
        return this.frames.get(index);
    }

    public int getFrameCount() {
        return this.frames.size();
    }

    // Unset dimensions fall back to the image size; with neither set, frames are square.
    private Pair<Integer, Integer> computeFrameSize(int imageWidth, int imageHeight) {
        if (this.frameWidth != -1) {
            return this.frameHeight != -1 ? Pair.of(this.frameWidth, this.frameHeight) : Pair.of(this.frameWidth, imageHeight);
        } else if (this.frameHeight != -1) {
            return Pair.of(imageWidth, this.frameHeight);
        } else {
            // A 16x64 image with no sizes set gets 16x16 frames, a vertical strip of four.
            int i = Math.min(imageWidth, imageHeight);
            return Pair.of(i, i);
        }
    }

    public Pair<Integer, Integer> getValidatedSize(int imageWidth, int imageHeight) {
        Pair<Integer, Integer> pair = this.computeFrameSize(imageWidth, imageHeight);
        int i = pair.getFirst();
        int j = pair.getSecond();
        // A fixed width of 20 on a 64-wide image fails because 64/20*20 = 60.
        if (!isMultiple(imageWidth, i) || !isMultiple(imageHeight, j)) {
            throw new IllegalArgumentException(String.format("Image size %s,%s is not multiply of frame size %s,%s", imageWidth, imageHeight, i, j));
        } else {
            return pair;
        }
    }
}
