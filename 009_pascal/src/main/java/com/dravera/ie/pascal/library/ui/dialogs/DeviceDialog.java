/*
 * Builds and runs the device page of the library dialog: a tree of a manufacturer's device sets,
 * devices and use cases on the left, and a scrolling form of collapsible groups on the right. A
 * tree selection goes to treeSelectionChanged. It stores the chosen device, use case and device
 * type in fields, shows the matching groups and fills their controls while updatesEnabled is
 * false, so the modify listeners ignore text set in code. User edits reach the model mostly
 * through three shared listeners. These write values, mark the objects and the manufacturer dirty,
 * and run checks that show or hide error decorations kept in decoratorMap. Device-level rules
 * update the shared DeviceValidation maps of invalid devices and of devices per identifier, and
 * push the result to the parent dialog. createDeviceControl builds every widget the handlers use,
 * so it has to run before any selection handling.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.TextWrapUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.dialogs.newDeviceDialog.HighlightTreeElement;
import com.dravera.ie.pascal.library.ui.dialogs.provider.ConstraintContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.ConstraintLabelProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.DeviceTreeContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.DeviceTreeLabelProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.SelectedConstraintContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.SelectedConstraintLabelProvider;
import com.dravera.ie.pascal.library.ui.dialogs.validation.DeviceDialogValidator;
import com.dravera.ie.pascal.library.ui.dialogs.validation.DeviceValidation;
import com.dravera.ie.pascal.library.ui.dialogs.validation.DeviceValidationResult;
import com.dravera.ie.pascal.library.ui.filter.ConstraintsFilter;
import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;
import com.dravera.ie.pascal.library.ui.models.dialogs.ConstraintList;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType.PL;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType.SIL;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType2.DeviceType2Choices;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType3.DeviceType3Choices;
import com.dravera.ie.pascal.library.ui.models.dialogs.Function;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase.Category;
import com.dravera.ie.pascal.library.validation.DeviceValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

/**
 * Not a dialog itself: it adds a composite to AddEditLibraryDialog and calls back into it for the
 * shell, the resource path, constraint management, dirty tracking and the validation status.
 */
public class DeviceDialog implements ILibraryDialogConstants {

	/**
	 * Width in characters, turned into pixels by SWTUtil.getStringWidth for the single-line device
	 * fields, so the width follows the font rather than a fixed pixel count.
	 */
	private static final int DEFAULT_TEXT_WIDTH = 60;
	/**
	 * Raw map from each decorated control to its ControlDecoration. setDecorationState looks
	 * controls up here, so every control handed to validateControls or to the PL/SIL update
	 * methods must first have been registered by createDecorator. Entries for device-type controls
	 * are removed when refreshDeviceType disposes those controls.
	 */
	private final Map decoratorMap;
	final AddEditLibraryDialog parentDialog;
	final ElementAction action;
	/**
	 * Created once when the class loads and shared by every instance: the add image for the device
	 * and use case buttons, the delete image for the delete button.
	 */
	private static final Image addImage = LibraryUIPlugin
			.getImageDescriptor("icons/app/add.gif").createImage();
	private static final Image deleteImage = LibraryUIPlugin
			.getImageDescriptor("icons/app/delete.gif").createImage();

	final ConstraintsFilter constraintsFilter;

	/**
	 * Taken from the parent dialog in the constructor. Its name, database file name and version
	 * feed the icon and document checks, while getValidator uses deviceSet.getManufacturer()
	 * instead.
	 */
	final Manufacturer manufacturer;

	/**
	 * Shared validation state, set from outside through setDeviceValidation. It must be set before
	 * any rule validation runs, since its invalid-device and same-identifier maps are read and
	 * changed in place.
	 */
	DeviceValidation deviceValidation;
	TreeViewer treeViewer;

	private PGroup deviceSetGroup;
	private PGroup deviceGroup;
	private PGroup useCaseGroup;
	private PGroup deviceTypeGroup;

	DeviceSet deviceSet;
	/**
	 * device, useCase and deviceType describe the current tree selection. treeSelectionChanged
	 * clears all three on each new element and fills only those that apply, so device is null
	 * while the device set is selected and useCase is null while a device is.
	 */
	Device device;

	UseCase useCase;

	DeviceType deviceType;

	private Button deviceButton;
	Button useCaseButton;
	private Button deleteButton;
	Button showAllButton;

	Text deviceNameText;
	Text identifierText;
	Text partNumberText;
	Text revisionText;
	Text descriptionText;
	Text iconText;
	private Button iconBrowseButton;
	private Button documentBrowseButton;
	Text documentText;
	Text groupText;
	Button archiveButton;

	ListViewer constraintsViewer;
	ListViewer selectedConstraintsViewer;
	/**
	 * Five radio buttons for constraint levels one to five. They are created hidden and driven
	 * only by code, to track which level the next picked constraint fills.
	 */
	Button levelButton1;
	Button levelButton2;
	Button levelButton3;
	Button levelButton4;
	Button levelButton5;
	private Button clearConstraintsButton;
	private Button manageConstraintsButton;
	/**
	 * The list behind the available-constraints viewer, built from the manufacturer's constraints
	 * in the constructor.
	 */
	public ConstraintList constraintList;

	Button inputButton;
	Button logicButton;
	Button outputButton;
	Combo categoryCombo;
	Text useCaseDescriptionText;

	Combo deviceTypeCombo;
	Combo plCombo;
	Combo silClCombo;
	Combo mttfBicChoiceCombo;
	Text mttfBicChoiceText;
	Text rdfText;
	Text pfhdText;
	Text missionTimeText;

	private Label plLabel;
	private Label silClLabel;
	private Label pfhdLabel;
	private Label missionTimeLabel;

	/**
	 * The last tree element handled by treeSelectionChanged. Selecting the same object again is
	 * ignored, and the listeners use its type to decide whether an edit applies to the device set,
	 * a device or a use case.
	 */
	private Object selectedElement;

	private ScrolledComposite scrolledComposite;

	private Composite deviceTypeComposite;

	/**
	 * False while treeSelectionChanged fills controls. Setting text in code fires SWT Modify
	 * events, and this flag makes the modify listeners and the rule validations ignore those
	 * events.
	 */
	private boolean updatesEnabled = true;

	/**
	 * The device type kind seen on the previous isDeviceTypeChanged call; it decides whether the
	 * type controls must be rebuilt.
	 */
	private DeviceType.DeviceTypeEnum previousDeviceTypeEnum;

	/**
	 * validateControl returns null for controls that have no rule, and such controls keep their
	 * decoration as it is.
	 */
	private void validateControls(Control... controls) {
		for (Control control : controls) {
			Result result = validateControl(control);
			if (result != null) {
				showValidationResult(control, result);
			}
		}
	}

	/**
	 * Chooses a check by control identity and returns its result, or null for controls without
	 * one, such as the revision and group fields. The mission time and PFHD checks read device,
	 * useCase and deviceType, so all three must be set when those controls are validated. These
	 * checks test the stored model values, not the field text.
	 */
	private Result validateControl(Control control) {
		DeviceValidator validator = getValidator();
		// Icon and document names are checked against the manufacturer's data and the parent
		// dialog's resource path.
		if (control == iconText) {
			return validator.validateIcon(this.manufacturer.getManufacturerName(),
					this.manufacturer.getDbFileName(),
					this.manufacturer.getVersion(), iconText.getText(),
					parentDialog.getResourcePath());
		} else if (control == documentText) {
			return validator.validateURL(this.manufacturer.getManufacturerName(),
					this.manufacturer.getDbFileName(),
					this.manufacturer.getVersion(), documentText.getText(),
					parentDialog.getResourcePath());
		} else if (control == descriptionText) {
			return validator.validateDeviceDescription(descriptionText.getText());
		} else if (control == deviceNameText) {
			return validator.validateDeviceName(deviceNameText.getText());
		} else if (control == partNumberText) {
			return validator.validatePartNumber(partNumberText.getText());
		} else if (control == rdfText) {
			return validator.validateRdf(rdfText.getText());
		} else if (control == mttfBicChoiceText) {
			return DeviceDialogValidator.validateChoiceValue(validator, deviceType);
		} else if (control == missionTimeText) {
			return validator.validateMissionTime(device.getIdentifier(),
					useCase.getId(), deviceType.getTmt());
		} else if (control == pfhdText) {
			return validator.validatePfhd(device.getIdentifier(), useCase.getId(),
					deviceType.getPfhd());
		} else if (control == useCaseDescriptionText) {
			return validator
					.validateUseCaseDescription(useCaseDescriptionText.getText());
		} else if (control == categoryCombo) {
			return DeviceDialogValidator.validateCategory(device, useCase);
		} else if (control == deviceTypeCombo) {
			return DeviceDialogValidator.validateDeviceType(useCase);
		}
		return null;
	}

	public DeviceDialog(AddEditLibraryDialog parentDialog, DeviceSet deviceSet,
			ElementAction action) {
		// showAll is a static flag on the content provider, shared by every tree that uses that
		// provider. It is forced on here, and createTreeViewer or the show-all check box may
		// change it later.
		DeviceTreeContentProvider.showAll = true;
		this.manufacturer = parentDialog.getOriginalManufacturer();
		this.deviceSet = deviceSet;
		this.constraintsFilter = new ConstraintsFilter();
		this.action = action;
		this.parentDialog = parentDialog;
		this.decoratorMap = new HashMap();
		// Wraps the manufacturer's constraints; createConstraintControls gives the converted list
		// to the available-constraints viewer.
		this.constraintList = new ConstraintList(this.manufacturer.getConstraints());
	}

	/**
	 * Each group is disposed only if it was created and is still alive, so repeated calls do
	 * nothing more. deviceSetGroup in particular exists only when the action has a device
	 * selected.
	 */
	public void disposePGroups() {
		if (deviceSetGroup != null && !deviceSetGroup.isDisposed()) {
			deviceSetGroup.dispose();
		}
		if (deviceGroup != null && !deviceGroup.isDisposed()) {
			deviceGroup.dispose();
		}
		if (useCaseGroup != null && !useCaseGroup.isDisposed()) {
			useCaseGroup.dispose();
		}
		if (deviceTypeGroup != null && !deviceTypeGroup.isDisposed()) {
			deviceTypeGroup.dispose();
		}
	}

	public TreeViewer getViewer() {
		return treeViewer;
	}

	/**
	 * Changes the title of the parent dialog's shell, which this page shares.
	 */
	public void setWindowTitleText(String title) {
		parentDialog.getShell().setText(title);
	}

	public void setDeviceValidation(DeviceValidation deviceValidation) {
		this.deviceValidation = deviceValidation;
	}

