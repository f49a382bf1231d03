/*
 * Works out which faces of a 16x16x16 cell section can see each other through open cells. Callers
 * first mark closed cells with markVisited, then computeVisibilityGraph floods each open region
 * reachable from the section's shell. Each flood collects the faces its region touches, and those
 * faces are linked in a FaceConnections. The visited bit set is shared and never cleared: closed
 * cells start out set and flooding sets the rest, so each region is flooded once and all marking
 * must come before the computation.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.IntArrayFIFOQueue;
import it.unimi.dsi.fastutil.ints.IntPriorityQueue;

import java.util.BitSet;
import java.util.EnumSet;
import java.util.Set;

public class OcclusionGraph {
    /**
     * Index strides: x is 1, z is 16 and y is 256, matching packIndex.
     */
    private static final int strideX;
    private static final int strideZ;
    private static final int strideY;
    /**
     * One bit per cell, set for closed cells and for cells already flooded.
     */
    private final BitSet visited;
    /**
     * Cells not marked closed, starting at 4096.
     */
    private int openCount;
    private static final Direction2[] directions;
    private static final int[] edgeIndices;

    /**
     * Adds the face for each axis on which the cell sits at 0 or 15; a corner cell adds three
     * faces.
     */
    private void addBorderFaces(int index, Set<Direction2> faces) {
        int x = index >> 0 & 0xF;
        if (x == 0) {
            faces.add(Direction2.WEST);
        } else if (x == 15) {
            faces.add(Direction2.EAST);
        }
        int y = index >> 8 & 0xF;
        if (y == 0) {
            faces.add(Direction2.DOWN);
        } else if (y == 15) {
            faces.add(Direction2.UP);
        }
        int z = index >> 4 & 0xF;
        if (z == 0) {
            faces.add(Direction2.NORTH);
        } else if (z == 15) {
            faces.add(Direction2.SOUTH);
        }
    }

    /**
     * Breadth-first flood from start over unvisited cells that returns every face the region
     * reaches. Cells are marked when queued, so none is queued twice.
     */
    private Set<Direction2> floodVisibleFaces(int start) {
        EnumSet<Direction2> faces = EnumSet.<Direction2>noneOf(Direction2.class);
        IntPriorityQueue queue = new IntArrayFIFOQueue(384);
        queue.enqueue(start);
        this.visited.set(start, true);
        while (!queue.isEmpty()) {
            Direction2[] directions;
            int neighbor;
            int current = queue.dequeueInt();
            this.addBorderFaces(current, faces);
            for (Direction2 direction : directions = OcclusionGraph.directions) {
                neighbor = this.neighborIndex(current, direction);
                if (neighbor < 0 || this.visited.get(neighbor)) continue;
                this.visited.set(neighbor, true);
                queue.enqueue(neighbor);
            }
        }
        return faces;
    }

    public FaceConnections computeVisibilityGraph() {
        FaceConnections faceConnections = new FaceConnections();
        // With fewer than 256 closed cells every face is treated as connected without flooding;
        // with no open cells, none is.
        if (4096 - this.openCount < 256) {
            faceConnections.setAll(true);
        } else if (this.openCount == 0) {
            faceConnections.setAll(false);
        } else {
            // Only shell cells can touch a face, so floods start there. A visited shell cell is
            // either closed or belongs to a region already flooded.
            for (int index : edgeIndices) {
                if (this.visited.get(index)) continue;
                faceConnections.connectAll(this.floodVisibleFaces(index));
            }
        }
        return faceConnections;
    }

    private static int indexOf(BlockPos blockPos) {
        int x = blockPos.getX() & 0xF;
        int y = blockPos.getY() & 0xF;
        int z = blockPos.getZ() & 0xF;
        return OcclusionGraph.packIndex(x, y, z);
    }

    private static int packIndex(int x, int y, int z) {
        // Packs x into bits 0-3, z into bits 4-7 and y into bits 8-11, so (3, 5, 2) packs to 3 +
        // 32 + 1280 = 1315.
        return x << 0 | y << 8 | z << 4;
    }

    /**
     * Returns -1 when the step would leave the section; for example, UP from 1315 (y 5) gives
     * 1571.
     */
    private int neighborIndex(int index, Direction2 direction) {
        switch (direction) {
            case DOWN: {
                if ((index >> 8 & 0xF) == 0) {
                    return -1;
                }
                return index - strideY;
            }
            case UP: {
                if ((index >> 8 & 0xF) == 15) {
                    return -1;
                }
                return index + strideY;
            }
            case NORTH: {
                if ((index >> 4 & 0xF) == 0) {
                    return -1;
                }
                return index - strideZ;
            }
            case SOUTH: {
                if ((index >> 4 & 0xF) == 15) {
                    return -1;
                }
                return index + strideZ;
            }
            case WEST: {
                if ((index >> 0 & 0xF) == 0) {
                    return -1;
                }
                return index - strideX;
            }
            case EAST: {
                if ((index >> 0 & 0xF) == 15) {
                    return -1;
                }
                return index + strideX;
            }
        }
        return -1;
    }

    public void markVisited(BlockPos blockPos) {
        this.visited.set(OcclusionGraph.indexOf(blockPos), true);
        // openCount drops on every call, even for a cell whose bit was already set.
        --this.openCount;
    }

    static {
        strideX = (int)Math.pow(16.0, 0.0);
        strideZ = (int)Math.pow(16.0, 1.0);
        strideY = (int)Math.pow(16.0, 2.0);
        directions = Direction2.values();
        // indices of all cells on the outer shell of the 16x16x16 section
        edgeIndices = ArrayUtil.make(new int[1352], indices -> {
            int first = 0;
            int last = 15;
            int next = 0;
            for (int i = 0; i < 16; ++i) {
                for (int j = 0; j < 16; ++j) {
                    for (int k = 0; k < 16; ++k) {
                        // Skips interior cells, which leaves 4096 minus 14 cubed (2744) = 1352
                        // cells, the array size; i is x, j is y and k is z.
                        if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                        indices[next++] = OcclusionGraph.packIndex(i, j, k);
                    }
                }
            }
            return;
        });
    }

    public OcclusionGraph() {
        this.visited = new BitSet(4096);
        this.openCount = 4096;
    }
}
