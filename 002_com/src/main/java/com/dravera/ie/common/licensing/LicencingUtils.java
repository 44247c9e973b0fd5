/*
 * Keeps the desktop shortcuts in line with the license mode. configureShortcuts reads the shortcut
 * paths recorded in Shortcuts.properties in the working directory and has deleteAllShortCuts
 * delete those files. It then creates the links for the new mode through Win32Utils and writes
 * their paths back to the same file, so the next call can delete them in turn. replaceAll is a
 * separate string helper.
 */
package com.dravera.ie.common.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.Win32Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Properties;

public class LicencingUtils
{
	public static final String SHORTCUTS_PROPS = "Shortcuts.properties";

	/**
	 * Recreates the desktop shortcuts for the given license mode and stores
	 * their paths in the shortcuts properties file.
	 * 
	 * @param licenseMode
	 */
	public static void configureShortcuts(short licenseMode)
	{
		// Guarantees a trailing backslash so file names can be appended; for example C:\App
		// becomes C:\App\.
		String startupPath = System.getProperty("user.dir");

		if (startupPath.charAt(startupPath.length() - 1) != '\\')
		{
			startupPath += "\\";
		}

		BufferedReader reader;

		Properties props = new Properties();
		try
		{
			// Parses by hand rather than with Properties.load: each line is split at its first
			// '=', so a=b=c gives key a and value b=c, and lines without '=' are skipped. A
			// missing or unreadable file only prints a trace and leaves props empty, so no old
			// shortcuts get deleted.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(startupPath, SHORTCUTS_PROPS))));

			String line = null;
			while ((line = reader.readLine()) != null)
			{
				int index;
				if ((index = line.indexOf('=')) < 0)
				{
					continue;
				}

				props.setProperty(line.substring(0, index), line.substring(index + 1));
			}

			reader.close();
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		String exePath = null;
		String shortcutsDir = null;
		String fullmodeIconPath = null;
		String servicemodeIconPath = null;
		String demomodeIconPath = null;
		try
		{
			exePath = startupPath + LauncherConfiguration.getInstance().getProperty("launcherName");
			shortcutsDir = LauncherConfiguration.getInstance().getProperty("ShortcutsDir") + "\\";
			fullmodeIconPath = startupPath + LauncherConfiguration.getInstance().getProperty("fullmodeIconLocation");
			servicemodeIconPath = startupPath + LauncherConfiguration.getInstance().getProperty("servicemodeIconLocation");
			demomodeIconPath = startupPath + LauncherConfiguration.getInstance().getProperty("demomodeIconLocation");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Shortcut file names are these resource strings with .lnk appended.
		IPilzResourceManager manager = PilzResourceManager.instance();
		String SERVICE_MODE_LINK = manager.getResourceString("SHORTCUT_SERVICE_MODE", true);
		String DEMO_MODE_LINK = manager.getResourceString("SHORTCUT_DEMO_MODE", true);
		String FULL_MODE_LINK = manager.getResourceString("SHORTCUT_FULL_MODE", true);

		String demomodeLink = DEMO_MODE_LINK + ".lnk";
		String servicemodeLink = SERVICE_MODE_LINK + ".lnk";
		String fullmodeLink = FULL_MODE_LINK + ".lnk";

		// Each known mode first deletes the previously recorded shortcuts, then creates its own
		// links and replaces the recorded set with exactly the new paths. Any other value deletes
		// nothing and writes the file back as it was read.
		switch (licenseMode)
		{
			case PilzLicense.DEMOMODE:

				System.setProperty("license.mode", "Demo");

				deleteAllShortCuts(props, shortcutsDir, demomodeLink, servicemodeLink, fullmodeLink);

				Win32Utils.createLink(exePath, "-m Demo", shortcutsDir + demomodeLink, "", startupPath, demomodeIconPath);

				props.clear();
				props.put("Demo", shortcutsDir + "\\" + demomodeLink);

				break;
			case PilzLicense.SERVICEMODE:

				System.setProperty("license.mode", "Service");

				deleteAllShortCuts(props, shortcutsDir, demomodeLink, servicemodeLink, fullmodeLink);

				Win32Utils.createLink(exePath, "-m Service", shortcutsDir + servicemodeLink, "", startupPath, servicemodeIconPath);

				props.clear();
				props.put("Service", shortcutsDir + "\\" + servicemodeLink);

				break;
			case PilzLicense.FULLMODE:

				// Full mode is the only case that creates two links, Full and Service, and records
				// both.
				System.setProperty("license.mode", "Full");

				deleteAllShortCuts(props, shortcutsDir, demomodeLink, servicemodeLink, fullmodeLink);

				Win32Utils.createLink(exePath, "-m Full", shortcutsDir + fullmodeLink, "", startupPath, fullmodeIconPath);
				Win32Utils.createLink(exePath, "-m Service", shortcutsDir + servicemodeLink, "", startupPath, servicemodeIconPath);
				props.clear();
				props.put("Service", shortcutsDir + "\\" + servicemodeLink);
				props.put("Full", shortcutsDir + "\\" + fullmodeLink);
				break;
			default:
				break;
		}

		BufferedWriter writer;
		try
		{
			// Overwrites the file with one key=value line per entry; the order follows the
			// hashtable's enumeration, not the order the entries were added.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(startupPath, SHORTCUTS_PROPS))));

			for (Enumeration keys = props.keys(); keys.hasMoreElements();)
			{
				Object key = keys.nextElement();

				writer.write(key + "=" + props.get(key));
				writer.newLine();
			}

			writer.close();
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Deletes every file whose path is a value in props; File.delete returns false rather than
	 * throwing for files already gone. It then refreshes the desktop so removed icons disappear.
	 */
	public static void deleteAllShortCuts(Properties props, String shortcutsDir, String demomodeLink, String servicemodeLink,
			String fullmodeLink)
	{
		for (Enumeration keys = props.keys(); keys.hasMoreElements();)
		{
			Object key = keys.nextElement();

			File file = new File(props.get(key) + "");
			file.delete();
			file = null;
		}

		Win32Utils.refreshDesktop();
	}

	/**
	 * Removes the backslash from the first backslash-colon pair only and keeps the colon: a\:b\:c
	 * becomes a:b\:c. Text without the pair is returned unchanged.
	 */
	public static String replaceAll(String atext)
	{
		String result = "";

		int ndx = atext.indexOf("\\:");

		result = atext;
		if (ndx >= 0)
		{
			result = atext.substring(0, ndx);

			if (ndx + 1 <= atext.length())
			{
				result = result + atext.substring(ndx + 1);
			}
		}

		return result;
	}
}
