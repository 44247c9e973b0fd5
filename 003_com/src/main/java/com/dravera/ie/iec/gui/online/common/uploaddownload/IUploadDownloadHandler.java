/*
 * Contract for a progress view used by uploads and downloads: it takes a progress value and can be
 * shown.
 */
package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.iec.gui.middletiermodel.IPercentageListener;

public interface IUploadDownloadHandler extends IPercentageListener
{
	public void SetTheProgress(short progress);
	public void show();
}
