package com.dravera.ie.iec.gui.diagnostics.facade.objectpool;

/**
 * Defines a set of methods required to mantain an object lifecycle
 */
public interface IPoolObject
{
    /**
     * Initializes the object
     */
    public abstract void init();

    /**
     * Expires the object
     */
    public abstract void expire();

}
