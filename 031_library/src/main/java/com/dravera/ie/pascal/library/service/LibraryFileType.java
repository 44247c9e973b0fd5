package com.dravera.ie.pascal.library.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *  LibraryFileType types which supports in Library Service
 *
 */
public enum LibraryFileType {
	
	/**
	 * language type of library
	 */
	LanguageFile("LanguageFile"),
	
	/**
	 * VDMALibFile type of library
	 */
	VdmaLibFile("VdmaLibFile"),
	
	/**
	 * PAScalLibFile type of library
	 */
	PAScalLibFile("PAScalLibFile"),
	
	/**
	 * SistemaLibFile type of library
	 */
	SistemaLibFile("SistemaLibFile"),
	
	/**
	 * PAScalPCLXFile type of library
	 */
	PAScalPCLXFile("PAScalPCLXFile"),
	
	/**
	 * PAScalPCLFile type of library
	 */
	PAScalPCLFile("PAScalPCLFile"),
	
	/**
	 * PAScalPilzOnlineLibFile type of library
	 */
	PAScalPilzOnlineLibFile("PAScalPilzOnlineLibFile");
	
	/**
	 * Lookup order for getByName; each constant's name equals its identifier, e.g. "VdmaLibFile"
	 * gives VdmaLibFile.
	 */
	private static final LibraryFileType [] VALUES_ARRAY = 
		new LibraryFileType [] 
					{
						LanguageFile,
						VdmaLibFile,
						PAScalLibFile,
						SistemaLibFile,
						PAScalPCLXFile,
						PAScalPCLFile,
						PAScalPilzOnlineLibFile
					};
	
	public static final List<LibraryFileType> VALUES = 
		Collections.unmodifiableList (Arrays.asList (VALUES_ARRAY));

	private final String name;

	/**
	 * Exact, case-sensitive match on the stored name; an unknown or null name gives null.
	 */
	public static LibraryFileType getByName (String name) {
		for (int i = 0; i < VALUES_ARRAY.length; i++) {
			LibraryFileType result = VALUES_ARRAY [i];
			if (result.getName ().equals (name)) {
				return result;
			}
		}
		return null;
	}
	
	  private LibraryFileType(String name) {
		    this.name = name;
	  }

	  public String getName() {
		    return name;
	  }

	  @Override
	  public String toString() {
		    // toString returns the stored name, so keep that string and the identifier the same
		    // when adding constants, or name-based lookups will drift.
		    return name;
	  }
	
}
