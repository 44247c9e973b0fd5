/*
 * Serializes a DOM document to a file as an ICommand, so the write runs whenever a caller invokes
 * execute. The constructor only stores the document and the target file. execute builds a new
 * identity Transformer with indentation switched on and transforms the whole document into the
 * file. During the transform it holds the document's monitor.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.common.util.ICommand;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * A command that writes an XML document to a file, for the worker thread.
 */
public class XMLDocumentFileWriter implements ICommand {

    private final Document _document;

    private final File _file;

    public XMLDocumentFileWriter(Document document, File file) {
        _document = document;
        _file = file;
    }

    public void execute() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The lock only keeps out changes from code that synchronizes on this same document
            // object while the file is written.
            synchronized (_document) {
                transformer.transform(new DOMSource(_document), new StreamResult(_file));
            }
        } catch (TransformerException e) {
            // A failed transform is only printed, and execute returns normally, so the caller gets
            // no sign that the file was not written.
            e.printStackTrace();
        }
    }
}
