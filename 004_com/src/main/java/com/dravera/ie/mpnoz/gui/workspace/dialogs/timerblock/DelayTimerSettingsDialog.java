/*
 * Edits a timer logic block in a property dialog, where the user picks a pulse timer or a delay
 * timer and, for a delay timer, delay-on or delay-off plus a retriggerable option. createInputPane
 * builds the header, the timer-type radio group, the delay options group, a time-value panel and a
 * user-text field. The constructor then loads the block's values into those widgets through
 * setupData and opens the dialog only when isValidToDisplay allows it. Selection listeners keep
 * four things in step with the radios and checkbox: the delay group's visibility, whether
 * retriggerable is enabled, the time panel's symbol and its range. On OK, updateModelData writes
 * the choices back, building a new controller when the chosen type differs from the type the
 * dialog opened with, and then the equipment id is stored and the block is processed.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.PNOZPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.PulseTimerBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Passes itself to the time panel factory as the TimerObservable, so the panel's validity
 * callbacks reach timerHasBeenUpdated and decide whether OK is enabled.
 */
public class DelayTimerSettingsDialog extends PNOZPropertyDialog implements TimerObservable{

  public static final String HELP_TAG = "DIA_timer_settings";
  /**
   * Block being edited; updateModelData may replace it with a newly built controller of the other
   * timer type, so every step after that call in processOKAction acts on the replacement.
   */
  private AbstractBlockController _controller;
  Button _delayOnRadioButton, _delayOffRadioButton;
  private Button _retriggerableCheckBox;
  private IPilzResourceManager _resMgr;
  private TimerValueSettingComposite _timePanel;
  private UserTextComposite _userTextComposite;
  private Button _delayTimer;
  private Button _pulseTimer;
  /**
   * Device feature flags, read once in the constructor; they gate whether the type radios and the
   * delay options may be enabled.
   */
  private final boolean _pulseTimerSupported;
  private final boolean _delayTimerSupported;
  public static final int PULSE_TIMER = 0;
  public static final int DELAY_TIMER = 1;
  /**
   * Type the block had when the dialog opened. It stays fixed while the user switches radios, and
   * updateModelData compares the final selection against it to decide whether a new controller is
   * needed.
   */
  private final int _timerType;
  private Label logicImg;
  private Label lblLogicType;
  private Label lblLogicName;
  boolean isInRange;
  private Label labelDecorationRightRetriggerableCheckBox;
  private Label labelDecorationLeftRetriggerableCheckBox;

  /**
   * Default constructor of Dialog
   * 
   * @param parent the shell which will the dialog will use as it's parent
   * @param title for the dialog
   * @param controller of the timerblock which will be holding info specific to the timerblock
   * @param timerType which is feteched can either be 0-PULSE_TIMER or 1-DELAY_TIMER
   */
  public DelayTimerSettingsDialog( Shell parent, String title, AbstractBlockController controller, int timerType )
  {
    super( parent, title, HELP_TAG, null );
    this._controller = controller;
    _timerType = timerType;
    _pulseTimerSupported = controller.getModelManager().getCommonBlockInterface()
        .isFeatureSupported( FeatureId.PULSE_TIMER_FEATURE );
    _delayTimerSupported = controller.getModelManager().getCommonBlockInterface()
        .isFeatureSupported( FeatureId.DELAY_ON_TIMER_FEATURE );
    // setupData uses widgets that only createInputPane assigns, so the input pane must already
    // exist here or the first widget access fails.
    setupData();
    if (isValidToDisplay())
    {
      setEditable( _controller.isBlockEditable() );

      // The user text of macro editor blocks is never editable
      if (controller.isMacroEditorBlock())
      {
        _userTextComposite.setEnabled( false );
      }
      // A new block starts with OK disabled; from then on timerHasBeenUpdated enables or disables
      // OK according to whether the time value is in range.
      if (controller.isExistingBlock())
      {
        getOKButton().getControl().setEnabled( true );
      }
      else
      {
        getOKButton().getControl().setEnabled( false );
      }
      open();
    }
  }

