package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class is used to perform all validation related to a <code>SpeedMonitorBlockController</code>. Selected validation
 * routines are reusable across all units of the dialog. Reusable validation is preposed by first
 * instantiating the class through the singleton pattern provided by the <code>instance()</code>
 * method. Validation routines will return a non-<code>null</code> <code>ValidationError</code>
 * object if a validation error exists.
 */

public class MotionControlDataValidator
{

  private static final Logger logger = LoggerFactory.getLogger(MotionControlDataValidator.class);
  public static final double MIN_GEAR_VALUE = 0.001;
  public static final double MAX_GEAR_VALUE = 1000.0;

  public static final int MIN_SPINDLE_VALUE = 1;

  public static final short DEFAULT_SPINDLE_VALUE = 1;

  public static final int MIN_PULSES_PER_REVOLUTION = 1;
  public static final int MAX_PULSES_PER_REVOLUTION = 100000;

  /**
   * Tolerance bounds, both inclusive.
   */
  public static final byte MIN_TOLERANCE = 0;
  public static final byte MAX_TOLERANCE = 25;

  private static final int MIN_REQUIRED_OUTPUTS = 1;

  public static final int MIN_FREQUENCY = 1;
  public static final double MIN_FREQUENCY_V2 = 0.1;

  public static final int MIN_FREQUENCY_WITH_HYSTERESIS_CONFIGURED = 2;
  public static final double MIN_FREQUENCY_WITH_HYSTERESIS_CONFIGURED_V2 = 0.2;

  public static final int NON_HTL_MAX_FREQUENCY_ENCODER = 500000;
  public static final int HTL_MAX_FREQUENCY_ENCODER = 200000;
  public static final int MAX_FREQUENCY_INITIATOR = 3000;

  public static final int NO_DECIMAL_AT = 10;

  /**
   * Divisor used to build the smallest spindle step of 10 to the power of minus precision.
   */
  public static final double DECIMAL_MULTIPLIER = 10.0;

  public static final double MAX_DECIMAL_PLACE_VAL = 9.9;

  public static final int MAX_LINEAR_SPEED = 99999;
  public static final int MAX_ROTATIONAL_SPEED = 999999;

  public static final int MAX_FREE_AXIS_TEXT = 256;

  public static final double MIN_SPEED = 0.01;

  public static final double MIN_PROXIMITY_STANDSTILL_VALUE = 0.1;
  public static final int MAX_PROXIMITY_STANDSTILL_VALUE = 50;
  public static final double PROXIMITY_STANDSTILL_DEFAULT = 0.1;

  public static final int MIN_SWITCH_OFF_DELAY_VALUE = 0;

  public static final int MAX_SWITCH_OFF_DELAY_VALUE = 2500;
  /**
   * Switch-off delays must be multiples of this value, so 2490 passes and 2495 fails.
   */
  public static final int SWITCH_OFF_DELAY_INCREMENT = 10;
  public static final int SWITCH_OFF_DEFAULT = 0;

  public static final byte MIN_HYSTERESIS = 0;
  public static final byte MAX_HYSTERESIS = 50;

  private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
  private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();
  private static MotionControlDataValidator _instance = null;


  /**
   * Private constructor ensures that this class cannot be instantiated externally.
   */
  private MotionControlDataValidator()
  {
    // Empty Ctor
  }

  /**
   * This is a singleton method which ensures that this class exists as only one object.
   * 
   * @return <code>MotionControlDataValidator</code>. This class is used to perform all validation
   *         related to a <code>SpeedMonitorBlockController</code>. Selected validation routines are reusable
   *         across all units of the dialog.
   */
  public static MotionControlDataValidator instance()
  {

    // The instance is created on the first call, and the resource manager and middleware fields
    // are fixed at that point.
    if (_instance == null)
    {
      // Lock on the class.
      synchronized (MotionControlDataValidator.class)
      {
        /* Check again, because another thread could have been constructed the instance in between
         * the line above and the lock operation. */
        if (_instance == null)
        {
          // If instance hasn't yet been created, then call the constructor.
          _instance = new MotionControlDataValidator();
        }
      }
    }
    return _instance;
  }


  /**
   * This routine is used to validate the tolerance. It will check that it is from the valid range
   * 0 to 25.
   * 
   * @param tolerance The tolerance to check.
   * @return A <code>ValidationError</code> object indicating whether the tolerance range is not
   *         within 0 and 25. Otherwise it will be <code>null</code> if the range is correct.
   */
  public ValidationError validateTolerance(byte tolerance)
  {
    ValidationError err = null;
    MessageFormat form = null;
    String msg = null;

    if (!isToleranceValueInRange(tolerance))
    {
      form = new MessageFormat(_resMgr.getResourceString("INVALID_TOLERANCE_RANGE"));
      // The message gets the minimum as {0} and the maximum as {1}.
      msg = form.format(new String[] {Byte.toString(MIN_TOLERANCE), Byte.toString(MAX_TOLERANCE)});
      err = new ValidationError(msg);
    }

    return err;
  }

  public boolean isToleranceValueInRange(byte tolerance)
  {
    // Inclusive at both ends, so 0 and 25 pass and negative bytes fail.
    return ((MIN_TOLERANCE <= tolerance) && (tolerance <= MAX_TOLERANCE));
  }

