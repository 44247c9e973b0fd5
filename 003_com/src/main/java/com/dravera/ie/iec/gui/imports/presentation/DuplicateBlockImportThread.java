/*
 * Wraps an IDuplicateBlockImport so any thread can call it while the wrapped dialog is touched
 * only on the Swing event dispatch thread. Each method calls straight through when already on that
 * thread; otherwise it runs the call in SwingUtilities.invokeAndWait and blocks until it finishes.
 * Arguments and results cross between the two threads through the single _data field. The caller
 * stores the argument, the runnable reads it and stores the result, and the caller reads it back
 * after invokeAndWait returns. show, showDiagImageFileDiag, getChoice and the name getters rethrow
 * interruptions and failures as RuntimeException, while the enable methods and setVisible only log
 * them.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class DuplicateBlockImportThread implements IDuplicateBlockImport
{
	private IDuplicateBlockImport _realObject;
	/**
	 * Shared slot between caller and runnable. Depending on the call in progress, it holds a name,
	 * a Boolean, an Integer, a result array or a String.
	 */
	private Object _data;
	
	DuplicateBlockImportThread(IDuplicateBlockImport realObject)
	{
		_realObject = realObject;
	}
	
	/**
	 * Decides in every method whether to call directly or go through invokeAndWait.
	 */
	protected boolean isEventDispatchThread() { return SwingUtilities.isEventDispatchThread(); }
	
	protected IDuplicateBlockImport getRealObject() { return _realObject; }
	
	protected Object getData()
	{
		return _data;
	}

	protected void setData(Object data)
	{
		this._data = data;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#show(java.lang.String, boolean)
	 */
	public Object[] show(final String name, final boolean block)
	{
		// invokeAndWait throws an Error when called on the event dispatch thread, so the call goes
		// direct there.
		if (isEventDispatchThread()) 
		{
			PilzLog4j.getLogger(getClass().getName()).debug("EDT ===> DuplicateBlockImport.show()");
            return getRealObject().show(name, block);
        }
        // The name travels through _data; the runnable reads it back with toString.
        setData( name );
        try 
        {
            SwingUtilities.invokeAndWait(
            	new Runnable() 
            	{
                	public void run() 
                	{
                		PilzLog4j.getLogger(
                			getClass().getName()).
                    		debug("EDT(invokeandWait) ===> DuplicateBlockImport.show()");
                		String n = getData().toString();
                		// Replaces the name with the result array that the caller casts once the
                		// wait ends.
                		setData(getRealObject().show(n, block));
                	}
            	});
        } 
        catch (InterruptedException err) 
        {
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	// Restores the interrupt flag that catching InterruptedException cleared. The
        	// exception is then rethrown unchecked, since show declares no checked exceptions.
        	Thread.currentThread().interrupt();
        	throw new RuntimeException(err);
        } 
        catch (InvocationTargetException err) 
        {
        	// InvocationTargetException wraps whatever the dialog code threw on the event dispatch
        	// thread.
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	throw new RuntimeException(err);
        }

        // Reached only when invokeAndWait succeeded, so _data holds the result array.
        return (Object[])getData();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#showDiagImageFileDiag(java.lang.String)
	 */
	public int showDiagImageFileDiag( final String name )
	{
		if (isEventDispatchThread()) 
		{
            return getRealObject().showDiagImageFileDiag(name);
        }
        setData( name );
        try 
        {
            SwingUtilities.invokeAndWait(
            	new Runnable() 
            	{
                	public void run() 
                	{                	
                		String s = getData().toString();
                		// Boxed so it fits _data, and read back below by parsing its string form:
                		// Integer 3 gives "3", then 3.
                		setData(new Integer(getRealObject().showDiagImageFileDiag(s)));
                	}
            	});
        } 
        catch (InterruptedException err) 
        {
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	Thread.currentThread().interrupt();
        	throw new RuntimeException(err);
        } 
        catch (InvocationTargetException err) 
        {
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	throw new RuntimeException(err);
        }

        return Integer.valueOf(getData().toString()).intValue();
	}	
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#enableOverwriteAllButton(boolean)
	 */
	public void enableOverwriteAllButton(final boolean b)
	{
		// Unlike show, failures here are only logged and the caller continues without any sign of
		// them.
		if (isEventDispatchThread()) 
		{
            getRealObject().enableOverwriteAllButton(b);
        }
		else
		{
	        try 
	        {
	            SwingUtilities.invokeAndWait(
	            	new Runnable() 
	            	{
	                	public void run() 
	                	{
	                		getRealObject().enableOverwriteAllButton(b);
	                	}
	            	});
	        } 
	        catch (InterruptedException err) 
	        {
	        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
	        } 
	        catch (InvocationTargetException err) 
	        {
	        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
	        }
		}
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#enableSkipButton(boolean)
	 */
	public void enableSkipButton(final boolean b)
	{
		// Same pattern as enableOverwriteAllButton, applied to the skip button.
		if (isEventDispatchThread()) 
		{
            getRealObject().enableSkipButton(b);
        }
		else
		{
	        try 
	        {
	            SwingUtilities.invokeAndWait(
	            	new Runnable() 
	            	{
	                	public void run() 
	                	{
	                		getRealObject().enableSkipButton(b);
	                	}
	            	});
	        } 
	        catch (InterruptedException err) 
	        {
	        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
	        } 
	        catch (InvocationTargetException err) 
	        {
	        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
	        }
		}
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#getChoice()
	 */
	public int getChoice()
    {
        // Even this plain field read runs on the event dispatch thread, so it sees the value the
        // dialog wrote there.
        if (isEventDispatchThread()) 
        {
            return getRealObject().getChoice();
        }
        // Nothing is stored before the call, so a failure is raised as an error rather than
        // parsing the previous _data value.
        try 
        {
            SwingUtilities.invokeAndWait(
            	new Runnable() 
            	{
                	public void run() 
                	{
                		// Stores the boxed choice that is parsed back after the wait.
                		setData(new Integer(getRealObject().getChoice()));
                	}
            	});
        } 
        catch (InterruptedException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	Thread.currentThread().interrupt();
        	throw new RuntimeException(err);
        } 
        catch (InvocationTargetException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	throw new RuntimeException(err);
        }

        return Integer.valueOf(getData().toString()).intValue();
    }
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#setVisible(boolean)
	 */
	public void setVisible(final boolean visible)
	{
        // Showing goes to the dialog's setVisible, while hiding disposes it. Both hide branches
        // cast the wrapped object to DuplicateBlockImport, and any other type throws
        // ClassCastException.
        if (isEventDispatchThread()) 
        {
			if (visible)
			{
				getRealObject().setVisible(visible);
			}else
			{
				PilzLog4j.getLogger(getClass().getName()).
						debug("EDT DuplicateBlockImportThread.setVisible disposing DuplicateBlockImport dialog");
							
				((DuplicateBlockImport) getRealObject()).dispose();
			}
        }
        else
        {
            // The flag travels through _data into the runnable, which casts it back to Boolean.
            setData( new Boolean( visible ) );
            
            try 
            {
                SwingUtilities.invokeAndWait(
                	new Runnable() 
                	{
                    	public void run() 
                    	{
                    		Boolean b = (Boolean) getData();
                    		if(b.booleanValue())			//visible
                    		{
                    			PilzLog4j.getLogger(
                    			getClass().getName()).
                            		debug("EDT(invokeAndWait) DuplicateBlockImportThread.setVisible(true)");
                    			
                    			// For the modal DuplicateBlockImport this call blocks inside the
                    			// task until the dialog closes, so the calling thread waits in
                    			// invokeAndWait until then.
                    			getRealObject().setVisible(b.booleanValue());
                    		}
                    		else
                    		{
                    			PilzLog4j.getLogger(getClass().getName()).
                                		debug("EDT(invokeAndWait) DuplicateBlockImportThread.setVisible false ***NOT*** disposing DuplicateBlockImport dialog");
                    			
                    			((DuplicateBlockImport) getRealObject()).dispose();
                    		}
                    	}
                	});
            } 
            catch (InterruptedException err) 
            {
                // Failures here are printed and logged but not rethrown, and the caller goes on.
                err.printStackTrace();
            	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
            } 
            catch (InvocationTargetException err) 
            {
                err.printStackTrace();
                PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
            }	
        }
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#getNameForRename()
	 */
	public String getNameForRename()
	{
        // Same pattern as getChoice. The result may be null, and the String cast below passes null
        // through.
        if (isEventDispatchThread()) 
        {
            return getRealObject().getNameForRename();
        }
        try 
        {
            SwingUtilities.invokeAndWait(
            	new Runnable() 
            	{
                	public void run() 
                	{
                		setData(getRealObject().getNameForRename());
                	}
            	});
        } 
        catch (InterruptedException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	Thread.currentThread().interrupt();
        	throw new RuntimeException(err);
        } 
        catch (InvocationTargetException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	throw new RuntimeException(err);
        }

        return (String)getData();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#getNameForVTRename()
	 */
	public String getNameForVTRename()
	{
        // Returns the new table name; from a DuplicateBlockImport this is also the new image file
        // name.
        if (isEventDispatchThread()) 
        {
            return getRealObject().getNameForVTRename();
        }
        try 
        {
            SwingUtilities.invokeAndWait(
            	new Runnable() 
            	{
                	public void run() 
                	{
                		setData(getRealObject().getNameForVTRename());
                	}
            	});
        } 
        catch (InterruptedException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	Thread.currentThread().interrupt();
        	throw new RuntimeException(err);
        } 
        catch (InvocationTargetException err) 
        {
            err.printStackTrace();
        	PilzLog4j.getLogger(getClass().getName()).error(err.getMessage());
        	throw new RuntimeException(err);
        }

        return (String)getData();
	}	

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#setOwner(java.awt.Frame)
	 */
	public void setOwner(Frame w) {}

}
