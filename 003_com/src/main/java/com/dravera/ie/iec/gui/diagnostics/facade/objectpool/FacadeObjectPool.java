package com.dravera.ie.iec.gui.diagnostics.facade.objectpool;

/**
 * Facade Object Pooling Class
 */
public class FacadeObjectPool
    extends AbstractObjectPool
{
    /**
     * Lazy singleton without synchronization, so concurrent first calls could create more than one
     * pool.
     */
    private static FacadeObjectPool _instance = null;

    /**
     * Returns the singleton instance of the pool
     * @return an instantiated class by itself
     */
    public static FacadeObjectPool instance()
    {
        if (_instance == null)
        {
            _instance = new FacadeObjectPool();
        }
        return _instance;
    }

    private FacadeObjectPool()
    {
    }

    /**
     * Returns a new instance of the given type
     * @param type The type to instantiate
     * @return The new instance of the object, null if it could not be created
     */
    @Override
    public Object create(Class type)
    {
        Object o = null;
        try
        {
            // Requires a public no-argument constructor; any failure is printed and null is
            // returned, so callers must handle null.
            o = type.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * As the object pool used here is lifecycle aware, this method casts
     * the object and calls the appropriate method on it
     * @param o The object to be expired
     */
    @Override
    public void expire(Object o)
    {
        // Only objects that implement IPoolObject receive the lifecycle call; others are stored
        // without notice.
        if (o instanceof IPoolObject)
        {
            ((IPoolObject) o).expire();
        }
    }

    /**
     * Returns the object to the pool
     * @param o The object to be returned
     */
    public void returnObject(Object o)
    {
        super.checkIn(o);
    }

    /**
     * Borrows an instance of object
     * @param type The object type
     */
    public Object borrowObject(Class type)
    {
        return super.checkOut(type);
    }
}
