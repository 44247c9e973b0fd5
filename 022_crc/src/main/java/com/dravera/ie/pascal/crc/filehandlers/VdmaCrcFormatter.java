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
public class VdmaCrcFormatter extends CrcFileFormatter {

	/**
	 * 
	 * @param file
	 *            file for which we need to calculate crc
	 * @param pendingFlg
	 *            true if it is present in pending crc list else false
	 * @param crcValue
	 *            calculated crc value
	 * @throws IOException
	 *             IO Exception during parsing
	 * @throws ParserConfigurationException
	 *             Parser configuration exception during sax parsing
	 * @throws SAXException
	 *             SAX parsing exception
	 */
	public VdmaCrcFormatter(File file, boolean pendingFlg, String crcValue)
			throws IOException, ParserConfigurationException, SAXException {
		// Crc32 is read during super construction, before crc holds the new value.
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
		// The attribute name is case sensitive: Crc32 here, crc32 in PAScalCrcFormatter.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("Crc32");
		// A missing Crc32 attribute leaves the document unchanged but still saved.
		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			// Set the new CRC
			docElement.setAttribute("Crc32", crc);
			crcFieldFound = true;
		}
		// Save the doc
		writeDocument();

	}

	/**
	 * Returns the value before the most recent update, or the value read at load.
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
		// Duplicates updateCrcField and returns the written source file.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("Crc32");
		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			// Set the new CRC
			docElement.setAttribute("Crc32", crc);
			crcFieldFound = true;
		}

		return writeDocument();
	}

	@Override
	public void readCrcField() {
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Atributes from the root
		NamedNodeMap attrs = docElement.getAttributes();

		// Getting the CRC field
		Node crcNode = attrs.getNamedItem("Crc32");
		// Stores the raw attribute text without parsing it.
		if (crcNode != null) {
			fileCrc = crcNode.getNodeValue();
			crcFieldFound = true;
		}

	}

}
