package com.dravera.ie.pmimicro.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** This class provides the Language Map read from the file languageMapping
 * for Diagnostics. 
 * <p> This class is called appropriately by overriding standard SAX 
 *     DefaultHandler to parse elements */

public class LanguageMappingContentHandler extends DefaultHandler {

    // These are the boolean states that will be used to change behaviour 
    // within the callback methods in this class

    private boolean _isUserLang;
    /**
     * State flags are true only between the start and end tags of the matching element; names
     * compare without case.
     */
    private boolean _isPilzLang;
    private String _userLang;
    private String _pilzLang;

    List _userLanguageList = new ArrayList();
    List _pilzLanguageList = new ArrayList();

    public LanguageMappingContentHandler(String userLang, String pilzLang) {
        _userLang = userLang;
        _pilzLang = pilzLang;
    }

    /** Callback method used by the SAX parser Whenever XML Character data is parsed, this method will be Called with 
     * the current charactercontent.
     * This method is only interested in Character data inside the user language
     * and Pilz language elements.
     * 
     * @param ch
     * @param start
     * @param length
     * @throws SAXException
     */
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        String s = null;

        // Set the element value to the string value in the corresponding node
        if (_isUserLang) {
            // SAX may split one element's text across calls, so each call appends to the
            // entry opened for this element in startElement.
            s = new String(ch, start, length);
            // White spaces are trimmed from both Strings in endElement
            int last = _userLanguageList.size() - 1;
            _userLanguageList.set(last, (String) _userLanguageList.get(last) + s);
        }

        // Set the element value to the string value in the corresponding node
        if (_isPilzLang) {
            s = new String(ch, start, length);
            // White spaces are trimmed from both Strings in endElement
            int last = _pilzLanguageList.size() - 1;
            _pilzLanguageList.set(last, (String) _pilzLanguageList.get(last) + s);
        }
    }

    // Method executed when the SAX parser notices the start of a new document

    public void startDocument() throws SAXException {
        // Clear out the list in case where we parse the same document twice
        _userLanguageList.clear();
        _pilzLanguageList.clear();
    }

    /** Method executed when the SAX parser notices the end of an xml element
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     * @throws SAXException
     */

    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        if (qName.equalsIgnoreCase(this._userLang)) {
            _isUserLang = false;
            int last = _userLanguageList.size() - 1;
            _userLanguageList.set(last, ((String) _userLanguageList.get(last)).trim());
        }
        if (qName.equalsIgnoreCase(this._pilzLang)) {
            _isPilzLang = false;
            int last = _pilzLanguageList.size() - 1;
            _pilzLanguageList.set(last, ((String) _pilzLanguageList.get(last)).trim());
        }

    }

    /** Method executed when the SAX parser notices the beginning of an xml
     * element Set the appropriate boolean values to affect parsing
     * 
     * @param namespaceURI
     * @param localName
     * @param elemName
     * @param atts
     * @throws SAXException
     */
    public void startElement(String namespaceURI, String localName,
            String elemName, Attributes atts)
            throws SAXException {

        if (elemName.equalsIgnoreCase(this._userLang)) {
            _isUserLang = true;
            _userLanguageList.add("");
        }
        if (elemName.equalsIgnoreCase(this._pilzLang)) {
            _isPilzLang = true;
            _pilzLanguageList.add("");
        }
    }

    /** Getter for the user defined languages.
     */
    public List getUserLanguages() {
        return _userLanguageList;

    }

    // Getter for the Pilz languages.

    public List getPilzLanguages() {
        return _pilzLanguageList;
    }

    // Used to clear out all lists to prepare for another parsing
    // sequence
    protected void clearAll() {
        _userLanguageList.clear();
        _pilzLanguageList.clear();
    }

    /** Finally, this method is called to pull the mapping between user-defined language and Pilz-Language-code. If 
     * no user-defined language was found, null is returned.
     * 
     * @return Map of user-defined language to Pilz-Language-Code.
     */
    public Map getLanguageMap() {
        int size = this._userLanguageList.size();

        // Pairs entries by index, so a user entry needs a Pilz entry at the same position; when
        // there are fewer Pilz entries get throws IndexOutOfBoundsException, and a repeated user
        // language keeps only its last Pilz value.
        if (size == 0) {
            return null;
        }

        Map langMap = new HashMap();

        for (int i = 0; i < size; i++) {
            langMap.put(_userLanguageList.get(i), _pilzLanguageList.get(i));
        }

        return langMap;
    }

}
