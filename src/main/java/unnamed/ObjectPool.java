/*
 * Fixed-capacity LIFO pool: pop takes the most recently stored object, and push or release store
 * one if room remains.
 */
package unnamed;

public class ObjectPool {
    public final Object[] items;
    public int size;

    public ObjectPool(int size) {
        // Capacity must be positive; the array never grows.
        if (size <= 0) {
            Log2.invalidArgument("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[size];
    }

    public ObjectPool() {
        this(256);
    }

    public Object pop() {
        int count = this.size;
        if (count <= 0) {
            // An empty pool gives null, so the caller must create a fresh object.
            return null;
        }
        int top = count - 1;
        Object[] pooled = this.items;
        Object obj = pooled[top];
        // Throws NullPointerException if a null was stored in this slot.
        obj.getClass();
        // Cleared so the pool no longer references the handed-out object.
        pooled[top] = null;
        this.size--;
        return obj;
    }

    public void push(Object obj) {
        int count = this.size;
        Object[] pooled = this.items;
        // When the pool is full the object is dropped silently, and no duplicate check is made.
        if (count < pooled.length) {
            pooled[count] = obj;
            this.size = count + 1;
        }
    }

    public boolean release(Object obj) {
        int count = this.size;
        int index = 0;
        // Scans the stored objects by identity. Returns false for an object already pooled or when
        // the pool is full, and true once the object is stored.
        while (true) {
            Object[] pooled = this.items;
            if (index >= count) {
                int current = this.size;
                if (current < pooled.length) {
                    pooled[current] = obj;
                    this.size = current + 1;
                    return true;
                }
                return false;
            } else if (pooled[index] == obj) {
                Log2.illegalState("Already in the pool!");
                return false;
            } else {
                index++;
            }
        }
    }
}
