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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * A Dialog used to replace devices in projects
 *
 */
public class ReplaceDeviceDialog extends PilzTitleAreaDialog {

	/** The device use case that is to be replaced. */
	DeviceUseCase deviceUseCaseToReplace;

	/** The key is the device and the constraint. The value is a map. The key of the second map is the SRF name and the value is a list of the configured components. */
	final Map useCaseReferences;

	/** The name of the project under test. */
	private final String projectName;

	/** The map that links combo items to use cases */
	final Map comboItemMap = new HashMap();

	/** The replacement device. */
	DeviceLanguage selectedDeviceLanguage;

	/** The selected use case of the replacement device. */
	UseCase selectedUseCaseToReplace;

	/** The notes area. */
	Text notesText;

	/** The tree of replacement devices. */
	TreeViewer libraryViewer;

	/**
	 * Constructor.
	 * @param parentShell		The parent shell.
	 * @param projComponent		The device whose constraint is to be replaced.
	 * @param project			The project that contains the device.
	 */
	public ReplaceDeviceDialog(Shell parentShell, ProjComponentType projComponent, ProjectType project) {
		// Title and message are left empty here because the title area only exists once
		// createContents has run.
		super(parentShell, "", "");

		// create the device use case that identifies the device type to be replaced
		this.deviceUseCaseToReplace = createDeviceUseCase(projComponent);

		// get the name of the project under test
		this.projectName = project.getName();

		// create the map to store the reference between devices and parents,
		// i.e. SRFs
		this.useCaseReferences = new HashMap();
		// Must run in the constructor: the combo built later in createPilzDialogArea reads only
		// this map.
		populateReferences(project);
	}

