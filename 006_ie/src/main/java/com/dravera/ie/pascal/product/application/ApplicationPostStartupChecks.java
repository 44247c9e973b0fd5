/*
 * Runs a fixed sequence after startup: one-time seeding of the online update links, proxy
 * preferences copied into JVM system properties, the disclaimer command, an optional online update
 * and a pass over the view ids. All state lives in the PilzCommonPlugin preference store; the
 * update fires only when enabled and the stored delay date has passed.
 */
package com.dravera.ie.pascal.product.application;

import com.dravera.ie.pascal.common.IPAScalViewNames;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.commands.CommandUtil;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.ViewerFactory;

import java.util.Calendar;

public class ApplicationPostStartupChecks implements Runnable, IPAScalConstants {

	@Override
	public void run() {
		
		addOnlineUpdateLinksForPilzProvidedLibraries();
		
		checkProxySettings();
		
		// Disclaimer check
		CommandUtil.executeCommandById("com.dravera.ie.pascal.product.ShowDisclaimerCommand");

		// Online update
		if(isOnlineUpdateRequired())
		{
			// The update commands are queued with asyncExec to run later on the display's thread,
			// so run goes on to the views without waiting for them.
			PAScalDisplay.getDisplay().asyncExec(new Runnable() {
				public void run() 
				{
					CommandUtil.executeCommandById("com.dravera.ie.pascal.onlineupdate.onlinesampleprojectsupdatecommand");
					CommandUtil.executeCommandById("com.dravera.ie.pascal.onlineupdate.onlinelibraryupdatecommand");
					// Pushes the due date a month ahead, so later starts skip the update until
					// then.
					resetOnilneUpdateDatesCheck();
				}
			});
		}
		
		refreshPAScalViews();
	}

	/**
	 * Adds online update links (provided libraries).
	 */
	private void addOnlineUpdateLinksForPilzProvidedLibraries() {
		
		// The flag makes this one-time: once set, later starts leave online_update_urls alone. The
		// value written replaces any earlier one and holds two addresses separated by one space.
		if(!PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("isPilzOnlineUpdateLinksAdded"))
		{
			StringBuilder sb = new StringBuilder();
			sb.append("http://updates.example/libraries/VDMA/Default.zip");
			sb.append(" ");
			sb.append("http://updates.example/libraries/VDMA/BusLink.zip");
			
			PilzCommonPlugin.getDefault().getPreferenceStore().setValue("online_update_urls", sb.toString());
			PilzCommonPlugin.getDefault().getPreferenceStore().setValue("isPilzOnlineUpdateLinksAdded", true);
		}
	}

	/**
	 * Refreshes the PAScal views.
	 */
	private void refreshPAScalViews() {
		
		// Each listed view id is passed to ViewerFactory.getViewer; the returned viewer is not
		// kept.
		for(String viewId : IPAScalViewNames.PASCAL_VIEWS)
		{
			ViewerFactory.getViewer(viewId);
		}
		
	}

	/**
	 * Resets the online update dates check.
	 */
	private void resetOnilneUpdateDatesCheck() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MONTH, 1);
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("onlineUpdaterDelayDate", cal.getTimeInMillis());
	}

	/**
	 * Is the online update required?
	 * @return <code>true</code> if checking for updates is enabled and the delay date has been reached
	 */
	private boolean isOnlineUpdateRequired() {
		if(PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("checkForUpdates"))
		{
			long prefDate = PilzCommonPlugin.getDefault().getPreferenceStore().getLong("onlineUpdaterDelayDate");
			long currDate = System.currentTimeMillis();
			
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			
			cal1.setTimeInMillis(currDate);
			cal2.setTimeInMillis(prefDate);
			
			// compareTo orders by millisecond time, so this is true once now equals or passes the
			// stored date; with a stored 1000 and a current 2000 it returns true.
			if(cal1.compareTo(cal2) >= 0)
			{
				return true;
			}
			else 
			{
				return false;
			}			
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks proxy settings.
	 */
	@SuppressWarnings("restriction")
	private void checkProxySettings() {
		
		// These properties are JVM-wide, so they reach later HTTP connections anywhere in the
		// process; when useProxy is false nothing is set or cleared, and credentials are added
		// only if userAuthentication is also true.
		if(PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("useProxy"))
		{
			System.setProperty("http.proxyHost", PilzCommonPlugin.getDefault().getPreferenceStore().getString("proxyServer"));
			System.setProperty("http.proxyPort", PilzCommonPlugin.getDefault().getPreferenceStore().getString("proxyPort"));
			
			if(PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("userAuthentication"))
			{
				System.setProperty("http.proxyUser", PilzCommonPlugin.getDefault().getPreferenceStore().getString("proxyUsername"));
				System.setProperty("http.proxyPassword", PilzCommonPlugin.getDefault().getPreferenceStore().getString("proxyPassword"));
			}
			
			System.setProperty("http.proxySet", "true");
		}		
	}

}
