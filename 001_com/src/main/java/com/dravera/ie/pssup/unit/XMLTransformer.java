/*
 * Wraps two XSL transformers that the constructor builds once, from the validate and process image
 * stylesheets. Each of validate and getProcessImage runs one transform over the given stream and
 * writes the result to a fixed file under modules/xml. Each returns true, or throws PSSUException
 * with the INVALID_UNIT message. Relative paths resolve against the working directory, and each
 * call overwrites the previous output file.
 */
package com.dravera.ie.pssup.unit;

import com.dravera.ie.pssup.xml.XMLManager;
import com.dravera.ie.pssup.xml.XSLTransform;

import java.io.File;
import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XMLTransformer {

	private Transformer _validator;

	private Transformer _processImage;

	protected XMLTransformer() throws TransformerConfigurationException {
		_validator = XSLTransform.createTranslator("modules/xsl/validate.xsl");
		_processImage = XSLTransform.createTranslator("modules/xsl/process_image.xsl");
	}

	protected boolean validate(final InputStream xmlStream)
			throws PSSUException {
		boolean success = false;

		Source source = new StreamSource(xmlStream);
		try {
			File f = new File("modules/xml/result.xml");
			// The result file is given as a URI string system id. The TransformerException is not
			// attached as the cause, so its details are lost.
			_validator.transform(source, new StreamResult(f.toURI().toString()));
			success = true;
		} catch (TransformerException e) {
			throw new PSSUException(XMLManager.getMessage("INVALID_UNIT"));
		}
		return success;
	}

	protected boolean getProcessImage(final InputStream xmlStream)
			throws PSSUException {
		boolean success = false;

		Source source = new StreamSource(xmlStream);
		try {
			File f = new File("modules/xml/process_image.xml");
			// A Transformer must not be used by several threads at once, so concurrent calls on
			// one instance need outside locking.
			_processImage.transform(source, new StreamResult(f.toURI()
					.toString()));
			success = true;
		} catch (TransformerException e) {
			throw new PSSUException(XMLManager.getMessage("INVALID_UNIT"));
		}
		return success;
	}
}
