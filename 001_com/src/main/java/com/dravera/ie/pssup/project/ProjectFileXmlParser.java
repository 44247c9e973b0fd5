package com.dravera.ie.pssup.project;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads the name of the project from a project file without loading the whole project.
 */
public class ProjectFileXmlParser {

    private String _name;

    public void parse(File file) throws SAXException, IOException, XPathExpressionException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(file);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        _name = XPathFactory.newInstance().newXPath().evaluate("string(/project/name)", document);
    }

    /** The name of the project of the file last parsed. */
    public String getName() {
        return _name;
    }
}
