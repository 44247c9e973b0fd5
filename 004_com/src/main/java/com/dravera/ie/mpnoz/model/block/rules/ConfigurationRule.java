/*
 * Defines a rule contract: test whether it applies, enforce it, and report its violation status.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;

public interface ConfigurationRule {
	
	public boolean ruleApplies();
	
	public void enforceRule();
	
	public IBlockConfigurationStatus getRuleViolationMessage();

}
