/*
 * A closeable audio stream that reports its AudioFormat and reads sample data into ByteBuffers.
 */
package game.entity;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

public interface AudioSource extends Closeable
{
    AudioFormat getFormat();

    ByteBuffer readBuffer(int sizeRead) throws IOException;
}
