package com.dravera.ie.iec.gui.projectlanguage.imports;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.projectlanguage.IProjectLanguageParserToolkit;
import com.dravera.ie.iec.gui.projectlanguage.IProjectLanguageTransformer;
import com.dravera.ie.iec.gui.projectlanguage.IProjectLanguageValidatorToolkit;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageConstants;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageParserManager;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageTransformationException;
import com.dravera.ie.iec.gui.projectlanguage.utilities.IPTFParserValidator;
import com.dravera.ie.iec.gui.projectlanguage.utilities.IProjectLanguageParser;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFContentRegex;
import com.dravera.ie.iec.gui.projectlanguage.utilities.PTFHeaderRegex;
import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.PTFValidationException;
import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Main user facing class for Import functionality. This class
 * coordinates the main stages of the import operation.
 * On a high level, the operations are :
 * 1. Execute filter and parse on the PTF
 * 2. Validation Header
 * 3. Validate Content
 * 4. Verify import warnings if any
 * 5. Transform to XLIFF
 *
 */
public class ImportPTFFormat extends AbstractImportTransformationBuilder implements IProjectLanguageTransformer{

	/* The parser manager singleton instance */
	ProjectLanguageParserManager _parserManager = null;
	
	private String _refLang;
    private String _targetLang;
    private String _projectName;
    private String _exportDate;
    private String _exportTime;
    private String _filePath;
    private String _ptfSourceFileName;
    private String _xmlSourceFileName;
    private String _appVersion = null;

    private boolean _formatErrorAlreadyDisplayed = false;
   
    /**
     * Sets the reference language of the PTF
     * @param refLang the reference language
     */
	public void setRefLang(String refLang) {
        this._refLang = refLang;
    }

	/**
     * Sets the Target language of the PTF
     * @param targetLang the target language
     */
    public void setTargetLang(String targetLang) {
        this._targetLang = targetLang;
    }

    /**
     * Sets the export date and time stamp of the PTF file
     * @param exportDate the date of export
     * @param exportTime the export time
     */
    public void setTimeStamp(String exportDate, String exportTime) {
        this._exportDate = exportDate;
        this._exportTime = exportTime;
    }
    
    /**
     * Get the export date of the PTF file
     * @return the export date of the PTF file
     */
    public String getExportDate()
    {
    	return _exportDate;
    }
    /**
     * Get the export time of the PTF file
     * @return the export time of the PTF file
     */
    public String getExportTime()
    {
    	return _exportTime;
    }
    
    /** not used for PTF transformation */
	public void setMetaData(String s) {
		// do nothing
	}
	
	/**
     * The path to the source XML file
     * @param fileName the source XML file
     */
	public void setXMLFileSource(String fileName) {
        this._xmlSourceFileName = fileName;
	}

	/**
     * The source PTF file name
     * @param fileName the source PTF file name
     */
	public void setPTFFileSource(String fileName) {
        this._ptfSourceFileName = fileName;
	}
	
	/**
     * The application version of the exported file
     * @param appVersion the application version, empty if null or empty
     */
    public void setApplicationVersion(String appVersion) {
        // Null and empty values are both stored as "", so _appVersion is never null after this
        // call.
        if(appVersion !=null && appVersion.length()>0)
			_appVersion = appVersion;
		else
			_appVersion = "";
			
	}

	/**
     * The path to the target xliff file, this is the folder path to the
     * parent folder.
     *
     * @param path the path
     */
	public void setFilePath(String path) {
        this._filePath = path;
	}
	
	/**
     * The name of the target project
     * @param projectName the projectName
     */
	public void setProjectName(String projectName) {
        this._projectName = projectName;
	}

