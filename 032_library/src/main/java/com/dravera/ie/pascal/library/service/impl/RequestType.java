/*
 * Names the kinds of library request, from adding, deleting and updating elements to importing,
 * exporting, reading and upgrading library files; the constants carry no data or behaviour.
 */
package com.dravera.ie.pascal.library.service.impl;

public enum RequestType {
	Add,
	create,
	Delete,
	LoadLibrary,
	Update,
	ImportVdmaLibraryFile,
	ImportLangaugeFile,
	ImportPAScalLibraryFile,
	ImportSistemLibraryFile,
	ImportPAScalPCLXFile,
	ImportPAScalPilzOnlineLibFile,
	ExportVdmaLibraryFile,
	ExportLangaugeFile,
	ExportSistemLibraryFile,
	ExportPAScalPCLXFile,
	GetPAScalLibraryFromFile,
	GetVdmaLibraryFromFile,
	GetSistemaLibraryFromFile,
	GetPAScalPilzOnlineLibraryFromFile,
	ExportPascalLibraryFile, 
	UpgradePAScalLibraryFile,
	UpgradePAScalPCLLibraryFile	
}
