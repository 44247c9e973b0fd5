package com.dravera.ie.mpnoz.gui.printing;

import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import java.text.BreakIterator;

/**
 * This class handles the data for a page footer.
 */
public abstract class APageFooterInformation {

   private final int CHARACTERS_PER_LINE = 40;
   
   /** Chunks longer than this are treated as extra large words */
   private final int LONG_WORD_LENGTH = 15;
   
   /** This constant is the maximum of characters to show in a project description line */
   private final int MAX_CHARS_FOR_PREVIEW = 47;
   
    /** Part of the project description which fits into the first line of the footer */
    private String _descriptionLine1 ;
    /** Part of the project description which fits into the second line of the footer */
    private String _descriptionLine2 ;
    /** Part of the project description which fits into the third line of the footer */
    private String _descriptionLine3 ;

    /** Project Reference for data storage of Project */
    private final ProjectInterface _projectInterface;
    /** Main program of the project, in which the contents are located */
    private final ProgramInterface _mainProgram;

    /** storage object for the middleware */
    private final Middleware _lnkMiddle;
    
    /**
	 * Constructor for the PageFooterInformation.
	 */
    public APageFooterInformation() {
        super();
    	
    	// Middleware, project and main program are fixed at construction. init() runs from here,
    	// so an override runs before subclass fields are set.
    	_lnkMiddle = MiddlewareHolder.getMiddleware();
    	_projectInterface = _lnkMiddle.getProject();
        _mainProgram = _projectInterface.getMainProgram();
        init();
    }

    /**
     * Initial description lines
     */
    protected void init() {
        _descriptionLine1 = "";
        _descriptionLine2 = "";
        _descriptionLine3 = "";

    }

