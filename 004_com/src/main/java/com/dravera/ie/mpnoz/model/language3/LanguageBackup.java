/*
 * Keeps a record of imported languages in an XML file in the resources directory, read with Castor
 * unmarshalling and rewritten whole with marshalling. setLanguageData chains the steps: it loads
 * the record or starts an empty one, hands it with the target language to the language manager's
 * removeLanguageData, appends a new entry stamped with the current time, writes the file back,
 * then registers the target locale. Load and write failures are logged and reported as null or
 * false rather than thrown.
 */
package com.dravera.ie.mpnoz.model.language3;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.resourcepacks.ImportedLanguages;
import com.dravera.ie.mpnoz.model.resourcepacks.LanguageData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class LanguageBackup {

	private static final Logger logger = LoggerFactory.getLogger(LanguageBackup.class);
	/**
	 * The name is joined to PNOZ_RESOURCES_DIR by plain concatenation, so that directory value
	 * must end with its own separator.
	 */
	private final String _LANG_BACKUP_XML = "languageBackup.xml";

	public LanguageBackup(){
	}
	
	/**
	 * Returns null both when the file is absent and when reading or unmarshalling fails, so
	 * callers cannot tell these apart; setLanguageData treats either as a fresh start.
	 */
	public ImportedLanguages loadData(){

		ImportedLanguages languages = null;
		try {
			File config = new File(MPNOZApp.PNOZ_RESOURCES_DIR +_LANG_BACKUP_XML);
			FileReader reader;
			if(!config.exists()) return null;
			else{
				reader = new FileReader(config.getAbsoluteFile()); 
				try {
					languages = (ImportedLanguages)PilzDocumentBuilderFactory.unmarshallObject(ImportedLanguages.class, reader);
				} finally {
					// The finally block closes the reader even when unmarshalling throws; an
					// IOException from close falls to the outer handler and also yields null.
					reader.close();
				}
			}
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return null;
		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return null;
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return null;
		}
		
		return languages;
	}

	/**
	 * Opening the FileWriter replaces any existing content, so the argument must hold every entry
	 * that should remain in the backup.
	 */
	public boolean writeFile(ImportedLanguages languages){
		FileWriter w;
		try {
			w = new FileWriter(MPNOZApp.PNOZ_RESOURCES_DIR +_LANG_BACKUP_XML);
			try {
				PilzDocumentBuilderFactory.marshallObject(languages, w);
			} finally {
				w.close();
			}
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		}
		return true;		
	}
	
	private String generateDateAndTimeStamp(){
		Date date = new Date();
		
		// Two-digit day and month, four-digit year and a 24-hour clock, formatted in the default
		// time zone; formatDateAndTimeStamp parses with this same pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return sdf.format(date);
	}

	private String formatDateAndTimeStamp(String dateStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try {
			// The parsed Date is returned as Date.toString(), not in the stored pattern; an
			// unparsable stamp is logged and gives null.
			return (sdf.parse(dateStamp)).toString();
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * sourceLang and targettLang must be non-null because toUpperCase is called on both.
	 */
	public void setLanguageData(String sourceLang, String targettLang, String auth){
		ImportedLanguages newLang = loadData();
		if(newLang!=null){
			ToolLanguageManager.getInstance().removeLanguageData(targettLang, newLang);
		}else{
			newLang = new ImportedLanguages();
		}
		LanguageData langData = new LanguageData();
		
		langData.setApplication(MPNOZResourceManager.instance().getResourceString("ABOUT_APPLICATION_NAME"));
		langData.setAuthor(auth);
		// The source code is stored uppercased as both backup and exported language, and the
		// target as the language.
		langData.setBackupLanguage(sourceLang.toUpperCase());
		System.out.println(generateDateAndTimeStamp());
		// A second call, so the stored stamp can differ by a second from the one printed just
		// above.
		langData.setImportDate(generateDateAndTimeStamp());
		langData.setExportedLanguage(sourceLang.toUpperCase());
		langData.setLanguage(targettLang.toUpperCase());
		langData.setType("Configurator Language");
	
		newLang.addLanguageData(langData);
		
		// The boolean result is ignored, so locale registration below runs even when the write
		// failed.
		writeFile(newLang);
		
		// The Locale is built from the target code as passed, while the record stores it
		// uppercased.
		Locale fLocale = new Locale(targettLang);
		try{
			ToolLanguageManager.getInstance().addImportedLangToSupportedLocales(fLocale);
			ToolLanguageManager.getInstance().loadLocaleDetails();
		}catch(Exception e){
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.error(ByteStreamUtils.stackTraceToString(e));
			AppController.getInstance().openErrorDialog(e.getMessage());
		}
	}
	
	/**
	 *	Test method for the LanguageBackup class
	 */
	public static void main(String[] args) {
		// Runs a write-then-read round trip with two entries, overwriting the backup file at the
		// configured location.
		ImportedLanguages languageData = new ImportedLanguages();
		System.out.println(MPNOZApp.PNOZ_RESOURCES_DIR);
		LanguageBackup backup = new LanguageBackup();
		LanguageData langData = new LanguageData();
		
		langData.setApplication(MPNOZResourceManager.instance().getResourceString("ABOUT_APPLICATION_NAME"));
		langData.setAuthor(System.getProperty("user.name"));
		langData.setBackupLanguage("EN");
		System.out.println(backup.generateDateAndTimeStamp());
		langData.setImportDate(backup.generateDateAndTimeStamp());
		langData.setExportedLanguage("EN");
		langData.setLanguage("TK");
		langData.setType("Configurator Language");
	
		languageData.addLanguageData(langData);
		
		LanguageData langData2 = new LanguageData();
		
		langData2.setApplication(MPNOZResourceManager.instance().getResourceString("ABOUT_APPLICATION_NAME"));
		langData2.setAuthor(System.getProperty("user.name"));
		langData2.setBackupLanguage("DE");
		System.out.println(backup.generateDateAndTimeStamp());
		langData2.setImportDate(backup.generateDateAndTimeStamp());
		langData2.setExportedLanguage("EN");
		langData2.setLanguage("AF");
		langData2.setType("Configurator Language");
		
		languageData.addLanguageData(langData2);
		
		backup.writeFile(languageData);
		
		languageData = backup.loadData();
		if(languageData!=null){
			for(LanguageData itr : languageData.getLanguageData()){
				System.out.println(itr.getApplication() 	+ " is the Application");
				System.out.println(itr.getAuthor() 			+ " is the Author");
				System.out.println(itr.getBackupLanguage() + " is the default language");
				System.out.println(itr.getExportedLanguage() + " is the source language");
				System.out.println(itr.getLanguage() 		+ " is the target language");
				System.out.println(itr.getType()			+ " is the type of contents");
				// Printed through formatDateAndTimeStamp, so the date appears in Date.toString
				// form, or as "null" if it cannot be parsed.
				System.out.println(backup.formatDateAndTimeStamp(itr.getImportDate()) 	+ " is the import date");
				System.out.println("---------------------------------------------------");
				System.out.println();
			}
		}

	}
}
