package com.dravera.ie.common.swt.printing.reports.generationUtils;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock.AnalogDataValidator;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.ScalingConfig;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Report data for one analog block. All rule and value lists are filled in the constructor, so the
 * row getters depend on that having run.
 */
public class AnalogBlockInformation 
{
	AnalogBlock _block 							= null;
	AnalogInputConfig _configurationData 		= null;
	
	private final IPilzResourceManager _resMgr;
	
	private final int NUM_RANGE_RULES = 4;
	private final int NUM_LIMIT_RULES = 8;
	
	List<String> _limitSetRules = new ArrayList<String>(NUM_LIMIT_RULES);
	List<String> _limitResetRules = new ArrayList<String>(NUM_LIMIT_RULES);
	List<String> _limitSetValues = new ArrayList<String>(NUM_LIMIT_RULES);
	List<String> _limitResetValues = new ArrayList<String>(NUM_LIMIT_RULES);
	
	List<String> _rangeRules = new ArrayList<String>(NUM_RANGE_RULES);
	List<String> _rangeValues = new ArrayList<String>(NUM_RANGE_RULES);
	
	private String _moduleName 		= "";		//e.g. A0  (used in general table as well as input table)	
	
	private boolean _oneIsInputUsed 	= false;	//true = input one, false = input zero
	
	private double _minRaw;
	private double _minPhys;
	private double _maxRaw; 
	private double _maxPhys;
	
	private AnalogBlockModel _con = null;
	
	private final String _DEFAULT_DASH  = "-";
	/**
	 * A dash with a leading space, used in value columns so empty entries line up with numbers
	 * from cleanupValueForDisplay.
	 */
	public static final String _DEFAULT_DASH_WITH_SPACE = " -";
	
	/**
	 * Constructor
	 * 
	 * @param block			block to pull data from
	 * @param controller	print controller
	 */
	public AnalogBlockInformation(AnalogBlock block, IPrintPDFController controller)
	{
		_block = block;
		
		_resMgr 				= MPNOZResourceManager.instance();
		// The module's config data must be an AnalogInputConfig. Any other type fails this cast,
		// so this class only suits blocks placed on analog modules.
		_configurationData 	= (AnalogInputConfig) MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareModuleFromPosition(_block.getHWModulePositionWrapper()).getConfigData();
	
		_oneIsInputUsed = oneIsInputUsed();
		
		// The order of these steps matters. Min/max are scaled before the model is configured, and
		// the model must exist before any rule text is looked up. Each rule list must be filled
		// before its value list, because the value methods read the rule lists.
		initScaledMinMax();
		setUpController(controller);
		initRangeRules();
		initRangeValues();
		initLimitSetAndReset();
		initLimitSetValues(); 
		initLimitResetValues();
	}
	
	/**
	 * Tells if input zero or input one is used for config data
	 *  
	 * @return true if input one is used, false if input zero is used
	 */
	public boolean oneIsInputUsed()
	{
		// Codes 0 and 2 read input zero's config, so with both inputs in use (code 2) the report
		// shows input zero's settings. Code 1 and any other value read input one.
		return !(_block.getInputUsed() == 0 || _block.getInputUsed() == 2);
	}
	
	/**
	 * 
	 * @return the module part of the input name (e.g. A0) 
	 */
	public String getModuleName()
	{
		// Besides returning the name, this stores it for getInput. Call it before getInput,
		// otherwise getInput works from the empty default and yields e.g. ".i0".
		_moduleName = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareEquipmentIDByPos(_block.getHWModulePositionWrapper());
		
		return _moduleName;
	}
	
	/**
	 * 
	 * @return the equipment ID of this block
	 */
	public String getEquipmentID()
	{
		return _block.getEquipmentId();
	}
	
	/**
	 * 
	 * @return the 'Reset Type' of the data used for this block
	 */
	public String getResetType()
	{
		// Automatic reset is both the start value and the fallback for any mode without its own
		// case.
		String resetType = _resMgr.getResourceString("AS");
		
		MonitorMode m = _configurationData.getInputZeroResetMode();
		
		if(_oneIsInputUsed)
			m = _configurationData.getInputOneResetMode();
		
		switch(m)
		{
			case AUTOMATIC_AS:
												
				resetType = _resMgr.getResourceString("AS");
				break;
				
			case MONITORED_MS:
				
				resetType = _resMgr.getResourceString("MS");
				break;
				
			case MANUAL_NS:
				
				resetType = _resMgr.getResourceString("NS");
				break;
				
			default:
				
				resetType = _resMgr.getResourceString("AS");
				break;
		}
		return resetType;
	}
	
