package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.AnalogRangeOverlapValidation;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.AnalogUnitsValidation;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.GreaterThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.LessThan;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.MaxNumberOfDigitsInFloat;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.ToleranceType;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * UI model of the analog plausibility dialog. It holds the tolerance, spike tolerance, auto-reset
 * and output-validation fields with their validation rules, and keeps them in step with the
 * selected tolerance type.
 */
public class AnalogPlausibilityBlockUIModel extends AAnalogWithDiagnosticsUIModel
{
	/** The controller. */
	private AnalogPlausibilityBlock _controller;
	
	/** The UI Models of separate entries for Difference Tolerance: */
	/** Tolerance in percent*/
	private ObservableAttribute<Float> _toleranceInPercent;
	/** Tolerance in absolute value*/
	private ObservableAttribute<Float> _toleranceInAbsoluteValue;
	/** Tolerance type*/
	private ObservableAttribute<String> _toleranceType;
	/** Checkbox for activeness of Spike Tolerance*/
	private ObservableAttribute<Boolean> _isSpikeToleranceActive;
	/** Spike tolerance time T1*/
	private ObservableAttribute<Integer> _spikeToleranceT1;
	/** Spike tolerance periode T2*/
	private ObservableAttribute<Integer> _spikeToleranceT2;
	
	/** Checkbox for output validation*/
	private ObservableAttribute<Boolean> _outputValidation;
	/** Checkbox for automatic reset*/
	private ObservableAttribute<Boolean> _autoReset;
	
	private ObservableAttribute<ActiveRange> _activeRangeOverlapValidation = null;	

	/* Setting current definition of toleranceType */
	private ToleranceType _currentToleranceType;
	
	/** Field to store the information about the active range units */
	private ObservableAttribute<String> _unitsValidation;
	
	/**
	 * Fetched once when the model is built. The output-validation rule reads the current program
	 * through this reference.
	 */
	final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();
	
	/** The image according to type of tolerance */
	private Image _differenceToleranceGraph = IconManager.getInstance().getImageIcon("images/AnalogPlausibilityPercentTolerance.png");
	
  public AnalogPlausibilityBlockUIModel(AnalogPlausibilityBlock controller)
  {
    // _controller is assigned only after super(controller) returns, so getController() yields null
    // while the superclass constructor runs.
    super(controller);
		if (controller != null)
		{
			_controller = controller;
			setEditable(getController().isBlockEditable());
		}
		
		_toleranceInPercent = ObservableAttribute.create(Float.class);
		_toleranceInPercent.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_PERCENTAGE_TOLERANCE"));
		_toleranceInPercent.setUnit(Unit.PERCENTAGE);
		
		_toleranceInAbsoluteValue = ObservableAttribute.create(Float.class);
		_toleranceInAbsoluteValue.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_ABSOLUTE_TOLERANCE") + " (k)");
		// Needs the block's active range, so it runs after the controller is set. An empty unit
		// string is used when the block has no active range.
		setAbsoluteToleranceUnit();	

		_toleranceType = ObservableAttribute.create(String.class);
		_toleranceType.setDataSource(new BasicDataSource()
		{
			@Override
			protected String[] getItemsFromDataSource()
			{
				// The entries are ToleranceType.toString() values.
				// updateAppearanceOfToleranceObservableAttributes parses the selection back with
				// ToleranceType.fromString, so the two must round-trip.
				String[] type = new String[ 3 ];
				type[ 0 ] = ToleranceType.PERCENT.toString();
				type[ 1 ] = ToleranceType.ABSOLUTE.toString();
				type[ 2 ] = ToleranceType.HYBRID.toString();
				
				return type;
			}
		});
		
		_isSpikeToleranceActive = ObservableAttribute.create(Boolean.class);
		
		_spikeToleranceT1 = ObservableAttribute.create(Integer.class);
		_spikeToleranceT1.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_SPIKE_TOLERANCE_TIME_T1"));
		_spikeToleranceT1.setUnit(Unit.MILLI_SECONDS);
		
		_spikeToleranceT2 = ObservableAttribute.create(Integer.class);
		_spikeToleranceT2.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_SPIKE_TOLERANCE_PERIOD_T2"));
		_spikeToleranceT2.setUnit(Unit.MILLI_SECONDS);

		_outputValidation = ObservableAttribute.create(Boolean.class);
		_outputValidation.setEnabled(true);
		
		_autoReset = ObservableAttribute.create(Boolean.class);
		_autoReset.setEnabled(true);
		
		_activeRangeOverlapValidation = ObservableAttribute.create(ActiveRange.class);
		
		_unitsValidation = ObservableAttribute.create(String.class);
		
		// Values are loaded before createRules, which reads the block's active range and connected
		// inputs to build the rules.
		loadValues();
		createRules();
  }

