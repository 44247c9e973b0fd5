/*
 * Contract for components that refresh themselves for a given active tab.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

public interface IControl 
{
	/**
	 * @param activeTab
	 */
	public abstract void update(short activeTab);
}