  /**
   * This check will try and determine if the axis is not already being used in the hardware slot
   * of the block.
   * 
   * @param axisNum The new axis number.
   * @param smb The speed monitor block to ascertain the axis configuration for it's hardware slot.
   * @return <code>ValidationError</code> object if the axis is in already being utilised by either
   *         the 'new' or 'old' block.
   */
  public ValidationError axisAlreadyConfigured(int axisNum, SpeedMonitorBlockController smb)
  {
    AxisConfiguration config = null;

    ValidationError error = null;

    String msg = null;

    // The block must wrap a speed monitor table block. Its current axis is compared with axisNum,
    // so an existing block that keeps its own axis is not reported against itself.
    byte axis = ((SpeedMonitorBlock) smb.getBlock()).getAxis();
    byte slot = smb.getHardwarePosition();
    config = smb.getConfigDataForModuleAtPos(slot);
    boolean axisFreeOne = config.isAxisOneConfigured();
    boolean axisFreeTwo = config.isAxisTwoConfigured();

    boolean newBlock = !smb.isExistingBlock();

    // Axis number 0 selects the first axis of the slot and any other number the second. A
    // configured flag that is true counts as in use.
    boolean used = (axisNum == 0) ? axisFreeOne : axisFreeTwo;

    // An existing block only conflicts if its axis is being changed to a used one.
    if ((newBlock && used) || (axis != axisNum && used))
    {
      MessageFormat form = new MessageFormat(_resMgr.getResourceString("AXIS_IN_USE"));
      // The message shows the block's axis plus one and the hardware slot as stored.
      msg = form.format(new String[] {Integer.toString(smb.getAxis() + 1), Integer.toString(slot)});
      error = new ValidationError(msg);
    }

    return error;
  }

  /**
   * This routine will ascertain if there is any free connector on the speeds page for the sector
   * card. This method will use the text fields that are given to determine which rows are still
   * enabled.
   * 
   * @param textFields The text fields that are on the speeds tab for the sector card.
   * @param smb The speed monitor block to determine which text fields can be removed.
   * @return A <code>ValidationError</code> object if connectors are in use, otherwise
   *         <code>null</code>.
   */
  public ValidationError validateInputRemoval(Text[] textFields, SpeedMonitorBlockController smb)
  {

    ValidationError error = null;
    // Only existing blocks are checked; a new block always passes.
    if (!smb.isExistingBlock())
    {
      return error;
    }

    ArrayList<Integer> invalidEntries = new ArrayList<Integer>();
    MessageFormat form = null;
    String err = null;
    String[] messageInputs = new String[1];

    // Index 0 is skipped.
    for (byte i = 1; i < textFields.length; i++)
    {
      if (textFields[i].isEnabled())
      {
        // An enabled row counts only when it has been emptied and the block refuses to clear that
        // row.
        if (textFields[i].getText().equals("") && !smb.canClearRowOnSpeedsTab(i))
        {
          invalidEntries.add(new Integer(i));
        }
      }
      else
      {
        // A disabled row that is not allowed to be cleared is invalid.
        if (!smb.canClearRowOnSpeedsTab(i))
        {
          // Unless the inactivation checkbox is selected.
          if (!smb.isInactivationCheckSelected())
          {
            invalidEntries.add(new Integer(i));
          }
        }
      }
    }

    int size = invalidEntries.size();
    if (size > 0)
    {
      if (size == 1)
      {
        // The int 8 is boxed to Integer here, so equals compares values. This special message
        // applies only when exactly one row is flagged.
        if (smb.isMs3pModule() && invalidEntries.get(0).equals(8)
            && smb.isInactivationCheckSelected())
        {
          // Specific message when input 8 can not be removed while the inactivation
          // checkbox is selected.
          return new ValidationError(_resMgr.getResourceString("INACTIVATION_INPUT_CONNECTED_ERROR"));
        }
        else
        {
          form = new MessageFormat(_resMgr.getResourceString("INPUT_CONNECTED_MSG_SING"));
          // Row indexes go to getInputLabel as they stand, so row 3 is reported as input 3.
          messageInputs[0] = getInputLabel(invalidEntries.get(0));
        }
      }
      else
      {
        form = new MessageFormat(_resMgr.getResourceString("INPUT_CONNECTED_MSG_PLURAL"));
        messageInputs[0] = formatInputsForMsg(invalidEntries);
      }
      err = form.format(messageInputs);
      error = new ValidationError(err);
    }
    return error;
  }

  /**
   * This method is used to validate the switch off value entered on the speeds page. Any
   * validation errors discovered will be returned in the <code>ValidationError</code> object.
   * 
   * @param value The switch off value as an integer so you can do maths on it.
   * @return A <code>ValidationError</code> stating what is wrong with the switch off value, or
   *         null if everything is fine.
   */
  public ValidationError validateSwitchOffValue(int value)
  {

    ValidationError error = null;
    MessageFormat form = null;

    String min = String.valueOf(MIN_SWITCH_OFF_DELAY_VALUE);
    String max = String.valueOf(MAX_SWITCH_OFF_DELAY_VALUE);
    String incr = String.valueOf(SWITCH_OFF_DELAY_INCREMENT);

    String msg = null;

    if (!isSwitchOffValueInRange(value))
    {
      form = new MessageFormat(_resMgr.getResourceString("INVALID_SWITCH_OFF_RANGE"));
      msg = form.format(new String[] {min, max});
      error = new ValidationError(msg);

    }
    // Both checks always run and the step check comes second, so a value failing both returns the
    // step message, which also names the range. For example, 2505 yields the step message, while
    // 2600 yields the range message. Java's remainder keeps the sign, so -15 gives -5 and fails
    // the step check, while -20 fails only the range check.
    if ((value % SWITCH_OFF_DELAY_INCREMENT) != 0)
    {
      form = new MessageFormat(_resMgr.getResourceString("SWITCH_OFF_DELAY_TIME_ERROR"));
      msg = form.format(new String[] {min, max, incr});
      error = new ValidationError(msg);
    }

    return error;
  }

  public boolean isSwitchOffValueInRange(int value)
  {
    return ((MIN_SWITCH_OFF_DELAY_VALUE <= value) && (value <= MAX_SWITCH_OFF_DELAY_VALUE));
  }

  /**
   * This method is used to validate the proximity standstill value.
   * 
   * @param value The proximity standstill value.
   * @return A <code>ValidationError</code> stating what is wrong with the proximity standstill
   *         speed, or null if everything is fine.
   */
  public ValidationError validateProximityStandstillValue(double value)
  {

    ValidationError error = null;
    MessageFormat form = null;

    String msg = null;

    if (!isProximityStandstillInRange(value))
    {
      form = new MessageFormat(_resMgr.getResourceString("CALC_STANDSTILL_PROXIMITY_RANGE_MSG"));
      // The minimum is fractional and goes through formatValues, while the whole-number maximum is
      // printed as is.
      msg = form.format(new String[] {formatValues(MIN_PROXIMITY_STANDSTILL_VALUE),
          String.valueOf(MAX_PROXIMITY_STANDSTILL_VALUE)});
      error = new ValidationError(msg);
    }

    return error;
  }

