/*
 * Routes every call to a VT rename dialog onto the Swing event dispatch thread (EDT), so worker
 * threads can drive the dialog. On the EDT each method calls the wrapped dialog at once. From any
 * other thread it posts a Runnable with SwingUtilities.invokeAndWait and waits for it. Arguments
 * and results travel through the shared _data field: the name or visibility flag is stored before
 * posting, while the choice and new name are stored by the Runnable and read after the wait ends.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class RenameImportVTDialogThread  implements IRenameImportVTDialog{

	/**
	 * Dialog that receives every forwarded call.
	 */
	private IRenameImportVTDialog _realObject;
	/**
	 * Single slot used by all four methods to pass values between the calling thread and the EDT.
	 */
	private Object _data;
	/**
	 * @param realObject dialog whose calls are forwarded on the event dispatch thread
	 */
	RenameImportVTDialogThread(IRenameImportVTDialog realObject){
		_realObject = realObject;
	}
	
	/**
	 * @return true if the current thread is the event dispatch thread
	 */
	protected boolean isEventDispatchThread(){
		return SwingUtilities.isEventDispatchThread();
	}
	
	protected IRenameImportVTDialog getRealObject(){
		return _realObject;
	}
	
	protected Object getData(){
		return _data;
	}

	protected void setData(Object data){
		this._data = data;
	}

	public void setVTNameForRename(String fileName){
		if (isEventDispatchThread()) {
			getRealObject().setVTNameForRename(fileName);
		} else {
			// Stored before posting because the Runnable reads the name back from _data when it
			// runs on the EDT.
			setData(fileName);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						String fileName = getData().toString();
						getRealObject().setVTNameForRename(fileName);
					}});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}			
		}
	}

	@Override
	public void setVisible(boolean visible) {
		if (isEventDispatchThread()) {
			getRealObject().setVisible(visible);
		} else {
			// The Runnable casts this Boolean back and unboxes it for setVisible.
			setData(new Boolean(visible));
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						Boolean booleanObj = (Boolean)getData();
						getRealObject().setVisible(booleanObj);
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();											
			} catch (InvocationTargetException e) {
				e.printStackTrace();				
			}
		}
	}

	@Override
	public int getChoice() {
		if (isEventDispatchThread()) {
			return getRealObject().getChoice();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						// Evaluated on the EDT; the caller reads the stored Integer only after
						// invokeAndWait returns.
						setData(new Integer(getRealObject().getChoice()));
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();											
			} catch (InvocationTargetException e) {
				e.printStackTrace();				
			}
			// Converts the stored Integer back to int through its text form.
			return Integer.valueOf(getData().toString());
		}
	}
	
	@Override
	public String getNewVTName(){
		if (isEventDispatchThread()) {
			return getRealObject().getNewVTName();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setData(getRealObject().getNewVTName());
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();											
			} catch (InvocationTargetException e) {
				e.printStackTrace();				
			}
			// Returns the String the Runnable stored; with choice 0 this can be whatever the
			// dialog reports when no name was accepted.
			return (String)getData();
		}

	}
}
