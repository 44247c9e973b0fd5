package com.dravera.ie.iec.gui.projectlanguage.imports;

import com.dravera.ie.iec.gui.projectlanguage.AbstractTransformationBuilder;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageTransformationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This abstract class provides the main methods required for translating data.This
 * class calls the parser and validator functions & contains the transformXMLFile()
 * method which uses the Transformer factory to transform the input to the output.
 * 
 */

abstract public class AbstractImportTransformationBuilder extends AbstractTransformationBuilder implements  XMLReader {
	
	/** class Constants **/
	protected final static Attributes EMPTY_ATTRIBUTES = new AttributesImpl(); // Constants values required for initialization of Attributes for the startElement() used while processing the end target content of the parser
	protected final static String EMPTY_VALUE     = "";
	protected final static String DOCUMENT_START_ELEM = "xml-ptf"; // used to recognize/generate the Main Document start element
	protected final static String HEADER_START_ELEM   = "header";   // used to recognize/generate the Header start element
	protected final static String HEADER_PROPERTY_ELEM = "property";// used to recognize/generate the Start of property,closing tag may occur after occurrence of content
	protected final static String HEADER_NAME_ELEM   = "name";       // used to recognize/generate the Start of name,closing tag may occur after occurrence of content
	protected final static String HEADER_VALUE_ELEM   = "value";    // used to recognize/generate the Start of value,closing tag may occur after occurrence of content
	protected final static String CONTENT_START_ELEM  = "content";  // used to recognize/generate the Content start element
	protected final static String CONTENT_TEXT_ELEM   = "text";     // used to recognize/generate the text entry
	protected final static String CONTENT_KEY_ELEM    = "key";      // used to recognize/generate the key
	/**
	 * This is the same name as HEADER_VALUE_ELEM. The two are told apart only by their parent
	 * element, either property or text.
	 */
	protected final static String CONTENT_VALUE_ELEM  = "value";    // used to recognize/generate the value
	
	/** The class member variables */
	private Map _featureMap = new HashMap();
    private Map _propertyMap = new HashMap();
    private EntityResolver _entityResolver;
    private DTDHandler _dtdHandler;
    private ContentHandler _conetentHandler;
    private ErrorHandler _errorHandler;

	/** The data set to save the Header & Content parser outputs */
    protected Map _headerParserOutput = null;
    protected Map _contentParserOutput = null;

	/**
     * Generates actual transformation builder suitable for required format
     * @param format type of transformation.
     * @return proper transformation builder depending on format type.
     *
     * @throws ProjectLanguageTransformationException
     */
	public static AbstractImportTransformationBuilder getInstance(int format)
			throws ProjectLanguageTransformationException {
		AbstractImportTransformationBuilder transformer = null;
		switch (format) {
			case 2:
				// Format 2 is the only supported value; any other format is rejected below.
				return (AbstractImportTransformationBuilder) new ImportPTFFormat();
			default:
				throw new ProjectLanguageTransformationException("Illegal transformation format");
		}

	}
	
	public abstract void parse(InputSource is) throws SAXException,IOException;
	public abstract void transform() throws TransformerConfigurationException,FileNotFoundException, TransformerException,ProjectLanguageTransformationException;
	
	/**
     * transformXMLFile() method parses the input and uses the Transformer factory
     * to write the parsed data as XML to the output.
     * @param outputFilePath Output file path, outputFilePath should always be the XML file.
     * @param inputFilePath  Input file path, inputFilePath should always be the PTF file.
     *
     * @throws javax.xml.transform.TransformerConfigurationException
     * @throws java.io.IOException
     * @throws org.xml.sax.SAXException
     */