	/**
	 * Builds the whole page and returns its two-column outer composite. The left side holds the
	 * buttons, the tree and the optional show-all box; the right side holds the scrolled form with
	 * the device set, device, use case and device type groups.
	 */
	public Control createDeviceControl(Composite parent) {

		Composite outerComposite = createOuterComposite(parent);
		Composite leftComposite = createLeftComposite(outerComposite);

		createDeviceButtons(leftComposite);
		createTreeViewer(leftComposite);
		createShowAllButton(leftComposite);

		// Right composite is part of a scrolled composite
		scrolledComposite = new ScrolledComposite(outerComposite,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout(1, true));

		// Set layout data to grab excess horizontal space
		GridData scrollLayoutData = new GridData(GridData.FILL,
				SWT.NONE, true, false);
		// Fixed height of 650 pixels for the scrolled area, so a taller form scrolls instead of
		// growing the dialog.
		scrollLayoutData.heightHint = 650;
		scrolledComposite.setLayoutData(scrollLayoutData);

		Composite rightComposite = createRightComposite(scrolledComposite);

		// Add groups for the device set, device, use case and device type
		createDeviceSetGroup(rightComposite);
		createDeviceGroup(rightComposite);
		createUseCaseGroup(rightComposite);
		createDeviceTypeGroup(rightComposite);

		// Wire it up together.
		scrolledComposite.getVerticalBar().setIncrement(50);
		// The minimum size is measured only after all four groups exist. Measuring earlier would
		// leave part of the form outside the scroll range.
		scrolledComposite.setMinSize(rightComposite.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		// With expansion on in both directions, the content fills the viewport and scroll bars
		// appear only when the viewport is smaller than the minimum size.
		scrolledComposite.setContent(rightComposite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		return outerComposite;

	}

	/**
	 * Only the add-device action gets the check box. For other actions showAllButton stays null,
	 * which is why its other use in treeSelectionChanged sits under the same action check.
	 */
	private void createShowAllButton(Composite parent) {
		if (ActionUtil.isAddDeviceAction(action)) {
			showAllButton = new Button(parent, SWT.CHECK);
			showAllButton
					.setText(LibraryMessages.DeviceDialog_DeviceSet_ShowAll);
			showAllButton.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {

					// Writes the static provider flag and refreshes, so the content provider is
					// asked for its elements again with the new value.
					DeviceTreeContentProvider.showAll = showAllButton
							.getSelection();
					treeViewer.refresh();

				}
			});
		}
	}

	/**
	 * Keeps the device-type controls in step with deviceType. When forced, or when the kind of
	 * type changed, the old composite is disposed, its decorators are dropped from decoratorMap
	 * and a new set is built for the kind; the values are filled in either way. For example,
	 * switching a use case from PL/SIL to MTTF replaces the PL, SIL CL and PFHD fields with the
	 * choice combo, choice value and RDF fields, and mission time is rebuilt in both cases.
	 */
	private void refreshDeviceType(boolean forceRefresh) {

		// Ensure that correct device type value is shown in drop down
		SWTUtil.setComboItemSelection(deviceTypeCombo,
				deviceType.getDeviceTypeComboIndex());

		boolean createDeviceTypeControls = isDeviceTypeChanged();

		if (forceRefresh || createDeviceTypeControls) {
			if (deviceTypeComposite != null
					&& !deviceTypeComposite.isDisposed()) {
				// Decorators of controls about to be disposed are removed so the map keeps no dead
				// widgets; the replacement controls register new decorators.
				for (Control control : deviceTypeComposite.getChildren()) {
					if (decoratorMap.containsKey(control)) {
						decoratorMap.remove(control);
					}
				}
				deviceTypeComposite.dispose();
			}
			// Rebuilding also creates a new deviceTypeCombo, so populateDeviceType must run
			// afterwards to set its selection again.
			createDeviceTypeControls();
		}
		populateDeviceType();

		if (forceRefresh || createDeviceTypeControls) {

			// The group is packed and laid out first, then its parent, so the form resizes to the
			// new number of rows instead of keeping the old group size.
			deviceTypeGroup.pack();
			deviceTypeGroup.layout();

			Point newSize = deviceTypeGroup.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			deviceTypeGroup.setSize(newSize);

			deviceTypeGroup.getParent().pack();
			deviceTypeGroup.getParent().layout();

		}

	}

	/**
	 * Returns false when the selected tree element is a device type of the same kind, or when the
	 * kind equals the one recorded last time. Otherwise it records the new kind and returns true.
	 * A null type or null kind clears the record and counts as changed, so the next real kind
	 * always triggers a rebuild.
	 */
	private boolean isDeviceTypeChanged() {
		if (selectedElement instanceof DeviceType
				&& ((DeviceType) selectedElement).getDeviceTypeEnum().equals(
						deviceType.getDeviceTypeEnum())) {
			return false;
		}
		if (deviceType != null && deviceType.getDeviceTypeEnum() != null) {
			if (deviceType.getDeviceTypeEnum().equals(previousDeviceTypeEnum)) {
				return false;
			} else {
				previousDeviceTypeEnum = deviceType.getDeviceTypeEnum();
			}
		} else {
			previousDeviceTypeEnum = null;
		}
		return true;
	}

	/**
	 * Copies the selected device into the device group and enables its fields according to
	 * device.isEditable(). The name is filled here only when the name field lives in this group.
	 * With a device-selected action that field sits in the device set group and shows the set's
	 * name. Runs with updatesEnabled false, so the setText calls do not write back into the model.
	 */
	private void populateDevice() {

		if (device != null) {

			SWTUtil.setEnabled(device.isEditable(), partNumberText, iconText,
					iconBrowseButton, documentBrowseButton, groupText,
					archiveButton, revisionText, documentText);
			if (!ActionUtil.isDeviceSelected(action)) {
				deviceNameText.setEnabled(device.isEditable());
			}

			// Populate data
			if (!ActionUtil.isDeviceSelected(action)) {
				SWTUtil.setText(deviceNameText, device.getName().getText());
			}
			SWTUtil.setText(identifierText, device.getIdentifier());
			identifierText.getParent().setToolTipText(
					TextWrapUtil.getInstance().getWrappedText(
							device.getIdentifier()));
			SWTUtil.setText(partNumberText, device.getPartNumber());
			partNumberText.setToolTipText(TextWrapUtil.getInstance()
					.getWrappedText(device.getPartNumber()));
			SWTUtil.setText(iconText, device.getIconFileName());
			SWTUtil.setText(groupText, device.getGroup().getText());
			groupText.setToolTipText(TextWrapUtil.getInstance().getWrappedText(
					device.getGroup().getText()));
			SWTUtil.setSelection(device.isArchive(), archiveButton);
			SWTUtil.setText(revisionText, device.getRevision());
			revisionText.setToolTipText(TextWrapUtil.getInstance()
					.getWrappedText(device.getRevision()));
			SWTUtil.setText(documentText, device.getDocFileName().getText());
			SWTUtil.setText(descriptionText, device.getDescription().getText(),
					device.isEditable());
			SWTUtil.emulateEditableReadOnlyField(descriptionText,
					device.isEditable());

		}
	}


	/**
	 * Selects level 1 and clears the others. In SWT, setting a radio button in code neither sends
	 * a Selection event nor clears its siblings, so the listener is fired by hand and the other
	 * four buttons are cleared explicitly.
	 */
	final void resetLevelButtons() {
		SWTUtil.setSelection(true, levelButton1);
		levelButton1.notifyListeners(SWT.Selection, new Event());
		SWTUtil.setSelection(false, levelButton2, levelButton3, levelButton4,
				levelButton5);
	}

	/**
	 * Fills the use case part of the form. This covers the selected-constraints list with its
	 * first row chosen, the level reset to 1, the function check boxes and their decoration, the
	 * category and the description. Category combo index 0 is the prompt, used when the use case
	 * has no category. Editability follows the owning device.
	 */
	private void populateUseCase() {

		Function function = useCase.getFunction();
		selectedConstraintsViewer.setInput(useCase.getConstraints());
		selectedConstraintsViewer.getList().select(0);

		resetLevelButtons();

		if (function != null) {
			SWTUtil.setSelection(function.isInput(), inputButton);
			SWTUtil.setSelection(function.isLogic(), logicButton);
			SWTUtil.setSelection(function.isOutput(), outputButton);
			updateFunctionDecoration(inputButton.getParent());
		}

		if (useCase.getCategory() != null) {
			SWTUtil.setComboItemSelection(categoryCombo,
					SWTUtil.getComboItemIndex(categoryCombo, useCase.getCategory()
							.getCategory()));
		} else {
			SWTUtil.setComboItemSelection(categoryCombo, 0);
		}

		// Category and description are checked at once, so their decorations match the use case
		// just shown.
		validateControls(categoryCombo);
		validateControls(useCaseDescriptionText);

		SWTUtil.setEnabled(
				device.isEditable(), 
				inputButton, 
				logicButton, 
				outputButton, 
				categoryCombo,
				selectedConstraintsViewer.getList(),
				constraintsViewer.getList(),
				clearConstraintsButton,
				manageConstraintsButton);

		SWTUtil.setText(useCaseDescriptionText, useCase.getDescription().getText(),
				device.isEditable());

		SWTUtil.emulateEditableReadOnlyField(useCaseDescriptionText,
				device.isEditable());

	}
	/**
	 * Selects the highlighted device, and the matching use cases when a use case is highlighted, in the treeviewer. If no
	 * highlight tree element is active, the device set is selected.
	 */
	public void setTreeSelection() {
		// In the highlight case the path starts at the device, not the device set, and includes
		// the use case only when its id matches. If no device matches, or the action is of another
		// kind, the empty path clears the selection.
		List pathList = new ArrayList();
		if (HighlightTreeElement.isHighlight()) {

			if (ActionUtil.isPartNumberSelected(action)
					|| ActionUtil.isUseCaseSelected(action)) {
				for (Iterator iterator = deviceSet.getDevices().iterator(); iterator
						.hasNext();) {
					Device device = (Device) iterator.next();
					if (device.getIdentifier().equals(
							HighlightTreeElement.getDeviceIdentifier())) {
						pathList.add(device);
						if (ActionUtil.isUseCaseSelected(action)) {
							List<UseCase> uCList = device.getUseCases();
							for (UseCase useCase : uCList) {
								if (useCase.getId().equals(
										HighlightTreeElement
												.getUseCaseIdentifier())) {
									pathList.add(useCase);
								}
							}
						}
						// The search stops at the first device whose identifier matches.
						break;
					}
				}
			}

		} else if (deviceSet != null) {
			pathList.add(deviceSet);
		}
		setTreePath(pathList);

		treeViewer.refresh();
	}

	/**
	 * Sets the selection path in the treeviewer based on a populated list
	 *
	 * @param pathList the elements of the path to select
	 */
	private void setTreePath(List pathList) {
		// An empty list gives an empty TreeSelection, which clears the selection. Passing true for
		// reveal scrolls the chosen item into view and expands its parents.
		TreeSelection selection = new TreeSelection();
		if (!pathList.isEmpty()) {
			TreePath path = new TreePath(pathList.toArray());
			selection = new TreeSelection(path);
		}
		treeViewer.setSelection(selection, true);
	}

	/**
	 * Select the relevant device in the treeviewer
	 *
	 * @param device the device to select, or null to select the device set only
	 */
	private void selectDevice(Device device) {
		List pathList = new ArrayList();
		pathList.add(deviceSet);
		if (device != null) {
			pathList.add(device);
		}
		setTreePath(pathList);
	}

	/**
	 * Select the relevant device and use case in the treeviewer
	 *
	 * @param device the device to select
	 * @param useCase the use case to select, or null to select the device only
	 */
	private void selectDeviceAndUseCase(Device device, UseCase useCase) {
		// Like selectDevice, this path starts at the device set.
		List pathList = new ArrayList();
		pathList.add(deviceSet);
		pathList.add(device);
		if (useCase != null) {
			pathList.add(useCase);
		}
		setTreePath(pathList);
	}

