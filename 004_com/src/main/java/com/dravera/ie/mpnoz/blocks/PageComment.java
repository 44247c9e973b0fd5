/*
 * Wraps one LanguageTextMap entry under ModuleProperty.pageComment that holds the comment text and
 * its translation key. Page reads and writes it, and edits from the translation table are applied
 * only when they target this comment's own key.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;

/**
 * This class holds the multi language text of a page comment
 */

public class PageComment implements Serializable {

	private static final long serialVersionUID = -1569073858247254497L;

	// Multi language related object
    private LanguageTextMap _pageCommentText = new LanguageTextMap();	
    
	public String getPageComment() {
		return _pageCommentText.getValue(ModuleProperty.pageComment);
	}

	public void restorePageCommentStr() {
		_pageCommentText.restoreValue(ModuleProperty.pageComment);
	}
    
	public void setPageComment(String pageComment) {
		_pageCommentText.setValue(ModuleProperty.pageComment,pageComment);
	}

	public void setPageCommentTranslationKey(String translationKey) {
		_pageCommentText.setTranslationKey(ModuleProperty.pageComment, translationKey);
	}

	public String getPageCommentTranslationKey() {
		return _pageCommentText.getTranslationKey(ModuleProperty.pageComment);	
	}

	/**
	 * Returns at once unless currentTranslationKey is the comment's key. If the table manager's
	 * limit is 40, a 40-character text is taken and rebound to rowId with rowId's use count
	 * incremented. A 41-character text leaves text and key unchanged and increments the old key's
	 * count.
	 */
	public void updateProjectText(String currentTranslationKey,String rowId,
			ProgramTableManager _tableManager,String newText,LanguageDataManager languageData) {
		
		// update page comment
		if (!currentTranslationKey.equals(getPageCommentTranslationKey()) ){
			return;
		}
	
		int maxPageCommentSize = _tableManager.getMaxPageCommentSize();	  	
		if (maxPageCommentSize >= newText.length()) {
			setPageComment(newText);
			setPageCommentTranslationKey(rowId);			
		    languageData.incrementNoOfTimesStringIsUsed(rowId,false);    			
		}else{
		    languageData.incrementNoOfTimesStringIsUsed(currentTranslationKey,false);
		}
	}

	public void clearPageComment() {
		_pageCommentText.clearValue(ModuleProperty.pageComment);
	}

}
