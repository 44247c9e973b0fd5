package com.dravera.ie.iec.gui.operationresultviews;

/**
 * A tab view for download output that can be brought to the front.
 */
public interface IDownloadView extends ITabView
{
	/**
	 * Simply pulls up and focuses the tab that this is associated with.
	 */
	public void select();
}
