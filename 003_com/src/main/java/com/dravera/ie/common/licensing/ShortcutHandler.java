/*
 * Creates Windows shortcuts for the program mode whenever one of the DEMO, FULL or SERVICE states
 * becomes true, and keeps a record of them. On each such change, update reads a key=value file
 * from the user directory and deletes the old mode shortcuts through deleteAllShortCuts. It then
 * creates the links for the new mode, adds their paths to the loaded properties and writes every
 * entry back to the same file. The user directory, the shortcut directory and the localized mode
 * names are looked up again on every call.
 */
package com.dravera.ie.common.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.Win32Utils;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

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

public class ShortcutHandler implements IBooleanObserver{
	PilzStateManager _stateManager = PilzStateManager.getSoleInstance();
	private static final String SHORTCUTS_PROPS = "Shortcuts.properties"; //$NON-NLS-1$
	/**
	 * Rebuilt on every true update; holds the entries read from the file plus the link paths added
	 * for the current mode.
	 */
	Properties _shortcutProps;
	/**
	 * User directory, forced to end in a backslash; it holds the properties file, the target
	 * executable and the icon.
	 */
	String _workingDir;
	
	public ShortcutHandler() {
		// Registers for all three states so that update runs on each of their changes.
		_stateManager.getState("DEMO").attach(this);
		_stateManager.getState("FULL").attach(this);
		_stateManager.getState("SERVICE").attach(this);
	}

