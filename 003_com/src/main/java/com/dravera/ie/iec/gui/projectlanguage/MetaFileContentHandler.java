/*
 * Collects three values from a SAX parse: the project-name attribute of pss-app, the text inside
 * ref-locale, and the text of the first target-locale. startElement opens a state for ref-locale
 * or target-locale, characters appends two-character text to whichever state is open, and
 * endElement closes that state. Parsing ends with a SAXException thrown at the first closing
 * target-locale, so a caller has to expect that exception as the normal end before reading the
 * getters.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * <p>
 * SAX ContentHandler implementation that extracts the meta file content.
 */
public class MetaFileContentHandler implements
        ContentHandler
{

    private String _projectName = "";

    /**
     * Nine slots indexed by _target_locale_started_refcount; slots that were never started stay
     * null, and getTargetLanguages returns this array itself.
     */
    private String[] _targetLanguage = new String[9];

    private String _referenceLanguage = "";

    /**
     * A value of -1 means no target-locale is open; startElement increments it to choose the slot,
     * and endElement decrements it.
     */
    private int _target_locale_started_refcount = -1;

    private boolean _ref_locale_started = false;

    private int _numberOfTargetLanguages = 0;

    private boolean _debug = false;

    public void characters( char[] ch, int start, int length )
            throws SAXException
    {
        String temp = new String( ch, start, length );

        if ( !( temp.equals( "" ) ) )
        {
            // Only chunks of exactly two characters are used, e.g. "de"; chunks of any other
            // length are ignored.
            if ( temp.length() == 2 )
            {

                if ( _ref_locale_started )
                {
                    _referenceLanguage += temp;

                    if ( _debug )
                    {
                        System.out
                                .println( "devuser - MetaFileContentHandler.java - characters: "
                                        + temp );
                    }

                }

                if ( _target_locale_started_refcount > -1 )
                {
                    _targetLanguage[ _target_locale_started_refcount ] += temp;
                    // Counts the two-character chunks appended to target slots, not distinct
                    // elements; since parsing stops at the first closing target-locale, one
                    // language code gives 1.
                    _numberOfTargetLanguages++;
                }
            }
        }
    }

    public void endDocument() throws SAXException
    {
    }

    public void endElement( String namespaceURI, String localName, String qName )
            throws SAXException
    {

        if ( qName.equalsIgnoreCase( "ref-locale" ) )
        {
            _ref_locale_started = false;
        }

        // Parsing is stopped after the first target locale has been read.
        if ( qName.equalsIgnoreCase( "target-locale" ) )
        {
            _target_locale_started_refcount--;
            // Example: <ref-locale>de</ref-locale><target-locale>en</target-locale> leaves the
            // reference "de", slot 0 "en" and a count of 1, and then this exception stops the
            // parse.
            throw new SAXException( "Successfully Finished Parse" );
        }
    }

    public void endPrefixMapping( String prefix ) throws SAXException
    {
    }

    public void ignorableWhitespace( char[] ch, int start, int length )
            throws SAXException
    {
    }

    public void processingInstruction( String target, String data )
            throws SAXException
    {
    }

    public void setDocumentLocator( Locator locator )
    {
    }

    public void skippedEntity( String name ) throws SAXException
    {
    }

    public void startDocument() throws SAXException
    {
    }

    public void startElement( String namespaceURI, String localName,
            String qName, Attributes atts ) throws SAXException
    {

        if ( qName.equalsIgnoreCase( "pss-app" ) )
            this._projectName = atts.getValue( "project-name" );

        if ( qName.equalsIgnoreCase( "ref-locale" ) )
        {
            _ref_locale_started = true;
            // Resetting here drops any text collected from an earlier ref-locale.
            _referenceLanguage = "";
        }

        if ( qName.equalsIgnoreCase( "target-locale" ) )
        {
            _target_locale_started_refcount++;
            // Starting the slot as an empty string keeps the later += from producing text such as
            // "nullen".
            _targetLanguage[ _target_locale_started_refcount ] = "";
        }

        if ( _debug )
        {
            System.out.println( "devuser - MetaFileContentHandler.java - startElement: " + qName );
        }
    }

    public void startPrefixMapping( String prefix, String uri )
            throws SAXException
    {
    }

    public String getProjectName()
    {
        return _projectName;
    }

    public String getReferenceLanguage()
    {
        return _referenceLanguage;
    }

    public String[] getTargetLanguages()
    {
        return _targetLanguage;
    }

    public int getNumberOfTargetLanguages()
    {
        return _numberOfTargetLanguages;
    }

}
