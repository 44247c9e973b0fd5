package com.dravera.ie.common.util.recycler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pool of reusable objects. getObject() takes one from the pool; when the pool holds fewer than
 * the minimum quantity, a batch of new objects (createRecyclableObject) is added first.
 * recycleObject() empties an object and puts it back.
 */
public abstract class APilzObjectRecycler {

    private final Deque<IPilzRecyclable> _pool = new ArrayDeque<IPilzRecyclable>();

    private int _minimumPoolQuantity;

    private int _newBatchQuantity = 1;

    protected APilzObjectRecycler(int initialPoolSize) {
        addObjects(initialPoolSize);
    }

    /** A new object for the pool. */
    public abstract IPilzRecyclable createRecyclableObject();

    public void set_minimumPoolQuantity(int quantity) {
        _minimumPoolQuantity = quantity;
    }

    public void set_newBatchQuantity(int quantity) {
        _newBatchQuantity = Math.max(1, quantity);
    }

    public synchronized IPilzRecyclable getObject() {
        if (_pool.size() <= _minimumPoolQuantity || _pool.isEmpty()) {
            addObjects(_newBatchQuantity);
        }
        return _pool.pop();
    }

    public synchronized void recycleObject(IPilzRecyclable object) {
        object.recycle();
        _pool.push(object);
    }

    private void addObjects(int quantity) {
        for (int i = 0; i < quantity; i++) {
            _pool.push(createRecyclableObject());
        }
    }
}
