/*
 * Answers the middle tier's RunThread request by queuing a PSS status fetch on the shared
 * status-fetch OnlineWorkerThread and returning 0 at once, without waiting for the fetch.
 */
package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IThreadProviderListener;

public class OnlineThreadProviderListener implements IThreadProviderListener
{
	public long RunThread()
	{
		OnlineWorkerThread thread = OnlineWorkerThread.getThread(OnlineWorkerThread.STATUS_FETCH_THREAD_ID);
			thread.addCommand(new ICommand(){
				public void execute() {
					Application.instance().getPss().FetchStatus();
				}
			});
		return 0;
	}
}
