/*
 * Parses a language-properties XML resource once and builds one actions builder per program
 * language from it, then routes each query by a short language code: 3 goes to the FB builder, 1
 * to IL and 2 to LD. Callers reach the shared instance through getInstance, which creates it on
 * the first call. If reading or parsing the resource fails, the error is printed and logged twice,
 * and the builder fields are left unset.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/****************************************************************************************
 * Description     : Used by Controls Facade to access all actions that are related to new 
 * 					 Program Elements
 * 
 ***************************************************************************************/
class ProgramElementsActionsManager implements IProgramElementsActions{

	/** Instance Variables **/
	
	private FBActionsBuilder _fbActions;
	private ILActionsBuilder _ilActions;
	private LDActionsBuilder _ldActions;
	
	/**
	 * Set on the first getInstance call and returned unchanged on every later call.
	 */
	private static IProgramElementsActions _singleton;

	
	/**
	 * Constructor
	 * Reads the language properties and builds the actions for each language
	 */

	ProgramElementsActionsManager() {
		
		Document config_doc = null;
		// The resource is looked up by its full package path through the system class loader.
		// Try-with-resources closes the stream whether parsing succeeds or throws.
		try (InputStream file_reader = ClassLoader.getSystemResourceAsStream(
			"com/dravera/ie/iec/gui/editor/codeblock/common/actions/LanguageProperties.xml")) {

			DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
			config_doc = factory.newDocumentBuilder().parse(file_reader);			
						
			// All three builders receive this manager and the same parsed document. They are
			// created only after parsing returns, so any caught exception skips every assignment.
			_fbActions = new FBActionsBuilder(this, config_doc);
			_ilActions = new ILActionsBuilder(this, config_doc);
			_ldActions = new LDActionsBuilder(this, config_doc);
		}
		catch(IOException ioe) {
			System.out.println(ioe);
			// The same message goes to the component logger at level 5 and to the application
			// logger at fatal level.
			ILogger.Singleton.getInstance().logp(5,"ActionsFileReader","Constructor","The LanguageProperties.xml file could not be accessed "+ioe +"  "+ioe.getStackTrace());
			Application.instance().getLogger(ProgramElementsActionsManager.class.getName()).fatal("The LanguageProperties.xml file could not be accessed "+ioe +"  "+ioe.getStackTrace());
		}
		catch(SAXException saxe) {
			System.out.println(saxe);
			ILogger.Singleton.getInstance().logp(5,"ActionsFileReader","Constructor","The LanguageProperties.xml file could not be accessed "+saxe +"  "+saxe.getStackTrace());
			Application.instance().getLogger(ProgramElementsActionsManager.class.getName()).fatal("The LanguageProperties.xml file could not be accessed "+saxe +"  "+saxe.getStackTrace());
		}
		catch(ParserConfigurationException pce) {
			System.out.println(pce);
			ILogger.Singleton.getInstance().logp(5,"ActionsFileReader","Constructor","The LanguageProperties.xml file could not be accessed "+pce +"  "+pce.getStackTrace());
			Application.instance().getLogger(ProgramElementsActionsManager.class.getName()).fatal("The LanguageProperties.xml file could not be accessed "+pce +"  "+pce.getStackTrace());
		}
	}

	
	/**
	 * Returns singleton instance of the action management class
	 * 
	 * @return Singleton of the actions management class
	 */
	public static IProgramElementsActions getInstance() {
		// Lazy creation: the first call runs the constructor and parses the XML, and later calls
		// reuse that object.
		if(_singleton == null) {
			_singleton = new ProgramElementsActionsManager();		
		}
		return _singleton;
	}
	
	
	/*************************************************** 
	 * 			Program Element Attributes Interface
	 **************************************************/ 
	public boolean isStandAloneElementForLanguage(short programLanguage, short actionType) {
		
		// Stays false for codes other than 2 and 3, so Instruction List (1) and unknown codes
		// report no stand-alone element.
		boolean _ret_result = false;
				
		switch(programLanguage) {				
			case 3 :
				_ret_result = _fbActions.isStandAloneAction(actionType);
				break;
			
			case 1 :
				// currently no stand alone concept for Instruction list
				break;
				
			case 2:
				_ret_result = _ldActions.isStandAloneAction(actionType);
				break;
		}		
		return _ret_result;		
	}	
	
	
	/*****************************************************************
	*					Collection Retrieval Interface
	******************************************************************/
	public Collection getActionsForLanguage(short programLanguage) {
		
		// Any code other than 1, 2 or 3 matches no case and returns null.
		Collection ret_result = null;
		switch(programLanguage) {	
			
			case 3 :
				ret_result = _fbActions.getActions();
				break;
			
			case 1 :
				ret_result = _ilActions.getActions();
				break;
		
			case 2:
				ret_result = _ldActions.getActions();
				break;
		}		
		return ret_result;
	}
	
	/*****************************************************************
	*					Programming Interface
	******************************************************************/
	public void treeNodeFocused(short programLanguage, String elementKey) {		
	
		// An unknown language code is silently ignored, so no builder is told about the focused
		// node.
		switch(programLanguage) {
			
			case 3 :
				_fbActions.treeNodeFocused(elementKey);
				break;
			
			case 1 :
				_ilActions.treeNodeFocused(elementKey);
				break;
		
			case 2:
				_ldActions.treeNodeFocused(elementKey);
				break;
		}				
	}
	
	/*****************************************************************
	*			 Stand alone elements
	******************************************************************/	
	ArrayList getStandAloneElementsForLanguage(short programLanguage) {
		
		ArrayList ret_result = null;
		
		// Uses the same code mapping as the switches, as an if-chain. For example, 2 returns the
		// LD builder's list, and an unknown code such as 4 returns null.
		if (programLanguage == 2) 
		{
			ret_result = _ldActions.getStandAloneElements();
		} 
		else if (programLanguage == 1) 
		{
			ret_result = _ilActions.getStandAloneElements();
		} 
		else if (programLanguage == 3) 
		{
			ret_result = _fbActions.getStandAloneElements();
		}
		
		return ret_result;
	}
}
