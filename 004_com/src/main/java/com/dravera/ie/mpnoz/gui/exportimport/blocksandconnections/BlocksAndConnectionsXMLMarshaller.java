package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class which handles the Writing of Blocks and Connections data to the XML
 * file.
 *
 */
public class BlocksAndConnectionsXMLMarshaller {
	/** Logger for this class. */
	private static final Logger logger = LoggerFactory.getLogger(BlocksAndConnectionsXMLMarshaller.class);

	/**
	 * Creates the XML file of blocks and connections from the open project,
	 * using the Castor API to write the given data out to the XML file.
	 *
	 * @param filePathName the file path and file name selected by the user to
	 * write the XML data to
	 * @param blocksAndConnections object which stores details about the data
	 * parsed from the open PTF file.
	 *
	 * @return boolean indicating the success or failure of the XML write
	 */
	public static boolean createXMLFile(final String filePathName,
			final MPNOZBlocksAndConnections blocksAndConnections) {

		FileOutputStream exportFileStream = null;
		OutputStreamWriter writer = null;

		try {
			final File targetFile = new File(filePathName);
			// Opening the stream truncates an existing file. After this point, any failure leaves
			// the target holding only what was written so far.
			exportFileStream = new FileOutputStream(targetFile);

			// The UTF-8 writer matches the encoding named in the declaration written below.
			writer = ByteStreamUtils.newUtf8Writer(exportFileStream);
			final Marshaller marshaller = PilzDocumentBuilderFactory.getXMLContext().createMarshaller();
			marshaller.setWriter(writer);

			// Castor writes no XML declaration of its own when not marshalling as a document. This
			// keeps the hand-written declaration the only one, with the disclaimer placed before
			// the root element.
			marshaller.setMarshalAsDocument(false);

			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			final String disclaimerString = BlocksAndConnectionsParserUtilities.getDisclaimerComment();
			writer.write(disclaimerString);

			// Leaves xsi:type attributes out of the written elements.
			marshaller.setSuppressXSIType(true);
			// Validate against XSD
			marshaller.setValidation(true);

			// Marshall the main document - this will also marshall the children
			marshaller.marshal(blocksAndConnections);
			// Closing here flushes the buffered text, so a failed write is reported as a failure.
			writer.close();

		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} finally {
			try {
				// The writer is closed before the stream so its buffered text is flushed into the
				// file. A failure while closing here is only logged; on success the writer was
				// already closed in the try block.
				if (writer != null) {
					writer.close();
				}
				if (exportFileStream != null) {
					exportFileStream.close();
				}
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}

		return true;
	}

}
