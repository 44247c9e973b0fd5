package com.dravera.ie.pmimicro.download;

import com.dravera.ie.common.gui.help.IPilzHelpHandler;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.swt.widgets.Display;
import org.xml.sax.SAXException;

/**
 * This is the handler that has options to read the language and check if Multilanguage options are enabled.
 *
 */
public class DownloadLanguageHandler
{
	PMImicroConfigApp _configApp;
	private final IPilzHelpHandler _helpHandler;
	private final String _projectPath;
	private Map _userChosenLangs;
	private SAXParser _saxParser = null;
	private final SAXParserFactory _factory = SAXParserFactory.newInstance();
	LanguageMappingContentHandler _fileNameParseHandler;
	private Map _languageMap;

	/**
	 * constructor of the this class, assigning the corresponding options to the fields.
	 * @param projectPath path of the project that contains the language mapping file.
	 * @param helpHandler the help handler.
	 */
	public DownloadLanguageHandler( final String projectPath, final IPilzHelpHandler helpHandler )
	{
		this._helpHandler = helpHandler;
		// The same handler instance is reused for every parse of the mapping file.
		this._fileNameParseHandler = new LanguageMappingContentHandler("user-language", "pilz-language");
		this._projectPath = projectPath;
	}

	/**
	 * This method checks if a file which gives the mapping for the language is available.
	 * This determines if the multilanguage downloading is enabled or not.
	 * @return boolean true or false based on the existance.
	 */
	public boolean checkIfPrjLanguagesEnabled()
	{
		// The path uses backslashes: projectPath +
		// "\pmimicro\diagnostics\tool\languageMapping.xml". Only existence is checked, not whether
		// the file parses.
		File languageFile = new File( this._projectPath + "\\pmimicro\\diagnostics\\tool" + "\\" + "languageMapping.xml" );
		if (! languageFile.exists())
		{
			// no language mapping file available
			return false;
		}
		return true;
	}

	/**
	 * This method returns a MAP that contains the User Chosen Languages after reading from the available
	 * languageMapping file.
	 * @return Map contains User Chosen Languages.
	 */
	public Map getUserChosenLanguages() {
		// Same path as checkIfPrjLanguagesEnabled. Both must change together.
		final File languageFile = new File( this._projectPath + "\\pmimicro\\diagnostics\\tool" + "\\" + "languageMapping.xml" );
		this._languageMap = filterDiagnostics(languageFile);
		// Null means the file is missing or could not be parsed.
		if(_languageMap == null) return null;
		// Maps with more than two entries open the selection dialog on the first shell of the
		// current display. Display.getCurrent() is null off the UI thread, so this must run there.
		if(this._languageMap.size() <= 2) // at most two languages: nothing to choose
			setUserChosenLanguages(this._languageMap);
		else
			new LanguageSelectionDialog(Display.getCurrent().getShells()[0], this, this._languageMap);
		// Returns what setUserChosenLanguages last stored. This field is never reset, so a value
		// from an earlier call remains unless replaced.
		return this._userChosenLangs;
	}

	/**
	 * This method is called mostly by the LanguageSelectionDialog to store the chosen language(s).
	 * @param userInput Map containing the USers Chosen languages.
	 */
	public void setUserChosenLanguages(final Map userInput) {
		// Stores the map reference as given.
		this._userChosenLangs = userInput;
	}

	/**
	 * This method creates the SaxParser iterates through the config file and filters the needed languages.
	 * @param xmlFile the language mapping file
	 * @return Map contains user language to Pilz language mapping.
	 */
	public Map filterDiagnostics(File xmlFile) {
		// A missing file yields null, the same as a parse failure.
		if ( !xmlFile.exists() ) return null;
		try {
			// do not resolve external entities
			this._factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this._factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this._saxParser = this._factory.newSAXParser();
			this._saxParser.parse(xmlFile, this._fileNameParseHandler);
		} catch (SAXException e) {
			// Every failure is printed and reported as null. Callers cannot tell parse errors from
			// I/O errors.
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The map comes from the shared handler after this parse.
		return this._fileNameParseHandler.getLanguageMap();
	}

	/**
	 * This method is to return Help Handler.
	 */
	public IPilzHelpHandler getHelpHandler()
	{
		return this._helpHandler;
	}
}
