/*
 * Callback with a single method, RunThread, that returns a long result.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface IThreadProviderListener 
{
long RunThread();

}
