package com.dravera.ie.diagnostic.versioning;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the version of a diagnostic file while it is parsed: the version attribute of its root
 * element ("FILE_STRUCT_VERSION", as the PVIS files carry it, "fileVersion", "file-version" or "version").
 */
public class DiagnosticContentHandler extends DefaultHandler {

    private String _versionInfo = "";

    private boolean _root;

    public void startDocument() {
        _root = true;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (!_root) {
            return;
        }
        _root = false;
        for (String name : new String[] {"FILE_STRUCT_VERSION", "fileVersion", "file-version", "version"}) {
            String value = attributes.getValue(name);
            if (value != null) {
                _versionInfo = value;
                return;
            }
        }
        _versionInfo = "";
    }

    /** The version of the file last parsed. */
    public String getVersionInfo() {
        return _versionInfo;
    }
}