  /**
   * This method is used to validate the hysteresis value.
   * 
   * @param value The hysteresis value as read from the dialog.
   * @return A <code>ValidationError</code> stating what is wrong with the hysteresis value, or
   *         null if everything is fine.
   */
  public ValidationError validateHystereis(byte value)
  {

    ValidationError error = null;
    MessageFormat form;

    String msg = null;

    if (!isHysteresisValueInRange(value))
    {
      form = new MessageFormat(_resMgr.getResourceString("INVALID_HYSTERESIS_VALUE"));
      msg = form.format(new String[] {Byte.toString(MIN_HYSTERESIS), Byte.toString(MAX_HYSTERESIS)});
      error = new ValidationError(msg);
    }

    return error;
  }

  /** Validates the spindle value against the lead screw pitch settings of the project. */
  public ValidationError validateSpindleValue(double value)
  {
    ValidationError ve = null;
    MessageFormat form;

    String msg = null;

    boolean inRange = true;

    inRange = isSpindleValueInRange(value);
    int minSpindleValue = MIN_SPINDLE_VALUE;

    Middleware midd = MiddlewareHolder.getMiddleware();

    // The maximum lead screw pitch is a short from the project and is shown as a whole number.
    short temp = midd.getProject().getMainProgram().getBlockInterface().getMaximumLeadScrewPitch();

    if (!inRange)
    {

      String[] data = new String[2];

      // Determine the minimum value, because that is dependant on the precision set in the
      // project.
      double pot = (double) minSpindleValue;
      short precisionDigits = midd.getProject().getMainProgram().getBlockInterface()
          .getLeadScrewPitchPrecision();

      // The minimum is 10 to the power of minus precision, so precision 2 divides 1 by 10 twice to
      // get 0.01. A precision of 0 or below shows the whole-number minimum 1. This must match the
      // bound used in isSpindleValueInRange.
      if (precisionDigits > 0)
      {
        for (int i = 0; i < precisionDigits; i++)
        {
          pot = pot / DECIMAL_MULTIPLIER;
        }

        DecimalFormat fmt = getScrewPitchDecimalFormat(precisionDigits);
        data[0] = fmt.format(pot);
      }
      else
      {
        data[0] = Integer.toString(minSpindleValue);
      }

      form = new MessageFormat(_resMgr.getResourceString("INVALID_SPINDLE_RANGE"));
      data[1] = Integer.toString(temp);
      msg = form.format(data);
      ve = new ValidationError(msg);
    }
    return ve;
  }

  /**
   * Utility method to create the decimal format for displaying lead screw pitch values.
   * @param decimalPlaces The number of decimal places the number format is designed for.
   * @return The decimal format.
   */
  public static DecimalFormat getScrewPitchDecimalFormat(int decimalPlaces)
  {
    // This format uses the default locale, so the decimal separator follows it.
    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
    format.applyPattern("##.####");
    // This overrides the four fraction digits of the pattern, so a precision of 6 still shows six
    // digits.
    format.setMaximumFractionDigits(decimalPlaces);
    // With grouping off, large pitches print without thousands separators.
    format.setGroupingUsed(false);
    return format;
  }

  public boolean isSpindleValueInRange(double value)
  {
    Middleware midd = MiddlewareHolder.getMiddleware();
    short precisionDigits = midd.getProject().getMainProgram().getBlockInterface()
        .getLeadScrewPitchPrecision();
    if (precisionDigits > 0)
    {
      double pot = 1.0;
      for (int i = 0; i < precisionDigits; i++)
      {
        pot = pot / DECIMAL_MULTIPLIER;
      }
      // Both bounds are inclusive and are re-read from the project on every call, so a precision
      // change applies at once.
      return (pot <= value && value <= midd.getProject()
          .getMainProgram().getBlockInterface().getMaximumLeadScrewPitch());
    }
    else
    {
      return (MIN_SPINDLE_VALUE <= value && value <= midd.getProject()
          .getMainProgram().getBlockInterface().getMaximumLeadScrewPitch());
    }
  }

  public boolean isHysteresisValueInRange(byte hysteresis)
  {
    // Inclusive range of 0 to 50; negative bytes fail.
    return ((MIN_HYSTERESIS <= hysteresis) && (hysteresis <= MAX_HYSTERESIS));
  }

  public boolean isGearValueInRange(double value)
  {
    // Inclusive range of 0.001 to 1000.
    return ((MIN_GEAR_VALUE <= value) && (value <= MAX_GEAR_VALUE));
  }

  public boolean isProximityStandstillInRange(double value)
  {
    // Inclusive range of 0.1 to 50.
    return ((MIN_PROXIMITY_STANDSTILL_VALUE <= value) && (value <= MAX_PROXIMITY_STANDSTILL_VALUE));
  }


  /** Validates the pulses per revolution value. */
  public ValidationError validatePulsesPerRevolution(int value)
  {
    ValidationError error = null;
    MessageFormat messageForm = null;
    String msg = null;

    if (!isPulsesValueInRange(value))
    {
      messageForm = new MessageFormat(_resMgr.getResourceString("INVALID_PULSES_RANGE"));
      msg = messageForm.format(new String[] {Integer.toString(MIN_PULSES_PER_REVOLUTION),
          Integer.toString(MAX_PULSES_PER_REVOLUTION)});
      error = new ValidationError(msg);
    }
    return error;
  }


  public boolean isPulsesValueInRange(int value)
  {
    // Inclusive range of 1 to 100000.
    return (MIN_PULSES_PER_REVOLUTION <= value && value <= MAX_PULSES_PER_REVOLUTION);
  }

