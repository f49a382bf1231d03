/*
 * Runs world-placed tests one batch after another. The constructor wraps each RenderRequest of
 * every TestBatch in an EntityListener, keeping them both per batch and in one flat list. start
 * runs batch 0, and runBatch places that batch's structures in a grid before launching each test.
 * Each test carries a listener that calls onTestFinished. When the fresh TestTracker for the
 * current batch reports done, the next batch begins, so batches run strictly in sequence.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TestBatchRunner {
	private final EntityListenerRegistry registry;
	private TestTracker tracker;
	private final List<EntityListener> tests = Lists.newArrayList();
	private final ServerWorld world;
	private int batchIndex;
	private final List<Pair<TestBatch, Collection<EntityListener>>> batches;
	private static final Logger logger = LogManager.getLogger();
	private BlockPos.MutableBlockPos mutableOrigin;
	private final Map<EntityListener, BlockPos> testBoxes;
	private final int batchSize;
	private final BlockPos origin;

	public List<EntityListener> getTests() {
		return this.tests;
	}
	/**
	 * Once the index passes the last batch, only the index and tracker are reset, and nothing
	 * further runs.
	 */
	private void runBatch(int index) {
		this.batchIndex = index;
		// A new tracker per batch makes isDone reflect only this batch's tests.
		this.tracker = new TestTracker();
		if (index < this.batches.size()) {
			Pair<TestBatch, Collection<EntityListener>> pair = this.batches.get(this.batchIndex);
			TestBatch testbatch = pair.getFirst();
			Collection<EntityListener> collection = pair.getSecond();
			// Structures must be placed first, because TestRunner.runTest below reads each test's
			// corner from testBoxes.
			this.layoutTests(collection);
			testbatch.notifyComplete(this.world);
			String s = testbatch.getName();
			logger.info("Running test batch '" + s + "' (" + collection.size() + " tests)...");
			collection.forEach((test) -> {
				this.tracker.addTest(test);
				this.tracker.addListener(new Listener() {
					public void onAdd(EntityListener finished) {
						TestBatchRunner.this.onTestFinished(finished);
					}

					public void onRemove(EntityListener removed) {
					}
				});
				TestRunner.runTest(test, this.testBoxes.get(test), this.registry);
			});
		}
	}

	/**
	 * Places structures left to right along X, with a 5-block gap between them. After every
	 * batchSize tests it wraps to a new row: Z moves past the row's combined Z extent plus 6, and
	 * X returns to the origin. mutableOrigin is never reset between batches, so later batches
	 * continue beyond earlier ones. perRow must be nonzero, or the modulo below throws
	 * ArithmeticException.
	 */
	private void layoutTests(Collection<EntityListener> batchTests) {
		int i = 0;
		AxisAlignedBox axisalignedbb = new AxisAlignedBox(this.mutableOrigin);

		for (EntityListener gametestinfo : batchTests) {
			BlockPos blockpos = new BlockPos(this.mutableOrigin);
			StructureBlockEntity testpos_structure_block = StructureUtil.placeStructure(gametestinfo.getStructureName(), blockpos, gametestinfo.getRotation(), 2, this.world, true);
			AxisAlignedBox axisalignedbb1 = StructureUtil.getBoundingBox(testpos_structure_block);
			gametestinfo.setSize(testpos_structure_block.getBoundsSize());
			// A copy is stored because mutableOrigin keeps moving after this test.
			this.testBoxes.put(gametestinfo, new BlockPos(this.mutableOrigin));
			axisalignedbb = axisalignedbb.union(axisalignedbb1);
			this.mutableOrigin.set(this.mutableOrigin.getX() + (int)axisalignedbb1.getXSize() + 5, this.mutableOrigin.getY(), this.mutableOrigin.getZ());
			// With batchSize 3, i reaches 2 on the third test, and 2 % 3 == 2 triggers the wrap.
			if (i++ % this.batchSize == this.batchSize - 1) {
				this.mutableOrigin.set(this.mutableOrigin.getX(), this.mutableOrigin.getY(), this.mutableOrigin.getZ() + (int)axisalignedbb.getZSize() + 6);
				this.mutableOrigin.setX(this.origin.getX());
				axisalignedbb = new AxisAlignedBox(this.mutableOrigin);
			}
		}

	}

	public void start() {
		this.runBatch(0);
	}

	public TestBatchRunner(Collection<TestBatch> batchList, BlockPos originPos, BlockRotation rotation, ServerWorld world, EntityListenerRegistry registry, int perRow) {
		this.testBoxes = Maps.newHashMap();
		this.batches = Lists.newArrayList();
		this.batchIndex = 0;
		this.mutableOrigin = originPos.toMutable();
		this.origin = originPos;
		this.world = world;
		this.registry = registry;
		this.batchSize = perRow;
		batchList.forEach((batch) -> {
			Collection<EntityListener> collection = Lists.newArrayList();

			for(RenderRequest testfunction : batch.getFunctions()) {
				EntityListener gametestinfo = new EntityListener(testfunction, rotation, world);
				collection.add(gametestinfo);
				this.tests.add(gametestinfo);
			}

			this.batches.add(Pair.of(batch, collection));
		});
	}

	/**
	 * Called as each test finishes; the batch advances only after all of its tests are done.
	 */
	void onTestFinished(EntityListener test) {
		if (this.tracker.isDone()) {
			this.runBatch(this.batchIndex + 1);
		}

	}
}