	/**
     * Performs the parse, validation and generation of data from PTF file.
     * @param inputSource the PTF to import
     */
	public void parse(InputSource  inputSource) throws IOException, SAXException {
		
		_parserManager = ProjectLanguageParserManager.getInstance();
		IProjectLanguageParserToolkit parserToolkit = null;
	
		/* get the correct parser tool kit. Reading the PTF parser kit in this case.*/
		try{
			parserToolkit = _parserManager.getParserToolkit(0);
		}catch(ProjectLanguageParsingException e){
	    	   ILogger.Singleton.getInstance().log(4, e.getMessage());
	    	   Application.instance().getLogger(ImportPTFFormat.class.getName()).error(e.getMessage());
	         	   // Returns without an exception and leaves the parser outputs unset. Only the
	         	   // error message reports the failure.
	         	   displayInvalidFormatError();
	         return;
	    }
	
		IProjectLanguageValidatorToolkit validatorToolkit = null;
		try{
			validatorToolkit = _parserManager.getValidatorToolkit(0);
		}catch(ProjectLanguageParsingException e){
	    	   ILogger.Singleton.getInstance().log(4, e.getMessage());
	    	   Application.instance().getLogger(ImportPTFFormat.class.getName()).error(e.getMessage());
	           displayInvalidFormatError();
	         return;
	    }
		
		IProjectLanguageParser contentParser = parserToolkit.createContentParser();
		IPTFParserValidator headerValidator = validatorToolkit.createHeaderValidator();
		IPTFParserValidator contentValidator = validatorToolkit.createContentValidator();
		
		BufferedReader br = null;
		
		ArrayList sources = new ArrayList();
		
		// The whole input is read into memory line by line. The same list is later handed to both
		// the header parser and the content parser.
		if (inputSource.getCharacterStream() != null) {
	            String line;
	            br = new BufferedReader(inputSource.getCharacterStream());
	            
	            while ((line = br.readLine()) != null) {
	                   sources.add(line);
	            }

	            try {
	                   if (br != null) {
	                         
	                         br.close();
	                   }
	            } catch (IOException ex) {
	                   ex.printStackTrace();
	            }
	            IProjectLanguageParser headerParser = parserToolkit.createHeaderParser();
	            
	            headerParser.setSource(sources);
		
				try{
					// performs the header parse.
					_headerParserOutput = headerParser.parse();
				}catch(ProjectLanguageParsingException e){
					displayInvalidFormatError();
					// Failures are rethrown as SAXException so that they pass through parse() and
					// transformXMLFile().
					throw new SAXException(new ProjectLanguageParsingException());
				}
				
				// Validation runs on the header map that the parse just produced, so the order of
				// parse then validate must be kept.
				headerValidator.initialize(_headerParserOutput, PTFHeaderRegex.loadRegex());
		
				// performs the header validation.
				try{
					headerValidator.validate();
				}catch(PTFValidationException e){
					displayInvalidFormatError();
					throw new SAXException(new PTFValidationException());
				}
		        
				contentParser.setSource(sources);
				
				try{
					// performs the content parser
					_contentParserOutput =  contentParser.parse();
				}catch(ProjectLanguageParsingException e){
					displayInvalidFormatError();
					throw new SAXException(new ProjectLanguageParsingException());
				}
		        contentValidator.initialize(_contentParserOutput,PTFContentRegex.loadRegex());
		        
				// perform the contentValidation.
				try{
					contentValidator.validate();
				}catch(PTFValidationException e){
					displayInvalidFormatError();
					throw new SAXException(new PTFValidationException());
				}
				
			
		}
		else {
			throw new SAXException("Invalid input source exception");
					
		}
	}

