package com.dravera.ie.iec.gui.applicationstate;

import com.dravera.ie.iec.gui.common.XMLDocumentFileWriter;
import com.dravera.ie.iec.gui.common.util.WorkerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Singleton that keeps the application state XML document in memory and queues writes of it to
 * disk; all toolbar states live as child elements of one container element under the root.
 */
public class ApplicationStateFileHandler
{
	private String APPLICATION_SETTINGS_FILE					= null;
	private final String APPLICATION_SETTINGS_FILE_NAME	= "ApplicationStates.xml";
	private boolean isReadOnly									= false;

	/**
	 * Root doc for the file containing the application states.
	 */
	private Document applicationSettingsDoc = null;
	
	/**
	 * The File containing the application states.
	 */
	private File applicationSettingsFile = null;

	// Name of root node
	private final static String ROOT_NODE_NAME					= "Application_States";
	
	// Name of the main node containing all the view toolbar states
	private final static String ROOT_VIEW_TOOLBAR_STATES		= "View_Toolbar_States";
	
	// Single Instance
	private static ApplicationStateFileHandler instance			= new ApplicationStateFileHandler();

	// The Single Document Builder for building documents
	private DocumentBuilder docBuilder							= null;

	// The root element of the document
	private Element rootElem;
	
	// The element which contains all the view toolbar states as its child
	private Element rootViewToolbarStatesElem					= null;

	private ApplicationStateFileHandler()
	{
	}

	/**
	 * Get the sole instance of ApplicationStateFileHandler.
	 * 
	 * @return The sole instance of ApplicationStateFileHandler.
	 */
	public static ApplicationStateFileHandler getInstance()
	{
		// The builder is only set once the file has been loaded, so a null builder means the
		// document has not been set up yet.
		if (instance.docBuilder == null)
		{
			// Creating the parser and loading the file happen on first access rather than in the
			// constructor.
			instance.createXMLTableOutputFile();
		}

		return instance;
	}
	
	/**
	 * Get the stored state for the given name.
	 * 
	 * @param columnName
	 *                The name of the stored state.
	 * @return <CODE>true</CODE> if the state is true or not stored, <CODE>false</CODE> if it is false
	 */
	public boolean getState(String columnName)
	{
		Node node = null;
		boolean state = true;
		
		if (rootViewToolbarStatesElem != null)
		{
			// Only the first element with this tag is used; a name saved twice still reads as the
			// first match.
			node = rootViewToolbarStatesElem
			.getElementsByTagName(columnName).item(0);
		}
		
		if (node != null)
		{
			// Any text other than "true", ignoring case, reads as false, so a damaged value hides
			// the toolbar rather than showing it.
			state = new Boolean(((Text) node.getFirstChild()).getData()).booleanValue();
		}
		
		return state;
		
	}

	/**
	 * Both arrays are walked by the same index, so toolBarStates must be at least as long as
	 * toolBarNames.
	 */
	public void saveToolBarStates(final String[] toolBarNames,final String[] toolBarStates)
	{
		
		for (int i = 0; i < toolBarNames.length; i++)
		{
			Node node =
				rootViewToolbarStatesElem.getElementsByTagName(toolBarNames[i]).item(0);

			if (node == null)
			{
				// The lookup above uses the raw name but the element is created with the sanitised
				// one; callers pass names already sanitised so both match.
				Element newElem =
					applicationSettingsDoc
						.createElement(toolBarNames[i].replaceAll("[^a-zA-Z0-9]", "_"));
				newElem
					.appendChild(
						applicationSettingsDoc.createTextNode(toolBarStates[i]));
				rootViewToolbarStatesElem.appendChild(newElem);
			}
			else
			{
				// An existing element with no text child keeps its old value silently.
				if (node.getFirstChild() instanceof Text)
				{
					((Text) node.getFirstChild()).setData(toolBarStates[i]);
				}
			}
		}

		// Update the file.
		WorkerThread.getSoleInstance().addCommand(
			new XMLDocumentFileWriter(applicationSettingsDoc, applicationSettingsFile));
	}

	/**
	 * 
	 * Load the application state file, creating it and a new document if needed.
	 * 
	 */
	private void createXMLTableOutputFile()
	{
		try
		{
			// The Xerces factory is created directly, so the features set here apply to that
			// parser only.
			DocumentBuilderFactoryImpl factory = new DocumentBuilderFactoryImpl();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With external entities and external DTD loading switched off, the state file is
			// parsed without reaching outside itself.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilder =
				factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}

		// Default output folder
		String outputFolderName = null;

		outputFolderName = System.getProperty("user.dir");

		APPLICATION_SETTINGS_FILE =
			outputFolderName + System.getProperty("file.separator")
				+ APPLICATION_SETTINGS_FILE_NAME;

		try
		{
			applicationSettingsFile = new File(APPLICATION_SETTINGS_FILE);
			// A missing file is created empty; parsing an empty file then fails and a fresh
			// document is built.
			if (applicationSettingsFile.exists() == false)
			{
				applicationSettingsFile.createNewFile();
			}
			// isReadOnly only records whether the file can be written; saving does not consult it.
			if (applicationSettingsFile.canWrite())
			{
				isReadOnly = false;
			}
			else
			{
				isReadOnly = true;
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			isReadOnly = true;
		}
		catch (IOException e)
		{
			isReadOnly = true;
			e.printStackTrace();
		}

		try
		{
			applicationSettingsDoc =
				docBuilder.parse(applicationSettingsFile);
		}
		catch (SAXException e)
		{
			// A file that is empty or not well formed is replaced in memory by a new document with
			// the expected root and container.
			createNewDocument();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			createNewDocument();
		}
		// After createNewDocument the root is already set; otherwise the root and container are
		// taken from the parsed file.
		if (rootElem == null)
		{
			rootElem =
				(Element) applicationSettingsDoc
					.getElementsByTagName(ROOT_NODE_NAME)
					.item(0);
			// The container may be absent in a parsed file, leaving it null; getState then falls
			// back to true.
			rootViewToolbarStatesElem = (Element) rootElem.getElementsByTagName(ROOT_VIEW_TOOLBAR_STATES).item(0);
		}
	}

	private void createNewDocument()
	{
		// Builds the minimal tree Application_States > View_Toolbar_States that the rest of the
		// class expects.
		applicationSettingsDoc = docBuilder.newDocument();

		rootElem =
			applicationSettingsDoc.createElement(ROOT_NODE_NAME);

		rootViewToolbarStatesElem = applicationSettingsDoc.createElement(ROOT_VIEW_TOOLBAR_STATES);
		
		rootElem.appendChild(rootViewToolbarStatesElem);
		
		applicationSettingsDoc.appendChild(rootElem);
		
	}
}
