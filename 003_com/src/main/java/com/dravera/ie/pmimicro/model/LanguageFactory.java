/*
 * Builds, when constructed, a map from two-character reference codes to Language objects by
 * listing the language directory through a file filter, parsing each file's XML table with Castor
 * and taking the device display name from it. A table that cannot be read is reported on standard
 * error and skipped. getAllLanguages returns the values ordered by code; getLanguage looks one up
 * directly.
 */
package com.dravera.ie.pmimicro.model;

import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.languageTable.LanguageTexts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class LanguageFactory {

	private HashMap _langMap;  //String refName, Language text 
	
	public LanguageFactory() {
		
		_langMap = new HashMap();
				
		File lanDirectory = new File(PMImicroFileUtilities.LANGUAGE_DIR);
		
		LanguageFileFilter lff = new LanguageFileFilter();
		String[] fileList = lanDirectory.list(lff);
		
		for(int i=0; i < fileList.length; i++){
			Language lang = new Language();
			// The code is the characters at index 10 and 11 of the file name; a name shorter than
			// 12 characters throws StringIndexOutOfBoundsException. A later file with the same
			// code replaces the earlier map entry.
			String refName = fileList[i].substring(10, 12);
			lang.setRefName(refName);
			LanguageTexts langTable = getLanguageTableFile(fileList[i]);
			if (langTable == null) {
				System.err.println("Could not read language table " + fileList[i]);
				continue;
			}
			lang.setText(langTable.getLanguageNameOnDevice());
			_langMap.put(refName, lang);
		}
	}

	
	public Language[] getAllLanguages(){
		List keys = new ArrayList(_langMap.keySet());
		List lang = new ArrayList(_langMap.values());
	
		// Keys are sorted in natural String order, and each sorted key finds its value by its
		// position in keys, which matches values because both views iterate the same HashMap.
		// Example: keys [fr, de], values [F, D] sort to [de, fr], so de at index 1 gives D first.
		TreeSet s = new TreeSet(keys);
		int size = keys.size();
		Object[] sortedKeys = s.toArray();
		
		Language[] sortedLang = new Language[keys.size()];
		for(int i=0; i < size; i++){
			sortedLang[i] = (Language) lang.get(keys.indexOf(sortedKeys[i]));
		}
		
		return sortedLang;
	}

	
	public Language getLanguage(String refName){
		// Returns null for an unknown code.
		return (Language) _langMap.get(refName);
	}
	
	public LanguageTexts getLanguageTableFile(String fileName){

		LanguageTexts langTable = null;
		
		File f = new File(PMImicroFileUtilities.LANGUAGE_DIR +"/"+fileName);
		
		if(f.exists()) {
			try {
				//XML
				FileInputStream fis = new FileInputStream(f);
				try {
				InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
				langTable = (LanguageTexts) LanguageTexts.unmarshal(isr);
				isr.close();
				} finally {
				fis.close();
				}
				
			} catch (MarshalException e) {
				e.printStackTrace();
				
			} catch (ValidationException e) {
				e.printStackTrace();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
				
		}else{
			System.err.println("jdoe - LanguageFactory.java - getLanguageTextsForFile: ");
		}
		
		// Null when the file is absent or any read, parse or validation error was caught.
		return langTable;
		
	}//getLanguageTableFile
	
}//Language Factory
