/*
 * Declares what a block's editing logic can ask of its context: edit and existence state, PVIS and
 * location options, diagnostic module IDs, descriptive text and the underlying table block.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;

public interface BlockContext {

	boolean isBlockEditable();

	boolean isExistingBlock();

	boolean isModuleWithStatus();

	boolean isEquipmentIDApplicable();

	boolean isActivatePVISSetByDefault();

	boolean isActivatePVISEnabled();

	boolean getActivatePVISSelection();

	int getNumDiagnosticTypesForBlock();

	LogicProgramManager getBlockInterface();

	boolean isLocationDescriptionApplicable();

	int getDiagnosticModuleID();

	void setDiagnosticModuleID(int diagnosticModuleID);

	int getModuleIDValueForSelection(String moduleIDSelection);

	String getLocationDescription();

	String getEquipmentId();

	String getElementIDSelection();

	TableBlock2 getBlock();

	/**
	 * Forcing of inputs and outputs is off for every index unless an implementer overrides these
	 * defaults.
	 */
	default boolean isForceableInput(final int index) {
		return false;
	}

	default boolean isForceableOutput(final int index) {
		return false;
	}


}
