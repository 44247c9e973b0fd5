package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A singleton class that validates user input of an analog block
 * 
 */
public class AnalogDataValidator 
{
	private static final Logger logger = LoggerFactory.getLogger(AnalogDataValidator.class);
	private static AnalogDataValidator _instance = null;
	
	/**
	 * validateOutputRemoval walks exactly this many rows.
	 */
	public static final byte NUM_LIMIT_OUTPUTS			= 8;	
	/**
	 * Rules are compared with the Combo selection index; an index of -1 also counts as no rule.
	 */
	public static final byte BLANK_RULE					= 0;
	public static final byte LESS_THAN_RULE				= 1;
	public static final byte GREATER_THAN_RULE			= 2;
	/**
	 * checkRangeOfFieldsValid treats these type limits as exclusive; checkScaleRangeVals treats
	 * them as inclusive.
	 */
	public static final double MAX_CURRENT				= 25.59;
	public static final double MIN_CURRENT				= 0.0;
	public static final double MAX_VOLTAGE				= 10.23;
	public static final double MIN_VOLTAGE				= -10.24;
	public static final double MIN_PHYSICAL				= -99999999.99;
	public static final double MAX_PHYSICAL				= 99999999.99;
	/**
	 * Sentinel that doubleValOfText returns for empty or non-numeric text. It lies just above
	 * MAX_PHYSICAL (99999999.99), so checkScaleRangeVals rejects it in both the raw and the
	 * physical range. checkIfValsEqual skips any comparison involving it.
	 */
	public final double DEFAULT_PHYSICAL_VALUE			= 100000000;
	public final double DEFAULT_RAW_VALUE				= 0.0;
	public final double DEFAULT_MIN_RAW_CURRENT			= 4.0;
	public final double DEFAULT_MAX_RAW_CURRENT			= 20.0;
	public final double DEFAULT_MIN_PHYSICAL_CURRENT	= 0.0;
	public final double DEFAULT_MIN_RAW_VOLTAGE			= 2.0;	
	public final double DEFAULT_MAX_RAW_VOLTAGE			= 10.0;	
	public final double DEFAULT_MIN_PHYSICAL_VOLTAGE	= 0.0;
	public final double DEFAULT_MAX_PHYSICAL			= 100.0;
	public final char DEFAULT_PHYSICAL_UNIT				= '%';
	public static final double BACK_END_VALUE_CONVERTER = 100; 
	
	public static final double DEFAULT_TOLERANCE				= 1.0;
	public static final int DEFAULT_VOLTAGE_RANGE_ONE			= 2;
	public static final int DEFAULT_VOLTAGE_RANGE_TWO			= 10;

	public static final String DISPLAY_STANDARD_WARNING_MSG		= "dispAnalogGenericWarningMsg";
		
	/** The minumum range values of voltage and current */
	public double _minRange = 0.0;
	/** The maximum range values of voltage and current */
	public double _maxRange = 0.0;
	/** The minimum value of _analogScale ~physical values~ */
	public double _minPhysical = MIN_PHYSICAL;
	/** The maximum value of _analogScale ~physical values~ */
	public double _maxPhysical = MAX_PHYSICAL;
		
	/** The maximum tolerance value allowable */
	public static double MAX_TOLERANCE = 5.0;
	/** The minimum tolerance value allowable */
	public static double MIN_TOLERANCE = 0.1;
	
	private final IPilzResourceManager _resMgr;
	/** Set when the tolerance can push a checked value out of range */
	private boolean toleranceCausingOutOfRange = false;
	
	private AnalogDataValidator(){
		// Private so that all callers share the instance returned by instance().
		_resMgr = MPNOZResourceManager.instance();		
	}
	/**
	 * Gets the singleton instance of the input validator.
	 * @return The singleton {@link AnalogDataValidator}.
	 */
	public static synchronized AnalogDataValidator instance()
	{
		// Lazily created under the class lock, so concurrent first calls get one instance. The
		// range and physical fields and the tolerance flag are shared by every caller, so set them
		// before each check.
		if(_instance == null)
			_instance = new AnalogDataValidator();
						
		return _instance;
	}		
	
