/*
 * Runs an SWT FileDialog, reading style, filters, path, file name and title from the owning
 * SWTFileDialog and writing the chosen path, file names, file name and filter path back into it.
 * OpenDialog builds a Display and Shell, notifies the loading listener, blocks in open, then
 * disposes both. bringToFront may be called from another thread while a display exists.
 */
package com.dravera.ie.iec.gui.common.filedialog;

import com.dravera.ie.iec.gui.licensing.IFinishedLoadingListener;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * This class represents a SWT file dialog.
 */
public class SWTFileDialogMain{

	private Display _display;
	private Shell _shell;
	private FileDialog _dialog;
	private SWTFileDialog _listener;
	private IFinishedLoadingListener _loadingListener;

	public SWTFileDialogMain(SWTFileDialog listener) {
		_listener = listener;
	}
	public void setLoadingListener(IFinishedLoadingListener loadingListener){
		_loadingListener = loadingListener;
	}
	/**
	 * Open the Dialog and store the selection (return value, file names,
	 * file name and filter path) in the listener.
	 */
	public void OpenDialog() {
		// Display creation and disposal share the lock bringToFront holds, so that method sees
		// either a live display or null.
		synchronized(this){
			if(_display==null){
				_display = new Display();
			}
		}
		if(_shell==null){
			Shell shells[] = _display.getShells();
			if (shells.length >0){
				_shell = shells[0];
			}
			else{
				_shell = new Shell(_display,16384);
			}
		}
		_dialog = new FileDialog(_shell, _listener.get_type());

		if (_listener._filterNames != null)
			_dialog.setFilterNames(_listener.get_filterNames());
		if (_listener._filterExt != null)
			_dialog.setFilterExtensions(_listener.get_filterExt());
		if (_listener._filterPath != null)
			_dialog.setFilterPath(_listener.get_filterPath());
		if(_listener._fileName != null)
			_dialog.setFileName(_listener.get_fileName());
		if(_listener.get_text()!= null){
			_dialog.setText(_listener.get_text());
		}
		
		// The listener runs first because open() blocks until the user closes the dialog.
		if(_loadingListener!= null){
			_loadingListener.finishedLoading();
		}
		// A cancelled dialog returns null, so _retVal becomes null.
		_listener.set_retVal(_dialog.open());		
		_listener.set_fileNames(_dialog.getFileNames());
		_listener.set_fileName(_dialog.getFileName());
		_listener.setFilterPath(_dialog.getFilterPath());
		// Clearing _dialog makes an already queued bringToFront runnable do nothing.
		_dialog = null;
		_shell.close();
		_shell.dispose();
		_shell = null;
		synchronized(this){
			_display.close();
			_display.dispose();
			_display = null;
		}
	}

	public synchronized void bringToFront(){
		if(_display != null)_display.asyncExec(new Runnable() {

			public void run() {
				if(_dialog != null && _dialog.getParent()!= null){
					_dialog.getParent().forceActive();
					_dialog.getParent().forceFocus();
				}
			}
		});
	}
}
