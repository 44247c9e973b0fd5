package com.dravera.ie.pascal.crc.filehandlers;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * object representing single crc
 * 
 * 
 */
public class RaProjectCrcFormatter extends CrcFileFormatter {

	/**
	 * 
	 * @param file
	 *            file for which we need to calculate crc
	 * @param pendingFlg
	 *            true if it is present in pending crc list else false
	 * @param crcValue
	 *            calculated crc value
	 * @exception IOException
	 *                IO exception while processing file
	 * @exception ParserConfigurationException
	 *                Parsing configuration failure
	 * @exception SAXException
	 *                SAX parsing exception while parsing xml file
	 */
	public RaProjectCrcFormatter(File file, boolean pendingFlg, String crcValue)
			throws IOException, ParserConfigurationException, SAXException {
		// crc is only available after the super constructor has read the file.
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
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// Searches all descendant CRC elements and uses only the first in document order.
		NodeList list = docElement.getElementsByTagName("CRC");
		if (list != null) {
			Node crcNode = list.item(0);
			if (crcNode != null) {
				// Reads the old text before replacing it, so getFileCrc returns the previous
				// value.
				fileCrc = crcNode.getTextContent();
				crcNode.setTextContent(crc);
				crcFieldFound = true;
			}
		}
		// Written back even when no CRC element exists.
		writeDocument();

	}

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
		// Mirrors updateCrcField and also returns the rewritten source file.
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();

		NodeList list = docElement.getElementsByTagName("CRC");

		if (list != null) {
			Node crcNode = list.item(0);
			if (crcNode != null) {
				fileCrc = crcNode.getTextContent();
				crcNode.setTextContent(crc);
				crcFieldFound = true;
			}
		}
		return writeDocument();
	}

	@Override
	public void readCrcField() {
		crcFieldFound = false;

		// Get the root element
		Element docElement = document.getDocumentElement();
		// The first CRC element anywhere under the root supplies the stored value.
		NodeList list = docElement.getElementsByTagName("CRC");
		Node crcNode = null;
		if (list != null) {
			crcNode = list.item(0);
			if (crcNode != null) {
				fileCrc = crcNode.getTextContent();
				crcFieldFound = true;
			}
		}

	}
}
