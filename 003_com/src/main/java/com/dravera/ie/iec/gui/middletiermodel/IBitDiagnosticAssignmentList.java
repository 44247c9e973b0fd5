/*
 * Wraps a list of IBitDiagnosticAssignment entries with add, indexed read, size and clear, plus a
 * bulk replace that takes over another list's entries.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IBitDiagnosticAssignmentList {

	/**
	 * a List of Diagnostics records
	 */
	private List _BitDiagnosticAssignmentList = new ArrayList();

	public void addBitDiagnosticAssignment(IBitDiagnosticAssignment oBitAssgn)
	{
		getBitDiagnosticAssignmentList ().add(oBitAssgn);
	}

	/**
	 * Returns the live list, so outside changes show up in getBitDiagnosticListSize and
	 * getBitDiagnosticAt.
	 */
	public List getBitDiagnosticAssignmentList ()
	{
		return _BitDiagnosticAssignmentList;
	}

	public void clearList() {
		getBitDiagnosticAssignmentList ().clear() ;
	}

	public int getBitDiagnosticListSize()
	{
		return getBitDiagnosticAssignmentList().size();
	}

	public IBitDiagnosticAssignment getBitDiagnosticAt(int iIndex)
	{
		// Throws IndexOutOfBoundsException outside 0 to size-1, and ClassCastException if another
		// type was placed in the raw list.
		return (IBitDiagnosticAssignment)getBitDiagnosticAssignmentList().get(iIndex);
	}

	/**
	 * Replaces rather than appends: the entries are cleared first, then the other list's entries
	 * are added by reference; passing this same object leaves it empty.
	 */
	protected void addBulk(final IBitDiagnosticAssignmentList oList) 
	{
		getBitDiagnosticAssignmentList ().clear();
		getBitDiagnosticAssignmentList().addAll(oList.getBitDiagnosticAssignmentList());
	}
}
