package com.dravera.ie.pascal.crc.filehandlers;

import com.dravera.ie.application.log.ApplicationLogger;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This is formatter class. When a new crc type is used, extend this class and
 * implement the abstract methods.
 * 
 * Used for reading, modifying and writing back into file.
 * 
 * 
 */
public abstract class CrcFileFormatter {

	/**
	 * Document builder for formatting a document.
	 */
	private DocumentBuilder documentBuilder;

	/**
	 * Source document file
	 */
	protected File sourceFile;

	/**
	 * target file
	 */
	protected File targetFile;
	
	/**
	 * formatted file
	 */
	protected File formattedFile;
	/**
	 * DOM model of a document.
	 */
	protected Document document;

	/**
	 * Set only when the parsed file exists; otherwise it stays null.
	 */
	protected String fileName = null;

	/**
	 * New crc value
	 */
	protected String crc;

	/**
	 * Holds the pending flag from the first constructor; the target-file constructor leaves it
	 * false.
	 */
	protected boolean flag;

	/**
	 * Current crc value
	 */
	protected String fileCrc;

	/**
	 * Status of crc field
	 */
	protected boolean crcFieldFound = false;

	/**
	 * Pending file
	 */
	protected File pendingFile = null;

	private static ApplicationLogger logger = ApplicationLogger
			.getLogger(CrcFileFormatter.class);

	/**
	 * CRC document writer constructor
	 * 
	 * @param file
	 *            document that needs to be parsed
	 * @param pendingFlg
	 *            flag - whether file is pending or not
	 * @throws IOException
	 *             exception while loading document
	 * @throws ParserConfigurationException
	 *             exception while loading document
	 * @throws SAXException
	 *             exception while loading document
	 */
	public CrcFileFormatter(File file, boolean pendingFlg)
			throws IOException, ParserConfigurationException, SAXException {
		// Assigned before load, because load calls the subclass readCrcField during construction.
		this.flag = pendingFlg;
		load(file);
	}

	/**
	 * CRC document work constructor
	 * 
	 * @param file
	 *            document file that needs work
	 * @param targetFile
	 *            target file to use for getting results
	 * @throws IOException
	 *             file related io exception
	 * @throws ParserConfigurationException
	 *             parsing configuration exception
	 * @throws SAXException
	 *             exception during sax parsing
	 */
	public CrcFileFormatter(File file, File targetFile) throws IOException,
			ParserConfigurationException, SAXException {
		// Held for now, but writeDocument overwrites it with the source file.
		this.targetFile = targetFile;
		load(file);
	}

	/**
	 * Load the document.
	 * 
	 * @param file
	 *            file to be loaded
	 * @throws IOException
	 *             IO exception
	 * @throws ParserConfigurationException
	 *             parser configuration exception
	 * @throws SAXException
	 *             SAXexception
	 */
	private void load(File file) throws IOException,
			ParserConfigurationException, SAXException {
		// Reset first so a failed parse leaves no document from an earlier load.
		documentBuilder = null;
		document = null;
		sourceFile = file;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep external entities and DTDs out of the parsed files
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Turning off external parameter entities and external DTD loading stops the parser
		// reading outside files.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		documentBuilder = factory.newDocumentBuilder();

		// A missing file leaves document null, so any later update or format call on it throws
		// NullPointerException.
		if (file.exists()) {
			document = documentBuilder.parse(file);
			fileName = file.getName();
			// This runs inside the super constructor, before subclass fields such as crc are
			// assigned.
			readCrcField();
		}
	}

	/**
	 * Returns the resulting file.
	 * @return file reference or null
	 */
	protected File getResultFile(){
		// formattedFile is never assigned in the shown classes, so this returns null and
		// disposeFormatter deletes nothing.
		if(formattedFile != null){
			return formattedFile;
		}
		return null;
		
	}

	/**
	 * Writes the document in target file.
	 * 
	 * @return target file in which modifications are written
	 */
	protected File writeDocument() {
		Transformer transformer = null;
		DOMSource source = null;
		StreamResult result = null;
		try {
			// The document is written back over the source file, not into a separate temporary
			// file.
			transformer = TransformerFactory.newInstance().newTransformer();
			source = new DOMSource(document);
			targetFile = getSourceFile();
			result = new StreamResult(targetFile);
			transformer.transform(source, result);
		} catch (TransformerException e) {
			// A failed transform is logged and thrown, so no file is returned.
			logger.logError("Exception while writing crc document", e);
			throw new IllegalStateException("Could not write document " + targetFile, e);
		} finally {
			transformer = null;
			source = null;
			result = null;
		}
		return targetFile;
	}

	/**
	 * Updates crc field value
	 */
	public abstract void updateCrcField();

	/**
	 * Gets formatted file
	 * 
	 * @return formatted temp file that is having updated crc value
	 */
	public abstract File getFormattedFile();

	/**
	 * Reads the crc field and stores in local variable
	 */
	public abstract void readCrcField();

	/**
	 * Disposes the formatter;
	 */
	public void disposeFormatter() {
		// Any exception is logged rather than thrown, so disposing never interrupts the caller.
		try {
			File file = getResultFile();
			// Delete the file
			if (file != null) {
				boolean deleteFlg = deleteFile(file);
				logger.logDebug("File " + file.getName() + "deleted ?? "
						+ deleteFlg);
			}

		} catch (Exception e) {
			logger.logError("Exception while disposing crc formatter", e);
		}
	}

	/**
	 * Deletes the file
	 * 
	 * @param file
	 *            file object to be deleted
	 * @return true if the file has been deleted successfully else false
	 */
	public static boolean deleteFile(File file) {
		boolean deleteFlg = false;
		// Returns false for a null or missing file without trying to delete it.
		if (file != null && file.exists()) {
			if (file.exists()) {
				deleteFlg = file.delete();
			}
		}
		return deleteFlg;
	}

	/**
	 * Get the source file
	 * 
	 * @return source file reference
	 */
	protected File getSourceFile() {
		return sourceFile;
	}

	/**
	 * Returns the crc field status
	 * 
	 * @return true if crc field is present in the current file else false
	 */
	public boolean hasCrcField() {
		return crcFieldFound;
	}

	/**
	 * Returns the CRC in the file
	 * 
	 * @return the crc in the file
	 */
	public abstract String getFileCrc();

}
