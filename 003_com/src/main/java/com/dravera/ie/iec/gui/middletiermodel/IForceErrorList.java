/*
 * Collects IForceError objects added by package code and exposes the live backing list to readers.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IForceErrorList
{
	public  IForceErrorList(){ }
	protected void	addForceError(IForceError i)
	{
		_forceErrorList.add(i);
	}
	private List _forceErrorList = new ArrayList();
	
	public List  getForceErrorList()
	{
		return this._forceErrorList;
	}
}