  /**
   * This method applies the validation rules to the 'gear' value. Any error found is added to the
   * <code>ValidationError</code> object that is returned to the calling code.
   * 
   * @param value The gear value
   * @return <code>ValidationError</code> object or <code>null</code> if no validation violations
   *         occur.
   */
  public ValidationError validateGearValue(double value)
  {
    ValidationError error = null;
    MessageFormat form = null;

    String msg = null;

    // The three-decimal format keeps the minimum of 0.001 visible in the message.
    DecimalFormat format = SpeedMonitorBlockController.getThreeDecimalFormat();

    if (!isGearValueInRange(value))
    {
      form = new MessageFormat(_resMgr.getResourceString("INVALID_GEAR_RANGE"));
      msg =
          form.format(new Object[] {format.format(MIN_GEAR_VALUE), format.format(MAX_GEAR_VALUE)});

      error = new ValidationError(msg);
    }

    return error;
  }

  /**
   * Check that a gear value has been entered.
   * 
   * @param gearValueText The gear value as entered on the speeds tab.
   * @return A <code>ValidationError</code> object which may be <code>null</code> if there is no
   *         error, or will have an appropriate message for why it is invalid.
   */
  public ValidationError checkGearValueEntered(String gearValueText)
  {
    ValidationError error = null;
    // Only an empty string fails and blanks pass. The text must not be null.
    if (!(gearValueText.length() > 0))
    {
      error = new ValidationError(_resMgr.getResourceString("GEAR_REQUIRED"));
    }

    return error;
  }

  /**
   * Check that a pulses value has been entered.
   * 
   * @param pulsesText The pulses value as entered on the speeds tab.
   * @return A <code>ValidationError</code> object which may be <code>null</code> if there is no
   *         error, or will have an appropriate message for why it is invalid.
   */
  public ValidationError checkPulsesValueEntered(String pulsesText)
  {
    ValidationError error = null;
    // Only an empty string fails and blanks pass. The text must not be null.
    if (!(pulsesText.length() > 0))
    {
      error = new ValidationError(_resMgr.getResourceString("PULSES_REQUIRED"));
    }

    return error;
  }

  /**
   * Validate that there is at least the minimum number of outputs specified.
   * 
   * @param numOutputs The number of outputs.
   * @return A <code>ValidationError</code> object which may be <code>null</code> if there is no
   *         error, or will have an appropriate message for why it is invalid.
   */
  public ValidationError checkNumOutputs(int numOutputs)
  {
    ValidationError error = null;
    String msg = null;
    // With a minimum of 1, zero or negative counts fail. The minimum is passed as an Integer, so
    // MessageFormat formats it as a number.
    if (!(numOutputs >= MIN_REQUIRED_OUTPUTS))
    {
      Integer[] messageInputs = { new Integer(MIN_REQUIRED_OUTPUTS) };
      MessageFormat messageFormatter = new MessageFormat(_resMgr.getResourceString("MIN_OUTPUTS"));
      msg = messageFormatter.format(messageInputs);
      error = new ValidationError(msg);
    }
    return error;
  }

  /**
   * To ascertain that the fields have been filled in sequence, i.e. no filled field follows an
   * empty one.
   * 
   * @param textfields The speed channel text fields.
   * @return The appropriate <code>ValidationError</code> object detailing if any speeds are out of
   *         sequence. OR <code>null</code> if none found.
   */
  public ValidationError checkInputsInSequence(Text[] textfields)
  {
    ValidationError error = null;
    String message = null;
    MessageFormat messageFormatter = null;
    String[] messageInputs = null;

    boolean invalidEntry = false;
    boolean previousIsEmpty = false;

    ArrayList<Integer> invalidEntries = new ArrayList<Integer>();
    for (int i = 0; i < textfields.length; i++)
    {
      // A filled field following an empty one is out of sequence.
      invalidEntry = false;

      if (textfields[i].getText().equals(""))
      {
        invalidEntry = true;
      }

      if (i > 0)
      {
        previousIsEmpty = textfields[i - 1].getText().equals("");
        // A field is out of sequence when it has text and the one before it is empty, and the
        // later, filled field is reported. For example, "5", "", "7", "" reports index 2, and "",
        // "", "7" also reports only index 2.
        if (!invalidEntry && previousIsEmpty)
        {
          invalidEntries.add(new Integer(i));
        }
      }
    }

    int size = invalidEntries.size();

    if (size > 0)
    {
      if (size == 1)
      {
        messageFormatter = new MessageFormat(_resMgr.getResourceString("OUT_OF_SEQ_MSG_SING"));
        // Field indexes serve as input numbers as they stand.
        messageInputs = new String[] {getInputLabel(invalidEntries.get(0))};
      }
      else
      {
        messageFormatter = new MessageFormat(_resMgr.getResourceString("OUT_OF_SEQ_MSG_PLURAL"));
        messageInputs = new String[] {formatInputsForMsg(invalidEntries)};
      }
      message = messageFormatter.format(messageInputs);
      error = new ValidationError(message);
    }
    return error;
  }

