/*
 * Stand-in for the engineering tool export library: reads and writes its model as XMI files; an export is
 * written as <project name>.XMI with the checksum of its content.
 */
package com.dravera.common.engtoolexport.logic;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.zip.CRC32;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.xml.sax.SAXException;

public enum ResourceUtils {
	INSTANCE;

	/** The extension of export files. */
	public final String XMI = "XMI";

	/** Whether exports of this tool can take part in a network. */
	public static boolean isValidPMNEToolType(ToolType toolType) {
		return toolType == ToolType.PNO_ZMULTI || toolType == ToolType.PA_SMOTION;
	}

	public EngToolExport loadEngToolExportModel(String path)
			throws IOException, SAXException, ParserConfigurationException {
		EObject root = load(path);
		if (!(root instanceof EngToolExport)) {
			throw new IOException(path + " holds no engineering tool export");
		}
		return (EngToolExport) root;
	}

	/** The root object of a model file of this library. */
	public EObject load(String path) throws IOException {
		Resource resource = new XMIResourceImpl(URI.createFileURI(new File(path).getAbsolutePath()));
		resource.load(null);
		if (resource.getContents().isEmpty()) {
			throw new IOException(path + " is empty");
		}
		return resource.getContents().get(0);
	}

	/** Writes the export to the folder and sets its file checksum, the CRC of the content without it. */
	public IStatus save(String folder, EngToolExport export) {
		String path = Paths.get(folder, export.getEngToolProject().getName() + "." + XMI).toString();
		Resource resource = new XMIResourceImpl(URI.createFileURI(path));
		resource.getContents().add(export);
		try {
			export.setFileChecksum(null);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			resource.save(content, null);
			CRC32 crc = new CRC32();
			crc.update(content.toByteArray());
			export.setFileChecksum(String.format("%08x", crc.getValue()));
			resource.save(null);
			return Status.OK_STATUS;
		} catch (IOException e) {
			return new Status(IStatus.ERROR, "com.dravera.common.engtoolexport", "Saving " + path + " failed", e);
		}
	}
}
