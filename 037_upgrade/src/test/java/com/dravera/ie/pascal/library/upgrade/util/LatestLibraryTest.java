package com.dravera.ie.pascal.library.upgrade.util;

import static org.junit.Assert.assertSame;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.util.LibraryUtil;

import java.util.Arrays;

import org.junit.Test;

/**
 * The latest issued library that an upgrade takes is the one with the highest version, whatever
 * the number of parts of the versions.
 */
public class LatestLibraryTest {

	@Test
	public void higherVersionWithFewerPartsIsLatest() {
		DeviceLibrary older = library("1.0.0");
		DeviceLibrary newer = library("2.0");
		assertSame(newer, LibraryUtil.getLatestLibrary(Arrays.asList(older, newer)));
	}

	private static DeviceLibrary library(String version) {
		Manufacturer manufacturer = LibraryFactory.eINSTANCE.createManufacturer();
		manufacturer.setVersion(version);
		DeviceLibrary library = LibraryFactory.eINSTANCE.createDeviceLibrary();
		library.setManufacturer(manufacturer);
		return library;
	}
}
