/*
 * Supplies the truth value of a named variable while an expression is evaluated.
 */
package com.dravera.ie.iec.gui.common.util.interpreter;

public interface IContext
{
	public boolean lookup(String variable);
}
