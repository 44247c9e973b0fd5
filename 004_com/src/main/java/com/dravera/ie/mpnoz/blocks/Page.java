/*
 * Holds one page of a program: its number, row and column counts, a name kept in a LanguageTextMap
 * under ModuleProperty.pageName, a PageComment, and the ProgramTableManager it belongs to. The
 * name and the comment each carry a translation key into a LanguageDataManager table.
 * setupMultilanguageData creates keys from the current text. restoreMultilanguageDataAfterParsing
 * and updateMultilanguageDataOnProjectOpen reconcile keys read from a parsed PageElement, and
 * updateTextDataWithNewActiveLanguage pulls the text back out for one language. Byte conversion
 * and string manipulation go through the table manager, so it must be set, as the constructor
 * does, before those calls.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.Serializable;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class represents a page which has the reference of the table manager for this page
 */

public class Page implements Serializable {

	private static final long serialVersionUID = 6851647355488503758L;
	private static final Logger log = LoggerFactory.getLogger(Page.class);
    
	// Multi language related object
	private LanguageTextMap _pageName = new LanguageTextMap();
    private PageComment _pageComment;	
    
    // Number of rows in this page
    private int _numRows;
    // Number of columns in this page
    private int _numColumns;
    // Number of this page
    private int _pageNumber;
    
    // Table manager for this page
    ProgramTableManager _tableManager; 
    
    /**
     * Every field is filled here, and a fresh PageComment is created so the String-based comment
     * setters never reach a null object; the name is stored through setPageName into the language
     * map rather than as a plain field.
     */
    public Page(ProgramTableManager ptm,int pageNumber, int numRows,int numColumns, String name) {
    	setPageNumber(pageNumber);
    	setNumRows(numRows);
    	setNumColumns(numColumns);
        _tableManager = ptm;
        setPageName(name);
        _pageComment= new PageComment();
    }

	public int getNumRows() {
		return _numRows;
	}

	public int getNumColumns() {
		return _numColumns;
	}

	public int getPageNumber() {
		return _pageNumber;
	}

	/**
	 * Replaces the whole comment object; the String overload below writes into whichever object is
	 * current at the time.
	 */
	public void setPageComment(PageComment pageComment) {
		_pageComment = pageComment;
	}
	
	public void setPageComment(String pageComment) {
		_pageComment.setPageComment(pageComment);
	}

	public PageComment getPageComment() {
		return _pageComment;
	}
	
	/**
	 * The trimmed text is what setupMultilanguageData registers and what the consistency check
	 * compares, so leading or trailing spaces never reach the translation table.
	 */
	public String getPageCommentStr() {
		return _pageComment.getPageComment().trim();
	}

    /**
     * Which bytes come out is decided entirely by the table manager's text converter.
     */
    public byte[] getPageNameByteStream() {
		return _tableManager.getTextConverter().convertStringToBytes(_pageName.getValue(
				ModuleProperty.pageName));
    }

	public void setNumColumns(int numColumns) {
		_numColumns = numColumns;
	}

	public void setNumRows(int numRows) {
		_numRows = numRows;
	}

	public void setPageName(String name) {
		_pageName.setValue(ModuleProperty.pageName,name);
	}

	public void setPageNumber(int pageNumber) {
		_pageNumber = pageNumber;
	}

	public String getPageName() {
		return _pageName.getValue(ModuleProperty.pageName);
	}
	
	public String toString() {
        StringWriter sw = new StringWriter();
        // The two parts are written with no separator, so page 3 named Main prints as "Page: 3Page
        // Name: Main".
        sw.write("Page: "+getPageNumber());
        sw.write("Page Name: " + getPageName());
        return sw.toString();
	}

	protected void finalize() throws Throwable {
		try{
			_pageName= null;
		} finally {
			super.finalize();
		}
	}

