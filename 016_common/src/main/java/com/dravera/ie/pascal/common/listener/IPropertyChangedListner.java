/*
 * Callback interface with one no-argument notification that a property changed.
 */
package com.dravera.ie.pascal.common.listener;

public interface IPropertyChangedListner {
	
	void propertyChanged();

}
