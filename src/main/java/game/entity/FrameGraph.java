/*
 * Records per-frame timings in 512-slot ring arrays and draws them as a stacked line graph over
 * the screen. Each Stopwatch adds up time between start and stop while the graph is active. Once
 * per call, tick stores the frame's elapsed time and every stopwatch total into the current slot,
 * then resets the stopwatches. renderOverlay reads those arrays and draws one vertical line per
 * slot, plus two reference lines and a speed label. Its own drawing time is saved so the next tick
 * can subtract it. renderOverlay does nothing until tick has loaded the settings.
 */
package game.entity;

import org.lwjgl.opengl.GL11;

public class FrameGraph {
	/**
	 * Set by tick; while false, Stopwatch start and stop calls are ignored.
	 */
	public static boolean active = false;
	public static Stopwatch tickTimer = new Stopwatch();
	public static Stopwatch renderTimer = new Stopwatch();
	public static Stopwatch swapTimer = new Stopwatch();
	public static Stopwatch updateTimer = new Stopwatch();
	public static Stopwatch inputTimer = new Stopwatch();
	public static Stopwatch worldTimer = new Stopwatch();
	public static Stopwatch gpuTimer = new Stopwatch();
	private static Minecraft game;
	private static GameSettings settings;
	private static Framebuffer framebuffer;
	/**
	 * -1 means no baseline yet, so the first tick after enabling only takes a timestamp.
	 */
	private static long lastFrameTime;
	private static long drawNanos;
	private static long[] frameDeltas;
	private static long[] tickTimes;
	private static long[] renderTimes;
	private static long[] swapTimes;
	private static long[] updateTimes;
	private static long[] inputTimes;
	private static long[] worldTimes;
	private static long[] gpuTimes;
	private static boolean[] frameFlags;
	/**
	 * Grows without wrapping and is masked with length - 1, which picks a slot correctly only
	 * because 512 is a power of two.
	 */
	private static int frameIndex;

	/**
	 * Draws a vertical line from baseY upward at 200,000 ns per pixel. For example, 16,666,666 ns
	 * gives 83 pixels. Lines under 3 pixels (below 0.6 ms) are skipped and return 0, so the stack
	 * above them does not shift.
	 */
	private static long drawBar(int x, long nanos, int r, int g, int b, float baseY, BufferBuilder buffer) {
		long barHeight = nanos / 200000L;

		if (barHeight < 3L) {
			return 0L;
		} else {
			buffer.vertex((float) x + 0.5F, baseY - barHeight + 0.5F, 0.0D).createColorInt(r, g, b, 255).endVertex();
			buffer.vertex((float) x + 0.5F, baseY + 0.5F, 0.0D).createColorInt(r, g, b, 255).endVertex();
			return barHeight;
		}
	}

	/**
	 * Horizontal line across the graph at the height drawBar would give referenceValue.
	 */
	private static long drawHorizontalLine(int x0, int x1, long referenceValue, int r, int g, int b, float baseY, BufferBuilder buffer) {
		long barHeight = referenceValue / 200000L;

		if (barHeight < 3L) {
			return 0L;
		} else {
			buffer.vertex((float) x0 + 0.5F, baseY - barHeight + 0.5F, 0.0D).createColorInt(r, g, b, 255).endVertex();
			buffer.vertex((float) x1 + 0.5F, baseY - barHeight + 0.5F, 0.0D).createColorInt(r, g, b, 255).endVertex();
			return barHeight;
		}
	}

	public static boolean isActive() {
		return active;
	}

