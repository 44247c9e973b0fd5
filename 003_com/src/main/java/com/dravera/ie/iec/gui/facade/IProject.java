/*
 * Project operations used by Application: file locking with or without user messages, opening and
 * closing, structure-version and rewire checks, FS/ST mode switching, recording rewire progress,
 * and block creation that reports failure through CreateBlockException. Application's openProject
 * locks the file first, checks the structure version, then calls open, and closes the project on
 * each failure path; open reports problems through OpenProjectException.
 */
package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.editor.printing.PageSettings;

public interface IProject
{
	boolean lockProjectFile();
	boolean lockProjectFileNoMessages();
	
	boolean close();
	
	boolean hasProjectStructureBeenChangedByLaterVersionofApp();
	
	void open() throws OpenProjectException;
	
	boolean setFSmode();

    
	boolean setSTmode(); 
    
	boolean  isInCompleteRewireModeST() ;    
   
    
    boolean canWriteToProjectFile();
    
    boolean isRewireOver();
    
    boolean isAcceptRejectPendingForCurrentMode(); 
    
    boolean hasAppTerminatedDuringRewire();
    
    void recordRewireCommandStarted();
    void recordRewireCommandComplete();
    void recordAcceptRejectModeEnded();
    
    String getName();
    
    String getDirectoryPath();
    
    String getProjectFileName();
    
    
    SymbolTableManager getSymbolTableManager();
    
    IPGBlock createBlock(String blockName, String blockSymbol, short blockType) 
    	throws CreateBlockException;
    
    IPGBlock saveBlockAs(String blockName, String sourceName, short sourceType, 
    		short blockType) 
    	throws CreateBlockException;
    
    public PageSettings getPageSettings();
    
    public ProjectProperties getProjectProperties();
    
	public void setPreProjectLanguage(boolean preProjLang);
	
	public boolean getPreProjectLangauge();
}
