package com.dravera.ie.pascal.library.common.imports;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The import dialog shows the details that the content provider reads from a VDMA library file.
 */
public class ImportContentProviderFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void vdmaFileWithoutVersionShowsTheInformationOfItsOwnKey() throws Exception {
		File file = folder.newFile("valves.xml");
		Files.write(file.toPath(), ("<VDMA66413 Crc32=\"[0x00000000]\">"
				+ "<Manufacturer><Name>Acme</Name></Manufacturer><Information Key=\"lib\"/>"
				+ "<Language><Informations>"
				+ "<Information Key=\"lib\"><Text LanguageKey=\"de\">Ventile</Text></Information>"
				+ "<Information Key=\"device\"><Text LanguageKey=\"de\">Ventil 1</Text></Information>"
				+ "</Informations></Language></VDMA66413>").getBytes(StandardCharsets.UTF_8));

		IImportDetails details = ImportContentProviderFactory.getImportDetails(LibraryFileType.VdmaLibFile, file);

		assertEquals("Acme", details.getManufactureName());
		assertEquals("Ventile", details.getInformation());
	}
}
