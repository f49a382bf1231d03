/*
 * Binary min-heap of path nodes ordered by weight, used as a priority queue. Each node stores its
 * own slot in heapIndex, which every move keeps in step so changeCost can re-sift a node in place.
 * A heapIndex of -1 marks a node as not queued, and add rejects a node that still holds a slot.
 */
package game.entity;

public class NodeHeap {
	private PathNode[] heap = new PathNode[128];
	private int size;

	public boolean isEmpty() {
		return this.size == 0;
	}

	public void clear() {
		this.size = 0;
	}

	/**
	 * Moves the node at index down while a child is lighter. Children of i sit at 2i+1 and 2i+2; a
	 * missing right child counts as +infinity. On equal child weights the right child is taken.
	 */
	private void siftDown(int index) {
		PathNode node = this.heap[index];
		float f = node.weight;

		while(true) {
			int i = 1 + (index << 1);
			int j = i + 1;
			if (i >= this.size) {
				break;
			}

			PathNode node2 = this.heap[i];
			float g = node2.weight;
			PathNode node3;
			float h;
			if (j >= this.size) {
				node3 = null;
				h = Float.POSITIVE_INFINITY;
			} else {
				node3 = this.heap[j];
				h = node3.weight;
			}

			if (g < h) {
				if (g < f) {
					this.heap[index] = node2;
					node2.heapIndex = index;
					index = i;
					continue;
				}
			} else if (h < f) {
				this.heap[index] = node3;
				node3.heapIndex = index;
				index = j;
				continue;
			}
			break;
		}

		this.heap[index] = node;
		node.heapIndex = index;
	}

	/**
	 * Call only when isEmpty is false: on an empty heap size would drop to -1. The last node fills
	 * the root and sinks back into place.
	 */
	public PathNode poll() {
		PathNode node = this.heap[0];
		this.heap[0] = this.heap[--this.size];
		this.heap[this.size] = null;
		if (this.size > 0) {
			this.siftDown(0);
		}

		node.heapIndex = -1;
		return node;
	}

	public PathNode add(PathNode node) {
		if (node.heapIndex >= 0) {
			throw new IllegalStateException("OW KNOWS!");
		} else {
			// Full array doubles, e.g. 128 slots grow to 256 when the 129th node is added.
			if (this.size == this.heap.length) {
				PathNode[] nodes = new PathNode[this.size << 1];
				System.arraycopy(this.heap, 0, nodes, 0, this.size);
				this.heap = nodes;
			}

			this.heap[this.size] = node;
			node.heapIndex = this.size;
			this.siftUp(this.size++);
			return node;
		}
	}

	/**
	 * A lower weight can only move the node toward the root, a higher one toward the leaves. The
	 * node must already be in this heap.
	 */
	public void changeCost(PathNode node, float weight) {
		float f = node.weight;
		node.weight = weight;
		if (weight < f) {
			this.siftUp(node.heapIndex);
		} else {
			this.siftDown(node.heapIndex);
		}
	}

	private void siftUp(int index) {
		PathNode node = this.heap[index];
		float f = node.weight;

		while(index > 0) {
			// Parent of slot i is (i-1)/2, e.g. slots 5 and 6 both have parent 2.
			int i = index - 1 >> 1;
			PathNode node2 = this.heap[i];
			if (!(f < node2.weight)) {
				break;
			}

			this.heap[index] = node2;
			node2.heapIndex = index;
			index = i;
		}

		this.heap[index] = node;
		node.heapIndex = index;
	}
}
