package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Helper class which provides the SWT composite of the Reset Button Group
 */
public class ResetTypesGroupComponent implements IDialogComponent{

	/** This is the group for the Reset type buttons. */
	private Group _resetButtonGroup;

	/** Link to the model data */
	private IResetTypesGroupLink _link;

	/** Radio button  selected by default for the block */
	private Button _autoReset;

	private Button _monitoredReset;

	private Button _manualReset;

	private Image _autoResetImg;

	private Image _monitoredResetImg;

	private Image _manualResetImg;

	private Label _modeImageLabel;

	/**
	 * Constructor
	 * @param parent Parent composite
	 * @param link Link to model data
	 */
	public ResetTypesGroupComponent(Composite parent, IResetTypesGroupLink link) {
		_link = link;
		// The widgets must exist before init sets their texts and selection.
		createResetTypesGroup(parent);
		init();
	}


	/*
	 * Set the texts and images and show the current reset type.
	 */
	private void init() {
		_resetButtonGroup.setText(_link.getResetTypesGroupName());
		_autoReset.setText(_link.getAutoResetBtnName());
		_monitoredReset.setText(_link.getMonitoredResetBtnName());
		_manualReset.setText(_link.getManualResetBtnName());
		// Must run before updateResetType, which swaps the label image using these fields.
		initImages();

		MonitorMode currentValue = _link.getResetType();
		// This also writes the model's own value back through the link once during construction.
		updateResetType(currentValue);
	}

	protected void initImages() {
		_autoResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_AS_23.png");
		// The auto reset image is shown until a reset type is applied, matching the auto radio
		// that is selected by default.
		_modeImageLabel.setImage(_autoResetImg);
		_monitoredResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_MS_23.png");
		_manualResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_NS_23.png");
	}

	protected void createResetTypesGroup(Composite top) {
		_resetButtonGroup = new Group(top, SWT.SHADOW_IN);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		_resetButtonGroup.setLayout(layout);

		// now add sub-composites for the Reset Type options
		_modeImageLabel = new Label(_resetButtonGroup, SWT.NONE);
		GridData data = new GridData();
		// The image label fills the first column beside all three radio rows.
		data.verticalSpan = 3;
		_modeImageLabel.setLayoutData(data);
		// radio buttons
		_autoReset = new Button(_resetButtonGroup, SWT.RADIO);
		// This default holds until init applies the model's value. For any value other than the
		// three reset types, the radios stay this way.
		_autoReset.setSelection(true);
		// One listener is shared by all three radios. It passes the event source so the handler
		// can tell them apart.
		ResetTypeGroupListener listener = new ResetTypeGroupListener(this);
		_autoReset.addSelectionListener(listener);

		_monitoredReset = new Button(_resetButtonGroup, SWT.RADIO);
		_monitoredReset.addSelectionListener(listener);

		_manualReset = new Button(_resetButtonGroup, SWT.RADIO);
		_manualReset.addSelectionListener(listener);

		// create the layout for the top composite
		GridData resetData = new GridData(GridData.FILL_HORIZONTAL);
		resetData.grabExcessHorizontalSpace = true;
		_resetButtonGroup.setLayoutData(resetData);
		_resetButtonGroup.pack();
	}

	

	/**
	 * Called by the reset button selection listener
	 */
	protected void resetTypeSelectionChanged(Object globalSelectedButton) {
		// Only Button sources are handled; any other source changes nothing.
		if (!(globalSelectedButton instanceof Button)) {
			return;
		}

		Button selectedBtn = (Button) globalSelectedButton;

		// A radio that loses its selection also sends a selection event. That case stays NONE, and
		// updateResetType passes NONE to the link without touching the radios.
		MonitorMode resetType = MonitorMode.NONE;
		if(globalSelectedButton.equals(_autoReset) && selectedBtn.getSelection()) {
			resetType = MonitorMode.AUTOMATIC_AS;
		}else if(globalSelectedButton.equals(_monitoredReset) && selectedBtn.getSelection()) {
			resetType = MonitorMode.MONITORED_MS;
		}else if(globalSelectedButton.equals(_manualReset) && selectedBtn.getSelection()) {
			resetType = MonitorMode.MANUAL_NS;
		}

		updateResetType(resetType);
	}

	/**
	 * Update the reset types in the view and also in the model. */
	private void updateResetType(MonitorMode resetType) {

		// Each branch sets all three radios, because a programmatic setSelection does not clear
		// the sibling radios.
		if(resetType==MonitorMode.AUTOMATIC_AS){
			_modeImageLabel.setImage(_autoResetImg);
			_autoReset.setSelection(true);
			_monitoredReset.setSelection(false);
			_manualReset.setSelection(false);
		}else if(resetType==MonitorMode.MONITORED_MS){
			_modeImageLabel.setImage(_monitoredResetImg);
			_monitoredReset.setSelection(true);
			_manualReset.setSelection(false);
			_autoReset.setSelection(false);
		}else if(resetType==MonitorMode.MANUAL_NS){
			_modeImageLabel.setImage(_manualResetImg);
			_manualReset.setSelection(true);
			_monitoredReset.setSelection(false);
			_autoReset.setSelection(false);
		}

		// Reached for every value, NONE included.
		_link.setResetType(resetType);

	}

	/**
	 * Placeholder for populating the data in the view
	 */
	void setupData() {

	}

	/**
	 * Placeholder for updating the model data with the values in the view
	 */
	void updateModelData() {
		if (_autoReset.getSelection()) {

		} else if (_monitoredReset.getSelection()) {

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
		return _resetButtonGroup;
	}

	@Override
	public void setEnabled(boolean enabled) {
		_resetButtonGroup.setEnabled(enabled);
	}


}
