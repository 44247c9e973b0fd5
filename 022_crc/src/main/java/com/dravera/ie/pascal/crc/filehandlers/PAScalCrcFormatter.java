package com.dravera.ie.pascal.crc.filehandlers;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * object representing single crc
 * 
 * 
 */
public class PAScalCrcFormatter extends CrcFileFormatter {

	/**
	 * 
	 * @param file
	 *            file for which we need to calculate crc
	 * @param pendingFlg
	 *            true if it is present in pending crc list else false
	 * @param crcValue
	 *            calculated crc value
	 * @throws IOException
	 *             IO exception
	 * @throws ParserConfigurationException
	 *             Parser configuration exception
	 * @throws SAXException
	 *             SAX parsing exception
	 */
	public PAScalCrcFormatter(File file, boolean pendingFlg, String crcValue)
			throws IOException, ParserConfigurationException, SAXException {
		// The super constructor already reads the current crc32 attribute before crc is set here.
		super(file, pendingFlg);
		this.crc = crcValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.crc.filehandlers.CrcFileFormatter#updateCrcField()
	 */
	@Override
	public void updateCrcField() {
		// Resets the flag so it reports only what this call found.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("crc32");
		// Sets the attribute only when crc32 already exists; it never adds a missing one.
		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			// Set the new CRC
			docElement.setAttribute("crc32", crc);
			crcFieldFound = true;
		}
		// Save the doc
		writeDocument();

	}

	/**
	 * Holds the value read at load, or the pre-update value after the most recent update.
	 */
	@Override
	public String getFileCrc() {
		return this.fileCrc;
	}

	/**
	 * Set CRC value
	 * 
	 * @param crcValue
	 *            calculated crc value
	 */
	public void setCrc(String crcValue) {
		this.crc = crcValue;
	}

	@Override
	public File getFormattedFile() {
		// Same update as updateCrcField, but it returns the written file, which is the source
		// file.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("crc32");

		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			// Set the new CRC
			docElement.setAttribute("crc32", crc);
			crcFieldFound = true;
		}
		return writeDocument();
	}

	@Override
	public void readCrcField() {
		// Lowercase crc32 on the root element, unlike VdmaCrcFormatter, which uses Crc32.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("crc32");
		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			crcFieldFound = true;
		}
	}

}
