/*
 * Wraps a dialog that renames an image file so that each call from any thread runs on the Swing
 * event dispatch thread (EDT). Each method first checks the current thread. On the EDT it calls
 * the wrapped dialog directly. Otherwise it posts a Runnable with SwingUtilities.invokeAndWait and
 * blocks until that Runnable has finished. Values cross between the calling thread and the EDT
 * through the single _data field: setters store the argument before posting, and getters have the
 * Runnable store the result, then read it once invokeAndWait returns.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class RenameImportImageFileDialogThread  implements IRenameImportImageFileDialog{

	/**
	 * Dialog that does all the real UI work; this wrapper only moves each call onto the EDT.
	 */
	private IRenameImportImageFileDialog _realObject;
	/**
	 * One hand-off slot shared by every method, so a stored value is meaningful only between a
	 * call's setData and the matching getData.
	 */
	private Object _data;
	/**
	 * @param realObject dialog whose calls are forwarded on the event dispatch thread
	 */
	RenameImportImageFileDialogThread(IRenameImportImageFileDialog realObject){
		_realObject = realObject;
	}
	
	/**
	 * @return true if the current thread is the event dispatch thread
	 */
	protected boolean isEventDispatchThread(){
		return SwingUtilities.isEventDispatchThread();
	}
	
	protected IRenameImportImageFileDialog getRealObject(){
		return _realObject;
	}
	
	protected Object getData(){
		return _data;
	}

	protected void setData(Object data){
		this._data = data;
	}

	public void setImageFileNameForRename(String fileName){
		if (isEventDispatchThread()) {
			getRealObject().setImageFileNameForRename(fileName);
		} else {
			// The argument is stored before posting because the Runnable reads it from _data on
			// the EDT, not from the caller's stack.
			setData(fileName);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						// A null name leaves _data null, so toString throws here on the EDT, and
						// invokeAndWait reports this as an InvocationTargetException.
						String fileName = getData().toString();
						getRealObject().setImageFileNameForRename(fileName);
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
			// Boxed so the flag fits the Object slot; the Runnable unboxes it again when passing
			// it to setVisible.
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
						// Runs on the EDT; the boxed choice is read by the caller only after
						// invokeAndWait has returned.
						setData(new Integer(getRealObject().getChoice()));
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();											
			} catch (InvocationTargetException e) {
				e.printStackTrace();				
			}
			// Turns the stored Integer back into an int through its text, e.g. 1 becomes "1" and
			// then 1.
			return Integer.valueOf(getData().toString());
		}
	}
	
	@Override
	public String getNewImageFileName(){
		if (isEventDispatchThread()) {
			return getRealObject().getNewImageFileName();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setData(getRealObject().getNewImageFileName());
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();											
			} catch (InvocationTargetException e) {
				e.printStackTrace();				
			}
			// The cast matches the String that the Runnable stored from the wrapped dialog.
			return (String)getData();
		}

	}
}
