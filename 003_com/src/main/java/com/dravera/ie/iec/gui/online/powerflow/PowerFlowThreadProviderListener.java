/*
 * Queues a power flow fetch for one code block onto online worker thread 1 each time RunThread is
 * called. It also keeps an availability flag that package code reads and sets through synchronized
 * accessors.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IThreadProviderListener;
import com.dravera.ie.iec.gui.online.connections.OnlineWorkerThread;

class PowerFlowThreadProviderListener implements IThreadProviderListener {
    private ICodeBlock _codeBlock = null;
    /**
     * Guarded by this object's lock through the two accessors; nothing in this class changes it
     * when a fetch is queued or finishes.
     */
    private boolean _powerFlowAvailable;

    public PowerFlowThreadProviderListener(ICodeBlock codeBlock) {
        super();
        _codeBlock = codeBlock;
    }

    /**
     * Returns 0 right after queuing, so the fetch has not run yet when the caller resumes; it runs
     * when worker thread 1 reaches the command.
     */
    public long RunThread() {
        // fetch the power flow data on online worker thread 1
        OnlineWorkerThread.getThread(1).addCommand(new ICommand() {
            public void execute() {
                _codeBlock.FetchPowerflow();
            }
        });
        return 0L;
    }
    /**
     * @return Returns the powerFlowAvailable.
     */
    synchronized boolean isPowerFlowAvailable() {
        return _powerFlowAvailable;
    }
    /**
     * @param powerFlowAvailable The powerFlowAvailable to set.
     */
    synchronized void setPowerFlowAvailable(boolean powerFlowAvailable) {
        this._powerFlowAvailable = powerFlowAvailable;
    }
}
