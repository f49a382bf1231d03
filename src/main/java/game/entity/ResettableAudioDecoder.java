package game.entity;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/**
 * An audio source that resets after completion.
 */
public class ResettableAudioDecoder implements AudioSource {
	/**
	 * Loops its source: when the decoder runs dry, it rewinds the shared buffer and builds a new
	 * decoder.
	 */
	private final ResettableAudioDecoder.DecoderFactory factory;
	private AudioSource decoder;
	private final BufferedInputStream buffer;

	/**
	 * Closes the buffer and the decoder.
	 *
	 * @throws IOException if could not be closed
	 */
	@Override
	public void close() throws IOException {
		// The decoder is closed first; if that throws, the buffer stays open.
		this.decoder.close();
		this.buffer.close();
	}

	/**
	 * Constructs a decoder over a marked, buffered stream.
	 *
	 * @param factory the factory to construct a decoder with
	 * @param stream the stream to be buffered with
	 * @throws IOException if the decoder could not be created
	 */
	public ResettableAudioDecoder(ResettableAudioDecoder.DecoderFactory factory, InputStream stream) throws IOException {
		this.factory = factory;
		this.buffer = new BufferedInputStream(stream);
		// Marks the start with no read limit, so reset() can always rewind to the beginning. The
		// buffer grows to hold everything read since the mark.
		this.buffer.mark(Integer.MAX_VALUE);
		// Wrapped so that a decoder's close() leaves the shared buffer open for the next decoder.
		this.decoder = factory.create(new ResettableAudioDecoder.NonClosingInputStream(this.buffer));
	}

	/**
	 * Overrides in order to reset the audio source once it has been completed through.
	 *
	 * @param size the size of the buffer to read from
	 * @return the byte buffer
	 * @throws IOException if could not be read from
	 */
	@Override
	public ByteBuffer readBuffer(int size) throws IOException {
		ByteBuffer byteBuffer = this.decoder.readBuffer(size);
		// An empty result marks the end of the stream. A fresh decoder is built over the rewound
		// buffer and the read is retried once.
		if (!byteBuffer.hasRemaining()) {
			this.decoder.close();
			this.buffer.reset();
			this.decoder = this.factory.create(new ResettableAudioDecoder.NonClosingInputStream(this.buffer));
			byteBuffer = this.decoder.readBuffer(size);
		}
		return byteBuffer;
	}

	/**
	 * Overrides in order to return the format of the decoder instead of self.
	 *
	 * @return {@inheritDoc}
	 */
	@Override
	public AudioFormat getFormat() {
		// Delegates to the current decoder, which is replaced on every loop.
		return this.decoder.getFormat();
	}

	/**
	 * A factory that creates a decoder.
	 */
	@FunctionalInterface
	public interface DecoderFactory {
		/**
		 * Creates a decoder.
		 *
		 * @param stream the input to create the decoder from
		 * @return a created decoder
		 * @throws IOException if could not be created
		 */
		AudioSource create(InputStream stream) throws IOException;
	}

	/**
	 * An input stream that does not close.
	 */
	static class NonClosingInputStream extends FilterInputStream {
		/**
		 * Does nothing in order to avoid closing the stream from a decoder.
		 */
		@Override
		public void close() {
		}

		/**
		 * @param input the input to be wrapped into a filter stream
		 */
		NonClosingInputStream(InputStream input) {
			super(input);
		}
	}
}
