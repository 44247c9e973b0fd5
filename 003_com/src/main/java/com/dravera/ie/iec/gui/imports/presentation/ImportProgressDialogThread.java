/*
 * Lets another IImportProgressDialog be driven from any thread by forwarding each call. On the
 * Swing event dispatch thread the call goes straight to the wrapped dialog. From any other thread
 * it is queued onto that thread with invokeLater, or with invokeAndWait for disableCancelButton,
 * so that caller waits. Name arguments for queued calls travel through the shared _data map: each
 * is stored under a short slot before queuing and read back when the task runs. isImportCancelled
 * is the one call that runs on the caller's thread.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

class ImportProgressDialogThread implements IImportProgressDialog
{
    /**
     * Wrapped dialog that does the actual work; every forwarded call ends here.
     */
    private IImportProgressDialog _realObject;
    /**
     * Slots keyed by boxed short. Slot 1 holds the last name passed to importingNextBlock or
     * importingNextTable, and slot 2 the last one passed to blockNotImported or TableNotImported.
     */
    private Map _data;

    ImportProgressDialogThread(IImportProgressDialog realObject)
    {
        this._realObject = realObject;
        this._data = new HashMap();
    }

    protected IImportProgressDialog getRealObject()
    {
        return this._realObject;
    }

    /**
     * Looks up by a new Short, which matches stored keys by value through Short.equals and
     * hashCode; a slot never set gives null.
     */
    protected Object getData(short index)
    {
        return this._data.get(new Short(index));
    }

    protected void setData(short index, Object value)
    {
        this._data.put(new Short(index), value);
    }

    protected boolean isEventDispatchThread()
    {
        return SwingUtilities.isEventDispatchThread();
    }

    public void importingNextBlock(final String blockName)
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().importingNextBlock(blockName);
        }
        else
        {
            // The queued task reads the slot when it runs, not now, so it gets whatever name slot
            // 1 holds by then. A null name makes toString throw on the event dispatch thread.
            this.setData((short) 1, blockName);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String tempBlockName = ImportProgressDialogThread.this.getData((short) 1).toString();
                    ImportProgressDialogThread.this.getRealObject().importingNextBlock(tempBlockName);
                }
            });
        }
    }

    public void blockNotImported(final String blockName)
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().blockNotImported(blockName);
        }
        else
        {
            // Same hand-off as importingNextBlock but through slot 2, which this method shares
            // with TableNotImported.
            this.setData((short) 2, blockName);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String tempBlockName = ImportProgressDialogThread.this.getData((short) 2).toString();
                    ImportProgressDialogThread.this.getRealObject().blockNotImported(tempBlockName);
                }
            });
        }
    }

    public void dispose()
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().dispose();
        }
        else
        {
            // Returns at once; the dialog is disposed later on the event dispatch thread, after
            // any updates queued before this call.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ImportProgressDialogThread.this.getRealObject().dispose();
                }
            });
        }
    }

    public void blockImported()
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().blockImported();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    ImportProgressDialogThread.this.getRealObject().blockImported();
                }
            });
        }
    }

    public void disableCancelButton()
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().disableCancelButton();
        }
        else
        {
            try
            {
                // Unlike the other calls, this one blocks until the button has been disabled on
                // the event dispatch thread. An interrupt, or an exception thrown by the dialog,
                // ends the wait and is dropped, so the method returns normally either way.
                SwingUtilities.invokeAndWait(new Runnable()
                {

                    public void run()
                    {
                        ImportProgressDialogThread.this.getRealObject().disableCancelButton();
                    }
                });
            }
            catch (InterruptedException ex)
            {
                // empty
            }
            catch (InvocationTargetException ex)
            {
                // empty
            }
        }
    }

    public void importingNextTable(final String tableName)
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().importingNextTable(tableName);
        }
        else
        {
            // Shares slot 1 with importingNextBlock; each queued task reads the slot at the moment
            // it runs.
            this.setData((short) 1, tableName);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String tempTableName = ImportProgressDialogThread.this.getData((short) 1).toString();
                    ImportProgressDialogThread.this.getRealObject().importingNextTable(tempTableName);
                }
            });
        }
    }

    public void TableNotImported(final String tableName)
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().TableNotImported(tableName);
        }
        else
        {
            this.setData((short) 2, tableName);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String tempTableName = ImportProgressDialogThread.this.getData((short) 2).toString();
                    ImportProgressDialogThread.this.getRealObject().TableNotImported(tempTableName);
                }
            });
        }
    }

    /**
     * Called directly on the caller's thread with no hand-off, so the wrapped dialog answers on
     * whatever thread the import runs on.
     */
    public boolean isImportCancelled()
    {
        return this.getRealObject().isImportCancelled();
    }

    public void finishingImport()
    {
        if (this.isEventDispatchThread())
        {
            this.getRealObject().finishingImport();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ImportProgressDialogThread.this.getRealObject().finishingImport();
                }
            });
        }
    }

    public void incrementProgressBar()
    {
        if (isEventDispatchThread())
        {
            this.getRealObject().incrementProgressBar();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ImportProgressDialogThread.this.getRealObject().incrementProgressBar();
                }
            });
        }
    }
}
