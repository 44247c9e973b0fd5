package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.diagnostic.Diagnostics;
import com.dravera.ie.iec.gui.diagnostics.facade.DiagnosticConfig;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * Adapter through which the Pilz Explorer UI issues requests to PVIS.
 *
 */

public interface IPvisAdapter {
    
    /**
     * Initialisation method.
     */
    public void initialise();

    /**
     * 
     * Returns complete set of user and pilz diagnostic items in a java
     * convenience object
     *
     */
    public PgItems getDiagnosticItems();
    
    /**
     * Get the pilz diagnostic types (mbs custom types)
     * 
     * @return the pilz (Mbs custom) types
     */
	public IMbsDiagnosticType[] getPilzMbsDiagnosticTypes();

	/**
	 * Get the user diagnostic types (mbs custom types)
	 * 
	 * @return the user (Mbs custom) types
	 */
	public IMbsDiagnosticType[] getUserMbsDiagnosticTypes();

	/**
	 * Get a combined array list of pilz and user diagnostic types (mbs custom types)
	 * @return a combined (Mbs custom) types
	 */
    public IMbsDiagnosticType[] getAllMbsDiagnosticTypes();
    
    /**
     * Get the Bit/Word diagnostic types
     * 
     * @return the diagnostic types
     */
    public PgUserDiag[] getBitWordDiagnosticTypes();
    
    /** 
     * Set the Bit/Word diagnostic types 
     * 
     * @param diagnosticTypes - the diagnostic types
     */
    public void setBitWordDiagTypes(PgUserDiag[] diagnosticTypes);
    
    /** 
     * Set the USER mbs-custom diagnostic types.
     * 
     * @param conDiagnosticTypes - the controller/connection point diagnostic types
     * @param toolDiagnosticTypes - the temporary (unsaved) USER tool diagnostic types
     */
    public void setUserMbsDiagTypes(IMbsDiagnosticType[] conDiagnosticTypes, IMbsDiagnosticType[] toolDiagnosticTypes);

    /**
     * Flush the initialised Pvis' in-memory config to its original files.
     * 
     * @return true if successful.
     */
    public boolean save();
    
    /**
     * Flush the initialised Pvis' in-memory config to a different file,
     * as specified by a URL string and an alternative config file name.
     * Returns true if successful.
     */
    public boolean saveAs(String url, String configFileName);
    
    /**
     * Rolls back the adapted Pvis: ie the in-memory variant's config
     * is restored to its persisted state.
     */
    public void rollback();
    
    /**
     * For the already instantiated Pvis, convert its pvis config
     * to the Pmi Micro format.
     * 
     * @return true if successful.
     */
    public boolean convertToPmiMicro() throws Exception;

	/**
	 * Get the Iterator for the pilzPriorityList. 
	 */
	public Iterator getPilzPriorityList();

	/**
	 * Get the Iterator for the pilzRangeList. 
	 */
	public Iterator getPilzRangeList();

	/**
	 * Get the Iterator for the pilzResponsibilityList. 
	 */
	public Iterator getPilzResponsibilityList();

	/**
	 * Get the Iterator for the userPriorityList. 
	 */
	public Iterator getUserPriorityList();

	/**
	 * Get the Iterator for the userRangeList. 
	 */
	public Iterator getUserRangeList();

	/**
	 * Get the Iterator for the userResponsibilityList. 
	 */
	public Iterator getUserResponsibilityList();

	/**
	 * Get the number of PilzPriorities.
	 */
	public int getPilzPriorityCount();

	/**
	 * Get the number of UserPriorities.
	 */
	public int getUserPriorityCount();

	/**
	 * Get the number of pilz responsibilities.
	 */
	public int getPilzResponsibilityCount();

	/**
	 * Get the number of user Responsibilities.
	 */
	public int getUserResponsibilityCount();

	/**
	 * Get the number of user Ranges.
	 */
	public int getUserRangeCount();

	/**
	 * Get the number of Pilz Ranges.
	 */
	public int getPilzRangeCount();

	/**
	 * Get the priority object for the given priority number.
	 */
	public PgPriority getPriority(int prio);

	/**
	 * Get the Range object for the given id.
	 */
	public PgRange getRange(int id);

	/**
	 * Get the Responsibility object for the given id.
	 */
	public PgResponsibility getResponsibility(int id);

	/**
	 * Get the id for an user diagnostic type
	 */
	public String createUserDiagId();