	public void transformXMLFile(String outputFilePath,String inputFilePath) throws TransformerConfigurationException, IOException, SAXException
	{
		TransformerHandler   th = null;
		TransformerFactory tf = TransformerFactory.newInstance();
		// The SAX feature is required because the output is built by sending events into a
		// TransformerHandler rather than by transforming a Source.
		if(tf.getFeature(javax.xml.transform.sax.SAXTransformerFactory.FEATURE)){
			File xmlFile   = null;
	        FileOutputStream fileOps  = null;
			th = ((SAXTransformerFactory)tf).newTransformerHandler();
			// create result generate xml file
			xmlFile  = new File(outputFilePath);
			fileOps  = new FileOutputStream(xmlFile);
			try {
			StreamResult res = new StreamResult(fileOps);
			th.setResult(res);
			// read the PTF input file
			InputSource inputData = new InputSource( new FileReader(new File(inputFilePath)));
			// The transformer handler must be registered before parse(), because
			// populateContentHandler() sends its events to whatever getContentHandler() returns.
			this.setContentHandler(th);						
			// parse() fills _headerParserOutput and _contentParserOutput, so it has to run before
			// populateContentHandler(), which reads both maps.
			this.parse(inputData);
			// Sends the parsed maps as SAX events into the TransformerHandler, which writes them
			// to outputFilePath as XML.
			populateContentHandler();
			
			// The stream is flushed and closed here when parsing and population both succeed; if
			// either throws, the finally block below closes it.
			fileOps.flush();
            fileOps.close();
            xmlFile   = null;
            fileOps   = null;
            tf        = null;
            th        = null;
            inputData = null;
			} finally {
				if (fileOps != null) {
					fileOps.close();
				}
			}
		} else {
            throw new SAXException ("Transformer factory does not support SAX Feature");
        }
		
	}
	
	
	/**
	 * This method populates the XML contents into the sax content handler.
	 * The sequence of operations performed are as follows
	 * 
	 * 1. startDocument
	 * 2. startHeader
	 * 3. for each entry in the hashmap containing header variable-value pair to startProperty,startName,characters,endName,startValue,characters,endValue,endProperty
	 * 4. startContent
	 * 5. for each entry in the containing content variable-value pair to startText,startkey,characters,endKey,startValue,characters,endValue,endText 
	 * 6. endContent
	 * 7. endDocument
	 * 
	 * @throws SAXException .
	 */
	public void populateContentHandler() throws SAXException{
		ContentHandler saxHd = this.getContentHandler();
		String varToprocess = null;
		String valueToprocess = null;
		String keyToprocess = null;
		

		saxHd.startDocument();
		saxHd.startElement(EMPTY_VALUE, DOCUMENT_START_ELEM, DOCUMENT_START_ELEM, EMPTY_ATTRIBUTES);
		
		// create Header structure of the xml file.
		saxHd.startElement(EMPTY_VALUE, HEADER_START_ELEM, HEADER_START_ELEM, EMPTY_ATTRIBUTES);
		// HashMap iteration order is unspecified, so the property elements may appear in any
		// order. A null value in the map would fail at toCharArray().
		for(Iterator parserOp = _headerParserOutput.keySet().iterator();parserOp.hasNext();){
			varToprocess = (String) parserOp.next();
			valueToprocess =(String) _headerParserOutput.get(varToprocess);
			
			saxHd.startElement(EMPTY_VALUE, HEADER_PROPERTY_ELEM, HEADER_PROPERTY_ELEM, EMPTY_ATTRIBUTES);
			
			
			saxHd.startElement(EMPTY_VALUE, HEADER_NAME_ELEM, HEADER_NAME_ELEM, EMPTY_ATTRIBUTES);
			saxHd.characters(varToprocess.toCharArray(), 0, varToprocess.length());
			// End events pass only the qName, with an empty localName. The start events pass the
			// same name as both local name and qName.
			saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, HEADER_NAME_ELEM);
			
			saxHd.startElement(EMPTY_VALUE, HEADER_VALUE_ELEM, HEADER_VALUE_ELEM, EMPTY_ATTRIBUTES);
			saxHd.characters(valueToprocess.toCharArray(), 0, valueToprocess.length());
			saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, HEADER_VALUE_ELEM);
			
			saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, HEADER_PROPERTY_ELEM);
		}
		saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, HEADER_START_ELEM);
		
		// create content start structure of the xml field
		saxHd.startElement(EMPTY_VALUE, CONTENT_START_ELEM, CONTENT_START_ELEM, EMPTY_ATTRIBUTES);
		// Each map entry becomes one text element holding a key and a value, in the map's
		// iteration order.
		for(Iterator parserOp = _contentParserOutput.keySet().iterator();parserOp.hasNext();){
			 varToprocess = (String)parserOp.next();
			 valueToprocess =(String) _contentParserOutput.get(varToprocess);

			 
			 // the key is the part after the first underscore
			 keyToprocess = varToprocess.substring(varToprocess.indexOf("_")+1);
			 
			 saxHd.startElement(EMPTY_VALUE,CONTENT_TEXT_ELEM, CONTENT_TEXT_ELEM, EMPTY_ATTRIBUTES);

			 saxHd.startElement(EMPTY_VALUE,CONTENT_KEY_ELEM, CONTENT_KEY_ELEM, EMPTY_ATTRIBUTES);
			 saxHd.characters(keyToprocess.toCharArray(), 0, keyToprocess.length());
			 saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, CONTENT_KEY_ELEM);

			 saxHd.startElement(EMPTY_VALUE, CONTENT_VALUE_ELEM, CONTENT_VALUE_ELEM, EMPTY_ATTRIBUTES);
			 saxHd.characters(valueToprocess.toCharArray(), 0, valueToprocess.length());
			 saxHd.endElement(EMPTY_VALUE, EMPTY_VALUE, CONTENT_VALUE_ELEM);
			 
			 saxHd.endElement(EMPTY_VALUE,EMPTY_VALUE, CONTENT_TEXT_ELEM);
		}
		
		saxHd.endElement(EMPTY_VALUE,EMPTY_VALUE, CONTENT_START_ELEM);
		saxHd.endElement(EMPTY_VALUE,EMPTY_VALUE, DOCUMENT_START_ELEM);
		saxHd.endDocument();
	}
	
	/*------------------------------------------------------------------------*/
	/**
     * Creates a Transformer from the given XSLT file.
     *
     * @param xslFilePath Path to the xslt to be used by the Transformer.
     *
     * @throws java.io.FileNotFoundException
     * @throws javax.xml.transform.TransformerConfigurationException
     */
	public Transformer getTransformer(String xslFilePath) throws  FileNotFoundException,TransformerConfigurationException {
		File xsltFile = null;
        StreamSource xslFile = null;
        Transformer cTransformer = null;

        /* Convert xslts to streams for future use */
        FileReader xslReader = new FileReader(new File(xslFilePath));
        xslFile = new StreamSource(xslReader);
        
        TransformerFactory cTransformerFactory = null;
        cTransformerFactory    = TransformerFactory.newInstance();
        // Stylesheet includes and document() lookups go through CustomResolver, which looks for
        // local files.
        cTransformerFactory.setURIResolver(new CustomResolver());
        try {
        cTransformer           = cTransformerFactory.newTransformer(xslFile);
        } finally {
            try {
                xslReader.close();
            } catch (IOException e) {
                // nothing more can be done if closing the stylesheet reader fails
            }
        }
        return cTransformer;
	}
	
	/** Resolves a URI to a local file if such a file exists */
	class CustomResolver implements URIResolver{
		
		/**   
		 * @param href An href attribute, which may be relative or absolute.
		 * @param base The base URI in effect when the href attribute
		 * was encountered.
		 * @return A Source object, or null if the href cannot be resolved.
		 * @throws TransformerException if an error occurs when trying to
		 * resolve the URI.
	 	**/
		
		public Source resolve(String href,String base) throws TransformerException{
			StreamSource strSrc = null;
			// The href is read as a file path relative to the working directory, and base is
			// ignored. Returning null lets the processor fall back to its default resolution.
			File filePTF = new File(href);
			
			if(filePTF.exists()){
				strSrc = new StreamSource(filePTF);
			}
			return strSrc;
		}
	}
	
	/**
     * Stores the value of a feature.
     *
     * @param name The feature name.
     * @param value The requested value of the feature (true or false).
     * @exception org.xml.sax.SAXNotRecognizedException never thrown here.
     * @exception org.xml.sax.SAXNotSupportedException never thrown here.
     * @see #getFeature
     */
	public void setFeature(String name, boolean value)
			throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException
	{
		// Features are only stored and read back; they have no effect on parsing.
		_featureMap.put(name,new Boolean(value));
	}

	/**
     * Look up the value of a property.
     *
     * @param name The property name.
     * @return The stored value of the property, or null if none was set.
     * @exception org.xml.sax.SAXNotRecognizedException never thrown here.
     * @exception org.xml.sax.SAXNotSupportedException never thrown here.
     * @see #setProperty
     */
	public Object getProperty(String name)
			throws org.xml.sax.SAXNotRecognizedException, org.xml.sax.SAXNotSupportedException
	{
		return _propertyMap.get(name);
	}

	/**
     * Stores the value of a property.
     *
     * @param name The property name.
     * @param value The requested value for the property.
     * @exception org.xml.sax.SAXNotSupportedException never thrown here.
     * @exception SAXNotRecognizedException never thrown here.
     * @see #getProperty
     */
	public void setProperty(String name, Object value)
			throws org.xml.sax.SAXNotSupportedException, SAXNotRecognizedException
	{
		_propertyMap.put(name,value);
	}

	/**
     * Register an entity resolver.
     *
     * @param entityResolver An entity resolver.
     * @see #getEntityResolver
     */
	public void setEntityResolver(EntityResolver entityResolver) {
        _entityResolver = entityResolver;
	}

	/**
     * Return the current content handler.
     *
     * @return The current content handler, or null if none
     *         has been registered.
     * @see #setContentHandler
     */
	public ContentHandler getContentHandler() {
        return _conetentHandler;
	}

	/**
     * Return the current DTD handler.
     *
     * @return The current DTD handler, or null if none
     *         has been registered.
     * @see #setDTDHandler
     */
	public DTDHandler getDTDHandler() {
        return _dtdHandler;
	}

	/**
     * Return the current entity resolver.
     *
     * @return The current entity resolver, or null if none
     *         has been registered.
     * @see #setEntityResolver
     */
	public EntityResolver getEntityResolver()
	{
		return _entityResolver;
	}

	/**
     * Return the current error handler.
     *
     * @return The current error handler, or null if none
     *         has been registered.
     * @see #setErrorHandler
     */
	public ErrorHandler getErrorHandler() {
        return _errorHandler;
	}

	/**
     * Register a content event handler.
     *
     * @param handler The content handler.
     * @see #getContentHandler
     */
	public void setContentHandler(ContentHandler handler) {
		_conetentHandler=handler;
	}

	/**
     * Register a DTD event handler.
     *
     * @param handler The DTD handler.
     * @see #getDTDHandler
     */
	public void setDTDHandler(DTDHandler handler) {
        _dtdHandler = handler;
	}

	/**
     * Register an error event handler.
     *
     * @param handler The error handler.
     * @see #getErrorHandler
     */
	public void setErrorHandler(ErrorHandler handler) {
		_errorHandler = handler;
	}

	/**
     * Look up the value of a feature.
     *
     * @param name The feature name.
     * @return The stored value of the feature, false if none was set.
     * @exception org.xml.sax.SAXNotRecognizedException never thrown here.
     * @exception org.xml.sax.SAXNotSupportedException never thrown here.
     * @see #setFeature
     */
	public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException
	{
		Boolean val = (Boolean) _featureMap.get(name);
		// Unset features report false.
		return (val == null ? false : val.booleanValue());
	}

	/**
     * Parsing by system identifier is not supported; this does nothing.
     *
     * @param systemId The system identifier.
     * @exception java.io.IOException never thrown here.
     * @exception org.xml.sax.SAXException never thrown here.
     */
	public void parse ( String systemId ) throws IOException, SAXException {

	}
}
