/*
 * Builds the memory manager window and keeps it in step with MemoryManagementDialogController,
 * which owns the current folder and does the device work. The window has a header spanning two
 * columns, a single-select table of the folder's entries, and a column of buttons whose actions
 * forward to the controller. The controller calls back refresh after any change of folder or
 * contents, and setStatus for messages. refresh reloads the table from getFiles, puts the folder
 * path in the header and resets which buttons are enabled, so it needs the controller and the
 * widgets to exist first.
 */
package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.middleware.FileInformationDescriptor;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The memory manager: the files and folders on the USB memory of the connected device, with
 * buttons to download the open project there, to activate, delete or look into an entry, and to
 * go back to the parent folder. It opens in its constructor.
 */
public class MemoryManagementDialog extends PNOZSWTBaseDialog
{
	/**
	 * Every resource key this dialog reads is this prefix followed by a suffix, such as TITLE or
	 * DELETE_BUTTON.
	 */
	private static final String PREFIX = "GRP_MEMORY-MANAGER-DIALOG_";

	/**
	 * The button and double-click lambdas read this field only when they run, not when they are
	 * created, so it only has to be set before the user can act.
	 */
	private MemoryManagementDialogController _controller;
	private StatusHeaderComposite _header;
	private TableViewer _files;
	private Button _activateBtn;
	private Button _deleteBtn;
	private Button _propertiesBtn;

	public MemoryManagementDialog(Shell parent)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE,
				MPNOZResourceManager.instance().getResourceString(PREFIX + "TITLE"), false, "", "");
		// Must come before refresh, which asks the controller for the folder and its entries.
		_controller = new MemoryManagementDialogController(this);
		refresh();
		open();
	}

	@Override
	public Composite createInputPane()
	{
		Composite pane = new Composite(_dialog, SWT.NONE);
		// Two columns: the table on the left and the button column on the right; the header below
		// spans both.
		pane.setLayout(new GridLayout(2, false));
		pane.setLayoutData(new GridData(GridData.FILL_BOTH));
		_header = new StatusHeaderComposite(pane, getResMgr().getResourceString(PREFIX + "TITLE"), "", null, 560);
		_header.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));

		// SWT.SINGLE makes the first selected element the only one, which getSelectedFile relies
		// on.
		_files = new TableViewer(pane, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL);
		GridData tableData = new GridData(GridData.FILL_BOTH);
		tableData.heightHint = 300;
		_files.getTable().setLayoutData(tableData);
		_files.getTable().setHeaderVisible(true);
		// Header texts come from PREFIX plus the column key; UsbTableLabelProvider fills the cells
		// in this column order.
		for (String column : new String[] { "PROJECT_NAME", "LAST_MODIFIED_DATE", "READ_ONLY" })
		{
			TableColumn tableColumn = new TableColumn(_files.getTable(), SWT.LEFT);
			tableColumn.setText(getResMgr().getResourceString(PREFIX + column));
			tableColumn.setWidth(170);
		}
		// The input set by refresh is the List returned by the controller, which
		// ArrayContentProvider accepts directly.
		_files.setContentProvider(ArrayContentProvider.getInstance());
		_files.setLabelProvider(new UsbTableLabelProvider());
		_files.addSelectionChangedListener(event -> updateButtons());
		// Only directories react to a double-click; a double-clicked file is ignored.
		_files.addDoubleClickListener(event -> {
			FileInformationDescriptor file = getSelectedFile();
			if (file != null && file.isDirectory())
				_controller.openFolder(file);
		});

		Composite buttons = new Composite(pane, SWT.NONE);
		buttons.setLayout(new GridLayout());
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		// The download, parent folder and refresh buttons are not kept, so updateButtons never
		// disables them; only the three selection-dependent buttons are stored.
		createButton(buttons, "DOWNLOAD_BUTTON", () -> _controller.downloadFromConfigurator());
		_activateBtn = createButton(buttons, "ACTIVATE_BUTTON", () -> _controller.activate(getSelectedFile()));
		_deleteBtn = createButton(buttons, "DELETE_BUTTON", () -> _controller.delete(getSelectedFile()));
		_propertiesBtn = createButton(buttons, "PROPERTIES_BUTTON", () -> _controller.showProperties(getSelectedFile()));
		createButton(buttons, "PARENT_FOLDER_BUTTON", () -> _controller.openParentFolder());
		createButton(buttons, "REFRESH_BUTTON", this::refresh);
		return pane;
	}

	private Button createButton(Composite parent, String key, Runnable action)
	{
		Button button = new Button(parent, SWT.PUSH);
		button.setText(getResMgr().getResourceString(PREFIX + key));
		button.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// The action runs on each press; for activate, delete and properties it reads the
		// selection at that moment.
		button.addListener(SWT.Selection, event -> action.run());
		return button;
	}

	private FileInformationDescriptor getSelectedFile()
	{
		// Returns null when nothing is selected, so every caller must allow for null.
		return (FileInformationDescriptor) ((IStructuredSelection) _files.getSelection()).getFirstElement();
	}

	/**
	 * Activate and properties take a project file, delete any entry.
	 */
	private void updateButtons()
	{
		// For example, "plan.mpnoz2" enables all three buttons, while a folder or "notes.txt"
		// enables only delete, and no selection disables all three.
		FileInformationDescriptor file = getSelectedFile();
		boolean project = file != null && !file.isDirectory()
				&& file.getFileName().endsWith(MemoryManagementDialogController.PROJECT_FILE_EXTENSION);
		_activateBtn.setEnabled(project);
		_propertiesBtn.setEnabled(project);
		_deleteBtn.setEnabled(file != null);
	}

	/**
	 * Reads the current folder again.
	 */
	void refresh()
	{
		// The controller also queues refresh with asyncExec after jobs on other threads, so this
		// can run after the dialog is closed.
		if (_files.getTable().isDisposed())
			return;
		_files.setInput(_controller.getFiles());
		// At the root the folder is "", so the title ends in " /"; inside "a/b/" it ends in "
		// /a/b/".
		_header.setTitle(getResMgr().getResourceString(PREFIX + "TITLE") + " /" + _controller.getFolder());
		// The new input may no longer contain the old selection, so the button states are worked
		// out again.
		updateButtons();
	}

	void setStatus(String message, int level)
	{
		// Reached through the controller's asyncExec, which can fire after the dialog is gone.
		if (_header.isDisposed())
			return;
		_header.setMessage(message);
		_header.setMessageIcon(level);
	}
}