	/**
	 * Checks if the entered values are correct within the current voltage ranges.
	 * @param currentTypeChecked boolean if current input type, false represent voltage type
	 * @param rangeRows The range rows
	 * @param rangeText The <Code>Text</Code> field range.
	 * @param currentBlock the AnalogBlockModel
	 * @return True, if values are correct and validated; otherwise, false.
	 */
	public boolean validRangeValues(boolean currentTypeChecked, Combo[] rangeRows, Text[] rangeText, 
														AnalogBlockModel currentBlock) {
		boolean valid = false;
		
		// With checkLimitFields false only the range-only duplicate and conflict checks run, so
		// the null limit arrays are never read. The range check runs only if those pass, and
		// without tolerance.
		if (checkValueOfFieldsValid(rangeRows, rangeText, null, null, false) == null 
				&& (null == null && checkRangeOfFieldsValid(currentTypeChecked, true, rangeText, false
						, currentBlock) == null)) {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Validates the <code>Input signal type</code> by ensuring the 
	 * range rows data does has a minimum of 2 rows matching the rule 
	 * criteria which is &lt and a &gt of rule
	 * @param rangeRows array of range rows
	 * @param rangeText <Code>Text</Code> field range
	 * @param parentBlock The analog block mediator
	 * @return 64 if the rule conditions are satisfied; otherwise, the user's answer to the warning
	 */
	public int rangeCurrentTypeHasMinOf2Rows (Combo [] rangeRows, Text [] rangeText, AnalogBlockMediator parentBlock ){
		// Passing needs at least two counted rows, one "<" row and one ">" row among them. "< 4"
		// and "> 20" pass. "< 4", "< 8" and an unruled "12" count three rows but fail, having no
		// ">". Text-only rows count toward the two but set no rule.
		int numOfRows = 0;
		boolean notPresentLessThanRule = true, notPresentGreaterThanRule = true;
		
		for ( int i = 0 ; i < rangeRows.length; i++ ){
			int currentRowRule = rangeRows [i].getSelectionIndex();
			String currentRowValue = rangeText[i].getText();

			// rules are set (or could be set if a value is entered)
			if ( currentRowRule != BLANK_RULE && currentRowRule != -1 || !currentRowValue.equals("") ) { 
				if ( currentRowRule == LESS_THAN_RULE  )				
					notPresentLessThanRule = false; 				
				if ( currentRowRule == GREATER_THAN_RULE  )				
					notPresentGreaterThanRule = false;
				numOfRows++;
			}
		}
		if ( numOfRows >= 2 && !notPresentGreaterThanRule && !notPresentLessThanRule )
			return 64; // rule conditions satisfied
		
		double minNumRowsForCurrent = 2;
		MessageFormat format = new MessageFormat(_resMgr.getResourceString(
				"ANALOG_RANGE_CURRENT_MIN_OF_TWO_ROWS"));
		String message = format.format(new String[] { LocalisationManager.getInstance().
			formatValueWithDecimalPlaces(minNumRowsForCurrent, 0, 0) });

		// When the preference hides the warning, showChangeWarningMessage returns 64. That is the
		// same value as the passing case above, so callers cannot tell the two apart.
		return showChangeWarningMessage( message, "OPTIONS_dispProblemsRangeTwoRows" );	
	}
	
	/**
	 * Validates the <code>Input signal type</code> by ensuring the 
	 * range rows data does has a minimum of 2 rows matching the rule 
	 * criteria which is &lt and a &gt of rule
	 * @param rangeRows array of range rows
	 * @param rangeText <Code>Text</Code> field range
	 * @param parentBlock The analog block mediator
	 * @return validation error
	 */
	public ValidationError rangeVoltageTypeHasMinOf2Rows( Combo [] rangeRows, Text [] rangeText, 
																	AnalogBlockMediator parentBlock ){
		// Same counting as rangeCurrentTypeHasMinOf2Rows. Here the failure is returned as an
		// error, so no preference can suppress it.
		int numOfRows = 0;
		boolean notPresentLessThanRule = true, notPresentGreaterThanRule = true;
		
		for ( int i = 0 ; i < rangeRows.length; i++ ){
			int currentRowRule = rangeRows [i].getSelectionIndex();
			String currentRowValue = rangeText[i].getText();

			// rules are set (or could be set if a value is entered)
			if ( currentRowRule != BLANK_RULE && currentRowRule != -1 || !currentRowValue.equals("") ) { 
				if ( currentRowRule == LESS_THAN_RULE  )				
					notPresentLessThanRule = false; 				
				if ( currentRowRule == GREATER_THAN_RULE  )				
					notPresentGreaterThanRule = false;
				numOfRows++;
			}
		}
		if ( numOfRows >= 2 && !notPresentGreaterThanRule && !notPresentLessThanRule )
			return null; // rule conditions satisfied
		
		double minNumRowsForVoltage = 2;
		MessageFormat format = new MessageFormat(_resMgr.getResourceString(
				"ANALOG_VOLTAGE_TWO_RANGES_NEEDED_ERROR"));
		
		String message = format.format(new String[] { LocalisationManager.getInstance().
				formatValueWithDecimalPlaces(minNumRowsForVoltage, 0, 0) });

		return new ValidationError( message );
	}
	
	/**
	 * Formats a percentage value with one decimal place.
	 * @param val The value to format as a percentage.
	 * @return The formatted value.
	 */
	public static String formatPercentageValues(Double val){
		// The minimum of one integer digit turns 0.5 into "0.5" instead of ".5"; 12.34 gives
		// "12.3". The decimal separator follows the default locale.
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		df.applyPattern("##.0");
		df.setMaximumFractionDigits(1);
		df.setMinimumIntegerDigits(1);
		
		return  df.format(val);
	}
	
	/**
	 * Checks whether one of the two input <Code>Combo</code> fields and the 
	 * input <Code>Text</Code> fields has an assigned value. If one of the 
	 * two input <Code>Combo</code> fields has a value assigned then the 
	 * input <Code>Text</Code> field must have a value assigned. If both the 
	 * input <Code>Combo</code> fields are left blank then the 
	 * input <Code>Text</Code> field must be blank.
	 * @param rangeCombo The range <Code>Combo</code> field.
	 * @param rangeText The range <Code>Text</Code> field.
	 * @param limitCombo The limit <Code>Combo</code> field.
	 * @param limitText The limit <Code>Text</Code> field.
	 * @param hasLimits if limit rows exist.
	 * @param textFieldToCompare further text per row that must be blank when the row is blank
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkBothFieldsFilled(Combo [] rangeCombo, Text [] rangeText, 
			Combo [] limitCombo, Text [] limitText, boolean hasLimits, String [] textFieldToCompare ){
		// textFieldToCompare needs a non-null entry for every row. The limit arrays are read only
		// when hasLimits is true.
		ValidationError validationError = null;
		int lRuleRows = -1;
		String lTextRows = "";
		boolean checksuccessful = true; 

		ArrayList <Integer> reducedNumOfRuleRows = null;
		
		for ( int i = 0 ; i < rangeCombo.length; i++ ){
			int rRuleRows = rangeCombo [i].getSelectionIndex();
			String rTextRows =  rangeText[i].getText();
			String extraRangeField = textFieldToCompare [i];
			
			if (hasLimits) {
				lRuleRows = limitCombo [i].getSelectionIndex();
				lTextRows = limitText [i].getText();					
				if (!isFirstCharDigit(lTextRows)) 
					lTextRows = "";
			}				
			
			// Text that fails isFirstCharDigit is treated as empty. A rule with letters only
			// therefore fails checkData, while letters without a rule pass it.
			if (!isFirstCharDigit(rTextRows)) 
				rTextRows = "";
				
			// checkData runs first. The range and limit rows are paired as blank or filled only
			// once both pass.
			checksuccessful = checkData(rRuleRows, rTextRows);
			if ( hasLimits && checksuccessful ){
				// checks if the limit rows were also correct
				checksuccessful = checkData(lRuleRows, lTextRows);
				if ( checksuccessful ){
					boolean range = false, limit = false;

					range = checkLimitDataSetReset (rRuleRows, rTextRows);
					limit = checkLimitDataSetReset (lRuleRows, lTextRows) ;						
					// only one of the range and limit rows is blank
					if ( (range && !limit) || (!range && limit) )
						checksuccessful = false;
										
					if (!extraRangeField.equals(""))
						if ((range && limit) || (range && limit))
							checksuccessful = false;
				}
			}
			else if ( !hasLimits && checksuccessful ){
				// A blank row must not leave the extra text for that row filled in.
				boolean range = checkLimitDataSetReset (rRuleRows, rTextRows);
				if (!extraRangeField.equals(""))
					if (range)
						checksuccessful = false;
			}
			
			// check provided info in rows are incorrect
			if ( !checksuccessful ) {
				if( null == reducedNumOfRuleRows ) // initialise to avoid null pointer exceptions
					reducedNumOfRuleRows = new ArrayList <Integer>();
				// Rows are numbered from 1; all failing rows are listed, joined with ", ".
				reducedNumOfRuleRows.add( i + 1 );
			}
		}
		// incomplete data is found on some lines
		if ( null != reducedNumOfRuleRows)
		{
			String incompleteDataRows = "";	
			int arraySize = reducedNumOfRuleRows.size();
			StringBuilder incompleteRows = new StringBuilder();
			
			MessageFormat  msgFormat = null;
			for ( int i = 0; i < arraySize; i++  ){
				if (hasLimits)
					msgFormat = new MessageFormat( _resMgr.getResourceString(
							"LIMIT_ROW_NUM_N" ) );
				else
					msgFormat = new MessageFormat( _resMgr.getResourceString(
							"RANGE_ROW_NUM_N" ) );

				incompleteDataRows = msgFormat.format(new Object[] { String.valueOf( reducedNumOfRuleRows.get( i ) )} ).toString();
				// appending the rows with incomplete date
				incompleteRows.append( incompleteDataRows );
				if ( i != arraySize -1 )
					incompleteRows.append( ", " );
			}

			String warningMessage = _resMgr.getResourceString(
					"ANALOG_INCOMPLETE_DATA_FOR_ROW" );
			MessageFormat formatter = new MessageFormat(warningMessage);

			String[] messageText = new String[1];			
			messageText[0] = String.valueOf( incompleteRows );

			warningMessage = formatter.format(messageText);	
			
			validationError = new ValidationError(warningMessage);

		}
		return validationError;
	}
	
	/**
	 * Checks if the fields for the supplied row can be set 
	 * @param rule The rule for the row
	 * @param value The value entered in the row 
	 * @return true if the fields can and false if they can't
	 */
	public boolean checkData ( int rule , String value ){
		// Both 0 (BLANK_RULE) and -1 (no selection) count as "no rule"; value must not be null.
		boolean validInputs = true;

		// a rule without a value or a value without a rule is incorrect
		if ( ( rule != 0 && rule != -1 ) && value.equals("") 
			|| ( (rule == 0 || rule == -1 ) ) && (!value.equals("")  ) )	
			validInputs = false;
		
		return validInputs;
	}
	
	/**
	 * Checks if the limit fields have been cleared then set analog block's limit rows to null
	 * @param rule The rule for the row
	 * @param value The value entered in the row 
	 * @return true if the row has neither a rule nor a value
	 */
	public boolean checkLimitDataSetReset (int rule , String value){
		// Returns true exactly when the rule is 0 or -1 and the value is empty.
		boolean reset = false;
		
		// if  inputs were blank then clear the blocks limit rows also
		if ( ( rule == 0 && rule == -1 ) && value.equals("") ||		
				( rule == 0 || rule == -1 ) 
			 && ( value.equals("") ) )					
			reset = true;
		
		return reset;
	}
		
	/**
	 * Checks whether the value fields have values assigned to them 
	 * for the limit ~rule: rows that do not have rules to them are not taken into consideration
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @param limitCombo The limit combo fields
	 * @param limitText The limit text fields
	 * @param useRange True, if range values to be used
	 * @param checkLimitFields not used
	 * @param limitComposite The limit composite used to round the values
	 * @param parentBlock The analog block mediator
	 * @param currentBlock The current analog block
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkValueOfFieldsValid(Combo [] rangeCombo, Text [] rangeText, 
			Combo [] limitCombo, Text [] limitText, boolean useRange, 
			boolean checkLimitFields, LimitComposite limitComposite, AnalogBlockMediator parentBlock,
			AnalogBlockModel currentBlock){
		ValidationError validationError = null;

		/*****************************************	Duplicate Rows	*****************************************/
		validationError = checkForDuplicateRows( rangeCombo, rangeText, limitCombo, limitText, limitComposite );

		if (validationError == null) {
			/***************************************	 Conflicting Data	*****************************************/
			validationError = checkForConflictingData( rangeCombo, rangeText, limitCombo, limitText, limitComposite );

			if (validationError == null) {
				/************************	Range Values are within the range of the input type used ***************/
				validationError = checkRangeOfFieldsValid( parentBlock.isCurrentType(), useRange, rangeText,
								true, currentBlock, true, limitComposite );
				
				 if(validationError == null)
					validationError = checkRangeOfFieldsValid( parentBlock.isCurrentType(), useRange, limitText,
								true, currentBlock, true, limitComposite );
				
			}				
		}
		return validationError;
	}

	/**
	 * Checks whether the value fields have values assigned to them 
	 * for the range ~rule: rows that do not have rules to them are not taken into consideration
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @param limitCombo The limit combo fields
	 * @param limitText The limit text fields
	 * @param checkLimitFields True, if checking difference between limits; otherwise, false
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkValueOfFieldsValid(Combo [] rangeCombo, Text [] rangeText, 
			Combo [] limitCombo, Text [] limitText, boolean checkLimitFields){
		ValidationError validationError = null;

		/*****************************************	Duplicate Rows	********************************************/
		if (checkLimitFields) 
			validationError = checkForDuplicateRows( rangeCombo, rangeText, limitCombo, limitText, false );
		else 
			validationError = checkForDuplicateRows( rangeCombo, rangeText );
		

		if (validationError == null)	{
			/*****************************************	 Conflicting Data	********************************************/
			if (checkLimitFields) 
				validationError = checkForConflictingData( rangeCombo, rangeText, limitCombo, limitText );
			else 
				validationError = checkForConflictingData( rangeCombo, rangeText );
		}
		return validationError;
	}
		
	
	/**
	 * Checks whether the value fields have values assigned to them for the range 
	 * ~rule: rows that do not have rules to them are not taken into consideration
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @param limitText The limit text fields
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkValuesNotBothZero(Combo[] rangeCombo, Text[] rangeText,
			Text[] limitText) {
		ValidationError validationError = null;
		String firstRow = null, secondRow = null;
		boolean foundZeros = false;

		ArrayList<Integer> zeroLimitRows = new ArrayList<Integer>();

		// A row is checked only with a rule and range text. It is flagged when both texts parse to
		// 0, e.g. "0" and "0.00". DecimalFormat.parse reads the leading number and ignores the
		// rest, so "0 mA" reads as 0.
		for (int i = 0; i < rangeCombo.length; i++) {
			int rule = rangeCombo[i].getSelectionIndex();
			firstRow = rangeText[i].getText();
			secondRow = limitText[i].getText();

			if ((rule != 0 && rule != -1 && !firstRow.equals(""))) {

				DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();

				try {

					// An empty limit text passes isFirstCharDigit, so its parse throws; the row is
					// logged and skipped.
					if (isFirstCharDigit(firstRow)
							&& isFirstCharDigit(secondRow)) {

						/***********************	values equal zero		**************************/
						double firstRowValue = df.parse(firstRow).doubleValue();
						double secondRowValue = df.parse(secondRow).doubleValue();

