/*
 * Wraps another IRenameImportBlockDialog so that each interface call runs on the Swing event
 * dispatch thread. A call made on that thread goes straight to the wrapped dialog. From any other
 * thread the call is run through SwingUtilities.invokeAndWait, which blocks the caller until the
 * event thread has finished. Arguments and results cross between the threads through the single
 * _data slot, which is written before or inside the runnable and read after invokeAndWait returns.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class RenameImportBlockDialogThread implements IRenameImportBlockDialog
{

    
    private IRenameImportBlockDialog _realObject;
    /**
     * Hand-over slot between the caller and the event thread; it holds only the latest argument or
     * result, so it is meaningful right after the call that set it.
     */
    private Object _data;

    /**
     * Standard constructor.
     * 
     */
    RenameImportBlockDialogThread(IRenameImportBlockDialog iDlg)
    {
       _realObject = iDlg; 
    }
    /**
     * Checks whether the current thread is the event dispatch thread.
     */
    protected boolean isEventDispatchThread()
    {
        return SwingUtilities.isEventDispatchThread();
    }
    
    protected IRenameImportBlockDialog getRealObject()
    {
        return this._realObject;
    }

    protected Object getData()
    {
        return this._data;
    }
    protected void setData(Object data)
    {
        this._data = data;
    }
	@Override
	public void setBlockNameForRename(String strBlockName) 
	{
		if (isEventDispatchThread())
        {
				getRealObject().setBlockNameForRename(strBlockName);
        }
        else
        {
            // The argument is kept in _data because the runnable reads it from there on the event
            // thread.
            setData(strBlockName);
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {                      
                        String blockName = getData().toString();
                        getRealObject().setBlockNameForRename(blockName);
                    }
                });
            }
            catch (InterruptedException e) {}
            catch (InvocationTargetException e) {}
        }
		
	}

    @Override
    public void setVisible(boolean isVisible)
    {
        if (isEventDispatchThread())
        {
            getRealObject().setVisible(isVisible);
        }
        else
        {
            // The flag is boxed into _data and unboxed again on the event thread.
            setData(new Boolean(isVisible));
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        Boolean isVisible = (Boolean)getData();
                        getRealObject().setVisible(isVisible.booleanValue());
                    }
                });      
            }
            catch (InterruptedException e)
            {              
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {  
                e.printStackTrace();
            }
        }
        
    }
    @Override
	public int getChoice() 
	{
		if (isEventDispatchThread())
        {
            return getRealObject().getChoice();
        }
        else
        {
        	try
            {
            	 SwingUtilities.invokeAndWait(new Runnable() 
            	 {
	                 public void run()
	                 {
	                	 // The result is boxed into _data on the event thread and converted back
	                	 // after invokeAndWait returns; for example, 1 becomes "1" through
	                	 // toString and then 1 again.
	                	 setData(new Integer(getRealObject().getChoice()));
	                 }
            	 });
            }
            catch (InterruptedException e)
            {
            	e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
            	e.printStackTrace();
            }
        }
    	return Integer.valueOf(getData().toString()).intValue();
	}

	@Override
	public String getNewBlockName() 
	{
		if (isEventDispatchThread())
        {
               return getRealObject().getNewBlockName();
        }
        else
        {
        	try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                    	// The name may be null, which the cast below returns unchanged.
                    	setData(getRealObject().getNewBlockName());
                    }
                });     
            }
            catch (InterruptedException e)
            {
            	e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
           	 e.printStackTrace();
            }
        }
		return (String)getData();
	}

}
