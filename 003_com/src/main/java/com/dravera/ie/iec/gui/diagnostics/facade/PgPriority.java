package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.LText;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.diagnostic.winpro.Priority;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Holds information about a diagnostic priority. It wraps the Priority class.
 */
public class PgPriority extends AbstractPvisObject implements Serializable {

    /**
     * Priority classes returned by getPriorityClass().
     */
    public final static int PRIORITY_CLASS_ERROR = 1;
    /**
     * Class thresholds in getPriorityClass: codes up to 5 are errors, 6 to 10 warnings, above 10
     * status.
     */
    public final static int PRIORITY_CLASS_WARNING = 2;
    public final static int PRIORITY_CLASS_STATUS = 3;
    
    private Priority _priority;
    
    /**
     * Default constructor.
     */
    public PgPriority() {
        // Uses the shared config of the DiagnosticManager singleton.
        this(DiagnosticManager.instance().getSharedConfig());
    }
    
    /**
     * Default constructor.
     */
    public PgPriority(DiagnosticConfig config) {
        this(new Priority(), false, config);
    }
    
    /**
     * Constructor.
     */
    public PgPriority(int code, DiagnosticConfig config) {
        // New priorities from this constructor are always user objects, never Pilz objects.
        this(new Priority(), false, config);
        setCode(code);
    }
    
    /**
     * Constructor for internal use only.
     */
    PgPriority(Priority priority, boolean isPilzObject, DiagnosticConfig config) {
        super(isPilzObject, config);
        _priority = priority;
    }
    
     /**
      * Trims the localised name for display.
      */
     public String toString() {
        return getName().trim();
    }

    public void setName(String s) {
        Name name = _priority.getName();
        if (name == null) {
            name = new Name();
            _priority.setName(name);
        }
        setLocalisedText(name, s);
    }

    public String getName() {
        Name name = _priority.getName();
        return getLocalisedText(name);
    }
    
    /**
     * Get the class PgPriority wraps.
     * 
     * @return the Priority class PgPriority wraps.
     */
    public Priority getPriority() {
        return _priority;
    }
    
    /**
     * Set the class PgPriority wraps.
     * 
     * @param p the new Priority class PgPriority will wrap.
     */
    public void setPriority(Priority p) {
        _priority = p;
    }
    
    /**
     * Get the class of this priority - Error, Warning, or Status.
     *
     * @return the class.
     */
    public int getPriorityClass() {
        int code = getCode();
        // For example, code 3 gives error, 8 warning and 13 status; codes of 0 or below also count
        // as errors.
        if (code <= 5) {
            return PRIORITY_CLASS_ERROR;
        } else if (code <= 10) {
            return PRIORITY_CLASS_WARNING;
        } else {
            return PRIORITY_CLASS_STATUS;
        }
    }
    
    public int getCode() {
        return _priority.getCode();
    }

    /**
     * Get the id of this priority.
     * 
     * @return the integer representation of the id.
     */
    public int getId() {
        // The Id attribute can be null when creating a new priority so check this case.
        if (_priority.getId() == null) {
            return -1;
        } else {
            // Throws NumberFormatException if the id is not numeric.
            return Integer.parseInt(_priority.getId());
        }        
    }
    
    public void setCode(int code) {
        _priority.setCode(code);
    }
    
    public void changeLocale(Locale oldLocale, Locale newLocale) {
        // If locales are the same then ignore this call.
        if (!oldLocale.equals(newLocale)) {
            copyLocalisedText(_priority.getName(), oldLocale, newLocale);
        }
    }
    
    public void deleteLocale(Locale locale) {
        if (locale != null) {
            deleteLocalisedText(_priority.getName(), locale);
        }
    }

    public void renameLocale(Locale oldLocale, Locale newLocale) {
        // If locales are the same then ignore this call.
        if (!oldLocale.equals(newLocale)) {
            renameLocalisedText(_priority.getName(), oldLocale, newLocale);
        }
    }

    public void convertToUserObject() {
        setPilzObject(false);
    }
    
    /**
     * Used when renaming languages.
     */
    public void updateMappings(Language[] newLanguageNames, String oldLocale) {
        // Rebuilds the name for the renamed languages and replaces the Name object instead of
        // editing it.
        LText lText = checkMappings(getPriority().getName(),
                DiagnosticManager.instance().getPvisAdapter().getMappingLocales(), newLanguageNames, oldLocale);
        getPriority().setName((Name)lText);    
    }    
    
    /**
     * Method to clone the current object.
     * 
     * @return A duplicate Priority.
     */
    public Object clone() {
        // The Priority and its Name come from the pool; release them with returnObjectsToPool.
        Priority priority = (Priority)pool.borrowObject(Priority.class);
        priority.setCode(_priority.getCode());
        priority.setId(_priority.getId());
        priority.setName(CloneUtils.getName(_priority.getName()));

        PgPriority pgPriority = new PgPriority(getConfig());
        pgPriority._priority = priority;
        // Copies the Pilz flag after construction, because the public constructor always creates a
        // user object.
        pgPriority.setPilzObject(isPilzObject());
        
        return pgPriority;
    }
    
    /**
     * clone() has taken objects from the object pool. This method should be called to return
     * those objects to the pool when the code has finished with this object.
     */
    public void returnObjectsToPool() {
        // The Name is returned before its owning Priority.
        pool.returnObject(_priority.getName());
        pool.returnObject(_priority);
    }

    /**
     * Returns true if and only if this Object has the same priority code.
     * 
     * @param otherObject The Object to compare
     * @return true if and only if both objects have the same priority code.
     */
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }

        if (otherObject == null || otherObject.getClass() != getClass()) {
            return false;
        }

        PgPriority otherPgPriority = (PgPriority) otherObject;
         
        // Equality uses only the code, so two priorities with different names or ids are equal
        // when their codes match.
        return otherPgPriority._priority.getCode() == _priority.getCode();
    }
    
    /**
     * Returns an integer that is equal to the hashCode of all Objects of this
     * class with the same data.
     *
     * @return An integer.
     */
    public int hashCode() {
        // Uses only the code, consistent with equals.
        int result = 7; 

        if (_priority != null) {
            result = 31 * result + _priority.getCode();
        }

        return result;
    } 
    
    public void mapPriorityToLanguageSet(Locale[] languages, Map mappings, Vector mappingsToRemove) {
        mapTextLanguagesToLanguageSet(_priority.getName(), languages, mappings, isPilzObject(), mappingsToRemove);
    }
    
    public void copyLocaleToAll(Locale sourceLocale, Locale[] otherLocales) {
        copyLocalisedTextToAll(_priority.getName(), sourceLocale, otherLocales);
    }

    public void addNewLanguage(String newText, Locale newLocale) {
        addTranslatedText(_priority.getName(), newText, newLocale);
    }

    public void forceCopyLocaleToAll(Locale sourceLocale, Locale[] otherLocales) {
        forceCopyLocalisedTextToAll(_priority.getName(), sourceLocale, otherLocales);
    }

}
