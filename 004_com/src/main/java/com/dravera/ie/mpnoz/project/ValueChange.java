/*
 * Records one change to a named value on a hardware module, holding the value before and after the
 * change. All four fields are final and set once in a constructor, and each getter returns its
 * field unchanged.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

public class ValueChange<T> implements ChangeRecord<T>
{
    /**
     * Default constructor
     */
    private ValueChange()
    {
        name = "";
        module = null;
        oldValue = null;
        newValue = null;
    }

    /**
     * Constructor for change records
     */
    public ValueChange(HardwareModule2 module, String name, T oldValue, T newValue)
    {
        this.name = name;
        this.module = module;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public HardwareModule2 getModule()
    {
        return module;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public T getOldValue()
    {
        return oldValue;
    }

    @Override
    public T getNewValue()
    {
        return newValue;
    }

    //~ Instance fields ------------------------------------------------------------------------------------------------
    private final String           name;
    private final HardwareModule2 module;
    private final T                oldValue;
    private final T                newValue;
}
