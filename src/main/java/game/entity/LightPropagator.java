/*
 * Runs a bucketed propagation of small integer levels over long positions, where a lower level is
 * stronger and levelCount-1 means none. Each queued position sits in one set per bucket and in
 * `levels`, which maps it to its pending level; a byte of 255 means not queued. processQueue
 * always takes from the lowest non-empty bucket. A brighter pending level is written and pushed
 * outward directly. A darker one resets the position to empty, requeues it, and tells its
 * neighbours to re-check their levels through getPropagationLimit.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongList;

import java.util.function.Consumer;
import java.util.function.LongPredicate;

public abstract class LightPropagator {
	/**
	 * Index of the lowest bucket that may be non-empty; levelCount means every bucket is empty.
	 */
	private int minQueuedLevel;
	private volatile boolean pending;
	private final LongLinkedOpenHashSet[] queues;
	private final Long2ByteMap levels;
	private final int levelCount;

	protected void darken(long pos) {
		// The position is queued as empty with decrease false, so computeNeighbor asks
		// getPropagationLimit for what the position can still receive.
		this.scheduleUpdate(pos, pos, this.levelCount - 1, false);
	}

	/**
	 * Returns the smaller of the two values, capped at levelCount-1.
	 */
	private int clampLevel(int first, int second) {
		int i = first;
		if (first > second) {
			i = second;
		}

		if (i > this.levelCount - 1) {
			i = this.levelCount - 1;
		}

		return i;
	}

	public int size() {
		return this.levels.size();
	}

	protected abstract boolean isSentinel(long pos);

	protected final int processQueue(int maxUpdates) {
		if (this.minQueuedLevel >= this.levelCount) {
			return maxUpdates;
		} else {
			while(this.minQueuedLevel < this.levelCount && maxUpdates > 0) {
				--maxUpdates;
				LongLinkedOpenHashSet queue = this.queues[this.minQueuedLevel];
				long i = queue.removeFirstLong();
				int j = MathHelper.clamp(this.getLevel(i), 0, this.levelCount - 1);
				if (queue.isEmpty()) {
					this.updateMinLevel(this.levelCount);
				}

				// Removing the entry here means the position is no longer counted as queued.
				int k = this.levels.remove(i) & 255;
				if (k < j) {
					// The pending level is brighter than the current one, so it is written and
					// forced onto the neighbours.
					this.setLevel(i, k);
					this.propagateToNeighbors(i, k, true);
				} else if (k > j) {
					// The pending level is darker, so whatever lit this position may be gone. The
					// position is requeued at its pending level, reset to empty, and its
					// neighbours are notified with the old level j.
					this.enqueue(i, k, this.clampLevel(this.levelCount - 1, k));
					this.setLevel(i, this.levelCount - 1);
					this.propagateToNeighbors(i, j, false);
				}
			}

			this.pending = this.minQueuedLevel < this.levelCount;
			return maxUpdates;
		}
	}

	protected abstract int computeLevel(long sourcePos, long pos, int level);

	protected final boolean hasPending() {
		return this.pending;
	}

	protected void resetLevel(long pos) {
		int i = this.levels.get(pos) & 255;
		// 255 is the map default and means the position is not queued.
		if (i != 255) {
			int j = this.getLevel(pos);
			int k = this.clampLevel(j, i);
			this.dequeue(pos, k, this.levelCount, true);
			this.pending = this.minQueuedLevel < this.levelCount;
		}

	}

	protected int trackedCount() {
		return this.levels.size();
	}

	protected final void updateLevel(long sourcePos, long pos, int level, boolean scheduledUpdate) {
		int i = this.levels.get(pos) & 255;
		int j = MathHelper.clamp(this.computeLevel(sourcePos, pos, level), 0, this.levelCount - 1);
		if (scheduledUpdate) {
			// A forced update keeps the brighter of the queued level and the new one.
			this.computeNeighbor(sourcePos, pos, j, this.getLevel(pos), i, true);
		} else {
			int k;
			boolean notQueued;
			if (i == 255) {
				notQueued = true;
				k = MathHelper.clamp(this.getLevel(pos), 0, this.levelCount - 1);
			} else {
				k = i;
				notQueued = false;
			}

			// A source matters only if its contribution equals the position's current or queued
			// level. In that case the position may depend on it, so it is re-evaluated with the
			// empty level, which routes through getPropagationLimit.
			if (j == k) {
				this.computeNeighbor(sourcePos, pos, this.levelCount - 1, notQueued ? k : this.getLevel(pos), i, false);
			}
		}

	}

	protected abstract int getPropagationLimit(long pos, long sourcePos, int level);

	public void resetWhere(LongPredicate filter) {
		LongList positions = new LongArrayList();
		// Matching keys are collected first because resetLevel removes entries from the map being
		// iterated.
		this.levels.keySet().forEach((Consumer<? super Long>)(pos) -> {
			if (filter.test(pos)) {
				positions.add(pos);
			}

		});
		positions.forEach((Consumer<? super Long>)(pos) -> {
			this.resetLevel(pos);
		});
	}

	protected abstract void setLevel(long pos, int level);

	/**
	 * The third parameter is the bucket index, not a count.
	 */
	private void enqueue(long pos, int queueLevel, int levelCount) {
		this.levels.put(pos, (byte)queueLevel);
		this.queues[levelCount].add(pos);
		if (this.minQueuedLevel > levelCount) {
			this.minQueuedLevel = levelCount;
		}

	}

	protected LightPropagator(int levelCount, final int maxLevelQueueSize, final int maxLevelsMapSize) {
		// Levels are stored in a byte with 255 reserved for not queued, which is why the count
		// must stay below 254.
		if (levelCount >= 254) {
			throw new IllegalArgumentException("Level count must be < 254.");
		} else {
			this.levelCount = levelCount;
			this.queues = new LongLinkedOpenHashSet[levelCount];

			// Known engine and storage types start with larger initial capacities.
			int i = maxLevelQueueSize;
			int j = maxLevelsMapSize;
			// Exact class checks raise initial capacities to at least 8192 for the two engines and
			// 2048 for the two storages.
			if (this.getClass() == BlockLightEngine.class || this.getClass() == SkyLightEngine.class) {
				i = Math.max(maxLevelQueueSize, 8192);
				j = Math.max(maxLevelsMapSize, 8192);
			} else if (this.getClass() == BlockLightStorage.class || this.getClass() == SkyLightStorage.class) {
				i = Math.max(maxLevelQueueSize, 2048);
				j = Math.max(maxLevelsMapSize, 2048);
			}

			for(int k = 0; k < levelCount; ++k) {
				this.queues[k] = new LongLinkedOpenHashSet(i, 0.5F) {
					@Override
					protected void rehash(int newSize) {
						// Rehashes to a size at or below maxLevelQueueSize are skipped, so sets
						// never shrink below that size as entries leave.
						if (newSize > maxLevelQueueSize) {
							super.rehash(newSize);
						}

					}
				};
			}

			this.levels = new Long2ByteOpenHashMap(j, 0.5F) {
				@Override
				protected void rehash(int newSize) {
					if (newSize > maxLevelsMapSize) {
						super.rehash(newSize);
					}

				}
			};
			// The -1 byte masks to 255, the not-queued marker.
			this.levels.defaultReturnValue((byte)-1);
			this.minQueuedLevel = levelCount;
		}
	}

	private void computeNeighbor(long sourcePos, long pos, int level, int targetLevel, int queueLevel, boolean decrease) {
		if (!this.isSentinel(pos)) {
			int i = MathHelper.clamp(level, 0, this.levelCount - 1);
			int j = MathHelper.clamp(targetLevel, 0, this.levelCount - 1);
			boolean notQueued;
			if (queueLevel == 255) {
				notQueued = true;
				queueLevel = j;
			} else {
				notQueued = false;
			}

			int k;
			if (decrease) {
				// On a decrease, the brighter of the queued level and the new level wins.
				k = Math.min(queueLevel, i);
			} else {
				// Otherwise the subclass finds the best level the position can get from its other
				// sources.
				k = MathHelper.clamp(this.getPropagationLimit(pos, sourcePos, i), 0, this.levelCount - 1);
			}

			int l = this.clampLevel(j, queueLevel);
			// A changed level goes into the bucket of the brighter of current and target, so j=15
			// with k=3 lands in bucket 3 and is handled early.
			if (j != k) {
				int i1 = this.clampLevel(j, k);
				if (l != i1 && !notQueued) {
					this.dequeue(pos, l, i1, false);
				}

				this.enqueue(pos, k, i1);
			} else if (!notQueued) {
				// The target equals the current level, so any queued entry is dropped.
				this.dequeue(pos, l, this.levelCount, true);
			}

		}
	}

	private void updateMinLevel(int max) {
		int i = this.minQueuedLevel;
		this.minQueuedLevel = max;

		// The scan starts one above the old minimum because callers run this once that bucket has
		// emptied.
		for(int j = i + 1; j < max; ++j) {
			if (!this.queues[j].isEmpty()) {
				this.minQueuedLevel = j;
				break;
			}
		}

	}

	private void dequeue(long pos, int queueLevel, int max, boolean removeLevel) {
		if (removeLevel) {
			this.levels.remove(pos);
		}

		this.queues[queueLevel].remove(pos);
		// The minimum is recomputed only when the bucket that emptied was the lowest one.
		if (this.queues[queueLevel].isEmpty() && this.minQueuedLevel == queueLevel) {
			this.updateMinLevel(max);
		}

	}

	protected abstract void propagateToNeighbors(long pos, int level, boolean forced);

	protected abstract int getLevel(long pos);

	protected void scheduleUpdate(long sourcePos, long pos, int level, boolean underParent) {
		int i = this.getLevel(pos);
		int j = this.levels.get(pos) & 255;
		this.computeNeighbor(sourcePos, pos, level, i, j, underParent);
		this.pending = this.minQueuedLevel < this.levelCount;
	}
}