	/**
	 * Populates the maps of SRFs linked to their devices, and devices linked to
	 * the device use cases.
	 * @param project The project under test.
	 */
	private void populateReferences(ProjectType project) {

		// Builds device use case -> (SRF name -> configured components). Components with the same
		// manufacturer, library, version, device id and constraints share one key, and SRFs with
		// the same name share one list.
		for (Iterator iterator1 = project.getSRF().iterator(); iterator1.hasNext(); ) {
			SRFType srf = (SRFType) iterator1.next();

			for (Iterator iterator2 = srf.getSRP().iterator(); iterator2.hasNext(); ) {
				SRPType srp = (SRPType) iterator2.next();
				for (Iterator iterator3 = srp.getConfiguredComponent().iterator(); iterator3.hasNext(); ) {
					ConfiguredComponentType configuredComponent = (ConfiguredComponentType) iterator3.next();

					// get the device
					ProjComponentType device = configuredComponent.getProjComponent();

					// create the device use case
					DeviceUseCase deviceUseCase = createDeviceUseCase(device);

					// find the device use case in the map
					if (useCaseReferences.get(deviceUseCase) == null) {
						useCaseReferences.put(deviceUseCase, new HashMap());
					}

					// The SRF name is the inner key, so it is also the heading written into the
					// notes by checkReplacementAllowed.
					if (((Map) useCaseReferences.get(deviceUseCase)).get(srf.getName()) == null) {
						((Map) useCaseReferences.get(deviceUseCase)).put(srf.getName(), new LinkedList());
					}

					((List) ((Map) useCaseReferences.get(deviceUseCase)).get(srf.getName())).add(configuredComponent);
				}
			}
		}
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(SharedUIMessages.ReplaceDeviceDialog_Window_Title);
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		// The title and message can only be set after super.createContents has created the title
		// area.
		Control control = super.createContents(parent);
		setTitle(NLS.bind(SharedUIMessages.ReplaceDeviceDialog_Title, new Object[] { projectName }));
		setMessage(SharedUIMessages.ReplaceDeviceDialog_Message, IMessageProvider.INFORMATION);

		parent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent event) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_REPLACE_DEVICE"); //$NON-NLS-1$
			}
		});

		return control;
	}

	/**
	 * @see org.eclipse.jface.dialogs.IconAndMessageDialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK stays disabled until the tree selection passes checkReplacementAllowed.
		super.createButtonsForButtonBar(parent);
		// disable the ok button
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	/**
	 * @see com.dravera.ie.pascal.common.presentaion.dialog.PilzDialog#createPilzDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createPilzDialogArea(Composite parent) {

		Composite mainArea = new Composite(parent, SWT.NONE);
		mainArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		// Two columns: each row is a label followed by its control, so the combo, tree and notes
		// are created in display order.
		layout.numColumns = 2;
		mainArea.setLayout(layout);

		// create the device combo
		createDeviceCombo(mainArea);

		// create the tree
		createReplacementTree(mainArea);

		// Create the notes area
		createNotesArea(mainArea);

		return parent;
	}

	/**
	 * Creates the notes area.
	 * @param parent	The parent composite
	 */
	private void createNotesArea(Composite parent) {

		// create the label and the notes area that will appear under the tree
		// containing the library elements
		Label referenceLabel = new Label(parent, SWT.NONE);
		referenceLabel.setText(SharedUIMessages.ReplaceDeviceDialog_Notes + ":"); //$NON-NLS-1$

		// create the notes area
		notesText = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY | SWT.BORDER);

		GridData notesTextData = new GridData();
		notesTextData.widthHint = 450;
		notesTextData.heightHint = 75;

		notesText.setLayoutData(notesTextData);
	}

	/**
	 * Creates the combo that lists the device use cases that can be replaced.
	 * @param parent the parent composite
	 */
	private void createDeviceCombo(Composite parent) {

		Label devicesLabel = new Label(parent, SWT.NONE);
		devicesLabel.setText(SharedUIMessages.ReplaceDeviceDialog_DeviceToReplace + ":"); //$NON-NLS-1$

		final Combo combo = new Combo(parent, SWT.READ_ONLY);

		// index is the 0-based combo position used for select. counter is the 1-based number shown
		// only in the wrapped form.
		int index = 0;

		int counter = 1;


		// we need to check if we need to make sure that text will wrap.
		boolean isWrapHandlingRequired = needsTextWrap();

		// Combo order follows HashMap iteration order, so it is not sorted.
		for (Iterator iterator = useCaseReferences.entrySet().iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iterator.next();

			final DeviceUseCase deviceUseCase = (DeviceUseCase) entry.getKey();

			// get the number of references
			int numberOfReferences = 0;

			// Sums the components over all SRFs. For example, 3 in one SRF and 1 in another gives
			// 4 references.
			for (Iterator iterator2 = ((Map) entry.getValue()).entrySet().iterator(); iterator2.hasNext(); ) {
				Map.Entry entry2 = (Map.Entry) iterator2.next();
				numberOfReferences += ((List) entry2.getValue()).size();
			}

			String actualDisplaytext = deviceUseCase.getDeviceId() + " " + "-" + " " + deviceUseCase.getConstraints() + " " + "-" + " " + numberOfReferences + " " + SharedUIMessages.ReplaceDeviceDialog_References; //$NON-NLS-1$	//$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$

			String keyText = null;
			if(isWrapHandlingRequired) {
			    // Every item gets the numbered, truncated form once any entry needs wrapping. The
			    // leading counter keeps the item texts distinct when two entries
			    // truncate to the same text. The full text is kept for the tooltip.
			    keyText = counter + " " + ":" + " " + TextWrapUtil.getInstance().getTruncatedText(deviceUseCase.getDeviceId()) + " " + "-" + " " + TextWrapUtil.getInstance().getTruncatedText(deviceUseCase.getConstraints()) + " " + "-" + " " + numberOfReferences + " " + SharedUIMessages.ReplaceDeviceDialog_References; //$NON-NLS-1$	//$NON-NLS-2$	//$NON-NLS-3$ //$NON-NLS-4$
			} else {
				keyText = actualDisplaytext;
			}

			// link the key to the use case
			comboItemMap.put(Integer.valueOf(index),deviceUseCase);

			// populate the combo items
			combo.add(keyText);
			// Stores the untruncated text under the item text so the selection listener can show
			// it as the tooltip.
			combo.setData(keyText, actualDisplaytext);

			// all this to display the correct device in the combo
			if (deviceUseCaseToReplace != null && deviceUseCaseToReplace.equals(deviceUseCase)) {
				combo.select(index);
				combo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(actualDisplaytext));
			}

			index++;
			counter++;
		}

		// The dialog was opened without a component, so the first item is preselected. With no
		// items both lookups yield null, and the null check leaves the tooltip unset.
		if (deviceUseCaseToReplace == null) {
			combo.select(0);
			deviceUseCaseToReplace = (DeviceUseCase)comboItemMap.get(Integer.valueOf(combo.getSelectionIndex()));
			String tempData  = (String) combo.getData(combo.getText());

			if(tempData != null) {
				combo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(tempData));
			}
		}

		// listen to the selection
		combo.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {

			    // The use case is found by the selected item index, so equal item texts still
			    // resolve to their own use case.
			    deviceUseCaseToReplace = (DeviceUseCase)comboItemMap.get(Integer.valueOf(combo.getSelectionIndex()));
                String tempData  = (String) combo.getData(combo.getText());
				combo.setToolTipText(TextWrapUtil.getInstance().getWrappedText(tempData));
				// the chosen replacement is checked again against the new device to replace
				libraryViewer.setSelection(libraryViewer.getSelection());
			}
		});

		GridDataFactory gdf = GridDataFactory.swtDefaults();
		gdf.hint(450, -1).applyTo(combo);
	}

    /**
     * Check if text wrapping is required for the combo
     *
     * @return boolean
     */
    private boolean needsTextWrap() {
        // One answer for the whole combo: true as soon as any device id or constraints string
        // needs wrapping.
        boolean isWrapHandlingReqd = false;

         Set entrySet = useCaseReferences.entrySet();

         Iterator iterator = entrySet.iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            final DeviceUseCase deviceUseCase = (DeviceUseCase) entry.getKey();

            if(TextWrapUtil.getInstance().isWrapRequired(deviceUseCase.getDeviceId()) ||
                    TextWrapUtil.getInstance().isWrapRequired(deviceUseCase.getConstraints())) {
                isWrapHandlingReqd = true;
                break;
            }
        }
        return isWrapHandlingReqd;
    }

	/**
	 * Creates the replacement tree
	 * @param parent	The parent composite
	 */
	private void createReplacementTree(Composite parent) {

		// create the label that will appear above the tree element
		Label replaceText = new Label(parent, SWT.NONE);
		replaceText.setText(SharedUIMessages.ReplaceDeviceDialog_ReplaceWith + ":"); //$NON-NLS-1$

		// a simple pattern filter that will filter out the tree items based on
		// the pattern
		TreePathPatternFilter filter = new TreePathPatternFilter();

		// create a custom filtered tree
		FilteredTree filteredTree = new CustomFilteredTree(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, filter, true);
		final TreeViewer viewer = filteredTree.getViewer();
		libraryViewer = viewer;

		// set the label and content providers
		viewer.setContentProvider(new LibraryViewContentProvider());
		viewer.setLabelProvider(new LibraryViewLabelProvider());

		// set tooltip
		ColumnViewerToolTipSupport.enableFor(viewer);

		// listen to any changes in the selection
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {

				// The tree allows multiple selection, but only the first selected element is
				// considered.
				final ITreeSelection selection = (ITreeSelection) viewer.getSelection();

				// Reset on every change, so any selection other than a resolvable use case leaves
				// OK disabled and the default message shown.
				setMessage(SharedUIMessages.ReplaceDeviceDialog_Message, IMessageProvider.INFORMATION);
				getButton(IDialogConstants.OK_ID).setEnabled(false);

				// check the selection isn't empty
				if (!selection.isEmpty()) {
					Object object = selection.getFirstElement();

					// make sure that we only consider use case elements
					if (object instanceof UseCaseElement) {

						final UseCaseElement useCaseElement = (UseCaseElement) object;

						try {
                            final Device libraryElement = (Device) LibraryViewManager.getInstance().getLibraryElement(
                                           useCaseElement,
                                           ElementType.DEVICE,
                                           useCaseElement.getDeviceId());

							// get the manufacturer
							Manufacturer manufacturer = LibraryUtil.getManufacturer(libraryElement);

							if (manufacturer != null && deviceUseCaseToReplace != null) {
								Language language = manufacturer.getLanguage();

								// get the use case that matches the one
								// currently selected
								for (Iterator iterator = libraryElement.getUseCases().getUseCase().iterator(); iterator.hasNext(); ) {
									UseCase useCase = (UseCase) iterator.next();

									// There is no break, so if several use cases match, the last
									// one wins.
									if (useCaseElement.getName().equals(useCase.getId(language))) {
										selectedUseCaseToReplace = useCase;
									}
								}

								// create the replacement device
								selectedDeviceLanguage = new DeviceLanguage(libraryElement, language);

								// Later setMessage calls override this. A same-device warning
								// replaces it, and checkReplacementAllowed may replace either with
								// an error.
								setMessage(DESC_OK_TO_FINISH);

								// check for equality
								boolean equalManufacturerName = (StringUtil.areStringsEqual(deviceUseCaseToReplace.getManufacturerName(), manufacturer.getName()));
								// The stored library name is compared with the manufacturer's DB
								// file name, matching how createDeviceUseCase fills it.
								boolean equalLibraryName = (StringUtil.areStringsEqual(deviceUseCaseToReplace.getLibraryName(), manufacturer.getDBFileName()));
								boolean equalVersions = (StringUtil.areStringsEqual(deviceUseCaseToReplace.getLibraryVersion(), manufacturer.getVersion()));

								if (equalManufacturerName && equalLibraryName && equalVersions && libraryElement.getIdentifier().equals(deviceUseCaseToReplace.getDeviceId()) && selectedUseCaseToReplace.getId(language).equals(deviceUseCaseToReplace.getConstraints())) {
									// Only a warning: OK can still be enabled if the
									// configurations allow it.
									setMessage(SharedUIMessages.ReplaceDeviceDialog_Warning_SameDeviceHasBeenSelected, IMessageProvider.WARNING);
								}

								getButton(IDialogConstants.OK_ID).setEnabled(checkReplacementAllowed());

							}
						}
						catch (LibraryException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Checks only the entries equal to the device being replaced. Any non-null status from
			// ProjectUtil.getUseCaseStatus blocks the replacement. Notes list a header once, then
			// each SRF name once, then one tab-indented line per failing component. An example
			// line is "<display number> <SRP type name>", or just the type name when there is no
			// display number.
			private boolean checkReplacementAllowed() {
				// Checks every configuration of the device to replace against the
				// selected use case and writes the result into the notes area.
				StringBuilder replacementNotes = new StringBuilder();
				boolean hasFoundSsome = false;
				for (Iterator iterator = useCaseReferences.entrySet().iterator(); iterator.hasNext(); ) {
					Map.Entry srfToSrpMap = (Map.Entry) iterator.next();

					DeviceUseCase deviceUseCase = (DeviceUseCase) srfToSrpMap.getKey();

					if (deviceUseCase.equals(deviceUseCaseToReplace)) {
						for (Iterator innerIterator = ((Map) srfToSrpMap.getValue()).entrySet().iterator(); innerIterator.hasNext(); ) {
							Map.Entry entry = (Map.Entry) innerIterator.next();
							String srfId = (String) entry.getKey();
							boolean foundInSrf = false;

							for (Iterator iterator2 = ((List) entry.getValue()).iterator(); iterator2.hasNext(); ) {
								// make sure that the use case isn't of the
								// selected configurations
								ConfiguredComponentType cc = (ConfiguredComponentType) iterator2.next();

								String selectedNormOption = cc.getProjectStandard();
								InvalidDeviceStatus reason = ProjectUtil.getUseCaseStatus(selectedNormOption, cc, selectedUseCaseToReplace);

								if (reason != null) {
									if (!hasFoundSsome) {
										replacementNotes.append(SharedUIMessages.ReplaceDeviceDialog_CannotReplaceConfigurations + "\n" + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
										hasFoundSsome = true;
									}

									SRPType srp = cc.getParentSRP();

									if (!foundInSrf) {
										replacementNotes.append(srfId + "\n"); //$NON-NLS-1$
										foundInSrf = true;
									}

									if (cc.getDisplayNumber() != null) {
										replacementNotes.append("\t\t" + cc.getDisplayNumber() + " " + srp.getTypeName() + "\n"); //$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$
									}
									else {
										replacementNotes.append("\t\t" + srp.getTypeName() + "\n"); //$NON-NLS-1$	//$NON-NLS-2$
									}

								}
							}
						}
					}
				}

				if (hasFoundSsome) {
					notesText.setText(replacementNotes.toString());
					// The error message replaces any earlier OK or same-device message.
					setMessage(SharedUIMessages.ReplaceDeviceDialog_CannotReplaceConfigurations2, IMessageProvider.ERROR);
				}
				else {
					replacementNotes.append(SharedUIMessages.ReplaceDeviceDialog_CanReplace);
					notesText.setText(replacementNotes.toString());

				}
				return !hasFoundSsome;
			}
		});

		// The element levels passed to the library view to build the filtered tree contents.
		String[] libraries = new String[] {
			LibraryElementType.ManufacturerElement.toString(), LibraryElementType.LibraryInformation.toString(), LibraryElementType.DeviceSetElement.toString(), LibraryElementType.PartNumber.toString(), LibraryElementType.UseCase.toString()
		};

		// populate tree
		try {
			// If this fails the tree stays empty, so OK can never be enabled.
			viewer.setInput(LibraryViewManager.getInstance().getCustomFilteredLibraryContents(libraries));
		}
		catch (LibraryException e) {
			e.printStackTrace();
		}

		// expand tree to include the use case elements
		viewer.expandToLevel(2);

		GridDataFactory gdf = GridDataFactory.swtDefaults();
		gdf.hint(450, 400).applyTo(viewer.getTree());
	}

	/**
	 * Creates the device use case.
	 * @param projComponent The project component.
	 * @return The device use case.
	 */
	private DeviceUseCase createDeviceUseCase(ProjComponentType projComponent) {
		// A null component yields null. From the constructor this makes the combo preselect its
		// first item.
		if (projComponent != null) {
			Device device = projComponent.getDevice();
			Language language = projComponent.getLanguage();
			UseCase useCase = device.getUseCase(language, projComponent.getSelectedConstraints());
			// The constraints string is the use case id in the component's own language, the same
			// form compared against the selected use case id when checking for the same device.
			String constraints = useCase.getId(language);

			return new DeviceUseCase(projComponent.getDeviceManufacturerName(), projComponent.getDeviceLibraryName(), projComponent.getDeviceLibraryVersion(), projComponent.getSelectedDeviceId(), constraints, projComponent.getSelectedConstraints());
		}

		return null;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// The dialog is closed first, then the replacement is logged. Both selected fields are
		// set, because OK is only enabled after a use case element was resolved.
		super.okPressed();

		ApplicationLogger.getLogger(ReplaceDeviceDialog.class).logInfo(NLS.bind(SharedUIMessages.ReplaceDeviceDialog_LogReplacement, new Object[] {
			deviceUseCaseToReplace.getDeviceId() + " " + deviceUseCaseToReplace.getConstraints(), //$NON-NLS-1$
			selectedDeviceLanguage.getDevice().getIdentifier() + " " + selectedUseCaseToReplace.getId(selectedDeviceLanguage.getLanguage()) //$NON-NLS-1$
		}));
	}

	/**
	 * Returns the selected device language.
	 * @return The selected device language.
	 */
	public DeviceLanguage getSelectedDeviceLanguage() {
		return selectedDeviceLanguage;
	}

	/**
	 * Returns the device use case to be replaced.
	 * @return The device use case to be replaced.
	 */
	public DeviceUseCase getDeviceUseCaseToReplace() {
		return deviceUseCaseToReplace;
	}

	/**
	 * Returns the selected use case that represents the replacement device.
	 * @return The selected use case that represents the replacement device.
	 */
	public UseCase getSelectedUseCaseToReplace() {
		return selectedUseCaseToReplace;
	}
}
