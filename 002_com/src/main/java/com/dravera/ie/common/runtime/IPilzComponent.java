package com.dravera.ie.common.runtime;

/**
 * A component whose state is kept across sessions; as an MBean its attributes and operations are
 * these.
 */
public interface IPilzComponent
{
    String getComponentName();

    void setIsPersistant(boolean isPersistant);

    boolean getIsPersistant();

    String printComponentInformation();

    void load();

    void store();

    void restoreDefaults();
}
