/*
 * Lets the user pick the directory that holds the libraries, checks the typed path as it changes,
 * and applies the path by storing it, loading libraries from it and refreshing the library view.
 * When the contents are built, the dialog clears the "isFirstStart" preference and, if that flag
 * was set, applies the shown path at once. Pressing OK on a first start first copies the "Pilz"
 * and "ISO and IEC" folders from the default directory when another directory was chosen, then
 * applies the path. Load failures arrive as LibraryException and are turned into a message and a
 * page-complete state by handleDialogErrors, which shares the message field with the other
 * handlers.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * This class extends the PilzTitleAreaDialog. It creates the dialog area that
 * allows the user to configure the Library location.
 */
public class SelectLibraryLocationDialog extends PilzTitleAreaDialog implements ILibraryDialogConstants {
	/**
	 * Parent for the DirectoryDialog that the browse button opens.
	 */
	final Shell parentShell;
	/**
	 * Created in createPilzDialogArea; saveLibraryPath and okPressed read it, so the dialog area
	 * must exist before either runs.
	 */
	Text pathText;

	/**
	 * Last status text, written by the modify listener and handleDialogErrors; applyLibrariesPath
	 * passes it again on success, so the last text set stays visible as information.
	 */
	String message = null;

	/**
	 * Read once in the constructor, before saveLibraryPath writes false to the preference, so it
	 * keeps the value from before this dialog opened.
	 */
	private final boolean firstStart;

	static ApplicationLogger logger = ApplicationLogger.getLogger(SelectLibraryLocationDialog.class);

	/**
	 * Shown by handleDialogErrors once the contents exist; with the three-argument constructor it
	 * stays null and nothing is shown.
	 */
	private LibraryException startupException = null;

	/**
	 * Instantiates a new select library location dialog.
	 * 
	 * @param parentShell
	 *            the parent shell
	 * @param dialogTitle
	 *            the dialog title
	 * @param message
	 *            the message
	 */

	public SelectLibraryLocationDialog(final Shell parentShell, final String dialogTitle, final String message) {
		super(parentShell, dialogTitle, message);
		this.parentShell = parentShell;
		firstStart = PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("isFirstStart");
	}

	public SelectLibraryLocationDialog(final Shell parentShell, final String dialogTitle, final String message,
			final LibraryException exception) {
		super(parentShell, dialogTitle, message);
		this.parentShell = parentShell;
		firstStart = PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("isFirstStart");
		startupException = exception;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets
	 * .Shell)
	 */
	@Override
	protected void configureShell(final Shell shell) {
		super.configureShell(shell);
		// Fixed size in pixels; initializeBounds centres this size on the monitor.
		shell.setSize(525, 250);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#initializeBounds()
	 */
	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		Shell shell = getShell();
		Rectangle bounds = shell.getMonitor().getBounds();
		Rectangle rect = shell.getBounds();
		// Integer centring, e.g. a monitor at x=0 with width 1920 and a shell 525 wide gives x =
		// (1920 - 525) / 2 = 697.
		shell.setLocation(bounds.x + (bounds.width - rect.width) / 2,
				bounds.y + (bounds.height - rect.height) / 2);
	}

	@Override
	protected Control createContents(final Composite parent) {
		// The superclass builds the dialog area here, so pathText exists before saveLibraryPath
		// reads it.
		final Control contents = super.createContents(parent);
		saveLibraryPath();
		parent.addHelpListener(new HelpListener() {

			@Override
			public void helpRequested(final HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_LIBRARY_SEPARATION");
				
			}
		});
		// Runs after the contents exist so the message area can show the text; a null exception
		// does nothing.
		handleDialogErrors(startupException);
		return contents;
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// Only an OK button is created, so the button bar has no Cancel button.
		createButton(parent, IDialogConstants.OK_ID, ILibraryDialogConstants.OK_LABEL, true);
	}

