package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;

public class HistoryContentProvider
{
	/**
	 * The history keeps at most this many terms, both in memory and in the saved file.
	 */
	private int 	   MAX_HISTORY = 10;
	private String		 	_filename;
	private String	   _sectionName;
	private String          XML_SUFFIX = ".xml"; //$NON-NLS-1$
	private String             HISTORY = "History"; //$NON-NLS-1$
	private String           QUICKFIND = "QuickFind"; //$NON-NLS-1$
	private String       LIBRARYSEARCH = "LibrarySearch"; //$NON-NLS-1$

	private ArrayList<String>  _history;
	private String        _usedLanguage;
	private String             _caller;

	public HistoryContentProvider( String caller )
	{
		_caller		 = caller;
		_history	 = new ArrayList<String>( MAX_HISTORY );
		// The history file lives in the plugin state location and is shared by all callers, one
		// section per caller.
		_filename	 = getTemplateLocation() + HISTORY + XML_SUFFIX;

		initialiseHistoryfile();
	}

	/**
	 * Initialises the user's library search history - pre-populated if no history is available
	 */
	private void initialiseHistoryfile()
	{
		_usedLanguage = Locale.getDefault().getLanguage();

		//The section name is taken from the caller
		if ( _caller.equals( QUICKFIND ) )
			_sectionName = QUICKFIND;
		else if ( _caller.equals( LIBRARYSEARCH ) )
			_sectionName = LIBRARYSEARCH;

		if ( new File( _filename ).exists() )
		{
			IDialogSettings settings = new DialogSettings( _sectionName );

			try
			{
				settings.load( _filename );
				IDialogSettings[] theSections = settings.getSections();

				// History is stored per caller and then per language, so switching the default
				// locale gives a separate list.
				for ( int section = 0 ; section < theSections.length; section++)
				{
					if (theSections[section].getName().equals(_caller))
					{
						IDialogSettings[] languageSections = theSections[section].getSections();

						for (int language = 0 ; language < languageSections.length; language++)
						{
							if (languageSections[language].getName().equals(_usedLanguage))
							{
								String[] historyTerms = languageSections[language].getArray(HISTORY);

								// A language section without a saved array is filled with the ten
								// default terms.
								if ( null ==  historyTerms )
									createPrepopulatedList();
								else
									for ( int add = 0; add < historyTerms.length; add++ )
										_history.add( historyTerms[add] );

								return;
							}
						}

						// If no language section exist a pre-populated list is created
						createPrepopulatedList();
						// The missing language section is added and saved so updateHistoryFile can
						// later find it; without it, saves would be silently skipped.
						theSections[section].addNewSection(_usedLanguage);
						settings.save(_filename);
					}
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// A missing file is created with empty language sections for both callers before
				// the defaults are loaded.
				new File( _filename ).createNewFile();

				IDialogSettings settings = 
					new DialogSettings( HISTORY );
				IDialogSettings theSettings = settings.addNewSection(QUICKFIND);
				theSettings.addNewSection(_usedLanguage);
				theSettings = settings.addNewSection(LIBRARYSEARCH);
				theSettings.addNewSection(_usedLanguage);
				settings.save( _filename );

				createPrepopulatedList();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets the pre-populated inputs for the library search history
	 * @return an arrayList of Strings representing the library search history
	 */
	public ArrayList<String> createPrepopulatedList()
	{
		// Adding to a list that is not empty would go past the size limit; it is only called here
		// when the history is still empty.
		_history.add( CommonMessages.LibrarySearch_Prepop_1 );
		_history.add( CommonMessages.LibrarySearch_Prepop_2 );
		_history.add( CommonMessages.LibrarySearch_Prepop_3 );
		_history.add( CommonMessages.LibrarySearch_Prepop_4 );
		_history.add( CommonMessages.LibrarySearch_Prepop_5 );
		_history.add( CommonMessages.LibrarySearch_Prepop_6 );
		_history.add( CommonMessages.LibrarySearch_Prepop_7 );
		_history.add( CommonMessages.LibrarySearch_Prepop_8 );
		_history.add( CommonMessages.LibrarySearch_Prepop_9 );
		_history.add( CommonMessages.LibrarySearch_Prepop_10 );

		return _history;
	}

	/**
	 * Adds the last search string to the library search history
	 * @param searchTerm the search string issued by the user last
	 */
	public void addStringToHistory(String searchTerm)
	{
		try
		{
			// Every path, even an early return, saves the file through the finally block.
			if ( _history.isEmpty() )
				_history.add( searchTerm );
			else
			{
				for ( int i = 0; i < _history.size(); i++ )
				{
					if ( _history.get( i ).equals( searchTerm ) )
					{
						// A repeated term moves to the front instead of being added twice, so the
						// size does not change.
						_history.remove( i );
						_history.add( 0, searchTerm );
						return;
					}
				}

				// Room is made before inserting, so the list never grows above the limit when it
				// is full.
				checkSize();
				_history.add( 0,  searchTerm );
				return;
			}
		}
		finally
		{
			updateHistoryFile();
		}
	}

	/**
	 * Updates the XML file containing the history of the user's library search
	 */
	private void updateHistoryFile()
	{
		// Only the first ten terms, the newest ones, are written to the file.
		String[] searchTerms = new String[Math.min( MAX_HISTORY, _history.size() )];

		for ( int add = 0; add < searchTerms.length; add++ )
			searchTerms[add] = _history.get( add );

		try
		{
			IDialogSettings settings = 
				new DialogSettings( HISTORY );

			settings.load( _filename );
			IDialogSettings theSection = settings.getSection( _caller );

			if (theSection == null)
			{
				theSection = settings.addNewSection(_caller);
			}
			IDialogSettings[] languageSections = theSection.getSections();
			for (int language = 0 ; language < languageSections.length; language++)
			{
				// If no section matches the current language, nothing is saved and the change
				// stays in memory only.
				if (languageSections[language].getName().equals(_usedLanguage))
				{
					languageSections[language].put( HISTORY, searchTerms );
					settings.save( _filename );
					return;
				}
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks the size of the library search history list. Max size is 10. If reached remove last entry
	 */
	private void checkSize()
	{
		// Only removes when the size equals the limit exactly; a list already larger is left as it
		// is.
		if ( _history.size() == MAX_HISTORY )
			_history.remove( _history.size() - 1 );
	}

	/**
	 * Returns the arrayList of the library search history
	 * @return an arrayList<String> of the library search history
	 */
	public ArrayList<String> getHistory()
	{
		return _history;
	}

	/**
	 * Returns the last issued library search entry
	 * @return a String containing the last issued library search entry
	 */
	public String getLastHistoryEntry()
	{
		if ( !_history.isEmpty() )
			return _history.get( 0 );

		return null;
	}

	/**
	 * Returns the size of the search history 
	 * @return int containing the size of the search history
	 */
	public int getHistorySize()
	{
		return _history.size();
	}

	public String getTemplateLocation()
	{
		return LibraryCorePlugin.getDefault().getStateLocation().toOSString() + File.separator;
	}

}
