package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * SAX content handler that reads the header attributes and the text entries
 * of a project language meta file.
 *
 */
public class ProjLangMetaFileContentHandler implements ContentHandler
{
 /**
  * The reference-language attribute of the meta data.
  */
  private String _ref_lang = ""; //$NON-NLS-1$
  /**
   * The target-language attribute of the meta data.
   */
  private String _target_lang = ""; //$NON-NLS-1$
  /**
   * The project name attribute of the meta data.
   */
  private String _project_name = ""; //$NON-NLS-1$
  /**
   * The application attribute of the meta data.
   */
  private String _application = ""; //$NON-NLS-1$
  /**
   * The version attribute of the meta data.
   */
  private String _version = ""; //$NON-NLS-1$
  /**
   * The 'meta' attribute of the meta data.
   */
  private String _meta = ""; //$NON-NLS-1$

  /**
   * The export-date-time attribute of the meta data.
   */
  private String _export_date_time = ""; //$NON-NLS-1$

  /**
   * The diagnosticTextsCrc attribute of the meta data.
   */
  private String _diagnosticTextsCrc = ""; //$NON-NLS-1$

  /**
   * The projectTextsCrc attribute of the meta data.
   */
  private String _projectTextsCrc = ""; //$NON-NLS-1$

  /**
   * The exportType attribute of the meta data.
   */
  private int _exportType = -1;

  /**
   * Created on the first startElement call, so it stays null if the document has no elements.
   */
  private List<TextEntry> _textEntries = null;

  /** Index of the current text entry. */
  private int _textEntryPointer = -1;

  /**
   * The text entry being read.
   */
  private TextEntry _curTextEntry;

  /** Name of the element whose character data is read. */
  private String _curElement             = "";       //$NON-NLS-1$

  /** Character data collected for the current element. */
  private final StringBuilder _curText = new StringBuilder();
  /**
   * Receive notification of the beginning of the document.
   *
   */
  @Override
  public void startDocument()
  {
  }
  /**
   * Receive notification of the end of the document.
   *
   */
  @Override
  public void endDocument(){}

  /**
   * Receive notification of the beginning of an element.
   *
   * @param namespaceUri The Namespace URI, or the empty string
   * @param localName    The local name (without prefix or namespace), or the empty string
   * @param qName        The qualified name (with prefix), or the empty string if qualified names are not available.
   * @param atts         holds the attribute. The Attributes interface which is passed as a parameter to the
   *                     ContentHandler startElement() method.
   */
  @Override
  public void startElement( String namespaceUri, String localName, String qName, Attributes atts)
  {
    if(_textEntries == null)
      _textEntries = new ArrayList<TextEntry>();

    // Falls back to qName when the parser gives an empty local name, as happens without namespace
    // processing.
    String element = localName;
    if( ByteStreamUtils.isEmptyString(element) )
    {
      element = qName;
    }
    if (ByteStreamUtils.stringsEqual(element, TextFileConstants.TEXT_ENTRY_ELEM_NAME))
    {
      // The pointer advances once per Text-Entry and is used as the insert index. Each entry needs
      // its ref-text, or the next index exceeds the list size and add() throws
      // IndexOutOfBoundsException.
      _textEntryPointer++;
      _curTextEntry = new TextEntry();
      return;
   }
    if (ByteStreamUtils.stringsEqual(element, TextFileConstants.REF_TEXT_ELEM_NAME)) {
      _curElement = element;
      return;
    }
    if (ByteStreamUtils.stringsEqual(element, TextFileConstants.ID_ELEM_NAME))
    {
      _curElement = element;
      return;
    }
    // Header attributes are read from any other element, and a later occurrence overwrites an
    // earlier one. exportType must parse as an integer, or a NumberFormatException ends parsing.
    if (atts != null)
    {
      for (int i = 0; i < atts.getLength(); i++)
      {
        String attrName = atts.getLocalName(i);
        // An empty local name falls back to the qualified name, as for elements.
        if ("".equals(attrName) ) //$NON-NLS-1$
        {
          attrName = atts.getQName(i);
        }
        if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.PROJECT_NAME_ATTR_NAME))
          _project_name = atts.getValue(i);

        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.REF_LANG_ATTR_NAME))
          _ref_lang = atts.getValue(i);

        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.TARGET_LANG_ATTR_NAME))
          _target_lang = atts.getValue(i);

        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.APPLICATION_ATTR_NAME))
          _application = atts.getValue(i);

        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.VERSION_ATTR_NAME))
          _version = atts.getValue(i);

        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.META_ATTR_NAME))
          _meta = atts.getValue(i);


        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.EXPORT_DATE_TIME_ATTR_NAME))
          _export_date_time = atts.getValue(i);
        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.DIAGNOSTIC_TEXTS_CRC_ATTR_NAME))
          _diagnosticTextsCrc = atts.getValue(i);
        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.PROJECT_TEXTS_CRC_ATTR_NAME))
          _projectTextsCrc = atts.getValue(i);
        else if (ByteStreamUtils.stringsEqual(attrName, TextFileConstants.EXPORT_TYPE_ATTR_NAME))
          _exportType = new Integer(atts.getValue(i));

    }
  }


  }

  /**
    * Receive notification of the end of an element.
    *
    * @param namespaceUri The Namespace URI, or the empty string if the
    *        element has no Namespace URI or if Namespace processing is not being performed.
    * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed.
    * @param rawName The qualified name (with prefix), or the empty string if qualified names are not available.
    */
  @Override
  public void endElement(String namespaceUri, String localName, String rawName)
  {
      String text = _curText.toString();
      if (ByteStreamUtils.stringsEqual(_curElement, TextFileConstants.ID_ELEM_NAME))
      {
          // Needs a preceding Text-Entry start; before the first one _curTextEntry is null.
          _curTextEntry.setId(text);
      }
      else if (ByteStreamUtils.stringsEqual(_curElement, TextFileConstants.REF_TEXT_ELEM_NAME))
      {
          // Keeps the source text from being null.
          if (ByteStreamUtils.isNullOrEmpty(text))
            text = ""; //$NON-NLS-1$
          _curTextEntry.setSrcText(text);
          // The list holds this same instance, so an id read after ref-text still reaches the
          // stored entry.
          _textEntries.add(_textEntryPointer, _curTextEntry);
      }
      _curElement = ""; //$NON-NLS-1$
      _curText.setLength(0);
  }