	/**
	 * Reacts to a tree selection with updatesEnabled off. An empty selection clears device, use
	 * case and type and hides their groups. A new element first hides and collapses everything,
	 * then shows and fills the groups for its kind: a device shows the device group, and a use
	 * case shows all three and rebuilds the type controls if the kind changed. Selecting the same
	 * object again only updates the add-device button, the show-all box and the scroll position.
	 */
	public void treeSelectionChanged() {

		// temporarily disable business rule validations
		updatesEnabled = false;

		ITreeSelection selection = (ITreeSelection) treeViewer.getSelection();

		if (ActionUtil.isAddDeviceAction(action)) {
			SWTUtil.setVisible(
					treeViewer.getTree().getItemCount() > 0
							&& !deviceSet.getDevices().isEmpty(), showAllButton);
		}

		// Scrolls the form back to the top on every selection change.
		scrolledComposite.setOrigin(0, 0);

		if (deviceSet != null && deviceSet.getManufacturer() != null) {
			deviceButton.setEnabled(deviceSet.getManufacturer().isEditable());
		}

		if (selection.isEmpty()) {
			device = null;
			useCase = null;
			deviceType = null;

			// With nothing selected, no use case can be added and nothing can be deleted.
			SWTUtil.setEnabled(false, useCaseButton, deleteButton);
			SWTUtil.setVisible(false, deviceGroup, useCaseGroup, deviceTypeGroup);

		} else {
			Object elem = selection.getFirstElement();

			if (elem != selectedElement) {
				device = null;
				useCase = null;
				deviceType = null;

				SWTUtil.setEnabled(false, useCaseButton, deleteButton);
				SWTUtil.setVisible(false, deviceGroup, useCaseGroup, deviceTypeGroup);

				deviceGroup.setExpanded(false);
				useCaseGroup.setExpanded(false);
				deviceTypeGroup.setExpanded(false);

				// With a device-selected action the device set group exists, and it is expanded
				// only while the set itself is selected.
				if (ActionUtil.isDeviceSelected(action)) {
					deviceSetGroup.setExpanded(false);
				}

				if (elem instanceof DeviceSet) {
					if (ActionUtil.isDeviceSelected(action)) {
						deviceSetGroup.setExpanded(true);
					}
				} else if (elem instanceof Device) {
					SWTUtil.setVisible(true, deviceGroup);
					deviceGroup.setExpanded(true);
					device = (Device) elem;
					deleteButton.setEnabled(device.isEditable());
					// Adding a use case depends on canAddUseCase, while deleting needs only an
					// editable device.
					useCaseButton.setEnabled(canAddUseCase());
					populateDevice();
				} else if (elem instanceof UseCase) {
					SWTUtil.setVisible(true, deviceGroup, useCaseGroup,
							deviceTypeGroup);
					useCaseGroup.setExpanded(true);
					deviceTypeGroup.setExpanded(true);
					useCase = (UseCase) elem;
					// Device and type are taken from the use case, so they always belong to it;
					// populateUseCase and refreshDeviceType read them.
					deviceType = useCase.getDeviceType();
					device = useCase.getDevice();
					deleteButton.setEnabled(device.isEditable());
					populateDevice();
					populateUseCase();
					refreshDeviceType(false);
				}

				selectedElement = elem;

			}
		}

		updatesEnabled = true;
	}

	/**
	 * True only for an editable device whose use cases are configured, or which has exactly one
	 * use case. A device with no use cases, or with two or more that are not configured, cannot
	 * get another.
	 */
	private boolean canAddUseCase() {
		if (device.isEditable()
				&& (device.areUseCasesConfigured() || device.getUseCases().size()==1)) {
			return true;
		}
		return false;
	}

	/**
	 * Update the error state of device set level validations, to capture any changes made to the device set that may affect validation
	 */
	public void validateBusinessRulesAndMandatoryFields() {
		// A manufacturer that cannot be edited is not validated, and the tree is not refreshed in
		// that case either.
		if (deviceSet.getManufacturer() != null
				&& !deviceSet.getManufacturer().isEditable()) {
			return;
		}
		// skip the validation while the controls are being populated
		if (updatesEnabled) {
			// Runs the device set check and then the duplicate-identifier check across all
			// devices, stores both results in deviceValidation, and passes the whole state to the
			// parent dialog for display.
			Result deviceSetErrorState = DeviceDialogValidator
					.validateDeviceSet(parentDialog, deviceSet);
			deviceValidation.setDeviceSetValidationResult(deviceSetErrorState);
			Result devicesWithSameIdErrorState = DeviceDialogValidator
					.validateDevicesWithSameIdentifier(parentDialog, deviceValidation);
			deviceValidation
					.setDevicesWithSameIdentifierErrorState(devicesWithSameIdErrorState);
			parentDialog.setValidationStatus(deviceValidation);
		}
		// The tree is refreshed even while updates are disabled, so its labels follow the current
		// validation maps.
		treeViewer.refresh();
	}

	/**
	 * Use case rules are checked at device level: the owning device is validated again as a whole.
	 */
	private void validateUseCaseRules(UseCase useCase) {
		validateBusinessRulesAndMandatoryFields(useCase.getDevice());
	}

	/**
	 * Validates one device and keeps the shared maps current. The device is registered under its
	 * identifier in the same-identifier map, and its result is stored in or removed from the
	 * invalid-device map, keyed by internal id. The duplicate-identifier state is then recomputed
	 * for all devices before the parent dialog is updated. Does nothing for a non-editable
	 * manufacturer, and skips the checks while controls are being filled.
	 */
	public void validateBusinessRulesAndMandatoryFields(Device device) {
		Manufacturer manufacturer = deviceSet.getManufacturer();
		if (manufacturer != null && !manufacturer.isEditable()) {
			return;
		}

		// skip the validation while the controls are being populated
		if (updatesEnabled) {

			Map invalidDevices = deviceValidation.getInvalidDevices();

			addSameIdentifierEntry(device);

			Result deviceErrorState = DeviceDialogValidator.validateDevice(
					parentDialog, getValidator(), device);

			// If device not already in invalid map
			if (!isDeviceInvalid(device)) {
				// A device not yet in the map is added only when invalid; a valid device gets no
				// entry.
				if (!deviceErrorState.isValid()) {
					invalidDevices.put(device.getInternalId(),
							new DeviceValidationResult(device, deviceErrorState));
				}
			} else {
				boolean isDeviceFlagged = isDeviceFlagged(device);
				boolean isNewValid = !isDeviceFlagged;

				// If new error state valid, remove from invalid map.
				if (isDeviceFlagged && deviceErrorState.isValid()) {
					// Becoming valid drops the stored entry for the device; staying invalid
					// replaces the stored error state in the existing entry.
					invalidDevices.remove(device.getInternalId());
				}
				// If not flagged yet and the new error state is invalid, add it.
				else if (isNewValid && !deviceErrorState.isValid()) {
					invalidDevices.put(device.getInternalId(),
							new DeviceValidationResult(device, deviceErrorState));
				}
				// If already flagged and still invalid, update the stored error
				// state.
				else if (isDeviceFlagged && !deviceErrorState.isValid()) {
					((DeviceValidationResult) invalidDevices
							.get(device.getInternalId()))
							.setErrorState(deviceErrorState);
				}
			}

			// Update lists flagged with duplicates.

			Result devicesWithSameIdErrorState = DeviceDialogValidator
					.validateDevicesWithSameIdentifier(parentDialog, deviceValidation);
			deviceValidation
					.setDevicesWithSameIdentifierErrorState(devicesWithSameIdErrorState);
			parentDialog.setValidationStatus(deviceValidation);
		}
		treeViewer.refresh();

	}

