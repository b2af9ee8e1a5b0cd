/*
 * Binary min-heap of HeapNode values ordered by compareTo, stored in an array where slot i has its
 * children at 2i+1 and 2i+2. Each node records its own slot, so remove can take out any node
 * without searching. The count lives in a volatile field read and written through Unsafe at a
 * precomputed offset.
 */
package unnamed;

import java.util.Arrays;

public abstract class IndexedHeap {

	public static final long sizeOffset;

	// read and written through Unsafe, looked up by name
	private volatile int _size$volatile;

	public HeapNode[] items;

	static {
		try {
			sizeOffset = UnsafeAccess.unsafe.objectFieldOffset( IndexedHeap.class.getDeclaredField( "_size$volatile" ) );
		} catch (Throwable thrown) {
			throw sneakyThrow( thrown );
		}
	}

	/**
	 * Capacity starts at 4 and doubles when full, so adding a fifth node copies the array into 8
	 * slots; size is raised before the node is placed and sifted up.
	 */
	public final void add( HeapNode node ) {
		node.setOwner( (IndexedHeapImpl) this );
		HeapNode[] a = items;
		if (a == null) {
			a = new HeapNode[4];
			this.items = a;
		} else if (size() >= a.length) {
			a = Arrays.copyOf( a, size() * 2 );
			this.items = a;
		}
		int sz = size();
		UnsafeAccess.unsafe.putIntVolatile( this, sizeOffset, sz + 1 );
		a[sz] = node;
		node.index = sz;
		siftUp( sz );
	}

	public final int size() {
		return UnsafeAccess.unsafe.getIntVolatile( this, sizeOffset );
	}

	/**
	 * A node with no owner has already been removed, so a second remove does nothing.
	 */
	public final void remove( HeapNode node ) {
		synchronized (this) {
			if (node.getOwner() != null)
				removeAt( node.index );
		}
	}

	public final HeapNode removeAt( int pos ) {
		HeapNode[] arr = items;
		// Decrementing first makes size() the index of the last element, which is swapped into
		// pos. Removing slot 0 from five nodes: size becomes 4, slots 0 and 4 swap, the moved node
		// sifts down, then slot 4 is detached and nulled.
		UnsafeAccess.unsafe.putIntVolatile( this, sizeOffset, size() - 1 );
		if (pos < size()) {
			// move the last element into the freed slot, then restore heap order
			swap( pos, size() );
			int parent = (pos - 1) / 2;
			if (pos > 0 && arr[pos].compareTo( arr[parent] ) < 0) {
				swap( pos, parent );
				siftUp( parent );
			} else {
				while (true) {
					int left = pos * 2 + 1;
					if (left >= size()) {
						break;
					}
					HeapNode[] current = items;
					int child = pos * 2 + 2;
					if (child < size()) {
						// The right child is chosen only when strictly smaller; ties go left.
						if (current[child].compareTo( current[left] ) >= 0) {
							child = left;
						}
					} else {
						child = left;
					}
					if (current[pos].compareTo( current[child] ) <= 0) {
						break;
					}
					swap( pos, child );
					pos = child;
				}
			}
		}
		HeapNode x = arr[size()];
		x.setOwner( null );
		x.index = -1;
		arr[size()] = null;
		return x;
	}

	public final void siftUp( int p ) {
		int parent;
		for (; p > 0; p = parent) {
			HeapNode[] arr = items;
			parent = (p - 1) / 2;
			if (arr[parent].compareTo( arr[p] ) <= 0) {
				break;
			}
			swap( p, parent );
		}
	}

	public final void swap( int p1, int p2 ) {
		HeapNode[] arr = items;
		HeapNode x = arr[p2];
		HeapNode y = arr[p1];
		arr[p1] = x;
		arr[p2] = y;
		x.index = p1;
		y.index = p2;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
}