/**
  * Receive notification of character data inside an element.
  *
  * @param ch The characters.
  * @param start The start position in the character array.
  * @param length The number of characters to use from the character array.
  */
  @Override
  public void characters(char[] ch, int start, int length)
  {
      // Text may arrive in several chunks; it is applied when the element ends.
      if (!ByteStreamUtils.isEmptyString(_curElement))
      {
          _curText.append(ch, start, length);
      }
  }
  @Override
  public void ignorableWhitespace(char[] ch, int start, int length) {}
  @Override
  public void processingInstruction(String target, String data){}
  @Override
  public void skippedEntity(String name){}

  /**
   * Set a Document Locator which identifies the location in this document
   *     where an event occurs.
   *
   * <p>The locator object isn't available until a parsing function is
   *    executed.</p>
   *
   * @param locator The Document Locator used by the Parser.  To obtain the
   *        current information you <em>must</em> request it during an event while
   *        parsing is in progress.
   */
  @Override
  public void setDocumentLocator(Locator locator){}

  /**
   * Receive notification of a Namespace Prefix Mapping.
   *
   * <p>The SAX Parser (not application code) calls this method when
   *       mapping a Namespace Prefix to a Namespace URI.</p>
   * @param prefix The Namepace prefix being declared.
   * @param uri The Namepace URI the prefix is mapped to.
   */
  @Override
  public void startPrefixMapping(String prefix, String uri) {}
  /**
   * Receive notification of the end of a Namespace Prefix Mapping.
   *
   * @param prefix A string representing the Namespace prefix that was just mapped.
   */
  @Override
  public void endPrefixMapping(String prefix){}

  public String  getApplication()        { return _application; }
  public String  getDiagnosticTextsCrc()  { return _diagnosticTextsCrc; }
  public String  getProjectTextsCrc()     { return _projectTextsCrc; }

  public String  getExport_date_time()  { return _export_date_time; }
  public String  getMeta()              { return _meta; }
  public String  getProject_name()      { return _project_name; }
  public String  getRef_lang()          { return _ref_lang; }
  public String  getTarget_lang()       { return _target_lang; }
  public List<TextEntry> getTextEntries(){ return _textEntries;}
  public String  getVersion()           { return _version; }
  /**
   * Returns -1 when the attribute was absent. Set values match DIAGNOSTICS_TEXTS_ONLY (1),
   * PROJECT_TEXTS_ONLY (2) or BOTH (3).
   */
  public int getExportType()
  {
    System.out.println("[ProjLangMetaFileContentHandler] into getExportType, returning: "+_exportType);
    return _exportType;
  }
}
