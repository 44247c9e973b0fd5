package com.dravera.ie.iec.gui.diagnostics.facade.objectpool;

import java.util.Hashtable;

/**
 * Basic object pooling wrapper class. User should always use children of this
 * class instead of directly using this class.
 *
 */
public abstract class AbstractObjectPool
{
    /**
     * Hashtable holding the unlocked objects
     */
    private Hashtable _unlocked;
    /**
     * Hashtable holding the locked objects
     */
    private Hashtable _locked;
    /**
     * Time the object shall be released from the object queue
     */
    private long _expirationTime;

    /**
     * Basic constructor - setups the use of hasharrays
     */
    protected AbstractObjectPool()
    {
        // The expiration time is kept here but nothing in this class reads it.
        _expirationTime = 30000; // Default limit of 30 seconds
        _unlocked = new Hashtable();
        _locked = new Hashtable();
    }

    /**
     * Creates an object of the given type
     * @param type The type to instantiate
     * @return The new object
     */
    public abstract Object create(Class type);

    /**
     * Expires the given object
     * @param o The object to expire
     */
    public abstract void expire(Object o);

    /**
     * Checks if the request object is suitable for the delivered one.
     * By default this checks if the contract objects are exactly the
     * same. The developer can overwrite this method for more complex checks
     * @param request The requested type
     * @param contract The delivered type
     * @return true if both types are equal
     */
    public boolean validate(Class request, Class contract)
    {
        if (request.equals(contract))
        {
            return true;
        }
        return false;
    }

    /**
     * Creates a new instance of the requested type.
     * @param type
     * @return If a valid request has been provided, an instance of the
     *         request type class is returned.
     */
    synchronized Object checkOut(Class type)
    {
        // The timestamp is taken but never used.
        long instance = System.currentTimeMillis();


        // Create a new object instance
        Object o = null;

        // Every checkout creates a fresh object; the unlocked table is never consulted, so
        // returned objects are not handed out again.
        o = create(type);

        return o;
    }

    /**
     * Sends the object back to the unlocked dictionary
     * @param o The object to be forced back into the dictionary
     */
    synchronized void checkIn(Object o)
    {
        // Do nothing if null is being returned
        if (o != null)
        {
            // Objects are used as hashtable keys, so their equals and hashCode decide which entry
            // is removed or replaced.
            _locked.remove(o);
            _unlocked.put(o, new Long(System.currentTimeMillis()));
            // expire runs after the object is stored as unlocked, so the lifecycle hook sees it
            // already recorded with its return time.
            this.expire(o);
        }
    }

    /**
     * Returns the expiration time of the instantiated pool.
     * @return The expiration time in milliseconds
     */
    public long getExpirationTime()
    {
        return _expirationTime;
    }

    /**
     * Sets a new expiration time for the objects living in the object pool
     * @param expirationTime
     */
    public void setExpirationTime(long expirationTime)
    {
        this._expirationTime = expirationTime;
    }

    /**
     * Returns the Hashtable containing the locked objects
     * @return The Hashtable object containing the locked objects
     */
    public Hashtable getLocked()
    {
        return _locked;
    }

    /**
     * Sets a Hashtable object as the new locked object pool
     * @param locked The new Hashtable object
     */
    public void setLocked(Hashtable locked)
    {
        this._locked = locked;
    }

    /**
     * Returns the Hashtable containing the unlocked objects
     * @return The Hashtable object containing the unlocked objects
     */
    public Hashtable getUnlocked()
    {
        return _unlocked;
    }

    /**
     * Sets a Hashtable object as the new unlocked object pool
     * @param unlocked The new Hashtable object
     */
    public void setUnlocked(Hashtable unlocked)
    {
        this._unlocked = unlocked;
    }
}