  /**
   * Check that the new value is within the specified speed frequency range. If it is not then
   * display a message to the user to say so.
   * 
   * @param fieldValue The standstill field value.
   * @param standstillSpeed The minimum the field value has to reach.
   * @param sensorType The configured sensor type, as the range depends on the sensor selection.
   * @param standstillMode The selected standstill mode; 2 selects the standstill message, any
   *        other value the calculated standstill message.
   * @param isHtl <code>true</code> if the lower HTL encoder frequency maximum applies.
   * @return Error A <code>ValidationError</code> object which may be <code>null</code> if there is
   *         no error, or will have an appropriate message for why it is invalid.
   */
  public ValidationError checkStandstillFrequencyRange(String fieldValue, double standstillSpeed,
      byte sensorType, byte standstillMode, boolean isHtl)
  {

    ValidationError ve = null;

    String msg = null;
    MessageFormat messageFormatter = null;
    String[] messageInputs = null;
    double value = 0;
    int maximumFrequency = 0;

    // An empty or null field leaves the value at 0, which fails whenever the standstill speed is
    // above 0.
    if (fieldValue != null && !fieldValue.equals(""))
    {
      NumberFormat nf = NumberFormat.getInstance();
      Number number = null;
      try
      {
        // NumberFormat.parse follows the default locale and stops at the first character it cannot
        // read, so "12abc" counts as 12.
        number = nf.parse(fieldValue);
      }
      catch (ParseException e)
      {
        logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        number = Double.NaN;
      }

      value = number.doubleValue();
    }

    messageInputs = new String[3];

    // Types 0 and 2 share the encoder limit, which is lowered for HTL, and type 1 uses the
    // initiator limit of 3000. Any other type keeps the maximum at 0 and leaves the description
    // slot unset.
    if (sensorType == 0)
    {
      maximumFrequency = getMaxIncrementalEncoderFrequency(isHtl);
      messageInputs[0] = _resMgr.getResourceString("ENCODER_SENSOR_DESC");
    }

    if (sensorType == 2)
    {
      maximumFrequency = getMaxIncrementalEncoderFrequency(isHtl);
      messageInputs[0] = _resMgr.getResourceString("PROXIMITY_AND_INCREMENTAL_SENSOR_DESC");
    }

    if (sensorType == 1)
    {
      maximumFrequency = MAX_FREQUENCY_INITIATOR;
      messageInputs[0] = _resMgr.getResourceString("PROXIMITY_SENSOR_DESC");
    }

    // Both bounds are inclusive. With a standstill of 5 and the non-HTL encoder limit, 5 and
    // 500000 pass and 4.9 fails.
    if (!(standstillSpeed <= value && value <= maximumFrequency))
    {
      // Mode 2 picks the plain standstill text and every other mode the calculated one; both get
      // the same three arguments.
      if (standstillMode == 2)
      {
        messageFormatter = new MessageFormat(_resMgr.getResourceString("STANDSTILL_RANGE_MSG"));
      }
      else
      {
        messageFormatter = new MessageFormat(_resMgr.getResourceString("CALC_STANDSTILL_RANGE_MSG"));
      }

      messageInputs[1] = formatValues(standstillSpeed);
      messageInputs[2] = Integer.toString(maximumFrequency);
      msg = messageFormatter.format(messageInputs);
      ve = new ValidationError(msg);
    }
    return ve;
  }

  public static int getMaxIncrementalEncoderFrequency(boolean isHtl)
  {
    // HTL inputs cap the encoder frequency at 200000 and other inputs at 500000.
    int maxFrequency = NON_HTL_MAX_FREQUENCY_ENCODER;
    if (isHtl)
    {
      maxFrequency = HTL_MAX_FREQUENCY_ENCODER;
    }
    return maxFrequency;
  }

  /**
   * This method checks that the standstill speed isn't set to high. It checks against the sensor
   * type against the maximum speed value allowed for each.
   * 
   * @param stdSpeed The standstill text field value.
   * @param sensorType The configured sensor type.
   * @return An object with contents detailing what (if any) was wrong, or <code>null</code> if the
   *         value is within range.
   */
  public ValidationError checkStandstillSpeedMaximum(String stdSpeed, byte sensorType)
  {
    ValidationError error = null;

    MessageFormat messageForm = null;
    String[] messageInputs = null;
    String msg = null;
    String speedUnits = null;
    int maximumAllowableValue = 0;
    // This will be the value retrieved from the text field
    double value = 0.0;

    // Empty or null input counts as 0, which is always within the maximum.
    if (stdSpeed != null && !stdSpeed.equals(""))
    {
      // Create a decimal number format
      DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
      Number parsedValue = null;
      try
      {
        // Now parse the value
        parsedValue = format.parse(stdSpeed);
      }
      catch (ParseException e)
      {
        logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        parsedValue = Double.NaN;
      }

      value = parsedValue.doubleValue();
    }

    /* Determine the max values for the required speed */
    if (sensorType == 0)
    {
      // Type 0 is checked against the linear limit and type 1 against the rotational one. Other
      // types keep a maximum of 0.
      maximumAllowableValue = MAX_LINEAR_SPEED;
    }
    else if (sensorType == 1)
    {
      maximumAllowableValue = MAX_ROTATIONAL_SPEED;
    }

    if (!(value <= maximumAllowableValue))
    {
      messageForm = new MessageFormat(_resMgr.getResourceString("STANDSTILL_SPEED_MSG"));

      // Type 0 is shown in metres per minute and every other type in revolutions per minute.
      if (sensorType == 0)
      {
        speedUnits = _resMgr.getResourceString("METERS_MIN_UNITS_LBL");
      }
      else
      {
        speedUnits = _resMgr.getResourceString("REVS_MIN_UNITS_LBL");
      }

      messageInputs = new String[2];
      messageInputs[0] = Integer.toString(maximumAllowableValue);
      messageInputs[1] = speedUnits;

      msg = messageForm.format(messageInputs);

      error = new ValidationError(msg);
    }
    return error;
  }

