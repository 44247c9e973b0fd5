package com.dravera.ie.common.util.preferences;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The abstract base class for any Preferences. It is a base class that
 * will load a preferences document, allow retrieval of preference values
 * and then save out the file.
 */
public abstract class PilzPreferences
{
    private static final Logger logger = LoggerFactory.getLogger(PilzPreferences.class);

	/**
	 * Document containing XML with pilz preferences
	 */
	protected Document _prefDoc;

	// This is the file _prefFile in XML format.  The _prefFile is stored on disk in
	// Base64 format.
	protected File _xmlFile; 
	
	protected File _prefFile;
	protected String _dirPath;

	/** The root XML element */
	protected final String ROOT_ELEMENT = "PreferenceList";

	/**
	 * Constructor.
	 * <p>
	 * @throws PilzPreferencesDirectoryException
	 */
	public PilzPreferences() 
	{
		this(false);
	}

	/**
	 * Constructor.
	 * <p>
	 * @throws PilzPreferencesDirectoryException
	 */
	public PilzPreferences(boolean preferencesAreUserSpecific)
	{
		this(preferencesAreUserSpecific, MPNOZApp.getPNOZmultiAppDataDir());
	} // end of PilzPreferences()

	/**
	 * Constructor.
	 * <p>
	 * @throws PilzPreferencesDirectoryException
	 */
	public PilzPreferences(boolean preferencesAreUserSpecific, String dirName)
	{
		File dirF = new File(dirName);

		// Check to see if we are going to be able to write out the preferences file to the designated directory
		if(!dirF.isDirectory() && dirName != "")
		{
			logger.debug("temp is a directory = {}", dirF.isDirectory());
			logger.debug("path={}", dirName);
			throw new PilzPreferencesDirectoryException(dirF);
		}

		if(dirName != "")
		{
			// Weed out a "no path" file spec here.

			int pathIndx = dirName.indexOf('\\');

			if(pathIndx == -1)
			{
				logger.debug("path={}", dirName);
				throw new PilzPreferencesDirectoryException(dirF);
			}
		}

		if(dirName != "")
		{
		    // Save the directory name.
	        char lastChar = dirName.charAt((dirName.length() - 1));
    		
	        if(lastChar != '/')
	        {
        		dirName += '/';
        	}
	    }
			
		this._xmlFile = new File(dirName + "Pilz.xml");
			
		if( preferencesAreUserSpecific && (System.getProperty("user.name") != null))
		{
			this._prefFile = new File(dirName + "Pilz_" + System.getProperty("user.name") + ".pref");
		}
		else
		{
			this._prefFile = new File(dirName + "Pilz.pref");
		}

		// First check to see if the file exists before trying to load it.  If not, create the default file
		if(this._prefFile.exists() == false)
		{
			this._prefDoc = this.createPreferenceFile();
		}
		else
		{
		    // Check here to see if we can write to this file.
		    if(this._prefFile.exists() &&
		       this._prefFile.canWrite() == false)
		    {
                //Rather than raise an Exception here, just notify the
                // user and continue on.
			    AppController ac = AppController.getInstance();
			    ac.openErrorDialog(MPNOZResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"));
		    }

			try(InputStream prefFileInputStream = Base64.getMimeDecoder().wrap(new FileInputStream(this._prefFile)))
			{
				this._prefDoc = PilzDocumentBuilderFactory.secureDocumentBuilder().parse(prefFileInputStream);
			}
			catch(FileNotFoundException ex)
			{
                logger.info(ByteStreamUtils.stackTraceToString(ex));
			}
			catch(IOException ex)
			{
                logger.info(ByteStreamUtils.stackTraceToString(ex));
			}
			catch(ParserConfigurationException ex)
			{
                logger.info(ByteStreamUtils.stackTraceToString(ex));
			}
			catch(FactoryConfigurationError ex)
			{
                logger.info(ByteStreamUtils.stackTraceToString(ex));
			}
			catch(SAXException ex)
			{
				// This most likely is an improperly formatted XML document so just create a new one
				this._prefDoc = this.createPreferenceFile();
			}

			if(this._prefDoc == null)
			{
				this._prefDoc = this.createPreferenceFile();
			}
        }
	} // end of PilzPreferences()

	/**
	 * Set the preferences file.
	 * @param prefFile The preference file
	 */	
	protected void setPreferencesFile(File prefFile)
	{
		this._prefFile = prefFile;
	} // end of setPreferencesFile(File)
	
	/**
	 * Create a preferences file.  This is used if a file cannot be found or is invalid
	 */
	protected Document createPreferenceFile()
	{
		Document prefDoc = null;
		
		try
		{
			DocumentBuilder builder = PilzDocumentBuilderFactory.secureDocumentBuilder();
			
			prefDoc = builder.newDocument();
			Element rootElement = prefDoc.createElement(this.ROOT_ELEMENT);
			prefDoc.appendChild(rootElement);
			prefDoc.insertBefore(prefDoc.createComment("DO NOT EDIT THE CONTENTS OF THIS FILE"), rootElement);

			HashMap<String, String> elementMap = this.getElementMap();
			String keys[] = (String[])elementMap.keySet().toArray(new String[elementMap.keySet().size()]);
	
			for(int i = 0; i < keys.length; i++)
			{
				this.addChildElement(prefDoc, rootElement, keys[i], (String)elementMap.get(keys[i]));
			}
		}
		catch(ParserConfigurationException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
		
		return prefDoc;

	} // end of createPreferenceFile()
	
	/**
	 * Reset to a default set of values
	 */
	public void resetToDefaults()
	{
		this._prefDoc = this.createPreferenceFile();
	} // end of resetToDefaults()
	
	/**
	 * Add a child element to a parent element given a tag name and data.
	 * @param doc DOM Document for the preference XML file
	 * @param parentNode DOM Element for the element to contain the new child
	 * @param tagName The tag name of the element
	 * @param data The data for the child element
	 */
	protected void addChildElement(Document doc, Element parentNode, String tagName, String data)
    {
    	Element element = doc.createElement(tagName);
		parentNode.appendChild(element);
		element.appendChild(doc.createTextNode(data));
    } // end of addChildElement(Document, Element, String, String)
	
	/**
	 * Get the DOM for the preferences file
	 * @return The DOM Document for the Preferences XML 
	 */
	public Document getPreferencesDocument()
	{
		return this._prefDoc;
	} // end of getPreferencesDocument()

	/**
	 * Get the value of a given preference by name.
	 * @param valueName The name of the preference value
	 * @return The value of the preference
	 */	
	public String getPreferenceValue(String valueName)
	{
		Node valueNode = this._prefDoc.getDocumentElement().getElementsByTagName(valueName).item(0);
		if(valueNode == null)
		{
			String defaultValue = this.getElementMap().get(valueName);
			return defaultValue != null ? defaultValue : "";
		}
		String value = "";
		Node textNode = valueNode.getFirstChild();
		
		if(textNode != null)
		{
			value = textNode.getNodeValue();
		}
		
		return value;
	} // end of getPreferenceValue(String)
	
	/**
	 * Set the value of a given preference by name.
	 * @param valueName The name of the preference value
	 * @param value The value of the preference
	 */	
	public void setPreferencesValue(String valueName, String value)
	{
		if(value != null)
		{
			Node valueNode = _prefDoc.getDocumentElement().getElementsByTagName(valueName).item(0);
			if(valueNode == null)
			{
				this.addChildElement(this._prefDoc, this._prefDoc.getDocumentElement(), valueName, value);
				return;
			}
			Node textNode = valueNode.getFirstChild();
		
			if(textNode != null)
			{
				textNode.setNodeValue(value);
			}
			else
			{
				valueNode.appendChild(this._prefDoc.createTextNode(value));
			}
		}
	} // end of setPreferencesvalue(String, String)

	/**
	 * Save out the preferences file
	 */
	public void savePreferences()
	{
	    if(this._prefFile.exists() &&
           this._prefFile.canWrite() == false)
        {
	        //Rather than raise an Exception here, just notify the
            // user and continue on.
		    AppController ac = AppController.getInstance();
		    ac.openErrorDialog(MPNOZResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"));
	    }

		try(OutputStream prefFileOutputStream = Base64.getMimeEncoder().wrap(new FileOutputStream(this._prefFile)))
		{
		    // Convert XML to an Array of bytes, so we can use
		    // a Base64 wrapper around FileOutputStream to store things in
		    // Base64 format.

	        ByteArrayOutputStream xmlOutputStream = new ByteArrayOutputStream();
	        
		    DOMSource source = new DOMSource(this._prefDoc);
		    StreamResult result = new StreamResult(xmlOutputStream);
		    Transformer transformer = PilzDocumentBuilderFactory.secureTransformerFactory().newTransformer();
		    transformer.transform(source, result);

			prefFileOutputStream.write(xmlOutputStream.toByteArray());
			
	        writeXMLFile(xmlOutputStream.toByteArray());
		}
		catch(IOException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
		catch(TransformerConfigurationException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
		catch(TransformerFactoryConfigurationError ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
		catch(TransformerException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
	} // end of savePreferences()
	
	/**
	 * Retrieve the map of elements for this preference file.  Children should implement
	 * this as it is used to write the default preferences.
	 * 
	 * @return The HashMap of value name-value pairs
	 */
	public abstract HashMap<String, String> getElementMap();
	
	/**
	 * Write an xml file that contains the same info as is contained in the .pref file.
	 *  
	 * @param xmlFile The raw XML bytes that are to be saved in the normal pref folder along
	 * with the true .pref file.
	 */
	protected void writeXMLFile(byte[] xmlFile)
    {
        try(FileOutputStream fOut = new FileOutputStream(this._xmlFile))
        {
            fOut.write(xmlFile);
        }
        catch(FileNotFoundException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
        catch(TransformerFactoryConfigurationError ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
        catch(IOException ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
        catch(FactoryConfigurationError ex)
		{
            logger.info(ByteStreamUtils.stackTraceToString(ex));
		}
    } // end of writeXMLFile(byte[])
}
