/*
 * Walks a list of incoming device libraries and, for each device that already exists in the
 * installed version of its library, shows the incoming and installed device side by side in a
 * three-column table. open() selects the first library and finds its first matching device before
 * the window is built. The navigation buttons then move libraryIndex and deviceIndex and call
 * findNextDevice or findPreviousDevice, which skip devices with no installed counterpart;
 * updateButtons and refreshTable then bring the widgets in line with that state. Each installed
 * version is looked up in existingVersionMap under a key built from the library's manufacturer
 * name, DB file name and version, and is then loaded through the library service.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.onlineupdate.LibraryServiceConsumer;
import com.dravera.ie.pascal.onlineupdate.OnlineUpdateUtil;
import com.dravera.ie.pascal.onlineupdate.library.dialog.provider.DeviceDifferencesTableItemProvider;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class LibraryDifferenceDialog extends PilzTitleAreaDialog {

	private Table table;
	Button nextLibraryButton;
	Button previousDeviceButton;
	private Group group;
	/**
	 * Caller's list, used by reference: the Close button clears it in place, so the caller can see
	 * that the dialog was closed.
	 */
	ArrayList<DeviceLibrary> libraries;
	private DeviceLibrary currentLibrary;

	/**
	 * Device shown in the table, or null when the current library has no device with an installed
	 * counterpart.
	 */
	Device currentDevice;

	/**
	 * Position in the current library's device list; it is reset to 0 on each library change and
	 * may go to -1 or to the list size when a search runs off either end.
	 */
	int deviceIndex = 0;
	int libraryIndex = 0;
	/**
	 * Raised once for each device a find method examines, including skipped ones and ones
	 * revisited by going back and forth, so it counts steps rather than distinct devices.
	 */
	private int visitedDeviceCount = 0;
	private int errorCount = 0;
	private int matchingDeviceCount = 0;
	private int deviceCount;
	/**
	 * Set by findNextDevice to the last valid index of the current device list; updateButtons
	 * disables Next Device when deviceIndex reaches it.
	 */
	private int lastDeviceIndex;

	private Button previousLibraryButton;
	private Button nextDeviceButton;
	private ApplicationLogger logger = ApplicationLogger.getLogger(LibraryDifferenceDialog.class);
	private Shell shell;

	/**
	 * Raw map from the key built by OnlineUpdateUtil.getKeyForExistingVersionMap to the installed
	 * version string; a missing key means nothing is installed for that library.
	 */
	private Map existingVersionMap = null;

	public LibraryDifferenceDialog(final Shell parentShell, final ArrayList<DeviceLibrary> libraries, final Map map) {
		super(parentShell, CommonMessages.ProjectComponentUpdateDialog_View_Library,
				CommonMessages.UpdateDialog_Overwrite_existing_component);
		this.shell = parentShell;
		this.libraries = libraries;
		this.existingVersionMap = map;
	}

	/**
	 * Returns false only when every device examined so far matched and errorCount is zero. For
	 * example, 5 visited and 5 matched gives false, while 5 visited and 3 matched gives true.
	 */
	public boolean showImportSuccessful() {
		if ((this.visitedDeviceCount == this.matchingDeviceCount) && (this.errorCount == 0)) {
			return false;
		}
		return true;
	}

	/**
	 * @see org.eclipse.jface.window.Window#open()
	 */
	@Override
	public int open() {
		// Requires a non-empty list, since get(0) throws otherwise; this state must be set before
		// super.open(), because building the contents reads currentLibrary and currentDevice.
		this.currentLibrary = this.libraries.get(0);
		this.deviceCount = this.currentLibrary.getManufacturer().getDevices().getDevice().size();
		this.currentDevice = findNextDevice();
		return super.open();
	}

	@Override
	protected Control createContents(final Composite parent) {
		final Control contents = super.createContents(parent);
		// Clears any inherited message before updateTitle sets the header from the current device.
		setErrorMessage(null);
		setMessage(null);
		updateTitle();
		parent.addHelpListener(new HelpListener() {
			@Override
			public void helpRequested(final HelpEvent e) {
				// F1 anywhere in the dialog opens the context help topic with this fixed
				// identifier.
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_ONLINE_UPDATER_DIFFERENCES"); //$NON-NLS-1$
			}
		});
		return contents;
	}

	@Override
	protected Control createPilzDialogArea(final Composite parent) {
		final Composite dialogArea = new Composite(parent, SWT.NONE);
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL
				| GridData.GRAB_HORIZONTAL));
		createLayout(dialogArea);
		return dialogArea;
	}

	protected void createLayout(final Composite parent) {
		final Composite container = parent;
		container.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL
				| GridData.GRAB_HORIZONTAL));
		final GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);

		this.group = new Group(container, SWT.SHADOW_OUT);
		final GridLayout layout = new GridLayout();
		this.group.setLayout(layout);
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		this.group.setLayoutData(gridData);

		// No SWT.FULL_SELECTION or SINGLE style: rows are only for display, and HIDE_SELECTION
		// keeps them from showing a selection.
		this.table = new Table(this.group, SWT.HIDE_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		this.table.setHeaderVisible(true);
		this.table.setLinesVisible(true);
		final GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		// Fixed height of 280 pixels, so the dialog does not grow with the number of compared
		// attributes; longer content scrolls.
		grid.heightHint = 280;
		this.table.setLayoutData(grid);

		final TableColumn nameColumn = new TableColumn(this.table, SWT.NONE);
		final TableColumn importColumn = new TableColumn(this.table, SWT.NONE);
		final TableColumn existingColumn = new TableColumn(this.table, SWT.NONE);

		nameColumn.setText(CommonMessages.UpdateDialog_Name);
		importColumn.setText(CommonMessages.LibraryDifferenceDialog_Device_to_import);
		existingColumn.setText(CommonMessages.LibraryDifferenceDialog_Existing_Device);

		final int column1Width = 200;
		final int column2Width = 170;
		final int column3Width = 170;
		nameColumn.setWidth(column1Width);
		importColumn.setWidth(column2Width);
		existingColumn.setWidth(column3Width);
		// Runs before the button bar exists, so updateTitle, which refreshTable calls, has to
		// allow for null button fields.
		refreshTable();

	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {

		// IDs 10 and 15 are each shared by two buttons; navigation goes through the listeners
		// attached here rather than through button IDs.
		this.previousLibraryButton = createButton(parent, 10, CommonMessages.GeneralDialog_Previous_Lib, false);
		this.previousLibraryButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Stays at 0 on the first library; showLibrary still runs and restarts that
				// library from its first matching device.
				if (LibraryDifferenceDialog.this.libraryIndex > 0) {
					LibraryDifferenceDialog.this.libraryIndex = LibraryDifferenceDialog.this.libraryIndex - 1;
				}
				showLibrary();
			}
		});
		this.previousDeviceButton = createButton(parent, 10, CommonMessages.LibraryDifferenceDialog_Previous_Device,
				false);
		this.previousDeviceButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Steps back first, so the search starts at the device before the one shown; if no
				// earlier match exists the table is left as it was and only the button is
				// disabled.
				LibraryDifferenceDialog.this.deviceIndex = LibraryDifferenceDialog.this.deviceIndex - 1;
				LibraryDifferenceDialog.this.currentDevice = findPreviousDevice();
				updateButtons();
				if (LibraryDifferenceDialog.this.currentDevice == null) {
					LibraryDifferenceDialog.this.previousDeviceButton.setEnabled(false);
				} else {
					refreshTable();
				}
			}
		});
		this.nextDeviceButton = createButton(parent, 15, CommonMessages.LibraryDifferenceDialog_Next_Device, false);
		this.nextDeviceButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Steps past the shown device before searching; if no later match exists the table
				// keeps its rows and Next Device is disabled.
				LibraryDifferenceDialog.this.deviceIndex = LibraryDifferenceDialog.this.deviceIndex + 1;
				LibraryDifferenceDialog.this.currentDevice = findNextDevice();
				updateButtons();
				if (LibraryDifferenceDialog.this.currentDevice == null) {
					LibraryDifferenceDialog.this.nextDeviceButton.setEnabled(false);
				} else {
					refreshTable();
				}
			}
		});
		this.nextLibraryButton = createButton(parent, 15, CommonMessages.GeneralDialog_Next_Lib, false);
		this.nextLibraryButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (LibraryDifferenceDialog.this.libraryIndex < LibraryDifferenceDialog.this.libraries.size()) {
					LibraryDifferenceDialog.this.libraryIndex = LibraryDifferenceDialog.this.libraryIndex + 1;
				}
				showLibrary();
			}
		});
		final Button closeButton = createButton(parent, IDialogConstants.CANCEL_ID, CommonMessages.GeneralDialog_Close,
				false);
		closeButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Reports CANCEL and empties the caller's list before closing.
				LibraryDifferenceDialog.this.setReturnCode(Window.CANCEL);
				LibraryDifferenceDialog.this.libraries.clear();
				LibraryDifferenceDialog.this.close();

			}
		});
		// Packs the shell after all buttons are added so the window fits them, then sets their
		// initial enabled states.
		parent.getShell().pack();
		updateButtons();
	}

	final void refreshTable() {
		// With no matching device, the provider is called with null devices and only the incoming
		// library's language.
		if (this.currentDevice == null) {
			DeviceDifferencesTableItemProvider.createTableItems(this.table, null,
					this.currentLibrary.getManufacturer().getLanguage(), null, null);
		} else {
			final Device devToImp = this.currentDevice;
			final String devID = this.currentDevice.getIdentifier();
			// Both installed objects are fetched from the library service again on each refresh;
			// if either cannot be found, the table keeps its previous rows.
			final Device existingDevice = loadExistingDevice(this.currentLibrary, devID);
			final DeviceLibrary existingLibrary = loadExistingLibrary(this.currentLibrary);
			if ((existingDevice != null && existingLibrary != null)) {
				DeviceDifferencesTableItemProvider.createTableItems(
						this.table,
						devToImp,
						this.currentLibrary.getManufacturer().getLanguage(),
						existingDevice,
						existingLibrary.getManufacturer().getLanguage());
			}
		}
		updateTitle();
	}

	/**
	 * Resolves the installed version through existingVersionMap and loads that library, using the
	 * DB file name as the element ID; returns null when no version is mapped, and also when the
	 * service throws, after logging.
	 */
	private DeviceLibrary loadExistingLibrary(final DeviceLibrary dl) {
		DeviceLibrary result = null;
		String id = null;
		if (dl != null) {
			id = OnlineUpdateUtil.getKeyForExistingVersionMap(dl.getManufacturer().getName(),
					dl.getManufacturer().getDBFileName(), dl.getManufacturer().getVersion());
			final String version = (String) this.existingVersionMap.get(id);

			if (version == null) {
				return null;
			}

			final ILibraryService libService = LibraryServiceConsumer.getLibraryService();
			try {
				result = (DeviceLibrary) libService.getLibraryElement(dl.getManufacturer().getName(), dl
						.getManufacturer().getDBFileName(), version, ElementType.LIBRARY, dl.getManufacturer()
						.getDBFileName());
			} catch (final LibraryException e) {
				this.logger.logError("Exception while retreving device element", e); //$NON-NLS-1$

			}

		}
		return result;

	}

	/**
	 * Header reads "DBFileName - device name"; with no device it shows the no-differences text and
	 * disables both device buttons, which are null-checked because this runs before they are
	 * created.
	 */
	private void updateTitle() {
		if (this.currentDevice != null) {
			setTitle(this.currentLibrary.getManufacturer().getDBFileName()
					+ " - " //$NON-NLS-N$
					+ DeviceModelUtil.getDeviceName(this.currentLibrary.getManufacturer().getLanguage(),
							this.currentDevice.getName()));
			this.group.setText(CommonMessages.LibraryDifferenceDialog_Device_name
					+ " - " //$NON-NLS-N$
					+ DeviceModelUtil.getDeviceName(this.currentLibrary.getManufacturer().getLanguage(),
							this.currentDevice.getName()));
		} else {
			setTitle(NLS.bind(CommonMessages.OnlineUpdate_NoDifferecesFoundForLibrary,
					new Object[] { this.currentLibrary.getManufacturer().getDBFileName() }));
			this.group.setText(""); //$NON-NLS-1$
			if (this.nextDeviceButton != null) {
				this.nextDeviceButton.setEnabled(false);
			}
			if (this.previousDeviceButton != null) {
				this.previousDeviceButton.setEnabled(false);
			}
		}
	}

	/**
	 * Searches backward from deviceIndex, recursing once per skipped device. For example, with
	 * devices [A, B, C] showing C, the handler sets the index to 1; B has no installed device, so
	 * the index drops to 0 and A is returned. If A had no match either, the index would go to -1
	 * and the method would return null.
	 */
	final Device findPreviousDevice() {
		if (this.currentLibrary.getManufacturer().getDevices() != null && this.deviceIndex < 0) {
			return null;
		}
		final Device dev = this.currentLibrary.getManufacturer().getDevices().getDevice().get(this.deviceIndex);
		this.visitedDeviceCount = this.visitedDeviceCount + 1;
		final String id = dev.getIdentifier();
		final Device existinWS = loadExistingDevice(this.currentLibrary, id);
		if (existinWS != null) {
			this.matchingDeviceCount = this.matchingDeviceCount + 1;
			return dev;
		}

		this.deviceIndex = this.deviceIndex - 1;
		return findPreviousDevice();
	}

	/**
	 * Searches forward from deviceIndex, recursing once per skipped device. For example, with 4
	 * devices, starting at 0 and the first match at 2, it examines 0, 1 and 2, returns device 2,
	 * leaves deviceIndex at 2 and sets lastDeviceIndex to 3.
	 */
	final Device findNextDevice() {
		if (this.currentLibrary.getManufacturer().getDevices() != null  && this.deviceIndex >= this.currentLibrary.getManufacturer().getDevices().getDevice().size()) {
			return null;
		}
		final Device dev = this.currentLibrary.getManufacturer().getDevices().getDevice().get(this.deviceIndex);
		this.visitedDeviceCount = this.visitedDeviceCount + 1;
		this.lastDeviceIndex = this.currentLibrary.getManufacturer().getDevices().getDevice().size() - 1;
		final String id = dev.getIdentifier();
		final Device existinWS = loadExistingDevice(this.currentLibrary, id);
		if (existinWS != null) {
			this.matchingDeviceCount = this.matchingDeviceCount + 1;
			return dev;
		} else {
			this.deviceIndex = this.deviceIndex + 1;
			return findNextDevice();
		}

	}

	/**
	 * Same version lookup as loadExistingLibrary, but fetches the DEVICE element with the given
	 * identifier; a null return means either nothing is installed or loading failed.
	 */
	private Device loadExistingDevice(final DeviceLibrary dl, final String id) {
		Device device = null;
		String mapId = null;
		if (dl != null) {
			mapId = OnlineUpdateUtil.getKeyForExistingVersionMap(dl.getManufacturer().getName(),
					dl.getManufacturer().getDBFileName(), dl.getManufacturer().getVersion());
			final String version = (String) this.existingVersionMap.get(mapId);

			if (version == null) {
				return null;
			}

			final ILibraryService libService = LibraryServiceConsumer.getLibraryService();
			try {
				device = (Device) libService 
				        .getLibraryElement
				        (
				        dl.getManufacturer().getName(), 
						dl.getManufacturer().getDBFileName(), 
						version, 
						ElementType.DEVICE,
						id
				        );
			} catch (final LibraryException e) {
				this.logger.logError("Exception while retreving device element", e); //$NON-NLS-1$
			}

		}
		return device;
	}

	/**
	 * Buttons are updated before the table is refreshed, so a library with no match ends with its
	 * device buttons disabled by updateTitle.
	 */
	final void showLibrary() {
		this.currentLibrary = this.libraries.get(this.libraryIndex);
		this.deviceIndex = 0;
		this.currentDevice = findNextDevice();
		updateButtons();
		refreshTable();
	}

	void updateButtons() {
		if (this.previousLibraryButton != null) {
			if (this.libraryIndex == 0) {
				this.previousLibraryButton.setEnabled(false);
			} else if (this.libraryIndex > 0) {
				this.previousLibraryButton.setEnabled(true);
			}
		}
		if (this.previousDeviceButton != null) {
			// Based only on the index: the button stays enabled even when no earlier device
			// matches, and is disabled later by the handler when the search returns null.
			if (this.deviceIndex <= 0) {
				this.previousDeviceButton.setEnabled(false);
			} else {
				this.previousDeviceButton.setEnabled(true);
			}
		}
		if (this.nextDeviceButton != null) {
			// Compares with the last list index, not the last matching index, so the button can
			// remain enabled when no later match exists.
			if (this.deviceIndex == this.lastDeviceIndex) {
				this.nextDeviceButton.setEnabled(false);
			} else {
				this.nextDeviceButton.setEnabled(true);
				this.nextDeviceButton.setFocus();
			}
		}
		if (this.nextLibraryButton != null) {
			if (this.libraryIndex >= this.libraries.size() - 1) {
				this.nextLibraryButton.setEnabled(false);
			} else if (this.libraryIndex < this.libraries.size() - 1) {
				this.nextLibraryButton.setEnabled(true);
			}
		}

		if (this.buttonBar != null) {
			// Makes Enter activate Next Device.
			this.buttonBar.getShell().setDefaultButton(this.nextDeviceButton);
		}
	}

	boolean isItemVisible(final String str) {
		return false;
	}

	boolean isItemEnabled(final String str) {
		return false;
	}

}
