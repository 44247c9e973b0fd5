/*
 * Shows the libraries offered online in a check-box table and imports, or downloads for
 * comparison, the ones the user checks. Rows are added in displayLibraries order, so row i and
 * element i describe the same library, and isNothingSelected copies each row's check state onto
 * its library before any step reads the selection. Imports and downloads run in a forked,
 * cancelable progress dialog through this package's operation classes, which call back into this
 * dialog and fill shared fields: the cancel flag, success list, error and warning texts and
 * downloaded libraries. okPressed reads these afterwards to report results or undo a cancelled
 * run.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.export.IResultMessage;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.onlineupdate.LibraryServiceConsumer;
import com.dravera.ie.pascal.onlineupdate.OnlineUpdatePlugin;
import com.dravera.ie.pascal.onlineupdate.OnlineUpdateUtil;
import com.dravera.ie.pascal.onlineupdate.library.OnlineLibraryUpdater;
import com.dravera.ie.pascal.onlineupdate.library.UpdateLibrary;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class OnlineLibraryUpdaterDialog extends PilzTitleAreaDialog
{

	/**
	 * Package-visible so the listeners can read and check its rows; column 0 holds only the check
	 * box, columns 1 to 5 the texts set in setLibrariesTableContent.
	 */
	Table table;
	private Group group;

	/**
	 * Holds UpdateLibrary entries and has to be assigned before the dialog area is built, because
	 * fillLibrariesTable iterates it there.
	 */
	public ArrayList displayLibraries;
	/**
	 * Filled by DownloadLibrariesOperation and handed to the difference dialog together with
	 * existingVersions.
	 */
	final ArrayList downloadedLibraries;
	public DeviceLibrary _library;
	private final static String wizardIconPath = "icons/wizard/import_wiz.gif";

	public OnlineLibraryUpdater _onlineUpdater;

	/**
	 * Written by isCancelRequested on the worker thread and by the InterruptedException handlers,
	 * then read after each progress run.
	 */
	private boolean cancelled = false;
	/**
	 * Names of libraries whose import produced no error, in import order.
	 */
	private ArrayList successfulLibraries;
	private String successNames;
	private Button viewDifferencesButton;
	private Button cancelButton;
	private Button updateButton;
	private final Shell parentShell;
	/**
	 * These two flags are set by the first appended warning or error; they decide whether the
	 * header is already written and whether okPressed opens a result viewer.
	 */
	private boolean warningsShown;
	private boolean errorsShown;
	/**
	 * Stays null until the first error, so it is only read when errorsShown is set.
	 */
	private StringBuilder errorText;
	private StringBuilder warningText;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(OnlineLibraryUpdaterDialog.class);
	/**
	 * Created once per class and shared by all instances; header state is compared by identity
	 * against these two images, so the column must be given exactly these instances.
	 */
	static final Image checkedImage = OnlineUpdatePlugin
			.getImageDescriptor("icons/app/checkbox_yes.png").createImage(); //$NON-NLS-1$

	static final Image uncheckedImage = OnlineUpdatePlugin
			.getImageDescriptor("icons/app/checkbox_no.png").createImage(); //$NON-NLS-1$

	/**
	 * Maps a key derived from each downloaded library to the version installed before the
	 * download, for the difference dialog.
	 */
	private final Map existingVersions = new HashMap();

	public OnlineLibraryUpdaterDialog(Shell parentShell)
	{
		super(parentShell, CommonMessages.OnlineUpdate_PAScal_online_update,
				CommonMessages.OnlineUpdate_Update_Library);
		this.parentShell = parentShell;
		downloadedLibraries = new ArrayList();
		// The updater is disposed at the end of okPressed in both the cancelled and the completed
		// import path.
		_onlineUpdater = new OnlineLibraryUpdater();
	}

	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		// Clears any error left from the superclass setup and shows the prompt to click Update.
		setErrorMessage(null);
		setMessage(CommonMessages.OnlineUpdate_Click_Update);

		setDialogImageDescriptor(OnlineUpdatePlugin
				.getImageDescriptor(wizardIconPath));
		parent.addHelpListener(new OnlineUpdaterHelpListener(this));
		return contents;
	}

	protected Control createPilzDialogArea(Composite composite)
	{
		Composite parent = new Composite(composite, SWT.NONE);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		createLibraryTable(parent);
		fillLibrariesTable();
		// Created when the dialog area is built; okPressed and handleImportResponse need it to be
		// non-null.
		successfulLibraries = new ArrayList();
		return parent;
	}

	protected void createLibraryTable(Composite parent)
	{
		GridData tableGridData = new GridData(GridData.FILL_HORIZONTAL);
		// This replaces the FILL_BOTH layout data the caller just set on the same composite.
		parent.setLayoutData(tableGridData);

		GridLayout gridLayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 1;
		parent.setLayout(gridLayout);
		group = new Group(parent, SWT.SHADOW_OUT);
		group.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gridData);
		// CHECK puts a check box in column 0 of every row; MULTI and FULL_SELECTION allow whole
		// rows to be selected.
		table = new Table(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 150;
		table.setLayoutData(data);
		// Check-box toggles arrive as selection events too, so the button states follow every
		// check change.
		table.addSelectionListener(new LibraryTableSelectionListener(this));

		TableColumn selectColumn = new TableColumn(table, SWT.CHECK
				| SWT.LEFT);
		TableColumn libNameColumn = new TableColumn(table, SWT.LEFT);
		libNameColumn.setWidth(100);
		TableColumn newVerColumn = new TableColumn(table, SWT.LEFT);
		newVerColumn.setWidth(125);
		TableColumn newVerDateColumn = new TableColumn(table, SWT.LEFT);
		newVerDateColumn.setWidth(125);
		TableColumn exVerColumn = new TableColumn(table, SWT.LEFT);
		exVerColumn.setWidth(100);
		TableColumn exVerDateColumn = new TableColumn(table, SWT.LEFT);
		exVerDateColumn.setWidth(125);
		libNameColumn.setText(CommonMessages.OnlineUpdate_Library);
		newVerColumn.setText(CommonMessages.OnlineUpdate_Available);
		newVerDateColumn
				.setText(CommonMessages.OnlineUpdate_Available_Date);
		exVerColumn.setText(CommonMessages.OnlineUpdate_Current);
		exVerDateColumn.setText(CommonMessages.OnlineUpdate_Current_Date);
		selectColumn.setWidth(30);

		selectColumn.addSelectionListener(new CheckColumnSelectionListener(this));
		// The header starts as checked because setLibrariesTableContent checks every new row.
		table.getColumn(0).setImage(checkedImage);
		table.getColumn(0).addListener(SWT.Selection, columnListener);

	}

	// toggles the check state of all rows from the header of the first column
	Listener columnListener = new CheckAllColumnListener(this);

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// The JFace button bar only handles the OK and Cancel ids itself, so this button acts only
		// through the listener added below.
		viewDifferencesButton = createButton(parent, IDialogConstants.PROCEED_ID,
				CommonMessages.GeneralDialog_View_Differences, false);
		viewDifferencesButton.addSelectionListener(new ViewDifferencesButtonListener(this));

		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID,
				CommonMessages.GeneralDialog_Cancel, false);
		// The button bar also routes this id to cancelPressed; the listener additionally sets
		// return code 1 and closes.
		cancelButton.addSelectionListener(new CancelButtonListener(this));

		// No listener is added here: the OK id makes the button bar call okPressed.
		updateButton = createButton(parent, IDialogConstants.OK_ID,
				CommonMessages.GeneralDialog_Update, false);
		// Needs the table and all three buttons to exist, since it reads rows and enables buttons.
		updateButtonStates();
	}

	/**
	 * Runs on the progress dialog's worker thread, so it reads only the synced selection flags and
	 * touches no widgets. Each library is imported in turn and its response goes through
	 * handleImportResponse, which fills the shared error and warning texts and records successes.
	 * A LibraryException is reported like a null response, so the library counts as failed and the
	 * loop moves on.
	 */
	void updateLibraries(IProgressMonitor monitor)
	{
		List libraries = getSelectedLibraries();
		// Total work is unknown; isCancelRequested adds one unit per check, so two per imported
		// library.
		monitor.beginTask(CommonMessages.OnlineUpdateDialog_UpdateLibrariesMessage,
				IProgressMonitor.UNKNOWN);
		for (Iterator iter = libraries.iterator(); iter.hasNext();)
		{
			UpdateLibrary library = (UpdateLibrary) iter.next();
			String sourcePath = library.getSourcePath();
			ImportObject object = new ImportObject(sourcePath);
			ILibraryService libraryService = LibraryServiceConsumer
					.getLibraryService();
			try
			{
				// Cancellation is checked before and after each import. A library whose import
				// finishes after cancel is still recorded so that it can be removed again.
				if (isCancelRequested(monitor))
				{
					break;
				}
				monitor.subTask(CommonMessages.OnlineUpdateDialog_UpdateMessage
						+ library.getName());
				IResponse response = libraryService.importLibrary(monitor,
						object, getFileType(library));
				handleImportResponse(response, library.getName());
				if (isCancelRequested(monitor))
				{
					break;
				}
			}
			catch (LibraryException e)
			{
				// A null response makes handleImportResponse record an unexpected error instead of
				// a success.
				handleImportResponse(null, library.getName());
				logger.logError("Exceptio occured while updating the library :"
						+ library.getName(), e);
			}
		}
	}

	/**
	 * Undoes imports after a cancel: each selected library whose library name matches, ignoring
	 * case, a name in successfulLibraries has its library element deleted by manufacturer, name
	 * and version. A failed delete is ignored and the loops go on.
	 */
	private void deleteSuccessfulLibraryElements()
	{
		List libraries = getSelectedLibraries();
		for (Iterator iter = libraries.iterator(); iter.hasNext();)
		{
			UpdateLibrary library = (UpdateLibrary) iter.next();
			for (String theSuffix : (ArrayList<String>) successfulLibraries)
			{
				if (library.getLibraryName().equalsIgnoreCase(theSuffix))
				{
					String manufacturerName = library.getManufacturerName();
					String libraryName = library.getLibraryName();
					String libraryVersion = library.getLibraryVersion();
					try
					{
						LibraryServiceConsumer.getLibraryService()
								.deleteLibraryElement(manufacturerName,
										libraryName, libraryVersion,
										ElementType.LIBRARY, libraryName);
					}
					catch (LibraryException e)
					{
					}
				}
			}
		}
	}

	/**
	 * Stores the monitor's cancel state in the shared cancelled field, which okPressed reads after
	 * the run, and returns it; when not cancelled it counts one unit of work. A null monitor gives
	 * false.
	 */
	private boolean isCancelRequested(IProgressMonitor monitor)
	{
		cancelled = false;
		if (monitor != null)
		{
			if (monitor.isCanceled())
			{
				cancelled = true;
			}
			else
			{
				monitor.worked(1);
			}
		}
		return cancelled;
	}

	/**
	 * Error and warning texts are joined, each preceded by a line break; messages of other types
	 * are dropped. A null response adds one unexpected error. The library counts as successful
	 * when no error text exists, so one warning alone gives a warning entry and a success entry.
	 */
	private void handleImportResponse(IResponse response, String libraryName)
	{
		StringBuilder errors = new StringBuilder();
		StringBuilder warnings = new StringBuilder();
		if (response != null && response.getResultMessages() != null
				&& !response.getResultMessages().isEmpty())
		{
			for (Iterator iter = response.getResultMessages().iterator(); iter
					.hasNext();)
			{
				IResultMessage message = (IResultMessage) iter.next();
				if (message.getType() == MessageType.error)
				{
					errors.append("\n"); //$NON-NLS-1$
					errors.append(message.getText());
				}
				else
				{
					if (message.getType() == MessageType.warning)
					{
						warnings.append("\n"); //$NON-NLS-1$
						warnings.append(message.getText());
					}
				}
			}
		}
		if (response == null)
		{
			errors.append("\n"); //$NON-NLS-1$
			errors.append("Uncexpected Error occured"); //$NON-NLS-1$
		}
		if (!errors.toString().isEmpty())
		{
			appendErrorMessage(libraryName, errors.toString());
		}
		if (!warnings.toString().isEmpty())
		{
			appendWarningMessage(libraryName, warnings.toString());
		}
		if (errors.toString().isEmpty())
		{
			successfulLibraries.add(libraryName);
		}
	}

	/**
	 * The first error writes a header and a blank line, each later one a dashed separator first.
	 * For errors from A then B: header, blank line, "A:", A's messages, separator, blank line,
	 * "B:", B's messages.
	 */
	private void appendErrorMessage(String libraryName, String message)
	{
		if (!errorsShown)
		{
			errorsShown = true;
			errorText = new StringBuilder();
			String header = LibraryMessages.ImportLibraryDialog_Complete_with_exceptions;
			errorText.append(header);
			errorText.append("\n"); //$NON-NLS-1$
			errorText.append("\n"); //$NON-NLS-1$
		}
		else
		{
			errorText.append("\n");
			errorText
					.append("------------------------------------------------------"); //$NON-NLS-1$
			errorText.append("\n");
			errorText.append("\n"); //$NON-NLS-1$
		}
		errorText.append(libraryName);
		errorText.append(":"); //$NON-NLS-1$
		// This appends a line break, as in the warning text.
		errorText.append("\n"); //$NON-NLS-1$

		errorText.append(message);
	}

	/**
	 * Builds warningText in the same layout as the error text, with the same header string.
	 */
	private void appendWarningMessage(String libraryName, String message)
	{
		if (!warningsShown)
		{
			warningsShown = true;
			warningText = new StringBuilder();
			String header = LibraryMessages.ImportLibraryDialog_Complete_with_exceptions;
			warningText.append(header);
			warningText.append("\n"); //$NON-NLS-1$
			warningText.append("\n"); //$NON-NLS-1$
		}
		else
		{
			warningText.append("\n"); //$NON-NLS-1$
			warningText
					.append("------------------------------------------------------"); //$NON-NLS-1$
			warningText.append("\n"); //$NON-NLS-1$
			warningText.append("\n"); //$NON-NLS-1$
		}
		warningText.append(libraryName);
		warningText.append(":"); //$NON-NLS-1$
		warningText.append("\n"); //$NON-NLS-1$
		warningText.append(message);

	}

	/**
	 * Reads the flags synced by isNothingSelected, not the check boxes, so it reflects the table
	 * only after that sync.
	 */
	private List getSelectedLibraries()
	{
		List libraries = new ArrayList();
		for (int i = 0; i < displayLibraries.size(); i++)
		{
			UpdateLibrary lib = (UpdateLibrary) this.displayLibraries.get(i);
			if (lib.getSelected())
			{
				libraries.add(lib);
			}
		}
		return libraries;
	}

	/**
	 * Keeps selected libraries that already have an installed version, since only those can be
	 * compared; the no-current-version text is compared ignoring case.
	 */
	private List getLibrariesToDownload()
	{
		List libraries = new ArrayList();
		for (int i = 0; i < displayLibraries.size(); i++)
		{
			UpdateLibrary lib = (UpdateLibrary) this.displayLibraries.get(i);
			if (lib.getSelected()
					&& !lib.getExistingVersion()
							.equalsIgnoreCase(
									CommonMessages.OnlineUpdate_No_current_version_detected))
			{
				libraries.add(lib);
			}
		}
		return libraries;
	}

	/**
	 * The flags are tested in order and the first match wins; a library with neither flag gets the
	 * remaining type.
	 */
	LibraryFileType getFileType(UpdateLibrary library)
	{
		if (library.isPAScalLibrary())
		{
			return LibraryFileType.PAScalPilzOnlineLibFile;
		}
		else if (library.isVDMALibrary())
		{
			return LibraryFileType.VdmaLibFile;
		}
		else
		{
			return LibraryFileType.SistemaLibFile;
		}
	}

	/**
	 * When no row is checked only a notice is shown. Otherwise the import runs in a forked,
	 * cancelable progress dialog and the cancelled field decides the outcome: on cancel, libraries
	 * already imported are deleted again and the dialog closes as cancelled; otherwise successes,
	 * then errors, then warnings are shown and the dialog closes with OK.
	 */
	@Override
	protected void okPressed()
	{
		// Also copies the check states onto the libraries, which updateLibraries reads.
		if (!isNothingSelected())
		{
			IRunnableWithProgress updateOperation = new UpdateLibrariesOperation(this);

			ProgressMonitorDialog pmdialog = new ProgressMonitorDialog(
					PAScalDisplay.getActiveShell());
			try
			{
				pmdialog.setCancelable(true);
				pmdialog.open();
				// With fork set to true the operation runs off the UI thread, and this call
				// returns once it has ended.
				pmdialog.run(true, true, updateOperation);
			}
			catch (InvocationTargetException e)
			{
			}
			catch (InterruptedException e)
			{
				// An interrupted run is treated like a cancel.
				cancelled = true;
			}

			if (cancelled)
			{
				PilzMessageDialog
						.openInformation(
								PAScalDisplay.getActiveShell(),
								CommonMessages.OnlineUpdate_PAScal_online_update,
								CommonMessages.OnlineUpdate_Update_canceled);
				// Removes the libraries imported before the cancel took effect, then closes with
				// the cancel code.
				deleteSuccessfulLibraryElements();
				cancelPressed();
				_onlineUpdater.dispose();
				return;
			}
			// the mapping files are refreshed along with this library

			if (successfulLibraries.contains("pilz"))
			{
				try
				{
					_onlineUpdater.getOnlineAvailableFiles();
					_onlineUpdater.getMappingFiles();
				}
				catch (Exception e)
				{
					logger.logError("Unable to update mapping files", e);
				}
			}
			_onlineUpdater.dispose();

			Iterator it = successfulLibraries.iterator();
			successNames = new String();
			while (it.hasNext())
			// appending the sucessful libraries to display
			{
				// Each name gets a leading line break; for A and B the text is a break, A, a
				// break, B.
				successNames = successNames + "\n" + it.next(); //$NON-NLS-1$
			}
			if (successfulLibraries.size() != 0)
			{

				if (successfulLibraries.size() == 1)
				{
					PilzMessageDialog.openInformation(this.parentShell,
							CommonMessages.Common_Safety_Calculator,
							CommonMessages.OnlineUpdate_Successful_Import
									+ successNames);
				}
				else if (successfulLibraries.size() > 1)
				{
					// The count leads the text; for two successes it starts with "2 " followed by
					// the plural message.
					PilzMessageDialog.openInformation(this.parentShell,
							CommonMessages.Common_Safety_Calculator,
							successfulLibraries.size()
									+ " "
									+ CommonMessages.OnlineUpdate_Successful_Import_multiple
									+ successNames);
				}
			}
			// Errors and warnings get separate viewers, opened one after the other after the
			// success notice.
			if (errorsShown)
			{
				new OnlineUpdateResultViewer(this.parentShell,
						CommonMessages.OnlineUpdate_PAScal_online_update,
						CommonMessages.OnlineUpdate_PAScal_online_update,
						errorText.toString()).open();
			}
			if (warningsShown)
			{
				new OnlineUpdateResultViewer(this.parentShell,
						CommonMessages.OnlineUpdate_PAScal_online_update,
						CommonMessages.OnlineUpdate_PAScal_online_update,
						warningText.toString()).open();
			}
			// Closes with the OK code even when some imports failed.
			super.okPressed();
		}
		else
		{
			PilzMessageDialog.openPilzInformationDialog(PAScalDisplay
					.getDisplay().getActiveShell(),
					CommonMessages.OnlineUpdate_PAScal_online_update,
					CommonMessages.OnlineUpdate_Nothing_selected);
		}
	}

	@Override
	protected void cancelPressed()
	{
		super.cancelPressed();

	}

	/**
	 * Opens the return code to the dialog's listeners of this package (the Cancel button's).
	 */
	@Override
	protected void setReturnCode(int code)
	{
		super.setReturnCode(code);
	}

	/**
	 * A checked row always counts as a library to import; it also counts as comparable when column
	 * 4 is not the no-current-version text and column 5 is non-empty. One checked row with an
	 * installed version and date yields true and true and enables both buttons; without an
	 * installed version only Update is enabled.
	 */
	final void updateButtonStates()
	{
		boolean isExistingLibraryPresent = false;
		boolean isUpdateLibraryPresent = false;
		TableItem tableItems[] = table.getItems();
		for (int i = 0; i < tableItems.length; i++)
		{
			String existingVersion;
			String existingDate;
			if (tableItems[i].getChecked())
			{
				isExistingLibraryPresent = true;
				existingVersion = tableItems[i].getText(4);
				existingDate = tableItems[i].getText(5);
				if (existingVersion
						.equals(CommonMessages.OnlineUpdate_No_current_version_detected)
						|| existingDate.isEmpty())
				{
					continue;
				}
				isUpdateLibraryPresent = true;
			}
		}
		updateHeaderCheckState();
		updateButtonEnablement(isExistingLibraryPresent, isUpdateLibraryPresent);
	}

	/**
	 * The header shows the checked image only when every row is checked, and an empty table counts
	 * as all checked; the image is set only when it differs.
	 */
	private void updateHeaderCheckState()
	{
		TableItem tableItems[] = table.getItems();
		boolean areAllItemsChecked = true;
		for (int j = 0; j < tableItems.length; j++)
		{
			if (!tableItems[j].getChecked())
			{
				areAllItemsChecked = false;
			}
		}
		if (areAllItemsChecked)
		{
			if (table.getColumn(0).getImage() == uncheckedImage)
			{
				table.getColumn(0).setImage(checkedImage);
			}
		}
		else
		{
			if (table.getColumn(0).getImage() == checkedImage)
			{
				table.getColumn(0).setImage(uncheckedImage);
			}
		}
	}

	/**
	 * Neither flag disables both buttons, a comparable row enables both, and checked rows without
	 * an installed version enable only Update.
	 */
	private void updateButtonEnablement(boolean isExistingLibraryPresent,
			boolean isUpdateLibraryPresent)
	{
		if (!isExistingLibraryPresent && !isUpdateLibraryPresent)
		{
			viewDifferencesButton.setEnabled(false);
			updateButton.setEnabled(false);
		}
		else if ((!isExistingLibraryPresent && isUpdateLibraryPresent)
				|| (isExistingLibraryPresent && isUpdateLibraryPresent))
		{
			viewDifferencesButton.setEnabled(true);
			updateButton.setEnabled(true);
		}
		else if (isExistingLibraryPresent && !isUpdateLibraryPresent)
		{
			viewDifferencesButton.setEnabled(false);
			updateButton.setEnabled(true);
		}
	}

	/**
	 * After syncing check states, downloads the checked libraries that have an installed version
	 * in a forked progress dialog, then opens the difference dialog with everything downloaded
	 * unless the run was cancelled or nothing arrived.
	 */
	final void showDifferences()
	{
		if (!isNothingSelected())
		{
			final List libraries = getLibrariesToDownload();
			IRunnableWithProgress updateOperation = new DownloadLibrariesOperation(this, libraries);

			ProgressMonitorDialog pmdialog = new ProgressMonitorDialog(
					PAScalDisplay.getActiveShell());
			try
			{
				pmdialog.setCancelable(true);
				pmdialog.open();
				pmdialog.run(true, true, updateOperation);
			}
			catch (InvocationTargetException e)
			{
				logger.logError("InvocationTargetException while downloading the library files for show difference components", e);
			}
			catch (InterruptedException e)
			{
				cancelled = true;
				logger.logError("InterruptedException while downloading the library files for show difference components", e);
			}

			// In this path cancelled is set only by the InterruptedException handler, since the
			// download does not call isCancelRequested.
			if (!cancelled && downloadedLibraries.size() > 0)
			{
				new LibraryDifferenceDialog(parentShell, downloadedLibraries, existingVersions).open();
			}
		}
		else
		{
			PilzMessageDialog.openPilzInformationDialog(PAScalDisplay
					.getActiveShell(),
					CommonMessages.OnlineUpdate_PAScal_online_update,
					CommonMessages.OnlineUpdate_Nothing_selected);
		}
	}

	/**
	 * Adds one row per library in list order, which keeps row index equal to list index.
	 */
	public void fillLibrariesTable()
	{
		for (int i = 0; i < displayLibraries.size(); i++)
		{
			setLibrariesTableContent(
					((UpdateLibrary) displayLibraries.get(i)).getName(),
					((UpdateLibrary) displayLibraries.get(i))
							.getNewAvailbaleVersion(),
					((UpdateLibrary) displayLibraries.get(i))
							.getNewAvailbaleDate(),
					((UpdateLibrary) displayLibraries.get(i))
							.getExistingVersion(),
					((UpdateLibrary) displayLibraries.get(i))
							.getExistingDate());
		}
	}

	/**
	 * Every new row starts checked, matching the header image set when the table is built.
	 */
	public void setLibrariesTableContent(String libName, String newVer,
			String newVerDate, String exVer, String exVerDate)
	{
		TableItem item1 = new TableItem(table, SWT.NONE);
		item1.setChecked(true);
		// The single-argument setText fills column 0, the check-box column, with empty text.
		item1.setText("");
		item1.setText(1, libName);
		item1.setText(2, newVer);
		item1.setText(3, newVerDate);
		item1.setText(4, exVer);
		item1.setText(5, exVerDate);
	}

	/**
	 * Copies each row's check state onto the library at the same index, then returns true if no
	 * row is checked; an empty table returns true. The list must be at least as long as the table.
	 */
	private boolean isNothingSelected()
	{
		boolean selectionRequired = true;
		for (int i = 0; i < table.getItemCount(); i++)
		{
			((UpdateLibrary) this.displayLibraries.get(i))
					.selected(table.getItem(i).getChecked());
			if (table.getItem(i).getChecked())
			{
				selectionRequired = false;
			}
		}
		if (selectionRequired)
		{
			return true;
		}
		return false;
	}

	/**
	 * Reads the library by index; an index outside displayLibraries throws
	 * IndexOutOfBoundsException.
	 */
	public String getSelectedDonwloadLocations(int index)
	{
		return ((UpdateLibrary) this.displayLibraries.get(index)).getUrl();
	}

	/**
	 * Returns the flag as last synced from the table, not the live check state.
	 */
	public boolean checkSelection(int index)
	{
		return ((UpdateLibrary) this.displayLibraries.get(index)).getSelected();
	}

	/**
	 * Also enables or disables the OK button; clearing completion leaves the current message
	 * unchanged.
	 */
	public void setPageComplete(boolean complete)
	{
		_pageComplete = complete;
		getButton(OK).setEnabled(complete);
		if (complete)
		{
			setErrorMessage(null);
			setMessage(CommonMessages.OnlineUpdate_Click_Update,
					IMessageProvider.NONE);
		}
	}

	@Override
	public boolean getPageComplete()
	{
		return super.getPageComplete();
	}

	/**
	 * Called from the download worker for each downloaded library; a later library with the same
	 * key replaces the stored version.
	 */
	void rememberExistingVersion(UpdateLibrary library)
	{
		existingVersions.put(OnlineUpdateUtil.getKeyFromUpdateLibraryForExistingVersionMap(library), library.getExistingVersion());
	}
}
