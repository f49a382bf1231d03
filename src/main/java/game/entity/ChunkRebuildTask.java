/*
 * Runs an image through QuadUtils.convert and remembers whether the result differs from the input.
 * finish later reports the stored location and that flag to the listener once.
 */
package game.entity;

public class ChunkRebuildTask implements Runnable {

	private AbstractClientPlayer listener;
	private ResourceLocation changed;
	private boolean cancelled;

	@Override
	public void run() {
	}

	public boolean isChanged() {
		return cancelled;
	}

	public NativeImage transformAndTrack(NativeImage image) {
		NativeImage converted = QuadUtils.convert(image);
		cancelled = QuadUtils.isDifferent(image, converted);
		return converted;
	}

	public void clearListener() {
		listener = null;
	}

	public ChunkRebuildTask(AbstractClientPlayer listener, ResourceLocation changed) {
		this.listener = listener;
		this.changed = changed;
	}

	public void finish() {
		if (listener != null) {
			listener.updateLocation(changed);
			listener.updateChanged(cancelled);
		}

		// Dropping the listener here makes any later finish call report nothing.
		clearListener();
	}
}
