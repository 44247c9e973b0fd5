/*
 * Shows an SWT message box titled with the application name and returns the id of the button the
 * user pressed. The shell must be supplied through setShell before the first call. On the UI
 * thread the box opens at once. From any other thread, MessageShower repeats the same steps inside
 * syncExec and hands back the result. If the main shell is hidden, a temporary zero-sized modal
 * shell parents the box and is disposed once the box closes.
 */
package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.pmimicro.app.IMessageBox;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class PMImicroMessageBox implements IMessageBox {
	private Shell _shell;
	/* (non-Javadoc)
	 * @see com.dravera.ie.pmimicro.app.IMessageBox#showMessageBox(java.lang.String, int)
	 */
	public int showMessageBox(String message, int style) {
		// SWT widgets may only be touched on the display's own thread, so this check picks between
		// opening the box directly and passing the work to that thread.
		if (_shell.getDisplay().getThread() == Thread.currentThread()) {
			if (_shell.isVisible()) {
				MessageBox msg = new MessageBox(_shell,style);
				msg.setMessage(message);
		    	msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
		    	// Brings the main window forward first, so the box appears in front of other
		    	// windows.
		    	_shell.forceActive();
		    	_shell.forceFocus();
		    	return msg.open();			    				    
			}
			else {
				// With the main window hidden, a zero-sized, application-modal shell is made
				// visible and active to act as the parent. It is disposed after open() returns so
				// it does not linger.
				Shell shell = new Shell(Display.getCurrent(),SWT.APPLICATION_MODAL);
				MessageBox msg = new MessageBox(shell,style);
				msg.setMessage(message);
		    	msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
		    	shell.setSize(0, 0);
		    	shell.setVisible(true);
		    	shell.forceActive();
		    	shell.forceFocus();
		    	int result = msg.open();
		    	shell.dispose();
		    	return result;
			}
		}
		else {
			MessageShower shower = new MessageShower(message,style);
			// syncExec blocks the calling thread until run() has finished on the UI thread, so
			// _result is already set when getResult reads it.
			_shell.getDisplay().syncExec(shower);
			return shower.getResult();
		}
	}
	/**
	 * Carries the message and style over to the UI thread and keeps the pressed button's id for
	 * the thread that is waiting.
	 */
	class MessageShower implements Runnable {
		private int _style;
		private String _message;
		private int _result;
		public MessageShower(String message, int style) {
			_message = message;
			_style = style;
		}
		public void run() {
			if (_shell.isVisible()) {
				MessageBox msg = new MessageBox(_shell,_style);
				msg.setMessage(_message);
		    	msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
		    	_shell.forceActive();
		    	_shell.forceFocus();
		    	_result = msg.open();			    				    
			}
			else {
				Shell shell = new Shell(Display.getCurrent(),SWT.APPLICATION_MODAL);
				MessageBox msg = new MessageBox(shell,_style);
				msg.setMessage(_message);
		    	msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
		    	shell.setSize(0, 0);
		    	shell.setVisible(true);
		    	shell.forceActive();
		    	shell.forceFocus();
		    	_result = msg.open();
		    	shell.dispose();
			}		
			
		}
		public int getResult() {
			return _result;
		}
	}
	/**
	 * Must be called before showMessageBox, since every path there first dereferences _shell.
	 */
	public void setShell(Shell shell) {
		_shell = shell;
	}
}
