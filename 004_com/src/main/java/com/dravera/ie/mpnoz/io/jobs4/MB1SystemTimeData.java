package com.dravera.ie.mpnoz.io.jobs4;

/**
 * The system time of an mB1 device as its get and set system time jobs carry it: the date, the
 * milliseconds since midnight and the operating hours.
 */
public class MB1SystemTimeData {
    private int _year;
    private int _month;
    private int _day;
    private int _msec;
    private int _ophour;

    public int getYear() {
        return _year;
    }

    public void setYear(int year) {
        _year = year;
    }

    public int getMonth() {
        return _month;
    }

    public void setMonth(int month) {
        _month = month;
    }

    public int getDay() {
        return _day;
    }

    public void setDay(int day) {
        _day = day;
    }

    public int getMsec() {
        return _msec;
    }

    public void setMsec(int msec) {
        _msec = msec;
    }

    public void setOphour(int ophour) {
        _ophour = ophour;
    }
}