	/**
	 * Looks the device up by internal id, so two devices with the same identifier are still told
	 * apart.
	 */
	private boolean isDeviceInvalid(Device device) {
		if (deviceValidation.getInvalidDevices().get(device.getInternalId()) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same lookup as isDeviceInvalid: true when the invalid-device map has an entry for the
	 * device's internal id.
	 */
	private boolean isDeviceFlagged(Device device) {
		if (deviceValidation.getInvalidDevices().get(device.getInternalId()) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Updates the decoration of the function buttons composite.
	 *
	 * @param parent the composite holding the function buttons
	 */
	private void updateFunctionDecoration(Composite parent) {
		// The function check needs the current device and use case, so it is called only while a
		// use case is shown.
		Result result = DeviceDialogValidator.validateFunction(device, useCase);
		showValidationResult(parent, result);
	}

	/**
	 * Builds the error text from the use case id, the device identifier and the PL label. The
	 * decoration is hidden once any entry after the prompt is chosen. Example: the first PL value
	 * is index 1, so the decoration hides; going back to the prompt at index 0 shows it with this
	 * text.
	 */
	final void updatePlDecoration() {
		String composedMessage = NLS.bind(
				LibraryMessages.DeviceDialog_Validation_DeviceType, new Object[] {
						useCase.getId(), device.getIdentifier() });
		composedMessage += " "
				+ LibraryMessages.DeviceDialog_DeviceType_PL;
		setDecorationState(plCombo, composedMessage,
				plCombo.getSelectionIndex() > 0);
	}

	/**
	 * Same as updatePlDecoration, for the SIL CL combo and its label.
	 */
	final void updateSilClDecoration() {
		String composedMessage = NLS.bind(
				LibraryMessages.DeviceDialog_Validation_DeviceType, new Object[] {
						useCase.getId(), device.getIdentifier() });
		composedMessage += " "
				+ LibraryMessages.DeviceDialog_DeviceType_SILCL;
		setDecorationState(silClCombo, composedMessage,
				silClCombo.getSelectionIndex() > 0);
	}


	/**
	 * A true decoratorReqdState means the control is valid, so its decoration is hidden; false
	 * shows it with the message. The control must have an entry in decoratorMap.
	 */
	private void setDecorationState(Control control, String message,
			boolean decoratorReqdState) {
		if (decoratorReqdState) {
			((ControlDecoration) decoratorMap.get(control)).hide();
		} else {
			((ControlDecoration) decoratorMap.get(control)).show();
			((ControlDecoration) decoratorMap.get(control))
					.setDescriptionText(message);
		}
	}

	/**
	 * Maps a validator Result onto the decoration: a valid result hides it, an invalid one shows
	 * its message.
	 */
	private void showValidationResult(Control control, Result result) {
		setDecorationState(control, result.getMessage(), result.isValid());
	}

	/**
	 * Builds the function check boxes, the category combo and the use case description in a
	 * two-column composite. One decoration on the group around the three check boxes covers them
	 * all, not one per box.
	 */
	private void createFunctionControls() {
		Composite functionComposite = new Composite(useCaseGroup, SWT.NONE);
		functionComposite.setLayout(new GridLayout(2, false));

		Label functionLabel = new Label(functionComposite, SWT.NONE);
		functionLabel.setText(LibraryMessages.DeviceDialog_UseCase_Function);

		Group buttonComposite = new Group(functionComposite, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(3, true));
		// The 'name' data set here and on other widgets is not read anywhere in this class.
		buttonComposite.setData("name", "functionButtonsComposite");

		inputButton = new Button(buttonComposite, SWT.CHECK);
		inputButton.setText(LibraryMessages.DeviceDialog_UseCase_Function_Input);
		inputButton.addListener(SWT.Selection, changeListener);

		logicButton = new Button(buttonComposite, SWT.CHECK);
		logicButton.setText(LibraryMessages.DeviceDialog_UseCase_Function_Logic);
		logicButton.addListener(SWT.Selection, changeListener);

		outputButton = new Button(buttonComposite, SWT.CHECK);
		outputButton
				.setText(LibraryMessages.DeviceDialog_UseCase_Function_Output);
		outputButton.addListener(SWT.Selection, changeListener);
		addDecorator(buttonComposite, "");

		Label categoryLabel = new Label(functionComposite, SWT.NONE);
		categoryLabel.setText(LibraryMessages.DeviceDialog_UseCase_Category);

		categoryCombo = new Combo(functionComposite, SWT.DROP_DOWN
				| SWT.READ_ONLY);
		categoryCombo.setData("name", "categoryComboBtn");
		categoryCombo
				.add(LibraryMessages.DeviceDialog_UseCase_Category_Select);
		// The decorator text is bound with empty arguments here and replaced by the validator's
		// message the first time the check fails.
		addDecorator(categoryCombo,
				NLS.bind(
						LibraryMessages.DeviceDialog_Validation_Device_UseCase_Category,
						new Object[] { "", "" }));
		// Categories follow the prompt, so combo index i holds the category declared at position i
		// - 1.
		for (Category category : UseCase.Category.values()) {
			categoryCombo.add(category.getCategory());
		}
		categoryCombo.addListener(SWT.Selection, changeListener);

		Label functionDescriptionLabel = new Label(functionComposite, SWT.NONE);
		functionDescriptionLabel
				.setText(LibraryMessages.DeviceDialog_UseCase_Description_Hotkey);

		useCaseDescriptionText = new Text(functionComposite, SWT.MULTI
				| SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		// Size hint of about 45 characters wide and 10 characters high, measured in the control's
		// font.
		GridDataFactory.swtDefaults().hint(
				SWTUtil.getStringWidth(45, useCaseDescriptionText),
				SWTUtil.getStringWidth(10,
						useCaseDescriptionText)).applyTo(useCaseDescriptionText);
		// typeModifyListener writes the description into the use case; the traverse listener
		// handles Shift+Tab inside this multi-line field.
		useCaseDescriptionText.addModifyListener(typeModifyListener);
		useCaseDescriptionText.addTraverseListener(traverseListener);
		addEmptyDecorator(useCaseDescriptionText);
	}

	/**
	 * Builds the constraint part of the use case group: the manage button, the
	 * selected-constraints list beside the available-constraints list, and the clear button with
	 * the hidden level buttons. Picking an available constraint writes it into the use case at its
	 * level and moves to the next level. Level 1 is selected at the end, so the level state begins
	 * at 1.
	 */
	private void createConstraintControls() {
		Composite constraintButtonComp = new Composite(useCaseGroup, SWT.NONE);
		constraintButtonComp.setLayout(new GridLayout());

		manageConstraintsButton = new Button(constraintButtonComp, SWT.NONE);
		manageConstraintsButton
				.setText(LibraryMessages.DeviceDialog_UseCase_ManageConstraints);
		manageConstraintsButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				super.widgetSelected(e);
				// After the parent dialog has managed the constraints, the available list is
				// refreshed to show the changes.
				parentDialog.manageConstraints();
				constraintsViewer.refresh();
			}
		});

		Group constraintGroup = new Group(constraintButtonComp, SWT.NONE);
		constraintGroup.setText(LibraryMessages.DeviceDialog_UseCase_Constraints);
		constraintGroup.setLayout(new GridLayout(2, false));
		constraintGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		selectedConstraintsViewer = new ListViewer(constraintGroup, SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.BORDER);
		selectedConstraintsViewer.getList().setData("name",
				"selectedConstraintsListViewer");
		GridData constraintlayoutData = new GridData();
		// Both lists use this same layout data of 150 by 100 pixels.
		constraintlayoutData.widthHint = 150;
		constraintlayoutData.heightHint = 100;
		selectedConstraintsViewer.getList().setLayoutData(constraintlayoutData);

		selectedConstraintsViewer
				.setContentProvider(new SelectedConstraintContentProvider());
		selectedConstraintsViewer.setLabelProvider(new SelectedConstraintLabelProvider());
		selectedConstraintsViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Level buttons are enabled only while a row of the selected list is chosen, and
				// the available list is refreshed on each change of that selection.
				if (selectedConstraintsViewer.getSelection().isEmpty()) {
					SWTUtil.setEnabled(false, levelButton1, levelButton2,
							levelButton3, levelButton4, levelButton5);
				} else {
					SWTUtil.setEnabled(true, levelButton1, levelButton2,
							levelButton3, levelButton4, levelButton5);

				}
				constraintsViewer.refresh();

			}
		});

