package com.dravera.ie.pascal.project.ui.editor.handler;

/**
 * Implemented by layout handlers that position the SRPs and their components on a page.
 */
public interface ILayoutHandler {
	/**
	 * Layout objects ( SRPs and Components ).
	 */
	abstract void doLayout();
}