    /**
     * returns the Safe CRC Level including Level3 as a String
     */
    public String getSafeCRCIncludingLevel3() {
        // Hex without leading zeros, upper-cased: 255 gives "FF" and -1 gives "FFFFFFFF".
        String result = Integer.toHexString(_lnkMiddle.getOnlineInterface().getSafeCRCIncludingLevel3());
        if (result != null) {
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * returns the CRC of Program over tasks and sub-tasks
     * 
     * @return the CRC of Program over tasks and sub-tasks
     */
    public String getTotalCRC() {
        return _mainProgram.getTableManager().getTotalCRCForDisplay();
    }

    /**
     * returns the Diagnostic Texts CRC as a string
     */
    public String getDiagnosticTextsCRC() {
        String result = Integer.toHexString(_lnkMiddle.getOnlineInterface().getDiagnosticsTextsCRC());
        if (result != null) {
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * Is used for displaying the GUI- and Version-information of this project
     * in a page footer.
     * 
     * @return version String of last saved project version
     */
    public String getCreatedInVersion(){
    	// Reads the project from the middleware again rather than using the cached
    	// _projectInterface.
    	return _lnkMiddle.getProject().getLastSavedVersionAndBuildString();
    }
    /**
     * @return the last save date of the Project as a Date formatted
     *         String. If this date is not set yet, <code>null</code> is returned.
     *         If there is a date stored, it would be returned in the GUIs
     *         desired date format
     */
    public String getLastSavedDate() {
        // Null when no date is stored, or when day, month and year are all zero.
        String resultDate = null;
        PNOZDate Date = _projectInterface.getLastSaveDate();
        if (Date != null) {
            if ((Date.getDateOfMonth() != 0) || (Date.getMonth() != 0) || (Date.getYear() != 0)) {
                resultDate = PNOZGUIUtil.formatDateWithTime(Date);
            }
        }
        return resultDate;
    }

    /**
     * @return the Date of the last modification of the Project as a Date
     *         formatted String. If this date is not set yet, an empty String is
     *         returned. If there is a date stored, it would be returned in the
     *         GUIs desired date format
     */
    public String getLastModifiedDate() {
        // Same test and same last save date as getLastSavedDate, but an empty string instead of
        // null when unset.
        String date = "";
        PNOZDate helperDate = _projectInterface.getLastSaveDate();
        if (helperDate != null) {
            if ((helperDate.getDateOfMonth() != 0) || (helperDate.getMonth() != 0) || (helperDate.getYear() != 0)) {
                date = PNOZGUIUtil.formatDateWithTime(helperDate);
            }
        }

        return date;
    }

    /**
     * returns the Safe CRC excluding Level3 as a String
     */
    public String getSafeCRCExcludingLevel3() {
        String result = Integer.toHexString(_mainProgram.getSafeCRCExcludingLevel3());
        if (result != null) {
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * returns the Level3 data CRC as a String
     */
    public String getLevel3DataCRC() {
        String result = Integer.toHexString(_mainProgram.getLevel3DataCRC());
        if (result != null) {
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * @return the current date formatted with time
     */
    public String getTodaysDate() {
        return PNOZGUIUtil.formatDateWithTime(null);
    }

    public abstract String getShortProjectName();

    /**
     * Is used in the Footer of the PrintPage
     * 
     * @return String the company name
     */
    public abstract String getCompanyName();

    /**
     * Is used in the Footer of the PrintPage
     * 
     * @return the name of the editor
     */
    public abstract String getEditor();

    /**
     * Is used in the Footer of the PrintPage
     * 
     * @return the name of the reviewer
     */
    public abstract String getRevisor();

    /**
     * Is used in the Footer of the PrintPage
     * 
     * @return the name of the customer
     */
    public abstract String getCustomer();
    /**
     * get project description from main program comment
     * 
     * @return project description
     */
    public String  getProjectDescription() {
        return _mainProgram.getProgramInfoInterface().getComment();
    }
    
    /**
     * get project description first line, formatted with the given prefix
     * 
     * @return formatted project description first line (max 47 chars)
     */
    public String getProjectDescriptionLine1(String programPixel) {
    	formatProjectDescription(programPixel+getProjectDescription());
        return _descriptionLine1;
    }

    /**
     * get project description second line
     * 
     * @return formatted project description second line (max 47 chars)
     */
    public String getProjectDescriptionLine2() {
        return _descriptionLine2;
    }

    /**
     * get project description third line
     * 
     * @return formatted project description third line
     */
    public String getProjectDescriptionLine3() {
        return _descriptionLine3;
    }
    
    /**
     * Validates the project description Lines and moves overflowing content to the following line.
     */
    private void validateExtraLargeWords() {
        if (_descriptionLine1.length() > MAX_CHARS_FOR_PREVIEW) {
           String test = _descriptionLine1.substring(MAX_CHARS_FOR_PREVIEW,_descriptionLine1.length());
           _descriptionLine1 = _descriptionLine1.substring(0, MAX_CHARS_FOR_PREVIEW );
           _descriptionLine2 = test + " " + _descriptionLine2; 
        }
        if (_descriptionLine2.length() > MAX_CHARS_FOR_PREVIEW) {
            String test = _descriptionLine2.substring(MAX_CHARS_FOR_PREVIEW,_descriptionLine2.length());
            _descriptionLine2 = _descriptionLine2.substring(0, MAX_CHARS_FOR_PREVIEW );
            _descriptionLine3 = test + " " + _descriptionLine3;
        }
    }
    
    /**
     * Returns the hardware name and version of the active project version.
     * @return the hardware name and version of the active project version.
     */
    public String getHardwareVersion() {
        // A base module version of 0 gives an empty string. The module type is still looked up
        // before that check.
        int version = _projectInterface.getVersionInterface().getBaseModuleVersionInt();
        String VersionString = _projectInterface.getVersionInterface().getBaseModuleVersion();
        String moduleType = _projectInterface.getVersionInterface().getBaseModuleForThisTableVersion().getModuleType().getModuleTypeFullName();
        String hardware = moduleType + " " + VersionString;
        if (version == 0) {
        	hardware ="";
        }
        return hardware;
    }
    /**
     * 
     * This method splits the project description into up to three footer lines.
     * 
     * @param description The description string
     */
	private void formatProjectDescription(String description) { 
		boolean extraLargeWordPresent = false;
		if (description.length() < CHARACTERS_PER_LINE) {
			_descriptionLine1 = description;
			_descriptionLine2 = " ";
			_descriptionLine3 = " ";
			return;
		}
		// Line-break chunks end where a line may wrap and include their trailing whitespace.
		BreakIterator wordIterator = BreakIterator.getLineInstance();  
        wordIterator.setText(description);
        int charactersIteratedAllOver = 0;
        int breakEncounteredCounter = 0;
        
        String currentChunk;
        int linePiece =0;
        int start = wordIterator.first();
        for(int end = wordIterator.next();end!=BreakIterator.DONE; end = wordIterator.next()) {   
              
             int tmp = end;
        	 currentChunk = description.substring(start, end);
             if(currentChunk.length() > LONG_WORD_LENGTH) {
                 extraLargeWordPresent = true;
             }
             charactersIteratedAllOver += currentChunk.length();
             if(charactersIteratedAllOver >= CHARACTERS_PER_LINE) {
                 breakEncounteredCounter++;
                 charactersIteratedAllOver = currentChunk.length();
				if (breakEncounteredCounter == 1) {
					linePiece = tmp;
					_descriptionLine1 = description.substring(0, tmp);
					_descriptionLine2 = description.substring(tmp, description.length());
					_descriptionLine3 = " ";
				} 
                if (breakEncounteredCounter == 2) {
					_descriptionLine2 = description.substring(linePiece, tmp);
					_descriptionLine3 = description.substring(tmp, description.length());
					
					break;
                 }
            }
			start = end;
        }
        // Hard 47-character cuts apply if some chunk exceeded 15 characters or a line exceeds
        // 47 characters; otherwise the word-wrapped lines are kept.
        if(extraLargeWordPresent || _descriptionLine1.length() > MAX_CHARS_FOR_PREVIEW
                || _descriptionLine2.length() > MAX_CHARS_FOR_PREVIEW) {
            validateExtraLargeWords();
        }
        
	}
	
	 /**
     * Returns the project language
     * 
     * @return String Project language
     */
    public String getProjectLanguage() {
        return _projectInterface.getLanguageInterface().getActiveProjectLanguage();
    }
    
}