  private void setAbsoluteToleranceUnit(){
	  
	  ActiveRange plausibilityActiveRange = this.getPlausibilityActiveRange();
	  Unit unit = Unit.USER_DEFINED;
	  
	  if( plausibilityActiveRange != null && plausibilityActiveRange.hasActiveRange() ){
		  unit.setUnitString( plausibilityActiveRange.unit() );
		  { _toleranceInAbsoluteValue.setUnit( unit );};
	  }else{
		  unit.setUnitString("");
		  _toleranceInAbsoluteValue.setUnit(unit);
	  }	 
  }
  
  public ObservableAttribute<String> getToleranceType()
  {
  	return _toleranceType;
  }
  
  public ObservableAttribute<Float> getToleranceInPercent()
  {
  	return _toleranceInPercent;
  }
  
  public ObservableAttribute<Float> getToleranceInAbsoluteValue()
  {
  	return _toleranceInAbsoluteValue;
  }
  
  public ObservableAttribute<Boolean> isSpikeToleranceActive()
  {
  	return _isSpikeToleranceActive;
  }
  
  public ObservableAttribute<Integer> getSpikeToleranceT1()
  {
  	return _spikeToleranceT1;
  }
  
  public ObservableAttribute<Integer> getSpikeToleranceT2()
  {
  	return _spikeToleranceT2;
  }

  public ObservableAttribute<Boolean> isOutputValidation()
  {
  	return _outputValidation;
  }
  
  public ObservableAttribute<Boolean> isAutoReset()
  {
  	return _autoReset;
  }
  
  public ObservableAttribute<String> getUnitValidation()
  {
  	return _unitsValidation;
  }
    