	/**
	 * Get the id for an mbs diagnostic type
	 */
	public String createMbsDiagId();

	/**
	 * Check if the config is checked 
	 */
	public boolean isChecked();

	/**
	 * Set if the config is checked 
	 */
	public void setChecked(boolean checked);

	/**
	 * Set the Pilz locale.
	 * 
	 * @param locale - the pilz locale to use.
	 */
	public void setPilzLocale(Locale locale);

	/**
	 * Set the user locale.
	 * 
	 * @param locale - the user locale to use.
	 */
	public void setUserLocale(Locale locale);

	/**
	 * Get the user locale.
	 * 
	 * @return <CODE>Locale</CODE> - the user locale.
	 */
	public Locale getUserLocale();
	
	/**
	 * Get the Pilz locale.
	 * 
	 */
	public Locale getPilzLocale();

	/**
	 * Check if the provided diagnostic type is in use.   
	 * 
	 * @param pgDiagnosticType the diag type to check
	 * @return true if the provided diagnostic type is in use, false otherwise
	 */
	public boolean checkIfDiagnosticTypeIsUsed(PgDiagnosticType pgDiagnosticType);

	/**
	 * Adds the diagnostic type to the list for deletion on commit
	 * 
	 * @param diagnosticType the diagnostic type to delete
	 */
	public void deleteDiagnosticType(IDiagnosticType diagnosticType);

	/**
	 * Clears the list of diagnostic types to delete
	 */
	public void clearDeletedDiagTypes();

	/**
	 * Adds the Responsibility to the list for saving on commit.
	 * 
	 * @param responsibility the Responsibility to commit
	 */
	public void addToUserResponsibilities(PgResponsibility responsibility);

	/**
	 * Adds the Range to the list for saving on commit.
	 * 
	 * @param range the Range to commit
	 */
	public void addToUserRanges(PgRange range);

	/**
	 * Adds the Priority to the list for saving on commit.
	 * 
	 * @param priority the priority to commit
	 */
	public void addToUserPriorities(PgPriority priority);

	/**
	 * Retrieves all Responsibilities (pilz and user), excluding those marked for delete.
	 * 
	 * @return A Collection of PgResponsibility objects
	 */
	public Collection getEntireResponsibilityList();

	/**
	 * Retrieves all Ranges (pilz and user), excluding those marked for delete.
	 * 
	 * @return A Collection of PgRanges objects
	 */
	public Collection getEntireRangeList();

	/**
	 * Retrieves all Priorities (pilz and user), excluding those marked for delete.
	 * 
	 * @return A Collection of PgPriority objects
	 */
	public Collection getEntirePriorityList();

	/**
	 * Set the project name
	 * 
	 * @param name the project name to use
	 */
	public void setProjectName(String name);

	/**
	 * Confirms whether a diagnostic type has been deleted.
	 */
	public void confirmDiagTypeDeleted(boolean confirmed);

	/**
	 * Return a Vector of 0 or 1 supported PILZ locales.
	 * 
	 * @return
	 */
	public Vector getAvailablePilzLocale();
	
	/**
	 * Shared configuration of the current adapter. DiagnosticManager.getSharedConfig calls it
	 * directly.
	 */
	public DiagnosticConfig getDiagnosticConfig()   ;
    
    
    /**
     * Language-set operations, addressed by Locale.
     */
    public void createNewLanguage(Locale locale);
    
    
    public void copyToNewLanguage(Locale sourceLocale, Locale destLocale);
    
    
    public void deleteLanguage(Locale deletelLocale);
    
    
    public void renameLanguage(Locale toRename, Locale newLocale);
    
    
    public boolean languageSetContainNonPilzLanguage();
    
    
    public Locale[] getLanguageSetLocales();
    
    
    public void setActiveLanguage(Locale locale);
    
    
    public Locale getActiveLanguage();
    
    public boolean isLanguagePilzLanguage(Locale locale);
    
    /**
     * Map of locale mappings. The content of the keys and values is defined by the implementation.
     */
    public Map getMappingLocales();
    
    public void setMappingLocales(Map locales);
    
    /**
     * Return a mbs diagnostic type, searching by symbolic name.
     * 
     * @param name
     * @return IMbsDiagnosticType the found type, null if the type is not found.
     */
    public IMbsDiagnosticType getPilzMbsDiagnosticType(String name);

    /**
     * Returns an instance of PVIS facade
     * 
     * @return Diagnostics
     */
    public Diagnostics getPvisDiag();

}
