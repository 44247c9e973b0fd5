package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.LText;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.diagnostic.winpro.Range;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Wraps one diagnostic Range; equality and hashing use only the code.
 */
public class PgRange extends AbstractPvisObject implements Serializable {

    private Range _range;
    
    /**
     * Default constructor.
     */
    public PgRange() {
        this(DiagnosticManager.instance().getSharedConfig());
    }
    
    /**
     * Default constructor.
     */
    public PgRange(DiagnosticConfig config) {
        // New ranges from this constructor are always user objects.
        this(new Range(), false, config);
    }
    
    /**
     *  Constructor.
     */
    public PgRange(int code, DiagnosticConfig config) {
        this(new Range(), false, config);
        setCode(code);
    }
    
    /**
     * Constructor for internal use only.
     */    
    PgRange(Range range, boolean isPilzObject, DiagnosticConfig config) {
        super(isPilzObject, config);
        _range = range;
    }
    
    public String toString() {
        return getName().trim();
    }
    
    public String getName() {
        Name name = _range.getName();
        return getLocalisedText(name);
    }

    /**
     * Reads the name in the given locale instead of the user locale.
     */
    public String getNameForLocale(Locale inLocale) {
        Name name = _range.getName();
        return getLocalisedText(name, inLocale);
    }
    
    public void setName(String s) {
        Name name = _range.getName();
        if (name == null) {
            name = new Name();
            _range.setName(name);
        }
        setLocalisedText(name, s);
    }

    /**
     * Get the class PgRange wraps.
     * 
     * @return the Range class PgRange wraps.
     */
    public Range getRange() {
        return _range;
    }

    /**
     * Set the class PgRange wraps.
     * 
     * @param r the new Range class PgRange will wrap.
     */
    public void setRange(Range r) {
        _range = r;
    }
    
    public int getCode() {
        return _range.getCode();
    }
    
    /**
     * Get the id of this range.
     * 
     * @return the integer representation of the id.
     */
    public int getId() {
        // Unlike PgPriority.getId there is no null check; a new range without an id throws here.
        return Integer.parseInt(_range.getId());
    }
    
    public void setCode(int code) {
        _range.setCode(code);
    }
    
    public void changeLocale(Locale oldLocale, Locale newLocale) {
        // If locales are the same then ignore this call.
        if (!oldLocale.equals(newLocale)) {
            copyLocalisedText(_range.getName(), oldLocale, newLocale);
        }
    }
    
    public void deleteLocale(Locale locale) {
        if (locale != null) {
            deleteLocalisedText(_range.getName(), locale);
        }
    }

    public void renameLocale(Locale oldLocale, Locale newLocale) {
        // If locales are the same then ignore this call.
        if (!oldLocale.equals(newLocale)) {
            renameLocalisedText(_range.getName(), oldLocale, newLocale);
        }
    }
    
    public void convertToUserObject() {
        setPilzObject(false);
    }
    
    /**
     * Used when renaming languages.
     */
    public void updateMappings(Language[] newLanguageNames, String oldLocale) {
        // Replaces the Name object with the one returned for the renamed languages.
        LText lText = checkMappings(getRange().getName(),
                DiagnosticManager.instance().getPvisAdapter().getMappingLocales(), newLanguageNames, oldLocale);
        getRange().setName((Name)lText);    
    }
        
    /**
     * Method to clone the current object.
     * 
     * @return A duplicate Range.
     */
    public Object clone() {
        // The Range and its Name are borrowed from the pool; release them with
        // returnObjectsToPool.
        Range range = (Range)pool.borrowObject(Range.class);
        range.setCode(_range.getCode());
        range.setId(_range.getId());
        range.setName(CloneUtils.getName(_range.getName()));

        PgRange pgRange = new PgRange(getConfig());
        pgRange._range = range;
        // Set after construction because the public constructor always creates a user object.
        pgRange.setPilzObject(isPilzObject());
        
        return pgRange;
    }
    
    /**
     * clone() has taken objects from the object pool. This method should be called to return
     * those objects to the pool when the code has finished with this object.
     */
    public void returnObjectsToPool() {
        // The Name is returned before the Range that owns it.
        pool.returnObject(_range.getName());
        pool.returnObject(_range);
    }

    /**
     * Returns true if and only if this Object has the same range code.
     * 
     * @param otherObject The Object to compare
     * @return true if and only if both objects have the same range code.
     */
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }

        if (otherObject == null || otherObject.getClass() != getClass()) {
            return false;
        }

        PgRange otherPgRange = (PgRange) otherObject;
         
        // Only codes are compared, so ranges with different names can be equal.
        return otherPgRange._range.getCode() == _range.getCode();
    }
    
    /**
     * Returns an integer that is equal to the hashCode of all Objects of this
     * class with the same data.
     *
     * @return An integer.
     */
    public int hashCode() {
        int result = 7; 

        if (_range != null) {
            // Matches equals by hashing the code alone.
            result = 31 * result + _range.getCode();
        }

        return result;
    } 
    
    public void mapRangeToLanguageSet(Locale[] languages, Map mappings, Vector mappingsToRemove) {
        mapTextLanguagesToLanguageSet(_range.getName(), languages, mappings, isPilzObject(), mappingsToRemove);
    }
    
    public void copyLocaleToAll(Locale sourceLocale, Locale[] otherLocales) {
        copyLocalisedTextToAll(_range.getName(), sourceLocale, otherLocales);
    }
    
    public void addNewLanguage(String newText, Locale newLocale) {
        addTranslatedText(_range.getName(), newText, newLocale);
    }

    public void forceCopyLocaleToAll(Locale sourceLocale, Locale[] otherLocales) {
        forceCopyLocalisedTextToAll(_range.getName(), sourceLocale, otherLocales);
    }
}