  /**
   * setupData sets up the initial state of this dialog
   */
  private void setupData()
  {
    // A block without a main image leaves the header icon empty instead of failing.
    String imagePath = _controller.getMainImage();
    if (imagePath != null) {
      logicImg.setImage(IconManager.getInstance().getImageIcon( imagePath ));
    }

    int timePeriod;
    // The cast follows _timerType, so a pulse type must come with a PulseTimerBlock controller and
    // a delay type with a DelayTimerBlock, otherwise a ClassCastException is thrown.
    if (_timerType == PULSE_TIMER) 
    {
      timePeriod = ((PulseTimerBlock) _controller).getTimePeriod();
      _timePanel.setTypePeriod( DelayTimerSettingsDialog.DELAY_TIMER );
    }
    else 
    {
      timePeriod = ((DelayTimerBlock) _controller).getTimePeriod();
      _timePanel.setTypePeriod( DelayTimerSettingsDialog.PULSE_TIMER );
    }
    
    // Only existing blocks push their stored period into the panel; a new block keeps the panel's
    // own starting value.
    if (_controller.isExistingBlock())
    {
      _timePanel.setTimePeriod(timePeriod);
    }

    // Enable/Disable controls according to the availability of
    // PulseTimer and DelayTimer features in the device
    _delayTimer.setEnabled( _pulseTimerSupported && isEditable() );
    _pulseTimer.setEnabled( _pulseTimerSupported && isEditable() );

    // The order matters. setupRadioButtons runs doPanelUpdateAfterButtonSelection while neither
    // delay radio is selected, which selects delay-on and clears retriggerable.
    // setDialogSettingsFromLoadedTimerBlock then overwrites that with the block's stored flags
    // without recomputing the symbol, so updateTimerPanelSymbol has to run last.
    setupRadioButtons();
    setDialogSettingsFromLoadedTimerBlock();
    updateTimerPanelSymbol();

    _userTextComposite.setUserText( _controller.getEquipmentId() );
    // The block's translation key is copied onto the controller before the controller becomes the
    // user-text model.
    _controller.setEquipmentIdTranslationKey( _controller.getBlock().getEquipmentIdTranslationKey() );
    _userTextComposite.setModel( _controller );
    // instanceof is also false for a null UI model, so a missing model leaves the user text as it
    // is.
    if (_controller.getUIModel() instanceof IUIModel) {
      if (_controller.getUIModel().isEditable() == false) {
        _userTextComposite.setEnabled(false);
      }
    }
  }

