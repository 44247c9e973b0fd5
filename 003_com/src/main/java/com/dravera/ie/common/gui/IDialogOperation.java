/*
 * Two no-argument void callbacks, one for when an operation starts and one for when it stops.
 */
package com.dravera.ie.common.gui;

public interface IDialogOperation 
{
    public void operationStarting();
    public void operationStopping();
}
