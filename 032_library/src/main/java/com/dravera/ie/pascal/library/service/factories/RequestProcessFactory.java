/*
 * Maps a RequestType to a new request object bound to the given library service. There are two
 * separate switches: one yields IRequest handlers for plain calls, the other yields
 * IRequestProgressMonitor handlers for imports, exports, building libraries from files and
 * upgrades. Several import and export types appear in both switches, so the same handler classes
 * can be reached through either method. Each matched case builds a new object; nothing is kept
 * between calls.
 */
package com.dravera.ie.pascal.library.service.factories;

import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.exports.ExportLanguageLibrary;
import com.dravera.ie.pascal.library.exports.ExportLibraryToPAScalFormat;
import com.dravera.ie.pascal.library.exports.ExportLibraryToVdmaFormat;
import com.dravera.ie.pascal.library.exports.sistema.ExportLibraryToSistemaFormat;
import com.dravera.ie.pascal.library.imports.CreatePAScalLibraryFile;
import com.dravera.ie.pascal.library.imports.CreatePAScalPilzOnlineLibFile;
import com.dravera.ie.pascal.library.imports.CreateVdmaLibraryFile;
import com.dravera.ie.pascal.library.imports.ImportLangaugeLibraryFile;
import com.dravera.ie.pascal.library.imports.ImportPAScalLibraryFile;
import com.dravera.ie.pascal.library.imports.ImportPAScalPCLXFile;
import com.dravera.ie.pascal.library.imports.ImportPAScalPilzOnlineLibFile;
import com.dravera.ie.pascal.library.imports.ImportVdmaLibraryFile;
import com.dravera.ie.pascal.library.imports.sistema.CreateSistemaLibraryFile;
import com.dravera.ie.pascal.library.imports.sistema.ImportSistemLibraryFile;
import com.dravera.ie.pascal.library.service.impl.AddRequest;
import com.dravera.ie.pascal.library.service.impl.CreateRequest;
import com.dravera.ie.pascal.library.service.impl.DeleteRequest;
import com.dravera.ie.pascal.library.service.impl.IRequest;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.service.impl.LoadLibrary;
import com.dravera.ie.pascal.library.service.impl.RequestType;
import com.dravera.ie.pascal.library.service.impl.UpdateRequest;
import com.dravera.ie.pascal.library.upgrade.UpgradePAScalLibraryFiles;
import com.dravera.ie.pascal.library.upgrade.UpgradePAScalPclLibraryFile;

public class RequestProcessFactory {

	
	
	/**
	 * Can be used only for those request types which does not have progress monitor
	 */
	public static IRequest getFactory(LibraryService libService, RequestType requestType) throws LibraryException {

		IRequest request = null;
		// A null requestType fails in this switch with a NullPointerException before any case is
		// tried.
		switch (requestType) {
		case Add:
			request = new AddRequest( libService);
			break;
		case create:
			request = new CreateRequest( libService);
			break;
		case Delete:
			request = new DeleteRequest( libService);
			break;
		case LoadLibrary:
			request = new LoadLibrary( libService);
			break;
		case Update:
			request = new UpdateRequest( libService);
			break;
		case ImportVdmaLibraryFile :
			// ImportVdmaLibraryFile and the other classes that appear in both switches must
			// implement both IRequest and IRequestProgressMonitor, since each switch stores them
			// in its own interface type.
			request = new ImportVdmaLibraryFile( libService);
			break;
		case ImportPAScalLibraryFile :
			request = new ImportPAScalLibraryFile( libService);
			break;
		case ImportSistemLibraryFile :
			request = new ImportSistemLibraryFile( libService);
			break;
		case ExportVdmaLibraryFile :
			request = new ExportLibraryToVdmaFormat( libService);
			break;
		// This type matches a case but assigns nothing, so getFactory returns null for it; its
		// handler is built only through getProgressMonitor.
		case ExportLangaugeFile:
			break;
		case ExportPascalLibraryFile:
			request = new ExportLibraryToPAScalFormat( libService);
			break;
		// Types not listed above, such as ImportLangaugeFile and the upgrade types, land here and
		// are rejected with a LibraryException that names the type.
		default:
			throw new LibraryException(requestType.toString() + " --- Illegal Request arguemnt");
		}

		return request;
	}
	
	
	/**
	 * Can be used only for those request types which will have progress monitor
	 */
	public static IRequestProgressMonitor getProgressMonitor(LibraryService libService, RequestType requestType) throws LibraryException {

		IRequestProgressMonitor request = null;
		// Same null rule as in getFactory: a null requestType fails in the switch itself.
		switch (requestType) {
		case ImportVdmaLibraryFile :
			request = new ImportVdmaLibraryFile( libService);
			break;
		case ImportLangaugeFile :
			request = new ImportLangaugeLibraryFile( libService);
			break;
		case ImportPAScalLibraryFile :
			request = new ImportPAScalLibraryFile( libService);
			break;
			case ImportSistemLibraryFile:
				request = new ImportSistemLibraryFile( libService);
				break;
		case ImportPAScalPCLXFile :
			request = new ImportPAScalPCLXFile( libService);
			break;
		case ImportPAScalPilzOnlineLibFile : 
			request = new ImportPAScalPilzOnlineLibFile( libService);
			break;
		case ExportVdmaLibraryFile:
			request = new ExportLibraryToVdmaFormat( libService);
			break;
		case ExportLangaugeFile:
			request = new ExportLanguageLibrary( libService);
			break;
		case ExportSistemLibraryFile :
			request = new ExportLibraryToSistemaFormat( libService);
			break;
		// ExportPAScalPCLXFile uses the same exporter class that getFactory builds for
		// ExportPascalLibraryFile.
		case ExportPAScalPCLXFile :
			request = new ExportLibraryToPAScalFormat( libService);
			break;
		// The Get...FromFile types map to the Create* classes from the imports packages rather
		// than to the Import* handlers.
		case GetPAScalLibraryFromFile :
			request = new CreatePAScalLibraryFile( libService);
			break;
		case GetVdmaLibraryFromFile :
			request = new CreateVdmaLibraryFile( libService);
			break;
			case GetSistemaLibraryFromFile:
				request = new CreateSistemaLibraryFile( libService);
				break;
			case GetPAScalPilzOnlineLibraryFromFile :
				request = new CreatePAScalPilzOnlineLibFile( libService);
				break;
			// The upgrade types can be reached only through this method, not through getFactory.
			case UpgradePAScalLibraryFile:
				request = new UpgradePAScalLibraryFiles( libService);
				break;
			case UpgradePAScalPCLLibraryFile :
				request = new UpgradePAScalPclLibraryFile( libService);
				break;
		// Types served only by getFactory, namely Add, create, Delete, LoadLibrary, Update and
		// ExportPascalLibraryFile, end here with a LibraryException.
		default:
			throw new LibraryException(requestType.toString() + " --- Illegal Request arguemnt");
		}

		return request;
	}
}
