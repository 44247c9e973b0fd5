package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.facade.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Model wrapper for a single locale.
 * 
 * Stores the locale, its source locale, the previous and original locale and
 * its persistence status.
 * 
 * Class is used for modelling project language files, in the selection
 * panel.
 *  
 */
public class PGProjectLanguage {
	
	//list of available project languages, sorted by display name
    public static Locale[] AVAILABLE_LANGUAGES = null;
    
    /**
     *  Static ctor for PGProjectLanguage.
     */
    static 
    {
        // The codes come from a fixed list, so the set of offered languages changes only by
        // editing getSupportedLocales.
        String[] tmp = getSupportedLocales();
        
        // Raw list of Locale objects; every element is cast back to Locale when read.
        ArrayList langList = new ArrayList();
        for (int i=0;i<tmp.length;i++)
        {
            langList.add(new Locale(tmp[i]));
        }
        
        //sort arraylist on locale display name
        Collections.sort(langList, new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        // Orders by display name in the JVM default locale, so the order seen in
                        // the panel can differ from one machine's default locale to another.
                        return ((Locale)o1).getDisplayName().compareTo(((Locale)o2).getDisplayName());
                    }
                    
                }
            );
        
        // remove any duplicate languages
        for (int i=0; i<langList.size(); i++)
        {
            // Compares only the language part, so two locales sharing a language but differing in
            // country count as duplicates.
            String currentLocaleLanguage = ((Locale)langList.get(i)).getLanguage();
            for (int j=0; j<langList.size(); j++)
            {
                // Skipping j == i stops an entry from matching itself.
                if ( i!=j )
                {
                    String locale = ((Locale)langList.get(j)).getLanguage();
                    if ( currentLocaleLanguage.equals(locale) )
                    {
                        // Removes at most one duplicate per outer pass; removing shifts later
                        // entries down, so the outer index keeps going against the shortened list.
                        langList.remove(j);
                        currentLocaleLanguage = null;
                        locale = null;
                        break;
                    }
                }
            }
        }
        
        // Copied into a plain array so callers get a fixed, sorted snapshot of the list.
        AVAILABLE_LANGUAGES = new Locale[langList.size()];
        
        for (int i=0;i<langList.size();i++)
        {
            AVAILABLE_LANGUAGES[i] = (Locale)langList.get(i);
        }
        
        tmp = null;
        langList.clear();
        langList = null;
    }//static ctor..
    
    /**
     *  This function will return an array of language codes representing the supported
     * project translation languages.
     * 
     * @return Array of language codes of the supported languages.
     *
     */
    public static String[] getSupportedLocales()
    {
        // Each code is handed to the Locale constructor as a bare language, with no country or
        // variant.
        List locales = new ArrayList();  
        
        locales.add("sq");
        
        locales.add("da");
        locales.add("nl");
        locales.add("en");
        locales.add("et");
        locales.add("fr");
        locales.add("fi");
        locales.add("de");
        locales.add("is");
        
        locales.add("it");
        locales.add("no");
        locales.add("pt");
        locales.add("es");    
        locales.add("sv");
        locales.add("af");
		
        String[] localeStr = new String[locales.size()];
        
        localeStr = (String[]) locales.toArray(localeStr);
        return localeStr;
    }
    /**
     * The original locale from where the current duplicated locale was
     * duplicated from.
     */
    private Locale _originalLocale = null;
	
	/** persisted */
	public static final int PERSISTED = 1;
    /** creted but not peristed */
	public static final int CREATED_NOT_PERSISTED = 2;
    /** copied but not pesisted */
	public static final int COPIED_NOT_PERSISTED = 3;
    /** renamed but not persisted */
	public static final int RENAMED_NOT_PERSISTED = 4;
    /** delted but not persisted */
	public static final int DELETED_NOT_PERSISTED = 5;
    
    /** Locale used for the Language on which the translation has been based. */
    private Locale _sourceLocale;
	
    /** locale represented by this object */
	private Locale _locale;

    /** previous locale pior object was renamed */
    private Locale _previousLocale;
    
	/** status of this wrapper. Does file represented by this wrapper exist yet. */
	private int _status;
	
	/** Creates a wrapper for the given locale with the status PERSISTED. */
    public PGProjectLanguage(Locale l){
		// A wrapper built from a locale alone is taken to describe a file that already exists.
		this(l, PGProjectLanguage.PERSISTED);
	}
	
    /**
     * Constructrymethod for a locale with a known status
     * 
     * @param locale The locale represented by this object.
     * @param status The status of this object wrt the persistence status to the
     *            on the server.
     */
    public PGProjectLanguage( Locale locale,int status)
	{
		_locale = locale;
        
        // The source locale has not been assigned yet in this constructor, so it is still null
        // here and this branch never runs.
        if (_sourceLocale == Locale.JAPANESE)
        {
            _sourceLocale = Locale.ENGLISH;
        }
        
        // Identity comparison: only the Locale.JAPANESE constant itself is mapped to English, not
        // an equal Locale built separately.
        if ( _locale == Locale.JAPANESE)
        {
            _locale = Locale.ENGLISH; 
        }
        
        _status = status;
	}//ctor..
    	
	/**
     * The constructor takes the source locale as the first arguement. The
     * second argumnet is the ID of the new locale which is to be created.this
     * method is used for the case where we want to create a locale from a
     * sibbling.
     * @param status The status of this object wrt the persistence status to
     *            the on the server.
     */
    public PGProjectLanguage( Locale sourceLocale, Locale locale,int status)
	{
        _sourceLocale = sourceLocale;
		_locale = locale;
        
        if (_sourceLocale == Locale.JAPANESE)
        {
            _sourceLocale = Locale.ENGLISH;
        }
        
        if ( _locale == Locale.JAPANESE)
        {
            _locale = Locale.ENGLISH; 
        }
        
		_status = status;
		// The original locale is recorded only for copies; for every other status it stays null
		// until setOriginalLocale is called.
		if ( _status==PGProjectLanguage.COPIED_NOT_PERSISTED )
		{
			_originalLocale = sourceLocale;	
		}//if..
	}//ctor..
	
	/**
     * Accessor of the original locale. During copy, this locale will be used to
     * create the copy
     */
    public Locale getOriginalLocale()
	{
		return _originalLocale;	
	}//getOriginalLocale..
	
	/**
     * Setter of the original locale. During copy, this locale will be used to
     * create the copy
     */
    public void setOriginalLocale(Locale locale)
	{
        // Japanese is replaced by English here just as in the constructors, so no setter can store
        // the Locale.JAPANESE constant.
        if (locale == Locale.JAPANESE)
        {
            locale = Locale.ENGLISH;
        }
		_originalLocale = locale;	
	}//setOriginalLocale..
	
    
    /**
     * Accessor of the source locale. This is the locale on which this new copy is to be
     * based.
     */
    public Locale getSourceLocale()
    {
        return _sourceLocale;   
    }//getSourceLocale..
    
	/**
     * Accesor of the locale of an object.
     * @return Locale of the object 
     */
    public Locale getLocale()
	{
		return _locale;	
	}//getLocale..
	
	/**
     * setter of the locale of an object.
     */
    public void setLocale(Locale loc)
	{
        if (loc == Locale.JAPANESE)
        {
            loc  = Locale.ENGLISH;
        }
		_locale = loc;	
	}//setLocale..
	
	/**
	 * Set the status of this locale.
	 */
	public void setStatus(int status)
	{
		_status = status;
	}//setStatus..
		
	/**
	 * Accessor for the status of this locale. 
	 * 
	 * @return int Status of the this locale object. 
	 * @see PGProjectLanguage#PERSISTED  
     * @see PGProjectLanguage#CREATED_NOT_PERSISTED  
     * @see PGProjectLanguage#COPIED_NOT_PERSISTED  
     * @see PGProjectLanguage#RENAMED_NOT_PERSISTED  
     * @see PGProjectLanguage#DELETED_NOT_PERSISTED      
	 */
	public int getStatus()
	{
		return _status;	
	}//getStatus..
	
    /**
     * Return a string representing this object. The string returned is the
     * display name of the locale this object holds. If a locale has not be set
     * then an emty string will be returned.
     */
    public String toString()
	{
		String retVal = "";
		if (_locale != null) 
		{
			String language = _locale.getLanguage();
			String name = "";
            // With a Japanese application locale, names are shown in English instead, for example
            // "German - de" rather than a Japanese rendering.
            if(Application.instance().getApplicationLocale() == Locale.JAPANESE)
            {
                name = _locale.getDisplayName(Locale.ENGLISH);
            }
            else
            {
                name = _locale.getDisplayName();
            }
            
            // Appending the language code keeps entries apart when two display names look alike.
            name += " - " + language;
			retVal = name;
		}
		
		return retVal;
	}
    
    /**
     * Return the locale which was set prior to the locale currently being
     * represented.
     * 
     * @return The locale which has been set previously.
     */
    public Locale getPreviousLocale()
    {
        return _previousLocale;
    }

    /**
     * Set the previous locale of this object.
     * 
     * @param newLoc The new locale.
     */
    public void setPreviousLocale(Locale newLoc)
    {
        this._previousLocale = newLoc;
    }

    /**
     * Set a new source locale for this object.
     * 
     * @param newSource New set source locale.
     */
    public void setSourceLocale(Locale newSource)
    {
        if (newSource == Locale.JAPANESE)
        {
            newSource = Locale.ENGLISH;
        }
        this._sourceLocale = newSource;
    }
    	
    /**
     * Is a folder path represented in the languageSet. This method is used to 
     * populate the languageFileList in PGLanguageSelectorPanel
     */    
    public static boolean existsInLanguageSet(String folder)
    {
        String path = Application.instance().getOfflineProjectPath();
        // With no offline project path there is nothing to look up, so the answer is false.
        if (path == null || path.length() == 0)
            return false;
        
        String[] languageSet = Application.instance().getProject().GetLanguageSet(path);
        
        // The folder comparison ignores case, so "DE" matches "de".
        for(int i=0;i<languageSet.length;i++)
        {
            if (languageSet[i].equalsIgnoreCase(folder))
            {
                return true;
            }
        }
        
        return false;
    }
}//class end