  /**
   * This method is used to validate all of the fields of the speeds text list apart from the first
   * value, it assumed that this is the standstill speed field. It classes the invalid entries and
   * then depending on the configured 'standstill mode' it determines the type of message it must
   * display.
   * 
   * @param textFields The text fields to validate.
   * @param standstillSpeed The value that the <b>all</b> points have to be greater than.
   * @param sensorType The configured sensor type, as the range depends on the sensor selection.
   * @param standstillMode The selected standstill mode; 2 selects the standstill message, any
   *        other value the calculated standstill message.
   * @param isHtl If <code>true</code> then the maximum frequency for e.g. encoder inputs is reduced
   *        to accomodate being connected to the HTL inputs.
   * @returns The appropriate <code>ValidationError</code> object detailing if any speeds are out of
   *          range OR <code>null</code> if all of the speeds are in range.
   */
  public ValidationError checkInputFrequencyRange(Text[] textFields, double standstillSpeed,
      byte sensorType, byte standstillMode, boolean isHtl)
  {

    ValidationError error = null;
    String message = null;
    MessageFormat messageFormatter = null;
    String[] messageInputs = null;
    long maximumAllowableValue = 0;
    String invalidFrequencies = null;
    int size = 0;
    // Index 0 holds the standstill speed itself and is not range-checked.
    int startPosition = 1;
    ArrayList<Integer> invalidEntries = new ArrayList<Integer>();
    Number tempNum = null;

    // Create a decimal number format
    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
    Number parsedValue = null;

    if (sensorType == 0 || sensorType == 2)
    {
      maximumAllowableValue = getMaxIncrementalEncoderFrequency(isHtl);
    }

    if (sensorType == 1)
    {
      maximumAllowableValue = MAX_FREQUENCY_INITIATOR;
    }

    for (int i = startPosition; i < textFields.length; i++)
    {
      String tempStr = textFields[i].getText();
      if (!tempStr.equals(""))
      {
        try
        {
          // Now parse the value
          parsedValue = format.parse(tempStr);
        }
        catch (ParseException e)
        {
          logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
          parsedValue = Double.NaN;
        }

        tempNum = parsedValue.doubleValue();
        double d = tempNum.doubleValue();

        // Values equal to the standstill speed or to the maximum pass. Empty fields are skipped,
        // and field i is reported as input i.
        if (!(standstillSpeed <= d && d <= maximumAllowableValue))
        {
          invalidEntries.add(new Integer(i));
        }
      }
    }

    size = invalidEntries.size();

    if (size > 0)
    {
      messageInputs = new String[3];
      String firstSubString = formatValues(standstillSpeed);
      messageInputs[1] = firstSubString;
      invalidFrequencies = Long.toString(maximumAllowableValue);
      messageInputs[2] = invalidFrequencies;

      if (size == 1)
      {
        // Only one input is out of range
        if (standstillMode == 2)
        {
          messageFormatter = new MessageFormat(_resMgr.getResourceString("OUT_OF_RANGE_MSG_SING"));
          messageInputs[0] = getInputLabel(invalidEntries.get(0));
          message = messageFormatter.format(messageInputs);
        }
        else
        {
          // Input speed is calculated against the standstill speed
          messageFormatter = new MessageFormat(_resMgr.getResourceString("CALC_OUT_OF_RANGE_MSG_SING"));
          String prefixStdSpeedRefInMsg = getInputLabel(invalidEntries.get(0));
          message = messageFormatter.format(new String[] {prefixStdSpeedRefInMsg, firstSubString,
              invalidFrequencies});
        }

      }
      else
      {
        if (standstillMode == 2)
        {
          messageFormatter = new MessageFormat(_resMgr.getResourceString("OUT_OF_RANGE_MSG_PLURAL"));
          messageInputs[0] = formatInputsForMsg(invalidEntries);
          message = messageFormatter.format(messageInputs);
        }
        else
        {
          // Input speed is calculated against the standstill speed
          messageFormatter = new MessageFormat(
              _resMgr.getResourceString("CALC_OUT_OF_RANGE_MSG_PLURAL"));
          String prefixStdSpeedRefInMsg = formatInputsForMsg(invalidEntries);
          message = messageFormatter.format(new String[] {prefixStdSpeedRefInMsg, firstSubString,
              invalidFrequencies});
        }
      }
      error = new ValidationError(message);
    }
    return error;
  }

  /**
   * This method is used to validate the maximum speed fields on the speeds tab.
   * 
   * @param textFields The maximum speed text fields on the speeds tab.
   * @param sensorType The configured sensor type, as the range depends on the sensor selection.
   * @return The appropriate <code>ValidationError</code> object detailing if any maximum speeds are
   *         out of range OR <code>null</code> if all of the speeds are in range.
   */
  public ValidationError checkInputMaximumSpeedFields(Text[] textFields, byte sensorType)
  {
    ValidationError error = null;
    String message = null;
    MessageFormat messageFormatter = null;
    String[] messageInputs = null;
    String invalidSpeeds = null;
    int size = 0;
    int startPosition = 1;
    int maximumAllowableValue = 0;

    ArrayList<Integer> invalidEntries = new ArrayList<Integer>();

    // Create a decimal number format
    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
    Number parsedValue = null;

    Number tempNum = null;

    // Determine the maximum value for the sensor type.
    if (sensorType == 0)
    {
      maximumAllowableValue = MAX_LINEAR_SPEED;
    }
    else if (sensorType == 1)
    {
      maximumAllowableValue = MAX_ROTATIONAL_SPEED;
    }

    // Unlike the frequency check, field 0 is included here, and field i is reported as input i +
    // 1, so these labels are one-based.
    for (int i = 0; i < textFields.length; i++)
    {
      String tempStr = textFields[i].getText();
      if (!tempStr.equals(""))
      {
        try
        {
          // Now parse the value
          parsedValue = format.parse(tempStr);
        }
        catch (ParseException e)
        {
          logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
          parsedValue = Double.NaN;
        }

        tempNum = parsedValue.doubleValue();
        double d = tempNum.doubleValue();

        // Only the upper limit applies; there is no lower bound for maximum speeds.
        if (!(d <= maximumAllowableValue))
        {
          invalidEntries.add(new Integer(i + 1));
        }
      }
    }

    size = invalidEntries.size();

    if (size > 0)
    {
      messageInputs = new String[3];

      invalidSpeeds = Integer.toString(maximumAllowableValue);
      messageInputs[1] = invalidSpeeds;

      // Any sensor type other than 0 or 1 leaves the unit slot unset.
      if (sensorType == 0)
      {
        messageInputs[2] = _resMgr.getResourceString("METERS_MIN_UNITS_LBL");
      }
      else if (sensorType == 1)
      {
        messageInputs[2] = _resMgr.getResourceString("REVS_MIN_UNITS_LBL");
      }

      if (size == 1)
      {
        // Only one speed is out of range
        messageFormatter = new MessageFormat(_resMgr.getResourceString("INPUT_SPEED_MSG_SING"));
        messageInputs[0] = getInputLabel(invalidEntries.get(0));
      }
      else
      {
        messageFormatter = new MessageFormat(_resMgr.getResourceString("INPUT_SPEED_MSG_PLURAL"));
        messageInputs[0] = formatInputsForMsg(invalidEntries);
      }
      message = messageFormatter.format(messageInputs);
      error = new ValidationError(message);
    }
    return error;
  }

