package com.dravera.ie.pmimicro;

/**
 * An interface for a class that will be notified when PMImicro 
 * has finished loading all it's default files
 *
 */
public interface IFinishedLoadingListener
{
	/**
	 * will be called when PMImicro has finished loading default files
	 */
	public void FinishedLoading();
}
