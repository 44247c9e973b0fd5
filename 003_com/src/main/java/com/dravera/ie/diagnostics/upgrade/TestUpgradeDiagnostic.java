/*
 * Runs the manager's upgrade on fixed Windows paths, turning a serialized diagnostics file into an
 * XML mapping file; exceptions are caught and their stack traces printed.
 */
package com.dravera.ie.diagnostics.upgrade;

import com.dravera.ie.iec.gui.diagnostics.upgrade.UpgradeDiagnosticToolManager;

import junit.framework.TestCase;

public class TestUpgradeDiagnostic extends TestCase {
	public void testUpgrade() {
		String serailObjPath = "C:\\Documents and Settings\\jdoe\\Desktop\\Project_1_5_0\\diagnostics.cfg";
		String output = "C:\\Documents and Settings\\jdoe\\Desktop\\Project_1_5_0\\pmimicro\\diagnostics\\tool\\mapping.xml";
		// This is the same shared instance that the command-line entry point uses.
		UpgradeDiagnosticToolManager _manager = UpgradeDiagnosticToolManager.getInstance();
		try {
			_manager.upgradeProject(serailObjPath, output);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
