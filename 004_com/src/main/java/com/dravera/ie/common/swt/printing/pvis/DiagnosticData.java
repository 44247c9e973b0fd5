/*
 * Turns one Diagnostic into report-ready data. The priority and scope become text in the project's
 * active language. A bit index is derived from the mask. Each attached action is wrapped in an
 * ActionData. The description starts empty and changes only through setDescription.
 */
package com.dravera.ie.common.swt.printing.pvis;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticData 
{
	private final List<ActionData> _actions = new ArrayList<ActionData>();
	private int _bit;
	private String _description;
	private String _priority;
	private String _scope;
	
	public DiagnosticData(Diagnostic diagnostic) 
	{
		// The active project's language tag, used for priority and scope here and passed to every
		// ActionData.
		String lang = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface().getActiveProjectLanguageTag();
		this._description = "";
		this._priority = MPNOZFrame.getInstance().getMiddleInterface().getDiagnosticInterface().getPriorityFromValue(diagnostic.getPriorityValue()).getText(lang);
		this._scope = MPNOZFrame.getInstance().getMiddleInterface().getDiagnosticInterface().getScopeFromValue(diagnostic.getScopeValue()).getText(lang);
		long mask = diagnostic.getMask();
		// A negative mask is shifted by 65536 into the 16-bit range; for example, -1 becomes
		// 65535.
		mask = mask < 0 ? 65536 + mask : mask;
		// The bit index is log2 of the mask, truncated by the int cast: mask 1 gives 0, and mask
		// 65535 gives 15.99..., which becomes 15.
		this._bit  = ( (int) ( Math.log(mask) / Math.log(2) )); 
		List actions = diagnostic.getActions();
		for (int i = 0, n = actions.size(); i < n; i++) 
		{
			addAction(new ActionData((Action2) actions.get(i),lang));
		}
	}

	public void addAction(ActionData action) 
	{
		// contains relies on ActionData equality, and ActionData defines no equals, so only an
		// identical instance is skipped.
		if (!this._actions.contains(action)) 
		{
			this._actions.add(action);
		}
	}

	public ActionData[] getActions() 
	{
		// Copies the list into a new array of the same size and order; a null entry stays null in
		// the array.
		ActionData[] actions = new ActionData[this._actions.size()];
		int i=0;
		for (i=0;i<actions.length;++i) {
      Object curObj = this._actions.get(i);
      if (curObj != null) {
        actions[i] = (ActionData) curObj;
      }
    }
		return actions;
	}

	public int getBit() {
		return this._bit;
	}

	public void setBit(int _bit) {
		this._bit = _bit;
	}

	public String getDescription() {
		return this._description;
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public String getPriority() {
		return this._priority;
	}

	public void setPriority(String _priority) {
		this._priority = _priority;
	}

	public String getScope() 
	{
		return this._scope;
	}

	public void setScope(String _scope) 
	{
		this._scope = _scope;
	}

}
