package com.dravera.ie.pssup.preferences;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.PSSuInstallerProperties;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

/**
 * Behaviour for class PSSUPPreferences.
 */
public class PSSUPPreferences
{
	/**
	 * Lazily created singleton without synchronization, so it must only be first reached from one
	 * thread.
	 */
	private static PSSUPPreferences _instance;
	protected Preferences _prefs;
	protected File _file;
	
	/**
	 * Singleton constructor.
	 */
	private PSSUPPreferences()
	{
	}
		
	/**
	 * static GETT for single instance of the preferences class.
	 * 
	 * @return	Reference to the preferences class.
	 */
	public static PSSUPPreferences getInstance()
	{
		// Callers must run loadPreferences before getPreferences, savePreferences or any use of
		// _file, since both start out null.
		if ( _instance == null )
		{
			_instance = new PSSUPPreferences();
		}
		return _instance;
	}

	/**
	 * Returns a simple POJO representation of the current preferences.
	 * 
	 * @return	These preferences.
	 */
	public Preferences getPreferences() 
	{
		return _prefs;
	}

	/**
	 * Sets the simple POJO representation of the current preferences.
	 *   
	 * @param prefs
	 */
	public void setPreferences( Preferences prefs ) 
	{
		_prefs = prefs;
	}

	/**
	 * Loads the preferences from disk storage in the specified path.
	 * 
	 * If no preferences file is found, new default preferences are created
	 * using the language of the tool locale.
	 * 
	 * @param path	Path to the loaction of the XML preferences file.
	 */
	public void loadPreferences( String path )
	{
		try
		{
			// Make sure the path ends with a separator.
			if( !"".equals( path ) )
			{
				// Only a forward slash is added; an empty path leaves the file in the working
				// directory.
				if( path.charAt( path.length() - 1 ) != '/' )
				{
					path = path + "/";
				}
			}

			// Build the preferences file location.
			_file = new File( path + "Pilz_" + System.getProperty( "user.name" ) + ".xml" );
			
			// Does the prefs file not exist?
			if( !_file.exists() || ( _file.length() == 0 ) )
			{
				// Let the user know the preferences file does not exist.
				System.out.println("jdoe - PSSUPPreferences: Preferences file \"" + _file.getAbsolutePath() + "\" does not exist." );	
				
				// Create a new default preferences object for PSSuP.
				_prefs = new Preferences();
				
				// Set the default tool-local.
				Locale locale = PSSuInstallerProperties.getInstance().getToolLocale();
				_prefs.setLanguage( locale.getDisplayLanguage() );
				
				return;
			}
			
			// Does the prefs file exist and not writable?
			if( _file.exists() && !_file.canWrite() )
			{
				// Let the user know the preferences file does exist, but it is read only.
				System.out.println("jdoe - PSSUPPreferences: Preferences file \"" + _file.getAbsolutePath() + "\" exists." );
				AppController.getInstance().openErrorDialog( PilzResourceManager.instance().getResourceString( "PREFERENCES_READ_ONLY" ) );
				try
				{
					FileReader readOnlyReader = new FileReader( _file );
					try
					{
						_prefs = ( Preferences )Preferences.unmarshal( readOnlyReader );
					}
					finally
					{
						readOnlyReader.close();
					}
				}
				catch( Exception ex )
				{
					ex.printStackTrace( );
					_prefs = new Preferences();
				}
			}
			else
			{
				// Open and parse the existing preferences file.
				try
				{
					FileReader reader = new FileReader( _file );
					try
					{
						_prefs = ( Preferences )Preferences.unmarshal( reader );
					}
					finally
					{
						reader.close();
					}
					// Writing back straight after reading normalizes the file to the current
					// schema.
					FileWriter writer = new FileWriter( _file );
					try
					{
						_prefs.marshal( writer );
					}
					finally
					{
						writer.close();
					}
				}
				catch( Exception ex )
				{
					// Not sure what went wrong, should handle things gracefully.
					System.out.println("jdoe - PSSUPPreferences: Preferences file \"" + _file.getAbsolutePath() + "\" was unsuccessfully unmarshaled." );
					ex.printStackTrace( );
					ILogger.Singleton.getInstance().logp( 4, getClass().toString(), "savePreferences", StackTraceUtil.getStackTrace( ex ) );
					// A file that fails to parse is deleted and replaced with plain defaults, so
					// the user's settings are lost and the language stays empty rather than the
					// tool locale.
					if( _file.exists() )
					{
						_file.delete();
					}
					_prefs = new Preferences();
				}
			}
		}
		catch( Exception ex )
		{
			// Any other failure, such as a null path, also ends with defaults and deletes the file
			// when _file was set; a null _file makes this handler itself throw.
			if( _file.exists() )
			{
				_file.delete();
			}
			_prefs = new Preferences();
			return;
		}
	}
	
	/**
	 * Saves the preferences to the file located by loadPreferences.
	 * 
	 * @param path	Not used.
	 */
	public void savePreferences( String path )
	{
		// The path argument is ignored; writes always go to the file chosen by loadPreferences.
		if( _file.exists() && !_file.canWrite() )
		{
			AppController.getInstance().openErrorDialog( PilzResourceManager.instance().getResourceString( "PREFERENCES_READ_ONLY" ) );
		}
		else
		{
			// With null preferences nothing is written and no error is shown.
			if( _prefs != null )
			{
				try
				{
					System.out.println("jdoe - PSSUPPreferences: preferences being saved to: " + _file.getAbsolutePath() );
					// Write failures are logged and printed only; the caller is not told.
					FileWriter writer = new FileWriter( _file );
					try
					{
						_prefs.marshal( writer );
					}
					finally
					{
						writer.close();
					}
				}
				catch( Exception ex )
				{
					ILogger.Singleton.getInstance().logp( 4, getClass().toString(), "savePreferences", StackTraceUtil.getStackTrace( ex ) );
					ex.printStackTrace();
				}
			}
		}
	}
	
	
}
