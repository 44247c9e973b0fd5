/*
 * Extends EMF's XML resource so that every save is followed by a checksum step. The file just
 * written is run through CheckSumUtil; this is the COPY option's path if given, otherwise the
 * resource URI's file. The file is then re-parsed with external entities and DTD loading turned
 * off. If its root element already has a crc32 attribute, the attribute is set to that checksum
 * and the root is written back over the same file. Loading first passes through isValidToLoad.
 */
package com.dravera.ie.pascal.library.common.util;

import com.dravera.ie.pascal.common.util.CheckSumUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResourceImpl extends XMLResourceImpl {

	public final static String OPTION_COPY = "COPY";
	public final static String UTF_8_ENCODING = "UTF-8";
	public final static String CRC_TAG = "crc32";

	private DocumentBuilder _parser;
	private Document _libraryFile;

	/**
	 * The no-argument constructor sets UTF-8 encoding; the URI constructor keeps the superclass
	 * default.
	 */
	public ResourceImpl() {
		super();
		this.setEncoding(UTF_8_ENCODING);
	}

	public ResourceImpl(URI uri) {
		super(uri);
	}

	@Override
	public void doLoad(InputStream in, Map<?, ?> options) throws IOException {
		if (isValidToLoad()) {
			super.doLoad(in, options);
		} else {
			throw new IOException();
		}
	}

	@Override
	public void doSave(OutputStream out, Map<?, ?> options) throws IOException {
		super.doSave(out, options);
		if (options != null) {
			// The COPY option names the file actually written, so the checksum goes there instead
			// of the resource URI's file.
			String filePath = (String) options.get(OPTION_COPY);
			if (filePath != null) {
				this.saveCheckSum(filePath);
			} else {
				this.saveCheckSum(this.getURI().toFileString());
			}
		} else {
			this.saveCheckSum(this.getURI().toFileString());
		}
	}

	private void saveCheckSum(String saveToFilePath) {
		try {
			File originalFile = new File(saveToFilePath);
			// The checksum is taken before the crc32 attribute is updated, so it reflects the file
			// as EMF saved it.
			Long checkSum = new CheckSumUtil().inputCheckSum(originalFile.getPath());
			// Both fields are cleared on each call so that a failed parse leaves no earlier
			// document behind.
			_parser = null;
			_libraryFile = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs of the parsed file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			_parser = factory.newDocumentBuilder();
			if (originalFile.exists()) {
				_libraryFile = _parser.parse(originalFile);
				Element e = _libraryFile.getDocumentElement();
				// Only files whose root already has crc32 are rewritten; others stay as EMF saved
				// them.
				if (e.hasAttribute(CRC_TAG)) {
					e.setAttribute(CRC_TAG, checkSum.toString());
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					transformer.transform(new DOMSource(e), new StreamResult(new File(saveToFilePath)));

				}

			}
		} catch (Exception e1) {
			// Any failure, including a parser feature the factory does not support, is printed and
			// swallowed, so doSave still returns normally.
			e1.printStackTrace();
		}

	}

	/**
	 * Reads the file at the resource URI through CheckSumUtil, then returns true.
	 */
	private boolean isValidToLoad() {
		File originalFile = new File(this.getURI().toFileString());
		new CheckSumUtil().inputCheckSum(originalFile.getPath());
		return true;
	}

}
