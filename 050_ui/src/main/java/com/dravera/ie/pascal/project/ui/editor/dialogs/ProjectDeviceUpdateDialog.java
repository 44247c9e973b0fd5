/*
 * Shows a confirmation dialog for overwriting a component with a library component, in one of two
 * modes picked by which constructor runs. When a project device is present, it lists library and
 * project properties side by side and lets the user pick a new use case. When only a library
 * device is given, it lists that device alone. The constructor works out once whether the library
 * device is invalid for this update; title, message, button labels and button enabling all depend
 * on that flag. Yes and Yes to All write the chosen use-case constraints into the shared
 * ConfiguredDeviceAndUseCase before closing with their return code.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.ComponentDifferencesTableItemProvider;
import com.dravera.ie.pascal.project.ui.util.IProjectUpdate;
import com.dravera.ie.pascal.project.ui.util.ProjectUpdate;
import com.dravera.ie.pascal.project.ui.util.ProjectUpdateDrop;
import com.dravera.ie.pascal.project.util.ConfiguredDeviceAndUseCase;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.InvalidDeviceStatus;
import com.dravera.ie.pascal.project.util.ProjectDeviceTypeFilters;
import com.dravera.ie.pascal.project.util.ProjectLibraryDevicePair;
import com.dravera.ie.pascal.project.util.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ProjectDeviceUpdateDialog extends PilzTitleAreaDialog {

	private final Device libraryDevice;
	private final Language libraryLanguage;
	private final Device projectDevice;
	private final Language projectLanguage;
	private final ConfiguredDeviceAndUseCase configuredDeviceAndUseCase;
	private final IProjectUpdate projectUpdate;
	/**
	 * Computed once in the constructor and never recomputed, so it must be set after isSynchProj
	 * and projectUpdate, which isInvalidDevice() reads.
	 */
	private final boolean isInvalidDevice;
	/**
	 * Selects both the dialog mode and the cast used on projectUpdate: true expects a
	 * ProjectUpdate, false a ProjectUpdateDrop, and a mismatch fails with ClassCastException.
	 */
	boolean isSynchProj;
	
	// usecases (constraints) dropdown list
	private List<DeviceType> filteredDeviceTypes;
	/**
	 * Constraint key list stored as data on the currently selected combo entry; the Yes and Yes to
	 * All handlers read it. It stays null unless createUseCaseGroup has run.
	 */
	private EList<String> selectedConstraints;

	/**
	 * Compare mode: both sides of the pair are stored, so projectDevice is non-null and the
	 * two-table layout with the use-case group is built.
	 */
	public ProjectDeviceUpdateDialog(Shell parent, ProjectLibraryDevicePair projectLibraryDevicePair, IProjectUpdate projectUpdate,
			ConfiguredDeviceAndUseCase configuredDeviceAndUseCase, boolean isSynchProject) {
		super(parent, ProjectMessages.ProjectComponentUpdateDialog_Update_Project_Components, CommonMessages.UpdateDialog_Overwrite_existing_component);
		this.libraryDevice = projectLibraryDevicePair.getLibraryDeviceLanguage().getDevice();
		this.libraryLanguage = projectLibraryDevicePair.getLibraryDeviceLanguage().getLanguage();
		this.projectDevice = projectLibraryDevicePair.getProjectDeviceLanguage().getDevice();
		this.projectLanguage = projectLibraryDevicePair.getProjectDeviceLanguage().getLanguage();
		this.projectUpdate = projectUpdate;
		this.isSynchProj = isSynchProject;
		this.configuredDeviceAndUseCase = configuredDeviceAndUseCase;
		filteredDeviceTypes = new ArrayList<DeviceType>();
		// Must come last, because isInvalidDevice() reads isSynchProj, projectUpdate and
		// projectDevice, which are assigned above.
		this.isInvalidDevice = isInvalidDevice();
	}
	
	/**
	 * Library-only mode: projectDevice and projectLanguage stay null, which later selects the
	 * single-table layout and the library-update title and message.
	 */
	public ProjectDeviceUpdateDialog(Shell parent, DeviceLanguage libraryDeviceLanguage, IProjectUpdate projectUpdate,
			ConfiguredDeviceAndUseCase configuredDeviceAndUseCase, boolean isSynchProject) {
		super(parent, ProjectMessages.ProjectComponentUpdateDialog_Update_Component_Library, CommonMessages.UpdateDialog_Overwrite_existing_component);
		this.libraryDevice = libraryDeviceLanguage.getDevice();
		this.libraryLanguage = libraryDeviceLanguage.getLanguage();
		this.projectDevice = null;
		this.projectLanguage = null;
		this.projectUpdate = projectUpdate;
		this.isSynchProj = isSynchProject;
		this.configuredDeviceAndUseCase = configuredDeviceAndUseCase;
		filteredDeviceTypes = new ArrayList<DeviceType>();
		// With isSynchProject false, this passes a null projectDevice to
		// isInvalidLibraryDeviceDrop.
		this.isInvalidDevice = isInvalidDevice();
	}

	@Override
	protected Control createPilzDialogArea(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
				
		// A non-null projectDevice marks compare mode; only that layout needs the project side and
		// the use-case combo.
		if(projectDevice != null)
		{
			createMainArea(composite);
		}
		else
		{
			createOneTableMainArea(composite);
		}

		return composite;
	}
	
	@Override
	protected Control createContents(Composite parent) {
		// The title area exists only after super.createContents, so setTitle and setMessage have
		// to follow this call.
		Control control = super.createContents(parent);

		if (projectDevice != null) {
			if (isSynchProj) {
				ProjectUpdate projectUpdate = ((ProjectUpdate)this.projectUpdate);
				
				// Synchronising: the library device is checked against the pending project update,
				// and the reason for a conflict comes from getDeviceStatus.
				if(projectUpdate.isInvalidLibraryUpdateDevice(libraryDevice))
				{
					InvalidDeviceStatus status = projectUpdate.getDeviceStatus(libraryDevice);
					
					setTitle(ProjectMessages.ProjectComponentUpdateDialog_Component_conflict_title);
					setMessageFromInvalidDeviceStatus(status);
				}
				else
				{
					setTitle(ProjectMessages.ProjectComponentUpdateDialog_Update_project_with_library_component);
					setMessage(ProjectMessages.ProjectComponentUpdateDialog_Update_Info_1 + "\n"
							+ ProjectMessages.ProjectComponentUpdateDialog_Update_Info_2, 1);
				}
				
			} else {
				ProjectUpdateDrop projectUpdate = ((ProjectUpdateDrop)this.projectUpdate);
				
				// Dropping: a non-null status means the drop conflicts, and the same status
				// chooses the explanation text.
				InvalidDeviceStatus status = projectUpdate.isInvalidLibraryDeviceDrop(projectDevice);
				
				if(status != null)
				{
					setTitle(ProjectMessages.ProjectComponentUpdateDialog_Component_conflict_title);
					setMessageFromInvalidDeviceStatus(status);
				}
				else
				{
					setTitle(ProjectMessages.ProjectComponentUpdateDialog_Update_project_with_library_component);
					setMessage(ProjectMessages.ProjectComponentUpdateDialog_Update_info, 1);
				}
			}
		} else {
			// Library-only mode always shows the informational update-library text, without any
			// validity check.
			setMessage(ProjectMessages.ProjectComponentUpdateDialog_Update_Info_3, 1);
			setTitle(ProjectMessages.ProjectComponentUpdateDialog_Update_Library);
		}

		//add help support
		parent.addHelpListener(new HelpListener() {
			@SuppressWarnings("restriction")
			@Override
			public void helpRequested(HelpEvent e) {
				if (projectDevice != null) {
					if (isSynchProj) {
						PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_UPDATE_MISSING_COMPONENT"); //$NON-NLS-1$
					} else {
						PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_UPDATE_EXISTING_COMPONENT"); //$NON-NLS-1$
					}
				} else {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_UPDATE_MISSING_COMPONENT"); //$NON-NLS-1$
				}
			}
		});
		
		return control;
	}

	/**
	 * Every branch binds the library device's localized name into the same cannot-be-updated
	 * sentence, then adds a reason on a second line, at the error level. A null status would throw
	 * NullPointerException at the switch.
	 */
	private void setMessageFromInvalidDeviceStatus(InvalidDeviceStatus status) {
		
		switch(status){
			case INVALID_FOR_GROUPING_SUBSYSTEM:
				this.setMessage(NLS.bind(ProjectMessages.ProjectComponentUpdateDialog_Project_component_cannot_be_updated
					, new Object[] { DeviceModelUtil.getDeviceName(libraryLanguage, libraryDevice.getName()) }) + "\n"
					+ ProjectMessages.ProjectComponentUpdateDialog_Create_a_new_component_for_grouped_or_mixed_subsystems
					, 3);
			break;
			
			case INVALID_NO_OPERATING_MODES_LEGAL:
				this.setMessage(NLS.bind(ProjectMessages.ProjectComponentUpdateDialog_Project_component_cannot_be_updated
					, new Object[] { DeviceModelUtil.getDeviceName(libraryLanguage, libraryDevice.getName()) }) + "\n"
					+ ProjectMessages.ProjectComponentUpdateDialog_Component_has_no_suitable_operating_modes
					, 3);
			break;
			
			case INVALID_FOR_SIL_PROJECT:
				this.setMessage(NLS.bind(ProjectMessages.ProjectComponentUpdateDialog_Project_component_cannot_be_updated
					, new Object[] { DeviceModelUtil.getDeviceName(libraryLanguage, libraryDevice.getName()) }) + "\n"
					+ ProjectMessages.ProjectComponentUpdateDialog_Component_is_not_SIL_compatible
					, 3);
			break;
			// Any status not listed above falls back to the generic invalid-component reason.
			default:
				this.setMessage(NLS.bind(ProjectMessages.ProjectComponentUpdateDialog_Project_component_cannot_be_updated
					, new Object[] { DeviceModelUtil.getDeviceName(libraryLanguage, libraryDevice.getName()) }) + "\n"
					+ ProjectMessages.ProjectComponentUpdateDialog_Component_is_invalid
					, 3);
			break;
		}
	}

	/**
	 * Shows the library component and the project component side by side.
	 */
	protected void createMainArea(Composite composite) {
	    // Builds three columns: property name, library value and project value, filled by
	    // ComponentDifferencesTableItemProvider from both devices in their own languages.
	    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
	
	    GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
	    composite.setLayout(gridLayout);  
	    
	    final Table tableDeviceProperties = new Table(composite, SWT.BORDER | SWT.HIDE_SELECTION | SWT.H_SCROLL);
	    tableDeviceProperties.setHeaderVisible(true);
	    tableDeviceProperties.setLinesVisible(true);
	    GridData data_table_new = new GridData(GridData.FILL_HORIZONTAL);
	    // A fixed 280-pixel height keeps the use-case group below the table visible.
	    data_table_new.heightHint = 280;
	    tableDeviceProperties.setLayoutData(data_table_new);
	    TableColumn tc1 = new TableColumn(tableDeviceProperties, SWT.NONE);
	    TableColumn tc2 = new TableColumn(tableDeviceProperties, SWT.NONE);
	    TableColumn tc3 = new TableColumn(tableDeviceProperties, SWT.NONE);
	    tc1.setText(CommonMessages.UpdateDialog_Name);
	    tc2.setText(ProjectMessages.ProjectComponentUpdateDialog_Library_component);
	    tc3.setText(ProjectMessages.ProjectComponentUpdateDialog_Project_component);
	    tc1.setWidth(200);
	    tc2.setWidth(170);
	    tc3.setWidth(170);
	    
		ComponentDifferencesTableItemProvider.createTableItems(tableDeviceProperties, libraryDevice, libraryLanguage,
													projectDevice, projectLanguage);
		
		// select usecase(new)/constraint(old) from dropdown list.  
		createUseCaseGroup(composite);
	}

	/**
	 * Walks the EMF containment chain upward from projectDevice. It shows the current use case,
	 * then fills a read-only combo with those library use cases whose device type is allowed at
	 * this position in the SRP. It assumes projectDevice sits in a ProjComponentType inside a
	 * ConfiguredComponentType; any other container fails the casts.
	 */
	private void createUseCaseGroup(Composite composite) {
		
		Group selectedUseCaseGroup = new Group(composite, SWT.NONE);
		selectedUseCaseGroup.setText(CommonMessages.VDMA_Usecase);
		GridData groupLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		selectedUseCaseGroup.setLayoutData(groupLayoutData);
		GridLayout modeLayout = new GridLayout();
		modeLayout.numColumns = 2;
		selectedUseCaseGroup.setLayout(modeLayout);
		
		Label explanationLabel = new Label(selectedUseCaseGroup, SWT.WRAP);
		// The 600-pixel width hint lets the wrapping explanation break into lines instead of
		// widening the dialog.
		GridDataFactory.swtDefaults().hint(600, SWT.DEFAULT).span(2, 1).align(SWT.FILL, 2).grab(true, false).applyTo(explanationLabel);
		explanationLabel.setText(ProjectMessages.ProjectDeviceUpdateDialog_SelectUseCaseOfDevice_Explanation);
		
		Label selectedUseCaseLabel = new Label(selectedUseCaseGroup, SWT.NONE);
		selectedUseCaseLabel.setText(ProjectMessages.ProjectDeviceUpdateDialog_SelectedUseCaseLabel + ":");
		Label selectedUseCaseValueLabel = new Label(selectedUseCaseGroup, SWT.NONE);
		ProjComponentType projCom = (ProjComponentType) projectDevice.eContainer();
		ConfiguredComponentType conf = (ConfiguredComponentType) projCom.eContainer();
		// This id is built with the project component's language and the one-argument getId, and
		// later serves as the preselection key in the combo.
		String constraintStr = conf.getUseCase().getId(projCom.getLanguage());
		selectedUseCaseValueLabel.setText(constraintStr);
		
		Label selectUseCaseLabel = new Label(selectedUseCaseGroup, SWT.NONE);
		selectUseCaseLabel.setText(ProjectMessages.ProjectDeviceUpdateDialog_SelectNewUseCaseLabel);
		
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		selectUseCaseLabel.setLayoutData(layoutData);
		final Combo selectUseCaseCombo = new Combo(selectedUseCaseGroup, SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		selectUseCaseCombo.setLayoutData(layoutData);
		// For an invalid device the combo is shown but locked, matching the disabled Yes buttons.
		selectUseCaseCombo.setEnabled(!isInvalidDevice);
		
        SRPType parent_srp = null;
		// A configured component in a "PL" project sits one containment level deeper, so its SRP
		// is the grandparent rather than the parent.
		if (conf.getProjectStandard().equals("PL")) { //$NON-NLS-1$
			parent_srp = (SRPType) conf.eContainer().eContainer();
		} else {
			parent_srp = (SRPType) conf.eContainer();
		}
		SRFType parent_srf = (SRFType) parent_srp.eContainer();
        
		// filter the device types against a copy of the SRP without this configured component
		SRPType testingSRP = EcoreUtil.copy(parent_srp);
		ProjectUtil.removeConfiguredComponent(testingSRP, conf, conf.getChannelNo());
		filteredDeviceTypes = ProjectDeviceTypeFilters.filterDeviceTypesForTarget(parent_srf.getProjectStandard(), 
				libraryDevice, testingSRP, conf, conf.getChannelNo(), false);
		
        for (final UseCase useCase : libraryDevice.getUseCases().getUseCase()) {
        	if (filteredDeviceTypes.contains(useCase.getParameter().getDeviceType())) {
	        	// Each entry's text doubles as the key for its constraint list in setData. Two use
	        	// cases with the same id would share one key, and the later list would replace the
	        	// earlier.
	        	final String id = useCase.getId(libraryLanguage, "-", " | ", "#ConstraintsNotAvailable");  	//$NON-NLS-1$//$NON-NLS-2$
	        	selectUseCaseCombo.add(id);
	        	selectUseCaseCombo.setData(id, useCase.getConstraintsKeyAsList());
        	}
        }

        // preselect the current usecase if available, otherwise the first entry
        int indexOf = selectUseCaseCombo.indexOf(constraintStr);
        if (indexOf!= -1){
        	selectUseCaseCombo.select(indexOf);
        }else{
        	selectUseCaseCombo.select(0); 
        }
        
        // get the value of the combo to put to config component, when "Yes" or "Yes to all" is clicked.
        selectedConstraints = (EList<String>) selectUseCaseCombo.getData(selectUseCaseCombo.getText());
        selectUseCaseCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Re-reads the list from the entry's text on each selection, keeping
				// selectedConstraints in step with the combo.
				selectedConstraints = (EList<String>) selectUseCaseCombo.getData(selectUseCaseCombo.getText());
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
        
	}
	/**
	 * Shows the library component only.
	 */
	protected void createOneTableMainArea(Composite composite) {
		
	    // Only the library side exists here, so two columns are used and null is passed for the
	    // project device and language.
	    composite.setLayoutData(new GridData(GridData.FILL_BOTH));

	    GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
	    gridLayout.numColumns = 1;
	    composite.setLayout(gridLayout);  
	    
		Label label_projcom = new Label(composite, SWT.WRAP);		
		String prefix = ProjectMessages.ProjectComponentUpdateDialog_Project_component;
		label_projcom.setText(prefix);
		final Table tableDeviceProperties = new Table(composite, SWT.BORDER | SWT.H_SCROLL); 
		
		tableDeviceProperties.setHeaderVisible(true);
	    tableDeviceProperties.setLinesVisible(true);
	    GridData data_table_new = new GridData(GridData.FILL_HORIZONTAL);
	    data_table_new.heightHint = 280;
	    tableDeviceProperties.setLayoutData(data_table_new);
	    TableColumn tc1 = new TableColumn(tableDeviceProperties, SWT.NONE);
	    TableColumn tc2 = new TableColumn(tableDeviceProperties, SWT.NONE);
	    tc1.setText(CommonMessages.UpdateDialog_Name);
	    tc2.setText(ProjectMessages.UpdateDialog_Property);
	    tc1.setWidth(250);
	    tc2.setWidth(200);
				
	    ComponentDifferencesTableItemProvider.createTableItems(tableDeviceProperties, libraryDevice, libraryLanguage,
	    	    											null, null);
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		Control composite = super.createButtonBar(parent);

		// Centres the button bar that super created, rather than using the default alignment.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		composite.setLayoutData(data);
		
		return composite;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Yes copies the chosen constraints into the shared object, then closes with YES_ID. In
		// library-only mode no combo exists, so the value passed is null.
		Button button_library = createButton(parent, IDialogConstants.YES_ID, CommonMessages.GeneralDialog_Yes, false);
		button_library.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(ProjectDeviceUpdateDialog.this.configuredDeviceAndUseCase != null) {
					ProjectDeviceUpdateDialog.this.configuredDeviceAndUseCase.setConstraints(selectedConstraints);
				}
				setReturnCode(IDialogConstants.YES_ID);
				close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) { }
		});

		// Remains null unless isSynchProj is true. updateLibraryButton uses the same flag as its
		// guard, so it never touches a null button.
		Button _button_YesToAll = null;
		if (isSynchProj) {
			// Yes to All also writes the current constraints. Callers tell it apart from Yes only
			// by the YES_TO_ALL_ID return code.
			_button_YesToAll = createButton(parent, IDialogConstants.YES_TO_ALL_ID, CommonMessages.GeneralDialog_Yes_to_All, false);
			_button_YesToAll.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(ProjectDeviceUpdateDialog.this.configuredDeviceAndUseCase != null) {
						ProjectDeviceUpdateDialog.this.configuredDeviceAndUseCase.setConstraints(selectedConstraints);
					}
					setReturnCode(IDialogConstants.YES_TO_ALL_ID);
					close();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) { }
			});
				
			ProjectUpdate projectUpdate = ((ProjectUpdate)this.projectUpdate);
			// Any invalid pending update disables Yes to All here; updateLibraryButton later
			// repeats this check and also takes the device's own validity into account.
			if (projectUpdate.hasInvalidUpdates()) {
				_button_YesToAll.setEnabled(false);
			}
		}
		
		// For an invalid device, No is relabelled Continue, since going on with the project
		// component is then the only way forward besides Cancel.
		String projectButtonText = CommonMessages.GeneralDialog_No;
		if(isInvalidDevice){
			projectButtonText = CommonMessages.GeneralDialog_Continue;
		}
		
		// No and Continue both return NO_ID; neither writes constraints.
		Button button_project = createButton(parent, IDialogConstants.NO_ID, projectButtonText, false);
		button_project.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setReturnCode(IDialogConstants.NO_ID);
				close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) { }
		});

		// Cancel closes with CANCEL_ID and leaves configuredDeviceAndUseCase untouched.
		Button button_cancel = createButton(parent, IDialogConstants.CANCEL_ID, CommonMessages.GeneralDialog_Cancel, false);
		button_cancel.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setReturnCode(IDialogConstants.CANCEL_ID);
				close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) { }
		});
		
		// handle "Yes" button enabling
		updateLibraryButton(button_library, _button_YesToAll);
		// For an invalid device the No/Continue button stays usable, so the project component
		// can be kept. Focus goes to this button.
		if(button_project != null) {
			button_project.setEnabled(true);
			button_project.setFocus();
		}
	}
	
	/**
	 * Yes is enabled only for a valid device. Yes to All needs that as well, and also needs no
	 * invalid updates pending in the ProjectUpdate. For example, a valid device with one invalid
	 * pending update enables Yes but not Yes to All.
	 */
	private void updateLibraryButton(Button button_library, Button _button_YesToAll) {
		boolean yesEnabled = !isInvalidDevice;
		// update library only for a valid device
		button_library.setEnabled(yesEnabled);
		if (isSynchProj) { //yes to all
			boolean yesToAllAllowed = true;
			if (!yesEnabled) {
				yesToAllAllowed = false;
			}
			// no yes to all while any pending update is invalid
			ProjectUpdate projectUpdate = ((ProjectUpdate)this.projectUpdate);
			if (projectUpdate.hasInvalidUpdates()) {
				yesToAllAllowed = false;
			}
			_button_YesToAll.setEnabled(yesToAllAllowed);
		}
	}

	/**
	 * Synchronising asks ProjectUpdate whether the library device is an invalid update. Dropping
	 * asks ProjectUpdateDrop about projectDevice, and any non-null status counts as invalid.
	 */
	private boolean isInvalidDevice() {
		if (isSynchProj) {
			ProjectUpdate projectUpdate = ((ProjectUpdate)this.projectUpdate);
			
			return projectUpdate.isInvalidLibraryUpdateDevice(libraryDevice);
		} else {
			ProjectUpdateDrop projectUpdate = ((ProjectUpdateDrop)this.projectUpdate);
			
			InvalidDeviceStatus status = projectUpdate.isInvalidLibraryDeviceDrop(projectDevice);
			if(status != null)
			{
				return true;
			}
		}
		
		return false;
	}
}
