/*
 * Shows a dialog where the user picks a device and use case already used in the project, then
 * picks a replacement use case from the library tree, and enables OK only if every affected
 * configured component is compatible with the replacement. The constructor groups the project's
 * configured components by DeviceUseCase and then by SRF name into devicesInProject. That map
 * feeds both the combo entries and the compatibility check. Choosing a combo entry re-fires the
 * tree selection. The tree listener then resolves the library device, use case and language and
 * runs updateNotesDescription. The getters expose those choices once the dialog is closed.
 */
package com.dravera.ie.pascal.shared.ui.dialogs;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.filters.TreePathPatternFilter;
import com.dravera.ie.pascal.common.filters.ui.CustomFilteredTree;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.common.util.TextWrapUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewContentProvider;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewLabelProvider;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.InvalidDeviceStatus;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.shared.ui.resources.SharedUIMessages;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.FilteredTree;

/**
 * 
 * Dialog to replace a device and use case in all its references.
 * 
 */
public class ReplaceDeviceDialog extends PilzTitleAreaDialog {

	/**
	 * Keys: {@link DeviceUseCase} that identifies the devices in the
	 * project that have the same device, use case, manufacturer name,
	 * library name, library version.
	 * 
	 * Values: {@link Map}&lt;{@link String}, {@link List}&lt;{@link ConfiguredComponentType}&gt;&gt;
	 *         Keys: names of the safety relevant functions (SRF) that 
	 *         have elements that use the device and use case.
	 *         Values: list of {@link ConfiguredComponentType} that have the same device and use case.
	 */
	private final Map<DeviceUseCase, Map<String, List<ConfiguredComponentType>>> devicesInProject;

	/**
	 * Used only to fill the dialog title in createContents.
	 */
	private final String projectName;
    
    /**
     * Maps the string that is displayed in the combo widget to its
     * {@link DeviceUseCase}.
     */
    private final Map<String, DeviceUseCase> keys = new HashMap<String, DeviceUseCase>();
	/**
	 * Set by the tree selection listener together with selectedUseCaseToReplace, just before OK
	 * can be enabled.
	 */
	private DeviceLanguage selectedDeviceLanguage;
	/**
	 * Starts as the component passed to the constructor, which may be null; afterwards it follows
	 * the combo selection.
	 */
	private DeviceUseCase deviceUseCaseToReplace;
	private UseCase selectedUseCaseToReplace;
	private Text notesText;
	private TreeViewer libraryViewer;
	
