package com.dravera.ie.common.util;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.preferences.PilzPreferencesDirectoryException;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.util.Base64;

public abstract class PilzPreferences
{
    /*
     * preferences file default file name
     */
    private final static String DEFAULT_FILE_NAME = "Pilz";
    
    /*
     * preferences file default file extension
     */
    private final static String DEFAULT_FILE_EXTENSION = "pref";
    
    /*
     * preferences Xml Document
     */
    protected Document _prefDoc;
    
    /*
     * preferences Xml File
     */
    protected File _prefFile;
    
    /*
     * the directory path where the preferences file resides
     */
    protected String _dirPath;
    
    /*
     * preferences Xml XML root element
     */
    protected static final String ROOT_ELEMENT = "PreferenceList";

    
    public PilzPreferences() throws PilzPreferencesDirectoryException
    {
        this(false);
    }
    
    public PilzPreferences(boolean appendUser) throws PilzPreferencesDirectoryException
    {
        this(appendUser, System.getProperty("user.dir"), DEFAULT_FILE_NAME, DEFAULT_FILE_EXTENSION);
    }

    public PilzPreferences(boolean addUsername, String dirPath)
    {
        this(addUsername, dirPath, DEFAULT_FILE_NAME, DEFAULT_FILE_EXTENSION);
    }
    
    public PilzPreferences(boolean addUsername, String dirPath, String baseFileName, String fileExtention)
        throws PilzPreferencesDirectoryException
    {
        if((new File(dirPath).isDirectory() || dirPath.isEmpty()) && (dirPath.isEmpty() || dirPath.indexOf(File.separatorChar) != -1))
        {
            if(!dirPath.isEmpty() && dirPath.charAt(dirPath.length() - 1) != '/')
            {
                dirPath += '/';
            }
            
            if(addUsername && System.getProperty("user.name") != null)
            {
                _prefFile = new File(dirPath + baseFileName + '_' + System.getProperty("user.name") + '.' + fileExtention);
            }
            else
            {
                _prefFile = new File(dirPath + baseFileName + '.' + fileExtention);
            }
            
            if(!_prefFile.exists())
            {
                _prefDoc = createPreferenceFile();
            }
            else
            {
                if(_prefFile.exists() && !_prefFile.canWrite())
                {
                   Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                                PilzResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"),
                                ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),
                                Pilz_JOptionPane.ERROR_MESSAGE);
                }
                
                try
                {
                    byte[] decbuf;
                    try (InputStream ins = new FileInputStream(_prefFile))
                    {
                        decbuf = Base64.getMimeDecoder().decode(ins.readAllBytes());
                    }
                    
                    ByteArrayInputStream bais = new ByteArrayInputStream(decbuf);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // the preferences never contain a DOCTYPE, refuse it to block external entities
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    _prefDoc = factory.newDocumentBuilder().parse(bais);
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
                    // preferences file is no longer valid, create a new one
                    _prefDoc = createPreferenceFile();
                }
            }
        }
        
        else
        {
            throw new PilzPreferencesDirectoryException();
        }
    }
    
    /**
     * Sets the preferences file.
     * @param prefFile file to set
     */
    protected void setPreferencesFile(File prefFile)
    {
        _prefFile = prefFile;
    }
    
    /**
     * Create a default XML Document with the ROOT_ELEMENT
     * as it's parent element.
     * @return default XML Document
     */
    protected Document createPreferenceFile()
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element elem = doc.createElement(ROOT_ELEMENT);
            doc.appendChild(elem);
            doc.insertBefore(doc.createComment("DO NOT EDIT THE CONTENTS OF THIS FILE"), elem);
            HashMap elemMap = getElementMap();
            String[] keys = (String[])elemMap.keySet().toArray(new String[elemMap.keySet().size()]);
            for(int i = 0; i < keys.length; i++)
            {
                addChildElement(doc, elem, keys[i], (String)elemMap.get(keys[i]));
            }
            
            return doc;
        }
        
        catch (ParserConfigurationException e)
        {
            return null;
        }
    }

    /**
     * Resets the preferences to the default 
     * NOTE: calling this method does not automatically
     * save the preferences to file, calling 
     * savePreferences() after calling this method
     * will save the preferences to file.
     */
    public void resetToDefaults()
    {
        _prefDoc = createPreferenceFile();
    }
    
    /**
     * Adds a child element at a specified parent node.
     * @param doc XML Document to add the element to
     * @param parent parent node for the new child element
     * @param tagName tag to give the new child element
     * @param text text value for the new child element
     * @return the new child element
     */
    protected Node addChildElement(Document doc, Element parent, String tagName, String text)
    {
        Node child = null;
        Element elem = doc.createElement(tagName);
        child = parent.appendChild(elem);
        elem.appendChild(doc.createTextNode(text));
        return child;
    }

    public abstract HashMap getElementMap();
    
    /**
     * Get the document containing the preference
     * XML Document
     * @return the preferences XML Document
     */
    public Document getPreferencesDocument()
    {
        return _prefDoc;
    }
    
    
    /**
     * Gets the value specified by the specifed tag name.
     * An empty string is returned if the preference element
     * has no value.
     * @param preferenceName name of the value to get
     * @return value of the specified preference
     */
    public String getPreferenceValue(String preferenceName)
    {
        String pref = null;
        Node node = _prefDoc.getDocumentElement().getElementsByTagName(preferenceName).item(0);
        node = node != null ? node.getFirstChild() : null;
        pref = node != null?node.getNodeValue():"";
        return pref;
    }

    /**
     * Sets a preference value specified by the specified tag name.
     * If the specified tag name exists then only the value is replaced
     * otherwise a new child element appended to the root element
     * @param preferenceName name of preference to change
     * @param newValue new value of preference
     */
    public void setPreferencesValue(String preferenceName, String newValue)
    {
        
        if(newValue != null)
        {
            Element root = _prefDoc.getDocumentElement();
            Node pref = root.getElementsByTagName(preferenceName).item(0);
            if(pref == null)
            {
                //adds a new child to the document if pref == null
                pref = addChildElement(_prefDoc, root, preferenceName, newValue);
            }
            
            Node value = pref.getFirstChild();
            if(value != null)
            {
                //only replace value if the value node exists
                value.setNodeValue(newValue);
            }
            else
            {
                //appends a new text node if value node doesn't exist
                pref.appendChild(_prefDoc.createTextNode(newValue));
            }
        }
    }
    
    public void savePreferences()
    {
        try
        {
            if(_prefFile.exists() && !_prefFile.canWrite())
            {
                Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),
                            PilzResourceManager.instance().getResourceString("PREFERENCES_READ_ONLY"),
                            ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),
                            Pilz_JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                ByteArrayOutputStream bais = new ByteArrayOutputStream();
                
                DOMSource domSource = new DOMSource(_prefDoc);
                StreamResult sr = new StreamResult(bais);
                TransformerFactory.newInstance().newTransformer().transform(domSource, sr);
                
                String encBuf = Base64.getMimeEncoder().encodeToString(bais.toByteArray());
                
                try (FileOutputStream fos = new FileOutputStream(_prefFile))
                {
                    fos.write(encBuf.getBytes());
                }
            }
        }
        
        catch (IOException e)
        {
        }

        catch (TransformerFactoryConfigurationError e)
        {
        }
        
        catch (TransformerException e)
        {
        }
    }
}
