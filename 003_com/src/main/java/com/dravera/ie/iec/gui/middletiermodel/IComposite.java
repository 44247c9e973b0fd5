package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Interface for all Composites.
 * <P>
 * This interface is the "common" parent of all
 * Composite interfaces.
 */

public interface IComposite
{
}