  private void setupRadioButtons()
  {
	 
    // Selecting the radio programmatically fires no listener, so the panel update is called
    // directly.
    if (_timerType == PULSE_TIMER) {
      _pulseTimer.setSelection( true );
      doPanelUpdateAfterButtonSelection( _pulseTimer );
    }
    else {

      _delayTimer.setSelection( true );
      doPanelUpdateAfterButtonSelection( _delayTimer );
    }
  }
  
  
  private void setDialogSettingsFromLoadedTimerBlock() {

    // A pulse timer keeps no delay options, so both delay radios and the checkbox are cleared and
    // the bracket labels greyed.
    if (_timerType == PULSE_TIMER) {

      _delayOnRadioButton.setSelection( false );
      _delayOffRadioButton.setSelection( false );
      _retriggerableCheckBox.setSelection( false );

      labelDecorationLeftRetriggerableCheckBox.setEnabled( false );
      labelDecorationRightRetriggerableCheckBox.setEnabled( false );
    }
    else {

      DelayTimerBlock localController = (DelayTimerBlock) _controller;

      boolean isRetriggerable = localController.isRetriggerable();
      boolean isDelayOn = localController.isDelayOn();

      _delayOnRadioButton.setSelection( isDelayOn );

      _delayOffRadioButton.setSelection( !isDelayOn );
      _retriggerableCheckBox.setSelection( isRetriggerable );

      // Delay-on never allows retriggering, so the checkbox is disabled whatever its stored value.
      if (isDelayOn) {

        _retriggerableCheckBox.setEnabled( false );
        labelDecorationLeftRetriggerableCheckBox.setEnabled( false );
        labelDecorationRightRetriggerableCheckBox.setEnabled( false );
      }
      else {

        // isEditable always returns true in this class, so only the delay feature flag decides
        // this; when it is false the checkbox's enabled state is left as the earlier panel update
        // set it.
        if (_delayTimerSupported && isEditable()) {

          _retriggerableCheckBox.setEnabled( true );
          labelDecorationLeftRetriggerableCheckBox.setEnabled( true );
          labelDecorationRightRetriggerableCheckBox.setEnabled( true );
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.dravera.ie.mpnoz.gui.workspace.dialogs.PNOZPropertyDialog#createInputPane
   * ()
   */
  @Override
  public Composite createInputPane()
  {

    Composite parentContainer = new Composite( _dialog, SWT.NONE );

    GridLayout gl = new GridLayout();
    parentContainer.setLayout( gl );
    parentContainer.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

    // The resource manager must be assigned before the two group builders below, which read it;
    // the header builder fetches the instance itself.
    _resMgr = MPNOZResourceManager.instance();
    createHeaderPanel( parentContainer );
    createTimerTypeSelectionGroup( parentContainer );
    createDelayTimerGroup( parentContainer );
    // The time panel variant depends on the global base-module state flag read at the moment the
    // pane is built.
    if (PilzStateManager.getSoleInstance().getState( "IS_MB1_BASEMODULE" ).getState())
      _timePanel = TimerValueSettingComposite.getMB1Version( parentContainer, this );
    else
      _timePanel = TimerValueSettingComposite.getNO_MB1Version( parentContainer, this );
    _userTextComposite = new UserTextComposite( parentContainer );

    return parentContainer;
  }

  private void createHeaderPanel(Composite container)
  {
    Composite headerComposite = new Composite( container, SWT.NONE );

    GridLayout headerLayout = new GridLayout();
    // Three columns put the icon, the type label and the bold block name on a single row.
    headerLayout.numColumns = 3;

    headerComposite.setLayout( headerLayout );

    logicImg = new Label( headerComposite, SWT.NONE );

    lblLogicType = new Label( headerComposite, SWT.NONE );
    lblLogicType.setText( MPNOZResourceManager.instance().getResourceString( "LogicType_Lbl" ) );

    lblLogicName = new Label( headerComposite, SWT.NONE );
    lblLogicName.setText( MPNOZResourceManager.instance().getResourceString( "PALETTE_TEXT_TIMER_BLOCK" ) );
    lblLogicName.setFont( FontHelper.getDefaultSWT8BoldFont() );
  }

  private void createDelayTimerGroup(Composite container)
  {
    Group delayTimerGroup = new Group( container, SWT.NONE );
    delayTimerGroup.setText( _resMgr.getResourceString( "DELAYTIMER" ) );
    // Four columns: delay-on spans all of them on its own row, and delay-off, the left bracket,
    // the checkbox and the right bracket share the second row.
    delayTimerGroup.setLayout( new GridLayout( 4, false ) );
    delayTimerGroup.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

    _delayOnRadioButton = new Button( delayTimerGroup, SWT.RADIO );
    _delayOnRadioButton.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "DELAY_ON" ), _resMgr
        .getResourceChar( "DELAY_ON_MNEM" ) ) );
    GridData delayOnLayoutData = new GridData( GridData.FILL_HORIZONTAL );
    delayOnLayoutData.horizontalSpan = 4;
    _delayOnRadioButton.setLayoutData( delayOnLayoutData );

    _delayOffRadioButton = new Button( delayTimerGroup, SWT.RADIO );
    _delayOffRadioButton.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "DELAY_OFF" ), _resMgr
        .getResourceChar( "DELAY_OFF_MNEM" ) ) );

    labelDecorationLeftRetriggerableCheckBox = new Label(delayTimerGroup, SWT.NONE);
    labelDecorationLeftRetriggerableCheckBox.setText( "-> [" );
    labelDecorationLeftRetriggerableCheckBox.setEnabled( false );
    
     
    _retriggerableCheckBox = new Button( delayTimerGroup, SWT.CHECK );
    _retriggerableCheckBox.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "RETRIGGERABLE" ), _resMgr
        .getResourceChar( "RETRIGGERABLE_MNEM" ) ) );

    labelDecorationRightRetriggerableCheckBox = new Label(delayTimerGroup, SWT.NONE);
    labelDecorationRightRetriggerableCheckBox.setText( "]" );
    labelDecorationRightRetriggerableCheckBox.setEnabled( false );

    

    // Each handler sets both radios explicitly and then lets selectDelayOn update the
    // retriggerable state and the symbol; the same action runs for normal and default selection.
    _delayOnRadioButton.addSelectionListener( new SelectionListener() {

      public void widgetSelected(SelectionEvent e)
      {
        _delayOnRadioButton.setSelection( true );
        _delayOffRadioButton.setSelection( false );
        selectDelayOn( true );
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        _delayOnRadioButton.setSelection( true );
        _delayOffRadioButton.setSelection( false );
        selectDelayOn( true );
      }
    } );
    _delayOffRadioButton.addSelectionListener( new SelectionListener() {

      public void widgetSelected(SelectionEvent e)
      {
        _delayOffRadioButton.setSelection( true );
        _delayOnRadioButton.setSelection( false );
        selectDelayOn( false );
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        _delayOffRadioButton.setSelection( true );
        _delayOnRadioButton.setSelection( false );
        selectDelayOn( false );
      }
    } );
    // Toggling retriggerable changes only the symbol, never the enablement.
    _retriggerableCheckBox.addSelectionListener( new SelectionListener() {

      public void widgetSelected(SelectionEvent e)
      {
        updateTimerPanelSymbol();
      }

      public void widgetDefaultSelected(SelectionEvent e)
      {
        updateTimerPanelSymbol();
      }
    } );

  }

  private void createTimerTypeSelectionGroup(Composite container)
  {

    Group typeSelectionGrp = new Group( container, SWT.NONE );
    typeSelectionGrp.setText( _resMgr.getResourceString( "TIMER_TYPE" ) );

    GridLayout groupLayout = new GridLayout();
    groupLayout.numColumns = 2;
    groupLayout.makeColumnsEqualWidth = true;

    typeSelectionGrp.setLayout( groupLayout );
    typeSelectionGrp.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

    this._delayTimer = new Button( typeSelectionGrp, SWT.RADIO );
    this._delayTimer.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "DELAYTIMER" ), _resMgr
        .getResourceChar( "DELAYTIMER_MNEM" ) ) );
    this._delayTimer.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

    this._pulseTimer = new Button( typeSelectionGrp, SWT.RADIO );
    this._pulseTimer.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "PULSE" ), _resMgr
        .getResourceChar( "PULSE_MNEM" ) ) );
    this._pulseTimer.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

    this._delayTimer.addSelectionListener( new TimerTypeRadioButtonListener() );
    this._pulseTimer.addSelectionListener( new TimerTypeRadioButtonListener() );
  }

  /**
   * One instance per type radio; the source button tells doPanelUpdateAfterButtonSelection which
   * branch to take.
   */
  class TimerTypeRadioButtonListener implements SelectionListener {

    public void widgetSelected(SelectionEvent e)
    {
      Button button = (Button) e.getSource();
      doPanelUpdateAfterButtonSelection( button );
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
      Button button = (Button) e.getSource();
      doPanelUpdateAfterButtonSelection( button );
    }
  }

 
  @Override
  public void processOKAction()
  {
    // Must run first, because it may replace _controller and the equipment id and processBlock
    // below must go to the replacement.
    updateModelData( _timePanel.getTimePeriod() );
    _controller.setEquipmentId( _userTextComposite.getUserText() );
    _userTextComposite.setModel( _controller );
    _controller.processBlock();
    super.processOKAction();
  }

  private void updateModelData(int timePeriod)
  {
	  AbstractBlockController oldController = null;
	  AbstractBlockController newController = null;

	  oldController = _controller;
	  // The radio state, not _timerType, decides the resulting type; _timerType only decides
	  // whether to build new or reuse the existing controller.
	  if (_pulseTimer.getSelection()) {
		  PulseTimerBlock pulseTimerBlockContoller = null;

		  // Switching from delay to pulse builds a fresh PulseTimerBlock and carries over the
		  // position, the translation key and the old block via setupController.
		  if (_timerType == DELAY_TIMER) {
			  pulseTimerBlockContoller = new PulseTimerBlock(_controller.getModelManager());
			  pulseTimerBlockContoller.setXPos(oldController.getBlockX());
			  pulseTimerBlockContoller.setYPos(oldController.getBlockY());
			  // equipmentIdTranslationKey is already set to whatever is available.
			  pulseTimerBlockContoller.setEquipmentIdTranslationKey(oldController.getEquipmentIdTranslationKey());
			  pulseTimerBlockContoller.setupController(oldController.getBlock());
			  newController = pulseTimerBlockContoller;
			  _controller = newController;

		  } else {
				// Type unchanged: the existing controller is reused, and its position and key are
				// set to the values it already has.
				pulseTimerBlockContoller = (PulseTimerBlock) oldController;
				pulseTimerBlockContoller.setXPos(oldController.getBlockX());
				pulseTimerBlockContoller.setYPos(oldController.getBlockY());
				pulseTimerBlockContoller.setEquipmentIdTranslationKey(oldController.getEquipmentIdTranslationKey());
				newController = pulseTimerBlockContoller;
				_controller = newController;
			}    	  
		  // Runs for both the new and the reused controller, so the panel's period always ends up
		  // on the resulting block.
		  pulseTimerBlockContoller.setTimePeriod(timePeriod);

	  } 
	  else {
		  DelayTimerBlock delayTimerBlockModel = null;
		  
		  // Mirror of the pulse branch for switching from pulse to delay.
		  if (_timerType == PULSE_TIMER) {
			  
			  delayTimerBlockModel = new DelayTimerBlock(_controller.getModelManager());
			  delayTimerBlockModel.setXPos(oldController.getBlockX());
			  delayTimerBlockModel.setYPos(oldController.getBlockY());
			  // equipmentIdTranslationKey is already set to whatever is available.
			  delayTimerBlockModel.setEquipmentIdTranslationKey(oldController.getEquipmentIdTranslationKey());
			  delayTimerBlockModel.setupController(oldController.getBlock());
			  newController = delayTimerBlockModel;
			  _controller = newController;
		  } else {
			  delayTimerBlockModel = (DelayTimerBlock) oldController;
			  delayTimerBlockModel.setXPos(oldController.getBlockX());
			  delayTimerBlockModel.setYPos(oldController.getBlockY());
			  delayTimerBlockModel.setEquipmentIdTranslationKey(oldController.getEquipmentIdTranslationKey());
			  newController = delayTimerBlockModel;
			  _controller = newController;
		  }
		  delayTimerBlockModel.setTimePeriod(timePeriod);
		  // The delay flags are taken from the widgets only for delay timers; a pulse result
		  // leaves these settings untouched.
		  delayTimerBlockModel.setDelayOn(_delayOnRadioButton.getSelection());
		  delayTimerBlockModel.setRetriggerable(_retriggerableCheckBox.getSelection());
	  }      
  }

  final void doPanelUpdateAfterButtonSelection(Button clickedButton) {

    // TODO possible extension --> removing/adding controls would be cooler
    // than disabling them all the time

    if (clickedButton.equals( _pulseTimer )) {

      // Hide the delay timer group
      ((GridData) _delayOffRadioButton.getParent().getLayoutData()).exclude = true;

      // Both exclude and invisibility are needed so that the hidden group also takes no space in
      // the grid.
      _delayOffRadioButton.getParent().setVisible( false );
      for (Control c : _delayOffRadioButton.getParent().getChildren()) {

        c.setEnabled( false );
      }

      // Re-lays out the dialog so the space freed by the excluded group is reclaimed.
      _dialog.layout();
    }

    if (clickedButton.equals( _delayTimer )) {

      // Show the delay timer group again
      _delayOffRadioButton.getParent().setVisible( true );
      ((GridData) _delayOffRadioButton.getParent().getLayoutData()).exclude = false;

      for (Control c : _delayOffRadioButton.getParent().getChildren()) {

        // Children are re-enabled only when the delay feature is supported, since isEditable is
        // always true here.
        c.setEnabled( (_delayTimerSupported && isEditable()) );
      }

      // When the group is shown with no delay mode chosen, delay-on becomes the default; otherwise
      // the current choice is reapplied so the checkbox enablement matches it.
      if (!(_delayOnRadioButton.getSelection() || _delayOffRadioButton.getSelection())) {
        _delayOnRadioButton.setSelection( true );
        selectDelayOn( true );
      }
      else if (_delayOnRadioButton.getSelection()) {
        selectDelayOn( true );
      }
      else if (_delayOffRadioButton.getSelection()) {
        selectDelayOn( false );
      }
    }

    // Both the symbol and the range depend on the type that is now selected; pack then resizes the
    // dialog to the shown or hidden group.
    updateTimerPanelSymbol();
    updateRangeValues();
    _dialog.pack();
  }

  /**
   * Updates the timer panel symbol of the dialogue according to chosen attributes
   */
  final void updateTimerPanelSymbol() {

    // Traced cases: pulse gives 0; delay-on gives 2; delay-off without retriggerable gives 4;
    // delay-off with retriggerable gives 3; a delay timer with neither radio selected falls back
    // to 2.
    int symbolPeriod = 0;

    if (_pulseTimer.getSelection()) {
      symbolPeriod = 0;
    }
    else {

      if (_delayOnRadioButton.getSelection()) {

        symbolPeriod = 2;
      }
      else {

        if (!_retriggerableCheckBox.getSelection() && _delayOffRadioButton.getSelection()) {

          symbolPeriod = 4;
        }
        else if (_retriggerableCheckBox.getSelection() && _delayOffRadioButton.getSelection()) {

          symbolPeriod = 3;
        }
        else {
          symbolPeriod = 2;
        }
      }
    }

    _timePanel.setSymbolPeriod(symbolPeriod);
  }


  private void updateRangeValues() {

    // Pulse selected sets type period 1 and delay selected sets 0, the same mapping setupData
    // uses; with neither radio selected the panel keeps its previous type.
    if (_pulseTimer.getSelection()) {
      _timePanel.setTypePeriod( 1 );
    }
    else if (_delayTimer.getSelection()) {
      _timePanel.setTypePeriod( 0 );
    }
  }

  @Override
  public void setEditable(boolean enabled)
  {
    // Only the false case acts, disabling every control including the header; passing true leaves
    // each control as it was.
    if (!enabled) {

      _delayOffRadioButton.setEnabled( enabled );
      _delayOnRadioButton.setEnabled( enabled );
      _delayTimer.setEnabled( enabled );
      _pulseTimer.setEnabled( enabled );
      _retriggerableCheckBox.setEnabled( enabled );
      labelDecorationLeftRetriggerableCheckBox.setEnabled( enabled );
      labelDecorationRightRetriggerableCheckBox.setEnabled( enabled );
      _userTextComposite.setEnabled( enabled );
      _timePanel.setEnabled( enabled );
      lblLogicName.setEnabled(enabled);
      lblLogicType.setEnabled(enabled);
      logicImg.setEnabled(enabled);
    }
  }

  /**
   * Enables or disables the retriggerable option depending on whether delay-on is selected.
   * 
   * @param selected true if delay-on is selected
   */
  public void selectDelayOn(boolean selected)
  {
    // With delay-on the checkbox is both disabled and cleared, so a hidden true value cannot reach
    // the model through updateModelData.
    if (selected) {

      _retriggerableCheckBox.setEnabled( false );
      _retriggerableCheckBox.setSelection( false );  // keep the retriggerable checkbox not selected

      labelDecorationLeftRetriggerableCheckBox.setEnabled( false );
      labelDecorationRightRetriggerableCheckBox.setEnabled( false );

    }
    else {

      // With delay-off the checkbox becomes available only when the delay feature is supported,
      // but its previous selection is not restored.
      _retriggerableCheckBox.setEnabled( _delayTimerSupported && isEditable() );
      labelDecorationLeftRetriggerableCheckBox.setEnabled( _delayTimerSupported && isEditable() );
      labelDecorationRightRetriggerableCheckBox.setEnabled( _delayTimerSupported && isEditable() );
    }

    updateTimerPanelSymbol();
  }

  @Override
  public boolean isEditable()
  {
    // Fixed at true, so every "supported && isEditable()" check in this class reduces to the
    // feature flag alone, independent of what setEditable received.
    return true;
  }

  /**
   * called by TimerValueSettingComposite when the timer values have been updated, so that OK button can be only enabled
   * if the time value is valid
   */
  @Override
  public void timerHasBeenUpdated(boolean isInRange)
  {
    // Overrides the initial OK state set in the constructor, so even an existing block loses OK
    // while the panel reports an out-of-range value.
    getOKButton().getControl().setEnabled( isInRange );

  }
}