	/**
	 * Compares the name and then the comment with the text stored for their keys in the given
	 * language, ignoring whitespace and case, and stops at the first mismatch. The name is also
	 * trimmed, while the comment is only stripped because getPageCommentStr has already trimmed
	 * it. With assertions enabled, the assert false throws an AssertionError after the message is
	 * printed and logged, so the return false lines are reached only when assertions are off.
	 */
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageData, String langId) {

		String translatedPageName = languageData.getTextStringForUniqueIdAndLanguage(
				getPageNameTranslationKey(), langId);
		
		String currPageName = getPageName();
		translatedPageName = ByteStreamUtils.stripWhitespace(translatedPageName).trim();
		currPageName = ByteStreamUtils.stripWhitespace(currPageName).trim();
		if (!translatedPageName.equalsIgnoreCase(currPageName)){
			String message = "Returning false#Page from Page.checkLabelAndTranslationKeyConsistency(), "+
				"the page name string (" + translatedPageName + ") and ("
				+ currPageName + ") are not equal in Page " + getPageNumber();
			System.out.println(message);
			log.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
			assert false;
			return false;
		}
		
		String translatedPageComment = languageData.getTextStringForUniqueIdAndLanguage(
				getPageComment().getPageCommentTranslationKey(), langId);
		
		String currPageComment = getPageCommentStr();
		translatedPageComment = ByteStreamUtils.stripWhitespace(translatedPageComment);
		currPageComment = ByteStreamUtils.stripWhitespace(currPageComment);
		if (!translatedPageComment.equalsIgnoreCase(currPageComment)){
			String message = "Returning false#Page from Page.checkLabelAndTranslationKeyConsistency(), "+
				"the page comment (" + translatedPageComment + ") and ("
				+ currPageComment + ") are not equal in Page " + getPageNumber();
			System.out.println(message);
			log.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
			assert false;
			return false;
		}
		
		return true;
	}

	public void setPageCommentTranslationKey(String translationKey) {
		_pageComment.setPageCommentTranslationKey(translationKey);
	}

	public void setPageNameTranslationKey(String translationKey) {
		_pageName.setTranslationKey(ModuleProperty.pageName,translationKey); 
	}

	public String getPageNameTranslationKey() {
		return _pageName.getTranslationKey(ModuleProperty.pageName);
	}

	/**
	 * The _tableManager parameter shadows the field and is only handed to the comment. The name
	 * changes only when the current key matches the page name key and the new text fits the
	 * 20-character limit.
	 */
	public void updateProjectText(String currentTranslationKey,String rowId,
                                  ProgramTableManager _tableManager,String newText,LanguageDataManager languageData) {
		
		// update page name
		
		if (currentTranslationKey.equals(getPageNameTranslationKey()) ){
			
			// Twenty matches the limit registered for the name key in
			// restoreMultilanguageDataAfterParsing and updateMultilanguageDataOnProjectOpen.
			int maxPageNameSize = 20;
			if (maxPageNameSize >= newText.length()) {
				setPageName(newText);
				setPageNameTranslationKey(rowId);			
			    languageData.incrementNoOfTimesStringIsUsed(rowId,false);    			
			}
			else{
			    languageData.incrementNoOfTimesStringIsUsed(currentTranslationKey,false);
			}
		}
		// update page comment
		getPageComment().updateProjectText(currentTranslationKey, rowId, 
				_tableManager,newText,languageData);
	}

	/**
	 * Empty texts get no key. This method uses the LanguageDataManager singleton, not a passed-in
	 * manager, and the key returned by updateTranslationTable becomes the stored key.
	 */
	public void setupMultilanguageData(String languageId) {

		if (!getPageName().isEmpty()){
			setPageNameTranslationKey(LanguageDataManager.getInstance().
					updateTranslationTable(languageId, getPageName(), "-1", "C"));	    		
		}

		if (!getPageCommentStr().isEmpty()){
			setPageCommentTranslationKey(LanguageDataManager.getInstance().
					updateTranslationTable(languageId, getPageCommentStr(),"-1","C"));	    		
		}

    }

	/**
	 * The object must be a PageElement, or the cast throws ClassCastException. Keys are always
	 * taken from the element with their size limits: 20 for the name and the table manager's
	 * maximum for the comment. The displayed texts are replaced by the stored translation only
	 * when the flag is set; otherwise the current texts stay under the new keys.
	 */
	public void restoreMultilanguageDataAfterParsing(Object object,boolean isSCConverted2MultiLanguage, 
			LanguageDataManager languageData, String languageId,ProjectDataAccess projectDataAccess) {

		PageElement page = (PageElement) object;

		// page name
		String pageNameTranslationKey = page.getPageNameKey();
		setPageNameTranslationKey(pageNameTranslationKey);
		languageData.setTranslationKeyMaxLimit(pageNameTranslationKey, 20);			

		if (isSCConverted2MultiLanguage){
    		String languagSpecificString = 
    			languageData.getTextStringForUniqueIdAndLanguage(pageNameTranslationKey, languageId);    		
			setPageName(languagSpecificString);
		}

		// page comment
		String pageCommentTranslationKey = page.getPageCommentKey();
		getPageComment().setPageCommentTranslationKey(pageCommentTranslationKey);
		
		languageData.setTranslationKeyMaxLimit(pageCommentTranslationKey, 
				_tableManager.getMaxPageCommentSize());			


		if (isSCConverted2MultiLanguage){
			String languagSpecificString = 
    			languageData.getTextStringForUniqueIdAndLanguage(pageCommentTranslationKey, languageId);
			setPageComment(languagSpecificString);
		}
	}

	/**
	 * For the name and then the comment, the text for the key and language is fetched and passed
	 * with the key's stored limit through manipulateStringIfNeeded, whose result becomes the
	 * displayed text.
	 */
	public void updateTextDataWithNewActiveLanguage(
			LanguageDataManager languageData,
			String activeLanguageId) {
		
		String pageNameTranslationKey = getPageNameTranslationKey();
		String textString = 
			languageData.getTextStringForUniqueIdAndLanguage(pageNameTranslationKey, activeLanguageId);
		
		int maxSizeOfString = languageData.getTranslationKeyMaxLimit(pageNameTranslationKey);	
		textString = _tableManager.getLanguageManager().manipulateStringIfNeeded(textString, 
		maxSizeOfString, activeLanguageId, pageNameTranslationKey, languageData,"C");
    	setPageName(textString);

    	// page comment
    	String pageCommentTranslationKey = getPageComment().getPageCommentTranslationKey();
    	
		textString = 
			languageData.getTextStringForUniqueIdAndLanguage(pageCommentTranslationKey, activeLanguageId);
		
		maxSizeOfString = languageData.getTranslationKeyMaxLimit(pageCommentTranslationKey);	
		textString = _tableManager.getLanguageManager().manipulateStringIfNeeded(textString, 
		                                   maxSizeOfString, activeLanguageId, pageCommentTranslationKey, languageData,"C");
		setPageComment(textString);
	}

	/**
	 * A key from the element replaces the current key only when the two differ and the stored key
	 * already exists in the table. In that case the table is updated first, using the current key
	 * and text, and then the stored key is adopted. Otherwise the current key stays.
	 */
	public void updateMultilanguageDataOnProjectOpen(
			Object object,LanguageDataManager languageData,String languageId,
			ProgramTableManager ptm ) {
		
		PageElement page = (PageElement) object;

		String currPageName = getPageName(); 
    	String storedPageNameTranslationKey = page.getPageNameKey();
		String currPageNameTranslationKey = getPageNameTranslationKey();
		
		if (!storedPageNameTranslationKey.equals(currPageNameTranslationKey))
		{
			if (languageData.doesTranslationKeyExistInTranslationTable(storedPageNameTranslationKey))
			{
			languageData.updateTranslationTableOnReadingXMLFile(storedPageNameTranslationKey, 
					currPageNameTranslationKey, currPageName, languageId, 20);
		
			setPageNameTranslationKey(storedPageNameTranslationKey);
			}
		}

		// page comment
		String currPageComment = getPageCommentStr();
    	String storedPageCommentTranslationKey = page.getPageCommentKey();
    	PageComment pageComment = getPageComment();
		String currPageCommentTranslationKey = pageComment.getPageCommentTranslationKey();
		
		if (!storedPageCommentTranslationKey.equals(currPageCommentTranslationKey)){
			if (languageData.doesTranslationKeyExistInTranslationTable(storedPageCommentTranslationKey))
			{
			// The comment limit comes from the ptm argument, not the page's own table manager.
			languageData.updateTranslationTableOnReadingXMLFile(storedPageCommentTranslationKey, 
					currPageCommentTranslationKey, currPageComment, languageId, 
					ptm.getMaxPageCommentSize());
			
			pageComment.setPageCommentTranslationKey(storedPageCommentTranslationKey);
			}
		}
	
	}

}
