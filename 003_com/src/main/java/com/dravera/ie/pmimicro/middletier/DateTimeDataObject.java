package com.dravera.ie.pmimicro.middletier;

/**
 * This class gets/sets the values of result code and the corresponding time
 * value.
 */
public class DateTimeDataObject
{
  /* Data members */
  private long _dateTimeReturnCode = 0;
  /**
   * Stays null until set, so callers must check it before use, for example when the read-out
   * return code shows a failure.
   */
  private SystemTimeDataObject _dateTimeValue = null;

  /**
   * Constructor.
   */
  public DateTimeDataObject()
  {
  }

  /**
   * Gets the result return code of the time read-out.
   * @return Returncode of the Time read-out.
   */
  public long getDateTimeReturnCode()
  {
    // Defaults to 0 when nothing was set.
    return _dateTimeReturnCode;
  }

  /**
   * Sets the result return code of the time read-out.
   * @param dateTimeReturnCode Returncode of the Time read-out.
   */
  public void setDateTimeReturnCode(long dateTimeReturnCode)
  {
    _dateTimeReturnCode = dateTimeReturnCode;
  }

  /**
   * Gets the time object.
   * @return Holds the Time information.
   */
  public SystemTimeDataObject getDateTimeValue()
  {
    return _dateTimeValue;
  }

  /**
   * Sets the time object.
   * @param dateTimeValue Holds the Time information.
   */
  public void setDateTimeValue(SystemTimeDataObject dateTimeValue)
  {
    _dateTimeValue = dateTimeValue;
  }
}
