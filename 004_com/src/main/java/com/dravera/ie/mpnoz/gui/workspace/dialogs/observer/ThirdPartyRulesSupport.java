package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import java.util.List;

/**
 * A UI model that takes rules depending on other models.
 */
public interface ThirdPartyRulesSupport
{
	public void addThirdPartyRule(ThirdPartyRule rule);

	public List<ThirdPartyRule> getThirdPartyRules();
}
