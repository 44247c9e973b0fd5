/*
 * Tab view that adds only a select operation to the shared tab view methods.
 */
package com.dravera.ie.iec.gui.operationresultviews;

public interface IUploadView  extends ITabView
{
	
	void select();
}