  /**
   * This method is used to validate that all input speeds are greater than the standstill speed
   * 
   * @param speeds The standstill speed followed by all of the input speeds; -1 marks a blank value.
   * @param standstillMode The selected standstill mode; 2 selects the standstill message, any
   *        other value the calculated standstill message.
   * @returns An object with contents detailing what (if any) was wrong, or <code>null</code> if all
   *          is fine.
   */
  public ValidationError validateInputFreqNotGreaterThanStandstill(double speeds[],
      byte standstillMode)
  {
    ValidationError error = null;
    ArrayList<Integer> invalidEntries = new ArrayList<Integer>();
    String message = null;
    String caption = null;
    MessageFormat messageFormatter = null;
    String[] messageInputs = null;

    // The standstill speed
    double stdVal = speeds[0];

    /* The standstill speed should not be compared against itself. */
    if (speeds.length == 1)
    {
      return null;
    }
    // The array must hold at least the standstill speed at index 0. A speed equal to the
    // standstill speed is also reported, while -1 marks a blank that is skipped. For {5, 8, 5, -1,
    // 3}, entries 2 and 4 are reported.
    if (speeds[1] != -1 && speeds[1] <= stdVal)
    {
      invalidEntries.add(new Integer(1));
    }

    for (int i = 2; i < speeds.length; i++)
    {
      double currentSpeed = speeds[i];
      /* -1 is set if the value is blank which is fine. */
      if (currentSpeed != -1 && currentSpeed <= stdVal && currentSpeed != -1)
      {
        invalidEntries.add(new Integer(i));
      }
    }
    int size = invalidEntries.size();

    if (size > 0)
    {
      messageInputs = new String[2];
      // Array indexes double as input numbers in the message, and the standstill speed fills the
      // second slot.
      caption = formatValues(stdVal);
      messageInputs[1] = caption;

      if (size == 1)
      {
        // Only one speed is invalid
        if (standstillMode == 2)
        {
          messageFormatter = new MessageFormat(
              _resMgr.getResourceString("LESS_THAN_STANDSTILL_MSG_SING"));
        }
        else
        {
          messageFormatter = new MessageFormat(
              _resMgr.getResourceString("LESS_THAN_CALC_STANDSTILL_MSG_SING"));
        }

        messageInputs[0] = getInputLabel(invalidEntries.get(0));
      }
      else
      {
        if (standstillMode == 2)
        {
          messageFormatter = new MessageFormat(
              _resMgr.getResourceString("LESS_THAN_STANDSTILL_MSG_PLURAL"));
        }
        else
        {
          messageFormatter = new MessageFormat(
              _resMgr.getResourceString("LESS_THAN_CALC_STANDSTILL_MSG_PLURAL"));
        }
        messageInputs[0] = formatInputsForMsg(invalidEntries);
      }
      message = messageFormatter.format(messageInputs);
      error = new ValidationError(message);
    }
    return error;
  }

  /**
   * This method will use a list of inputs to create the sub-string of input names for a
   * warning message.
   * 
   * @param validInputs A list of inputs
   * @returns The formatted string containing the list of inputs.
   */
  private String formatInputsForMsg(ArrayList<Integer> validInputs)
  {
    // Callers pass two or more entries, and the list must not be empty. Two labels go straight
    // into INPUTS_MSG. Longer lists are folded pairwise through MULTIPLE_INPUTS before the last
    // label is added. For inputs 2, 4, 6 and 9 this gives MULTIPLE_INPUTS(2, 4), then
    // MULTIPLE_INPUTS(that, 6), then INPUTS_MSG(that, 9). With one entry the loop is skipped and
    // the same label fills both slots.
    String[] firstSubMessage = null;
    MessageFormat form = null;
    String allValidInputs = null;

    int size = validInputs.size();
    MessageFormat messageFormatter = new MessageFormat(_resMgr.getResourceString("INPUTS_MSG"));
    String[] messageInputs = new String[size];
    for (int i = 0; i < size; i++)
    {
      int s = validInputs.get(i);
      messageInputs[i] = getInputLabel(s);
    }

    if (size == 2)
    {
      // If the number if invalid inputs is 2 then don't format the string any further
      allValidInputs = messageFormatter.format(messageInputs);
    }
    else
    {
      form = new MessageFormat(_resMgr.getResourceString("MULTIPLE_INPUTS"));
      // Start with the first input
      firstSubMessage = new String[2];
      firstSubMessage[0] = messageInputs[0];
      for (int i = 1; i < size - 1; i++)
      {
        /* Nest each further input into the message built so far; the last one is added by the
         * INPUTS_MSG format. */
        firstSubMessage[1] = messageInputs[i];
        firstSubMessage[0] = form.format(firstSubMessage);
      }
      firstSubMessage[1] = messageInputs[size - 1];
      allValidInputs = messageFormatter.format(firstSubMessage);
    }
    return allValidInputs;
  }

  /**
   * Returns the input label for the inputIndex parameter number. For example if number = 7, the
   * corresponding input is the Input 7. If the index is outside 0 to 16, <code>null</code> is
   * returned.
   * 
   * @param inputIndex The index of the input the label is wanted for
   * @returns The message label for the inputIndex
   */
  private String getInputLabel(int inputIndex)
  {
    String messageLabel = null;
    // Only indexes 0 to 16 inclusive get a label.
    if (inputIndex < 0 || inputIndex > 16)
    {
      return null;
    }
    else
    {
      MessageFormat form = new MessageFormat(_resMgr.getResourceString("INPUT_N"));
      messageLabel = form.format(new String[] {Integer.toString(inputIndex)});
    }
    return messageLabel;
  }

