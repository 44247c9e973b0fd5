package com.dravera.ie.iec.gui.common.util;

/**
 * Command pattern interface.
 */
public interface ICommand
{
    /**
     * Method execute.
     */
    void execute();
}
