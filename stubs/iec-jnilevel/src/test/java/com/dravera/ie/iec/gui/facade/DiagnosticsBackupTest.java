package com.dravera.ie.iec.gui.facade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.iec.gui.middletiermodel.IDiagnosticAddressList;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.middletiermodel.IPSSTime;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Switches the controller's diagnostics as the diagnostics run dialog does and reads them back as it
 * does on opening, then backs up downloaded diagnostics to a file and downloads that file again, as
 * the diagnostics backup upload and download do.
 */
public class DiagnosticsBackupTest {

	@Test
	public void diagnosticsAreSwitchedAndTheBackupDownloadPutsTheBackedUpDiagnosticsBack() throws Exception {
		IPSS pss = Application.instance().getPss();
		IPssProject project = Application.instance().getProject();
		assertTrue(pss.supportsDiagnostics());
		// (device, safety device, operand), as DiagnosticsRunController passes them
		assertEquals(0, pss.ApplyDiagnosticStartStop(true, false, true));
		assertTrue(pss.isSystemDiagnosticsOn());
		assertFalse(pss.isMBSDiagnosticsOn());
		assertTrue(pss.isUserDiagnosticsOn());

		File folder = Files.createTempDirectory("iec").toFile();
		assertEquals(0, project.DownloadDiagnostics(addresses("I0.0"), new IPSSTime(), (short) 0));
		assertTrue(pss.isDiagnosticsDownloaded());
		File backup = new File(folder, "backup.diagnosticbackup");
		assertEquals(0, project.BackupDiagnostics(backup.getPath()));
		assertEquals(0, project.DownloadDiagnostics(addresses("I0.1"), new IPSSTime(), (short) 0));
		assertEquals(0, project.RestoreDiagnostics(backup.getPath(), (short) 0));
		File again = new File(folder, "again.diagnosticbackup");
		assertEquals(0, project.BackupDiagnostics(again.getPath()));
		assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(again.toPath()));
	}

	private static IDiagnosticAddressList addresses(String address) {
		IDiagnosticAddressList list = new IDiagnosticAddressList();
		list.addDiagnosticAddress(address);
		return list;
	}
}
