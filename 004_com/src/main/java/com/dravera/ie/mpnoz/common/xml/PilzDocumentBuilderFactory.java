package com.dravera.ie.mpnoz.common.xml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.SAXException;

/**
 * The XML parsers, transformers and the Castor context of the configurator. Parsers and
 * transformers refuse document type declarations and external entities, so a file cannot pull
 * other files or URLs into what is read.
 */
public class PilzDocumentBuilderFactory {

	private static XMLContext _xmlContext;

	public static synchronized XMLContext getXMLContext() {
		if (_xmlContext == null) {
			_xmlContext = new XMLContext();
		}
		return _xmlContext;
	}

	public static DocumentBuilder secureDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	public static TransformerFactory secureTransformerFactory() {
		// Saxon's, as the tools' own transforms use it: it takes the node lists of Saxon's XPath as
		// parameters (the diagnostics filter hands its language mapping so), which the JDK's refuses;
		// it knows no external access attributes, so a style sheet may include no other file
		TransformerFactory factory = new net.sf.saxon.TransformerFactoryImpl();
		factory.setURIResolver((href, base) -> {
			throw new TransformerException("external access refused: " + href);
		});
		return factory;
	}

	/**
	 * Parses the file with the secure parser; throws when it is not well formed XML or declares a
	 * document type.
	 */
	public static void secureValidation(File file) throws ParserConfigurationException, SAXException, IOException {
		secureDocumentBuilder().parse(file);
	}

	public static void marshallObject(Object object, Writer writer) throws MarshalException, ValidationException {
		marshallObject(getXMLContext(), object, writer);
	}

	public static void marshallObject(XMLContext context, Object object, Writer writer) throws MarshalException, ValidationException {
		Marshaller marshaller = context.createMarshaller();
		try {
			marshaller.setWriter(writer);
		} catch (IOException e) {
			throw new MarshalException(e);
		}
		marshaller.marshal(object);
	}

	public static Object unmarshallObject(Class<?> type, Reader reader) throws MarshalException, ValidationException {
		Unmarshaller unmarshaller = getXMLContext().createUnmarshaller();
		unmarshaller.setClass(type);
		return unmarshaller.unmarshal(reader);
	}
}
