package com.dravera.ie.iec.gui.common.util;

/** 
 *      This class is a singleton worker thread for performing background tasks.
 */
public class WorkerThread extends UtilityThread
{
    private static WorkerThread _soleInstance = null;

    /**
     * Constructor for WorkerThread.
     */
    private WorkerThread()
    {
        super();
    }

    /**
     * Method getSoleInstance.
     * @return WorkerThread
     */
    public static synchronized WorkerThread getSoleInstance()
    {
        if (WorkerThread._soleInstance == null)
        {
            WorkerThread._soleInstance = new WorkerThread();
        }
        return WorkerThread._soleInstance;
    }

}