  /**
   * Checks that a free input is available for a new input. If the flag isTwoInputs is set then
   * 2 free inputs must be available.
   * 
   * @param isTwoInputs true if two free inputs are required
   * @param sMB the current block that the inputs are wanted for.
   * @return The error message if there is no available input, or null if everything is fine
   */
  public ValidationError assignInputCoordinates(boolean isTwoInputs, SpeedMonitorBlockController sMB)
  {
    String err = null;
    ValidationError error = null;
    if (!isTwoInputs)
    {
      // One free input tag at the block's position is enough unless two are required. This uses
      // the middleware captured when the singleton was built, while the spindle checks fetch it on
      // every call.
      if (_lnkMiddle.getProject().getMainProgram().getBlockInterface()
          .getNumFreeInputTagsForYPos(sMB.getBlockX(), sMB.getBlockY()) == 0)
      {
        err = _resMgr.getResourceString("NO_AVAIL_INPUTS_MSG");
        error = new ValidationError(err);
      }
    }
    else
    {
      // There must be two inputs available
      if (_lnkMiddle.getProject().getMainProgram().getBlockInterface()
          .getNumFreeInputTagsForYPos(sMB.getBlockX(), sMB.getBlockY()) < 2)
      {
        err = _resMgr.getResourceString("NO_AVAIL_INPUTS_MSG");
        error = new ValidationError(err);
      }
    }
    return error;
  }

  /**
   * The purpose of this method is to validate if any outputs are deleted which are already
   * connected.
   * 
   * @param smb the block that the outputs are currently been set for
   * @return The validation error, or <code>null</code> if everything is fine
   */
  public ValidationError validateOutputRemoval(SpeedMonitorBlockController smb)
  {
    String err = null;
    ValidationError error = null;
    // Every output uses the same message, so a later check replacing an earlier error changes
    // nothing. An output counts only when it is connected and its enable flag is off.
    if (smb.isRightMotionConnected() && !smb.isRightMotionEnabled())
    {
      err = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
      error = new ValidationError(err);
    }

    if (smb.isLeftMotionConnected() && !smb.isLeftMotionEnabled())
    {
      err = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
      error = new ValidationError(err);
    }

    if (smb.isRotationExceedConnected() && !smb.isRotationExceedEnabled())
    {
      err = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
      error = new ValidationError(err);
    }

    if (smb.isStandStillOutputConnected() && !smb.isStandStillOutputEnabled())
    {
      err = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
      error = new ValidationError(err);
    }

    return error;
  }

  /**
   * This method formats the value for error messages: with at most one decimal place, or without
   * decimals if its string form consists of digits only.
   * 
   * @param speed The speed from the speeds tab as type double.
   * @returns The String value for speed
   */
  private String formatValues(Double speed)
  {
    // The value is shown with at most one fraction digit, using the default locale's separator.
    // The pattern drops a zero fraction and rounds half-even, so 12.0 gives "12", 7.5 gives "7.5"
    // and 2.25 gives "2.2".
    String val = "";
    DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
    String str = String.valueOf(speed);
    boolean containsLettersOnly = isCharDigit(str);

    if (!containsLettersOnly)
    {
      format.applyPattern("##.#");
      format.setMaximumFractionDigits(1);
      val = format.format(speed);
    }
    else
    {
      format.applyPattern("##");
      format.setMaximumFractionDigits(0);
      val = format.format(speed);
    }
    return val;
  }

  /**
   * Determines whether the specified String is of digits.
   * 
   * @param str The String to check.
   * @return true if contains only digits
   */
  private static boolean isCharDigit(String str)
  {
    // An empty string counts as all digits, and Character.isDigit also accepts digits outside
    // ASCII.
    if (!str.equals(""))
    {
      int l = str.length();
      char c;
      for (int i = 0; i < l; i++)
      {
        c = str.charAt(i);
        boolean allDigits = Character.isDigit(c);
        if (!allDigits)
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * This method is used for warning the user that the values for the text field are not ascending
   * order. If the value of text field at index=i is less than the value of text field at index=i-1
   * then it reports and error.
   *
   * @param textFields The text fields to validate.
   * @return The appropriate <code>ValidationError</code> object detailing the error that occurred
   *         if any of the speeds are not in ascending order, otherwise <code>null</code>
   */
  public ValidationError checkInputValuesAreInIncreasingOrder(Text[] textFields)
  {
    ValidationError ve = null;

    int start = 1;

    // Each field is compared with the one before it, stopping at the first empty field, and equal
    // neighbours pass. For example, 10, 20, 15 fails at 15, while 10, 10, 20 passes. Only one
    // general message is returned, however many pairs are out of order.
    for (int i = start; i < textFields.length; i++)
    {
      String val = textFields[i].getText();
      String previousVal = textFields[i - 1].getText();

      if (val.equals(""))
      {
        break;
      }
      NumberFormat nf = NumberFormat.getInstance();
      Number number = null;
      Number previousNumber = null;

      try
      {
        number = nf.parse(val);
        previousNumber = nf.parse(previousVal);
      }
      catch (ParseException pe)
      {
        logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
        continue;
      }
      double value = number.doubleValue();
      double previousValue = previousNumber.doubleValue();
      if (value < previousValue)
      {
        ve = new ValidationError(_resMgr.getResourceString("INPUT_VALUES_MUST_BE_IN_ASCENDING_ORDER"));
      }
    }
    return ve;
  }

  /**
   * This method is used for checking whether the inactivation input is connected to any other
   * block, which prevents unchecking the inactivation checkbox.
   *
   * @param pSmb SpeedMonitorBlockController
   * @return the appropriate <code>ValidationError</code> object detailing the error reason if the
   *         input is in use, otherwise <code>null</code>
   */
  public ValidationError validateDisablingOfInactivationConnector(SpeedMonitorBlockController pSmb)
  {
    // Only input 5 of the block decides; if it is free, the checkbox may be cleared.
    if (pSmb.isInputFree((byte) 5))
    {
      return null;
    }
    else
    {
      return new ValidationError(_resMgr.getResourceString("INACTIVATION_INPUT_CONNECTED_ERROR"));
    }
  }

}
