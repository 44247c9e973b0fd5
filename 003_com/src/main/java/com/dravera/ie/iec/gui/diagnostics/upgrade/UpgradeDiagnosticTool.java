/*
 * Reads one serialized Pvis object from the first path, stamps it with a constant file version,
 * and writes it as XML to the second path using Castor's Marshaller without validation. Callers
 * reach it through the shared static instance, and any exception in the conversion is rethrown
 * wrapped in UpgradeDiagnosticToolException.
 */
package com.dravera.ie.iec.gui.diagnostics.upgrade;

import com.dravera.ie.diagnostic.winpro.Pvis;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

public class UpgradeDiagnosticTool {
	public static UpgradeDiagnosticTool _instance = new UpgradeDiagnosticTool();

	public static UpgradeDiagnosticTool getInstance() {
		return _instance;
	}
	
		public  boolean convertToXMLFile(String serialzedObj, String mapping)
			throws UpgradeDiagnosticToolException {
			boolean success = false;
	ObjectInput input = null ;
	FileInputStream stream = null;
	FileWriter writer = null;
		try {
			stream = new FileInputStream(serialzedObj);
			input = new ObjectInputStream(stream);
			Object o = input.readObject();
		    Pvis pvis = (Pvis)o;
			// The version is set before marshalling, so the XML carries the constant version
			// instead of the one deserialized.
			pvis.setFileVersion(UpgradeDiagnosticToolConstants.PVIS_FILE_VERSION);
			 writer = new FileWriter (mapping);
			org.exolab.castor.xml.Marshaller marshaller = new org.exolab.castor.xml.Marshaller(writer);
			marshaller.setEncoding(UpgradeDiagnosticToolConstants.WESTERN_ENCODING);
			marshaller.setValidation(false);
			marshaller.marshal(pvis);
			writer.flush();
			writer.close();
			success = true;
			}
		 catch (Exception e) {
			 throw new UpgradeDiagnosticToolException(e);
		}
		finally {
			// Closing the ObjectInputStream also closes the file stream, so the stream is closed
			// directly only when wrapping it failed.
			try { if (input != null) input.close(); else if (stream != null) stream.close(); } catch (IOException ignored) { }
			// This covers failures before the writer was closed in the try block.
			try { if (writer != null) writer.close(); } catch (IOException ignored) { }
		}
			
		return success;
		
	}


}