  /** Define validation rules applied to the data entered in the relevant field
   */
	public void createRules()
	{
		super.createRules();
		
		//check if macro editor is opened and then not add rules for the range
		if (!getController().isMacroEditorBlock())
		{
			// Macro editor blocks get none of these rules, only those of the superclass.
			setToleranceRanges();
			
			/* Setting range for spike tolerance T1 and T2 values */
			_spikeToleranceT1.addRule(Range.createRule(Integer.valueOf(1),
							Integer.valueOf(60000)));

			// T2 starts at 2 ms because it must exceed T1, whose minimum is 1 ms.
			_spikeToleranceT2.addRule(Range.createRule(Integer.valueOf(2),
							Integer.valueOf(60000)));

			/* Validator for checking if the spike tolerance T2 is greater then T1 */
			_spikeToleranceT2.addRule(GreaterThan.createRule(_spikeToleranceT2, _spikeToleranceT1));
			// The relation is checked from both sides so that whichever of the two fields is
			// edited shows the error.
			_spikeToleranceT1.addRule(LessThan.createRule(_spikeToleranceT1, _spikeToleranceT2));
			
			/* Adding validation rule for the auto reset. Auto reset is only allowed when
			 * input 2 is not connected */
			_autoReset.addRule(new Rule<Boolean>(){
				final String message = MPNOZResourceManager.instance().getResourceString("RESET_INPUT_ACTIVE_ERROR");
				
				@Override
				public boolean isValid( ObservableAttribute< Boolean > attribute )
				{
					// Expects a non-null value. Switching auto reset on is invalid while GUI input
					// 2 of the block is connected, and switching it off is always valid.
					if( attribute.getValue().booleanValue() ){
						return !((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock) getController().getBlock()).isGUIInputConnected((byte) 2);
					}else{
						return true;
					}
				}

				@Override
				public StatusMessage getErrorMessage( ObservableAttribute< Boolean > attribute )
				{
			    return new StatusMessage( MessageType.ERROR, message, 0 );
				}
			});
			
			/* Adding validation to output.
			 * If output validation is switched off while blocks are connected to output 1,
			 * the output validation has error message.
			 */
			_outputValidation.addRule(new Rule<Boolean>(){
				final String message = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
				
				@Override
				public boolean isValid( ObservableAttribute< Boolean > attribute )
				{
					// Switching output validation off is valid only if no GUI block is connected
					// to output 1. The block list is read from the current program each time the
					// rule runs.
					if(!attribute.getValue().booleanValue()){						
						
						// Get the blocks
						final List lstBlock = _currentProject.getCurrentProgram().getGuiTable(false).getBlocks();

						return TableBlock2.findGUIBlocksConnectedToOutput(
								((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock) getController().getBlock()), (byte) 1, lstBlock).isEmpty();
					}else{
						return true;
					}					
				}

				@Override
				public StatusMessage getErrorMessage( ObservableAttribute< Boolean > attribute )
				{
			    return new StatusMessage( MessageType.ERROR, message, 0 );
				}
			});

			/* Adding rules to check if the units assigned to the analog input blocks plugged
			 * to inputs 0 and 1 of the Plausibility block are the same
			 */
			String blockName = this.getController().getBlock().getPhysicalBlockName();
			String unitValue = "";
			
			// Only input 1 is read here, and only once when the rules are built. unitValue stays
			// empty if nothing is connected. The overlap rule below receives this same range,
			// possibly null, while loadValues stores the input-0 range as the attribute value.
			ActiveRange activeRange = ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock) getController().getBlock()).getAnalogActiveRangeFromConnectedBlock(1);
			if(activeRange != null)
				unitValue = activeRange.unit();
			
			_unitsValidation.addRule(AnalogUnitsValidation.createRule(unitValue,blockName));
			
