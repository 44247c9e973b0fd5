/*
 * Keeps one lazily created UtilityThread for queued import operations and names its thread
 * "ImportWorkerThread".
 */
package com.dravera.ie.iec.gui.imports;

import com.dravera.ie.iec.gui.common.util.UtilityThread;

class ImportWorkerThread extends UtilityThread
{
	private static ImportWorkerThread _instance = null;

    static ImportWorkerThread instance()
    {
        if (_instance == null)
        {
            _instance = new ImportWorkerThread();
        }
        return _instance;
    }

    protected void setThreadName()
    {
        _thread.setName("ImportWorkerThread");
    }
}