	public ReplaceDeviceDialog(final Shell parent, final ProjComponentType projComponentTypeToReplace,
			final ProjectType projectType) {
		// Title and message are left empty here and set in createContents, once the title area
		// exists.
		super(parent, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// Null when no component is passed; the combo then falls back to its first entry.
		this.deviceUseCaseToReplace = getDeviceUseCase(projComponentTypeToReplace);
		this.projectName = projectType.getName();
		this.devicesInProject = new HashMap<DeviceUseCase, Map<String, List<ConfiguredComponentType>>>();
		// Must run before the dialog area is created, because the combo and the notes check read
		// devicesInProject.
		initDevicesInProject(projectType);
	}
	
	/**
	 * Initializes {@link #devicesInProject} by going through the different SRFs
	 * and grouping configured components by use case + device.
	 */
	private void initDevicesInProject(final ProjectType projectType) {
		// Walks SRF, then SRP, then configured component. For example, two components in SRF "A"
		// with equal DeviceUseCase end up in one list of size 2 under key "A".
		for (final SRFType srf : projectType.getSRF()) {
			for (final SRPType srp : srf.getSRP()) {
				for (final ConfiguredComponentType configuredComponent : srp.getConfiguredComponent()) {
					final ProjComponentType projComponent = configuredComponent.getProjComponent();
					final DeviceUseCase deviceUseCase = getDeviceUseCase(projComponent);
					// Grouping depends on DeviceUseCase equality, since the key is rebuilt for
					// every component; the inner map is created on first use.
					if (this.devicesInProject.get(deviceUseCase) == null) {
						this.devicesInProject.put(deviceUseCase, new HashMap<String, List<ConfiguredComponentType>>());
					}
					
					// SRFs that share a name also share one list.
					if (this.devicesInProject.get(deviceUseCase).get(srf.getName()) == null) {
						this.devicesInProject.get(deviceUseCase).put(srf.getName(), new LinkedList<ConfiguredComponentType>());
					}
					
					this.devicesInProject.get(deviceUseCase).get(srf.getName()).add(configuredComponent);
				}
			}
		}
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(SharedUIMessages.ReplaceDeviceDialog_Window_Title);
	}
	
	@Override
	protected Control createContents(Composite parent) {
		final Control contents = super.createContents(parent);
		// The project name fills the placeholder of the title text.
		setTitle(NLS.bind(SharedUIMessages.ReplaceDeviceDialog_Title, new Object[] { this.projectName }));
		
		setMessage(SharedUIMessages.ReplaceDeviceDialog_Message, IMessageProvider.INFORMATION);
		// F1 or a help request on the dialog opens context help under the fixed help id.
		parent.addHelpListener(new HelpListener() {
			@Override
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_REPLACE_DEVICE");           //$NON-NLS-1$
			}
		});
		
		return contents;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled and is only enabled by the tree selection listener after a compatible
		// replacement is chosen.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	
	/**
	 * Two-column grid, so each of the three rows puts a label left and its widget right.
	 */
	protected Control createPilzDialogArea(Composite parent) {
		final Composite toplevel = new Composite(parent, SWT.NONE);
		toplevel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		final GridLayout gridlayout = new GridLayout();
		gridlayout.numColumns = 2;
		toplevel.setLayout(gridlayout);
		
		createDeviceToBeReplacedComposite(toplevel);
		createLibraryTree(toplevel);
		createNotesComposite(toplevel);

		return parent;
	}

	/**
	 * Creates a non editable {@link Text} widget. Displays the following information:
	 * 1. Whether the references can be replaced.
	 * 2. Otherwise the list of configurations that cannot be replaced.
	 */
	private void createNotesComposite(Composite toplevel) {
		final Label notesLabel = new Label(toplevel, SWT.NONE);
		notesLabel.setText(SharedUIMessages.ReplaceDeviceDialog_Notes + ":"); //$NON-NLS-1$
		// Read only; its text is rewritten by updateNotesDescription on every qualifying tree
		// selection.
		this.notesText = new Text(toplevel, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY | SWT.BORDER);
		GridData data = new GridData();
		data.widthHint = 450;
		data.heightHint = 75;
		this.notesText.setLayoutData(data);		
	}

	private void createDeviceToBeReplacedComposite(final Composite toplevel) {
		final Label deviceLabel = new Label(toplevel, SWT.NONE);
		deviceLabel.setText(SharedUIMessages.ReplaceDeviceDialog_DeviceToReplace + ":"); //$NON-NLS-1$

		final Combo deviceCombo = new Combo(toplevel, SWT.READ_ONLY);
		// index is the combo position; truncatedIndex is the number shown in front of the text.
		// Both advance together, so truncatedIndex is always index + 1.
		int index = 0;
		// Decided once for the whole list, so either every entry is numbered and truncated or none
		// is.
		final boolean isTruncatedTextNecessary = isTruncatedTextNecessary();
		int truncatedIndex = 1;
		for (final Entry<DeviceUseCase, Map<String, List<ConfiguredComponentType>>> entry : this.devicesInProject.entrySet()) {
			final DeviceUseCase key = entry.getKey();
			// References are summed over all SRFs. For example, 2 in one SRF plus 1 in another
			// shows "3".
			int numberOfOcurrences = 0;
			for (final Entry<String, List<ConfiguredComponentType>> srfEntry : entry.getValue().entrySet()) {
				numberOfOcurrences += srfEntry.getValue().size();
			}
			String displayText = null;
			// Full form is "deviceId - constraints - count references"; it is kept as combo data
			// for the tooltip even when the shown text is shortened.
			final String nonTruncatedText = key.getDeviceId() + " " + "-" + " " + key.getConstraints() + " " + "-" + " " + //$NON-NLS-1$ //$NON-NLS-2$
					numberOfOcurrences + " " + SharedUIMessages.ReplaceDeviceDialog_References; //$NON-NLS-1$
			// The numeric prefix keeps truncated texts distinct, so the keys map cannot lose an
			// entry.
			if (isTruncatedTextNecessary) {
				displayText = truncatedIndex + " " + ":" + " " + TextWrapUtil.getInstance().getTruncatedText(key.getDeviceId()) + " " + "-" + " " + //$NON-NLS-1$ //$NON-NLS-2$
					TextWrapUtil.getInstance().getTruncatedText(key.getConstraints()) + " " + "-" + " " + numberOfOcurrences + " " + //$NON-NLS-1$ //$NON-NLS-2$
					SharedUIMessages.ReplaceDeviceDialog_References;
			} else if (this.keys.containsKey(nonTruncatedText)) {
				// The full text is already a key here, so the position number is prepended
				// instead. For example, a duplicate at position 2 becomes "2 : ..." rather than
				// overwriting the first mapping.
				displayText = truncatedIndex + " " + ":" + " " + nonTruncatedText; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				displayText = nonTruncatedText;
			}
			// The combo data is keyed by the shown text and holds the full text, so the listener
			// can rebuild the tooltip from the selection.
			this.keys.put(displayText, key);
			deviceCombo.add(displayText);
			deviceCombo.setData(displayText, nonTruncatedText);
			// Preselects the entry matching the component given to the constructor and shows its
			// untruncated text as a wrapped tooltip.
			if (this.deviceUseCaseToReplace != null && this.deviceUseCaseToReplace.equals(key)) {
				deviceCombo.select(index);
				deviceCombo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(nonTruncatedText));
			}
			index++;
			truncatedIndex++;
		}
		
		// When no component was given, the first entry is selected and its key adopted; if the
		// project has no components, no key matches and the field stays null.
		if (this.deviceUseCaseToReplace == null) {
			deviceCombo.select(0);
			this.deviceUseCaseToReplace = this.keys.get(deviceCombo.getText());
			final String nonTruncatedText = (String) deviceCombo.getData(deviceCombo.getText());
			if (nonTruncatedText != null) {
				deviceCombo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(nonTruncatedText));
			}
		}
		deviceCombo.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Resolves the chosen entry back to its DeviceUseCase through the shown text.
				ReplaceDeviceDialog.this.deviceUseCaseToReplace = ReplaceDeviceDialog.this.keys.get(deviceCombo.getText());
				final String nonTruncatedText = (String) deviceCombo.getData(deviceCombo.getText());
				deviceCombo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(nonTruncatedText));
				// Re-applying the current tree selection fires the tree's selection listener, so
				// the replacement is re-checked against the newly chosen device.
				ReplaceDeviceDialog.this.libraryViewer.setSelection(ReplaceDeviceDialog.this.libraryViewer.getSelection());
			}
		});
		GridDataFactory.swtDefaults().hint(450, SWT.DEFAULT).applyTo(deviceCombo);
	}

	/**
	 * Returns true as soon as any device id or constraints text needs wrapping.
	 */
	private boolean isTruncatedTextNecessary() {
		for (final Entry<DeviceUseCase, Map<String, List<ConfiguredComponentType>>> entry : this.devicesInProject.entrySet()) {
			final DeviceUseCase key = entry.getKey();
			if (TextWrapUtil.getInstance().isWrapRequired(key.getDeviceId())
					|| TextWrapUtil.getInstance().isWrapRequired(key.getConstraints())) {
				return true;
			}

		}
		return false;
	}

	private void createLibraryTree(final Composite toplevel) {
		final Label replaceWithLabel = new Label(toplevel, SWT.NONE);
		replaceWithLabel.setText(SharedUIMessages.ReplaceDeviceDialog_ReplaceWith + ":"); //$NON-NLS-1$

		// Filters the tree on the typed pattern against tree paths.
		final TreePathPatternFilter filter = new TreePathPatternFilter();
		final FilteredTree tree = new CustomFilteredTree(toplevel, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
				filter, true);
		final TreeViewer viewer = tree.getViewer();
		this.libraryViewer = viewer;
		viewer.setContentProvider(new LibraryViewContentProvider());
		viewer.setLabelProvider(new LibraryViewLabelProvider());
		ColumnViewerToolTipSupport.enableFor(viewer);

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Message and OK are reset first, so every path that does not reach the return
				// below leaves OK disabled and the info message shown.
				final ITreeSelection newSel = (ITreeSelection) viewer.getSelection();
				setMessage(SharedUIMessages.ReplaceDeviceDialog_Message, IMessageProvider.INFORMATION);
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				if (!newSel.isEmpty()) {
					final Object selectedObject = newSel.getFirstElement();
					// Only use-case nodes can be chosen; manufacturer, library, device set or part
					// number nodes keep OK disabled.
					if (selectedObject instanceof UseCaseElement) {
						final UseCaseElement useCaseElement = (UseCaseElement) selectedObject;
						try {
							// Looks up the library Device that owns the selected use-case node.
							final Device device = (Device) LibraryViewManager.getInstance().getLibraryElement(useCaseElement,
									ElementType.DEVICE, useCaseElement.getDeviceId());
							final Manufacturer manufacturer = LibraryUtil.getManufacturer(device);
							if (manufacturer != null && deviceUseCaseToReplace != null) {
								final Language libraryLanguage = manufacturer.getLanguage();
								// Matches the node name against each use case id in the
								// manufacturer's language; if several match, the last one is kept.
								for (UseCase useCase : device.getUseCases().getUseCase()) {
									if (useCaseElement.getName().equals(useCase.getId(libraryLanguage))) {
										ReplaceDeviceDialog.this.selectedUseCaseToReplace = useCase;
									}
								}
								// Device and language are stored together so okPressed and callers
								// can read the use-case id in that language.
								ReplaceDeviceDialog.this.selectedDeviceLanguage = new DeviceLanguage(device, libraryLanguage);
								setMessage(DESC_OK_TO_FINISH);
								// Manufacturer, library file name and version are compared with
								// StringUtil.areStringsEqual before the id checks below.
								final boolean isManufacturerEqual = StringUtil.areStringsEqual(deviceUseCaseToReplace.getManufacturerName(), manufacturer.getName());
								final boolean isLibraryNameEqual = StringUtil.areStringsEqual(deviceUseCaseToReplace.getLibraryName(), manufacturer.getDBFileName());
								final boolean isLibraryVersionEqual = StringUtil.areStringsEqual(deviceUseCaseToReplace.getLibraryVersion(), manufacturer.getVersion());
								// Warning message: device and use case being replaced are the same.
								if (isManufacturerEqual 
										&& isLibraryNameEqual
										&& isLibraryVersionEqual
										&& device.getIdentifier().equals(deviceUseCaseToReplace.getDeviceId()) &&
										ReplaceDeviceDialog.this.selectedUseCaseToReplace.getId(libraryLanguage).equals(deviceUseCaseToReplace.getConstraints())) {
									setMessage(SharedUIMessages.ReplaceDeviceDialog_Warning_SameDeviceHasBeenSelected, IMessageProvider.WARNING);
								}
								// A same-device warning does not block OK; only the compatibility
								// result from updateNotesDescription decides it.
								getButton(IDialogConstants.OK_ID).setEnabled(updateNotesDescription());
								return;
							}
						} catch (LibraryException e) {
							// Library lookup errors are only printed; OK stays disabled because
							// the return was not reached.
							e.printStackTrace();
						}
					}
				}
			}
			
			/**
			 * Checks whether use cases can be replaced. If the use cases have at least one
			 * of the compatibility violation errors, they cannot be replaced.
			 */
			private boolean updateNotesDescription() {
				// Collects the notes text; it is written to notesText in both outcomes.
				final StringBuilder sb = new StringBuilder();
				boolean isInvalidForReplacement = false;
				for (final Entry<DeviceUseCase, Map<String, List<ConfiguredComponentType>>> deviceUseCaseEntry : devicesInProject.entrySet()) {
					final DeviceUseCase deviceUseCase = deviceUseCaseEntry.getKey();
					// Only the group equal to the combo choice is checked; other groups do not
					// affect the result.
					if (deviceUseCase.equals(deviceUseCaseToReplace)) {
						for (final Entry<String, List<ConfiguredComponentType>> srfEntry : deviceUseCaseEntry.getValue().entrySet()) {
							final String srfName = srfEntry.getKey();
							boolean isSRF = false;
							for (final ConfiguredComponentType conf : srfEntry.getValue()) {
								// A non-null status means this component's configuration conflicts
								// with the chosen use case.
								final InvalidDeviceStatus deviceStatus = ProjectUtil.getUseCaseStatus(
										conf.getProjectStandard(), conf, selectedUseCaseToReplace);
								if (deviceStatus != null) {
									// The header is added once, before the first conflict found in
									// any SRF.
									if (!isInvalidForReplacement) {
										sb.append(SharedUIMessages.ReplaceDeviceDialog_CannotReplaceConfigurations + "\n" + "\n");
										isInvalidForReplacement = true;
									}
									final SRPType parentSRP = conf.getParentSRP();
									// Each SRF name is printed once, above its first conflicting
									// component.
									if (!isSRF) {
										sb.append(srfName + "\n");
										isSRF = true;
									}
									// Conflicts are indented with two tabs, with the display
									// number before the SRP type name when there is one, for
									// example "\t\t3 TypeName".
									if (conf.getDisplayNumber() != null) {
										sb.append("\t\t" + conf.getDisplayNumber() + " " + parentSRP.getTypeName() + "\n");
									} else {
										sb.append("\t\t" + parentSRP.getTypeName() + "\n");
									}
								}
							}
						}
					}
				}
				// The error message replaces the one set earlier, including the same-device
				// warning.
				if (isInvalidForReplacement) {
					notesText.setText(sb.toString());
					setMessage(SharedUIMessages.ReplaceDeviceDialog_CannotReplaceConfigurations2, IMessageProvider.ERROR);
				} else  {
					sb.append(SharedUIMessages.ReplaceDeviceDialog_CanReplace);
					notesText.setText(sb.toString());
				}
				// True only when no affected component reported a status; this value enables or
				// disables OK.
				return !isInvalidForReplacement;
			}
		});
		// The tree shows only manufacturers, library information, device sets, part numbers and
		// use cases.
		final String[] filters = { LibraryElementType.ManufacturerElement.toString(),
				LibraryElementType.LibraryInformation.toString(), LibraryElementType.DeviceSetElement.toString(),
				LibraryElementType.PartNumber.toString(), LibraryElementType.UseCase.toString() };
		try {
			// If loading fails, the error is printed and the tree stays without input.
			final List<Object> libraryElements = LibraryViewManager.getInstance().getCustomFilteredLibraryContents(filters);
			viewer.setInput(libraryElements);
		} catch (LibraryException e) {
			e.printStackTrace();
		}

		// Opens the top two levels so the libraries are visible without manual expanding.
		viewer.expandToLevel(2);
		// Fixed 450 by 400 size hint, matching the combo and notes widths.
		GridDataFactory.swtDefaults().hint(450, 400).applyTo(viewer.getTree());
	}

	/**
	 * 
	 * @param projComponentType Element that retrieves the device and use case information.
	 * 
	 * @return {@link DeviceUseCase} that wraps item from <code>projComponentType</code>,
	 *         or <code>null</code> if <code>projComponentType</code> is <code>null</code>
	 * 
	 */
	private DeviceUseCase getDeviceUseCase(ProjComponentType projComponentType) {
		// The key holds both the use-case id in the component's language and the raw selected
		// constraints from the component.
		if (projComponentType != null) {
			final Device device = projComponentType.getDevice();
			final Language language = projComponentType.getLanguage();
			final UseCase useCase = device.getUseCase(language, projComponentType.getSelectedConstraints());
			final String constraints = useCase.getId(language);
			return new DeviceUseCase(projComponentType.getDeviceManufacturerName(), projComponentType.getDeviceLibraryName(), projComponentType.getDeviceLibraryVersion(), projComponentType.getSelectedDeviceId(), constraints,
					projComponentType.getSelectedConstraints());
		}
		// Returned for a null component; the constructor then leaves deviceUseCaseToReplace unset
		// until the combo chooses one.
		return null;
	}

	@Override
	protected void okPressed() {
		// Logs after closing. Both selections are set at this point because OK is only enabled
		// after the tree listener assigns them.
		super.okPressed();
		ApplicationLogger.getLogger(ReplaceDeviceDialog.class).logInfo(
				NLS.bind(SharedUIMessages.ReplaceDeviceDialog_LogReplacement, new Object[] { this.deviceUseCaseToReplace.getDeviceId() + " " + this.deviceUseCaseToReplace.getConstraints(),
						this.selectedDeviceLanguage.getDevice().getIdentifier() + " " + this.selectedUseCaseToReplace.getId(this.selectedDeviceLanguage.getLanguage()) }));
	}

	/**
	 * Device and library language of the chosen replacement; null until a qualifying tree
	 * selection is made.
	 */
	public DeviceLanguage getSelectedDeviceLanguage() {
		return this.selectedDeviceLanguage;
	}

	/**
	 * The combo's current choice, which may differ from the component passed to the constructor.
	 */
	public DeviceUseCase getDeviceUseCaseToReplace() {
		return this.deviceUseCaseToReplace;
	}
	
	/**
	 * The chosen replacement use case, matched by id in the manufacturer's language.
	 */
	public UseCase getSelectedUseCaseToReplace() {
		return this.selectedUseCaseToReplace;
	}
}
