/*
 * Keeps an in-memory sound's sample buffer and its audio format; close drops the buffer while the
 * format stays readable.
 */
package game.entity;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/**
 * A sound loaded whole into memory: its samples and their format, until it is closed.
 */
public class LoadedModel {
    private ByteBuffer data;
    private final AudioFormat format;

    public LoadedModel(ByteBuffer data, AudioFormat format) {
        this.data = data;
        this.format = format;
    }

    /** The samples; null once closed. */
    public ByteBuffer getData() {
        return this.data;
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    public void close() {
        // Only the reference is cleared; getData returns null from now on, so callers must check
        // it.
        this.data = null;
    }
}
