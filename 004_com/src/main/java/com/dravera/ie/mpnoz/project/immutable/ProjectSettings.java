/*
 * Keeps one shared, lazily created set of project settings: export and import metadata strings, a
 * last-saved date string, an immutability flag and a map from IO name to test pulse byte. The map
 * is filled either by scanning imported IO arrays, which also stores their translation strings, or
 * by copying a given map. Both paths append "-" to a name when the hardware config manager reports
 * the extended name as a cascading IO. Lookups, the per-pulse listing and both clear methods act
 * on that same map.
 */
package com.dravera.ie.mpnoz.project.immutable;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class stores settings for the current project which
 * don't have any UI elements included within the project
 * to explicitly store or manage these settings.
 */
public class ProjectSettings 
{
	private static ProjectSettings instance;
	
	public static ProjectSettings getInstance()
	{
		if ( instance == null)
		{
			instance = new ProjectSettings();
		}
		return instance;
	}
	
	/**
	 * Reports whether getInstance has run yet, without creating the instance.
	 */
	public static boolean isInstantiated()
	{
		if (instance != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	

	private String _exportCompany;
	private String _exportSource;
	private String _importTarget;
	private String _xmlVersion;
	private String _xmlName;
	
	private String _dateLastSaved;
	
	/**
	 * Keys are IO names, possibly ending in "-" for cascading IOs; values are test pulses, with -1
	 * stored for cascading IOs set through setMapofImmutableIOs.
	 */
	private Map<String, Byte> _iosAndTestPulseMap = new HashMap<String, Byte>();
	
	/**
	 * State flag which indicates if a project
	 * is immutable, meaning that IOs can't be 
	 * added or deleted
	 */
	private boolean _isProjectImmutable = false;
	
	public String getExportCompany() 
	{
		return _exportCompany;
	}
	
	public void setExportCompany(String exportCompany) 
	{
		this._exportCompany = exportCompany;
	}
	
	public String getExportSource() 
	{
		return _exportSource;
	}
	
	public void setExportSource(String exportSource) 
	{
		this._exportSource = exportSource;
	}
	
	public String getImportTarget() 
	{
		return _importTarget;
	}
	
	public void setImportTarget(String importTarget) 
	{
		this._importTarget = importTarget;
	}
	
	public String getXmlVersion() 
	{
		return _xmlVersion;
	}
	
	public void setXmlVersion(String xmlVersion) 
	{
		this._xmlVersion = xmlVersion;
	}
	
	public String getXmlName() 
	{
		return _xmlName;
	}
	
	public void setXmlName(String xmlName) 
	{
		this._xmlName = xmlName;
	}
	
	public String getDateLastSaved()
	{
		return _dateLastSaved;
	}
	
	public void setDateLastSaved(String dateLastSaved)
	{
		_dateLastSaved = dateLastSaved;
	}
	
	/**
	 * Adds to the existing map without clearing it first, so entries from earlier calls remain and
	 * a repeated IO name overwrites its earlier pulse.
	 */
	public void setImmutableIOsUsedInProject(Ios[] ioArrays, ProjectLanguages projectLanguages, HardwareConfigManager hwConfigManager)
	{
		String IOname = "";

		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		String currentTextIndex = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        for(Ios iosArray : ioArrays)
        {
        	for(Io ioList : iosArray.getIo())
        	{
        		IOname = ioList.getIo_name();
        		
        		// Only IO names containing a dot are recorded; a name without one is skipped
        		// entirely, translation strings included.
        		if(IOname.lastIndexOf('.') != -1) // There is a "." already. 
        		{
        			String tempIO = IOname.concat("-");
        			// For example "A.3" is stored as "A.3-" if the manager reports "A.3-" as
        			// cascading; otherwise the plain name is kept.
        			if(hwConfigManager.isCascadingIO(tempIO) == true) // Check if this IO is known as combined cascading IO
        			{
        				// adding the extra "-" to the ID name
        				IOname = tempIO;
        			}	
        			
        			// Narrowing to byte keeps only the low eight bits of the test pulse.
        			byte testPulse = (byte) ioList.getIo_testpulse();
        			_iosAndTestPulseMap.put(IOname, testPulse);
        			
        			languageDataManager.storeImportedAssignmentListTranslationStrings(ioList, currentTextIndex, hwConfigManager);
        		}
        	}
        }
	}
	
	/**
	 * Replaces the map rather than merging into it, and keys need no dot here. For example {"B.1":
	 * 2} becomes {"B.1-": -1} when "B.1-" is cascading, so the given pulse is replaced by -1.
	 */
	public void setMapofImmutableIOs(Map<String, Byte> immutableIOs, HardwareConfigManager hwConfigManager)
	{
		this._iosAndTestPulseMap = new HashMap<String, Byte>();
		
		for(String key : immutableIOs.keySet())
		{
			String tempIO = key.concat("-");
			if(hwConfigManager.isCascadingIO(tempIO) == true) // Check if this IO is known as combined cascading IO
			{
				// add "-" and add to map
				this._iosAndTestPulseMap.put(tempIO, (byte) -1);
			}
			else
			{
				this._iosAndTestPulseMap.put(key, immutableIOs.get(key));
			}
		}
	}
	
	/**
	 * Returns the field itself, so a caller's changes alter these settings.
	 */
	public Map<String, Byte> getImmutableIOsUsedInProject()
	{
		return this._iosAndTestPulseMap;
	}
	
	public boolean isProjectImmutable()
	{
		return this._isProjectImmutable;
	}
	
	public void setIsProjectImmutable(boolean isProjectImmutable)
	{
		this._isProjectImmutable = isProjectImmutable;
	}
	
	/**
	 * Gives -1 both for an unknown name and for a cascading IO stored with -1, so the result alone
	 * cannot tell them apart. The name must match exactly, trailing "-" included.
	 */
	public byte getTestPulseForImmutableInput(String IOName)
	{
		if(_iosAndTestPulseMap.containsKey(IOName)) 
		{
			return (byte)_iosAndTestPulseMap.get(IOName);
		}
		
		return -1;
	}
	
	public boolean isIOImmutable(String IOName)
	{
		if(this._iosAndTestPulseMap.containsKey(IOName)) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike clearIOsAndTestPulseMap, this also clears the immutability flag; both return true in
	 * every case.
	 */
	public boolean resetImmutableProjectBackToMutuableState()
	{
		setIsProjectImmutable(false);
		_iosAndTestPulseMap.clear();
		return true;
	}
	
	public boolean clearIOsAndTestPulseMap()
	{
		this._iosAndTestPulseMap.clear();
		return true;
	}
	
	// Collects all immutable IOs which use the given test pulse
	public List<String> getListOfImmutableInputsForTestPulse(byte TP)
	{
		List<String> listOfImmutableInputs = new ArrayList<String>();
		for(String IOName : _iosAndTestPulseMap.keySet() )
		{
			// The boxed value is unboxed and compared numerically with TP; the result follows
			// HashMap iteration order, not a sorted one.
			if(_iosAndTestPulseMap.get(IOName) == TP)
			{
				listOfImmutableInputs.add(IOName);
			}
		}
		return listOfImmutableInputs;
	}
}