			/**
			 * Adding rules to check if the active ranges of the analog inputs blocks plugged
			 * to inputs 0 and 1 of the Plausibility block overlaps or not.
			 */			
			_activeRangeOverlapValidation.addRule(AnalogRangeOverlapValidation.createRule(activeRange));
			
		}
	}

	/**
	 * Setting validation range for tolerance values.
	 */
	private void setToleranceRanges(){
		ActiveRange plausibilityActiveRange = this.getPlausibilityActiveRange();
		
		// With no active range at all, no absolute-tolerance rule is added. The percent rule below
		// is added in every case.
		if( this.getPlausibilityActiveRange() != null )
		{
			// Because && binds tighter than ||, this test means "unit empty, or (unit not mA and
			// no active range)". Such blocks get a fixed limit of 0 to 999999 with up to five
			// decimals and at most six digits.
			if( plausibilityActiveRange.unit().equals( "" ) || !plausibilityActiveRange.unit().equals( Unit.MILLI_AMPS.toString() ) && !plausibilityActiveRange.hasActiveRange() ){
				
				_toleranceInAbsoluteValue.addRule( Range.createRule( Float.valueOf( 0.0F ),
					Float.valueOf( 999999.0F ), 5 ) );
				
				// Maximum length for Float      
				_toleranceInAbsoluteValue.addRule( MaxNumberOfDigitsInFloat.createRule(6)); 
			}else{
				// Reaching this point means the unit is non-empty and is either mA or backed by an
				// active range. A non-mA unit without a range already took the first branch, so
				// this test holds only for mA.
				if(plausibilityActiveRange.unit().equals( Unit.MILLI_AMPS.toString() ) || !plausibilityActiveRange.hasActiveRange()){
					_toleranceInAbsoluteValue.addRule( Range.createRule(
						Float.valueOf( Current.MIN_TOLERANCE_ABSOLUTE.value() ),
						Float.valueOf( Current.MAX_TOLERANCE_ABSOLUTE.value() ), 2 ) );
						
				}else{
					// A non-mA unit with an active range is limited to a fifth of the range width.
					// For example, an active range of 0 to 10 gives an absolute tolerance of 0 to
					// 2.0.
					float maxRangeNonmA = getUpperRangeOfAbsoluteToleranceNonmA( plausibilityActiveRange );
					_toleranceInAbsoluteValue.addRule( Range.createRule(
							Float.valueOf( 0.0F ),
							Float.valueOf( maxRangeNonmA ), 5));
							
						// Maximum length for Float
						_toleranceInAbsoluteValue.addRule( MaxNumberOfDigitsInFloat.createRule(6));
				}
			}
			
		}
		
		/* Update UI for tolerance percentage*/
		_toleranceInPercent.addRule( Range.createRule( 
						Float.valueOf( Current.MIN_TOLERANCE_PERCENTAGE.value() ),
						Float.valueOf( Current.MAX_TOLERANCE_PERCENTAGE.value() ),2 ) );
	}
	
	public void loadValues()
	{
		super.loadValues();
		
		// Both checks are reset first so that a reload does not keep values from a previous load.
		_activeRangeOverlapValidation.setValue(null);
		_unitsValidation.setValue("");
		
	  /* Checking whether the block is existing block or new */
		if (!getController().isExistingBlock())
		{
			/* Set block tolerance values to Minimum by default */
			_toleranceInPercent.setValue(Current.MIN_TOLERANCE_PERCENTAGE.value());
			// A new block starts with absolute tolerance disabled to match the default PERCENT
			// type. Spike times are left unset.
			_toleranceInAbsoluteValue.setValue(Current.MIN_TOLERANCE_ABSOLUTE.value());

			/* Setting absolute tolerance as disabled */
			_toleranceInAbsoluteValue.setEnabled(false);
			_toleranceInAbsoluteValue.setEditable(false);
						
			/* Tolerance type is percent by default */
			_toleranceType.setValue(ToleranceType.PERCENT.toString());
			
			/* By default spike tolerance is not enabled */
			_isSpikeToleranceActive.setValue(false);
						
			/* Setting auto reset to true */
			_autoReset.setValue(true);			
			
			/* Setting output validation to false */
			_outputValidation.setValue(false);

			//Setting current definition of toleranceType
			_currentToleranceType = ToleranceType.PERCENT;	
		}
		else
		{
			ActiveRange activeRange = ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock) getController().getBlock()).getAnalogActiveRangeFromConnectedBlock(0);
			if(activeRange != null)
			{
				_activeRangeOverlapValidation.setValue(activeRange);
			}
			
			// Also kept in _currentToleranceType, so the first
			// updateAppearanceOfToleranceObservableAttributes call does not replace the loaded
			// tolerances with defaults.
			ToleranceType tolType = getController().getToleranceType();
			
			/* Remembering the currently defined tolerance type of the plausibility block */
			_currentToleranceType = getController().getToleranceType();	
			
			/* Setting the currently defined tolerance type of the plausibility block */
			_toleranceType.setValue(tolType.toString());
			
			/* Setting the currently defined percentage tolerance of the plausibility block */
			_toleranceInPercent.setValue(getController().getToleranceInPercent());
			
			/* Setting the currently defined absolute tolerance of the plausibility block */
			_toleranceInAbsoluteValue.setValue(getController().getToleranceInAbsoluteValue());		
			
			/* Setting the spike tolerance active state of the plausibility block */
			_isSpikeToleranceActive.setValue(getController().isSpikeToleranceActive());
			
			/* Setting the spike tolerance time of the plausibility block */
			_spikeToleranceT1.setValue(getController().getSpikeToleranceT1());
			
			/* Setting the spike tolerance period of the plausibility block */
			_spikeToleranceT2.setValue(getController().getSpikeToleranceT2());
			
			/* Adjust of percentage and absolute tolerance according to previous tolerance type */
			switch( tolType )
			{
				// Only the enabled state is set here; editability stays as it was.
				case PERCENT:
					_toleranceInPercent.setEnabled(true);
					_toleranceInAbsoluteValue.setEnabled(false);
					break;
				case ABSOLUTE:
					_toleranceInPercent.setEnabled(false);
					_toleranceInAbsoluteValue.setEnabled(true);
					break;
				case HYBRID:
					_toleranceInPercent.setEnabled(true);
					_toleranceInAbsoluteValue.setEnabled(true);
					break;
			}

			/* Setting the auto reset state of the plausibility block */
			_autoReset.setValue(getController().isAutomaticReset());			
			
			/* Setting the output validation state of the plausibility block */
			_outputValidation.setValue(getController().isOutputValidation());
			
			// Equipment ID and location description are enabled only when the dialog is editable
			// and the block supports them.
			setEquipmentIDEnabled(isEditable() && getController().isEquipmentIDApplicable());

			setEquipmentIDValue(getController().getEquipmentId());
			
			setLocDescEnabled(isEditable() && getController().isLocationDescriptionApplicable());
		  
		  setLocDescValue(getController().getLocationDescription());
		}
		
		/* Setup the model */
		setupModel();
	}
	
	
	/**
	 * @return the image title for the Logic gate dialog.
	 */
	public String getImageTitleDialog()
	{
		return "images/Analog_Plausibility_32_Dialog.png";
	}
	
	/**
	 * @return the title of the dialog
	 */
	public String getTitle()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TITLE");
 	}
	
  /**
   * @return the help tag name.
   */
  public String getHelpTagName()
  {
    return "DIA_Analog_Plausibility";
  }
  
	/**
	 * @return the default message of the dialog.
	 */
	public String getDefaultMessage()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
	}

	/**
	 * Use to process the block when the user press the OK button
	 */
	public void processOKAction()
	{
		_controller.processBlock();
	}

	/**
	 * Used for getting the UI model for the PVIS output tab.
	 * 
	 * @return UI model for the PVIS
	 * @see PVISUIModel
	 */
	public PVISUIModel getPVISUIModel()
	{
		// This model itself serves as the PVIS model.
		return this;
	}

	/**
	 * Used to decide if the PVIS tab will be visible or not.
	 * 
	 * @return true if the PVIS tab is shown, otherwise false
	 */
	public boolean showPVISTab()
	{
		return getController().showPVISTab();
	}

	/**
	 * Returns the name of the Logic gate.
	 * 
	 * @return The name of the Logic gate. 
	 */
	public String getLogicGateName()
	{
		// The two leading spaces are part of the returned name.
		StringBuilder name = new StringBuilder("  ");
		name.append(getController().getBlock().getPhysicalBlockName());
		return name.toString();
	}

	@Override
	public AnalogPlausibilityBlock getController()
	{
		return _controller;
	}
	
	/**
	 * Return true if the tolerance, unit and active range entries are valid, otherwise false.
	 * 
	 * @return true if these entries are valid, otherwise false
	 */
	public boolean isValid()
	{
		// Spike times and the auto-reset and output-validation rules do not take part in this
		// result.
		return _toleranceInPercent.isValid() && _toleranceInAbsoluteValue.isValid() && _unitsValidation.isValid()
						&& _activeRangeOverlapValidation.isValid();
	}
	
	/**
	 * Returns the observable attribute for the active range overlap validation check
	 * 
	 * @return The instance of observable attribute that represents the active range overlap validation check
	 */
	public ObservableAttribute<ActiveRange> getActiveRangeOverlapValidation()
	{
			return this._activeRangeOverlapValidation;
	}
	
	/**
	 * Updates the Appearance display of Tolerance Observable Attribute
	 */
	public void updateAppearanceOfToleranceObservableAttributes()
	{
		// _currentToleranceType holds the type last applied, so tolerances reset to their minimum
		// only on a real change of type. An existing block stored as ABSOLUTE keeps its loaded
		// value on the first call, while picking HYBRID afterwards resets both fields.
		ToleranceType activeToleranceType = ToleranceType.fromString(this._toleranceType.getValue());
		switch( activeToleranceType )
		{
		  case PERCENT:
		  {
		  	/* Autoloading the corresponding Tolerance Comparison Image according to type of Tolerance Selected*/
		  	_differenceToleranceGraph = IconManager.getInstance().getImageIcon("images/AnalogPlausibilityPercentTolerance.png");
		  	
		  	/* Enabling the corresponding Observable Attribute for Tolerance in Percentage*/
		  	_toleranceInPercent.setEnabled(true);
		  	_toleranceInPercent.setEditable(true);

		  	/* Updating the validation rules for Tolerance in percent:
		  	 * No. of digits to be accepted is after the decimal point is 2 as per Validation Rule
		  	 */
		  	_toleranceInPercent.addRule( Range.createRule(
		  					Float.valueOf( Current.MIN_TOLERANCE_PERCENTAGE.value() ),
		  					Float.valueOf( Current.MAX_TOLERANCE_PERCENTAGE.value() ), 2 ) );
		  	
		  	/* Load the default minimum Tolerance if the 
		  	 * current Type of Tolerance is not same as Previously Set Tolerance type
		  	 */
		  	if( _currentToleranceType != activeToleranceType )
			  {
		  	  _toleranceInPercent.setValue(Current.MIN_TOLERANCE_PERCENTAGE.value());	
		  	  _currentToleranceType = activeToleranceType;
			  }
		  	
		  	/* Disabling the Observable Attribute for Tolerance in Absolute Value because
		  	 * it is not applicable
		  	 */
		  	_toleranceInAbsoluteValue.setEnabled(false);
		  	_toleranceInAbsoluteValue.setEditable(false);
		  	
		  	//updating the rule and value
		  	_toleranceInAbsoluteValue.addRule( Range.createRule(Float.valueOf( 0 ),Float.valueOf( 0 ), 2 ));
		  	// The unused tolerance is forced to 0 on every PERCENT call, even when the type did
		  	// not change.
		  	_toleranceInAbsoluteValue.setValue( 0f );
		  	
		    break;
		  }
		  case ABSOLUTE:
		  {
		  	/* Autoloading the corresponding Tolerance Comparison Image according to type of Tolerance Selected*/
		  	_differenceToleranceGraph = IconManager.getInstance().getImageIcon("images/AnalogPlausibilityAbsoluteTolerance.png");

		  	/* Disabling the Observable Attribute for Tolerance in Percentage because
		  	 * it is not applicable
		  	 */
		  	_toleranceInPercent.setEnabled(false);
		  	_toleranceInPercent.setEditable(false);
		  	
		  	/** Update rules for Percentage Tolerance */
		  	_toleranceInPercent.addRule( Range.createRule(Float.valueOf( 0 ),Float.valueOf( 0 ), 2 ));
		  	// The unused percentage is forced to 0 on every ABSOLUTE call, even when the type did
		  	// not change.
		  	_toleranceInPercent.setValue( 0f );

		  	/* Enabling the corresponding Observable Attribute for Tolerance in Absolute value*/
		  	_toleranceInAbsoluteValue.setEnabled(true);
		  	_toleranceInAbsoluteValue.setEditable(true);

		  	// Re-adds the unit-dependent absolute limits, because the PERCENT case last limited
		  	// this field to 0.
		  	setToleranceRanges();
		  	
		  	/* Load the default minimum Tolerance if the 
		  	 * current Type of Tolerance is not same as Previously Set Tolerance type
		  	 */
		  	
		  	if( _currentToleranceType != activeToleranceType )
			  {
		  	 _toleranceInAbsoluteValue.setValue(Current.MIN_TOLERANCE_ABSOLUTE.value());	
		  	 _currentToleranceType = activeToleranceType;
			  }
		  	
		  	break;
		  }
		  case HYBRID:
		  {
		  	/* Autoloading the corresponding Tolerance Comparison Image according to type of Tolerance Selected*/
		  	_differenceToleranceGraph = IconManager.getInstance().getImageIcon("images/AnalogPlausibilityHybridTolerance.png");
		  	
		  	/* Enabling the corresponding Observable Attribute for Tolerance in Percentage*/
		  	_toleranceInPercent.setEnabled(true);
		  	_toleranceInPercent.setEditable(true);
		  	
		  	/* Updating the validation rules for Tolerance in percent:
		  	 * No. of digits to be accepted is after the decimal point is 2 as per Validation Rule
		  	 */
		  	_toleranceInPercent.addRule( Range.createRule(Float.valueOf(Current.MIN_TOLERANCE_PERCENTAGE.value() ),
		  					Float.valueOf( Current.MAX_TOLERANCE_PERCENTAGE.value() ), 2 ) );
		  	
		  	/* Enabling the Observable Attribute for Tolerance in Absolute Value because
		  	 * it is applicable
		  	 */
		  	_toleranceInAbsoluteValue.setEnabled(true);
		  	_toleranceInAbsoluteValue.setEditable(true);
		  	
				/* Load the default minimum Tolerances if the 
				 * current Type of Tolerance is not same as Previously Set Tolerance type
				 */
				
		  	setToleranceRanges();
		  	
		  	if( _currentToleranceType != activeToleranceType )
			  {
		  	 
		  			_toleranceInPercent.setValue(Current.MIN_TOLERANCE_PERCENTAGE.value());
		  			_toleranceInAbsoluteValue.setValue(Current.MIN_TOLERANCE_ABSOLUTE.value());
		  			
		  			_currentToleranceType = activeToleranceType;
			  }
		  	
		  	break;
		  }
		}
	}
		
	/**
	 * Enables the corresponding Spike Tolerance Time T1 and T2 attributes if the Spike
	 * Tolerance is set to be 'true'
	 */	
	public void updateAppearanceOfSpikeToleranceAttributes()
	{
		if(_isSpikeToleranceActive.getValue())
		{
			_spikeToleranceT1.setEnabled(true);
			_spikeToleranceT1.setEditable(true);
			_spikeToleranceT2.setEnabled(true);
			_spikeToleranceT2.setEditable(true);
		}
		else
		{
			_spikeToleranceT1.setEnabled(false);
			_spikeToleranceT1.setEditable(false);	
			// Switching spike tolerance off clears both times, so switching it on again starts
			// with empty fields.
			_spikeToleranceT1.setEmptyValue();
			_spikeToleranceT2.setEnabled(false);
			_spikeToleranceT2.setEditable(false);	
			_spikeToleranceT2.setEmptyValue();
		}
	}
	
	public Image getComparisonImage()
	{
		return _differenceToleranceGraph;
	}
	
	/*
	 * @return the message for showing the Active Range of the plausibility block
	 */
	public String getActiveRangeString()
	{
		ActiveRange activeRange = getPlausibilityActiveRange();
		// A null range and a range without active values both yield the undefined text.
		if( activeRange != null && activeRange.hasActiveRange() )
		{
			// Arguments are passed as minimum, maximum and unit, in that order.
			return MessageFormat.format(
							MPNOZResourceManager.instance().getResourceString(
											"GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_COMPARISON_VALUE_RANGE"), ByteStreamUtils
											.formatNumber(activeRange.minValue()), ByteStreamUtils.formatNumber(activeRange.maxValue()), activeRange
											.unit());
		}
		
		return MPNOZResourceManager.instance().getResourceString(
			"GRP_ANALOG-BLOCKS_ACTIVE_RANGE_UNDEFINED");
	}
	
	
	/**
	 * Returns the active range of the analog plausibility block
	 * 
	 * @return active range
	 */
	private ActiveRange getPlausibilityActiveRange(){
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock) getController().getBlock()).getActiveRange();
	}

	public static float getUpperRangeOfAbsoluteToleranceNonmA( ActiveRange activeRange )
	{
		// Math.abs gives a positive width even if the minimum exceeds the maximum. For example, a
		// range of -50 to 150 gives a width of 200 and an upper limit of 40.
		float maxRangeOfTolerance = Math.abs( activeRange.maxValue() - activeRange.minValue() );
		
		// a fifth of the width of the active range
		return ByteStreamUtils.roundFloat( maxRangeOfTolerance / 5, 6, 1 );
	}

}
