/*
 * Collects vertices into one growable native byte buffer, as a series of batches each opened by
 * begin and closed by end. Vertex data is written at absolute offsets from writeOffset, and each
 * end records a DrawState and moves finishedBytes past that batch. nextBuffer later hands the
 * batches back in order, and for mode 7 it expands each quad into six vertices. When tracking is
 * on, a FloatMapper per quad is kept in an array indexed by quad number, and sortQuads, build and
 * restoreState keep it in step with the vertex bytes. Calls must follow begin, vertices, end, then
 * nextBuffer for each batch.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Floats;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.ints.IntArrays;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.BitSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BufferBuilder extends AbstractVertexConsumer implements VertexConsumer {
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Vertices written so far in the open batch; end sets it back to zero.
	 */
	private int vertexCount;
	private VertexFormatElement currentElement;
	/**
	 * Index into the format's elements; initialize demands it has wrapped back to 0.
	 */
	private int elementIndex;
	private final List<DrawState> drawStates = Lists.newArrayList();
	/**
	 * Read cursor into drawStates, advanced by nextBuffer.
	 */
	private int drawStateIndex = 0;
	private int drawMode;
	private boolean sortEnabled;
	private ByteBuffer byteBuffer;
	/**
	 * The int and float views share byteBuffer's memory and must be rebuilt whenever byteBuffer is
	 * replaced.
	 */
	private IntBuffer intBuffer;
	private FloatBuffer floatBuffer;
	/**
	 * Destination for reorderQuads, kept at twice byteBuffer's capacity because six vertices are
	 * emitted per four.
	 */
	private ByteBuffer sortBuffer;
	/**
	 * Byte offsets: readOffset is how far nextBuffer has consumed, writeOffset is the start of the
	 * vertex being written, finishedBytes is the end of the last ended batch.
	 */
	private int readOffset = 0;
	private int writeOffset = 0;
	private int finishedBytes = 0;
	private BufferKeys bufferConsumer;
	private boolean building;
	private VertexFormat format;
	private FloatBuffer sortScratch;
	private boolean quadMode;
	private boolean hasUv;
	/**
	 * One mapper per quad, at index vertexCount / 4; null when tracking is off. spareQuads keeps a
	 * released array for reuse.
	 */
	private FloatMapper[] quads = null;
	private FloatMapper[] spareQuads = null;
	private FloatMapper currentQuad = null;
	private BatchBuilder quadSorter = new BatchBuilder();
	public TraversalState consumer;
	private KeyFrame[] auxBuffers;
	public BufferDebugger debugger;
	public BitSet dirtyQuads = null;
	/**
	 * Reused as dirtyQuads whenever dirty tracking is turned on in begin.
	 */
	public BitSet spareDirtyBits = new BitSet();
	private BufferSupplier.SingleBufferSupplier renderState;
	private Vector3f position = new Vector3f();
	private float[] rgbaScratch = new float[4];
	private int[] intScratch = new int[4];
	private Vector3f scratchVector = new Vector3f();

	public BufferBuilder(int capacity) {
		// Capacity is counted in four-byte units, so 256 gives a 1024-byte buffer.
		byteBuffer = BufferUtil.allocate(capacity * 4);
		intBuffer = byteBuffer.asIntBuffer();
		floatBuffer = byteBuffer.asFloatBuffer();
		BufferDebugger.register(this);
	}

	private void setFormat(VertexFormat format) {
		if (this.format != format) {
			this.format = format;
			// Only the BLOCK format enables the fixed-layout fast path in emitQuadVertex. Both
			// flags always get the same value.
			boolean quad = format == VertexFormats.BLOCK;
			this.quadMode = quad;
			this.hasUv = quad;
		}
	}

	private void ensureCapacity(int i) {
		// Growth is by a multiple of 2 MiB added to the old capacity. The old contents from
		// position 0 to the limit are copied over.
		if (writeOffset + i > byteBuffer.capacity()) {
			int j = byteBuffer.capacity();
			int k = j + alignToGrowth(i);
			LOGGER.debug("Needed to grow BufferBuilder buffer: Old size {} bytes, new size {} bytes.", j, k);
			ByteBuffer bytebuffer = BufferUtil.allocate(k);
			byteBuffer.position(0);
			bytebuffer.put(byteBuffer);
			bytebuffer.rewind();
			byteBuffer = bytebuffer;
			intBuffer = byteBuffer.asIntBuffer();
			floatBuffer = byteBuffer.asFloatBuffer();
			if (quads != null) {
				FloatMapper[] oldQuads = quads;
				// The quad array is resized to the new vertex capacity. The spare array is dropped
				// because it was sized for the old buffer.
				quads = new FloatMapper[getVertexCapacity()];
				System.arraycopy(oldQuads, 0, quads, 0, Math.min(oldQuads.length, quads.length));
				spareQuads = null;
			}
		}
	}

	/**
	 * Rounds i up to a multiple of 2,097,152. For example, i = 100 gives 2,097,152, i = 3,000,000
	 * gives 4,194,304, and i = 0 gives one full step.
	 */
	private static int alignToGrowth(int i) {
		int amount = 1024 * 1024 * 2;
		if (i == 0) {
			return amount;
		} else {
			if (i < 0) {
				amount *= -1;
			}
			int factor = i % amount;
			return factor == 0 ? i : i + amount - factor;
		}
	}

	/**
	 * Selects slot i of the float buffer, treating getVertexCount() as floats per vertex so that a
	 * slot is four vertices. finishedBytes / 4 turns the batch start into a float index.
	 */
	private void seekVertex(FloatBuffer buffer, int i) {
		int vertexSize = format.getVertexCount() * 4;
		buffer.limit(finishedBytes / 4 + (i + 1) * vertexSize);
		buffer.position(finishedBytes / 4 + i * vertexSize);
	}

	/**
	 * Reorders the open batch's quads, farthest from (f, f1, f2) first. Distance is measured to
	 * each quad's centroid, then the permutation is applied in place one cycle at a time.
	 */
	public void sortQuads(float f, float f1, float f2) {
		byteBuffer.clear();
		FloatBuffer main = byteBuffer.asFloatBuffer();
		// A second view over the same memory. FloatBuffer.put throws if the source is the buffer
		// itself, so slot-to-slot copies read through this slice.
		FloatBuffer second = main.slice();
		int quadCount = vertexCount / 4;
		float[] distances = new float[quadCount];

		for (int i = 0; i < quadCount; ++i) {
			distances[i] = distanceSquared(main, f, f1, f2, format.getVertexCount(), finishedBytes / 4 + i * format.getVertexSize());
		}

		int[] ints = new int[quadCount];

		for (int j = 0; j < ints.length; ++j) {
			ints[j] = j;
		}

		// Comparing j against i sorts in descending distance, so farthest quads come first.
		IntArrays.mergeSort(ints, (i, j) -> {
			return Floats.compare(distances[j], distances[i]);
		});
		BitSet bitset = new BitSet();
		FloatBuffer floatbuffer = ensureScratch(format.getVertexCount() * 4);

		// Slot k must end up holding old quad ints[k]. Example ints = [2,0,1]: slot 2 is saved,
		// slot 2 gets slot 1, slot 1 gets slot 0, and slot 0 gets the saved copy. The BitSet skips
		// slots already placed by an earlier cycle.
		for (int k = bitset.nextClearBit(0); k < ints.length; k = bitset.nextClearBit(k + 1)) {
			int l = ints[k];
			if (l != k) {
				seekVertex(main, l);
				floatbuffer.clear();
				floatbuffer.put(main);
				int i1 = l;

				for (int j1 = ints[l]; i1 != k; j1 = ints[j1]) {
					seekVertex(main, j1);
					second.clear();
					second.position(main.position());
					second.limit(main.limit());
					seekVertex(main, i1);
					main.put(second);
					bitset.set(i1);
					i1 = j1;
				}

				seekVertex(main, k);
				floatbuffer.flip();
				main.put(floatbuffer);
			}

			bitset.set(k);
		}

		// The same permutation is applied to the mappers so that quads[i] still describes the quad
		// now in slot i.
		if (quads != null) {
			FloatMapper[] sorted = new FloatMapper[vertexCount / 4];
			int floatsPerVertex = format.getVertexSize() / 4 * 4;
			for (int idx = 0; idx < ints.length; idx++) {
				int srcIdx = ints[idx];
				sorted[idx] = quads[srcIdx];
			}
			System.arraycopy(sorted, 0, quads, 0, sorted.length);
		}
	}

	/**
	 * Reallocated only when too small, so the scratch buffer grows but never shrinks.
	 */
	private FloatBuffer ensureScratch(int i) {
		if (sortScratch == null || sortScratch.capacity() < i) {
			sortScratch = BufferUtil.createFloatBuffer(i);
		}

		return sortScratch;
	}

	/**
	 * Replaces the open batch with a snapshot from build. The bytes go at finishedBytes, and
	 * vertexCount is derived from the size: 3584 bytes at 28 bytes per vertex gives 128 vertices.
	 */
	public void restoreState(SortState state) {
		// clear sets position 0 and limit to capacity so that put copies the whole snapshot.
		state.buffer.clear();
		int capacity = state.buffer.capacity();
		ensureCapacity(capacity);
		byteBuffer.limit(byteBuffer.capacity());
		byteBuffer.position(finishedBytes);
		byteBuffer.put(state.buffer);
		byteBuffer.clear();
		VertexFormat stateFormat = state.format;
		setFormat(stateFormat);
		vertexCount = capacity / stateFormat.getVertexSize();
		writeOffset = finishedBytes + vertexCount * stateFormat.getVertexSize();

		if (state.quads != null) {
			if (quads == null) {
				// Reuses the live or spare array and allocates only when it is smaller than the
				// vertex capacity.
				quads = spareQuads;
			}
			if (quads == null || quads.length < getVertexCapacity()) {
				quads = new FloatMapper[getVertexCapacity()];
			}
			FloatMapper[] stateQuads = state.quads;
			System.arraycopy(stateQuads, 0, quads, 0, stateQuads.length);
		} else {
			if (quads != null) {
				spareQuads = quads;
			}
			quads = null;
		}
	}

	/**
	 * Resets offsets and the batch queue only; the buffer bytes and vertexCount are left as they
	 * are.
	 */
	public void clearState() {
		finishedBytes = 0;
		readOffset = 0;
		writeOffset = 0;
		drawStates.clear();
		drawStateIndex = 0;
		currentQuad = null;
	}

	public void begin(int drawMode, VertexFormat vertexFormat) {
		if (building) {
			throw new IllegalStateException("Already building!");
		} else {
			building = true;
			this.drawMode = drawMode;
			setFormat(vertexFormat);
			currentElement = vertexFormat.getElements().get(0);
			elementIndex = 0;
			// Only position and limit are reset. The writes use absolute offsets, so nothing is
			// erased.
			byteBuffer.clear();
			if (Config.isDebugEnabled()) {
				BufferDebugger.attach(this);
			}
			if (Config.shouldPreBuild()) {
				ensureQuadArray();
			}
			if (RenderFlags.isDirtyTracking()) {
				if (dirtyQuads == null) {
					dirtyQuads = spareDirtyBits;
				}
				dirtyQuads.clear();
			} else if (dirtyQuads != null) {
				dirtyQuads = null;
			}
		}
	}

	public void setRenderState(BufferSupplier.SingleBufferSupplier state) {
		renderState = state;
	}

	@Override
	public BufferSupplier.SingleBufferSupplier getTransformType() {
		return renderState;
	}

	public void end() {
		if (!building) {
			throw new IllegalStateException("Not building!");
		} else {
			building = false;
			// The batch result is computed before the quad array is released, since it receives
			// that array.
			BatchResult result = quadSorter.build(vertexCount, bufferConsumer, quads);
			drawStates.add(new DrawState(format, vertexCount, drawMode, result));
			bufferConsumer = null;
			// Sorting has to be re-enabled for every batch through attachConsumer or
			// setHasOverlay.
			sortEnabled = false;
			if (quads != null) {
				spareQuads = quads;
			}
			quads = null;
			currentQuad = null;
			finishedBytes += vertexCount * format.getVertexSize();
			vertexCount = 0;
			currentElement = null;
			elementIndex = 0;
		}
	}

	public boolean isBuilding() {
		return building;
	}

	/**
	 * Returns the next ended batch as a slice of byteBuffer. The slice shares memory, so it stays
	 * valid only until later writes reach those bytes.
	 */
	public Pair<DrawState, ByteBuffer> nextBuffer() {
		DrawState drawState = drawStates.get(drawStateIndex++);
		byteBuffer.position(readOffset);
		readOffset += drawState.getVertexCount() * drawState.getFormat().getVertexSize();
		byteBuffer.limit(readOffset);
		// Offsets go back to zero once every batch is read and nothing is open. The position and
		// limit already set are kept, so the slice below is still correct.
		if (drawStateIndex == drawStates.size() && vertexCount == 0) {
			reset();
		}

		ByteBuffer source = byteBuffer.slice();
		// slice() resets byte order to big-endian, so the native order is copied across.
		source.order(byteBuffer.order());
		byteBuffer.clear();
		if (drawState.mode == 7 && Config.shouldSortQuads()) {
			if (sortBuffer == null) {
				sortBuffer = BufferUtil.allocate(byteBuffer.capacity() * 2);
			}
			if (sortBuffer.capacity() < byteBuffer.capacity() * 2) {
				sortBuffer = BufferUtil.allocate(byteBuffer.capacity() * 2);
			}
			VertexFormat format = drawState.getFormat();
			int vertexCount = drawState.getVertexCount();
			reorderQuads(source, format, vertexCount, sortBuffer);
			// Eight quad vertices become twelve, returned as mode 4 in the shared sortBuffer,
			// which the next such call overwrites.
			int count = vertexCount * 6 / 4;
			return Pair.of(new DrawState(format, count, 4), sortBuffer);
		} else {
			return Pair.of(drawState, source);
		}
	}

	public void reset() {
		if (finishedBytes != readOffset) {
			LOGGER.warn("Bytes mismatch " + finishedBytes + " " + readOffset);
		}

		clearState();
	}

	/**
	 * For each quad v0..v3, writes v0 v1 v2, then v0, then v2 v3: two triangles sharing the v0–v2
	 * edge. The source is restored to its original limit and rewound afterwards.
	 */
	private static void reorderQuads(ByteBuffer source, VertexFormat vertexFormat, int vertexCount, ByteBuffer dest) {
		int stride = vertexFormat.getVertexSize();
		int initialLimit = source.limit();
		source.rewind();
		dest.clear();
		for (int i = 0; i < vertexCount; i += 4) {
			source.limit((i + 3) * stride);
			source.position(i * stride);
			dest.put(source);
			source.limit((i + 1) * stride);
			source.position(i * stride);
			dest.put(source);
			source.limit((i + 2 + 2) * stride);
			source.position((i + 2) * stride);
			dest.put(source);
		}

		source.limit(initialLimit);
		source.rewind();
		dest.flip();
	}

	private int getVertexCapacity() {
		return byteBuffer.capacity() / format.getVertexSize();
	}

	@Override
	public void emitQuadVertex(float x, float y, float z, float r, float g, float b, float a, float u, float v,
			int overlay, int light, float normalX, float normalY, float normalZ) {
		// locked is inherited; vertices are refused while it is set.
		if (locked) {
			throw new IllegalStateException();
		}

		if (quadMode) {
			// Fixed layout: position at bytes 0–11, colour bytes at 12–15 (each channel times 255,
			// truncated, so 0.5 gives 127), then UV at 16–23.
			putFloat(0, x);
			putFloat(4, y);
			putFloat(8, z);
			putByte(12, (byte) ((int) (r * 255.0F)));
			putByte(13, (byte) ((int) (g * 255.0F)));
			putByte(14, (byte) ((int) (b * 255.0F)));
			putByte(15, (byte) ((int) (a * 255.0F)));
			putFloat(16, u);
			putFloat(20, v);
			int i = 24;
			// hasUv always equals quadMode, so this branch always runs here. Light then lands at
			// byte 28 and the normals at 32–34.
			if (hasUv) {
				int texFace = overlay;
				putShort(24, (short) (texFace & 65535));
				putShort(26, (short) (texFace >> 16 & 65535));
				i += 4;
			}

			putShort(i + 0, (short) (light & 65535));
			putShort(i + 2, (short) (light >> 16 & 65535));
			putByte(i + 4, VertexConsumer.floatToByte(normalX));
			putByte(i + 5, VertexConsumer.floatToByte(normalY));
			putByte(i + 6, VertexConsumer.floatToByte(normalZ));
			// The whole vertex is written directly, so the cursor moves by the full vertex size
			// instead of element by element.
			writeOffset += format.getVertexSize();
			initialize();
		} else {
			super.emitQuadVertex(x, y, z, r, g, b, a, u, v, overlay, light, normalX, normalY, normalZ);
		}
	}

	public void putTextVertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
			int lightU, int lightV) {
		this.textVertex(x, y, z, red, green, blue, alpha, u, v, lightU, lightV);
	}

	public void textVertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
			int lightU, int lightV) {
		// Only the vertex size is compared with TEXT, not the element layout.
		if (format.getVertexSize() != VertexFormats.TEXT.getVertexSize()) {
			throw new IllegalStateException("Invalid text vertex format: " + format);
		}

		putFloat(0, x);
		putFloat(4, y);
		putFloat(8, z);
		// The int channels are cast to byte, keeping only their low eight bits.
		putByte(12, (byte) red);
		putByte(13, (byte) green);
		putByte(14, (byte) blue);
		putByte(15, (byte) alpha);
		putFloat(16, u);
		putFloat(20, v);
		putShort(24, (short) lightU);
		putShort(26, (short) lightV);
		writeOffset += format.getVertexSize();
		initialize();
	}

	public VertexFormat getFormat() {
		return format;
	}

	public int getDrawMode() {
		return drawMode;
	}

	public void attachConsumer(BufferKeys g) {
		bufferConsumer = g;
		sortEnabled = true;
	}

	public int getFinishedBytes() {
		return finishedBytes;
	}

	public int getFinishedVertexCount() {
		// Returns the finished byte count divided by four.
		return finishedBytes / 4;
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public int getSizeInBytes() {
		return vertexCount * format.getVertexSize();
	}

	@Override
	public void putByte(int i, byte b0) {
		// Absolute write that leaves the buffer position alone. Room is assured by advanceVertex
		// after each vertex.
		byteBuffer.put(writeOffset + i, b0);
	}

	@Override
	public void putShort(int i, short short1) {
		byteBuffer.putShort(writeOffset + i, short1);
	}

	@Override
	public void putFloat(int i, float f) {
		byteBuffer.putFloat(writeOffset + i, f);
	}

	@Override
	public void nextElement() {
		ImmutableList<VertexFormatElement> list = format.getElements();
		// The modulo wraps to element 0 after the last one, which is what initialize checks for.
		elementIndex = (elementIndex + 1) % list.size();
		writeOffset += currentElement.getByteSize();
		VertexFormatElement element = list.get(elementIndex);
		currentElement = element;
		
		if (currentElement.getUsage() == VertexFormatElement.Usage.PADDING) {
			// Padding elements are skipped recursively, and their bytes are still added to
			// writeOffset.
			nextElement();
		}

		if (locked && currentElement.getUsage() == VertexFormatElement.Usage.COLOR) {
			// Calls the interface default directly because this class's createColorInt throws
			// while locked.
			VertexConsumer.super.createColorInt(r, g, b, a);
		}
	}

	@Override
	public VertexFormatElement getBuilder() {
		// Null before begin and after end.
		if (currentElement == null) {
			throw new IllegalStateException("BufferBuilder not started");
		} else {
			return currentElement;
		}
	}

	@Override
	public Vector3f copyNormal(Vector3f vec) {
		// Returns the shared position vector, which the next copyNormal or createNormal call
		// overwrites.
		position.set(vec.getX(), vec.getY(), vec.getZ());
		return position;
	}

	@Override
	public Vector3f createNormal(float r, float g, float b) {
		position.set(r, g, b);
		return position;
	}

	/**
	 * Copies the bytes of buffer from its position to its limit into the open batch. vertexCount
	 * grows by limit / vertex size, so 280 bytes at 28 bytes per vertex adds 10. One extra vertex
	 * of room is reserved.
	 */
	public void appendBuffer(ByteBuffer buffer) {
		if (Config.isDebugEnabled()) {
			BufferDebugger.appendBuffer(this, buffer);
		}

		ensureCapacity(buffer.limit() + format.getVertexSize());
		byteBuffer.position(writeOffset);
		byteBuffer.put(buffer);
		vertexCount += buffer.limit() / format.getVertexSize();
		writeOffset += buffer.limit();

		if (Config.isDebugEnabled()) {
			BufferDebugger.finishAppend(this);
		}
	}

	/**
	 * Snapshots the open batch into a heap buffer, along with a copy of its quad mappers, for a
	 * later restoreState.
	 */
	public SortState build() {
		byteBuffer.limit(writeOffset);
		byteBuffer.position(finishedBytes);
		ByteBuffer source = ByteBuffer.allocate(vertexCount * format.getVertexSize());
		source.put(byteBuffer);
		byteBuffer.clear();
		FloatMapper[] mapping = copyQuads();
		return new SortState(source, format, mapping);
	}

	private FloatMapper[] copyQuads() {
		if (quads == null) {
			return null;
		}

		// Only the entries for complete quads are copied.
		int i = vertexCount / 4;
		FloatMapper[] mapping = new FloatMapper[i];
		System.arraycopy(quads, 0, mapping, 0, i);
		return mapping;
	}

	/**
	 * Reads the x, y, z floats of four vertices spaced i floats apart from float offset j. Returns
	 * the squared distance from their average to (f, f1, f2).
	 */
	private static float distanceSquared(FloatBuffer intBuf, float f, float f1, float f2, int i, int j) {
		float f3 = intBuf.get(j + i * 0 + 0);
		float f4 = intBuf.get(j + i * 0 + 1);
		float f5 = intBuf.get(j + i * 0 + 2);
		float f6 = intBuf.get(j + i * 1 + 0);
		float f7 = intBuf.get(j + i * 1 + 1);
		float f8 = intBuf.get(j + i * 1 + 2);
		float f9 = intBuf.get(j + i * 2 + 0);
		float f10 = intBuf.get(j + i * 2 + 1);
		float f11 = intBuf.get(j + i * 2 + 2);
		float f12 = intBuf.get(j + i * 3 + 0);
		float f13 = intBuf.get(j + i * 3 + 1);
		float f14 = intBuf.get(j + i * 3 + 2);
		float f15 = (f3 + f6 + f9 + f12) * 0.25F - f;
		float f16 = (f4 + f7 + f10 + f13) * 0.25F - f1;
		float f17 = (f5 + f8 + f11 + f14) * 0.25F - f2;
		return f15 * f15 + f16 * f16 + f17 * f17;
	}

	@Override
	public boolean usesCustomLighting() {
		return quads != null;
	}

	@Override
	public BufferKeys getParentRenderer() {
		return bufferConsumer;
	}

	@Override
	public TraversalState obtainPooled(BlockStateImpl state, BlockPos pos) {
		// Hands back the same pooled instance each time, so callers must not keep it across calls.
		if (consumer == null) {
			consumer = new TraversalState(state, pos);
			return consumer;
		} else {
			consumer.resetFor(state, pos);
			return consumer;
		}
	}

	@Override
	public void onBegin(FloatMapper k) {
		// Marks the mapper's index as dirty and records it in the slot of the quad being started:
		// 8 vertices written means slot 2.
		if (dirtyQuads != null && k != null && k.isIndexed() && k.getIndex() >= 0) {
			dirtyQuads.set(k.getIndex());
		}
		if (quads != null) {
			int i = vertexCount / 4;
			quads[i] = k;
		}
	}

	/**
	 * Turns on quad tracking mid-batch. Each guard returns early: not sorting, no consumer,
	 * already tracking, or not building.
	 */
	private void ensureQuadArray() {
		if (!sortEnabled) {
			return;//Don't track quads
		}
		if (bufferConsumer == null) {
			return;//No consumer, can't do either anyway
		}
		if (quads != null) {
			return;//already tracking
		}
		if (!building) {
			return;
		}
		// begin throws if building is still set, so this restart succeeds only if onAttach has
		// ended the batch. end clears bufferConsumer and sortEnabled, which is why both are saved
		// and restored.
		if (vertexCount > 0) {
			int oldMode = drawMode;
			VertexFormat oldFormat = format;
			BufferKeys consumer = bufferConsumer;
			boolean oldFlag = sortEnabled;
			bufferConsumer.onAttach(this, 0, 0, 0);
			begin(oldMode, oldFormat);
			bufferConsumer = consumer;
			sortEnabled = oldFlag;
		}
		quads = spareQuads;
		if (quads == null || quads.length < getVertexCapacity()) {
			quads = new FloatMapper[getVertexCapacity()];
		}
	}

	public KeyFrame[] getAuxBuffers() {
		return auxBuffers;
	}

	public IntBuffer getIntBuffer() {
		return intBuffer;
	}

	public FloatBuffer getFloatBuffer() {
		return floatBuffer;
	}

	public Vector3f getScratchVector() {
		return scratchVector;
	}

	public ByteBuffer getByteBuffer() {
		return byteBuffer;
	}

	@Override
	public void onAttach(BufferKeys bufferConsumer) {
		this.bufferConsumer = bufferConsumer;
	}

	@Override
	public void onPosition(float x, float y, float z) {
		scratchVector.set(x, y, z);
	}

	@Override
	public void onEnd(FloatMapper quad) {
		if (dirtyQuads != null && quad != null && quad.isIndexed() && quad.getIndex() >= 0) {
			dirtyQuads.set(quad.getIndex());
		}
		if (quads != null) {
			currentQuad = quad;
		}
	}

	@Override
	public void onBakedQuads(KeyFrame[] auxBuffers) {
		this.auxBuffers = auxBuffers;
	}

	@Override
	public void setHasOverlay(boolean flag) {
		sortEnabled = flag;
		if (Config.shouldPreBuild()) {
			ensureQuadArray();
		}
	}

	@Override
	public Buffer fromUv(float u, float v) {
		// Maps the UVs through the current mapper and records that mapper for the quad being
		// written.
		if (currentQuad != null && quads != null) {
			u = currentQuad.mapU(u);
			v = currentQuad.mapV(v);
			quads[vertexCount / 4] = currentQuad;
		}
		return VertexConsumer.super.fromUv(u, v);
	}

	// Makes room for the next vertex
	protected void advanceVertex() {
		// Run after each vertex so the next vertex's fixed-offset writes have room.
		ensureCapacity(format.getVertexSize());
	}

	@Override
	public int[] packColor(int a, int b, int g, int r) {
		// Returns a shared scratch array that the next call overwrites.
		intScratch[0] = a;
		intScratch[1] = b;
		intScratch[2] = g;
		intScratch[3] = r;
		return intScratch;
	}

	@Override
	public float[] packFloats(float a, float b, float g, float r) {
		// Returns a shared scratch array that the next call overwrites.
		rgbaScratch[0] = a;
		rgbaScratch[1] = b;
		rgbaScratch[2] = g;
		rgbaScratch[3] = r;
		return rgbaScratch;
	}

	@Override
	public Buffer createColorInt(int i, int h, int r, int g) {
		if (locked) {
			throw new IllegalStateException();
		}
		return VertexConsumer.super.createColorInt(i, h, r, g);
	}

	@Override
	public Buffer fromPacked(int abgr) {
		if (locked) {
			throw new IllegalStateException();
		}
		// Bits 16–23, 8–15, 0–7 and 24–31 become r, g, b and a. For example, 0x80FF4010 gives r =
		// 255, g = 64, b = 16, a = 128.
		int r = abgr >> 16 & 0xFF;
		int g = abgr >> 8 & 0xFF;
		int b = abgr & 0xFF;
		int a = abgr >> 24 & 0xFF;
		return createColorInt(r, g, b, a);
	}

	@Override
	public void initialize() {
		// A non-zero index means the vertex was left with elements unwritten.
		if (elementIndex != 0) {
			throw new IllegalStateException("Not filled all elements of the vertex");
		} else {
			vertexCount++;
			advanceVertex();
			if (Config.isDebugEnabled()) {
				BufferDebugger.endVertex(this);
			}
		}
	}

	/**
	 * One batch as ended or reordered. Mode 7 triggers the quad expansion in nextBuffer, and the
	 * three-argument constructor builds that expanded result without sort data.
	 */
	public static final class DrawState {
		private final int vertexCount;
		private final VertexFormat format;
		private BatchResult sortedData;
		final int mode;

		public int getMode() {
			return mode;
		}

		DrawState(VertexFormat format, int count, int mode) {
			this.format = format;
			vertexCount = count;
			this.mode = mode;
		}

		DrawState(VertexFormat format, int count, int mode, BatchResult data) {
			this(format, count, mode);
			sortedData = data;
		}

		public int getVertexCount() {
			return vertexCount;
		}

		public VertexFormat getFormat() {
			return format;
		}

		public BatchResult getSortedData() {
			return sortedData;
		}
	}

	/**
	 * Snapshot produced by build and consumed by restoreState. quads is null when tracking was
	 * off.
	 */
	public static class SortState {
		final ByteBuffer buffer;
		final VertexFormat format;
		FloatMapper[] quads;

		public SortState(ByteBuffer buf, VertexFormat format, FloatMapper[] quads) {
			this(buf, format);
			this.quads = quads;
		}

		private SortState(ByteBuffer buf, VertexFormat format) {
			buffer = buf;
			this.format = format;
		}
	}
}
