package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.PVISBitsTable;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Helper class which provides the Create Composite view for a PVIS component in the dialog 
 * box of a Custom block
 */
public class CustomPVISComposite {
	/** Reference to the resource manager */
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	/* GUI Objects */
	/** Combo List Controls that allows the user to select the PVIS diagnostic values for a diagnostic word*/
	private Combo[] _diagTypesCombos;
	/** Active Check box which allows the user to enable or disable PVIS feature */
	private Button _activatePVISButton;
	/** Button controls for editing the diagnostic values */
	private Button[] _editButtons;
	/** Button controls for selecting the diagnostic word */
	private Button[] _wordRadioBtns;
	/** Composite used to layout the controls */ 
	private final Composite _pvisComp;

	/** Reference to the PVIS Bits Table component present in the same dialog box.*/
	private PVISBitsTable _pvisTable;
	/** Indicates that the PVIS feature has been activated or not */
	private static boolean _pvisActivated = false;
	/** Reference to the dialog box  controller */
	private CustomBlockController _controller;
	/** Number of diagnostics which a block can have */
	private int _numberOfDiagnosticTypesForBlock;

	/** 
	 * Constructor
	 * @param controller reference to the dialog controller 
	 * @param parent parent control, as the composite will be created in the dialog
	 * @param isBysDevice not used
	 */
	public CustomPVISComposite(CustomBlockController controller, Composite parent, boolean isBysDevice) {
		_controller = controller;
		// set the Number of Diagnostic types for a block
		_numberOfDiagnosticTypesForBlock = 1;
		_pvisComp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		_pvisComp.setLayout(layout);
		_pvisComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The arrays must be sized before createPVISComposite, which writes index 0 of the combo
		// and edit button arrays; the count is set just above.
		initDisplayForNumberOfDiagnosticWords();
		// Must run before setPVISRelatedControlsEnabled, which dereferences the combos, edit
		// buttons and _pvisTable created here.
		createPVISComposite();
		// by default the editing of the values is done in the edit dialog. So the groups are disabled.
		setPVISRelatedControlsEnabled(false);
		// The field is static, so every instance shares the value last read from any controller.
		_pvisActivated = _controller.isPvisActivated();
		// A programmatic setSelection sends no selection event in SWT, so this does not call
		// pvisActivationChanged or write back to the controller.
		_activatePVISButton.setSelection(_pvisActivated);
	}

	/**
	 * Initialize the controls arrays based on the number of Diagnostic types which a block can have.
	 */
	void initDisplayForNumberOfDiagnosticWords() {
		// Only index 0 is filled by createSingleEditComposite. A count above 1 would leave null
		// entries, and the enable loop would dereference them.
		_diagTypesCombos = new Combo[_numberOfDiagnosticTypesForBlock];
		_editButtons = new Button[_numberOfDiagnosticTypesForBlock];
		// This array is never filled. The enable loop touches it only when its length is above 1.
		_wordRadioBtns = new Button[_numberOfDiagnosticTypesForBlock];
	}

