package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The error stack output controller.
 */
public class ErrorStackOutputController implements
		IErrorStackOutputController {

	private final static Logger logger = LoggerFactory.getLogger(ErrorStackOutputController.class);

	private IOutputWindow _outputWindow;
	private Composite _errorComp;
	IErrorStackComposite _currentComp;
	IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/** Whether or not the error stack is currently displayed in the GUI.*/
	boolean displayingErrors = false;

	/** Whether the online and PowerFlow state observers have been attached. */
	private boolean _onlineObserverAttached = false;
	private boolean _powerFlowObserverAttached = false;

	//Holds the result of the ES.
	private Result _errorStackResult = new Result();

	/** constructor */
	public ErrorStackOutputController() {
		if (_outputWindow == null) {
			_outputWindow = MPNOZFrame.getInstance().getPerspectiveController()
					.getWorkspaceTab().getOutputWindow();
		}
	}

	private static final String ERROR_FILE_EXTENSION = "mperr"; //$NON-NLS-1$

	/**
	 * removes the error stack composite from the ouputwindow.
	 */
	public void closeErrorStack() {
		if (_outputWindow != null && _errorComp != null) {
			_outputWindow.disposeComposite(_errorComp);
			setErrorStack(false);
		}
	}

	/**
	 * adds the error stack composite to the outputwindow.
	 */
	public void openErrorStack() {
		// A new tab is built only when there is none or the old one was disposed; otherwise the
		// existing tab is renamed and brought to the front.
		if (_errorComp == null || _errorComp.isDisposed()) {
			// Looked up again because the lookup at construction may have given null.
			if (_outputWindow == null) {
				_outputWindow = MPNOZFrame.getInstance()
						.getPerspectiveController().getWorkspaceTab()
						.getOutputWindow();
			}
			final int absentStyle = SWT.NONE;
			_errorComp = new Composite(_outputWindow.getComposite(), absentStyle);
			// Runs however the tab is disposed, including when the output window closes it, so the
			// flag and toolbar button also follow closes that bypass closeErrorStack.
			_errorComp.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					displayingErrors = false;
					getErrorStackButton().setSelection(false);
				}
			});
			_errorComp.setLayout(new FillLayout());
			_outputWindow.addCustomComposite(MPNOZResourceManager.instance()
					.getResourceString("ErrorStackOutputController_Error_Stack"), //$NON-NLS-1$
					_errorComp, true);
		} else {
			_outputWindow.setTabText(MPNOZResourceManager.instance()
					.getResourceString("ErrorStackOutputController_Error_Stack"), _errorComp); //$NON-NLS-1$
			_outputWindow.showComposite(_errorComp);
		}
		// The inner table is rebuilt only when absent or disposed. Old children are disposed first
		// so the FillLayout holds just the new composite.
		if (_currentComp == null || _currentComp.getComposite().isDisposed()) {
			Control[] children = _errorComp.getChildren();
			for (Control control : children) {
				control.dispose();
				control = null;
			}
			_currentComp = null;
			assert (_errorComp.getChildren().length <= 1);
			_currentComp = new ErrorStackComposite(_errorComp, SWT.NONE);
			// Null lines mean the table could not be filled. The tab is removed and both
			// references are cleared so the next open starts from scratch. This return skips
			// setErrorStack(true).
			if (_currentComp.getErrorStackLines() == null){
				closeErrorStack();
				_errorComp = null;
				_currentComp = null;
				return;
			}
			
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(50);
			
			// Lays out the composite again now that the new child has been added.
			_errorComp.layout();
			
			// register an observer for online state changes so the output
			// window is closed when we go offline
			if (!_onlineObserverAttached) {
			_onlineObserverAttached = true;
			PilzStateManager.getSoleInstance().getState("ONLINE")
					.attach(new IBooleanObserver() {

						@Override
						public void update(IBooleanSubject subject) {
							if (!subject.getState()) {
								closeErrorStack();
							}
						}
					});
			}
		}
		// register an observer so the view is closed if the PowerFlow runs
		if (!_powerFlowObserverAttached) {
		_powerFlowObserverAttached = true;
		PilzStateManager.getSoleInstance().getState("MACRO_POWERFLOW_RUNNING")
		.attach(new IBooleanObserver() {
			@Override
			public void update(IBooleanSubject subject) {
				if(subject.getState()){
					closeErrorStack();
				}
			}
		});
		}
		
		// Marks the view as shown only after every early return has been passed.
		setErrorStack(true);
	}
	
	/** sets the gui status */
	private void setErrorStack(boolean isSet)
	{
		// Keeps the flag, the toolbar button and the menu action selection in step.
		displayingErrors = isSet;
		getErrorStackButton().setSelection(isSet);
		((PNOZActionManager)PNOZActionManager.instance()).getAction("VIEW_ERROR_STACK").setSelection(isSet);
	}

	/**
	 * calls {@link IErrorStackComposite#refresh()}
	 */
	public void refresh() {
		// Requires a composite built by openErrorStack; _currentComp is null before that and after
		// a failed open.
		_currentComp.refresh();
	}

	/**
	 * saves the error stack.
	 */
	@Override
	public void saveErrorStack() {
			saveErrorStackToFile();
	}

	/**
	 * saves the error stack to disc using the select file of the user.
	 */
	private void saveErrorStackToFile()

	{

		File file = null;
		String filepath = null;

		MPNOZFrame frame = MPNOZFrame.getInstance();
		PNOZOptions pnozProps = frame.getPNOZProperties();
		// The extension also serves as the dialog filter, giving "*.mperr".
		final String DEFAULT_NAME = ERROR_FILE_EXTENSION;
		final String[] FILTER_EXTENSIONS = new String[] { "*."
				+ DEFAULT_NAME };
		final String ERROR_STACK_SAVE_TO_FILE_KEY = "errorStackSaveToFile"; //$NON-NLS-1$
		// This is the directory of the last successful save, stored at the end of
		// writeErrStackToFile.
		String defaultPath = pnozProps.getPreferenceValue(ERROR_STACK_SAVE_TO_FILE_KEY);

		final int savingFileStyle = SWT.SAVE; // this is a save dialog
		FileDialog fileChooser = new FileDialog(frame.getShell(), savingFileStyle);
		fileChooser.setFilterPath(defaultPath);
		fileChooser.setFilterExtensions(FILTER_EXTENSIONS);
		String selected = fileChooser.open();
		// Null means the dialog was cancelled, and nothing is written.
		if (selected != null && selected.length() > 0) {
			String fileName = fileChooser.getFileName();
			String file_path = fileChooser.getFilterPath();
			file = new File(file_path, fileName);
			filepath = file.getAbsolutePath();

			final String DOT_ERROR_FILE_EXTENSION = ".".concat(ERROR_FILE_EXTENSION); //$NON-NLS-1$
			// The match is case-sensitive: "log" becomes "log.mperr", and "a.MPERR" becomes
			// "a.MPERR.mperr".
			if (!filepath.endsWith(DOT_ERROR_FILE_EXTENSION)) {
				filepath = filepath.concat(DOT_ERROR_FILE_EXTENSION);
				file = new File(filepath);
			}
			// Checked after the extension is added so the overwrite prompt concerns the file
			// actually written.
			if (file != null && file.exists()) {
				ExportResult exportResult = PNOZGUIUtil
						.attemptOverwriteExistingFile(filepath);
				// FAILED shows an error, CANCELLED stops silently, and any other result goes on to
				// write.
				if (exportResult == ExportResult.FAILED) {
					String msg = MPNOZResourceManager.instance()
							.getResourceString(
									"EXPORT_FAILED_WRITE_ACCESS_DENIED"); //$NON-NLS-1$
					AppController.getInstance().openErrorDialog(msg);
					return;
				} else if (exportResult == ExportResult.CANCELLED) {
					return;
				}
			}
			writeErrStackToFile(file, filepath);
		}

	}

	/**
	 * writes the error stack data to file.
	 *
	 * @param file
	 *            the file
	 * @param filepath
	 *            the filepath
	 */
	private void writeErrStackToFile(File file, String filepath) {
		MPNOZFrame frame = MPNOZFrame.getInstance();
		// Stays -1 if the hardware read throws; the file is still written with that value.
		int crc = -1;
		// Saves the lines the open table holds, without reading the device again.
		ErrorStackLine[] errorStackLines = _currentComp.getErrorStackLines();
		
		try {
			crc = frame.getMiddleInterface().getOnlineInterface().getMPNOZCRC().getSafeFSProgCRCfromHardware();
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		try {
			// check there is a valid path...
			StringBuilder localPath = new StringBuilder(file.getPath());
			// Takes the prefix up to and including the first separator: "C:\logs\a.mperr" gives
			// "C:\", and "/home/u/a.mperr" gives "/".
			String drivePath = localPath.substring(0, localPath
					.indexOf(File.separator) + 1);
			File drive = new File(drivePath);
			if (!drive.isDirectory()) {
				MessageFormat mf = new MessageFormat(_resMgr
						.getResourceString("File_save_error_invalid_drive"));
				String msg = mf.format(new Object[] { drivePath });
				AppController.getInstance().openErrorDialog(msg);
				return;
			}
			frame.getMiddleInterface().getOnlineInterface().writeErrStackToFile(file, filepath,
					errorStackLines, crc);
		} catch (IOException e1) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
			MessageFormat mf = new MessageFormat(_resMgr
					.getResourceString("File_save_error"));
			String msg = mf.format(new Object[] { filepath });
			AppController.getInstance().openErrorDialog(msg);
			// Returning here also skips storing the directory, so only successful writes update
			// it.
			return;
		}
		// save the user defined save file path.
		frame.getPNOZProperties().setPreferencesValue(
				"errorStackSaveToFile", file.getParent());

	}

	/**
	 * shows the error stack composite.
	 */
	public void showErrorStack() {
		// Does nothing when the tab was never built or has been disposed.
		if (_errorComp != null && !_errorComp.isDisposed()) {
			_outputWindow.showComposite(_errorComp);
		}
	}

	/**
	 * selects a block on the workspace based on the {@code dataLine}
	 *
	 * @param dataLine
	 */
	public void selectWorkspaceBlock(ErrorLineData dataLine) {

		Point blockPos = dataLine.getBlockGridPos();
		PageDataModelInterface pm = MPNOZFrame.getWorkspaceManager()
				.getModelManager();
		// Lines without a grid position select nothing.
		if (blockPos != null) {
			// The column is narrowed to a byte, so only 0..127 pass unchanged; for example, 200
			// becomes -56.
			int page = pm.getPageNumber((byte) blockPos.x, blockPos.y);
			int guiypos = pm.getGUIYCoord((byte) blockPos.x, blockPos.y);
			IFrameWorkAccessor fwa = IFrameWorkAccessor.SingleTon
					.getFrameWorkAccessor();
			fwa.getWorkspaceManager().openPage(null, page);
			PNOZmultiWorkspace workSpace = MPNOZFrame.getWorkspaceManager()
					.getPNOZmultiWorkspace();
			// Without a workspace the page stays open, but nothing is scrolled to or selected.
			if (workSpace == null) {
				return;
			}
			workSpace.scrollToCell(blockPos.x, guiypos, false);
			MPNOZFrame.getWorkspaceManager().getSelectionController()
					.select(blockPos.x, guiypos);
		}
	}

	/**
	 * returns a value indicating whether the error stack view is currently being
	 * displayed
	 *
	 * @return true if displayed otherwise false
	 */
	public boolean isDisplayingErrors() {
		return displayingErrors;
	}

	/**
	 * getter for the error stack tool bar item as obtained from the toolbar.
	 *
	 * @return - the error stack button item
	 */
	public ToolItem getErrorStackButton() {
		String errorStackID = ((PNOZActionManager)PNOZActionManager.instance()).getAction("VIEW_ERROR_STACK").getAction();
		// Finds the button whose data equals the action id; returns null when no item matches.
		ToolItem[] items = MPNOZFrame.getInstance().getToolBarManager().getToolBar(2).getItems();
		for (ToolItem toolItem : items) {
			if(errorStackID.equals(toolItem.getData())){
				return toolItem;
			}
		}
		return null;
	}

	/**
	 * getter for the value of the result object.
	 *
	 * @return - the result object
	 */
	public Result getErrorStackResult() {
		return _errorStackResult;
	}

	/**
	 * method for setting the error stack result.
	 *
	 * @param result - result
	 */
	public void setErrorStackResult(boolean result) {
		// Changes the shared Result in place; the object from getErrorStackResult is never
		// replaced.
		this._errorStackResult.setResult(result);
	}


}
