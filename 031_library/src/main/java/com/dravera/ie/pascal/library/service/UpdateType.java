/*
 * Three kinds of change: adding, removing or updating an element.
 */
package com.dravera.ie.pascal.library.service;

public enum UpdateType {
	
	AddElement,RemoveElement,UpdateElement

}
