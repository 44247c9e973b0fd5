/*
 * Holds one diagnostic action's scope, description and responsibility as text in a given language,
 * resolved once in the constructor; the setters can replace each text later.
 */
package com.dravera.ie.common.swt.printing.pvis;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.action.Action2;

public class ActionData 
{
	private String _scope;
	private String _description;
	private String _responsibility;
	
	public ActionData(Action2 action, String lang) 
	{
		// Scope and responsibility are numeric values on the action, turned into display text
		// through the diagnostic interface; the description comes straight from the action, and
		// all three use the same lang tag.
		this._scope = MPNOZFrame.getInstance().getMiddleInterface().getDiagnosticInterface().getScopeFromValue(action.getScopeValue()).getText(lang);
		this._description = action.getText(lang);
		this._responsibility = MPNOZFrame.getInstance().getMiddleInterface().getDiagnosticInterface().getResponsibilityFromValue(action.getResponsibilityValue()).getText(lang);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public String getResponsibility() {
		return _responsibility;
	}

	public void setResponsibility(String _responsibility) {
		this._responsibility = _responsibility;
	}

	public String getScope() 
	{
		return _scope;
	}

	public void setScope(String scope) 
	{
		this._scope = scope;
	}
}
