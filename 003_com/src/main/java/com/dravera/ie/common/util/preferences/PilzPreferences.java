package com.dravera.ie.common.util.preferences;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.util.Base64;

/**
 * The PilzPreferences class provides an easy mechanism for storing and retrieving application
 * preferences through the use of base 64 encoding.
 */
public abstract class PilzPreferences
{
    /** The Document representing the loaded preferences. */
    protected Document _prefDoc;
    
    protected File _xmlFile;

    /** The File containing the preferences for the application. */
    protected File _prefFile;
    
    protected String _dirPath;
    
    /** The top level element for all of our XML Nodes. */
    protected final String ROOT_ELEMENT = "PreferenceList";
    
    /*
     * The constructor checks to see if the preference file exists.  If it does, it
     * will open it based on the path passed in and read in the preferences
     */
    public PilzPreferences() throws PilzPreferencesDirectoryException
    {
        this(false);
    }

    public PilzPreferences(boolean multiUserPreferences) throws PilzPreferencesDirectoryException
    {
    	this(multiUserPreferences,System.getProperty("user.dir"));
    }
    
    public PilzPreferences(boolean multiUserPreferences, String path) throws PilzPreferencesDirectoryException
    {
    	File temp = new File(path);
    	if ((!temp.isDirectory() && !path.isEmpty()) || ((!path.isEmpty()) && (path.indexOf('\\') == -1)))
    	{
    		throw new PilzPreferencesDirectoryException();
    	}
    	// Make sure the path ends with a '/'.
    	if (!path.isEmpty() && path.charAt(path.length() - 1) != '/')
    	{
    		path += "/";
    	}
    	
    	_xmlFile = new File(path + "Pilz.xml");
    	if (multiUserPreferences && System.getProperty("user.name") != null)
    	{
    		_prefFile = new File(path + "Pilz_" + System.getProperty("user.name") + ".pref");
    	}
    	else
    	{
    		_prefFile = new File(path + "Pilz.pref");
    	}
      
    	if (!_prefFile.exists()) 
    	{
    		// A file doesn't exist so the default one has to be created.
    		_prefDoc = createPreferenceFile();
    	}
    	else
    	{
    		// The preference file exists but it might be read only so display a warning message for this.
            if (_prefFile.exists() && !_prefFile.canWrite())
            {
                AppController.getInstance().openErrorDialog(PilzResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"));
            }
            
            // If we reach here then a file exists that needs to be opened.
    		try
            {
                // First, open the inputStream into a byte array.
                byte[] buf;
                try (FileInputStream in = new FileInputStream(_prefFile))
                {
                    buf = Base64.getMimeDecoder().decode(in.readAllBytes());
                }
                // Create a ByteArrayInputStream to read the values from the byte array.
                ByteArrayInputStream data = new ByteArrayInputStream(buf);
                // Create the document by using the ByteArrayInputStream to read the values.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Do not resolve external entities or DTDs from the preference file.
                try
                {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                }
                catch (ParserConfigurationException e)
                {
                    // The parser does not support these features.
                }
                DocumentBuilder docBuilder = factory.newDocumentBuilder();
                _prefDoc = docBuilder.parse(data);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                _prefDoc = createPreferenceFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                _prefDoc = createPreferenceFile();
            }
            catch (ParserConfigurationException e)
            {
                e.printStackTrace();
                _prefDoc = createPreferenceFile();
            }
            catch (FactoryConfigurationError e)
            {
                e.printStackTrace();
                _prefDoc = createPreferenceFile();
            }
            catch (SAXException | IllegalArgumentException e)
            {
                // If we get here then the document format is wrong so
                // a new default document is created instead
                _prefDoc = createPreferenceFile();
            }
    	}
    }
    
    /**
     * Sets the File in the superclass PilzPreferences. 
     * @param prefFile - The new File to set.
     */
    protected void setPreferencesFile(File prefFile)
    {
    	_prefFile = prefFile;
    }
    
    /**
     * Create a new preference file.
     * @return Document - The Document being created.
     */
    protected Document createPreferenceFile()
    {
        try
        {    
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.newDocument();
            Element root = doc.createElement(ROOT_ELEMENT);
            doc.appendChild(root);
            
            Comment comment = doc.createComment("DO NOT EDIT THE CONTENTS OF THIS FILE");
            doc.insertBefore(comment,root);
            
            // For the sub-class, add an element for each key of its element map.
			HashMap map = getElementMap();
			String keys[] = (String[])map.keySet().toArray(new String[map.keySet().size()]);			
			for (int i=0;i<keys.length;i++)
			{
				addChildElement(doc,root,keys[i],(String)map.get(keys[i]));
			}
			return doc;
		}
        catch (ParserConfigurationException e)
        {
            return null;
        }
    }
    
    public void resetToDefaults()
    {
    	_prefDoc = createPreferenceFile();
    }
    
    protected void addChildElement(Document doc, Element parentNode, String nodeName, String value)
    {
        Element property = doc.createElement(nodeName);
        parentNode.appendChild(property);

        property.appendChild(doc.createTextNode(value));   
    }

    /**
     * Returns a Document representing the preferences for the application.
     * @return Document - The Document which contains all of the preferences to be read.
     */
    public Document getPreferencesDocument()
    {
        return _prefDoc;
    }
    
    /**
     * Retrieves the value of a particular preference.
     * @param prefName - The name of the preference to get.
     * @return String - The value of the preference.
     */
    public String getPreferenceValue(String prefName)
    {
        String value;        
        Element el = _prefDoc.getDocumentElement();
        NodeList nodes = el.getElementsByTagName(prefName);
        Node node = nodes.item(0);
        if (node == null)
        {
            String def = (String) getElementMap().get(prefName);
            return def != null ? def : "";
        }
        Node child = node.getFirstChild();
        
        if (child != null)
        {
        	value = child.getNodeValue();
        }
        else
        {
        	value = "";
        }
        
        return value;
    }
    
    /**
     * Sets the value of a specific Preference field in the XML's DOM structure.
     * <p>Note the preference name is case sensitive</p>
     * @param prefName - The name of the Preference.
     * @param value - The value of the new Preference.
     */
    public void setPreferencesValue(String prefName, String value)
    {
    	if (value != null)
    	{
	        Element el = _prefDoc.getDocumentElement();
	        NodeList nodes = el.getElementsByTagName(prefName);
	        Node node = nodes.item(0);
	        if (node == null) {
	        	node = _prefDoc.createElement(prefName);
	        	el.appendChild(node);
	        }
	        Node childNode = node.getFirstChild();
	        if (childNode != null) {
	        	childNode.setNodeValue(value);
	        } else {
	        	node.appendChild(_prefDoc.createTextNode(value));
	        }
    	}
    }

    /**
     * Rewrites the preferences to the file specified in the constructor.     
     */
    public void savePreferences() 
    {
        try
        {
            if (_prefFile.exists() && !_prefFile.canWrite())
            {
                AppController.getInstance().openErrorDialog(PilzResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"));
            }
            else
            {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                Source source = new DOMSource(_prefDoc);
                Result result = new StreamResult(bs);
                Transformer xformer = TransformerFactory.newInstance().newTransformer();
                xformer.transform(source, result);
                String s = Base64.getMimeEncoder().encodeToString(bs.toByteArray());
                try (FileOutputStream fout = new FileOutputStream(_prefFile))
                {
                    fout.write(s.getBytes());
                }
                
                writeXMLFile(bs.toByteArray());
            }
        }
        catch (IOException e)
        {
        }
        catch (TransformerConfigurationException e)
        {
        }
        catch (TransformerFactoryConfigurationError e)
        {
        }
        catch (TransformerException e)
        {
        }    
    }
    
    /**
     * Returns a map whose key's are the strings representing the name of the corresponding
     * value.
     * 
     * @return the populated HashMap of the elements to store.
     */
    public abstract HashMap getElementMap();
    
    //To write on the xml file which attaches with pref file.
    protected void writeXMLFile(byte[] bytes)
    {
    	try
		{
			try (FileOutputStream fout = new FileOutputStream(_xmlFile))
			{
				fout.write(bytes);
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (TransformerFactoryConfigurationError e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (FactoryConfigurationError e)
		{
			e.printStackTrace();
		}
    }
}
