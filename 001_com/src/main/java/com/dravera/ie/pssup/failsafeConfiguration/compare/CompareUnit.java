/*
 * Collects unit-level discrepancy rows in three separate lists for the dialog's unit tab: first
 * feedback loop, second feedback loop and other rows. Each list is created lazily on its first
 * add. Its has* flag becomes true at the same moment, so a true flag means the matching getter
 * returns a non-null list.
 */
package com.dravera.ie.pssup.failsafeConfiguration.compare;

import java.util.Vector;

public class CompareUnit
{
	/**
	 * Each of these three lists stays null until a row is added, so callers check the matching
	 * has* method before calling the getter.
	 */
	private Vector<Object[]> _11FeedbackloopDiscreps;
	private Vector<Object[]> _12FeedbackloopDiscreps;
	private Vector<Object[]> _otherDiscreps;
	
	private boolean _has11FeedbackloopsDiscrep = false; 
	private boolean _has12FeedbackloopsDiscrep = false;
	private boolean _hasOtherDiscrep = false;
	
	public void add11FeedbackloopDiscrepancyElement(Object[] value)
	{
		_has11FeedbackloopsDiscrep = true;
		if(_11FeedbackloopDiscreps==null) _11FeedbackloopDiscreps = new Vector<Object[]>();
		_11FeedbackloopDiscreps.add(value);
	}
	
	public void add12FeedbackloopDiscrepancyElement(Object[] value)
	{
		_has12FeedbackloopsDiscrep = true;
		if(_12FeedbackloopDiscreps==null) _12FeedbackloopDiscreps = new Vector<Object[]>();
		_12FeedbackloopDiscreps.add(value);
	}
	
	/**
	 * Rows added here are shown as their own top-level lines with label, offline and online values
	 * in row[0], row[1] and row[2].
	 */
	public void addOtherDiscrepancyElement(Object[] value)
	{
		_hasOtherDiscrep = true;
		if(_otherDiscreps==null) _otherDiscreps = new Vector<Object[]>();
		_otherDiscreps.add(value);
	}
	
	public Vector<Object[]> get11FeedbackloopDiscrepancies()
	{
		return _11FeedbackloopDiscreps;
	}
	
	public Vector<Object[]> get12FeedbackloopDiscrepancies()
	{
		return _12FeedbackloopDiscreps;
	}
	
	public Vector<Object[]> getOtherDiscrepancies()
	{
		return _otherDiscreps;
	}
	
	public boolean has11FeedbackloopsDiscrepancies() 
	{
		return _has11FeedbackloopsDiscrep;
	}
	
	public boolean has12FeedbackloopsDiscrepancies() 
	{
		return _has12FeedbackloopsDiscrep;
	}
	
	public boolean hasOtherDiscrepancies() 
	{
		return _hasOtherDiscrep;
	}
}
