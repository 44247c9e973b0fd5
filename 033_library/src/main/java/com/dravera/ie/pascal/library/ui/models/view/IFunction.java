package com.dravera.ie.pascal.library.ui.models.view;

/**
 * Marker interface for functions.
 */
public interface IFunction{

	
}
