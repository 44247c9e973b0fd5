package com.dravera.ie.iec.gui.opcsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * The last step of Link diagnostics: the OPC export of the PSSSymbolSafetyUserOPC.xml that the link
 * wrote into the project, with the style sheet laid where the tool reads it (as iec-host/run.sh lays it).
 */
public class OPCLinkManagerTest {

	@Test
	public void exportWritesTheOpcFilesFromTheLinksSymbolsAndTexts() throws Exception {
		Files.copy(Paths.get(System.getProperty("basedir"), "../../iec-host/install/opcsupport/OPCTransformation.xsl"),
				Paths.get(System.getProperty("user.dir") + "\\opcsupport\\OPCTransformation.xsl"),
				StandardCopyOption.REPLACE_EXISTING);
		File folder = Files.createTempDirectory("iec").toFile();
		assertEquals(0, Application.instance().getProject().Create(new File(folder, "opc.pss").getPath()));
		File source = new File(folder, "pmimicro/diagnostics/tool/PSSSymbolSafetyUserOPC.xml");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), ("<OPCNamespace><OverviewInformation><SafetyDevices/><Operands>"
				+ "<EquipOverviewItem browse_text=\"M 1.0\"><DiagnosticType><StringValue VareNumID=\"8\"/>"
				+ "<TEXT><EN_TEXT>Door switch</EN_TEXT><DE_TEXT>Tuerschalter</DE_TEXT></TEXT></DiagnosticType>"
				+ "</EquipOverviewItem></Operands></OverviewInformation><DataAccessPSS><SymbolicAccess_1><ST_2>"
				+ "<SymbolicAccessItem browse_text=\"Start\"><Comment><StringValue VareNumID=\"8\"/>"
				+ "<TEXT><EN_TEXT>Start button</EN_TEXT><DE_TEXT>Starttaster</DE_TEXT></TEXT></Comment>"
				+ "</SymbolicAccessItem></ST_2></SymbolicAccess_1></DataAccessPSS></OPCNamespace>")
				.getBytes(StandardCharsets.UTF_8));
		Map errors = new HashMap();
		List warnings = new ArrayList();

		assertTrue(errors.toString(), OPCLinkManager.getInstance().generateExport(
				new Locale[] {Locale.ENGLISH, Locale.GERMAN}, errors, warnings));

		File visu = new File(folder, "pmimicro/visu");
		assertEquals(7, visu.list().length);
		assertTrue(read(visu, "OPCNamespace.xml").contains("<TEXT id=\"ST_2.1.Comment\"/>"));
		assertTrue(read(visu, "OPCItemsSymbolicText.xml").contains("<DE_TEXT>Starttaster</DE_TEXT>"));
		assertTrue(read(visu, "OPCItemsTypeText.xml").contains("<EN_TEXT>Door switch</EN_TEXT>"));
	}

	@Test
	public void exportWithoutSymbolFileKeepsTheProjectsDeviceFile() throws Exception {
		File folder = Files.createTempDirectory("iec").toFile();
		assertEquals(0, Application.instance().getProject().Create(new File(folder, "dev.pss").getPath()));
		File tool = new File(folder, "pmimicro/diagnostics/tool");
		tool.mkdirs();
		Files.write(new File(tool, "PSSDeviceSBusModules.xml").toPath(), "<Devices><Device/></Devices>".getBytes(StandardCharsets.UTF_8));

		OPCLinkManager.getInstance().generateExport(new Locale[] {Locale.ENGLISH}, new HashMap(), new ArrayList());

		assertEquals("<Devices><Device/></Devices>", read(tool, "PSSDeviceSBusModules.xml"));
	}

	private static String read(File folder, String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
	}
}