	/**
     * Checks the version of the PTF file and matches the version of the application.
     * @param actualVandateer: The Actual version of the PTF file.
     * @return true if the PTF version has the expected format and none of its
     *         compared parts is greater than the Application version.
     *
     */
    public boolean checkAppVersion(String actualVandateer) {

        // _appVersion must be set by setApplicationVersion first; a null value fails here. Each
        // dot-separated part must be an integer, or parseInt will throw.
        String[] tempAppVersion = (_appVersion).split("\\.");

        Matcher m = (Pattern.compile(String.format(
                                            ProjectLanguageConstants.APPLICATION_AND_VER_FORMAT,
                                            ProjectLanguageConstants.APPLICATION,
                                            ProjectLanguageConstants.APPLICATION_AND_VER_MATCH_FORMAT))).matcher(actualVandateer);

        boolean result = m.matches();
        
        if (result) {

            for (int i = 0;
                         i < m.groupCount() && i < tempAppVersion.length;
                         i++) {

                // The application part must be greater than or equal to the file part. For
                // example, app "2.3" against file parts 2 and 1 passes, but against 2 and 4 it
                // fails. Only min(groupCount, number of app parts) positions are compared.
                result = Integer.parseInt(tempAppVersion[i]) >= Integer.parseInt(m.group(i + 1));

                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks whether the actual header variable values matches with the expected
     * header where as the actual header is the header read from the PTF file & 
     * the expected values are sent by the UI at time of export.
     * The compared values are REF_LANG,TARGET_LANG,TIMESTAMP,PROJECT_NAME,APPLICATION
     * @return matches returns false if any one of the variable don't match.
     */
    public boolean isHeaderMatch(){
    	
    	boolean matches = true;
    	
    	String varActual = (String)_headerParserOutput.get("REF_LANG");
    	String targetActual = (String)_headerParserOutput.get("TARGET_LANG");
    	String timestampActual =(String) _headerParserOutput.get("TIMESTAMP");
    	String pjtnameActual =(String) _headerParserOutput.get("PROJECT_NAME");
    	String appversionActual =(String) _headerParserOutput.get("APPLICATION");
    	
    	String targetLanguage="";
    	String varLanguage="";
    	
    	String dateActual = "";
    	String timeActual = "";

    	Locale varLocale = new Locale(_refLang);
    	Locale targetLocale = new Locale(_targetLang);
    	
    	// The timestamp is expected as "date/time"; for "d/t", the date is "d" and the time is
    	// "t". Without a '/', index is -1 and substring throws.
    	int index = timestampActual.indexOf('/');
    	dateActual = timestampActual.substring(0,index);
    	timeActual    = timestampActual.substring(index+1,timestampActual.length());
    	
    	// A project mismatch shows only the foreign-project message and skips all other header
    	// checks.
    	if (!pjtnameActual.equals(_projectName)) {
            displayWrongProjectError(pjtnameActual);
            matches = false;
        }
    	else if((Application.instance().getApplicationLocale() != Locale.JAPANESE)){
    		varLanguage = varLocale.getLanguage();
    		targetLanguage = targetLocale.getLanguage();
    	}else{
    		varLanguage    = Locale.ENGLISH.getLanguage();
    		targetLanguage = Locale.ENGLISH.getLanguage();
        }
    	
    	
    	if(matches){
    		// Language codes, date, time and application version must all match; any single
    		// difference shows one header error.
    		if(  !(varActual.equals(varLanguage)) || !(targetActual.equals(targetLanguage))
    			|| !(timeActual.equals(_exportTime)) || !(dateActual.equals(_exportDate)) 	|| !(checkAppVersion(appversionActual))){
    			
    			displayHeaderDiffernceError();
    			matches = false;
    		}
    	}
    	
    	return matches;
    }
    
    /**
     * Transforms PTF to xliff also referred to XML in HBXML for all the necessary data required
     * by the hosting application
     */
	public void transform() throws ProjectLanguageTransformationException {

		Transformer transform = null;
      
        File transOutput = null;
        FileOutputStream fos = null;
        StreamResult transResult = null;
        StreamSource resTemp     = null;

      
      

        String sourceLookupFileName = null;
 
        try{
               // Transferring temporary data to a file which can be used in transformation
               sourceLookupFileName = _filePath + "\\" + "temp.xml";

               // Creating Source lookup and temporary copy
               transformXMLFile(sourceLookupFileName,_filePath + File.separatorChar + _ptfSourceFileName);

               // Creating output temp file for transformation
               transOutput = new File(_filePath + "\\" + "translation.xml");
               fos         = new FileOutputStream(transOutput);
               transResult = new StreamResult(fos );

               resTemp = new StreamSource(new File(_xmlSourceFileName));

               // define reference and target language iso
               String varLanguageISO = _refLang;
               String targetLanguageISO = _targetLang;

               // define language display
               String varLanguage = new Locale(varLanguageISO,"","").getDisplayLanguage();
               String targetLanguage = new Locale(targetLanguageISO,"","").getDisplayLanguage();

               // define target_locale_id
               String targetLocaleISO = targetLanguageISO + '-' + targetLanguage;

               // A mismatch throws here and is wrapped again by the catch below, which also shows
               // the invalid-format error.
               if(!isHeaderMatch()){
            	   throw new ProjectLanguageTransformationException("Imported and exported data are different");
               }


               // Creating main transformer
               transform = getTransformer(ProjectLanguageConstants.PTF_TO_XML_FORMAT_XSLT_PATH);
                     transform.setParameter("export_date", _exportDate);
                     transform.setParameter("project_name", _projectName);
                     transform.setParameter("export_time", _exportTime);
                     
                     transform.setParameter("reference_language",varLanguage);
                     transform.setParameter("reference_language_code" , varLanguageISO);
                     transform.setParameter("target_language", targetLanguage);
                     transform.setParameter("target_language_iso" , targetLanguageISO);
                     transform.setParameter("target_locale_id", targetLocaleISO);
                     // The stylesheet reads the generated temp.xml through this path as its source
                     // lookup file.
                     transform.setParameter("sourceLookupFile", sourceLookupFileName);
                     // The output encoding is fixed to ISO-8859-1 no matter what the target
                     // language is.
                     transform.setOutputProperty("encoding", "ISO-8859-1");
                     // Transforming to output file
                     transform.transform(resTemp, transResult);

               try{
                     fos.flush();
               }catch (IOException e) {
                   e.printStackTrace();
                   throw new ProjectLanguageTransformationException("Could not close the translation.xml");
              }finally{
                     try {
                            if( fos != null ) {
                                   fos.close();
                            }
                            fos = null;
                     } catch (IOException e) {
                            e.printStackTrace();
                     }
               }
               File sourceLookupFile = new File(sourceLookupFileName);
               // The temporary lookup file is deleted only on the success path.
               sourceLookupFile.delete();
        } 
        catch(Exception e){
           e.printStackTrace();
           displayInvalidFormatError();
          throw new ProjectLanguageTransformationException(e);
        }
        finally{
               try {
                      if( fos != null ) {
                             fos.close();
                      }
               } catch (IOException e) {
                      e.printStackTrace();
               }
        }
	}

    /**
	 * Not used for PTF import; always returns null.
     */
	public IProjectLanguageTransformer getTransformer() {

		return null;
	}

	/**
     * Display the error occurred when the field values in the header doesn't match.
     *
     */
    private void displayHeaderDiffernceError() {
        MessageRouter.instance().addMessage(
        PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_HEADER_DIFF"), -2147483648L );
    }
    /**
     * Display the error occurred when user choses a PTF belonging to a different Project
     */
	private void displayWrongProjectError(String projectname) {
		 MessageRouter.instance().addMessage(
	                ResUtils.getArgString("PROJECT_LANGUAGE_TRANS_FROM_FOREIGN_PROJ",new Object[]{projectname}), -2147483648L );
	            
	}
	/**
	 * Displays the invalid file format error, at most once per instance.
	 *
	 */
	private void displayInvalidFormatError() {
		     
		// parse() and transform() can both report a format error, so this flag keeps the message
		// to one per instance.
		if(!_formatErrorAlreadyDisplayed){
		    MessageRouter.instance().addMessage(
		    	PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE"), -2147483648L );
		    _formatErrorAlreadyDisplayed = true;
		}
	}
}
