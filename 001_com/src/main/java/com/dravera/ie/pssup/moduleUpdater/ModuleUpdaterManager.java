package com.dravera.ie.pssup.moduleUpdater;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Module;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Class ModuleUpdaterManager. This is a singleton class which is used to compare versions of 
 * current modules present on the machine and the ones that are put up on the website.
 */
public class ModuleUpdaterManager
{

	/** The instance of the ModuleUpdaterManager.*/
	private static ModuleUpdaterManager _instance = new ModuleUpdaterManager();

	/** The data input stream for the ModuleUpdaterManager. */
	private DataInputStream _dis = null;

	/**
	 * This is used to get the instance of the ModuleUpdaterManager.
	 * @return the _instance
	 */
	public static ModuleUpdaterManager getInstance() 
	{
		// _instance is set when the class loads, so this branch only runs if the field is cleared;
		// the check is not synchronized.
		if (_instance == null)
		{
			_instance = new ModuleUpdaterManager();
		}
		return _instance;
	}

	/**
	 * Gets the URL connection for the ModuleUpdaterManager. 
	 * It is used to get the URL file for the connection and throws appropriate Exception for different types of
	 * connection issues.
	 * @return the URL file connection for the ModuleupdaterManager.
	 * @throws ModuleUpdaterException the module updater exception
	 */
	private URLConnection getConnection() throws ModuleUpdaterException
	{
		//Creates URL connection
		URLConnection connection = null;



		try 
		{
			//gets URL file name
			String web_file = getMessage("WEB_SERVER_MODULE_FILE");

			//opens URL
			URL url = new URL(web_file);
			// The connection is opened from the URL held in the WEB_SERVER_MODULE_FILE resource,
			// so changing that string changes the server that is queried.
			connection = url.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(true);

			// A missing remote file raises FileNotFoundException, which is a subclass of
			// IOException, so it must be caught here before the outer IOException handler turns it
			// into CONNECTION_FAILED.
			try
			{
				//opens the stream to read the module file
				_dis = new DataInputStream(connection.getInputStream());
			} 
			catch (FileNotFoundException fnfe) 
			{
				//the module file doesn't exist on the server
				throw new ModuleUpdaterException(getMessage("NO_FILE"));
			}


		} 
		catch (MalformedURLException mue) 
		{		
			throw new ModuleUpdaterException(getMessage("INVALID_URL"));
		} 
		catch (IOException ioe) 
		{
			throw new ModuleUpdaterException(getMessage("CONNECTION_FAILED"));
		}

		//returns connection object
		return connection;
	}

	/**
	 * Gets the update that is a Vector of UpdateData if updates are available on the server. 
	 * Throws appropriate exception if it cannot be found out.
	 * @param modules the hash Table of modules
	 * @return the vector of update data
	 * @throws ModuleUpdaterException the module updater exception
	 */
	public Vector getUpdate(Hashtable modules) throws ModuleUpdaterException 
	{

		// getConnection either returns a connection or throws, and it also sets _dis, which
		// parseFile reads next, so this call must come first.
		URLConnection conn = getConnection();
		Vector updates = null;

		if (conn != null)
		{
			// parseFile must run after getConnection because it reads the stream that
			// getConnection opened.
			updates = compareVersions(parseFile(), modules);
		}
		else
		{
			throw new ModuleUpdaterException(getMessage("CONNECTION_FAILED"));
		}

		return updates;
	}

	/**
	 * Parses the download file for updates of the server. 
	 * The file is in newline delimited name=version format. 
	 * Returns a Hashtable of name,version pairs for the server
	 * @return version installer hash table from file
	 * @throws ModuleUpdaterException the module updater exception
	 */
	private Hashtable parseFile() throws ModuleUpdaterException
	{
		//load new file into memory
		String s;
		String[] str;
		Hashtable ht = new Hashtable();

		if(_dis != null)
		{
			try 
			{

				// DataInputStream.readLine is deprecated and does not decode characters properly,
				// so it only handles single-byte text reliably.
				while ((s = _dis.readLine()) != null) 
				{
					//name and version are delimited by = in file
					str = s.split("=");

					//put name as key and version as element
					ht.put(str[0], str[1]);
				}
				// The stream is closed here once the whole file is read, and closed again in the
				// finally block, which also covers the case where an exception is thrown.
				_dis.close();

			} 
			catch (IOException ioe)
			{
				//if invalid file
				throw new ModuleUpdaterException(getMessage("INVALID_FILE"));
			}
			catch (ArrayIndexOutOfBoundsException e) 
			{
				//if file is invalid one, i.e contents don't match with the expected format
				throw new ModuleUpdaterException(getMessage("INVALID_FILE"));
			}
			finally
			{
				try
				{
					_dis.close();
				}
				catch (IOException ioe)
				{
					//nothing more can be done if closing the stream fails
				}
			}
		}

		else
		{
			throw new ModuleUpdaterException(getMessage("CONNECTION_FAILED"));
		}

		return ht;
	}

	/**
	 * Compare versions of the modules and creates a vector of update data for the same.
	 * @param ht the hash Table of modules
	 * @param modules the modules
	 * @return the vector of update data
	 * @throws ModuleUpdaterException the module updater exception
	 */
	private Vector compareVersions(Hashtable ht, Hashtable modules) 
	throws ModuleUpdaterException
	{
		Vector updates = null;


		// An empty server file is treated as an error (NO_MODULES) rather than as having no
		// updates.
		if (ht != null && ht.size() > 0)
		{
			updates = new Vector();

			// Keys and elements are two separate enumerations over the same Hashtable and are read
			// in step, so they must not be changed to iterate in different orders.
			Enumeration ekeys = ht.keys();
			Enumeration e = ht.elements();

			while(ekeys.hasMoreElements())
			{

				//retrieve name from hashtable
				String name = (String)ekeys.nextElement();

				//retrieve version from hashtable
				String version = (String)e.nextElement();

				//get module from hashtable with passed modulename
				Module m = (Module)modules.get(name);
				// Traverse through all the modules present onsite and evaluate their versions.
				// A module version may mismatch because of the following reasons :
				// 1) module was not found onsite
				// 2) its version did not match with the more recent version on the server
				if (m == null)
				{

					//if module doesn't exist in current PSSUP 
					updates.add(new UpdateData(version, name, true));

				}
				else if (!m.getVersion().equals(version))
				{
					//if update is available in PSSUP installation
					//this is replacement

					updates.add(new UpdateData(version, name, false));
				}

			}

		}
		else
		{
			// A null table is reported the same way as an empty one.
			throw new ModuleUpdaterException(getMessage("NO_MODULES"));
		}
		return updates;
	}

	/**
	 * Gets a message from the properties file for the module updater manager.
	 * Throws appropriate exception if not found.
	 * @param code the code for fetching the error message.
	 * @return the message
	 * @throws ModuleUpdaterException the module updater exception
	 */
	public String getMessage(String code) throws ModuleUpdaterException
	{
		String message = null;

		try 
		{

			// A resource code that does not exist is expected to show up as a
			// NullPointerException, which is turned into a ModuleUpdaterException.
			message = PilzResourceManager.instance().getResourceString(code);
		}
		catch (NullPointerException exception) 
		{
			throw new ModuleUpdaterException("[getMessage] String : '" + code + "' doesn't exist in properties file.");
		}

		return message;
	}
}
