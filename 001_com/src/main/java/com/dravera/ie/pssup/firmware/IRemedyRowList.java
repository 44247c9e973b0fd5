package com.dravera.ie.pssup.firmware;

import java.util.ArrayList;
import java.util.List;

/**
 * The class remedy row list.<br>
 */
public class IRemedyRowList {

	// 1 Entry per Row
    /**
     * The member remedy row list.<br>
     */
	private List<IRemedyRow> _remedyRowList = new ArrayList<IRemedyRow>();
	
	/**
	 * Constructor.<br> 
	 */
	public IRemedyRowList(){
	}
	/**
	 * Liefert Liste.<br>
	 * @return
	 */
	public List<IRemedyRow> getRemedyRowList(){
		// Returns the live list, so changes made by callers change this object.
		return _remedyRowList;
	}
	/**
	 * FŸgt der Liste eine RemedyRow hinzu.<br>
	 * @param row
	 */
	public void addRemedyRow(IRemedyRow row){
		// Null and duplicate rows are accepted, since ArrayList allows both.
		_remedyRowList.add(row);
	}
	
}