	/**
	 * Create the edit component and populate the Button and Combo for Diagnostic types in the PVIS 
	 * edit composite
	 */
	private void createSingleEditComposite() {
		Composite singleEditComposite = new Composite(_pvisComp, SWT.NONE);
		// add the composite
		singleEditComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout gl = new GridLayout();
		// One row: label, combo and edit button.
		gl.numColumns = 3;
		singleEditComposite.setLayout(gl);

		Label diagTypesLabel = new Label(singleEditComposite, SWT.NONE);
		diagTypesLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER , false, true));
		diagTypesLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_TYPES_COMBO_LABEL"),
				_resMgr.getResourceChar("DIAGNOSTIC_TYPES_COMBO_LABEL_MNEMONIC")));

		_diagTypesCombos[0] = new Combo(singleEditComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		
		GridData comboGridData = new GridData(GridData.FILL_HORIZONTAL);
		comboGridData.widthHint = 200;
		_diagTypesCombos[0].setLayoutData(comboGridData);

		_editButtons[0] = new Button(singleEditComposite, SWT.NONE);
		GridData gridData = new GridData(GridData.END, GridData.END, true, true);
		gridData.widthHint = 85;
		_editButtons[0].setLayoutData(gridData);

		String editButtonTooltip = _resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON_TOOLTIP");
		_editButtons[0].setToolTipText(editButtonTooltip);		
		
		// set the text for the Edit button
		String editButtonText = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON"),_resMgr.getResourceChar("EDIT_DIAGNOSTIC_BUTTON_MNEMONIC"));
		_editButtons[0].setText(editButtonText);

	}

	/**
	 * Create the PVIS composite of the dialog box [these controls are present in the View mode of the dialog]. 
	 * This composite contains a check box to enable or disable the PVIS feature. It also contains Group controls
	 * for editing the diagnostic word value.
	 */
	private void createPVISComposite() { 
		Composite activatePVISComp = new Composite(_pvisComp, SWT.NONE);
		activatePVISComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		activatePVISComp.setLayout(new GridLayout());

		_activatePVISButton = new Button(activatePVISComp, SWT.CHECK);
		_activatePVISButton.setText(_resMgr.getResourceString("ACTIVATE_PVIS"));
		_activatePVISButton.addSelectionListener(new ActivatePVISButtonListener(this));

		// Width is left to the layout, with a height hint of 15 pixels.
		GridData activatePVISData = new GridData(SWT.DEFAULT, 15);
		activatePVISData.verticalIndent = 1;
		_activatePVISButton.setLayoutData(activatePVISData);

		// add the composite for editing
		createSingleEditComposite();

		// Created last, so it sits below the edit row in the single-column layout of _pvisComp.
		_pvisTable = new PVISBitsTable(_pvisComp);
	}

	/**
	 * Returns the  composite containing the check boxes, combos and the table view of the PVIS component
	 * @return the Composite 
	 */
	public Composite getComposite() {
		return _pvisComp;
	}

	/**
	 * Sets the grayed out behaviour of the PVIS edit controls and the table.
	 * The controls are always disabled, the parameter is not evaluated.
	 * @param enable requested enabled state
	 */
	private void setPVISRelatedControlsEnabled(boolean enable) {
		boolean check = false;
		for (int i = 0; i < _numberOfDiagnosticTypesForBlock; i++) {
			_diagTypesCombos[i].setEnabled(check);
			// With one diagnostic word the radio buttons are never created. This guard keeps the
			// null entries from being touched.
			if (_wordRadioBtns != null && _wordRadioBtns.length >1) {
				_wordRadioBtns[i].setEnabled(check);
			}

			_editButtons[i].setEnabled(check);
		}
		_pvisTable.setEnabled(check);
	}
	
	/**
	 * Called when the user has selection or de-selection changed the PVIS check box
	 */
	final void pvisActivationChanged() {
		// Reads the widget rather than the event, so both listener callbacks give the same result.
		boolean isPvisActive = _activatePVISButton.getSelection();
		_controller.setPvisActivated(isPvisActive);
	}

	/**
	 * Called to set the PVIS component's Button check box value, updates the related 
	 * controls in the view and passes the value to the controller.
	 * @param activate value of the check box
	 */
	public void setPVISActivated(boolean activate) {
		// setSelection fires no listener, so the controller is updated explicitly below.
		_activatePVISButton.setSelection(activate);
		// whenever the user toggles the check box its value will be reflected in the controller too
		setPVISRelatedControlsEnabled(activate);  
		_controller.setPvisActivated(activate);
	}
	
	/**
	 * Sets the enable property of the PVIS Activate button
	 * @param enable value of the Activate button
	 */
	public void setPVISEnabled(boolean enable) {
		// its enable property needs to be changed.(Grayed and disabled)
		_activatePVISButton.setEnabled(enable);

	}
}