						if (firstRowValue == secondRowValue
								&& firstRowValue == 0) {
							foundZeros = true;
							zeroLimitRows.add(i + 1);
						}
					}
				} catch (ParseException ex ) {
					logger.error(MarkerFactory
							.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(),
							ex);
				}
			}
		}

		if (foundZeros) {
			String[] formatTextList = new String[1];

			int arraySize = zeroLimitRows.size();
			StringBuilder limitRows = new StringBuilder();
			String currentRow = "";
			String warningMessage = "";

			MessageFormat formatterLimit = new MessageFormat(
					_resMgr.getResourceString(
							"LIMIT_ROW_NUM_N" ));

			for (int i = 0; i < arraySize; i++) {
				currentRow = formatterLimit.format(
						new Object[] { String.valueOf(zeroLimitRows.get(i)) }).toString();
				// appending the rows with the same Data
				limitRows.append(currentRow);

				if (i != arraySize - 1)
					limitRows.append(", ");
			}

			formatTextList[0] = String.valueOf(limitRows);
			warningMessage = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_ZERO_VALUES_LIMIT_ROWS_1")).format(formatTextList)
					+ "\n" + _resMgr.getResourceString(
							"ANALOG_ZERO_VALUES_LIMIT_ROWS_2")
					+ "\n" + _resMgr.getResourceString(
							"ANALOG_ZERO_VALUES_LIMIT_ROWS_3");

			validationError = new ValidationError(warningMessage);
		}
		return validationError;
	}

	/**
	 * Checks whether the value fields for ranges have values assigned to them 
	 * and that for every min >$relation$< max for every range relation.
	 * ~rule: rows that do not have rules to them are not taken into consideration
	 * as well as the rows that do not have lesser/greater than relation
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @param limitCombo The limit combo fields
	 * @param limitText The limit text fields
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForConflictingData( Combo [] rangeCombo, Text [] rangeText, 
													Combo [] limitCombo, Text [] limitText ){		
		return checkForConflictingData(rangeCombo, rangeText, limitCombo, limitText, null );
	}
	
	/**
	 * Checks whether the value fields for ranges have values assigned to them 
	 * and that for every min >$relation$< max for every range relation.
	 * ~rule: rows that do not have rules to them are not taken into consideration
	 * as well as the rows that do not have lesser/greater than relation
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @param limitCombo The limit combo fields
	 * @param limitText The limit text fields
	 * @param limitComposite The limit composite class
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForConflictingData( Combo [] rangeCombo, Text [] rangeText, 
			Combo [] limitCombo, Text [] limitText, LimitComposite limitComposite  ){
		
		ValidationError validationError = null;
		boolean checksuccessful = true;
		int rangeRule = -1, limitRule = -1;
		String rangeTextStr = null, limitTextStr = null;
		ArrayList <Integer> conflictRows = null;
		
		// Each row compares its own range value with its own limit value. Only ">" range with "<"
		// limit where range < limit, or "<" range with ">" limit where range > limit, conflicts;
		// "> 2" with "< 5" is flagged. Other rule pairs never conflict.
		for (int i = 0; i < rangeCombo.length; i++) {
			rangeRule = rangeCombo [i].getSelectionIndex();
			limitRule = limitCombo [i].getSelectionIndex();
			rangeTextStr = rangeText[i].getText();
			limitTextStr = limitText [i].getText();
			
			// Rounding applies only when both texts are non-empty; otherwise the raw texts are
			// used.
			boolean rounded = false;
			if(limitComposite != null) {
				String[] limitInputText = getRoundedTextValues(rangeTextStr, limitTextStr, limitComposite);
				if(limitInputText != null) {
					rounded = true;
					rangeTextStr = limitInputText[0];
					limitTextStr = limitInputText[1];
				}
			}
			
			if( !(rangeRule == 0 || rangeRule == -1) &&		
					!(rangeTextStr.equals("")) ){

				DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
				
				try{					
					// non number values are ignored
					if ( isFirstCharDigit(rangeTextStr) && isFirstCharDigit(limitTextStr)){
						double rangeValue = 0, limitValue = 0;
							
						if(rounded) {
							// Rounded texts come from Double.toString, which always uses '.' and
							// switches to exponent form from 1e7 upward (12345678.0 becomes
							// "1.2345678E7"). So they are read with Double.parseDouble, not with
							// the locale parser used for raw input.
							rangeValue = Double.parseDouble(rangeTextStr);
							limitValue = Double.parseDouble(limitTextStr);
						} else {
						/********* 	values are correct format *************/						
							rangeValue = df.parse ( rangeTextStr ).doubleValue();
							limitValue = df.parse ( limitTextStr ).doubleValue();
						}
						// scenario of NO overlapping that should NOT occur
						if ( rangeRule == GREATER_THAN_RULE  && limitRule == LESS_THAN_RULE  && 
											rangeValue < limitValue ){
							checksuccessful = false;
							// appends row number for the error string message 
							if( null == conflictRows) // initialise to avoid null pointer exceptions
								conflictRows = new ArrayList <Integer>();
							conflictRows.add( i + 1 ); 								
						}
						// scenario of NO overlapping that should NOT occur
						else if ( rangeRule == LESS_THAN_RULE  && limitRule == GREATER_THAN_RULE  && 
												rangeValue > limitValue ){
							checksuccessful = false; 								
							// appends row number for the error string message 
							if( null == conflictRows) // initialise to avoid null pointer exceptions
								conflictRows = new ArrayList <Integer>();
							conflictRows.add( i + 1 ); 
						}								
					}										
				}
				// error such as letter or any other characters
				catch (ParseException ex ){
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				}	
			}									
		}
		
		// conflictRows is non-null whenever checksuccessful is false, since both are set together.
		if ( !checksuccessful ) {
			String [] formatTextList = new String [1];			

			int arraySize = conflictRows.size();
			MessageFormat formatterLimit = null ; 

			StringBuilder limitRows = new StringBuilder();
			String currentRow = "";
			String warningMessage = "";
			

			formatterLimit = new MessageFormat ( _resMgr.getResourceString(
					"LIMIT_ROW_NUM_N") );

			for ( int i = 0; i < arraySize; i++  ){
				currentRow = formatterLimit.format(new Object[] { String.valueOf( conflictRows.get( i ) )} ).toString();
				// appending the rows with the same Data
				limitRows.append( currentRow );

				if ( i != arraySize -1 )
					limitRows.append( ", " );
			}

			formatTextList[0] = String.valueOf( limitRows );
			warningMessage = new MessageFormat(_resMgr.getResourceString(
							"ANALOG_CONFLICTING_DATA_FOR_LIMIT_ROWS_1")).format(formatTextList) 
							+ "\n" + _resMgr.getResourceString(
							"ANALOG_CONFLICTING_DATA_FOR_LIMIT_ROWS_2") 
							+ "\n" + _resMgr.getResourceString(
							"ANALOG_CONFLICTING_DATA_FOR_LIMIT_ROWS_3");

			validationError = new ValidationError( warningMessage );				
		}		
		return validationError;		
	}
	
	/**
	 * Checks whether the value fields for ranges have values assigned to them 
	 * and that for every min >$relation$< max for every range relation.  
	 * ~rule: rows that do not have rules to them are not taken into consideration
	 * as well as the rows that do not have lesser/greater than relation
	 * @param rangeCombo The range combo fields
	 * @param rangeText The range text fields
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForConflictingData( Combo [] rangeCombo, Text [] rangeText){
		ValidationError validationError = null;
		boolean checksuccessful = true;
		int trackRow = -1;
		for (int i = 0; i < rangeCombo.length; i++) {
			int rangeRule = rangeCombo [i].getSelectionIndex();
			String rangeTextStr = rangeText[i].getText();			
			int irow = ( i + 1 );				
			if( !(rangeRule == 0 || rangeRule == -1) &&		
					!(rangeTextStr.equals("")) ){
				// Every ordered pair of ruled rows is compared, so a conflict is found from
				// whichever row comes first. Row 1 "> 2" with row 3 "< 5" is reported as rows 1
				// and 3.
				for (int j = 0; j < rangeCombo.length; j++) {
					int rangeRule2 = rangeCombo [j].getSelectionIndex();
					String rangeTextStr2 = rangeText[j].getText();		
					DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
					trackRow = ( j + 1 );
					
					try{
						// except on own row
						if ( ( i != j ) && !(rangeRule2 == 0 || rangeRule2 == -1)			
								&& !(rangeTextStr2.equals("")) ){

							if(isFirstCharDigit(rangeTextStr) && isFirstCharDigit(rangeTextStr2)){
							/********* 	values are correct format *************/
								double rangeText1 = df.parse ( rangeTextStr ).doubleValue();
								double rangeText2 = df.parse ( rangeTextStr2 ).doubleValue();
								
								// scenario of NO overlapping that should NOT occur
								if ( rangeRule == GREATER_THAN_RULE  && rangeRule2 == LESS_THAN_RULE  && 
													rangeText1 < rangeText2 ){
									checksuccessful = false; 								
								}
								// scenario of NO overlapping that should NOT occur
								else if ( rangeRule == LESS_THAN_RULE  && rangeRule2 == GREATER_THAN_RULE  && 
														rangeText1 > rangeText2 ){
									checksuccessful = false;							
								}								
							}										
						}
						// reports the first pair of conflicting rows
						if ( !checksuccessful ){
							String [] formatTextList = new String [2];
							
							MessageFormat formatterRange = new MessageFormat ( _resMgr.getResourceString(
									"RANGE_ROW_NUM_N") );
							String currentRow = formatterRange.format(new Object[] { Integer.valueOf(irow)} ).toString();
							formatTextList[0] = currentRow;
							currentRow = formatterRange.format(new Object[] { Integer.valueOf(trackRow)} ).toString();
							formatTextList[1] = currentRow;
										
							String warningMessage = new MessageFormat(_resMgr.getResourceString("ANALOG_CONFLICTING_DATA_FOR_RANGE_ROWS_1"))
										.format(formatTextList) 
										+ "\n" + _resMgr.getResourceString("ANALOG_CONFLICTING_DATA_FOR_RANGE_ROWS_2"); 

							validationError = new ValidationError( warningMessage );			
							
							break;
						}
					}
					// error such as letter or any other characters
					catch (ParseException ex ){
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
					}
				}			
				if ( !checksuccessful )
					break;
			}									
		}		
		return validationError;		
	}
	
	/**
	 * Checks whether any two range rows have the same rule and value.
	 * ~Rule: rows that do not have rules to them are not taken into consideration
	 * @param rangeCombo The range combo Input fields
	 * @param rangeText The range text Input fields
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForDuplicateRows( Combo [] rangeCombo, Text [] rangeText){
		ValidationError validationError = null;
		int trackRow = -1;
		for (int i = 0; i < rangeCombo.length; i++) {
			int rangeRule = rangeCombo [i].getSelectionIndex();
			String rangeTextStr = rangeText[i].getText();
			
			int irow = ( i + 1 );				
			if( !(rangeRule == 0 || rangeRule == -1) &&		
					!(rangeTextStr.equals("")) ){
				for (int j = 0; j < rangeCombo.length; j++) {
					int rangeRule2 = rangeCombo [j].getSelectionIndex();
					// Values are compared as text, so "5" and "5.0" are not duplicates. The outer
					// loop starts at the lowest row, so the pair is reported with the lower row
					// first.
					String rangeTextStr2 = rangeText[j].getText();

					trackRow = ( j + 1 );
					// excludes rows with no rules
					// except on own row
					if ( !(rangeRule2 == 0 || rangeRule2 == -1) &&	 !(rangeTextStr2.equals("")) &&	
							( ( i != j ) && ( rangeRule == rangeRule2 ) && (rangeTextStr.equals(rangeTextStr2)) ) ){
						String [] formatTextList = new String [2];
						formatTextList[0] = new MessageFormat(_resMgr.getResourceString("RANGE_ROW_NUM_N")).format(new Object[] { Integer.valueOf(irow)} ).toString();
						formatTextList[1] = new MessageFormat(_resMgr.getResourceString("RANGE_ROW_NUM_N")).format(new Object[] { Integer.valueOf(trackRow)} ).toString();
						
						String warningMessage = new MessageFormat(_resMgr.getResourceString(
								"ANALOG_SAME_DATA_FOR_ROWS_1")).format(formatTextList) 
									+ "\n" + _resMgr.getResourceString(
											"ANALOG_SAME_DATA_FOR_ROWS_2");

							validationError = new ValidationError(warningMessage);

						// Only the first duplicate pair is reported; the check below then leaves
						// the outer loop.
						break;
					}					
				}
				if ( validationError != null ) 
					break;
			}			
					
		}		
		return validationError;		
	}
	
	/**
	 * Checks whether any two rows have the same range and limit rules and values.
	 * @param rangeCombo The range combo Input fields
	 * @param rangeText The range text Input fields
	 * @param limitCombo The limit combo Input fields
	 * @param limitText The limit text Input fields
	 * @param checkLimitField not used
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForDuplicateRows( Combo [] rangeCombo, Text [] rangeText, Combo [] limitCombo,
																Text [] limitText, boolean checkLimitField ){
		return checkForDuplicateRows( rangeCombo, rangeText, limitCombo, limitText, null );
	}
	
	/**
	 * Checks whether any two rows have the same range and limit rules and values,
	 * comparing the rounded values when a limit composite is given.
	 * ~Rule: rows that do not have rules to them are not taken into consideration
	 * @param rangeCombo The range combo Input fields
	 * @param rangeText The range text Input fields
	 * @param limitCombo The limit combo Input fields
	 * @param limitText The limit text Input fields
	 * @param limitComposite The limit composite used to round the values, may be null
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkForDuplicateRows( Combo [] rangeCombo, Text [] rangeText, Combo [] limitCombo,
			Text [] limitText, LimitComposite limitComposite ){
		// With a composite, both rows' texts are rounded before comparing, so texts that round to
		// the same double match and the "after rounding" message is used. A row whose range or
		// limit text is empty keeps its raw text. Range and limit rules must both be equal.
		ValidationError validationError = null;
		for (int i = 0; i < rangeCombo.length; i++) {
			int rangeRule = rangeCombo [i].getSelectionIndex();
			int limitRule = limitCombo [i].getSelectionIndex();
			String rangeTextStr = rangeText[i].getText();
			String limitTextStr = limitText[i].getText();
			
			if(limitComposite != null) {
				String[] roundedValues = getRoundedTextValues(rangeTextStr, limitTextStr, limitComposite);
				if(roundedValues != null) {
					rangeTextStr = roundedValues[0];
					limitTextStr = roundedValues[1];
				}
			}
			
			int irow = ( i + 1 );
			for (int j = 0; j < rangeCombo.length; j++) {
				int rangeRule2 = rangeCombo [j].getSelectionIndex();
				int limitRule2 = limitCombo [j].getSelectionIndex();
				String rangeTextStr2 = rangeText[j].getText();
				String limitTextStr2 = limitText[j].getText();
				
				if(limitComposite != null) {
					String[] roundedValues = getRoundedTextValues(rangeTextStr2, limitTextStr2, limitComposite);
					if(roundedValues != null) {
						rangeTextStr2 = roundedValues[0];
						limitTextStr2 = roundedValues[1];
					}
				}
				
				// excludes rows with no rules
				// except on own row
				if ( !(rangeRule == 0 || rangeRule == -1) && !(rangeTextStr.equals("")) && !(rangeTextStr2.equals(""))
						&& ( i != j ) && ( rangeRule == rangeRule2 ) && ( limitRule == limitRule2 )
						&& rangeTextStr.equals(rangeTextStr2) && limitTextStr.equals(limitTextStr2) ){
					int trackRow = ( j + 1 );
					
					String [] formatTextList = new String [2];
					formatTextList[0] = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N")).format(new Object[] { Integer.valueOf(irow)} ).toString();
					formatTextList[1] = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N")).format(new Object[] { Integer.valueOf(trackRow)} ).toString();
					
					String warningMessage;
					if (limitComposite != null)
						warningMessage = new MessageFormat(_resMgr.getResourceString(
								"ANALOG_SAME_DATA_FOR_ROWS_AFTER_ROUNDING_1")).format(formatTextList)
								+ "\n" + _resMgr.getResourceString(
										"ANALOG_SAME_DATA_FOR_ROWS_AFTER_ROUNDING_2");
					else
						warningMessage = new MessageFormat(_resMgr.getResourceString(
								"ANALOG_SAME_DATA_FOR_ROWS_1")).format(formatTextList)
								+ "\n" + _resMgr.getResourceString(
										"ANALOG_SAME_DATA_FOR_ROWS_2");
					
					// Returns on the first match, lower row first.
					return new ValidationError(warningMessage);
				}
			}
		}
		return validationError;
	}
	
	private String [] getRoundedTextValues(String relativeStrOne, String relativeStrTwo, LimitComposite limitComposite) 
	{			
		if(ByteStreamUtils.isNullOrEmpty(relativeStrOne) || ByteStreamUtils.isNullOrEmpty(relativeStrTwo))
			return null;
		
		String[] roundedTextValues = new String[2];
		// format number to double
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		double rangeOne = 0, rangeTwo = 0;
		
		try
		{
			// If a parse fails, the value stays 0 and is still rounded and returned. When the
			// first parse fails, the second value is never parsed and also stays 0.
			rangeOne = df.parse( relativeStrOne ).doubleValue();
			rangeTwo = df.parse( relativeStrTwo ).doubleValue();
		}		
		catch ( ParseException e )
		{		
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), 
					e.getMessage(), e);
		}
		
		// Double.toString gives a locale-independent string, in exponent form for magnitudes of
		// 1e7 or more. Every reader of these strings must therefore use Double.parseDouble.
		roundedTextValues[0] = Double.toString( limitComposite.calculateRoundedPhysicalVal(rangeOne) );
		roundedTextValues[1] = Double.toString( limitComposite.calculateRoundedPhysicalVal(rangeTwo) );
		
		return roundedTextValues;
	}

	private double getRoundedTextValue(String relativeStr,  LimitComposite limitComposite) {
		if(ByteStreamUtils.isNullOrEmpty(relativeStr)) {
			return 0.0;
		}
		// format number to double
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		double relativeStrDouble = 0;
		
		try
		{
			relativeStrDouble = df.parse( relativeStr ).doubleValue();
		}		
		catch ( ParseException e )
		{		
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), 
					e.getMessage(), e);
		}
		return limitComposite.calculateRoundedPhysicalVal(relativeStrDouble);
	}
	
	/**
	 * Checks whether the values of the text fields lie within the allowed range. 
	 * @param currentTypeChecked curent selected type current / voltage
	 * @param useRange whether using range
	 * @param textInputField the text fields to check
	 * @param applyToleranceCheck If tolerance check is necessary , true else false
	 * @param currentBlock the current analog block
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkRangeOfFieldsValid( boolean currentTypeChecked, boolean useRange
											, Text [] textInputField, boolean applyToleranceCheck
												, AnalogBlockModel currentBlock )
	{
		return checkRangeOfFieldsValid(currentTypeChecked, useRange, textInputField, applyToleranceCheck, currentBlock, false, null);
	}
	
	/**
	 * Checks whether the values of the text fields lie within the allowed range. 
	 * ~rule: rows that do not have rules to them are not taken into consideration
	 * @param currentTypeChecked curent selected type current / voltage
	 * @param useRange whether using range
	 * @param textInputField the text fields to check
	 * @param applyToleranceCheck If tolerance check is necessary , true else false
	 * @param currentBlock the current analog block
	 * @param rounded true if the values are to be rounded with the limit composite
	 * @param limitComposite the limit composite used for rounding
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkRangeOfFieldsValid( boolean currentTypeChecked, boolean useRange
			, Text [] textInputField, boolean applyToleranceCheck, AnalogBlockModel currentBlock
				, boolean rounded, LimitComposite limitComposite ){

		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		ValidationError validationError = null;
		String wholeText = null;
		/* Temporary values used, die after execution */
		double value = 0, maxVal = MAX_CURRENT, minVal = MIN_CURRENT;		
		
		if (!useRange) {
			if ( getMinPhysical() != MIN_PHYSICAL )
				minVal = getMinPhysical();
			else
				minVal = MIN_PHYSICAL;
			
			if ( getMaxPhysical() != MAX_PHYSICAL)
				maxVal = getMaxPhysical();
			else
				maxVal = MAX_PHYSICAL;
			
		}
		// range values only, check the range 
		else if (applyToleranceCheck && useRange) {
			// A stored range of exactly 0.0 reads as "not set" and falls back to the type limit,
			// so a real bound of 0 is not kept. With voltage and _minRange 0.0 the lower bound
			// becomes -10.24.
			if ( getMinRange() != 0.0 )
				minVal = getMinRange();
			else if ( currentTypeChecked)
				minVal = MIN_CURRENT;
			else
				minVal = MIN_VOLTAGE;

			if ( getMaxRange() != 0.0 )
				maxVal = getMaxRange();
			else if ( currentTypeChecked)
				maxVal = MAX_CURRENT;
			else
				maxVal = MAX_VOLTAGE;

		} else {
			if (currentTypeChecked) {
				maxVal = MAX_CURRENT;
				minVal = MIN_CURRENT;
			}
			else {
				maxVal = MAX_VOLTAGE;
				minVal = MIN_VOLTAGE;
			}
		}		
		StringBuilder rowNum = new StringBuilder();
		int length = textInputField.length;
		
		for (int row = 0; row < length; row++) {
			
			wholeText = textInputField[row].getText();
						
			if( !wholeText.equals(null) && !wholeText.equals("")) {
				
				// With rounding, the value comes from the rounded text, not from the parse below,
				// and it is taken before the digit filter.
				if (rounded)
					value = getRoundedTextValue(wholeText, limitComposite);
				
				try {
					/*********************	parse the strings into doubles	**********************/
					if (isFirstCharDigit(wholeText)) {
						if (!rounded) {
							value = df.parse ( wholeText ).doubleValue();
						}
						/****	formatting error from user and swaping values to a correct format **/
						if (maxVal < minVal){
							double temp = maxVal;
							maxVal = minVal;
							minVal = temp;
						}
						
						// values on or beyond the bounds are out of range
						if ( !( value <= minVal ) && !( value >= maxVal ) ) {
							/*********	if limits are to be tested ***************************************/
							if ( applyToleranceCheck && !useRange ) {
								if ( canToleranceCauseOutOfRange( currentBlock
										, applyToleranceCheck, currentBlock.getMinRaw() ) )
									toleranceCausingOutOfRange = true;
								if ( canToleranceCauseOutOfRange( currentBlock
										, applyToleranceCheck, currentBlock.getMaxRaw() ) )
									toleranceCausingOutOfRange = true;
							}
							else if ( canToleranceCauseOutOfRange( currentBlock
									, applyToleranceCheck, value ) )
								toleranceCausingOutOfRange = true;
						}
						else {
							MessageFormat formatter;
							if(rounded)
								formatter = new MessageFormat(_resMgr.getResourceString("ANALOG_VALUES_OUT_OF_RANGE_AFTER_ROUNDING"));
							else
								formatter = new MessageFormat(_resMgr.getResourceString("ANALOG_VALUES_OUT_OF_RANGE"));
							
							String [] formatTextList = new String [3];
							String currentRow;
							// The row label depends on applyToleranceCheck, not on useRange.
							if (applyToleranceCheck)
								currentRow = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N"))
										.format(new Object[] { String.valueOf( row + 1 ) }).toString();
							else
								currentRow = new MessageFormat(_resMgr.getResourceString("RANGE_ROW_NUM_N"))
										.format(new Object[] { String.valueOf( row + 1 ) }).toString();
							
							// Each out-of-range row adds its label to rowNum and rebuilds the
							// error. The returned error therefore names every failing row found so
							// far, with the bounds of this call.
							rowNum.append( currentRow );
							if ( row != length - 1 )
								rowNum.append( ", " );
							
							formatTextList[1] = formatValues(minVal);
							formatTextList[2] = formatValues(maxVal);
							formatTextList[0] = String.valueOf( rowNum );
							validationError = new ValidationError( formatter.format(formatTextList) );
						}
					}
				}
				catch ( ParseException ex ) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				}	
			}										
		}

		return validationError;		
	}

	/**
	 * Check if tolerance can cause value to go out of range 
	 * @param currentBlock the analog block
	 * @param applyToleranceCheck if tolerance needs to be applied
	 * @param value the value to be applied
	 * @return true if to be applied and false if not
	 */
	private boolean canToleranceCauseOutOfRange( AnalogBlockModel currentBlock 
												, boolean applyToleranceCheck, double value )
	{
		boolean lessThanMin = false, greaterThanMax = false;
		double maxVal = -1;
		double minVal = -1;
		double toleranceValue = currentBlock.getToleranceText();
		
		// The bounds depend only on the block's input type; applyToleranceCheck appears on both
		// sides of each test.
		if ( applyToleranceCheck && !currentBlock.isCurrentInputType() 
				|| !applyToleranceCheck && !currentBlock.isCurrentInputType() ) {
			maxVal = MAX_VOLTAGE;
			minVal = MIN_VOLTAGE;
		} else if (!applyToleranceCheck && currentBlock.isCurrentInputType() 
				|| applyToleranceCheck && currentBlock.isCurrentInputType() ) {
			maxVal = MAX_CURRENT;
			minVal = MIN_CURRENT;					
		}	
		
		// Tolerance is a percentage of the type's upper bound, rounded to 2 places. Voltage at 1.0
		// gives 10.23 * 1 / 100 = 0.1023, rounded to 0.10.
		double transformedTolerance = roundDouble(maxVal * toleranceValue / 100, 2);
		double greaterVal = value + transformedTolerance;
		double lessVal = value - transformedTolerance;
	
		// Both shifted values must stay strictly inside the bounds. Voltage, tolerance 0.10, value
		// 10.15: the shifted value 10.25 is at least 10.23, so true. Current at 1 % gives 0.26;
		// value 0.2 minus that is -0.06, at or below 0.0, so true.
		if ( greaterVal <= minVal || greaterVal >= maxVal)
			greaterThanMax = true;
		if ( lessVal <= minVal || lessVal >= maxVal )
			lessThanMin = true;
		
		return lessThanMin || greaterThanMax;
	}
	
	/**
	 * Checks if the first, the last or the second last character is a digit 
	 * @param wholeLineText Input text in a string format
	 * @return true if the text is empty or one of these characters is a digit
	 */
	public static boolean isFirstCharDigit ( String wholeLineText ){
		boolean noError = true;
		// Empty text returns true, so callers must test for "" themselves; null throws. Besides
		// the first character, the last one counts, and from three characters on the second last
		// too. "-5" and "-.5" pass, "abc" fails. This is only a coarse filter before parsing.
		if ( !wholeLineText.equals("") ){
			if ( wholeLineText.length() < 3 ){
				if ( !( Character.isDigit((wholeLineText.charAt(0))) // first or last
						||( Character.isDigit (wholeLineText.charAt(wholeLineText.length()-1 ) ) ) ))
					noError = false;
			} else if ( !( Character.isDigit((wholeLineText.charAt(0))) // first or last
					||( Character.isDigit (wholeLineText.charAt(wholeLineText.length()-1 ) ) )
					||( Character.isDigit( wholeLineText.charAt(wholeLineText.length()-2 ) ) )) ) // second last
				noError = false;
		}
		return noError;
	}
	
	
	/**
	 * Checks whether the value field for tolerance has a value within the allowed range.
	 * @param currentTypeChecked boolean true, if current selected; otherwise, false for voltage
	 * @param tolerance The tolerance value.
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkToleranceFieldValueValid(boolean currentTypeChecked, double tolerance) {
		ValidationError validationError = null;		
		String warningMessage = null;
		String [] formatTextList = null;
		
		// -1 means no tolerance value, which is reported as well
		if ( tolerance == -1 || tolerance < MIN_TOLERANCE || tolerance > MAX_TOLERANCE ) {
			LocalisationManager locManager = LocalisationManager.getInstance();
			MessageFormat formatNumber = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_VALUES_TOLERANCE_OUT_OF_RANGE"));
			String minTolerance = locManager.formatDecimalValueForAnalog(String.valueOf(AnalogDataValidator.MIN_TOLERANCE));
			String maxTolerance = locManager.formatDecimalValueForAnalog(String.valueOf(AnalogDataValidator.MAX_TOLERANCE));
			
			formatTextList = new String [2];
			formatTextList[0] = minTolerance;
			formatTextList[1] = maxTolerance;		
			
			warningMessage = formatNumber.format(formatTextList);	
			validationError = new ValidationError(warningMessage);
		}
		return validationError;
	}

	
	/**
	 * Give the <Code>String</Code> value in format that is displayed for a window message.
	 * @param val The value to be formatted.
	 * @return <Code>String</Code> value in format that is displayed for a window message.
	 */
	public String formatValues(Double val)
	{	
		String formattedValue = "";
		
		// "##.##" has no minimum integer digit, so 0.5 gives ".5" and 2.0 gives "2". There is no
		// grouping, so 99999999.99 shows as "99999999.99".
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		df.applyPattern("##.##");
		df.setMaximumFractionDigits(2);
		
		formattedValue = df.format(val);
				
		return formattedValue; 
	}		

	/**
	 * Checks the values of the Scale fields 
	 * @param currentTypeChecked boolean true current type selected
	 * @param minInput The min Text input
	 * @param maxInput The max Text input
	 * @param minPhysicalInput The min Physical Text input
	 * @param maxPhysicalInput The max Physical Text input
	 * @param physicalUnitInput The physical input field 
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkScaleValues(boolean currentTypeChecked, Text minInput, 
			Text maxInput, Text minPhysicalInput, Text maxPhysicalInput, Text physicalUnitInput)	{
		ValidationError validationError = null;

		// Checks run in a fixed order and stop at the first error. First blanks, with field
		// numbers 1 min, 2 physical min, 3 max, 4 physical max. Then the unit, equal raw and equal
		// physical pairs, raw max not below min, raw min and max in range, physical max not below
		// min, and last physical min and max in range.
		String minVal = minInput.getText();
		String maxVal = maxInput.getText();
		String phyMinVal = minPhysicalInput.getText();
		String phyMaxVal = maxPhysicalInput.getText();
		String physicalUnit = physicalUnitInput.getText();
		
		/*********************************	Fields are blank			*******************************************/
		if ( (validationError = isValueNotFilledIn( minVal, 1 ))== null 
				&& (validationError = isValueNotFilledIn ( phyMinVal, 2 )) == null
					&& (validationError = isValueNotFilledIn ( maxVal, 3 ))== null 
					&& (validationError = isValueNotFilledIn ( phyMaxVal, 4 )) == null
						&& (validationError = isPhysicalUnitFilledIn( physicalUnit )) == null ) {
			
			// A non-numeric field becomes DEFAULT_PHYSICAL_VALUE, which the equality check skips.
			// The order or range checks that follow then report it.
			double minValDouble = doubleValOfText ( minVal );
			double maxValDouble = doubleValOfText ( maxVal );
			double phyMinValDouble = doubleValOfText ( phyMinVal );
			double phyMaxValDouble = doubleValOfText ( phyMaxVal );
			/**************************************	same min & max values			*******************************************/
			if ((validationError = checkIfValsEqual( minValDouble, maxValDouble) )== null
					&& (validationError = checkIfValsEqual ( phyMinValDouble, phyMaxValDouble ) )== null
						/********************************	Max value is greater than Min value		*******************************************/
						 && ( validationError = isMaxValGreater ( minValDouble, maxValDouble) ) == null ){
			/*******************************************	In valid range				*******************************************/
							if( ( validationError = checkScaleRangeVals ( currentTypeChecked, true, minValDouble, true ) ) == null ){
								if( ( validationError = checkScaleRangeVals ( currentTypeChecked, true, maxValDouble, false ) ) == null )
										if( ( validationError = isMaxValGreater ( phyMinValDouble, phyMaxValDouble) ) == null )	{
											if( ( validationError = checkScaleRangeVals ( currentTypeChecked, false, phyMinValDouble, true ) ) == null )	{
												validationError = checkScaleRangeVals ( currentTypeChecked, false, phyMaxValDouble, false );
					}
				}
			}
		}
		}
		return validationError;
	}
	
	/**
	 * Checks whether the value filed has a value assigned to it.
	 * @param filledInVal The value to be tested.
	 * @param rowNum The number of the checked field
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError isValueNotFilledIn(String filledInVal, int rowNum ){
		ValidationError validationError = null; //if not blank then must be null
		String warningMessage = null;

		if ( filledInVal.equals(null) || filledInVal.equals("") ) {
			
			warningMessage = _resMgr.getResourceString(
					"ANALOG_LIMIT_SCALE_VALUES_BLANK_1") 
						+ "\n" + _resMgr.getResourceString(
								"ANALOG_LIMIT_SCALE_VALUES_BLANK_2");

			validationError = new ValidationError(warningMessage, rowNum);
		}
		
		return validationError;
	}	
	
	/**
	 * Checks whether the physical unit field has a value assigned to it.
	 * @param filledInVal The value to be tested.
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError isPhysicalUnitFilledIn(String filledInVal ){
		
		ValidationError validationError = null; //if not blank then must be null
		String warningMessage = null;

		if ( filledInVal.equals( null ) || filledInVal.equals( "" ) ) {	
			warningMessage = _resMgr.getResourceString(
					"ANALOG_LIMIT_SCALE_PHYSICAL_UNIT_BLANK_1") 
						+ "\n" + _resMgr.getResourceString(
								"ANALOG_LIMIT_SCALE_PHYSICAL_UNIT_BLANK_2");

			validationError = new ValidationError(warningMessage);
		}
		
		return validationError;
	}	
	
	/**
	 * Parses a string and returns the double value of it or if its an error parsing it returns a default value.
	 * @param filledInVal The value to be tested.
	 * @return double value of the string
	 */
	public double doubleValOfText ( String filledInVal ){
		
		// Empty text passes isFirstCharDigit, so its parse throws; empty, non-numeric and
		// unparseable text all yield DEFAULT_PHYSICAL_VALUE.
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		double doubleVal = DEFAULT_PHYSICAL_VALUE;
		
		try{

			// if its not a digit then its not required
			if ( !isFirstCharDigit( filledInVal ) )
				return DEFAULT_PHYSICAL_VALUE;
						
			doubleVal = df.parse ( filledInVal ).doubleValue();
		}						
		catch ( ParseException ex  ){
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}	

		return doubleVal;
	}
	
	/**
	 * Checks whether the two values are equal and returns a prompt if they are or else it returns null.
	 * @param val1 The value to be tested.
	 * @param val2 The value to be tested.
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkIfValsEqual ( double val1, double val2 ){
		ValidationError validationError = null; //not equal if null
		String warningMessage = null;
		String [] formatTextList = null;
		
		// The sentinel marks a value that did not parse; comparing it would give no meaningful
		// result.
		if ( ( val1 == DEFAULT_PHYSICAL_VALUE || val2 == DEFAULT_PHYSICAL_VALUE ) )
			return validationError;
		
		// Exact comparison of parsed doubles, so "1" and "1.0" count as equal.
		if ( val1 == val2 )	{
			MessageFormat formatLargeNumber = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_LIMIT_SCALE_SAME_MIN_MAX_VALUES_1"));
			formatTextList = new String[] { formatValues(val1) };	
			
			warningMessage = formatLargeNumber.format(formatTextList)
					+ "\n" + _resMgr.getResourceString(
							"ANALOG_LIMIT_SCALE_SAME_MIN_MAX_VALUES_2");
			
			validationError = new ValidationError(warningMessage);
		}
	
		return validationError;// equal or don't equal		
	}
	
	
	/**
	 * Checks whether the maximum value is greater then the minimum value
	 * @param minVal The minimum value to be tested.
	 * @param maxVal The maximum value to be tested.
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError isMaxValGreater (double minVal, double maxVal ){
		ValidationError validationError = null;
		String warningMessage = null;
		String [] formatTextList = null;
		
		// Equal values pass here, because checkIfValsEqual already reports them. The message takes
		// max first, then min.
		if ( maxVal < minVal ){ // max less than value is incorrect
			MessageFormat formatter = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_LIMIT_SCALE_MAX_LESS_THAN_MIN_1") 
					+ "\n" + _resMgr.getResourceString(
							"ANALOG_LIMIT_SCALE_MAX_LESS_THAN_MIN_2"));
			formatTextList = new String[] { formatValues(maxVal), formatValues(minVal) };	

			warningMessage = formatter.format(formatTextList);
			
			validationError = new ValidationError(warningMessage);				
		}

		return validationError;
	}	
	
	/**
	 * Checks whether the two values are within the ranges of its voltage or current type
	 * @param currentTypeChecked boolean current type chosen if true, else voltage type is chosen
	 * @param onRangeFields if true the ranges values are used else if false the physical range val are used
	 * @param val The value to be tested.
	 * @param minVal boolean true if min else maximum value 
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkScaleRangeVals ( boolean currentTypeChecked, boolean onRangeFields, double val, boolean minVal ){
		ValidationError validationError = null; //null is valid
		String warningMessage = null;
		String [] formatTextList = null;
		
		double max = MAX_CURRENT;
		double min = MIN_CURRENT;
		
		// Physical fields use the constants MIN_PHYSICAL and MAX_PHYSICAL, not _minPhysical or
		// _maxPhysical. Bounds are inclusive; range fields use the stored ranges with the 0.0
		// fallback.
		if ( !onRangeFields ){ // max and min physical values
			min = MIN_PHYSICAL;
			max = MAX_PHYSICAL;
		}
		else if ( onRangeFields ){ // range values
			if ( getMinRange() != 0.0 )
				min = getMinRange();
			else if ( currentTypeChecked)
				min = MIN_CURRENT;
			else
				min = MIN_VOLTAGE;

			if ( getMaxRange() != 0.0 )
				max = getMaxRange();
			else if ( currentTypeChecked)
				max = MAX_CURRENT;
			else
				max = MAX_VOLTAGE;
		}
		
		if ( val < min || val > max ) {			
			MessageFormat formatter = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_VALUES_SCALE_OUT_OF_RANGE"));
						
			formatTextList = new String[] { currentTypeChecked == true ? _resMgr.getResourceString("ANALOG_LIMIT_SCALE_CURRENT_LBL" ) :  
													_resMgr.getResourceString("ANALOG_LIMIT_SCALE_VOLTAGE_LBL"),
											minVal == true ? _resMgr.getResourceString("ANALOG_MIN" ) :  
													_resMgr.getResourceString("ANALOG_MAX"),							
											formatValues(min), formatValues(max)};
						
			warningMessage = formatter.format(formatTextList );
	
			validationError = new ValidationError(warningMessage);
		}
		        
		return validationError;						
	}

	
	/**
	 * Returns the max range value.
	 * @return double
	 */
	public double getMaxRange() {
		return _maxRange;
	}
	/**
	 * Sets the max range.
	 * @param range The max range value to set
	 */
	public void setMaxRange(double range) {
		_maxRange = range;
	}

	/**
	 * Returns the min range value.
	 * @return double
	 */
	public double getMinRange() {
		return _minRange;
	}

	/**
	 * Sets the min range.
	 * @param range The min range value to set
	 */
	public void setMinRange(double range) {
		_minRange = range;
	}

	/**
	 * Returns the min physical value.
	 * @return double
	 */
	public double getMinPhysical() {
		return _minPhysical;
	}

	/**
	 * Sets the min physical.
	 * @param physical The min physical to set
	 */
	public void setMinPhysical(double physical) {
		_minPhysical = physical;
	}

	/**
	 * Returns the max physical value.
	 * @return double
	 */
	public double getMaxPhysical() {
		return _maxPhysical;
	}

	/**
	 * Sets the max physical.
	 * @param physical The max physical to set
	 */
	public void setMaxPhysical(double physical) {
		_maxPhysical = physical;
	}
	
	public int showChangeWarningMessage( String warningMessage , String MSG_PREFERENCE )
	{
		// The standard key always opens the warning dialog, without a preference lookup. Other
		// keys open the toggle dialog only when the preference parses as "true"
		// (case-insensitive); otherwise 64 is returned with no dialog.
		MPNOZFrame frame = MPNOZFrame.getInstance();
		int userSelection = 64;	
		PNOZOptions properties = frame.getPNOZProperties();
		// warning displayed
		String preferenceStored = "true";
		// if specified preference is not the standard warning message then proceed to derive warning message
		if ( !MSG_PREFERENCE.equals( DISPLAY_STANDARD_WARNING_MSG ) )
		{
			preferenceStored = properties.getPreferenceValue( MSG_PREFERENCE );
			preferenceStored = checkDispProbsMsg( preferenceStored , properties 
					, MSG_PREFERENCE );
		}
		// display warning message
		if ( Boolean.parseBoolean( preferenceStored ) ){
			if ( MSG_PREFERENCE.equals( DISPLAY_STANDARD_WARNING_MSG ) ){
				userSelection = AppController.getInstance().openWarningDialog( 
							warningMessage, 128 );
			}
			else{
				userSelection = AppController.getInstance().openToggleInfoDialog( MSG_PREFERENCE,
							warningMessage, 4, 128 );
			}
		}
		return userSelection;	
	}
	
	public String checkDispProbsMsg( String preference 
			, PNOZOptions properties , String preferenceName ){
		
		// A missing or empty preference is stored as "true" and then read back, so the change
		// persists in the options.
		if ( ( preference == null  ) ||
				( preference != null && preference.equals( "" ) ) ){
			
			properties.setPreferencesValue( preferenceName, String.valueOf( true ) );
			preference = properties.getPreferenceValue( preferenceName );
		}	
		return preference;
	}
	
	public ValidationError validateOutputRemoval( AnalogBlockModel currentBlock, Combo[] rangeCombo )
	{
		ValidationError validationError = null;
		
		// Blocks that do not exist yet have no connected outputs to protect.
		if( !currentBlock.isExistingBlock() )
			return validationError;
			
		int row = 0;
		StringBuilder outputsBuilder = new StringBuilder();
		
		MessageFormat formatNumber = new MessageFormat(_resMgr.getResourceString(
				"ANALOG_CANNOT_UPDATE_OUTPUT"));
		
		// Walks exactly NUM_LIMIT_OUTPUTS rows, so rangeCombo must hold at least that many
		// entries.
		for ( ; row < NUM_LIMIT_OUTPUTS; row++ )
		{
			int rRuleRows = rangeCombo [row].getSelectionIndex();
			
			if( rRuleRows == 0 || rRuleRows == -1 )
			{
				String outputText = "";
				byte bRowNumber = (byte) ( row + 1 );
				// Check blocks connected via outputs without filled in rows
				if( currentBlock.isOutputConnected(bRowNumber) )
				{
					outputText = new MessageFormat( _resMgr.getResourceString( 
							"LIMIT_ROW_NUM_N") )
									.format(new Object[] {String.valueOf( bRowNumber) }).toString();
										
					outputsBuilder.append( outputText );
					if( row != NUM_LIMIT_OUTPUTS -1 )
						outputsBuilder.append( ", " );
				}
				
			}
		}
		
		String outputs = String.valueOf( outputsBuilder );
		
		// Connected outputs on rows 2 and 5 leave a trailing ", " that is cut here. When row 8 is
		// the last one listed, no delimiter follows it.
		if( !outputs.equals( "" ) )
		{
			// remove the trailing delimiter
			if( outputs.endsWith( ", " ) )
				outputs = outputs.substring( 0, outputs.length() - 2 );
	
			validationError = new ValidationError(	 formatNumber.format( 
					new  String [] {String.valueOf( outputs )}));
		}
				
		return validationError;
	}

	/**
	 * Round double value to a specified decimal places
	 * @param value The double value to be rounded
	 * @param decimalPlace Decimal places description 2=hundredths 1=tenths 0=whole number
	 * @return rounded double value by the specified decimal precision
	 */
	public double roundDouble( double value, int decimalPlace ) {
		// Math.round rounds halves toward positive infinity and works on the binary value. 1.005
		// is stored just below 1.005, so roundDouble(1.005, 2) gives 1.0, and -0.125 gives -0.12.
		// The long result saturates beyond about 9.2e16 at 2 places.
		return Math.round(value * Math.pow(10.0, decimalPlace)) / Math.pow(10.0, decimalPlace);
	}

	public boolean isToleranceCausingOutOfRange() {
		return toleranceCausingOutOfRange;
	}
	
	public void setToleranceCausingOutOfRange( boolean tolerance ) {
		toleranceCausingOutOfRange = tolerance;
	}

	public void resetRanges(AnalogBlockModel currentBlock) {
		// input signal type 0 is voltage
		if ( currentBlock.getInputSignalType() == 0 ) {
			// Input signal type 0 is voltage; any other value is treated as current. The current
			// minimum 0.0 reads as unset and falls back to MIN_CURRENT, the same bound.
			setMinRange(MIN_VOLTAGE);
			setMaxRange(MAX_VOLTAGE);
		}
		else 
		{
			setMinRange(MIN_CURRENT);
			setMaxRange(MAX_CURRENT);
		}		
	}
	
	/**
	 * Checks that the tolerance, taken as a share of the maximum voltage, is less than
	 * half of the smallest absolute range value.
	 * @return corresponding Validation error if exist; otherwise, null
	 */
	public ValidationError checkToleranceLessThanHalfMinRange( boolean currentTypeChecked
			, boolean useRange, Text [] rangeTextInput, boolean applyToleranceCheck
				, AnalogBlockModel currentBlock ) {
				
		ValidationError validationError = null;
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
		String warningMessage = null;
		String [] formatTextList = null;
		double minVal = 0;
					
		// The tolerance uses MAX_VOLTAGE whatever the input type: 1.0 gives 0.1023, rounded to
		// 0.10.
		double tolerance = roundDouble ((( MAX_VOLTAGE * currentBlock.getToleranceText() / 100 ) ), 2); 
		// If no row holds a parseable value, the smallest absolute value stays MAX_VOLTAGE.
		minVal = MAX_VOLTAGE; // smallest absolute value found so far
		
		for (Text limitTextInput : rangeTextInput) {
			String wholeText = limitTextInput.getText();
			if( !wholeText.equals(null) && !wholeText.equals("")) {								
				try {					
					if ( isFirstCharDigit ( wholeText ) ) {	
						
							double numericValue = Math.abs( df.parse ( wholeText ).doubleValue() );
						
							if( numericValue < minVal)
								minVal = numericValue;
						
					}										
				}
				// error such as letter or any other characters
				catch ( ParseException ex ){
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				}			
			}					
		}		
		
		double minValHalf = roundDouble( minVal / 2 , 2 );// half of the minimum value
		// Tolerance 0.10 with smallest absolute value 0.2 gives a half of 0.1, so the check fails.
		// The message shows 0.1 and about 0.98 % of MAX_VOLTAGE. A row value of 0 gives a half of
		// 0, which fails for any tolerance.
		if ( tolerance >=  minValHalf ) {
			MessageFormat formatterError = new MessageFormat(_resMgr.getResourceString(
					"ANALOG_VOLTAGE_TOLERANCE_ERROR"));
			
			formatTextList = new String [2];
			formatTextList[0] = formatAsPercentageOfVoltage(minValHalf);
			formatTextList[1] = LocalisationManager.getInstance().formatDecimalValueForAnalog(String.valueOf( minValHalf ) );
			warningMessage = formatterError.format(formatTextList);
			
			validationError = new ValidationError(warningMessage);						
		}
			
		return validationError;				
	}
	
	/**
	 * Formats the incoming value for display as a percentage, rounded to 1 decimal place.
	 * @param value The value to be displayed as a percentage of the voltage range.
	 * @return the formatted value as a String.
	 */
	private String formatAsPercentageOfVoltage(double value) {
		double voltageAsPercentage = (value/MAX_VOLTAGE)*100;
		return LocalisationManager.getInstance().formatValueWithDecimalPlaces
				(voltageAsPercentage, 1, 1);
	}
	
	public ValidationError checkZeroNotWithinTheRange( boolean currentTypeChecked
			, boolean useRange, Text [] rangeTextInput, boolean applyToleranceCheck
				, AnalogBlockModel currentBlock ) {
		// An exact 0 fails at once, and values of both signs fail too: -2 with 5 fails, 2 with 5
		// passes. Empty and unparseable rows are skipped.
		final DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
	
		boolean negativeRange = false, positiveRange = false;
				
		for (Text limitTextInput : rangeTextInput) {
			String wholeText = limitTextInput.getText();
			if( !wholeText.equals(null) && !wholeText.equals("")) {								
				try {					
					if ( isFirstCharDigit ( wholeText ) ) {											
							double numericValue = df.parse ( wholeText ).doubleValue();
							if ( numericValue == 0.0 )
								return new ValidationError(_resMgr.getResourceString(
										"ANALOG_VOLTAGE_ZERO_IN_RANGE_ERROR"));
							else if ( numericValue < 0.0 )
								negativeRange = true;
							else if ( numericValue > 0.0 )
								positiveRange = true;
					}										
				}
				// error such as letter or any other characters
				catch ( ParseException ex ) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				}			
			}
		}

		// if both positive and negative range vals are present then zero is positioned a point within the range
		if ( positiveRange && negativeRange )
			return new ValidationError(_resMgr.getResourceString(
					"ANALOG_VOLTAGE_ZERO_IN_RANGE_ERROR"));
		// ValidationError, null means everything's okay
		return null;
	}
}
