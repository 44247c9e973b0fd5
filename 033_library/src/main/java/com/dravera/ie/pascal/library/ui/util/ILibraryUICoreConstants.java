/*
 * Defines the relative paths of the images used by the library UI. Every image path is built from
 * ICONS_FOLDER through APPLICATION_IMG_FOLDER, so changing either folder constant moves all images
 * together. As interface fields, all of these constants are implicitly public, static and final.
 */
package com.dravera.ie.pascal.library.ui.util;

public interface ILibraryUICoreConstants {

	String ICONS_FOLDER = "icons/";

	// images
	String APPLICATION_IMG_FOLDER = ICONS_FOLDER + "app/";

	/**
	 * These three images mark the input, logic and output function kinds.
	 */
	String INPUT_FUNCTION_IMG = APPLICATION_IMG_FOLDER + "input.gif";
	String LOGIC_FUNCTION_IMG = APPLICATION_IMG_FOLDER + "logic.gif";
	String OUTPUT_FUNCTION_IMG = APPLICATION_IMG_FOLDER + "output.gif";

	/**
	 * Each library image has variants: a "Cut" form, plus library, read-only and cut forms for the
	 * PAScal-type library.
	 */
	String LIBRARY_IMG = APPLICATION_IMG_FOLDER + "library.gif";
	String LIBRARY_CUT_IMG = APPLICATION_IMG_FOLDER + "libraryCut.gif";
	String VDMA_LIBRARY_IMG = APPLICATION_IMG_FOLDER + "libraryVdma.png";
	String PASCAL_LIBRARY_IMG = APPLICATION_IMG_FOLDER + "libraryPascal.png";
	String PASCAL_LIBRARY_RO_IMG = APPLICATION_IMG_FOLDER + "libraryPascalReadOnly.png";
	String PASCAL_LIBRARY_CUT_IMG = APPLICATION_IMG_FOLDER + "libraryPascalCut.png";
	String GROUP_IMG = APPLICATION_IMG_FOLDER + "group.gif";
	/**
	 * The device image uses the file named for a device set.
	 */
	String DEVICE_IMG = APPLICATION_IMG_FOLDER + "02-deviceSet.png";
	String DEVICE_CUT_IMG = APPLICATION_IMG_FOLDER + "02-deviceSetCut.png";
	String PART_IMG = APPLICATION_IMG_FOLDER + "03-partNumber.png";
	String PART_CUT_IMG = APPLICATION_IMG_FOLDER + "03-partNumberCut.png";
	/**
	 * A discontinued part is shown with the archive image.
	 */
	String PART_DISCONTINUED_IMG = APPLICATION_IMG_FOLDER + "05-archive.png";
	String PART_DISCONTINUED_CUT_IMG = APPLICATION_IMG_FOLDER + "05-archiveCut.png";

	String MANUFACTURER_IMG = APPLICATION_IMG_FOLDER + "01-manufacturer.png";
	String USECASE_IMG = APPLICATION_IMG_FOLDER + "04-useCase.png";

}
