/*
 * Link held in an input slot, naming the source output that feeds it.
 */
package com.dravera.ie.mpnoz.loops;

public abstract
interface
InputLink
{
	int
	getOutputNumber();
}
