/*
 * Three visibility states for an element: none, hidden, or real.
 */
package com.dravera.ie.mpnoz.blocks;

public enum ElementVisibility
{
	NONE,
	HIDDEN,
	REAL;
}
