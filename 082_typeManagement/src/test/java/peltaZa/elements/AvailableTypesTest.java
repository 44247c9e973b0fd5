package peltaZa.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import peltaZa.AcmeType;
import peltaZa.armaniParser.DesignParser;
import peltaZa.core.container.AcmeEnumeration;

/**
 * The types a system offers its elements (Assign Type, Inspect Type, the port connection wizard):
 * each once, where its family stands in a file of its own that the design imports.
 */
public class AvailableTypesTest {

	@Test
	public void aSystemOfAnImportedFamilyOffersEachTypeOnce() throws Exception {
		File family = File.createTempFile("family", ".acme");
		family.deleteOnExit();
		Files.write(family.toPath(), "Family F = { Component Type FilterT; Connector Type PipeT; };".getBytes());
		AcmeDesign design = DesignParser.parse(new StringReader(
				"import " + family.getAbsolutePath() + ";\nSystem s : F = new F extended with { };"), false);
		design.resolveImportedDesigns();
		design.resolveTypeReferences();

		List names = new ArrayList();
		for (AcmeEnumeration e = design.getSystem("s").getAvailableTypes(); e.moreItems();)
			names.add(((AcmeType) e.getNextItem()).getTypeName());
		assertTrue(names.contains("PipeT"));
		assertEquals(new HashSet(names).size(), names.size());
	}
}
