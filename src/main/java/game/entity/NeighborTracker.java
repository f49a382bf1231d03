/*
 * Keeps, for one entity, the positions of up to eight render chunks around it and marks those
 * chunks for rebuild as the entity moves. The eight are the chunk holding the entity plus its
 * neighbours toward the nearer half of the section on each axis. updateTracking compares the
 * entity's adjusted position and mask with the last values and, on a change, collects the new
 * chunks through updateTrackedPosition. That call marks each chunk and moves its position from the
 * old set to the new one. refreshPositions then marks whatever is left in the old set before the
 * new set replaces it.
 */
package game.entity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NeighborTracker {
	private Entity entity = null;
	private double offsetY = 0D;
	private double lastX;
	private double lastY;
	private double lastZ;
	private int cachedMask;
	private long lastUpdateTime;
	/**
	 * Chunk positions found by the last updateTracking pass that changed something; during a pass
	 * it shrinks to the positions that were not found again.
	 */
	private java.util.Set<BlockPos> trackedPositions;
	private BlockPos.MutableBlockPos positionCache;

	public int getCachedMask() {
		return cachedMask;
	}

	/**
	 * A null chunk is ignored. A chunk is marked for rebuild only when it has non-empty compiled
	 * data, but its position is still moved from removeSet to addSet.
	 */
	private void updateTrackedPosition(ChunkBatcher.RenderChunk chunk, Set<BlockPos> removeSet, Set<BlockPos> addSet) {
		if (chunk != null) {
			ChunkBatcher.CompiledChunk compiled = chunk.getCompiled();
			if (compiled != null && !compiled.isEmpty()) {
				chunk.markRebuild(false);
			}

			BlockPos pos = chunk.getPosition().toImmutable();
			if (removeSet != null) {
				removeSet.remove(pos);
			}

			if (addSet != null) {
				addSet.add(pos);
			}

		}
	}

	public double getLastX() {
		return lastX;
	}

	@Override
	public String toString() {
		return "Entity: " + entity + ", offsetY: " + offsetY;
	}

	public void refreshPositions(LevelRenderer updatable) {
		Iterator i = trackedPositions.iterator();

		while (i.hasNext()) {
			BlockPos pos = (BlockPos) i.next();
			ChunkBatcher.RenderChunk chunk = updatable.getRenderChunk(pos);
			updateTrackedPosition(chunk, (Set<BlockPos>) null, (Set<BlockPos>) null);
		}

	}

	public double getLastY() {
		return lastY;
	}

	public double getLastZ() {
		return lastZ;
	}

	public double getOffsetY() {
		return offsetY;
	}

	public NeighborTracker(Entity entity) {
		// These start far from any real position, so the first updateTracking call always sees a
		// large delta and builds the set.
		this.lastX = -2.147483648E9D;
		this.lastY = -2.147483648E9D;
		this.lastZ = -2.147483648E9D;
		this.cachedMask = 0;
		this.lastUpdateTime = 0L;
		this.trackedPositions = new HashSet();
		this.positionCache = new BlockPos.MutableBlockPos();
		this.entity = entity;
		this.offsetY = entity.getOffsetY();
	}

	private BlockPos findNeighborPosition(ChunkBatcher.RenderChunk chunk, BlockPos pos, Direction2 dir) {
		// Asks the chunk for its neighbour when it exists; otherwise it steps 16 blocks from pos
		// along dir.
		return chunk != null ? chunk.getNeighborPos(dir) : pos.offset(dir, 16);
	}

	public void updateTracking(LevelRenderer updatable) {
		// When throttled, update at most once every 500 ms
		if (Config.isThrottleUpdates()) {
			long now = System.currentTimeMillis();
			if (now < this.lastUpdateTime + 500L) {
				return;
			}

			this.lastUpdateTime = now;
		}

		double x = entity.getX() - 0.5D;
		double y = entity.getY() - 0.5D + this.offsetY;
		double z = entity.getZ() - 0.5D;
		int mask = EntityChunkIndex.getMask(this.entity);
		double dx = x - this.lastX;
		double dy = y - this.lastY;
		double dz = z - this.lastZ;
		double range = 0.1D;
		// Moving 0.05 on each axis with an unchanged mask does nothing, while moving 0.2 on x
		// rebuilds the set. A NaN delta fails every test and also rebuilds.
		if (!(Math.abs(dx) <= range) || !(Math.abs(dy) <= range) || !(Math.abs(dz) <= range) || this.cachedMask != mask) {
			this.lastX = x;
			this.lastY = y;
			this.lastZ = z;
			this.cachedMask = mask;
			HashSet positions = new HashSet();
			// With a mask of zero or below, positions stays empty, so every previously tracked
			// chunk is marked by refreshPositions and tracking ends up empty.
			if (mask > 0) {
				// Pick the neighbouring chunk on each axis toward the nearer half of the current 16-block section
				Direction2 xDir = (MathHelper.floor(x) & 15) >= 8 ? Direction2.EAST : Direction2.WEST;
				Direction2 yDir = (MathHelper.floor(y) & 15) >= 8 ? Direction2.UP : Direction2.DOWN;
				Direction2 zDir = (MathHelper.floor(z) & 15) >= 8 ? Direction2.SOUTH : Direction2.NORTH;
				BlockPos basePos = new BlockPos(x, y, z);
				ChunkBatcher.RenderChunk centerXYZ = updatable.getRenderChunk(basePos);
				BlockPos posX = this.findNeighborPosition(centerXYZ, basePos, xDir);
				ChunkBatcher.RenderChunk centerX = updatable.getRenderChunk(posX);
				ChunkBatcher.RenderChunk centerZ = updatable.getRenderChunk(this.findNeighborPosition(centerXYZ, basePos, zDir));
				// Corner chunks are reached by chaining from an edge neighbour: XZ steps from
				// centerX, and the far corner steps from centerXY.
				ChunkBatcher.RenderChunk centerXZ = updatable.getRenderChunk(this.findNeighborPosition(centerX, posX, zDir));
				BlockPos posY = this.findNeighborPosition(centerXYZ, basePos, yDir);
				ChunkBatcher.RenderChunk centerY = updatable.getRenderChunk(posY);
				BlockPos posXY = this.findNeighborPosition(centerY, posY, xDir);
				ChunkBatcher.RenderChunk centerXY = updatable.getRenderChunk(posXY);
				ChunkBatcher.RenderChunk centerYZ = updatable.getRenderChunk(this.findNeighborPosition(centerY, posY, zDir));
				ChunkBatcher.RenderChunk centerXYZ2 = updatable.getRenderChunk(this.findNeighborPosition(centerXY, posXY, zDir));
				this.updateTrackedPosition(centerXYZ, this.trackedPositions, positions);
				this.updateTrackedPosition(centerX, this.trackedPositions, positions);
				this.updateTrackedPosition(centerZ, this.trackedPositions, positions);
				this.updateTrackedPosition(centerXZ, this.trackedPositions, positions);
				this.updateTrackedPosition(centerY, this.trackedPositions, positions);
				this.updateTrackedPosition(centerXY, this.trackedPositions, positions);
				this.updateTrackedPosition(centerYZ, this.trackedPositions, positions);
				this.updateTrackedPosition(centerXYZ2, this.trackedPositions, positions);
			}

			// Chunks left over from the previous set are marked for rebuild as well
			this.refreshPositions(updatable);
			// This must come after refreshPositions, which needs the leftover old positions still
			// in trackedPositions.
			this.trackedPositions = positions;
		}

	}

	public Entity getEntity() {
		return entity;
	}
}
