/*
 * Holds a PSS clock value as separate year, month, day, hour, minute and second fields; IPSSModel
 * passes it to native code in SetPSSTimeObj and returns it from GetPSSTimeObj.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IPSSTime
{
        /**
         * No setter checks its value, so a month of 13 or a year of 0 is stored as given, and any
         * field never set reads 0.
         */
        private short _usYear;
        private byte _bMonth;
        /**
         * The byte fields are signed and hold -128 to 127, which covers every calendar part stored
         * here.
         */
        private byte _bDay;

        private byte _bHour;
        private byte _bMinute;
        private byte _bSecond;

        
        public void setYear(short year)
        {
                _usYear = year;
        }

        
        public short getYear()
        {
                return _usYear;
        }

        
        public void setMonth(byte month)
        {
                _bMonth = month;
        }

        
        public byte getMonth()
        {
                return _bMonth;
        }

        
        public void setDay(byte day)
        {
                _bDay = day;
        }

        
        public byte getDay()
        {
                return _bDay;
        }

        
        public void setHour(byte hour)
        {
                _bHour = hour;
        }

        
        public byte getHour()
        {
                return _bHour;
        }

        
        public void setMinute(byte minute)
        {
                _bMinute = minute;
        }

        
        public byte getMinute()
        {
                return _bMinute;
        }

        
        public void setSecond(byte second)
        {
                _bSecond = second;
        }

        
        public byte getSecond()
        {
                return _bSecond;
        }

}