		constraintsViewer = new ListViewer(constraintGroup, SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.BORDER);
		constraintsViewer.getList().setData("name", "constraintsListViewer");
		constraintsViewer.setContentProvider(new ConstraintContentProvider());
		constraintsViewer.setLabelProvider(new ConstraintLabelProvider());
		// The input is set once here; later changes appear through refresh, as the manage button
		// does.
		constraintsViewer.setInput(constraintList.getConvertedConstraints());
		constraintsViewer.getList().setLayoutData(constraintlayoutData);
		// the constraint picked here becomes the use case's constraint of its level (one per level)
		constraintsViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				if (!selection.isEmpty()) {
					// Each pick writes into useCase, so a use case must be selected when the
					// available list is clicked.
					Constraint constraint = (Constraint) ((StructuredSelection) selection).getFirstElement();
					// The list is indexed by level minus one, so level 3 lives at index 2.
					if (useCase.getConstraints().size() > constraint.getLevel() - 1) {
						// Replacing keeps the list length: the old constraint at that level is
						// removed and the new one is inserted at the same index.
						useCase.getConstraints().remove(constraint.getLevel() - 1);
						useCase.getConstraints().add(constraint.getLevel() - 1, constraint);
					} else {
						// Missing lower levels are filled with placeholder constraints first.
						// Example: picking a level 3 constraint for a use case with one entry adds
						// a level 2 placeholder (size 1 < 2), then the constraint at index 2. With
						// an empty list, placeholders for levels 1 and 2 are added.
						for (int i = 1; i < constraint.getLevel(); i++) {
							if (useCase.getConstraints().size() < i) {
								useCase.getConstraints().add(new Constraint(null, null, i));
							}
						}
						useCase.getConstraints().add(constraint);
					}
					// the next level is chosen (after level 5 the first one): its button and list row
					Button[] levelButtons = { levelButton1, levelButton2, levelButton3, levelButton4, levelButton5 };
					// level % 5 is the zero-based index of the next level: level 1 gives index 1
					// (L2), level 4 gives index 4 (L5), and level 5 gives index 0 (L1).
					Button nextLevelButton = levelButtons[constraint.getLevel() % 5];
					for (Button levelButton : levelButtons) {
						SWTUtil.setSelection(levelButton == nextLevelButton, new Button[] { levelButton });
					}
					// A selection set in code sends no event, so the new level's listener is fired
					// by hand to refresh both lists.
					nextLevelButton.notifyListeners(SWT.Selection, new Event());
					selectedConstraintsViewer.refresh();
					validateUseCaseRules(useCase);
					// Selects the row of the next level in the selected list, using the same level
					// % 5 index as the buttons.
					selectedConstraintsViewer.getList().select(constraint.getLevel() % 5);
					// Every pick marks the manufacturer as changed in the parent dialog.
					parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
				}
			}
		});

		createLevelButtons(constraintButtonComp);

		SWTUtil.setSelection(true, levelButton1);
		levelButton1.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Creates the clear constraints button and the hidden level buttons.
	 */
	private void createLevelButtons(Composite parent) {
		Composite levelComposite = new Composite(parent, SWT.NONE);
		GridLayout levelLayout = PilzGridLayoutFactory.getGridLayoutZero();
		// Six columns, so the clear button and the five level buttons share one row.
		levelLayout.numColumns = 6;
		levelComposite.setLayout(levelLayout);

		clearConstraintsButton = new Button(levelComposite, SWT.PUSH);
		clearConstraintsButton
				.setText(LibraryMessages.DeviceDialog_UseCase_ClearConstraints);
		clearConstraintsButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				super.widgetSelected(e);
				// ActionUtil does the clearing; the level then goes back to 1, so the next pick
				// fills the first slot.
				ActionUtil.clearConstraintsFromSelectedUseCase(
						DeviceDialog.this, parentDialog);
				resetLevelButtons();

			}
		});

		levelButton1 = new Button(levelComposite, SWT.RADIO);
		levelButton1.setText("L1");

		levelButton1.addSelectionListener(levelSelectionListener);
		// Hidden but still in use: the code reads and sets their selection to track the current
		// level.
		levelButton1.setVisible(false);

		levelButton2 = new Button(levelComposite, SWT.RADIO);
		levelButton2.setText("L2");
		levelButton2.addSelectionListener(levelSelectionListener);
		levelButton2.setVisible(false);

		levelButton3 = new Button(levelComposite, SWT.RADIO);
		levelButton3.setText("L3");
		levelButton3.addSelectionListener(levelSelectionListener);
		levelButton3.setVisible(false);

		levelButton4 = new Button(levelComposite, SWT.RADIO);
		levelButton4.setText("L4");
		levelButton4.addSelectionListener(levelSelectionListener);
		levelButton4.setVisible(false);

		levelButton5 = new Button(levelComposite, SWT.RADIO);
		levelButton5.setText("L5");
		levelButton5.addSelectionListener(levelSelectionListener);
		levelButton5.setVisible(false);
	}

	/**
	 * Created hidden; treeSelectionChanged shows it only for a use case. The first control set is
	 * built while deviceType is still null, so it holds the type combo plus hidden PL, SIL CL,
	 * PFHD and mission time fields without decorators. The type combo is disabled because no
	 * device is set yet.
	 */
	private void createDeviceTypeGroup(Composite rightComposite) {
		deviceTypeGroup = new PGroup(rightComposite, SWT.NONE);
		deviceTypeGroup.setText(LibraryMessages.DeviceDialog_DeviceTypeGroup);
		GridLayout deviceSetGridLayout = new GridLayout();
		deviceTypeGroup.setLayout(deviceSetGridLayout);
		GridData deviceFormLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		deviceTypeGroup.setLayoutData(deviceFormLayoutData);

		createDeviceTypeControls();

		deviceTypeGroup.setVisible(false);
	}

	/**
	 * Builds a new composite for the current deviceType, with the type combo first and then the
	 * fields for its kind. Called when the group is created, and by refreshDeviceType after the
	 * old composite is disposed.
	 */
	private void createDeviceTypeControls() {
		deviceTypeComposite = new Composite(deviceTypeGroup, SWT.NONE);
		GridLayout deviceTypeGridLayout = new GridLayout(2, true);
		deviceTypeComposite.setLayout(deviceTypeGridLayout);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		deviceTypeComposite.setLayoutData(layoutData);

		createDeviceTypeCombo(deviceTypeComposite);
		configureDeviceTypeControls(deviceType);
	}

	private void createDeviceTypeCombo(Composite composite) {
		Label deviceTypeLabel = new Label(composite, SWT.NONE);
		deviceTypeLabel.setText(LibraryMessages.DeviceDialog_DeviceType_Type);

		// Item order matters: index 0 is the prompt and indices 1 to 4 are the kinds. DeviceType
		// maps them to the model through getDeviceTypeComboIndex and
		// getDeviceTypeBySelectionIndex.
		deviceTypeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		deviceTypeCombo
				.add(CommonMessages.SubsystemTypeSelection_Choose_subsystem);
		deviceTypeCombo.add(LibraryMessages.DeviceDialog_DeviceType_PLSIL);
		deviceTypeCombo.add(LibraryMessages.DeviceDialog_DeviceType_MTTF);
		deviceTypeCombo.add(LibraryMessages.DeviceDialog_DeviceType_BIC);
		deviceTypeCombo
				.add(LibraryMessages.DeviceDialog_DeviceType_FaultExclusion);
		GridData deviceTypeComboLayoutData = new GridData();
		deviceTypeComboLayoutData.widthHint = SWTUtil.getStringWidth(
				23, deviceTypeCombo);
		deviceTypeCombo.setLayoutData(deviceTypeComboLayoutData);
		deviceTypeCombo.select(0);
		deviceTypeCombo.setData("name", "deviceTypeCombo");
		deviceTypeCombo.addListener(SWT.Selection, changeListener);

		addDecorator(
				deviceTypeCombo,
				NLS.bind(
						LibraryMessages.DeviceDialog_Validation_DeviceTypeMustBeSelected,
						new Object[] { "", "" }));

		// Enabled only for an editable device; when no device is set, as at first creation, the
		// combo is disabled.
		deviceTypeCombo
				.setEnabled(device != null && device.isEditable());

	}

	/**
	 * Adds the PL and SIL CL label and combo pairs. Index 0 of each combo is the prompt, followed
	 * by the enum values, so a stored value is found by its text. Decorators are added only when
	 * showDecorations is false, which configureDeviceTypeControls passes once a kind is known.
	 */
	private void createPlAndSilControls(GridData noTypeLayoutData, final boolean showDecorations) {
		plLabel = new Label(deviceTypeComposite, SWT.NONE);
		plLabel.setText(LibraryMessages.DeviceDialog_DeviceType_PL_Hotkey);

		plCombo = new Combo(deviceTypeComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		plCombo.setData("name", "plComboBtn");
		plCombo.add(LibraryMessages.DeviceDialog_DeviceType_PL_Select);

		if (!showDecorations) {
			addDecorator(plCombo, "");
		}
		for (PL pl : PL.values()) {
			plCombo.add(pl.toString());
		}
		plCombo.addListener(SWT.Selection, changeListener);

		noTypeLayoutData.widthHint = SWTUtil.getStringWidth(25, plCombo);
		plCombo.setLayoutData(noTypeLayoutData);

		silClLabel = new Label(deviceTypeComposite, SWT.NONE);
		silClLabel
				.setText(LibraryMessages.DeviceDialog_DeviceType_SILCL_Hotkey);
		silClCombo = new Combo(deviceTypeComposite, SWT.DROP_DOWN
				| SWT.READ_ONLY);
		silClCombo.setData("name", "silClComboBtn");

		silClCombo.add(LibraryMessages.DeviceDialog_DeviceType_SILCL_Select);
		if (!showDecorations) {
			addDecorator(silClCombo, "");
		}
		for (SIL sil : SIL.values()) {
			silClCombo.add(sil.getSil());
		}
		silClCombo.addListener(SWT.Selection, changeListener);
		noTypeLayoutData.widthHint = SWTUtil.getStringWidth(25, silClCombo);
		silClCombo.setLayoutData(noTypeLayoutData);

		SWTUtil.setEnabled(device != null && device.isEditable(),
				plCombo, silClCombo);
	}

	/**
	 * Chooses the field set by kind. PL/SIL gets PL, SIL CL, PFHD and mission time. MTTF and BIC
	 * get the choice combo, choice value, RDF and mission time. Any other kind, fault exclusion
	 * included, gets PL, SIL CL and mission time. With no type or no kind, the PL/SIL set is built
	 * without decorators and hidden, so only the type combo is visible.
	 */
	private void configureDeviceTypeControls(DeviceType theDeviceType) {
		// One GridData object is shared by every field created below. Each create method sets its
		// widthHint, so all those fields end up with the hint that was set last.
		GridData layoutData = new GridData();
		boolean showDoesNotDecoration = theDeviceType == null
				|| theDeviceType.getDeviceTypeEnum() == null;
		if (showDoesNotDecoration || theDeviceType.isPLSIL()) {

			createPlAndSilControls(layoutData, showDoesNotDecoration);

			createPfhdControls(layoutData, showDoesNotDecoration);

			createMissionTimeControls(layoutData, showDoesNotDecoration);
			if (showDoesNotDecoration) {
				SWTUtil.setVisible(false, plLabel, plCombo, silClLabel,
						silClCombo, pfhdLabel, pfhdText, missionTimeLabel,
						missionTimeText);
			}

		} else if (theDeviceType.isMTTF() || theDeviceType.isBIC()) {

			createMttfBicControls(layoutData, showDoesNotDecoration);

			createMissionTimeControls(layoutData, showDoesNotDecoration);
		} else {
			createPlAndSilControls(layoutData, showDoesNotDecoration);
			createMissionTimeControls(layoutData, showDoesNotDecoration);
		}
	}



	/**
	 * Adds the PFHD field with the rate tooltip. typeModifyListener stores edits of this field in
	 * deviceType.
	 */
	private void createPfhdControls(GridData layoutData, final boolean showDecorations) {
		pfhdLabel = new Label(deviceTypeComposite, SWT.NONE);
		pfhdLabel.setText(LibraryMessages.DeviceDialog_DeviceType_PFHD + " "
				+ LibraryMessages.DeviceDialog_DeviceType_UnitPerHour);

		pfhdText = new Text(deviceTypeComposite, SWT.BORDER);
		attachTooltip(pfhdText,
				LibraryMessages.DeviceDialog_Validation_tRate_Tooltip);
		if (!showDecorations) {
			addDecorator(pfhdText, "");
		}

		pfhdText.addModifyListener(typeModifyListener);
		layoutData.widthHint = SWTUtil.getStringWidth(25, pfhdText);
		pfhdText.setLayoutData(layoutData);
		pfhdText.setEnabled(device != null && device.isEditable());
	}

	/**
	 * Mission time field, added for every kind of device type, with the years tooltip.
	 */
	private void createMissionTimeControls(GridData layoutData, final boolean showDecorations) {
		missionTimeLabel = new Label(deviceTypeComposite, SWT.NONE);
		missionTimeLabel.setText(
				LibraryMessages.DeviceDialog_DeviceType_MissionTime_Hotkey
						+ " " + LibraryMessages.DeviceDialog_DeviceType_UnitYears);
		
		missionTimeText = new Text(deviceTypeComposite, SWT.BORDER);
		attachTooltip(missionTimeText, LibraryMessages.DeviceDialog_Validation_tYear2_Tooltip);
		if (!showDecorations) {
			addDecorator(missionTimeText, "");
		}

		missionTimeText.addModifyListener(typeModifyListener);
		layoutData.widthHint = SWTUtil.getStringWidth(25, missionTimeText);
		missionTimeText.setLayoutData(layoutData);
		missionTimeText.setEnabled(device != null && device.isEditable());
	}

	/**
	 * Adds the choice combo and its value field, then the RDF field. populateDeviceType fills the
	 * combo items later, since MTTF and BIC use different choices. The value tooltip depends on
	 * the current choice and is replaced when the choice changes.
	 */
	private void createMttfBicControls(GridData layoutData, final boolean showDecorations) {
		mttfBicChoiceCombo = new Combo(deviceTypeComposite, SWT.DROP_DOWN
				| SWT.READ_ONLY);
		mttfBicChoiceCombo.setData("name", "MTTFAndBICChoiceCombo");
		mttfBicChoiceCombo.addListener(SWT.Selection, changeListener);

		mttfBicChoiceText = new Text(deviceTypeComposite, SWT.BORDER);
		mttfBicChoiceText.setData("name", "MTTFAndBICChoiceText");
		if (!showDecorations) {
			addDecorator(mttfBicChoiceText, "");
		}
		setChoiceTooltip(deviceType, mttfBicChoiceText);
		mttfBicChoiceText.addModifyListener(typeModifyListener);
		layoutData.widthHint = SWTUtil.getStringWidth(25, mttfBicChoiceText);
		mttfBicChoiceText.setLayoutData(layoutData);

		// Add label
		Label rdfLabel = new Label(deviceTypeComposite, SWT.NONE);
		rdfLabel.setToolTipText(LibraryMessages.DeviceDialog_DeviceType_RDF_Tooltip);
		rdfLabel.setText(LibraryMessages.DeviceDialog_DeviceType_RDF_Hotkey
				+ " " +LibraryMessages.DeviceDialog_DeviceType_UnitPercentage);

		rdfText = new Text(deviceTypeComposite, SWT.BORDER);
		if (!showDecorations) {
			addDecorator(rdfText, "");
		}
		rdfText.addModifyListener(typeModifyListener);
		layoutData.widthHint = SWTUtil.getStringWidth(25, rdfText);
		rdfText.setLayoutData(layoutData);

		SWTUtil.setEnabled(device != null && device.isEditable(),
				mttfBicChoiceCombo, mttfBicChoiceText, rdfText);
	}

	/**
	 * MTTFd, MTTF and MTBF get the years tooltip and LambdaD gets the rate tooltip; any other MTTF
	 * choice keeps the tooltip already attached. Every BIC choice gets the cycles tooltip, and a
	 * null type changes nothing.
	 */
	private void setChoiceTooltip(DeviceType deviceType, Text choiceText) {
		if (deviceType != null) {
			if (deviceType.isMTTF()) {
				switch (DeviceType2Choices.getEnum(deviceType.getChoice())) {
				case MTTFd:
				case MTTF:
				case MTBF:
					attachTooltip(choiceText, LibraryMessages.DeviceDialog_Validation_tYear7_Tooltip);
					break;
				case LambdaD:
					attachTooltip(choiceText, LibraryMessages.DeviceDialog_Validation_tRate_Tooltip);
					break;
				default:
					break;
				}
			} else if (deviceType.isBIC()) {
				attachTooltip(choiceText, LibraryMessages.DeviceDialog_Validation_tCycles_Tooltip);
			}
		}
	}

	/**
	 * Each call replaces the tooltip and focus listener that an earlier call attached to the
	 * text; the tooltip shows at the control's origin on focus and hides on focus loss.
	 */
	private void attachTooltip(Text cycles2HdText, String tooltip) {
		// The earlier tooltip and its focus listener are found through the widget's data slots,
		// hidden and removed, so repeated calls do not pile up listeners.
		Object oldToolTip = cycles2HdText.getData("attachedToolTip");
		if (oldToolTip instanceof DefaultToolTip) {
			((DefaultToolTip) oldToolTip).hide();
			((DefaultToolTip) oldToolTip).deactivate();
			cycles2HdText.removeFocusListener((FocusAdapter) cycles2HdText
					.getData("attachedToolTipFocus"));
		}
		DefaultToolTip toolTip = new DefaultToolTip(cycles2HdText);
		toolTip.setText(tooltip);
		// A hide delay of 0 turns off automatic hiding, so the tooltip stays until focus is lost.
		toolTip.setHideDelay(0);
		FocusAdapter focusAdapter = new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				toolTip.show(new Point(0, 0));
			}

			@Override
			public void focusLost(FocusEvent e) {
				toolTip.hide();
			}
		};
		cycles2HdText.addFocusListener(focusAdapter);
		cycles2HdText.setData("attachedToolTip", toolTip);
		cycles2HdText.setData("attachedToolTipFocus", focusAdapter);
	}

	/**
	 * Copies deviceType into the type controls, and is skipped when no kind is set. PL and SIL CL
	 * are filled for PL/SIL and fault exclusion, falling back to index 0 when empty, and their
	 * decorations are updated; PFHD is filled only for PL/SIL. For MTTF and BIC, the choice combo
	 * is refilled from the matching choice enum before the stored choice is selected by its text.
	 * Mission time is filled for every kind.
	 */
	private void populateDeviceType() {
		if (deviceType.getDeviceTypeEnum() == null) {
			return;
		}
		SWTUtil.setComboItemSelection(deviceTypeCombo,
				deviceType.getDeviceTypeComboIndex());
		validateControls(deviceTypeCombo);
		if (deviceType.isPLSIL() || deviceType.isFaultExclusion()) {
			if (deviceType.getPl() != null) {
				SWTUtil.setComboItemSelection(plCombo,
						SWTUtil.getComboItemIndex(plCombo, deviceType.getPl()));
			} else {
				SWTUtil.setComboItemSelection(plCombo, 0);
			}
			updatePlDecoration();
			if (deviceType.getSilCl() != null) {
				SWTUtil.setComboItemSelection(silClCombo,
						SWTUtil.getComboItemIndex(silClCombo,
								deviceType.getSilCl()));
			} else {
				SWTUtil.setComboItemSelection(silClCombo, 0);
			}
			updateSilClDecoration();
			if (deviceType.isPLSIL()) {
				SWTUtil.setText(pfhdText, deviceType.getPfhd());
			}
		}

		if (deviceType.isMTTF() || deviceType.isBIC()) {
			// removeAll comes first so repeated calls on the same combo do not duplicate its
			// items.
			mttfBicChoiceCombo.removeAll();
			if (deviceType.isMTTF()) {
				for (DeviceType2Choices deviceType2Choice : DeviceType2Choices
						.values()) {
					mttfBicChoiceCombo.add(deviceType2Choice.toString());
				}
			} else {
				for (DeviceType3Choices deviceType3Choice : DeviceType3Choices
						.values()) {
					mttfBicChoiceCombo.add(deviceType3Choice.toString());
				}
			}
			SWTUtil.setComboItemSelection(
					mttfBicChoiceCombo,
					SWTUtil.getComboItemIndex(mttfBicChoiceCombo,
							deviceType.getChoice()));
			SWTUtil.setText(mttfBicChoiceText,
					DeviceType.getChoiceValue(deviceType));
			SWTUtil.setText(rdfText, deviceType.getRdf());
		}
		SWTUtil.setText(missionTimeText, deviceType.getTmt());
	}

	/**
	 * Constraint controls are created before the function controls, so they appear above them. The
	 * group starts hidden.
	 */
	private void createUseCaseGroup(Composite rightComposite) {
		useCaseGroup = new PGroup(rightComposite, SWT.NONE);
		useCaseGroup.setText(LibraryMessages.DeviceDialog_UseCaseGroup);
		GridLayout layout = new GridLayout();
		useCaseGroup.setLayout(layout);
		GridData FormLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		useCaseGroup.setLayoutData(FormLayoutData);

		createConstraintControls();

		createFunctionControls();

		useCaseGroup.setVisible(false);
	}

	/**
	 * True when this device, matched by internal id, is not yet in the list stored under its
	 * current identifier; false means it is already registered there. A different device sharing
	 * the identifier does not count.
	 */
	private boolean isUniqueIdentifier(Device device, Map devicesWithSameId) {
		boolean isUnique = true;
		List devices = (List) devicesWithSameId.get(device.getIdentifier());
		if (devices != null) {
			for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
				Device tempDevice = (Device) iterator.next();
				if (tempDevice.getInternalId() == device.getInternalId()) {
					isUnique = false;
					break;
				}
			}
		}
		return isUnique;
	}

	/**
	 * Removes the device with the given internal id from the list of devices
	 * sharing the old identifier.
	 */
	private void removeSameIdentifierEntry(final String oldIdentifier,
			final int internalId) {
		// With a single entry the whole key is dropped without comparing ids; with more, the entry
		// whose internal id matches is removed by its index.
		Map map = deviceValidation.getDevicesWithSameIdentifier();
		List devices = (List) map.get(oldIdentifier);

		if (devices != null && !devices.isEmpty()) {
			if (devices.size() == 1) {
				map.remove(oldIdentifier);
			} else {
				int deviceIndex = findDeviceIndex(internalId, devices);
				devices.remove(deviceIndex);
			}
		}
	}

	/**
	 * Registers the device under its current identifier and creates the list on first use; a
	 * device already registered there is not added twice.
	 */
	private void addSameIdentifierEntry(Device device) {
		Map map = deviceValidation.getDevicesWithSameIdentifier();
		if (isUniqueIdentifier(device, map)) {
			String identifier = device.getIdentifier();
			if (map.get(identifier) == null) {
				map.put(identifier, new ArrayList());
			}
			((List) map.get(identifier)).add(device);
		}
	}

	/**
	 * Moves the device from its old identifier's list to its current one, and does nothing when
	 * the identifier did not change. Example: an edit that turns identifier A into B removes the
	 * device from A's list, dropping A entirely if it was alone, and adds it to B's list.
	 */
	private void identifierChanged(final String oldIdentifier,
			final Device device) {
		if (!oldIdentifier.equals(device.getIdentifier())) {

			removeSameIdentifierEntry(oldIdentifier, device.getInternalId());
			addSameIdentifierEntry(device);
		}
	}

	/**
	 * Returns the index of the use case with this internal id in the device's list, or -1 when
	 * none has it; the delete button checks for a non-negative index before removing.
	 */
	private int findUseCaseIndex(final int internalId, final Device device) {
		int foundIndex = -1;
		for (int i = 0; i < device.getUseCases().size(); i++) {
			UseCase tempUseCase = device.getUseCases().get(i);
			if (tempUseCase.getInternalId() == internalId) {
				foundIndex = i;
				break;
			}
		}
		return foundIndex;
	}

	/**
	 * Same search over a device list; returns -1 when no device has the id.
	 */
	private int findDeviceIndex(final int internalId, final List devices) {
		int foundIndex = -1;
		for (int i = 0; i < devices.size(); i++) {
			Device tempDevice = (Device)devices.get(i);
			if (tempDevice.getInternalId() == internalId) {
				foundIndex = i;
				break;
			}
		}
		return foundIndex;
	}

	/**
	 * Builds the device form in three columns: a label, a field and, for icon and document, a
	 * browse button; the other fields span two columns. The name field is built here only when the
	 * action has no device selected; otherwise it belongs to the device set group. The group
	 * starts hidden.
	 */
	private void createDeviceGroup(Composite rightComposite) {
		GridData FormLayoutData = new GridData(GridData.FILL_HORIZONTAL);

		deviceGroup = new PGroup(rightComposite, SWT.NONE);
		deviceGroup.setText(LibraryMessages.DeviceDialog_DeviceGroup);
		deviceGroup.setLayoutData(FormLayoutData);
		GridLayout gridLayout = new GridLayout(3, false);
		deviceGroup.setLayout(gridLayout);

		if (!ActionUtil.isDeviceSelected(action)) {
			// Device Name
			Label deviceNameLabel = new Label(deviceGroup, SWT.NONE);
			deviceNameLabel
					.setText(LibraryMessages.DeviceDialog_DeviceSet_DeviceName);
			deviceNameText = new Text(deviceGroup, SWT.BORDER);
			// Text limits are 1024 characters for the name and document name and 255 for
			// identifier, part number, revision and group; icon and description get no limit here.
			deviceNameText.setTextLimit(1024);
			GridDataFactory
					.swtDefaults()
					.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH,
							deviceNameText), SWT.DEFAULT).indent(4, 0).span(2, 1)
					.applyTo(deviceNameText);
			addDecorator(deviceNameText,
					LibraryMessages.DeviceDialog_Validation_DeviceSet_Name);
			deviceNameText.addModifyListener(deviceModifyListener);
		}

		// Identifier
		Label identifierLabel = new Label(deviceGroup, SWT.NONE);
		identifierLabel
				.setText(LibraryMessages.DeviceDialog_Device_Identifier);

		Composite identifierComposite = new Composite(deviceGroup, SWT.NONE);
		identifierComposite.setLayout(new GridLayout());
		GridDataFactory.swtDefaults().span(2, 1).applyTo(identifierComposite);

		identifierText = new Text(identifierComposite, SWT.BORDER);
		identifierText.setTextLimit(255);
		GridDataFactory
				.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, identifierText),
						SWT.DEFAULT).applyTo(identifierText);
		// The identifier cannot be typed in; deviceModifyListener writes in the value the device
		// reports after each edit.
		identifierText.setEnabled(false);

		// Part Number
		Label partNumberLabel = new Label(deviceGroup, SWT.NONE);
		partNumberLabel
				.setText(LibraryMessages.DeviceDialog_Device_PartNumber);
		partNumberText = new Text(deviceGroup, SWT.BORDER);
		partNumberText.setTextLimit(255);
		addDecorator(partNumberText,
				LibraryMessages.DeviceDialog_Validation_Device_PartNumber);
		GridDataFactory
				.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, partNumberText),
						SWT.DEFAULT).indent(4, 0).span(2, 1)
				.applyTo(partNumberText);
		partNumberText.addModifyListener(deviceModifyListener);

		// Revision
		Label revisionLabel = new Label(deviceGroup, SWT.NONE);
		revisionLabel.setText(LibraryMessages.DeviceDialog_Device_Revision);
		revisionText = new Text(deviceGroup, SWT.BORDER);
		revisionText.setTextLimit(255);
		GridDataFactory.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, revisionText),
						SWT.DEFAULT).indent(4, 0).span(2, 1)
				.applyTo(revisionText);
		revisionText.addModifyListener(deviceModifyListener);

		// Group
		Label DeviceGroupLabel = new Label(deviceGroup, SWT.NONE);
		DeviceGroupLabel.setText(LibraryMessages.DeviceDialog_Device_Group);
		groupText = new Text(deviceGroup, SWT.BORDER);
		groupText.setTextLimit(255);
		GridDataFactory.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, groupText),
						SWT.DEFAULT).indent(4, 0).span(2, 1).applyTo(groupText);
		groupText.addModifyListener(deviceModifyListener);

		// Icon File Name
		Label iconFileNameLabel = new Label(deviceGroup, SWT.NONE);
		iconFileNameLabel.setText(LibraryMessages.DeviceDialog_Device_Icon);
		iconText = new Text(deviceGroup, SWT.BORDER);
		GridDataFactory.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, iconText),
						SWT.DEFAULT).indent(4, 0).applyTo(iconText);
		addDecorator(iconText, "");
		iconText.addModifyListener(deviceModifyListener);
		iconBrowseButton = new Button(deviceGroup, SWT.NONE);
		iconBrowseButton
				.setText(LibraryMessages.GenericDialog_FileDialog_Browse);
		GridDataFactory.swtDefaults().indent(6, 0).applyTo(iconBrowseButton);
		iconBrowseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Only the chosen file's name, without its folder, goes into the field; setText
				// then passes through deviceModifyListener, which stores and checks it.
				FileDialog fileDialog = new FileDialog(parentDialog.getShell(),
						SWT.OPEN);
				if (fileDialog.open() != null) {
					iconText.setText(fileDialog.getFileName());
				}
			}
		});

		// Document Name
		Label documentNameLabel = new Label(deviceGroup, SWT.NONE);
		documentNameLabel
				.setText(LibraryMessages.DeviceDialog_Device_Document);
		documentText = new Text(deviceGroup, SWT.BORDER);
		documentText.setTextLimit(1024);
		GridDataFactory.swtDefaults()
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, documentText),
						SWT.DEFAULT).indent(4, 0).applyTo(documentText);
		addDecorator(documentText, "");

		documentText.addModifyListener(deviceModifyListener);
		documentBrowseButton = new Button(deviceGroup, SWT.NONE);
		documentBrowseButton
				.setText(LibraryMessages.GenericDialog_FileDialog_Browse);
		GridDataFactory.swtDefaults().indent(6, 0)
				.applyTo(documentBrowseButton);
		documentBrowseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Same as the icon browse button, for the document field.
				FileDialog fileDialog = new FileDialog(parentDialog.getShell(),
						SWT.OPEN);
				if (fileDialog.open() != null) {
					documentText.setText(fileDialog.getFileName());
				}
			}
		});

		// Description
		Label functionDescriptionLabel = new Label(deviceGroup, SWT.NONE);
		functionDescriptionLabel
				.setText((LibraryMessages.DeviceDialog_Device_Description_Hotkey));

		descriptionText = new Text(deviceGroup, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL | SWT.BORDER);
		GridDataFactory
				.swtDefaults()
				.indent(4, 0)
				.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH, descriptionText),
						SWTUtil.getStringWidth(10,
								descriptionText)).span(2, 1)
				.applyTo(descriptionText);
		addEmptyDecorator(descriptionText);
		descriptionText.addModifyListener(deviceModifyListener);
		descriptionText.addTraverseListener(traverseListener);

		// Archive
		Label archiveLabel = new Label(deviceGroup, SWT.NONE);
		archiveLabel.setText(LibraryMessages.DeviceDialog_Device_Archive);
		archiveButton = new Button(deviceGroup, SWT.CHECK);
		archiveButton.setData("name", "archiveBtn");
		GridDataFactory.swtDefaults().indent(4, 0).span(2, 1)
				.applyTo(archiveButton);
		// Setting archive on a device sets it on all of its use cases too, then refreshes each use
		// case item so its label follows.
		archiveButton.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				device.setArchive(archiveButton.getSelection());
				updateArchivedUseCases(device);

				for (Iterator iterator = device.getUseCases().iterator(); iterator
						.hasNext();) {
					UseCase useCase = (UseCase) iterator.next();
					treeViewer.refresh(useCase);
				}
			}

			private void updateArchivedUseCases(Device device) {
				for (Iterator iterator = device.getUseCases().iterator(); iterator
						.hasNext();) {
					((UseCase) iterator.next()).setArchive(archiveButton.getSelection());
				}
				treeViewer.refresh(device.getUseCases());
			}
		});

		deviceGroup.setVisible(false);

	}

	/**
	 * Creates an error-image decoration to the right of the control with a 3-pixel margin and
	 * registers it in decoratorMap; a later call for the same control makes the map point to the
	 * new one. A true showDecoration hides it at once. addDecorator passes false, so those
	 * decorations start visible until a validation hides them.
	 */
	private void createDecorator(Control control, String message,
			boolean showDecoration) {
		ControlDecoration decorator = new ControlDecoration(control,
				SWT.RIGHT | SWT.CENTER);
		decorator.setMarginWidth(3);
		decorator.setDescriptionText(message);
		decorator.setImage(FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR)
				.getImage());
		if (showDecoration) {
			decorator.hide();
		}
		decoratorMap.put(control, decorator);
	}

	private void addDecorator(Control control, String message) {
		createDecorator(control, message, false);
	}

	private void addEmptyDecorator(Control control) {
		addDecorator(control, "");
	}

	/**
	 * Created only when the action has a device selected, to edit the set's name in its own group
	 * with its decoration hidden at first. The text is set before the modify listener is added, so
	 * filling it does not mark the set dirty. The field is enabled only for an editable
	 * manufacturer.
	 */
	private void createDeviceSetGroup(Composite rightComposite) {
		if (ActionUtil.isDeviceSelected(action)) {
			deviceSetGroup = new PGroup(rightComposite, SWT.NONE);
			deviceSetGroup
					.setText(LibraryMessages.DeviceDialog_DeviceSet);
			deviceSetGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
					true, false));
			deviceSetGroup.setLayout(new GridLayout(2, false));

			Label deviceNameLabel = new Label(deviceSetGroup, SWT.NONE);
			deviceNameLabel
					.setText(LibraryMessages.DeviceDialog_DeviceSet_DeviceName);
			deviceNameText = new Text(deviceSetGroup, SWT.BORDER);
			deviceNameText.setTextLimit(1024);
			GridDataFactory
					.swtDefaults()
					.hint(SWTUtil.getStringWidth(DEFAULT_TEXT_WIDTH,
							deviceNameText), SWT.DEFAULT)
					.applyTo(deviceNameText);
			createDecorator(deviceNameText,
					LibraryMessages.DeviceDialog_Validation_DeviceSet_Name, true);
			deviceNameText.setText(deviceSet.getDeviceName());
			deviceNameText.addModifyListener(deviceModifyListener);
			deviceNameText.setEnabled(deviceSet.getManufacturer()
					.isEditable());
		}
	}

	/**
	 * Single-selection tree whose input is the device set's manufacturer, fully expanded, with
	 * selection changes sent to treeSelectionChanged. For the actions accepted by shouldShowAll,
	 * the static showAll flag becomes true only for a non-editable manufacturer.
	 */
	private void createTreeViewer(Composite leftComposite) {
		treeViewer = new TreeViewer(leftComposite, SWT.SINGLE
				| SWT.V_SCROLL | SWT.BORDER);

		GridData layoutData = GridDataFactory.fillDefaults().grab(true, true).create();
		treeViewer.getTree().setLayoutData(layoutData);

		if (shouldShowAll()) {
			boolean dev = false;
			if (deviceSet.getManufacturer() != null
					&& !deviceSet.getManufacturer().isEditable())
				dev = true;
			DeviceTreeContentProvider.showAll = dev;
		}
		treeViewer.setContentProvider(new DeviceTreeContentProvider());
		treeViewer.setLabelProvider(new DeviceTreeLabelProvider());

		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(treeViewer.getControl());
		menuManager.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				// No entries are contributed to the context menu.
			}
		});

		// removeAllWhenShown empties the menu before each showing, and the listener adds nothing
		// back.
		menuManager.setRemoveAllWhenShown(true);
		treeViewer.getControl().setMenu(menu);

		if (deviceSet != null) {
			treeViewer.setInput(deviceSet.getManufacturer());
		}

		treeViewer.expandAll();

		// Add Listener
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				treeSelectionChanged();
			}
		});
	}

	/**
	 * True for the add-device action, or for a properties action with a device, part number or use
	 * case selected.
	 */
	private boolean shouldShowAll() {
		if (ActionUtil.isAddDeviceAction(action)
				|| ((ActionUtil.isDeviceSelected(action)
						|| ActionUtil.isPartNumberSelected(action) || ActionUtil
						.isUseCaseSelected(action)) && ActionUtil
						.isPropertiesAction(action))) {
			return true;
		}
		return false;
	}

	/**
	 * Expands the whole tree for small device sets and only two levels otherwise; canExpandAll
	 * sets the limits.
	 */
	public void expandDeviceSet() {
		if (canExpandAll()) {
			getViewer().expandAll();
		} else {
			getViewer().expandToLevel(2);
		}
	}

	/**
	 * Fully expanding the tree is only done for small device sets.
	 */
	private boolean canExpandAll() {
		// Use cases count double: more than 9 devices, or more than 27 for devices plus twice the
		// use cases, is too large. Example: 9 devices with 9 use cases gives 9 + 18 = 27 and is
		// fully expanded; 5 devices with 12 use cases gives 29 and is not.
		List devices = deviceSet.getDevices();
		int deviceCount = devices.size();
		if (deviceCount > 9) {
			return false;
		}
		int useCaseCount = 0;
		for (Device device : (List<Device>) devices) {
			useCaseCount += device.getUseCases().size();
		}
		if (deviceCount + useCaseCount * 2 > 27) {
			return false;
		}
		return true;
	}

	/**
	 * Add-device, add-use-case and delete buttons above the tree; the last two start disabled and
	 * treeSelectionChanged enables them.
	 */
	private void createDeviceButtons(Composite leftComposite) {
		Composite buttonComposite = new Composite(leftComposite, SWT.NONE);
		buttonComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		buttonComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		deviceButton = new Button(buttonComposite, SWT.NONE);
		deviceButton.setText(LibraryMessages.DeviceDialog_Device);
		deviceButton.setImage(addImage);
		deviceButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The tree is refreshed before selecting, so an item exists for the new device.
				// Selecting it fills the form through treeSelectionChanged, and then the device is
				// validated.
				Device newDevice = new Device(deviceSet);
				deviceSet.getDevices().add(newDevice);
				treeViewer.refresh();
				selectDevice(newDevice);
				validateBusinessRulesAndMandatoryFields(newDevice);
				parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
			}
		});

		useCaseButton = new Button(buttonComposite, SWT.NONE);
		useCaseButton.setText(LibraryMessages.DeviceDialog_UseCase);
		useCaseButton.setImage(addImage);
		useCaseButton.setEnabled(false);
		useCaseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Uses the device shown in the form; the button is enabled only when canAddUseCase
				// allowed it for that device.
				Device selectedDevice = device;
				UseCase newUseCase = new UseCase(selectedDevice);
				selectedDevice.getUseCases().add(newUseCase);
				selectedDevice.setDirty(true);
				treeViewer.refresh();
				selectDeviceAndUseCase(selectedDevice, newUseCase);
				validateUseCaseRules(newUseCase);
				parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
			}
		});

		deleteButton = new Button(buttonComposite, SWT.NONE);
		deleteButton.setData("name", "deleteSelectedButton");
		deleteButton.setImage(deleteImage);
		deleteButton.setEnabled(false);
		deleteButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// A selected use case is removed first; a device is removed only when no use case
				// is selected. Removing a device also clears its entries in the invalid-device and
				// same-identifier maps before the set is validated again. The selection then moves
				// to the parent device or to the set.
				if (useCase != null) {
					Device parentDevice = useCase.getDevice();
					int useCaseIndex = findUseCaseIndex(useCase.getInternalId(),
							parentDevice);
					if (useCaseIndex >= 0) {
						parentDevice.getUseCases().remove(useCaseIndex);
					}
					parentDevice.setDirty(true);
					treeViewer.refresh();
					validateBusinessRulesAndMandatoryFields(parentDevice);
					selectDeviceAndUseCase(parentDevice, null);
				} else if (device != null) {
					Device removedDevice = device;
					if (isDeviceFlagged(removedDevice)) {
						deviceValidation.getInvalidDevices().remove(
								removedDevice.getInternalId());
					}
					removeSameIdentifierEntry(removedDevice.getIdentifier(),
							removedDevice.getInternalId());
					int deviceIndex = findDeviceIndex(
							removedDevice.getInternalId(), deviceSet.getDevices());
					if (deviceIndex >= 0) {
						deviceSet.getDevices().remove(deviceIndex);
					}
					treeViewer.refresh();
					validateBusinessRulesAndMandatoryFields();
					selectDevice(null);
				}
				parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
			}
		});
	}

	private Composite createOuterComposite(Composite parent) {
		Composite outerComposite = new Composite(parent, SWT.NONE);
		GridLayoutFactory
				.createFrom(PilzGridLayoutFactory.getGridLayoutForPilzStandard())
				.numColumns(2).applyTo(outerComposite);
		return outerComposite;
	}

	private Composite createLeftComposite(Composite parent) {
		Composite leftComposite = new Composite(parent, SWT.NONE);
		// Fixed hint of 275 by 600 pixels; the left side fills vertically but takes no extra
		// width, which goes to the form.
		GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.FILL)
				.grab(false, true).hint(275, 600).applyTo(leftComposite);
		GridLayoutFactory
				.createFrom(PilzGridLayoutFactory.getGridLayoutForPilzStandard())
				.numColumns(1).applyTo(leftComposite);
		return leftComposite;
	}

	private Composite createRightComposite(Composite parent) {
		Composite rightComposite = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(rightComposite);
		GridLayoutFactory.swtDefaults().numColumns(1).equalWidth(true)
				.applyTo(rightComposite);
		return rightComposite;
	}

	// Listeners

	/**
	 * Applies changes of the use case and device type selection controls to
	 * the selected use case.
	 */
	private final Listener changeListener = new Listener() {

		// Acts only while a use case is selected, and marks it and its device dirty before
		// applying the change. It needs no updatesEnabled check, because combo and check box
		// selections set in code send no Selection event. The device type kind comes from the
		// combo index, and index 0 gives no kind. Every change ends with the device-level rule
		// check and the manufacturer marked dirty.
		public void handleEvent(Event e) {

			if (!(selectedElement instanceof UseCase)) {
				return;
			}

			useCase.setDirty(true);
			device.setDirty(true);

			if (e.widget == inputButton || e.widget == logicButton
					|| e.widget == outputButton) {
				Function function = useCase.getFunction();
				if (function != null) {
					function.setInput(inputButton.getSelection());
					function.setLogic(logicButton.getSelection());
					function.setOutput(outputButton.getSelection());
				}
				updateFunctionDecoration(inputButton.getParent());
			} else if (e.widget == categoryCombo) {
				useCase.setCategory(UseCase.Category.getByCategory(categoryCombo
						.getText()));
				validateControls(categoryCombo);
			} else if (e.widget == deviceTypeCombo) {
				DeviceType.DeviceTypeEnum typeName = DeviceType
						.getDeviceTypeBySelectionIndex(deviceTypeCombo.getSelectionIndex());
				if (typeName != null) {
					// The type object is read again from the use case before its kind is set;
					// refreshDeviceType then rebuilds the fields if the kind differs.
					deviceType = useCase.getDeviceType();
					deviceType.setDeviceTypeEnum(typeName);
					refreshDeviceType(false);
				}
				validateControls(deviceTypeCombo);
			} else if (deviceType != null) {
				if (e.widget == plCombo) {
					// Index 0 is the prompt, so choosing it stores null for PL; the SIL CL branch
					// below works the same way.
					deviceType.setPl(plCombo.getSelectionIndex() > 0 ? plCombo
							.getText() : null);
					updatePlDecoration();
				} else if (e.widget == silClCombo) {
					deviceType.setSilCl(silClCombo.getSelectionIndex() > 0 ? silClCombo
							.getText() : null);
					updateSilClDecoration();
				} else if (e.widget == mttfBicChoiceCombo) {
					// A new choice changes what the value means, so the tooltip is replaced and
					// the value is checked again.
					deviceType.setChoice(mttfBicChoiceCombo.getText());
					setChoiceTooltip(deviceType, mttfBicChoiceText);
					validateControls(mttfBicChoiceText);
				}
			}

			validateUseCaseRules(useCase);
			parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
		}
	};

	/**
	 * Handles only Shift+Tab: the default traversal is cancelled and focus is moved to the
	 * previous control explicitly. Plain Tab is left to the control.
	 */
	private final TraverseListener traverseListener = new TraverseListener() {

		public void keyTraversed(TraverseEvent event) {
			if ((event.stateMask & SWT.SHIFT) != 0) {
				if (event.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
					event.doit = false;
					((Control) event.widget).traverse(SWT.TRAVERSE_TAB_PREVIOUS);
				}
			}
		}
	};

	/**
	 * Handles edits of the use case description and the device type fields. Each value is stored
	 * in the use case or its type and checked, and the device is then validated again. Ignored
	 * while controls are being filled or when no use case is selected.
	 */
	private final ModifyListener typeModifyListener = new ModifyListener() {

		@Override
		public void modifyText(ModifyEvent e) {

			// ignore changes made while the controls are being populated
			if (!updatesEnabled || useCase == null) {
				return;
			}

			useCase.setDirty(true);
			device.setDirty(true);

			if (e.widget == useCaseDescriptionText) {
				useCase.getDescription().setText(useCaseDescriptionText.getText());
				validateControls(useCaseDescriptionText);
			} else if (deviceType != null) {
				if (e.widget == pfhdText) {
					deviceType.setPfhd(pfhdText.getText());
					validateControls(pfhdText);
				} else if (e.widget == mttfBicChoiceText) {
					deviceType.setChoiceValue(mttfBicChoiceText.getText());
					validateControls(mttfBicChoiceText);
				} else if (e.widget == rdfText) {
					deviceType.setRdf(rdfText.getText());
					validateControls(rdfText);
				} else if (e.widget == missionTimeText) {
					deviceType.setTmt(missionTimeText.getText());
					validateControls(missionTimeText);
				}
			}

			validateUseCaseRules(useCase);
			parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
		}


	};


	/**
	 * Handles edits of the device set name and the device fields. With the set selected, only the
	 * name applies. With a device selected, the changed field is stored and the identifier read
	 * again. If it differs from the value before the edit, the device moves in the same-identifier
	 * map; the read-only identifier field is then updated and the device validated again.
	 */
	private final ModifyListener deviceModifyListener = new ModifyListener() {

		@Override
		public void modifyText(ModifyEvent e) {
			// ignore changes made while the controls are being populated
			if (!updatesEnabled) {
				return;
			}
			if (selectedElement instanceof DeviceSet) {
				deviceSet.setDeviceName(deviceNameText.getText());
				deviceSet.setDirty(true);

				validateControls(deviceNameText);
				parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());

			} else if (selectedElement instanceof Device) {

				boolean isChanged = false;
				// Takes the device from selectedElement; here that is the same object as the
				// device field.
				Device device = (Device) selectedElement;
				String oldIdentifier = device.getIdentifier();

				if (e.widget == deviceNameText) {
					device.getName().setText(deviceNameText.getText());
					isChanged = true;
					validateControls(deviceNameText);
				}

				else if (e.widget == partNumberText) {
					device.setPartNumber(partNumberText.getText());
					isChanged = true;
					// Tooltips follow the typed text; revision and group below have no validation
					// rule.
					partNumberText.setToolTipText(partNumberText
							.getText() == null ? "" : partNumberText
							.getText());
					validateControls(partNumberText);
				}

				else if (e.widget == revisionText) {
					device.setRevision(revisionText.getText());
					isChanged = true;
					revisionText.setToolTipText(revisionText
							.getText() == null ? "" : revisionText
							.getText());
				}

				else if (e.widget == groupText) {
					device.getGroup().setText(groupText.getText());
					isChanged = true;
					groupText.setToolTipText(groupText.getText() == null ? ""
							: groupText.getText());
				}

				else if (e.widget == iconText) {
					device.setIconFileName(iconText.getText());
					isChanged = true;
					validateControls(iconText);
				}

				else if (e.widget == documentText) {
					device.getDocFileName().setText(
							documentText.getText());
					isChanged = true;
					validateControls(documentText);
				}

				else if (e.widget == descriptionText) {
					device.getDescription().setText(
							descriptionText.getText());
					isChanged = true;
					validateControls(descriptionText);
				}

				if (isChanged) {
					if (oldIdentifier != null) {
						identifierChanged(oldIdentifier, device);
					}
					SWTUtil.setText(identifierText, device.getIdentifier());
					device.setDirty(true);
					validateBusinessRulesAndMandatoryFields(device);
					parentDialog.setDirtyManufacturer(deviceSet.getManufacturer());
				}
			}
		}
	};

	/**
	 * Refreshes both constraint lists whenever a level button is selected, including the
	 * selections fired from code with notifyListeners.
	 */
	private final SelectionAdapter levelSelectionListener = new SelectionAdapter() {

		public void widgetSelected(SelectionEvent event) {
			constraintsViewer.refresh();
			selectedConstraintsViewer.refresh();
		}
	};

	/**
	 * Only replaces the reference; the tree input and the form are not updated here.
	 */
	public void setDeviceSet(DeviceSet deviceSet) {
		this.deviceSet = deviceSet;
	}

	/**
	 * Returns a validator for the device set's current manufacturer, fetched again on each call.
	 */
	private DeviceValidator getValidator() {
		return DeviceDialogValidator.getDeviceValidator(deviceSet.getManufacturer());
	}

	/**
	 * Checks again every decorated field of the current selection. For a device these are its
	 * named fields; for a use case they are description, category, type and function, plus the
	 * fields of its type kind. Nothing happens while the device set is selected.
	 */
	public void updateDecorators() {
		if (selectedElement instanceof Device) {
			validateControls(deviceNameText, partNumberText, iconText,
					documentText, descriptionText);

		} else if (selectedElement instanceof UseCase) {
			validateControls(useCaseDescriptionText, categoryCombo,
					deviceTypeCombo);
			updateFunctionDecoration(inputButton.getParent());
			// With no type kind chosen, the type controls are built without decorations.
			if (deviceType.getDeviceTypeEnum() == null) {
				return;
			}
			validateControls(missionTimeText);
			if (deviceType.isPLSIL() || deviceType.isFaultExclusion()) {
				updatePlDecoration();
				updateSilClDecoration();
				if (deviceType.isPLSIL()) {
					validateControls(pfhdText);
				}
			} else if (deviceType.isMTTF() || deviceType.isBIC()) {
				validateControls(mttfBicChoiceText, rdfText);
			}
		}
	}

	/**
	 * Returns the field itself, not a copy, so changes made through it affect this page's
	 * decorations.
	 */
	public Map getDecoratorMap() {
		return decoratorMap;
	}

}
