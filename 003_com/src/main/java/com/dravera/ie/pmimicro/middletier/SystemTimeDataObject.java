package com.dravera.ie.pmimicro.middletier;

/**  
  * This object is a container for the system time values.
  *
  */
public class SystemTimeDataObject
{

    
    /**
     * All fields start at 0. Month and day therefore stay 0, which is not a calendar date, until
     * the setters are called.
     */
    public SystemTimeDataObject()
    {
    }

     /**
      * The year is a signed short and so holds up to 32767.
      */
     private short _year = 0;
    /**
     * The byte fields are signed, so they hold -128 to 127. That range covers month, day, hour,
     * minute and second.
     */
    private byte _month = 0;
    private byte _day = 0;
    private byte _hour = 0;
    private byte _minute = 0;
    private byte _second = 0;

    /**
     * @return byte
     */
    public byte getDay() {
        return _day;
    }

    /**
     * @return byte
     */
    public byte getHour() {
        return _hour;
    }

    /**
     * @return byte
     */
    public byte getMinute() {
        return _minute;
    }

    /**
     * @return byte
     */
    public byte getMonth() {
        return _month;
    }

    /**
     * @return byte
     */
    public byte getSecond() {
        return _second;
    }

    /**
     * @return short
     */
    public short getYear() {
        return _year;
    }

    /**
     * Sets the day.
     * @param day The day to set
     */
    public void setDay(byte day) {
        // None of the setters checks its range; values are stored exactly as given.
        this._day = day;
    }

    /**
     * Sets the hour.
     * @param hour The hour to set
     */
    public void setHour(byte hour) {
        this._hour = hour;
    }

    /**
     * Sets the minute.
     * @param minute The minute to set
     */
    public void setMinute(byte minute) {
        this._minute = minute;
    }

    /**
     * Sets the month.
     * @param month The month to set
     */
    public void setMonth(byte month) {
        this._month = month;
    }

    /**
     * Sets the second.
     * @param second The second to set
     */
    public void setSecond(byte second) {
        this._second = second;
    }

    /**
     * Sets the year.
     * @param year The year to set
     */
    public void setYear(short year) {
        this._year = year;
    }

}
