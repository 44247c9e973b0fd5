package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

/**
 * A spinner model of diagnostic IDs, which also has the ID that the temporary entry stands for.
 */
public interface IDiagnosticIDSpinnerModel extends ITempSpinnerModel
{
	int getTempModuleID();
}
