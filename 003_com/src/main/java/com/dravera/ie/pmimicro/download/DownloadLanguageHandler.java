package com.dravera.ie.pmimicro.download;

import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.swt.widgets.Display;
import org.xml.sax.SAXException;

/** This class provides the Language Map based on selection of the user. This is based on the file languageMapping.xml 
 *  for Diagnostics. If the language Map has more than two entries, a dialog is constructed to 
 *  display the language selection.  
 */
public class DownloadLanguageHandler {

     /**
      * Package-visible fields, never set within this class.
      */
     PMImicroConfigApp _configApp;
     LanguageMappingContentHandler _fileNameParseHandler;

    /** This is the local variable to store the content of the SAX Parser */
    private SAXParser _saxParser = null;

    /** Factory for all SAX related assets */
    private SAXParserFactory _factory = SAXParserFactory.newInstance();

    private Map _userChosenLangs;
    private Map _languageMap;
    
    private String _projectPath;
    private String _helpLocation;

    /**
     * Element names the parse handler collects: user-language values become map keys,
     * pilz-language values become map values.
     */
    public DownloadLanguageHandler(String projectPath, String helpLocation) {
        this._fileNameParseHandler = new LanguageMappingContentHandler("user-language", "pilz-language");
        this._projectPath = projectPath;
        this._helpLocation = helpLocation;
    }

    public String gethelpLocation() {
        return _helpLocation;
    }

    
    /** To check if the project has a languageMapping.xml file for Diagnostics */ 
    public boolean checkIfPrjLanguagesEnabled() {
        
        // Path is built with backslash separators under the project path.
        File languageFile = new File(_projectPath + "\\" + "pmimicro" + "\\"
                + "diagnostics" + "\\" + "tool" + "\\" + "languageMapping.xml");
        if (!languageFile.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when the mapping file is missing, cannot be parsed, or holds no user-language
     * entries.
     */
    public Map getUserChosenLanguages() {
        File languageFile = new File(_projectPath + "\\" + "pmimicro" + "\\"
                + "diagnostics" + "\\" + "tool" + "\\" + "languageMapping.xml");
        _languageMap = this.filterDiagnostics(languageFile);

        // Revert if no diagnostics are enabled.
        if (_languageMap == null) {
            return null;
        }
        // If two languages or less exist, do not show the dialog. Simply
        // use the whole map.
        else if (_languageMap.size() <= 2) {
            setUserChosenLanguages(_languageMap);
        } else {
            // Show the dialog to allow the user to select the languages.
            new LanguageSelectionDialog(Display.getCurrent().getShells()[0], this, _languageMap);
        }
        return _userChosenLangs;
    }

    public void setUserChosenLanguages(Map chosenLanguage) {
        _userChosenLangs = chosenLanguage;
    }

    /** Reads the available languages from the given language mapping file.
     *
     * @param f
     *            -- This is languageMapping.xml which contains user defined
     *            language to pilz languages mapping
     * @return Map of user defined language to Pilz language, or null if the file
     *         is missing, cannot be parsed or contains no languages
     * @post - The .xml file is compared with LanguageMappingContent Handler
     *       xml tags defined, to get the language mapping user defined and
     *       selected by Pilz support
     *  		
     */
    public Map filterDiagnostics(File f) {

        if (!f.exists()) {
            return null;
        }
        try {
            // Features are set on the shared factory before every new parser, so each parse runs
            // with them off.
            disableExternalEntities();

            /* Get a new instance of the Java SAX Parser */
            this._saxParser = _factory.newSAXParser();

            /* Now ask the Java SAX Parser to parse the file */
            this._saxParser.parse(f, this._fileNameParseHandler);

        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            return null;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }

        // The handler is reused across calls; startDocument clears its lists before each parse.
        Map langMap = this._fileNameParseHandler.getLanguageMap();
        return langMap;
    }

    /** Keeps the parser from resolving external entities and DTDs; features the parser does not know are skipped. */
    private void disableExternalEntities() {
        String[] features = { "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for (int i = 0; i < features.length; i++) {
            try {
                _factory.setFeature(features[i], false);
            } catch (Exception e) {
                // feature not supported by this parser
            }
        }
    }
}
