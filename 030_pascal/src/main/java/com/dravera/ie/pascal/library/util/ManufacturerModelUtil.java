package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.ValidationType;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class ManufacturerModelUtil {

	// ----------------------------------------------------------------------------
	// Constants.
	// ----------------------------------------------------------------------------
	private static final String MANUFACTURER_INFORMATION_KEY_PREFIX
		= "KeyInformation_"; //$NON-NLS-1$
	
	// ----------------------------------------------------------------------------
	// Creates.
	// ----------------------------------------------------------------------------
	/**
	 * Creates a new Manufacturer based on the old one.
	 * 
	 * @param oldManufacturer
	 * @return manufacturer
	 */
	public static EObject createManufacturer(Manufacturer oldManufacturer) {
		// The copy gets a fresh, empty Language, so only the information text is carried over, not
		// the old language tables.
		EObject newManufacturer = createManufacturer();
		EObject language = LanguageModelUtil.createLanguage();

		setLanguage(newManufacturer, language);
		setManufacturerName(newManufacturer, oldManufacturer.getName());
		setDbFileName(newManufacturer, oldManufacturer.getDBFileName());
		setVersion(newManufacturer, oldManufacturer.getVersion());
		setIconFileName(newManufacturer, 
				oldManufacturer.getIconFileName());
		setURL(newManufacturer, oldManufacturer.getURL());
		setValidationType(newManufacturer, oldManufacturer.getValidationType());
		
		// With no language key given, the information is read from the old language model and
		// flattened into a single string.
		String information = getInformation(oldManufacturer.getLanguage(), 
				oldManufacturer.getInformation());
		// Must follow setManufacturerName, because the information key is built from the
		// manufacturer name.
		setInformation(language, newManufacturer, information);
		
		return newManufacturer;
	}
	
	/**
	 * Creates a new {@link Manufacturer}.
	 * 
	 * @return {@link Manufacturer}
	 */
	public static EObject createManufacturer() {
		return LibraryFactory.eINSTANCE.createManufacturer();
	}
	
	// ----------------------------------------------------------------------------
	// Sets.
	// ----------------------------------------------------------------------------
	/**
	 * Sets a new database file name.
	 * 
	 * @param manufacturer
	 * @param dbFileName
	 */
	public static void setDbFileName(EObject manufacturer, 
			String dbFileName) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_DBFileName(),
    			dbFileName);
	}
	
	/**
	 * Sets a manufacturer name.
	 * 
	 * @param manufacturer
	 * @param manufacturerName
	 */
	public static void setManufacturerName(EObject manufacturer, 
			String manufacturerName) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_Name(), 
				manufacturerName);
	}
	
	/**
	 * Sets a version name.
	 * 
	 * @param manufacturer
	 * @param version
	 */
	public static void setVersion(EObject manufacturer, String version) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_Version(), 
				version);
	}
	
	/**
	 * Sets a manufacturer icon file name.
	 * 
	 * @param manufacturer
	 * @param iconFileName
	 */
	public static void setIconFileName(EObject manufacturer, String iconFileName) {
		// A null or empty icon name leaves the existing value unchanged rather than clearing it.
		if (!StringUtil.isStringNullOrEmpty(iconFileName)) {
			
			manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_IconFileName(), 
					iconFileName);
		}	
	}
	
	/**
	 * Sets a URL.
	 * 
	 * @param manufacturer
	 * @param url
	 */
	public static void setURL(EObject manufacturer, String url) {
		// A null or empty URL leaves the existing value unchanged rather than clearing it.
		if (!StringUtil.isStringNullOrEmpty(url)) {
			
			manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_URL(), 
					url);
		}	
	}
	
	/**
	 * Sets a Validation Type.
	 * 
	 * @param manufacturer
	 * @param validationType
	 */
	public static void setValidationType(EObject manufacturer, 
			ValidationType validationType) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_ValidationType(), 
				validationType);
	}
	
	/**
	 * Sets a manufacturer information with the given text and PASCal language 
	 * key.
	 * 
	 * @param language
	 * @param manufacturer
	 * @param information
	 */
	public static void setInformation(EObject language, 
			EObject manufacturer, String information) {
		// Empty or null text adds nothing; otherwise the text is stored under the PASCal language
		// key.
		if (!StringUtil.isStringNullOrEmpty(information)) {
			
			setInformation(language, manufacturer, 
					LanguageModelUtil.createText(
							LanguageModelUtil.getPAScalLanguageKey(), 
							information));
		}
	}
	
	/**
	 * Sets a manufacturer information with the given text list.
	 * 
	 * @param language
	 * @param manufacturer
	 * @param informationTextList
	 */
	public static void setInformation(EObject language, 
			EObject manufacturer, List<Text> informationTextList) {
		// The key is "KeyInformation_" plus the manufacturer name, so two manufacturers with the
		// same name share one key.
		String key = 
				new StringBuilder(MANUFACTURER_INFORMATION_KEY_PREFIX)
				.append(getManufacturerName(
						manufacturer)).toString();
		
		// The manufacturer holds only a key reference; the text itself is added to the language
		// table in the next step.
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_Information(), 
				LanguageModelUtil.createLanguageValueKey(key, 
						LanguageType.INFORMATION));
		
		LanguageModelUtil.addLanguageValue(language, key, informationTextList, 
				LanguageType.INFORMATION);
	}
	
	/**
	 * Gets the manufacturer information without a specific language key.
	 * 
	 * @param language
	 * @param manufacturerInformation
	 */
	public static String getInformation(Language language, 
			LanguageValue manufacturerInformation) {
		return getInformation(language, manufacturerInformation, null);
	}
	
	/**
	 * Gets the manufacturer information for the given language key.
	 * 
	 * @param language
	 * @param manufacturerInformation
	 * @param languageKey
	 */
	public static String getInformation(Language language, 
			LanguageValue manufacturerInformation, 
			String languageKey) {
		// Returns an empty string, not null, when the language or the information reference is
		// missing.
		String information = ""; //$NON-NLS-1$
		
		if (language != null && 
				manufacturerInformation != null) {
			information = 
					LanguageModelUtil.getTextValue(
							language.getInformations().getInformation(), 
							manufacturerInformation.getKey(), languageKey);
		}
		
		return information;
	}
	
	/**
	 * Gets the manufacturer informationText
	 * 
	 * @param language
	 * @param manufacturerInformation
	 */
	public static List<Text> getInformationText(Language language, 
			LanguageValue manufacturerInformation) {
		if (language != null && 
				manufacturerInformation != null) {
			return LanguageModelUtil.getTextList(
							language.getInformations().getInformation(), 
							manufacturerInformation.getKey());
		}
		// Unlike getInformation, this returns null when either argument is missing.
		return null;
	}
	
	
	/**
	 * Sets the device set.
	 * 
	 * @param manufacturer
	 * @param deviceSet
	 */
	public static void setDevices(EObject manufacturer, EObject deviceSet) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_Devices(), 
				deviceSet);
	}
	
	/**
	 * Sets the language.
	 * 
	 * @param manufacturer
	 * @param language
	 */
	public static void setLanguage(EObject manufacturer, EObject language) {
		manufacturer.eSet(LibraryPackage.eINSTANCE.getManufacturer_Language(),
    			language);
	}
	
	// ---------------------------------------------------------------------------
	// Gets.
	// ---------------------------------------------------------------------------
	/**
	 * Gets manufacturer name.
	 * 
	 * @param manufacturer
	 * @return manufacturer name
	 */
	public static String getManufacturerName(EObject manufacturer) {
		return (String) manufacturer.eGet(
				LibraryPackage.eINSTANCE.getManufacturer_Name());
	}
}
