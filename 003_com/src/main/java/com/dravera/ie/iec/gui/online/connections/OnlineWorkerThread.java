package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.iec.gui.common.util.UtilityThread;

/** for thread safety reasons every single online operation MUST be
* execute in OnlineWorkerThread context
* DO NOT USE OTHER THREADS FOR ONLINE OPERATIONS
* add a ICommand to the queue:
* {@code
*       OnlineWorkerThread.getThread(OnlineWorkerThread.POWERFLOW_THREAD_ID)
*             .addCommand(new ICommand()
*                {
*                    public void execute()
*                    {
*                      //code to execute
*                    }
*                            );
* }
* @see com.dravera.ie.iec.gui.common.util.ICommand
* @see com.dravera.ie.iec.gui.common.util.UtilityThread
*/
public class OnlineWorkerThread extends UtilityThread {
	private static OnlineWorkerThread _powerflowInstance = null;
	private static OnlineWorkerThread _statusFetchInstance = null;
	
	public final static int POWERFLOW_THREAD_ID = 1;
	public final static int STATUS_FETCH_THREAD_ID = 2;
	
	private OnlineWorkerThread() {
		super();
	}
	
	/**
	 * One lazily created thread per id; any other id returns null. Creation is not synchronized.
	 */
	public static OnlineWorkerThread getThread(int id) {
		OnlineWorkerThread thread = null;
		switch(id) {
			case POWERFLOW_THREAD_ID:
				if (_powerflowInstance == null) {
					_powerflowInstance = new OnlineWorkerThread();
				}
				thread = _powerflowInstance;
				break;
			case STATUS_FETCH_THREAD_ID:
				if (_statusFetchInstance == null) {
					_statusFetchInstance = new OnlineWorkerThread();
				}
				thread = _statusFetchInstance;
				break;
			default:
				break;
		}
		return thread;
	}	
}
