package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.common.gui.SwitchTypeCombo;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Helper class which provides the SWT composite of the switch type combo box
 */
public class SwitchTypeComboComponent implements IDialogComponent{

	/** Composite containing the Switch Type label and combo. */
	private Composite _switchTypeComboComposite;

	/** Label of the Switch Type combo */
	private Label _switchTypeLabel;

	/** Reference to the Switch Type Combo Link */
	private final ICustomBlockDialogLink _link;

	/** Switch Type combo box. */
	private SwitchTypeCombo _switchCombo;

	/**
	 * A HashSet, so iteration order is not insertion order. Lookups by name scan the whole set.
	 */
	private HashSet<SwitchTypeObj> _switchTypeList;

	/**
	 * Constructor
	 * @param parent Parent composite
	 * @param link Link to model data
	 */
	public SwitchTypeComboComponent(Composite parent, ICustomBlockDialogLink link) {
		_link = link;
		createSwitchTypeComboComposite(parent);
		// The label and combo must exist before init fills them.
		init();
	}


	/*
	 * Update the Switch Type combo list.
	 */
	protected void init() {
		_switchTypeLabel.setText(_link.getSwitchTypeComboLabelName());
		populateSwitchTypeCombo();
	}

	/**
	 * Create the Switch Type Combo composite.
	 * @param parent Parent composite
	 */
	protected void createSwitchTypeComboComposite(Composite parent) {

		_switchTypeComboComposite = new Composite(parent, SWT.NONE);
		_switchTypeComboComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_switchTypeComboComposite.setLayout(new GridLayout(2, false));
		_switchTypeLabel = new Label(_switchTypeComboComposite,SWT.NONE); 
		_switchCombo = new SwitchTypeCombo(_switchTypeComboComposite);
	}

	/** Populate combo box. */
	protected void populateSwitchTypeCombo() {

		int activeSwitchIndex = -1;
		SwitchTypeObj currentSTObj = null;
		SwitchTypeObj aSTObj = null;
		Image typeImage = null;
		String switchType = null;
		IPNOZImages pnozIcons = PNOZImages.instance();
		// Only the set is replaced on each call. Combo items are appended, so this is meant to run
		// once per component.
		_switchTypeList = new HashSet<SwitchTypeObj>();
		List<Byte> switchTypes = _link.getSwitchTypeList();
		// With no list the combo stays empty and no selection listener is attached.
		if (switchTypes == null) {
			return;
		}

		// Loop for each available switch type
		for (byte byteAtL : switchTypes) {
			// get the image for the switch type
			String imagePath = pnozIcons.getImageFBSwitch_Bck(byteAtL);
			typeImage = null;
			if (imagePath != null) {
				typeImage = IconManager.getInstance().getImageIcon(imagePath);
			}
			

			// Add the switch type to the list	
			switchType = _link.getSwitchTypeName(byteAtL);
			aSTObj = new SwitchTypeObj(byteAtL, switchType, typeImage,false);
			_switchTypeList.add(aSTObj);
			_switchCombo.add(switchType, typeImage);
			// Add possible existing sync. timer switches
			if (FunctionBlockBase.isSyncTimerValueSupported(
					byteAtL, SafetyBlockType.USER_DEFINED_SWITCH)) {
				// The sync timer variant reuses the same byte code with a suffixed name and the
				// simultaneity flag set. Name and flag are what tell the two entries apart.
				String tempSwitchType = switchType.concat(MPNOZResourceManager.instance().getResourceString("Sync_Timer"));
				String imgPathsyncTimer = pnozIcons.getImageFBSwitchTimer_Bck(byteAtL);
				if (imgPathsyncTimer != null) {
					typeImage = IconManager.getInstance().getImageIcon(imgPathsyncTimer);
				}												
				aSTObj = new SwitchTypeObj(byteAtL, tempSwitchType, typeImage, true);
				_switchTypeList.add(aSTObj);
				_switchCombo.add(tempSwitchType, typeImage);
			}
		}
		
		// Attached after all items are added.
		_switchCombo.addSelectionListener(new SwitchTypeComboListener(this));

		// if there is a current value, then use it
		// otherwise, force the user to select something
		if (!_link.getBlockName().isEmpty() && (_link.getSwitchType()!= -1)) {
			// An existing block with a known switch shows the model's value. Otherwise the first
			// entry is chosen.
			setSwitchType();

		} else {
			_switchCombo.select(0);
			// select() fires no selection event, so the model is updated explicitly with the first
			// entry.
			updateSwitchType(); 
		}
	}

	/**
	 * Set the Switch type of the model in the combo
	 */
	private void setSwitchType () {
		String switchName = null;
		SwitchTypeObj currentSTObj = null;
		int activeSwitchIndex = 0;
		// With no entries the combo keeps no selection.
		if (_switchTypeList.size() == 0) {
			return;
		}
		Iterator<SwitchTypeObj> iter = _switchTypeList.iterator();
		while (iter.hasNext()) {
			SwitchTypeObj candidate = iter.next();
			// Both the code and the simultaneity flag must match, since a sync timer entry shares
			// its code with the plain entry.
			if (candidate.getSwitchNumber() == _link.getSwitchType()
					&& candidate.withSimultaneity() == _link.withSimultaneity()) {
				currentSTObj = candidate;
				break;
			}
		}
		if (currentSTObj != null) {
			int comboSize = _switchCombo.getItemCount();
			for (int j = 0; j < comboSize; j++) {
				switchName = _switchCombo.getItem(j).getText();
				// Set entries map to combo indexes by display name, so names must be unique across
				// entries.
				if (switchName.equals(currentSTObj.getSwitchName())) {
					activeSwitchIndex = j;
					break;
				}
			}
		}
		// Index 0 is used when no combo item carries the matched name.
		_switchCombo.select(activeSwitchIndex);
	}

	/**
	 * Get the selected switch type in the switch type list.<br>
	 * The model will not be updated in this method
	 * @return Currently selected switch in the view, the last switch of the list if none matches
	 */
	private SwitchTypeObj getSelectedSwitchType() {
		String selectedSwitch = null;
		String switchName = null;
		SwitchTypeObj stObj = null;
		// The selection is resolved by the displayed text, not by the combo index.
		selectedSwitch = _switchCombo.getText();
		Iterator<SwitchTypeObj> iter =  _switchTypeList.iterator();
		while (iter.hasNext()) {
			stObj = iter.next();
			switchName = stObj.getSwitchName();
			if (selectedSwitch.equals (switchName)) {
				break;
			}
		}
		return stObj;
	}

	/**
	 * Called when a switch type from the switch type combo list is selected.<br>
	 * The model will be updated in this method
	 */
	final void updateSwitchType() {
		byte selectedSwitch = -1;
		SwitchTypeObj selectedSwitchObj = getSelectedSwitchType();
		// Null only when the set is empty. In that case the model is left unchanged.
		if (selectedSwitchObj != null) {
			selectedSwitch = selectedSwitchObj.getSwitchNumber();
			_link.setSwitchTypeSelected(selectedSwitch);
			_link.setWithSimultaneity(selectedSwitchObj.withSimultaneity());
		}

		if (selectedSwitch == -1) {
			return;
		}
	}

	@Override
	public boolean update() {
		return false;
	}


	@Override
	public boolean processData() {
		return true;

	}

	@Override
	public Composite getComposite() {
		return _switchTypeComboComposite;
	}

	@Override
	public void setEnabled(boolean enabled) {
		_switchTypeComboComposite.setEnabled(enabled);
	}
}