	/**
	 * This method creates the Dialog area for the Library Location Selection.
	 */
	protected Control createPilzDialogArea(final Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(1, false));
		comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Group preDefinedLibrariesGroup = new Group(comp, SWT.NONE);
		// Three columns hold the label, the path text and the browse button in one row.
		preDefinedLibrariesGroup.setLayout(new GridLayout(3, false));
		preDefinedLibrariesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		preDefinedLibrariesGroup.setText(CommonMessages.LibrarySeparation_Pre_Def_libraries);

		Label locationTextlabel = new Label(preDefinedLibrariesGroup, SWT.NONE);
		locationTextlabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		locationTextlabel.setText(CommonMessages.LibrarySeparation_Location);

		GridData data = new GridData();
		data.widthHint = 255;
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;

		pathText = new Text(preDefinedLibrariesGroup, SWT.BORDER);
		pathText.setLayoutData(data);
		pathText.setText(PAScalCommonUtil.getLibrariesPath());

		pathText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				// A backslash is added before the check, e.g. "C:\Libs" is tested as "C:\Libs\";
				// the text field itself is left unchanged.
				String pathName = pathText.getText();
				if (!pathName.endsWith("\\")) {
					pathName += "\\";
				}

				if (directoryExists(pathName)) {
					// A null message leaves the current message in place, because setPageStatus
					// skips null text.
					setPageStatus(true, IMessageProvider.INFORMATION, null);
				} else {
					// Kept in the field as well, so a later successful applyLibrariesPath shows
					// this text again.
					message = LibraryMessages.ExportLibraryDialog_The_specified_directory_does_not_exist;
					setPageStatus(false, IMessageProvider.ERROR, message);
				}
			}

			private boolean directoryExists(final String path) {
				File directory = new File(path);
				return directory.exists();
			}

		});
		Button browseButton = new Button(preDefinedLibrariesGroup, SWT.PUSH);
		browseButton.setText(CommonMessages.LibrarySeparation_Browse);
		browseButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				DirectoryDialog dialog = new DirectoryDialog(parentShell);
				dialog.setText(CommonMessages.LibrarySeparation_Browse_for_libraries);
				dialog.setMessage(CommonMessages.LibrarySeparation_Select_Pre_Defined);
				dialog.setFilterPath(PAScalCommonUtil.getLibrariesPath());
				// The return value is not used; the text is taken from getFilterPath, and setting
				// it fires the modify listener, which validates the new path.
				dialog.open();
				// A path without a trailing backslash gets File.separator appended, e.g. "C:\Libs"
				// becomes "C:\Libs\" on Windows.
				if (!dialog.getFilterPath().endsWith("\\")) {
					pathText.setText(dialog.getFilterPath() + File.separator);
				} else
					pathText.setText(dialog.getFilterPath());

			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
		return parent;
	}

	/**
	 * Save library path.
	 */
	private void saveLibraryPath() {
		// Cleared before the check, so later dialogs see false while this instance still uses its
		// stored firstStart.
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("isFirstStart", false);
		String dir = pathText.getText();
		if (!dir.endsWith("\\")) {
			dir += "\\";
		}
	
		// Only on a first start are libraries loaded from the path when the dialog opens, before
		// the user presses OK.
		if (firstStart) {
			applyLibrariesPath(dir);
		}
	}

	@Override
	public void okPressed() {
		// Used as typed, with no trailing backslash added, and compared with the default directory
		// by exact string equality.
		String libraryDirectory = pathText.getText();
		if (firstStart && !libraryDirectory.equals(IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY)) {
			// Copying comes before applyLibrariesPath, so loading finds the copied folders in the
			// new location.
			copyDefaultLibraries(libraryDirectory);
		}
		applyLibrariesPath(libraryDirectory);
		// The dialog closes even when applyLibrariesPath has reported an error, since errors only
		// reach the message area.
		super.okPressed();
	}

	/**
	 * Copy default libraries.
	 *
	 * @param libraryDirectory
	 *            the library directory
	 */
	private void copyDefaultLibraries(final String libraryDirectory) {
		ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
		try {
			// fork=true runs the copy off the UI thread and cancelable=false hides the cancel
			// button; the modal progress dialog waits until the copy ends.
			pmDialog.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) {
					// UNKNOWN total gives an indeterminate progress bar, since no work units are
					// reported.
					monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
					try {
						// The folder name is appended directly, so the default directory constant
						// must end with a separator.
						File pilzLibFolder = new File(
								IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY + "Pilz");
						// Each folder is copied only if it exists; a missing one is skipped
						// without a message.
						if (pilzLibFolder.exists())
							FileUtils.copy(pilzLibFolder, new File(libraryDirectory));

						File genLibFolder = new File(
								IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY + "ISO and IEC");
						if (genLibFolder.exists())
							FileUtils.copy(genLibFolder, new File(libraryDirectory));
					} catch (Exception e) {
						// Copy failures are only logged, and okPressed goes on to apply the path
						// anyway.
						logger.logError("Exception while copying the pilz & generic library to location"
								+ libraryDirectory, e);
					}
				}
			});
		} catch (Exception e) {
			// Catches what ProgressMonitorDialog.run throws, such as InvocationTargetException or
			// InterruptedException.
			logger.logError("Exception while copying the pilz & generic library to location" + libraryDirectory, e);
		}
	}

	/**
	 * Apply libraries path.
	 *
	 * @param path
	 *            the path
	 */
	private void applyLibrariesPath(final String path) {
		try {
			// If storing or loading throws, the status update and the view refresh are skipped and
			// handleDialogErrors reports the error type instead.
			LibraryCommonUtil.setLibrariesPath(path);
			LibraryViewManager.getInstance().loadLibraries(path);
			setPageStatus(true, IMessageProvider.INFORMATION, message);
			refreshLibraryView();
		} catch (LibraryException le) {

			handleDialogErrors(le);
		}
	}

	/**
	 * Shows the message matching the error type of the given exception.
	 *
	 * @param le
	 *            the library exception, may be null
	 */
	public void handleDialogErrors(final LibraryException le) {
		// A null exception, a null error type or an unlisted type leaves the message and page
		// state unchanged.
		if (le != null) {
			LibraryErrorType errorType = le.getErrorType();
			if (errorType != null) {
				switch (errorType) {
				case InvalidLibraries:
					message = LibraryMessages.SelectLibraryLocationDialog_Path_Contains_Invalid_Libraries;
					setPageStatus(false, IMessageProvider.ERROR, message);
					break;
				case NoLibraries:
					// NoLibraries and PartialLoad keep the page complete as information;
					// InvalidLibraries and LibraryVersionNotSupported mark it incomplete as
					// errors.
					message = LibraryMessages.SelectLibraryLocationDialog_No_Libraries_to_load;
					setPageStatus(true, IMessageProvider.INFORMATION, message);
					break;
				case LibraryVersionNotSupported:
					message = LibraryMessages.SelectLibraryLocationDialog_Library_version_not_supported;
					setPageStatus(false, IMessageProvider.ERROR, message);
					break;
				case PartialLoad:
					message = LibraryMessages.SelectLibraryLocationDialog_Not_Supported_Libraries_Ignored;
					setPageStatus(true, IMessageProvider.INFORMATION, message);
					// Only this case refreshes the view, since part of the libraries did load.
					refreshLibraryView();
					break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Method to set the status of the dialog.
	 * 
	 * @param complete
	 *            whether the page is complete
	 * @param messageType
	 *            the message type
	 * @param message
	 *            the message, not shown if null
	 */
	final void setPageStatus(boolean complete, int messageType, String message) {
		// Completion is always updated, while a null message keeps the previous text visible.
		setPageComplete(complete);
		if (message != null) {
			setMessage(message, messageType);
		}
	}

	private void refreshLibraryView() {
		// findView returns null when the view is not open in the active page; the instanceof check
		// then skips the refresh.
		IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		if (part instanceof LibraryView) {
			((LibraryView) part).refresh();
		}
	}
}