	/**
	 * 
	 * @return the input signal type used (either voltage or current)
	 */
	public String getInputSignalType()
	{
		String type = null;
		
		if(_oneIsInputUsed)		//true = one, false = zero
			type = getStringForSignalType(_configurationData.getInputOneSignalType());
		else
			type = getStringForSignalType(_configurationData.getInputZeroSignalType());
		
		return type;
	}
	
	public String getInputSignalTypeShort()
	{
		MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("ANALOG_REPORT_VALUE"));
		String[] arguments = new String[1];
		
		// The signal type is matched through its localized text. Anything other than the voltage
		// string gets the current abbreviation.
		if(getInputSignalType().equals(_resMgr.getResourceString("ANALOG_REPORT_VOLTAGE")))
			arguments[0] = _resMgr.getResourceString("ANALOG_REPORT_VOLTAGE_SHORT");
		else
			arguments[0] = _resMgr.getResourceString("ANALOG_REPORT_CURRENT_SHORT");
		
		return mf.format(arguments);
	}
	
	/**
	 * 
	 * @param signal_type either an 0 (for voltage) or any other value (for current) 
	 * @return the string for the given signal type (voltage or current)
	 */
	private String getStringForSignalType(byte signal_type)
	{
		// Only 0 means voltage; every other byte, negative ones included, reports current.
		if(signal_type == 0)
			return _resMgr.getResourceString("ANALOG_REPORT_VOLTAGE");
		else
			return _resMgr.getResourceString("ANALOG_REPORT_CURRENT");	//any non-zero value is current here
	}
	
	/**
	 * Gives the  hardware input used (i0, i1, or i0 & i1)
	 * 
	 * @return a string representing the hardware input
	 */
	public String getInput()
	{
		String input = _moduleName;	//default: this value should never get used
		
		// Code 2 lists both inputs, e.g. "A0.i0 & A0.i1" for module A0. Codes other than 0, 1 and
		// 2 leave the bare module name.
		switch (_block.getInputUsed()) 
		{
			case 0:
				input = _moduleName.concat(".i0");
				break;
			
			case 1:
				input = _moduleName.concat(".i1");
				break;
			
			case 2:
				input = _moduleName.concat(".i0 & " + _moduleName + ".i1");
				break;
		}
	
		return input;
	}
	
	/**
	 * 
	 * @param percentage true to return the configured tolerance as it is, false to convert it into a percentage
	 * @return the tolerance(s) used if two inputs are in use, empty string if one input is used
	 */
	public String getTolerance(boolean percentage)
	{
		String tolerance = "";
		
		byte _inputs_used = _block.getInputUsed();
		
		// Tolerance is only reported when both inputs are in use (code 2). Single-input blocks get
		// an empty string.
		if(_inputs_used == 2)
		{
			if(percentage)
				tolerance = AnalogDataValidator.formatPercentageValues(_configurationData.getAnalogTolerance());
			else
			{
				double tolerancePercentage = _configurationData.getAnalogTolerance();
				
				// The stored tolerance is scaled against 10.23 as the full 100 percent, e.g. 10.23
				// gives 100.0 and 5.115 gives 50.0.
				double curTolerance = 100.0 * (tolerancePercentage / 10.23);
				
				if(Double.isNaN(curTolerance))
					curTolerance = 0.0;
				
				// A stored tolerance of zero prints as 1.0 rather than 0.0.
				if(tolerancePercentage!=0)
					tolerance = AnalogDataValidator.formatPercentageValues(curTolerance);
				else
					tolerance = AnalogDataValidator.formatPercentageValues(1.0);
				
				tolerance = String.valueOf(tolerance);
			}
		}
		
		return tolerance;
	}
	
	/**
	 * 
	 * @param percentage	selects the voltage label variant used for voltage signals
	 * @return the formatted label for the tolerance
	 */
	public String getToleranceLabel(boolean percentage)
	{
		final MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_TOLERANCE"));
		final String[] format_arguments = new String[1];
		
		// For voltage the flag picks the label, pairing with getTolerance: true keeps the stored
		// value, false shows the percentage label. Current ignores the flag.
		if(getInputSignalType().equals(_resMgr.getResourceString("ANALOG_REPORT_VOLTAGE")))
		{
			if(percentage)
				format_arguments[0] = _resMgr.getResourceString("ANALOG_REPORT_VOLTAGE_SHORT");
			else 
				format_arguments[0] = _resMgr.getResourceString("ANALOG_REPORT_VOLTAGE_PERCENTAGE");
		}
		else
		{
			format_arguments[0]	= _resMgr.getResourceString("ANALOG_REPORT_CURRENT_SHORT");
		}
		
		return mf.format(format_arguments); 
	}
	
	/**
	 * 
	 * @return data for row one/first row of range rules/values table
	 */
	public String[] getR1RowData()
	{
		final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_NUM_N"));
		//** the previous resource string has a parameter in it ({0}) to avoid the if cases this would be needed for otherwise **
		
		final String LINE_NUMBER = mf0.format(new Object[] {1});		//Note: this is actually redundant since it is static
		// Row N reads list index N-1. The range lists hold exactly four entries after
		// construction, so index 3 is the last row.
		return new String[]{LINE_NUMBER, _rangeRules.get(0), _rangeValues.get(0), cleanCommentForDisplay(_block.getRangeMonitoringComments1())};
	}

	/**
	 * 
	 * @return data for row two/second row of range rules/values table
	 */
	public String[] getR2RowData()
	{
       final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_NUM_N"));
       
       final String LINE_NUMBER = mf0.format(new Object[] {2});		//Note: this is actually redundant since it is static
       return new String[]{LINE_NUMBER, _rangeRules.get(1), _rangeValues.get(1), cleanCommentForDisplay(_block.getRangeMonitoringComments2())};
	}
	
	/**
	 * 
	 * @return data for row three/third row of range rules/values table
	 */
	public String[] getR3RowData()
	{
       final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_NUM_N"));
       final String LINE_NUMBER = mf0.format(new Object[] {3});		//Note: this is actually redundant since it is static
       return new String[]{LINE_NUMBER, _rangeRules.get(2), _rangeValues.get(2), cleanCommentForDisplay(_block.getRangeMonitoringComments3())};
	}
	
	/**
	 * 
	 * @return data for row four/fourth row of range rules/values table
	 */
	public String[] getR4RowData()
	{
	   final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_NUM_N"));
       final String LINE_NUMBER = mf0.format(new Object[] {4});		//Note: this is actually redundant since it is static
       return new String[]{LINE_NUMBER, _rangeRules.get(3), _rangeValues.get(3), cleanCommentForDisplay(_block.getRangeMonitoringComments4())};
	}
	
	/**
	 * Tells if the limit monitoring of this block uses scaled values
	 *  
	 * @return true if the scaling data of the block uses scaling
	 */
	public boolean isLimitMonitoringScaled()
	{
		return _block.getScalingData().withScaling();
	}
	
	/**
	 * 
	 * @return a string containing the correct header for the scale table physical value column
	 */
	public String getScaleTablePhysicalValHeader()
	{
		final MessageFormat mf0 = new MessageFormat(MPNOZResourceManager.instance().getResourceString("ANALOG_REPORT_LIMIT_MON_SCALE_PHYSICAL_VAL"));
		final String[] arguments = new String[1];
		
		arguments[0] = _block.getScalingData().getScaledUnitString();
		
		return mf0.format(arguments);
	}
	
	/**
	 * 
	 * @return header for the VALUE column of the OUTPUT SIGNALS table 
	 */
	public String getOutputSignalsTableValueHeader()
	{
	   final MessageFormat mf0 =  new MessageFormat(MPNOZResourceManager.instance().getResourceString("ANALOG_REPORT_VALUE"));
       final String[] arguments = new String[1];
       
       arguments[0] = _block.getScalingData().getScaledUnitString();
       
       return mf0.format(arguments);
	}
	
	private void initScaledMinMax()
	{
		final ScalingConfig sData	= _block.getScalingData();
		
		// Stored scaling values are hundredths, e.g. a stored 2000 becomes 20.0.
		_minRaw		= sData.getMinRawValue() / 100.0;
		_maxRaw		= sData.getMaxRawValue() / 100.0;
		_minPhys 	= sData.getMinPhysicalValue() / 100.0;
		_maxPhys 	= sData.getMaxPhysicalValue() / 100.0;
	}
	
	private void setUpController(IPrintPDFController controller)
	{
		// This model is used for rule texts and, when scaling is on, for converting limit values.
		// It receives the same scaled limits and scaling flag that the report prints.
		_con = new AnalogBlockModel(new PageDataModel());
		
		_con.setScaledType(isLimitMonitoringScaled());
		_con.setMaxPhysical(_maxPhys);
		_con.setMaxRaw(_maxRaw);
		_con.setMinPhysical(_minPhys);
		_con.setMinRaw(_minRaw);
	}
	
	/**
	 * 
	 * @return the string representation of the scaled raw MIN value
	 */
	public String getScaledRawMinValue()
	{
		return cleanupValueForDisplay(_minRaw);
	}
	
	/**
	 * 
	 * @return the string representation of the scaled raw MAX value
	 */
	public String getScaledRawMaxValue()
	{
		return cleanupValueForDisplay(_maxRaw);
	}
	
	/**
	 * 
	 * @return the string representation of the  scaled physical MIN value
	 */
	public String getScaledPhysicalMinValue()
	{
		return cleanupValueForDisplay(_minPhys);
	}
	
	/**
	 * 
	 * @return the string representation of the  scaled physical MAX value
	 */
	public String getScaledPhysicalMaxValue()
	{
		return cleanupValueForDisplay(_maxPhys);
	}
	
	/**
	 * 
	 * @return data to be displayed in row one of limit count table
	 */
	public String[] getL1RowData()
	{
	     final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
	     final String lineNumber = mf0.format(new Object[] {1});		//Note: this is actually redundant since it is static
		 // The layout matches the range rows plus two reset columns. Row N reads index N-1 of the
		 // four limit lists, which hold eight entries each.
		 return new String[]{lineNumber, _limitSetRules.get(0), _limitSetValues.get(0),
				 			 _limitResetRules.get(0), _limitResetValues.get(0),
				 			 cleanCommentForDisplay(_block.getLimitOutput1Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row two of limit count table
	 */
	public String[] getL2RowData()
	{
	     final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		 final String lineNumber = mf0.format(new Object[] {2});		//Note: this is actually redundant since it is static
		 
		 return new String[]{lineNumber, _limitSetRules.get(1), _limitSetValues.get(1),
				 			 _limitResetRules.get(1), _limitResetValues.get(1), 
				 			 cleanCommentForDisplay(_block.getLimitOutput2Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row three of limit count table
	 */
	public String[] getL3RowData()
	{
	      final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		  final String lineNumber = mf0.format(new Object[] {3});		//Note: this is actually redundant since it is static
		   
		  return new String[]{lineNumber, _limitSetRules.get(2), _limitSetValues.get(2), 
				  			  _limitResetRules.get(2), _limitResetValues.get(2), 
				  			  cleanCommentForDisplay(_block.getLimitOutput3Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row four of limit count table
	 */
	public String[] getL4RowData()
	{
		  final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		  final String lineNumber = mf0.format(new Object[] {4});		//Note: this is actually redundant since it is static

		  return new String[]{lineNumber, _limitSetRules.get(3), _limitSetValues.get(3), 
				  			  _limitResetRules.get(3), _limitResetValues.get(3), 
				  			  cleanCommentForDisplay(_block.getLimitOutput4Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row five of limit count table
	 */
	public String[] getL5RowData()
	{
		   final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		   final String lineNumber = mf0.format(new Object[] {5});		//Note: this is actually redundant since it is static
		   return new String[]{lineNumber, _limitSetRules.get(4), _limitSetValues.get(4), 
				   			   _limitResetRules.get(4), _limitResetValues.get(4), 
			 			       cleanCommentForDisplay(_block.getLimitOutput5Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row six of limit count table
	 */
	public String[] getL6RowData()
	{
		  final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		  final String lineNumber = mf0.format(new Object[] {6});		//Note: this is actually redundant since it is static
		
		  return new String[]{lineNumber, _limitSetRules.get(5), _limitSetValues.get(5), 
				  			  _limitResetRules.get(5), _limitResetValues.get(5), 
				  			  cleanCommentForDisplay(_block.getLimitOutput6Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row seven of limit count table
	 */
	public String[] getL7RowData()
	{
	      final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		  final String lineNumber = mf0.format(new Object[] {7});		//Note: this is actually redundant since it is static

		  return new String[]{lineNumber, _limitSetRules.get(6), _limitSetValues.get(6), 
				  			  _limitResetRules.get(6), _limitResetValues.get(6), 
			 		   		  cleanCommentForDisplay(_block.getLimitOutput7Comments())};
	}
	
	/**
	 * 
	 * @return data to be displayed in row eight of limit count table
	 */
	public String[] getL8RowData()
	{
	      final MessageFormat mf0 = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_NUM_N"));
		  final String lineNumber = mf0.format(new Object[] {8});		//Note: this is actually redundant since it is static
		
		  return new String[]{lineNumber, _limitSetRules.get(7), _limitSetValues.get(7), 
				  			  _limitResetRules.get(7), _limitResetValues.get(7), 
				  			  cleanCommentForDisplay(_block.getLimitOutput8Comments())};
	}
	
	private String cleanCommentForDisplay(String comment)
	{
		// Both null and empty comments print as a single dash.
		return (comment != null && !comment.equals("")) ? comment	
														: _DEFAULT_DASH;
	}
	
	/**
	 * Initializes the internal lists containing the Limit Set and Reset rules
	 */
	public void initLimitSetAndReset()
	{
		String curLimitSetRule = _DEFAULT_DASH;
		String curLimitResetRule = _DEFAULT_DASH;
		
		// At least eight entries are read from the rule array; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		byte[] inputLimitRules = _configurationData.getInputZeroLimitRules();	
		
		if(_oneIsInputUsed)
			inputLimitRules = _configurationData.getInputOneLimitRules();
		
		for(int off=0; off < NUM_LIMIT_RULES; off++)
		{
			switch (inputLimitRules[off])
			{
				default:

					curLimitSetRule   = _DEFAULT_DASH;
					curLimitResetRule = _DEFAULT_DASH;
					break;
					
				// Code 1 uses rule 1 to set and rule 2 to reset, and code 2 swaps them. Any other
				// code puts a dash in both columns.
				case 1:
								
					curLimitSetRule   = _con.getRule((byte) 1);
					curLimitResetRule = _con.getRule((byte) 2);
					break;
					
				case 2:
					
					curLimitSetRule   = _con.getRule((byte) 2);
					curLimitResetRule = _con.getRule((byte) 1);
					break;
			}
			
			// Positions 0 to 7 are filled in order, so index off is the limit output number minus
			// one.
			_limitSetRules.add(off, curLimitSetRule);
			_limitResetRules.add(off, curLimitResetRule);
		}
	}
	
	/**
	 * Initializes the internal lists containing the Limit Set values
	 */
	public void initLimitSetValues()
	{
		String curLimitSetStr	= _DEFAULT_DASH;
		double curLimitSetVal 	= 0.0;
		
		final double[] limitSetDefaultValue = {0, 0, 0, 0, 0, 0, 0, 0};
		
		double[] inputLimitSetValues = _configurationData.getInputZeroSetValues();
		
		if(_oneIsInputUsed)
			inputLimitSetValues = _configurationData.getInputOneSetValues();
		
		for(int off=0; off < NUM_LIMIT_RULES; off++)
		{
			double defVal = limitSetDefaultValue[off];	
			curLimitSetVal = inputLimitSetValues[off];
			
			// A zero value shows " -" only when the same output has no set rule; a non-zero value
			// is printed even without a rule. The leading space keeps the dash aligned with
			// formatted numbers.
			if(curLimitSetVal == defVal && _limitSetRules.get(off).equals(_DEFAULT_DASH))
				curLimitSetStr = _DEFAULT_DASH_WITH_SPACE;
			else
			{
				// Limit values are converted to physical units only when scaling is on; range
				// values never are.
				if(isLimitMonitoringScaled())
					curLimitSetVal = _con.calculatePhysicalValue(curLimitSetVal);
			
				curLimitSetStr = cleanupValueForDisplay(curLimitSetVal);
			}
			_limitSetValues.add(off, curLimitSetStr);
		}
	}
	
	/**
	 * Initializes the internal lists containing the Limit Reset values
	 */
	public void initLimitResetValues()
	{
		String curLimitResetStr	= _DEFAULT_DASH;
		double curLimitResetVal = 0.0;
		
		final double[] limitResetDefaultValue = {0, 0, 0, 0, 0, 0, 0, 0};
		
		double[] inputLimitResetValues = _configurationData.getInputZeroResetValues();
		
		if(_oneIsInputUsed)
			inputLimitResetValues = _configurationData.getInputOneResetValues();
		
		for(int off=0; off < NUM_LIMIT_RULES; off++)
		{
			double defVal = limitResetDefaultValue[off];	
			curLimitResetVal = inputLimitResetValues[off];
			
			// The same rule as for set values, checked against the reset rule of the same output.
			if(curLimitResetVal == defVal && _limitResetRules.get(off).equals(_DEFAULT_DASH))
				curLimitResetStr = _DEFAULT_DASH_WITH_SPACE;
			else
			{
				if(isLimitMonitoringScaled())
					curLimitResetVal = _con.calculatePhysicalValue(curLimitResetVal);
			
				curLimitResetStr = cleanupValueForDisplay(curLimitResetVal);
			}
			_limitResetValues.add(off, curLimitResetStr);
		}
	}
	
	/**
	 * Prepends an empty space to create a constant printing width for values. 
	 * (Only) used for non-negative numbers
	 * 
	 * @param val the value to display
	 * @return the string representation of the value
	 */	
	private String cleanupValueForDisplay(double val)
	{
		// Non-negative values get a leading space so they align with negative ones, e.g. 2.5 gives
		// " 2.5" and -2.5 gives "-2.5". -0.0 also passes this check and prints " -0.0".
		String preReturn = " ";
		
		if(val >= 0)
			preReturn+=String.valueOf(val);
		else
			preReturn = String.valueOf(val);
		
		return preReturn;
	}
	
	/**
	 * Initializes the internal lists containing the Range rules
	 */
	public void initRangeRules()
	{
		String curRangeStr = _DEFAULT_DASH;
		
		byte[] inputRangeRules = _configurationData.getInputZeroRangeRules();	
			
		if(_oneIsInputUsed)
			inputRangeRules = _configurationData.getInputOneRangeRules();
		
		for(int off=0; off < NUM_RANGE_RULES; off++)
		{
			// Range codes 1 and 2 map to the rule of the same number; anything else prints a dash.
			switch(inputRangeRules[off]) 
			{
				case 1:
					curRangeStr = _con.getRule((byte) 1);
					break;
					
				case 2:
					curRangeStr = _con.getRule((byte) 2);
					break; 
					
				default:			
				
					curRangeStr = _DEFAULT_DASH;
			}
			_rangeRules.add(off, curRangeStr);
		}
	}
	
	/**
	 * Initializes the internal lists containing the Range values
	 */
	public void initRangeValues()
	{
		String curRangeValStr	= _DEFAULT_DASH;
		double curRangeVal 		= 0.0;
		
		final double[] rangeDefaultValue = {0, 0, 0, 0};
		
		double[] inputRangeValues = _configurationData.getInputZeroRangeValues();
		
		if(_oneIsInputUsed)
			inputRangeValues = _configurationData.getInputOneRangeValues();
		
		for(int off=0; off < NUM_RANGE_RULES; off++)
		{
			double defVal = rangeDefaultValue[off];	
			curRangeVal = inputRangeValues[off];
			
			// Range values are printed as stored, without physical conversion. A zero value with
			// no rule shows " -".
			if(curRangeVal == defVal && _rangeRules.get(off).equals(_DEFAULT_DASH))
				curRangeValStr = _DEFAULT_DASH_WITH_SPACE;
			else				
				curRangeValStr = cleanupValueForDisplay(curRangeVal);
			
			_rangeValues.add(off, curRangeValStr);
		}
	}
}
