/*
 * Builds an SWT panel that edits the reset settings of an analogue block model: reset-mode radio
 * buttons, a start-up test check box, and a connections group. In the connections group the user
 * picks a reset input first by equipment ID (BMK) and then by IO, and sets short detection and a
 * test pulse. The constructor builds the three groups, which start empty. Callers then fill the
 * combos with populateCombos, or with initBmkToIoMap plus populateBmkCombo, and call setupData to
 * copy the model state into the widgets. Widget listeners write most changes to the model at once,
 * and updateModelData copies the final mode, start-up test and short-detection selection. The BMK
 * array and the BMK-to-IO map are shared state whose order must match the combo items.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class AnalogueSpecificResetComposite extends Composite
{

	/**
	 * Shows the on or off start-up test image; startupTestSelectionChanged swaps it, and setupData
	 * may replace it with a disabled copy.
	 */
	private Label _startUpTestLabel;
	
	private Combo _ioCombo;
	
	private Button _startUpTest;
	private Button _shortCutDetectionButton;
	
	private Image _startUpTestOff;
	private Image _startUpTestOn;
	
	/**
	 * The model being edited; the constructor casts the passed controller, so a controller of any
	 * other type throws ClassCastException there.
	 */
	private AnalogBlockModel _controller;
	
	protected IPilzResourceManager _resMgr;
	
	private Combo _bmkCombo;
	/**
	 * Equipment IDs in first-seen order of the reset input list, filled by initBMKArray;
	 * populateBmkCombo uses them as items, so combo index i is _bmks[i].
	 */
	protected String[] _bmks;
	/**
	 * Maps each equipment ID to its IO entries and is built by the hardware interface from the
	 * reset input list; refreshIoCombo fills the IO combo from the list of the selected ID.
	 */
	private Map<String, List<String>> _bmkToIoMap;
	
	private Combo _testPulseCombo;
	/**
	 * Items most recently passed to loadInitialTestPulseComboData.
	 */
	private String[] _centralisedIOTestPulseData;
	
	private HardwareConfiguration _hwInterface;
	
	private String _lastCentralisedResetWithClock;
	
	/**
	 * Both are final, so the getLast... accessors always return -1.
	 */
	private final int _lastResetIOIndex = -1;
	private final int _lastTestPulseIndex = -1;
	
	/**
	 * Read once when the composite is created. When true, setConnectionsGroupEnabled keeps short
	 * detection and the test pulse combo disabled, and getResetTestPulseComboSelectedIndex shifts
	 * the index by one.
	 */
	protected boolean _isProjectImmutable = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isProjectImmutable();
	private Label _resetLabel;
	
	private Label _bmkLabel;
	private Label _ioLabel;
	private Label _usesLabel;
	
	/**
	 * Disabled copy of the start-up test image made in setupData; a previous copy is disposed when
	 * a new one replaces it.
	 */
	Image _startupTestImage;
	
	private Button _autoReset;
	private Button _monitoredReset;
	private Button _manualReset;
	
	/**
	 * One image per reset mode; updateResetType puts the matching one on _modeLabel.
	 */
	private Image _autoResetImg;
	private Image _monitoredResetImg;
	private Image _manualResetImg;
	private Label _modeLabel;
	
	/**
	 * Order matters: the images must exist before the reset-mode group shows _autoResetImg, and
	 * all groups must exist before setupData or updateResetType touch their widgets.
	 */
	public AnalogueSpecificResetComposite(Composite parent, AbstractBlockController controller){
		super(parent, SWT.NONE);
		_controller = (AnalogBlockModel) controller;
		this.setLayout(new GridLayout());


		_resMgr = MPNOZResourceManager.instance();
		createImages();

		createResetModeComposite();
		createStartUpTestComposite();
		createConnectionsComposite();

	}
	
	protected void createImages(){
			_autoResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_AS_23.png");
			_monitoredResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_MS_23.png");
			_manualResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_NS_23.png");
			
			_startUpTestOff = IconManager.getInstance().getImageIcon("images/FB_STARTUP_TEST_OFF_23.gif");
			_startUpTestOn = IconManager.getInstance().getImageIcon("images/FB_STARTUP_TEST_ON_23.gif");
	}
	
	protected IPilzResourceManager getResMgr(){
		if (_resMgr == null)
			_resMgr = MPNOZResourceManager.instance();
		return _resMgr;
	}
	
	/**
	 * Automatic reset starts selected. Each radio button gets its own ResetTypeGroupListener,
	 * which reports back the button that fired.
	 */
	protected void createResetModeComposite(){
		Group group = new Group(this, SWT.DROP_DOWN);
		group.setText(MPNOZResourceManager.instance().getResourceString("AbstractTabbedBlockDialog_Reset_Mode"));

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		group.setLayout(layout);

		_modeLabel = new Label(group, SWT.NONE);
		GridData gd = new GridData();
		// The layout has two columns, so spanning three rows puts the mode image beside all three
		// radio buttons.
		gd.verticalSpan = 3;
		_modeLabel.setLayoutData(gd);		
		_modeLabel.setImage(_autoResetImg);
		
		_autoReset = new Button(group, SWT.RADIO);
		String autoResetText = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Automatic_Reset"), getResMgr().getResourceChar("AS_MNEMONIC"));
		_autoReset.setText(autoResetText);
		_autoReset.setSelection(true);
		_autoReset.setData("name", "GWT_FB_RESET_AS_BTN");
		_autoReset.addSelectionListener(new ResetTypeGroupListener());

		_monitoredReset = new Button(group, SWT.RADIO);
		String monitoredResetText = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Monitored_Reset"), getResMgr().getResourceChar("MS_MNEMONIC"));
		_monitoredReset.setText(monitoredResetText);
		_monitoredReset.setData("name", "GWT_FB_RESET_MS_BTN");
		_monitoredReset.addSelectionListener(new ResetTypeGroupListener());

		_manualReset = new Button(group, SWT.RADIO);
		String manualResetText = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_ManualReset"), getResMgr().getResourceChar("NS_MNEMONIC"));
		_manualReset.setText(manualResetText);
		_manualReset.addSelectionListener(new ResetTypeGroupListener());
		_manualReset.setData("name", "GWT_FB_RESET_NS_BTN");

		GridData resetModeData = new GridData(GridData.FILL_HORIZONTAL);
		resetModeData.grabExcessHorizontalSpace = true;

		group.setLayoutData(resetModeData);
		group.pack();
	}
	
	/**
	 * The label starts with the off image; the check box listener writes the flag to the model and
	 * swaps the image.
	 */
	protected void createStartUpTestComposite(){
		Group group = new Group(this, SWT.NULL);
		group.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Start_Up_Test"));

		group.setLayout(new RowLayout(SWT.HORIZONTAL));


		_startUpTestLabel = new Label(group, SWT.NULL);
		_startUpTestLabel.setImage(_startUpTestOff);
		_startUpTest = new Button(group, SWT.CHECK);
		_startUpTest.setData("name", "GWT_FB_RESET_STARTUP_TEST_BTN");
		String startUpTest = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Start_Up_Test"), getResMgr().getResourceChar("STARTUP_TEST_MNEMONIC"));
		_startUpTest.setText(startUpTest);
		_startUpTest.addSelectionListener(new StartupTestSelectionListener());


		GridData startupData = new GridData(GridData.FILL_HORIZONTAL);
		startupData.grabExcessHorizontalSpace = true;

		group.setLayoutData(startupData);
		group.pack();
	}
	
	/**
	 * With no BMKs on a function block, every connection and start-up test control is disabled
	 * whatever enabled says. Otherwise both combos follow enabled. Short detection also needs at
	 * least one centralised test pulse in the model and a selected reset input the hardware does
	 * not treat as standard. The test pulse combo further needs the model's reset test pulse flag.
	 * Example: enabled true, one pulse, non-standard input, flag off gives the button enabled and
	 * the combo disabled.
	 */
	protected void setConnectionsGroupEnabled(boolean enabled, boolean hasBmks){
		if(!hasBmks && (getController().isFunctionBlock()))
		{
			_bmkLabel.setEnabled(false);
			_bmkCombo.setEnabled(false);
			_ioLabel.setEnabled(false);
			_ioCombo.setEnabled(false);
			_usesLabel.setEnabled(false);
			_resetLabel.setEnabled(false);
			_testPulseCombo.setEnabled(false);
			_shortCutDetectionButton.setEnabled(false);
			_startUpTest.setEnabled(false);
			_startUpTestLabel.setEnabled(false);
		}
		else
		{
			String reset = getResetSelected();
			// The conditional just yields the model's flag.
			boolean enableTestPulses = ((getController().isResetTestPulseOn()) ? true : false);
			boolean isStandard = getController().getHWInterface().isStandardInput(reset, true);
			_ioCombo.setEnabled(enabled);
			_bmkCombo.setEnabled(enabled);
			boolean validPulseAndIO = getController().getCentralisedInputTestPulseList().size() > 0;
			if(enabled && validPulseAndIO){
				_shortCutDetectionButton.setEnabled(enabled && !isStandard);
				_testPulseCombo.setEnabled(enableTestPulses && enabled && !isStandard) ;
			}else{
				_shortCutDetectionButton.setEnabled(false);
				_testPulseCombo.setEnabled(false);
			}
			//If the Project is immutable don't let the user select these
			if(_isProjectImmutable){
				_shortCutDetectionButton.setEnabled(false);
				_testPulseCombo.setEnabled(false);
			}

		}
	}
	
	protected void setController(AnalogBlockModel c){
		_controller = c;
	}
	
	/**
	 * Uses a seven-column grid: reset label, BMK label and combo, IO label and combo, uses label,
	 * then the test pulse combo. The short detection check box spans all seven columns, so it sits
	 * on its own row. _hwInterface is fetched here, and selectIoInCombo depends on it.
	 */
	protected void createConnectionsComposite(){
		Group group = new Group(this, SWT.NULL);
		group.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));

		GridLayout layout = new GridLayout();
		layout.numColumns = 7;
		group.setLayout(layout);
		GridData layoutData = new GridData();
		layoutData.horizontalSpan = 7;

		
		_hwInterface=MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		
		String hasReset = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Reset_Circuit"), getResMgr().getResourceChar("STARTUP_MNEMONIC"));
		_resetLabel = new Label(group, SWT.NONE);
		_resetLabel.setText(hasReset);

		_bmkLabel = new Label(group, SWT.NONE);
		_bmkLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("BMK"), getResMgr().getResourceChar("BMK_MNEMONIC")));
		GridData bmkDataGridData = new GridData();
		bmkDataGridData.minimumWidth = 80;
		bmkDataGridData.widthHint = 80;
		_bmkCombo = new Combo(group, SWT.READ_ONLY | SWT.BORDER);
		_bmkCombo.setLayoutData(bmkDataGridData);
		_bmkCombo.setData("name", "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO");
		// A new BMK refills the IO combo first, so the short detection values are worked out from
		// the new reset input.
		_bmkCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				refreshIoCombo();
				updateDetectionOfShortsAndTestPulseValues();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		_ioLabel = new Label(group, SWT.NONE);
				_ioLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("IO"),getResMgr().getResourceChar("IO_MNEMONIC")));
				GridData ioDataGridData = new GridData();
				ioDataGridData.minimumWidth = 40;
				ioDataGridData.widthHint = 40;
				_ioCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
				_ioCombo.setLayoutData(ioDataGridData);
				
		_ioCombo.setData("name", "GWT_FB_INPUT_SENSOR_IO_INPUT_CBO");
				_ioCombo.addSelectionListener( new ResetIOComboSelectionListener());
				
		String uses = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Uses"), getResMgr().getResourceChar("USES_MNEMONIC"));
		_usesLabel = new Label(group, SWT.NONE);
				_usesLabel.setText(uses);

		_testPulseCombo = new Combo(group, SWT.READ_ONLY);
		GridData dataGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		String clock1InitialValue = _resMgr.getResourceString("Clock");
		MessageFormat _mf = new MessageFormat(_resMgr.getResourceString("Clock_N"));
		String clock2InitialValue = _mf.format(new Object[] { 1}).toString();
		// The width is the wider of the plain clock text and the clock text formatted with 1, plus
		// 5 pixels, so either form fits before any items are loaded.
		dataGridData.widthHint=Math.max(PNOZGUIUtil.getStringSize(clock1InitialValue, _testPulseCombo.getFont()).x,
				PNOZGUIUtil.getStringSize(clock2InitialValue, _testPulseCombo.getFont()).x)+5;		
		_testPulseCombo.setLayoutData(dataGridData);
		_testPulseCombo.setData("name", "GWT_FB_INPUT_TEST_PULSE_CBO");

		// Stays disabled until short detection is checked or setConnectionsGroupEnabled enables
		// it.
		_testPulseCombo.setEnabled(false);

		String detectionOfShort = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Detection_Of_Shorts"),getResMgr().getResourceChar("SHORTS_DETECTION_MNEMONICS"));
		_shortCutDetectionButton = new Button(group,SWT.CHECK);
		_shortCutDetectionButton.setText(detectionOfShort);
		_shortCutDetectionButton.addSelectionListener(new ResetShortcutListener());
		_shortCutDetectionButton.setLayoutData(layoutData);
		_shortCutDetectionButton.setData("name", "GWT_FB_RESET_DETECTION_OF_SHORTS");

		GridData connectionGroupData = new GridData(GridData.FILL_HORIZONTAL);
		connectionGroupData.grabExcessHorizontalSpace = true;

		group.setLayoutData(connectionGroupData);
		group.pack();
	}
	
	/**
	 * Writes to the model at once, not only in updateModelData.
	 */
	protected void  startupTestSelectionChanged(){
		
		boolean selected = _startUpTest.getSelection();
		getController().setStartupTest(selected);
		
		Image img = selected? _startUpTestOn : _startUpTestOff;
		_startUpTestLabel.setImage(img);
	}
	
	/**
	 * Checking the box first asks the model whether test pulses are available. On an error it
	 * shows the message, unchecks the box and returns without changing the model. Otherwise the
	 * test pulse combo follows the box (except in immutable projects) and the model flag is set.
	 */
	protected void shortcutDetectSelectionChanged(){
		boolean selected = _shortCutDetectionButton.getSelection();
		if(selected){
			ValidationError valError = getController().validateTestPulsesAvailable();
			if(valError !=null){
				AppController.getInstance().openErrorDialog(valError.getErrorMsg());
				_shortCutDetectionButton.setSelection(false);
				return;
			}
		}
			
		if(!_isProjectImmutable)
			_testPulseCombo.setEnabled(selected);

		getController().setResetTestPulseOn(_shortCutDetectionButton.getSelection());
	}
	
	/**
	 * Expects initBmkToIoMap to have run; otherwise _bmks is null and the block is treated as
	 * having no BMKs.
	 */
	protected void  setupData(){

		AnalogBlockModel resetModel = getController();
		// Applied first, so with no BMKs automatic mode is forced and the buttons disabled before
		// the early return below.
		updateResetType(resetModel.getResetType());

		//If not bmks possible don't show startup test image etc
		boolean validbmk = _bmks != null && _bmks.length > 0;
		if(!validbmk)
			return;
		
		// setup the start up test check box
		boolean startupTestAvailable = getController().isStartupTestAvailable();
		if(startupTestAvailable){
			_startUpTest.setSelection(getController().isStartupTest());
			startupTestSelectionChanged();
		}else{
			_startUpTest.setEnabled(startupTestAvailable);
			Image oldStartupTestImage = _startupTestImage;
			// SWT images must be disposed explicitly, so the copy built from the label's current
			// image replaces, and disposes, any earlier copy.
			_startupTestImage = new Image(Display.getCurrent(), _startUpTestLabel.getImage(), SWT.IMAGE_DISABLE);
			_startUpTestLabel.setImage(_startupTestImage);
			if (oldStartupTestImage != null)
				oldStartupTestImage.dispose();
			_startUpTestLabel.addDisposeListener(new DisposeListener() {
				
				@Override
				public void widgetDisposed(DisposeEvent e) {
					
					
				}
			});
		}

		// An index of -1 means no stored input. Otherwise the stored input is looked up, then the
		// BMK is selected and the IO combo refilled before the IO is selected. refreshIoCombo
		// fills the list of the selected BMK, and selectIoInCombo selects within that list.
		if (getController().isExistingBlock()) 
		{

			int existInput=_controller.getResetInputIndex();

			if(existInput!=-1)
			{
				String input = getController().getResetInputList().get(existInput);
				populateBmkCombo();
				selectBmkInCombo(input);
				refreshIoCombo();
				selectIoInCombo(input);
			}
		}
		updateDetectionOfShortsAndTestPulseValues();
		List<String> resetInputList = resetModel.getResetInputList();
		// Monitored and manual reset are offered only when the model has at least one reset input.
		setMonitoredAndManualResetEnabled(resetInputList.size() > 0);
		
		// A level 3 password locks every reset control, including the connections group.
		if(MPNOZFrame.getInstance().getMiddleInterface().getProject().isLevel3Password()){
			_autoReset.setEnabled(false);
			_monitoredReset.setEnabled(false);
			_manualReset.setEnabled(false);
			_modeLabel.setEnabled(false);
			setConnectionsGroupEnabled(false, validbmk);
		}
	}
	
	/**
	 * Enable-switch blocks always end with both buttons disabled, whatever the argument.
	 */
	public void setMonitoredAndManualResetEnabled(boolean enabled) {
		_monitoredReset.setEnabled(enabled);
		_manualReset.setEnabled(enabled);
		
		if(this.getController().getBlockType() == SafetyBlockType.ENABLE_SWITCH){
			_monitoredReset.setEnabled(false);
			_manualReset.setEnabled(false);
		}
		
	}



	/**
	 * Falls back to manual when neither automatic nor monitored is selected.
	 */
	protected void updateModelData(){
		MonitorMode newResetType;
		if(_autoReset.getSelection()){
			newResetType = MonitorMode.AUTOMATIC_AS;
		}else if (_monitoredReset.getSelection()){
			newResetType = MonitorMode.MONITORED_MS;
		}else{
			newResetType = MonitorMode.MANUAL_NS;;
		}
		
		AnalogBlockModel controller = getController();
		controller.setResetType(newResetType);
		controller.setStartupTest(_startUpTest.getSelection());
		

		boolean resetControlsEnabled = _bmkCombo.isEnabled();
		// The short detection flag is written only for an existing block with a stored input index
		// while the BMK combo is enabled.
		boolean hasIOselected = (getController().isExistingBlock()? controller.getResetInputIndex() : -1) != -1;

		if(resetControlsEnabled && hasIOselected){
			controller.setResetTestPulseOn(_shortCutDetectionButton.getSelection());
		}
	}
	
	protected AnalogBlockModel getController(){
		return _controller;
	}
	
	/**
	 * Copies the model's reset input list. If that list is null but a display list exists, the
	 * model builds the input list first. With both null the list stays empty. The TreeMap created
	 * first is replaced by the hardware interface's result.
	 */
	protected void initBmkToIoMap(AnalogBlockModel controller){
		_bmkToIoMap = new TreeMap<String, List<String>>();
		List<String> resetProgramconnectorList = new ArrayList<String>();

		if (controller.getResetInputList()!= null) {
			resetProgramconnectorList.addAll(controller.getResetInputList());
		}
		//Check fallback so can get correct values in the combo
		else if (controller.getResetInputDisplayList()!= null) {
			controller.createResetDeviceProgramConnctorInputList();
			resetProgramconnectorList.addAll(controller.getResetInputList());
		}
		
		_bmkToIoMap = IFrameWorkAccessor.SingleTon.
				getFrameWorkAccessor().getMiddleInterface().getProject().
				getHardwareInterface().convertIoListToBmkIoTreeMap(resetProgramconnectorList);

		//Maintain the order in the program connector list during the bmk creation process
		initBMKArray(resetProgramconnectorList);
	}
	
	/**
	 * Walks the IO list and appends each extracted equipment ID not already present. Example: IDs
	 * A, A, B give A into slot 0, skip the second A, then bump the index and store B, giving [A,
	 * B]. The array length comes from the map's key count, so it must match the number of distinct
	 * IDs found here.
	 */
	protected void initBMKArray(List<String> sortedIOList){
		int noOfBmks = _bmkToIoMap.keySet().size(); 
		_bmks =new String[noOfBmks];
		
		int bmkIndex =0;
		int noOfItems = sortedIOList.size();
		for(int ioIndex = 0; ioIndex < noOfItems ; ioIndex++){
			String bmk = IOConfigurationUtils.extractEquipmentIDfromIO(sortedIOList.get(ioIndex));
			if(_bmks[bmkIndex]== null){
				_bmks[bmkIndex]= bmk;
			}else {
				// Check if string exist 
				boolean addBmk =true;
				for (String item : _bmks) {
					if(item !=null){
					   if(item.equals(bmk)){
						    addBmk = false;
					   }
					}
				}
				if(addBmk){
					bmkIndex++;
					_bmks[bmkIndex]= bmk;
				}
			}
		}
	}
	
	protected Combo getResetIOCombo(){
		return _ioCombo;
	}
	
	protected Combo getResetBmkCombo(){
		return _bmkCombo;
	}
	
	protected Combo getTestPulseCombo(){
		return _testPulseCombo;
	}

	protected Button getShortCutDetection(){
		return _shortCutDetectionButton;
	}
	
	public Label getStartUpTestLabel(){
		return _startUpTestLabel;
	}

	protected Button getStartUpTest(){
		return _startUpTest;
	}
	
	/**
	 * Returns null when the BMK combo is empty; otherwise it combines the selected BMK with the
	 * selected IO item. Both combos must have a selection.
	 */
	protected String getResetSelected(){	
		
		String bmk = (_bmkCombo.getItemCount() > 0)?  _bmkCombo.getItem(_bmkCombo.getSelectionIndex()) : null;
		if(bmk == null)
			return null;
		return IOConfigurationUtils.getSelectedIO(bmk,_ioCombo.getItem(_ioCombo.getSelectionIndex()));
	}
	
	/**
	 * Turns the IO index within the selected BMK into an index over all IOs by adding the IO
	 * counts of every BMK before it in _bmks. No IO selection counts as 0. Example: lists of sizes
	 * 3 and 2, second BMK selected, IO index 1 gives 3 + 1 = 4.
	 */
	protected int getResetComboSelectedIndex(){
		
		int globalIndex = _ioCombo.getSelectionIndex() == -1 ? 0 :_ioCombo.getSelectionIndex(); 
		
		int noOfBmks = _bmks.length;
		for(int bmkIndex = 0; bmkIndex < noOfBmks ; bmkIndex++){
			
			if(_bmkCombo.getSelectionIndex() == bmkIndex)
				break;
			
			List<String> ioList= _bmkToIoMap.get(_bmks[bmkIndex]);
			globalIndex += ioList.size();			
		}

		return globalIndex;
	}
	
	protected int getLastResetComboSelectedIndex(){
		return _lastResetIOIndex;
	}
	
	/**
	 * In immutable projects the result is one less than the combo index, so the first item maps to
	 * -1.
	 */
	protected int getResetTestPulseComboSelectedIndex(){
		if(_isProjectImmutable){
			return _testPulseCombo.getSelectionIndex() -1;
		}else{
			return _testPulseCombo.getSelectionIndex();
		}

	}
	
	protected int getLastResetTestPulseComboSelectedIndex(){
		return _lastTestPulseIndex;
	}
	
	protected void loadInitialTestPulseComboData(String[] data){
		_centralisedIOTestPulseData = data;
		_testPulseCombo.setItems(data);
	}

	public String[] getCentralisedIOTestPulseData(){
		return _centralisedIOTestPulseData;
	}

	/**
	 * For a radio button that is not selected, the result stays NONE. updateResetType then changes
	 * no widgets unless there are no BMKs, and stores NONE in the model.
	 */
	protected void resetTypeSelectionChanged(Object control){
		
		if(!(control instanceof Button))
			return;
		
		Button toggleButton = (Button)control;
		MonitorMode result = MonitorMode.NONE;
		if(control.equals(_autoReset) &&  toggleButton.getSelection())
			result = MonitorMode.AUTOMATIC_AS;
		else if(control.equals(_monitoredReset) && toggleButton.getSelection())
			result = MonitorMode.MONITORED_MS;
		else if(control.equals(_manualReset) && toggleButton.getSelection())
			result = MonitorMode.MANUAL_NS;

		updateResetType(result);
	}
	
	/**
	 * With no BMKs any mode is shown as automatic and all three buttons are disabled. Automatic
	 * disables the connections group, and monitored or manual enables it. The mode passed in, not
	 * the one shown, is written to the model, so a monitored request is stored even when automatic
	 * is displayed.
	 */
	void updateResetType(MonitorMode resetType){
		boolean validbmk = _bmks != null && _bmks.length > 0;
		
		if(resetType.equals(MonitorMode.AUTOMATIC_AS) || !validbmk){
			_modeLabel.setImage(_autoResetImg);
			_autoReset.setSelection(true);
			_monitoredReset.setSelection(false);
			_manualReset.setSelection(false);
			
			//If no bmks are available, disable the reset mode buttons
			if(!validbmk){
				_autoReset.setEnabled(false);
				_monitoredReset.setEnabled(false);
				_manualReset.setEnabled(false);
			}
			
			
			setConnectionsGroupEnabled(false, validbmk);
			
		}else if(resetType.equals(MonitorMode.MONITORED_MS)){
			_modeLabel.setImage(_monitoredResetImg);
			_monitoredReset.setSelection(true);
			_manualReset.setSelection(false);
			_autoReset.setSelection(false);
			setConnectionsGroupEnabled(true, validbmk);
		}else if(resetType.equals(MonitorMode.MANUAL_NS)){
			_modeLabel.setImage(_manualResetImg);
			_manualReset.setSelection(true);
			_monitoredReset.setSelection(false);
			_autoReset.setSelection(false);
			setConnectionsGroupEnabled(true, validbmk);
		}
		
		getController().setResetType(resetType);		
	}
	
	/**
	 * Reselects the BMK only for an existing block with the start-up test on, then refills the IO
	 * combo for whatever BMK is selected.
	 */
	public void initInput(){
		updateBmkCombo();
		refreshIoCombo();
	}

	public void setStartUpTestLabel(Label lStartUpTest){
		_startUpTestLabel = lStartUpTest;
	}
	
	protected Image getStartUpTestOffImage(){
		return _startUpTestOff;
	}

	/**
	 * Requires _bmks to be filled, as by initBmkToIoMap.
	 */
	public void populateBmkCombo(){
		_bmkCombo.setItems(_bmks);
		_bmkCombo.select(0);  // default to 0 when first creating.
	}
	
	/**
	 * The TableBlock2.TEMP_STRING placeholder, with or without a trailing asterisk, selects the
	 * first BMK; any other input is matched by IOConfigurationUtils.
	 */
	private void selectBmkInCombo(String resetInput){
		if(resetInput.equals(TableBlock2.TEMP_STRING) || resetInput.equals(TableBlock2.TEMP_STRING + "*"))
			_bmkCombo.select(0);
		else{
			IOConfigurationUtils.selectBmkInCombo(resetInput, _bmkCombo);
		}
	}
	
	/**
	 * Builds the map and BMK array, sets the BMK items with the first one selected, then loads
	 * that BMK's IOs.
	 */
	public void populateCombos(final AnalogBlockModel controller){
		initBmkToIoMap(controller);
		populateBmkCombo();
		refreshIoCombo();
	}
	
	/**
	 * Replaces the edited model, then follows the same select, refill, select order as setupData.
	 */
	public void selectInput(final String resetInput, AnalogBlockModel controller){
		_controller = controller;
		selectBmkInCombo(resetInput);
		refreshIoCombo();
		selectIoInCombo(resetInput);
	}
	
	/**
	 * The placeholder selects the first IO. Otherwise the index comes from the input, its short
	 * user text and the BMK-to-IO map; this needs _hwInterface from createConnectionsComposite.
	 */
	private void selectIoInCombo(String resetInput){
		int data = 0;
		if(resetInput.equals(TableBlock2.TEMP_STRING) || resetInput.equals(TableBlock2.TEMP_STRING + "*"))
			data = 0;
		else{	
			String textUserText = _hwInterface.getShortIOUserTextForIO(resetInput);
			data = IOConfigurationUtils.getIOSelectionIndex(resetInput, textUserText, _bmkCombo.getItems(), _bmkToIoMap);
		}
		_ioCombo.select(data);
	}
	
	private void updateBmkCombo(){
		if(getController().isExistingBlock() && getController().isStartupTest()){
			selectBmkInCombo(getController().getResetInputList().get(getController().getResetInputIndex()));
		}
	}
	
	
	/**
	 * Does nothing when the BMK combo is empty or its selection has no map entry, leaving the old
	 * IO items. Otherwise the IO items are replaced with that BMK's list and the first is
	 * selected.
	 */
	public void refreshIoCombo(){
		String bmkSelection = (_bmkCombo.getItemCount() > 0)?  _bmkCombo.getItem(_bmkCombo.getSelectionIndex()) : null;
		if(bmkSelection == null)
			return;

		String[] values = null;

		if(_bmkToIoMap.containsKey(bmkSelection)){
			if(_ioCombo.getItemCount() > 0){
				_ioCombo.removeAll();
			}
			List<String> ioList = _bmkToIoMap.get(bmkSelection);
			int noOfElements = ioList.size();
			_ioCombo.setItems(ioList.toArray(new String[noOfElements]));
			_ioCombo.select(0);
		}
	}
	
	public String getSelectedBmk(){
		Object selection = _bmkCombo.getItem(_bmkCombo.getSelectionIndex());
		String bmk = selection.toString();
		return bmk;
	}
	
	
	/**
	 * False unchecks short detection but leaves its enabled state alone. True enables the button
	 * and keeps its selection. In both cases the test pulse combo ends up enabled only if the box
	 * is checked.
	 */
	public void setShortDetectComponenetsEnabled(boolean isRepeatOff) {

		if(!isRepeatOff)
			_shortCutDetectionButton.setSelection(false);

		if(isRepeatOff)
			_shortCutDetectionButton.setEnabled(isRepeatOff);
		_testPulseCombo.setEnabled(_shortCutDetectionButton.getSelection());
	} 
	
	public String getLastCentralisedResetWithClock() {
		return _lastCentralisedResetWithClock;
	}


	/**
	 * The model sets both widgets from the selected reset input, which is null when the BMK combo
	 * is empty.
	 */
	public void updateDetectionOfShortsAndTestPulseValues(){
		getController().configureResetDetectionOfShortsValues(getResetSelected(), _shortCutDetectionButton, _testPulseCombo);
	}

	public Button getAutoReset() {
		return _autoReset;
	}

	public void setAutoReset(Button autoReset) {
		this._autoReset = autoReset;
	}

	public Button getManualReset() {
		return _manualReset;
	}

	public void setManualReset(Button manualReset) {
		this._manualReset = manualReset;
	}

	public Label getModeLabel() {
		return _modeLabel;
	}

	public void setModeLabel(Label modeLabel) {
		this._modeLabel = modeLabel;
	}

	public Button getMonitoredReset() {
		return _monitoredReset;
	}

	public void setMonitoredReset(Button monitoredReset) {
		this._monitoredReset = monitoredReset;
	}
	
	protected boolean isAutomaticReset(){
		return _autoReset.getSelection();
	}

	/**
	 * Shared by the three radio buttons; passing the event source lets resetTypeSelectionChanged
	 * tell which button fired.
	 */
	class ResetTypeGroupListener implements SelectionListener{

		@Override
		public void widgetSelected(SelectionEvent e) {
			resetTypeSelectionChanged(e.getSource());

		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}

	}

	class StartupTestSelectionListener implements SelectionListener{

		@Override
		public void widgetSelected(SelectionEvent e) {
			startupTestSelectionChanged();

		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

	}

	/**
	 * Re-derives short detection and the test pulse from the newly selected IO, like
	 * updateDetectionOfShortsAndTestPulseValues.
	 */
	class ResetIOComboSelectionListener implements SelectionListener{

		@Override
		public void widgetSelected(SelectionEvent e) {

			getController().configureResetDetectionOfShortsValues(getResetSelected(),
					_shortCutDetectionButton,_testPulseCombo);

		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}

	}
	
	/**
	 * Goes through shortcutDetectSelectionChanged, which can undo the check when no test pulses
	 * are available.
	 */
	class ResetShortcutListener implements SelectionListener{
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			shortcutDetectSelectionChanged();
			
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}
		
	}
}