	public static void renderOverlay(MatrixStack matrices, int guiScale) {
		if (settings != null && (settings.debugProfiler || settings.debugFrameGraph)) {
			long nanoTime = System.nanoTime();
			GlState.enableCap(256);
			GlState.matrixMode(5889);
			GlState.pushMatrix();
			GlState.loadIdentity();
			int width = game.getWindow().getFramebufferWidth();
			int height = game.getWindow().getFramebufferHeight();
			GlState.disableDepthTest();
			GlState.disableCull();
			GlState.ortho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
			GlState.matrixMode(5888);
			GlState.pushMatrix();
			GlState.loadIdentity();
			GlState.disableCull();
			GlState.translate(0.0F, 0.0F, -2000.0F);
			GL11.glLineWidth(1.0F);
			GlState.resetTextures();
			Tessellator tessellator = Tessellator.getInstance();
			BufferBuilder buffer = tessellator.getBuilder();
			buffer.begin(1, CurveConstants.POSITION_COLOR);

			for (int i = 0; i < frameDeltas.length; ++i) {
				// The slot just written gets shade 100*511/512+155 = 254 and the oldest slot 155,
				// so newer frames are brighter.
				int shade = 100 * ((i - frameIndex) & frameDeltas.length - 1) / frameDeltas.length + 155;
				float baseY = height;
				long unusedNanos = 0L;

				// Frames recorded while sampling show only their total. Otherwise the total is
				// drawn from the baseline as a backdrop, gpu also starts at the baseline, and each
				// later part starts where the previous one ended.
				if (frameFlags[i]) {
					drawBar(i, frameDeltas[i], shade, shade / 2, 0, baseY, buffer);
				} else {
					long barHeight = drawBar(i, frameDeltas[i], shade, shade, shade, baseY, buffer);
					barHeight = drawBar(i, gpuTimes[i], shade / 2, shade / 2, shade / 2, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, worldTimes[i], 0, shade, 0, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, inputTimes[i], shade, shade, 0, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, updateTimes[i], shade, 0, 0, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, swapTimes[i], shade, 0, shade, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, renderTimes[i], 0, 0, shade, baseY, buffer);
					baseY -= (float) barHeight;
					barHeight = drawBar(i, tickTimes[i], 0, shade, shade, baseY, buffer);
					baseY -= (float) barHeight;
				}
			}

			// 33,333,333 ns and 16,666,666 ns sit 166 and 83 pixels above the bottom edge.
			drawHorizontalLine(0, frameDeltas.length, 33333333L, 196, 196, 196, height, buffer);
			drawHorizontalLine(0, frameDeltas.length, 16666666L, 196, 196, 196, height, buffer);
			tessellator.draw();
			GlState.colorMaterialState();
			int labelY30 = height - 80;
			int labelY60 = height - 160;
			String label30 = Config.isEnabled() ? "33" : "30";
			String label60 = Config.isEnabled() ? "17" : "60";
			((TextRenderer) game.services[15]).drawStringNoShadow(matrices, label30, 2.0F, labelY60 + 1, -8947849);
			((TextRenderer) game.services[15]).drawStringNoShadow(matrices, label30, 1.0F, labelY60, -3881788);
			((TextRenderer) game.services[15]).drawStringNoShadow(matrices, label60, 2.0F, labelY30 + 1, -8947849);
			((TextRenderer) game.services[15]).drawStringNoShadow(matrices, label60, 1.0F, labelY30, -3881788);
			GlState.matrixMode(5889);
			GlState.popMatrix();
			GlState.matrixMode(5888);
			GlState.popMatrix();
			GlState.colorMaterialState();
			// fade is 1 right after Performance's last update and reaches 0 one second later,
			// moving the color from (255,155,20) to (170,100,10).
			float fade = Config.clamp(1.0F - (float) ((System.currentTimeMillis() - Performance.getLastUpdateTime()) / 1000.0D), 0.0F, 1.0F);
			int r = (int) (170.0F + 85.0F * fade);
			int g = (int) (100.0F + 55.0F * fade);
			int b = (int) (10.0F + 10.0F * fade);
			int speedColor = (r << 16) + (g << 8) + b;
			// Divides the graph's 512-pixel width by guiScale so the label sits just right of the
			// graph in GUI units.
			int xPos = 512 / guiScale + 2;
			int yPos = height / guiScale - 8;
			GameHud hud = (GameHud) game.services[4];
			GameHud.fill(matrices, xPos - 1, yPos - 1, xPos + 50, yPos + 10, -1605349296);
			((TextRenderer) game.services[15]).drawStringNoShadow(matrices, " " + Performance.getSpeed() + " MB/s", xPos, yPos, speedColor);
			long elapsed = System.nanoTime() - nanoTime;
			drawNanos = elapsed;
		}
	}

	/**
	 * Caches the game, settings and framebuffer on the first call. Recording happens only while
	 * frameGraphEnabled and one of the two debug flags are set.
	 */
	public static void tick() {
		if (game == null) {
			game = Minecraft.getInstance();
			settings = (GameSettings) game.services[67];
			framebuffer = game.getFramebuffer();
		}

		if (settings.frameGraphEnabled && (settings.debugProfiler || settings.debugFrameGraph)) {
			active = true;
			long nanoTime = System.nanoTime();

			if (lastFrameTime == -1L) {
				lastFrameTime = nanoTime;
			} else {
				int index = frameIndex++ & frameDeltas.length - 1;
				boolean sampling = Performance.isSampling();
				// Excludes the previous overlay draw so the graph does not measure itself.
				long frameTime = nanoTime - lastFrameTime - drawNanos;
				frameDeltas[index] = frameTime;
				tickTimes[index] = tickTimer.totalNanos;
				renderTimes[index] = renderTimer.totalNanos;
				swapTimes[index] = swapTimer.totalNanos;
				updateTimes[index] = updateTimer.totalNanos;
				inputTimes[index] = inputTimer.totalNanos;
				worldTimes[index] = worldTimer.totalNanos;
				gpuTimes[index] = gpuTimer.totalNanos;
				frameFlags[index] = sampling;
				tickTimer.reset();
				renderTimer.reset();
				swapTimer.reset();
				updateTimer.reset();
				inputTimer.reset();
				worldTimer.reset();
				gpuTimer.reset();
				// Taken after the resets so this bookkeeping is not counted in the next frame.
				lastFrameTime = System.nanoTime();
			}
		} else {
			active = false;
			// Forces a fresh baseline on re-enable, so the time spent off is never stored as a
			// frame.
			lastFrameTime = -1L;
		}
	}

	/**
	 * A startNanos of 0 means not running, so a second start is ignored and a stop without a start
	 * adds nothing. Several start/stop pairs within one frame add up in totalNanos.
	 */
	public static class Stopwatch {
		public long startNanos = 0L;
		public long totalNanos = 0L;

		void reset() {
			this.totalNanos = 0L;
			this.startNanos = 0L;
		}

		public void start() {
			if (isActive() && this.startNanos == 0L) {
				this.startNanos = System.nanoTime();
			}
		}

		public void stop() {
			if (isActive() && this.startNanos != 0L) {
				long nanoTime = System.nanoTime();
				this.totalNanos += nanoTime - this.startNanos;
				this.startNanos = 0L;
			}
		}
	}

	static {
		// One slot per pixel column of the graph.
		frameDeltas = new long[512];
		tickTimes = new long[512];
		renderTimes = new long[512];
		swapTimes = new long[512];
		updateTimes = new long[512];
		inputTimes = new long[512];
		worldTimes = new long[512];
		gpuTimes = new long[512];
		frameFlags = new boolean[512];
		frameIndex = 0;
		lastFrameTime = -1L;
		drawNanos = 0L;
	}
}