	/**
	 * Called when a state changes from true to false and vice versa.
	 * 
	 * @param theSubject
	 *           Subject which changed.
	 */
	public void update(IBooleanSubject theSubject) {
		// Only a change to true does anything; a state turning false leaves the shortcuts and the
		// file as they are.
		if (!theSubject.getState()){
			return;
		}
		String sType = theSubject.getStateType();
		_workingDir = ((PilzMainFrame) PilzMainFrame.instance()).getUserDir();
		if (_workingDir.charAt(_workingDir.length() - 1) != '\\')
			_workingDir += "\\"; //$NON-NLS-1$
		
		_shortcutProps = new Properties();
		try {
			BufferedReader buReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(
					_workingDir, SHORTCUTS_PROPS))));
			String strLine;
			// Hand-rolled parsing splits at the first '=', so "a=b=c" gives key "a" and value
			// "b=c". Lines without '=' are skipped, and a repeated key keeps its last value.
			while ((strLine = buReader.readLine()) != null) {
				int pos = strLine.indexOf('=');
				if (pos < 0) {
					continue;
				}
				String key = strLine.substring(0, pos);
				String value = strLine.substring(pos + 1);
				_shortcutProps.setProperty(key, value);
			}
			buReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String targetFile = null;
		String workingDir = null;
		String shortcutName = null;
		try {
			targetFile = _workingDir + "sbuscfg.exe"; //$NON-NLS-1$
			// If the configuration lookup throws, these values stay null.
			workingDir = LauncherConfiguration.getInstance().getProperty("ShortcutsDir") + '\\'; //$NON-NLS-1$ //$NON-NLS-2$
			shortcutName = LauncherConfiguration.getInstance().getProperty("shortcutName"); //$NON-NLS-1$
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String iconLoc = _workingDir + "SBUSKonfigurator.ico"; //$NON-NLS-1$

		IPilzResourceManager resourceMgr = PilzResourceManager.instance();
		// The trimmed mode names serve both as link file name suffixes and as the link
		// descriptions.
		String serviceString = resourceMgr.getResourceString("SAFETYBUS_SHORTCUT_SERVICE_MODE", true).trim(); //$NON-NLS-1$
		String demoString = resourceMgr.getResourceString("SAFETYBUS_SHORTCUT_DEMO_MODE", true).trim(); //$NON-NLS-1$
		String fullString = resourceMgr.getResourceString("SAFETYBUS_SHORTCUT_FULL_MODE", true).trim(); //$NON-NLS-1$

		// The name is shortcutName directly followed by the mode text, e.g. "Cfg" + "Demo" gives
		// "CfgDemo.lnk"; deleteAllShortCuts builds the same name.
		String demoLink = shortcutName + demoString + ".lnk"; //$NON-NLS-1$
		String serviceLink = shortcutName + serviceString + ".lnk"; //$NON-NLS-1$
		String fullLink = shortcutName + fullString + ".lnk"; //$NON-NLS-1$
		
		// Deletes before creating, so switching mode removes the links of the previous mode
		// whatever sType is.
		deleteAllShortCuts(workingDir,shortcutName,demoString,serviceString,fullString);
		
		if (sType.equalsIgnoreCase("DEMO")){ //$NON-NLS-1$
			Win32Utils.createLink(targetFile, "-m Demo", workingDir + demoLink, demoString, _workingDir, iconLoc); //$NON-NLS-1$
			_shortcutProps.put("DemoSafetyBus", workingDir + '\\' + demoLink); //$NON-NLS-1$
		}
		// FULL mode creates both the Full and the Service link and records both paths.
		if (sType.equalsIgnoreCase("FULL")){ //$NON-NLS-1$
			Win32Utils.createLink(targetFile, "-m Full", workingDir + fullLink, fullString, _workingDir, iconLoc); //$NON-NLS-1$
			Win32Utils.createLink(targetFile, "-m Service", workingDir + serviceLink, serviceString, _workingDir, iconLoc); //$NON-NLS-1$
			_shortcutProps.put("ServiceSafetyBus", workingDir + '\\' + serviceLink); //$NON-NLS-1$
			_shortcutProps.put("FullSafetyBus", workingDir + '\\' + fullLink); //$NON-NLS-1$
		}
		if (sType.equalsIgnoreCase("SERVICE")){ //$NON-NLS-1$
			Win32Utils.createLink(targetFile, "-m Service", workingDir + serviceLink, serviceString, _workingDir, iconLoc); //$NON-NLS-1$
			_shortcutProps.put("ServiceSafetyBus", workingDir + '\\' + serviceLink); //$NON-NLS-1$
		}
		
		try {
			BufferedWriter buWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(
					_workingDir, SHORTCUTS_PROPS))));
			// Writes every key, including those loaded from the file, as raw key=value lines that
			// the reader above can parse again. The order follows the Hashtable enumeration, not
			// the original file.
			Enumeration em = _shortcutProps.keys();
			while(em.hasMoreElements()) {
				Object objecKey = em.nextElement();
				buWriter.write("" + objecKey + "=" + _shortcutProps.get(objecKey)); //$NON-NLS-1$ //$NON-NLS-2$
				buWriter.newLine();
			}
			buWriter.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * This method deletes all Shortcuts from the desktop, with and without a blank between
	 * shortcut name and mode string. Nothing is deleted for tool id 4.
	 * @param workingDir - directory where the desktop shortcuts are located
	 * @param shortcutName - Name of the shortcut
	 * @param demoString - demo string
	 * @param serviceString - service string
	 * @param fullString - full string
	 */
	private void deleteAllShortCuts(String workingDir, String shortcutName, String demoString,
			String serviceString, String fullString) {
		// The names without a blank match those created by update; the names with a blank are
		// removed as well.
		String demoLink = shortcutName + demoString + ".lnk"; //$NON-NLS-1$
		String serviceLink = shortcutName + serviceString + ".lnk"; //$NON-NLS-1$
		String fullLink = shortcutName + fullString + ".lnk"; //$NON-NLS-1$
		String demoLinkRight = shortcutName + " " + demoString + ".lnk"; //$NON-NLS-1$
		String serviceLinkRight = shortcutName + " " + serviceString + ".lnk"; //$NON-NLS-1$
		String fullLinkRight = shortcutName + " " + fullString + ".lnk"; //$NON-NLS-1$
		
		PilzMainFrame mainFrame = (PilzMainFrame) PilzMainFrame.instance();
		// This check comes after the names are built and also skips the desktop refresh.
		if (mainFrame.getToolId() == 4){
			return;
		}
		
		File dir;
		dir = new File(workingDir + demoLink);
		if(dir.exists()) {
			dir.delete();
		}
		
		dir = new File(workingDir + serviceLink);
		if(dir.exists()) {
			dir.delete();
		}

		dir = new File(workingDir + fullLink);
		if(dir.exists()) {
			dir.delete();
		}
		dir = new File(workingDir + demoLinkRight);
		if(dir.exists()) {
			dir.delete();
		}
		dir = new File(workingDir + serviceLinkRight);
		if(dir.exists()) {
			dir.delete();
		}
		dir = new File(workingDir + fullLinkRight);
		if(dir.exists()) {
			dir.delete();
		}
		
		// Runs after the delete attempts even when no file existed.
		Win32Utils.refreshDesktop();
	}
}
