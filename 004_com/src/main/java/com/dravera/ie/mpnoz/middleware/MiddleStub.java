/*
 * Serves as the central middleware object that builds and hands out the project, persistence, chip
 * card, online, export/import, diagnostics and I/O stubs, each created with a back reference to
 * this instance. The protected constructor first refreshes or reuses the deserialised PVIS data.
 * It then runs init(), which creates the stubs, touches the file-format version singletons, clears
 * PVIS state and obtains the system diagnostics generator. Last, it takes the error stack, system
 * locales and export version from the deserializer. Static fields hold base-module flags shared by
 * all callers. JNA bindings for user32, kernel32 and psapi let it list visible windows of running
 * processes and bring a window to the front.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.io.Files;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.ApplicationHandle;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.PnozSplashscreen;
import com.dravera.ie.mpnoz.io.IOStub;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackList;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackStore;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ReadCardSizeJob;
import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_0Feature;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_1;
import com.dravera.ie.mpnoz.j.c.speedmonitor.Ms2pModuleRegistry;
import com.dravera.ie.mpnoz.j.c.speedmonitorms3p.Ms3pModuleRegistry;
import com.dravera.ie.mpnoz.j.c.speedmonitor2.SpeedMonitorModuleFactory;
import com.dravera.modules.speedmonitor.SpeedMonitorModules;
import com.dravera.ie.mpnoz.core.fileformat2.linkcable.LinkCableVersion1;
import com.dravera.ie.mpnoz.core.fileformat2.linkcable.LinkCableVersion2;
import com.dravera.ie.mpnoz.fileformat2.*;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.PvisXmlFileUtils;
import com.dravera.ie.mpnoz.middleware.pvis.generators.SystemDiagGenerator;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PvisDeserializer;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.middleware.pvis.transformer.XmlToSerializedObjectsTransformer;
import com.dravera.ie.mpnoz.middleware.visu.VisuPersistence;
import com.dravera.ie.mpnoz.middleware.visu.generators.VisuGenerator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.visu.model.OPCProject;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.internal.win32.OS;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.ptr.IntByReference;

/**
 * Most getters here return stub fields that setupStubs fills, so they yield null until the
 * constructor has run init().
 */
public class MiddleStub implements Middleware
{
    private static final Logger logger = LoggerFactory.getLogger(MiddleStub.class);
    
    // The xml version from the PVIS
    private String _exportVersion;

    /**
     * Static, so one error stack is shared by every instance; the constructor replaces this
     * initial ErrorStackList with the one the PVIS deserializer collected.
     */
    private static ErrorStackStore errorStack = new ErrorStackList();

    /**
     * Static and only ever added to, so a second construction merges its locales into the existing
     * set rather than replacing them; duplicates collapse in the HashSet. getPVISSystemLocales
     * hands out this live set.
     */
    private static final Set<String> pvisSystemLocales = new HashSet<String>();

    /**
     * Public stub fields assigned in setupStubs; each stub receives this instance so it can reach
     * the others through the getters.
     */
    public CardIoAdapter cardInterface;
    public PersistStub persistInterface;
    public ExportImportStub exportImportInterface;
    public ProjectManager currentProject;
    public MpnozOnlineStub onlineInterface;
    public PvisGlobalsService diagnosticInterface;
    public IOStub _ioStub;

    @Override
    public ChipCardManager getCardInterface()
    {
        return cardInterface;
    }

    @Override
    public OnlineInterface getOnlineInterface()
    {
        return onlineInterface;
    }

    @Override
    public ProjectFileInterface getPersistInterface()
    {
        return persistInterface;
    }

    @Override
    public SymbolDataIO getExportImportInterface()
    {
        return exportImportInterface;
    }

    /**
     * Returns the same ProjectManager as getProject; generateVisuData uses this accessor.
     */
    public ProjectInterface getProjectInterface()
    {
        return currentProject;
    }

	
	/**
	 * Only the side effect of creating each singleton matters here; every return value is
	 * discarded. init() runs this after setupStubs and before the translation maps and PVIS state
	 * are cleared.
	 */
	private void setupVersioning() {
        // Initialise the version tables
        Version0FeatureTable.getInstance();
        com.dravera.ie.mpnoz.fileformat2.ProjectVersionConverter.getInstance();
        ProjectVersion.getInstance();
        ProjectFormatVersion3.getInstance();
        Version4Table.getInstance();
        FeatureTableV5.getInstance();
        Version6Upgrade.getInstance();
        Version7FileFormat.getInstance();
        FeatureTableV8.getInstance();
        ProjectVersion9Converter.getInstance();
        Version10Format.getVersion10Instance();
        FeatureTableV11.getInstance();
        ProjectVersion12Converter.getInstance();
        Version13Format.getVersion13Instance();
        TableVersion14Features.getInstance();
        FileFormatVersion15.getInstance();
        FileFormatVersion16.getInstance();
        TableVersion17Features.getInstance();
        ProjectFormatV18.getInstance();
        VersionUpgrader.getInstance();
        TableVersion20Features.getInstance();
        ProjectFormatV21.getInstance();
        FeatureTableVersion22.getInstance();
        TableVersion23Features.getInstance();
        ProjectFormatV24.getInstance();
        FeatureTableVersion25.getInstance();
        TableVersion26Features.getInstance();
        ProjectFormatV27.getInstance();
        TableVersion28.getVersion28Instance();
        Version29Converter.getInstance();
        Version30Compatibility.getInstance();
        TableVersion31Features.getInstance();
        TableVersion32.getVersion32Instance();
        TableVersion33.getVersion33Instance();
        ProjectVersion34.getInstance();
        Version35FileFormat.getInstance();
        TableVersion36Features.getInstance();
        TableVersion37.getVersion37Instance();
        FeatureTable38.getInstance();
        FileFormatVersion39.getInstance();
        FileVersion40Converter.getInstance();
        Version41Features.getInstance();
        TableVersion42.getVersion42Instance();
        FeatureTable43.getInstance();
        VersionTable44.getInstance();
        ModuleVersion45Manager.getInstance();
        Version46Manager.getVersion46Instance();
        Version47Converter.getInstance();
        Version48Converter.getInstance();
        FileFormatVersion49.getInstance();
        Version50FileFormat.getInstance();
        Version51Features.getInstance();
        TableVersion52.getVersion52Instance();
        FeatureTable53.getInstance();
        VersionTable54.getInstance();
        FeatureTableV55.getInstance();
        Version56Manager.getVersion56Instance();
        FormatVersion57Upgrade.getInstance();
        TableVersion58.getInstance();
        Version59Format.getInstance();
        com.dravera.ie.mpnoz.core.fileformat2.CollectivePVISBlock.getInstance();
        FileFormatVersion61.getInstance();
        Version62Features.getInstance();
        TableVersion63.getVersion63Instance();
        FeatureTable64.getInstance();
        VersionTable65.getInstance();
        FeatureTableV66.getInstance();
        Version67Manager.getVersion67Instance();

        TableVersion68.getVersion68Instance();
        Version69Manager.getInstance();
        Version70Manager.getInstance();

        FileFormatVersion71.getInstance();
        ProjectVersion72.getInstance();

        VersionTable73.getInstance();
        TableVersion74.getVersion74Instance();
        FeatureTable75.getInstance();
        VersionTable76.getInstance();
        FeatureTableV77.getInstance();

        Version78Manager.getVersion78Instance();
        TableVersion79.getVersion79Instance();

        FileFormatVersion80.getInstance();
        ProjectFormatVersion81.getInstance();
        ProjectFormat82.getInstance();

        FileFormatVersion83.getInstance();
        FileFormatVersion84.getInstance();

        ProjectVersion86.getInstance();

        VersionTable87.getInstance();
        TableVersion88.getVersion88Instance();
        FeatureTable89.getInstance();
        VersionTable90.getInstance();
        FeatureTableV91.getInstance();
        Version92Manager.getVersion92Instance();

        Version93Upgrader.getInstance();
        TableVersion94Converter.getInstance();
        FeatureTableV95.getInstance();

        Version96Manager.getVersion96Instance();
        FileFormatV97Upgrade.getInstance();
        FormatVersion98.getInstance();
        Version99Converter.getInstance();
        com.dravera.ie.mpnoz.project.fileformat.FieldbusOutputBlock.getInstance();
        FileFormat101Features.getInstance();
        FeatureSetV102.getInstance();
        FeatureSetVersion103.getInstance();
        FeatureSetV104.getInstance();
        
        Version130Manager.getVersion130Instance();
        VersionTable131.getInstance();
        TableVersion132.getVersion132Instance();
        FeatureTable133.getInstance();
        MbxModuleV1_0Feature.getInstance();
        MbxModuleV1_1.getV1_1Instance();
        
        // Speed monitor modules
        SpeedMonitorModules.getVersionManager(1);
        SpeedMonitorModules.getVersionManager(2);
        // Speed-monitor versions are spread over several registries by number: 1, 2 and 4 via
        // SpeedMonitorModules; 3, 5, 8 and 10 via Ms2pModuleRegistry; 6, 9 and 11 via
        // Ms3pModuleRegistry; and 7 via SpeedMonitorModuleFactory.
        Ms2pModuleRegistry.getModuleForVersion(3);
        SpeedMonitorModules.getVersionManager(4);
        Ms2pModuleRegistry.getModuleForVersion(5);
        Ms3pModuleRegistry.getModuleForVersion(6);
        SpeedMonitorModuleFactory.getModuleForVersion(7);
        Ms2pModuleRegistry.getModuleForVersion(8);
        Ms3pModuleRegistry.getModuleForVersion(9);
        Ms2pModuleRegistry.getModuleForVersion(10);
        Ms3pModuleRegistry.getModuleForVersion(11);
        
        //link cable
        LinkCableVersion1.getInstance();
        LinkCableVersion2.getInstance();

	}
	
    /**
     * Writes straight into the project's _chipCardCRCError field and always returns true;
     * getChipCardCRC uses it both to clear the error at the start of each attempt and to record
     * failures.
     */
    public boolean setChipCardCRCError(String error)
    {
	    currentProject._chipCardCRCError = error;
	    return true;
    }

	@Override
	/**
	 * Returns the {@link PvisGlobalsService}.
	 */
	public PvisGlobalsManager getDiagnosticInterface() {
		return diagnosticInterface;
	}



    /**
     * Reads the table, and returns the dynamically generated the CRC of only safety table(s).
     */
    public int getChipCardCRC()
    { 
        // Holds the table manager in use before the upload so it can be put back afterwards. It
        // stays null if fetching it throws, and in that case the catch block has nothing to
        // restore.
        ProgramTableManager realTableManager = null;
        try {
        	// Clears any earlier error so a stale message does not survive a successful run.
        	setChipCardCRCError("");
            //Get the table manager first
            realTableManager = currentProject.getMainProgram().getTableManager(); 
            // A false result only records the localized CRC_RETRIEVAL_FAILED text. The method does
            // not return early and still computes a CRC from whatever table manager is current at
            // that point.
            if(!persistInterface.tableUploadForChipCardCRCComparison())
            {
            	setChipCardCRCError(MPNOZResourceManager.instance().getResourceString("CRC_RETRIEVAL_FAILED"));
            }
            currentProject.setMessages(currentProject.getMessages(), 0, 1);
            //Now, get the CRC
            int crc = currentProject.getMainProgram().getTableManager().getSafeCRCIncludingLevel3(); 
            // and now, set back the real tableManager.
            currentProject.getMainProgram().setTableManager(realTableManager);

            // Both the project and the main program refresh their state against the sole state
            // manager instance once the original table manager is back in place.
            currentProject.refreshState(PilzStateManager.getSoleInstance());
            currentProject.getMainProgram().getStateInterface().refreshState(PilzStateManager.getSoleInstance());

            return crc;
        } 
        catch(Exception exc) 
        {
            // Any exception yields 0 and stores the exception message as the CRC error. A 0 return
            // cannot by itself be told apart from a computed CRC of 0, so the error field carries
            // the outcome.
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
            // Restores the saved manager only when it was obtained before the failure.
            if (realTableManager != null)
            {
                currentProject.getMainProgram().setTableManager(realTableManager);
            }
            setChipCardCRCError(exc.getMessage());
            return 0;
        }   
    }
    
    /**
     * Synchronized on this instance, so concurrent callers read the card size through the IO stub
     * one at a time.
     */
    public synchronized double getCardSize()
    {
    	return _ioStub.getCardSize();
    }

    /**
     * Returns the chip card size of the connected device, or -1 if it could not be read.
     */
    public int getPNOZMultiChipCardSize()
    {
        // Base module types 97 and 98 return the fixed value 15000000 without any device traffic.
        // For example, a connected module of type 97 yields 15000000, while type 96 or no
        // connected module (null) goes on to the job below. The info is read through
        // MiddlewareHolder rather than through this instance.
        BaseModuleInfo connectedBaseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        if(connectedBaseModuleInfo != null && (connectedBaseModuleInfo.getBaseModuleType() == 97 || connectedBaseModuleInfo.getBaseModuleType() == 98))
        { 
        	return 15000000;
        }
        
        DriverJob job = null;

        // The request is started and waited for under the JobFactory.INSTANCE monitor. wait
        // releases that monitor and returns after a notify on it, or once the port's job timeout
        // has elapsed.
        synchronized (JobFactory.INSTANCE) 
        {
            _ioStub.getPNOZMultiChipCardSize();

            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException e)
            {
            	// An interruption is logged, and execution continues to read whatever job result
            	// exists.
            	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            }
        }
        // Read after the lock is released. Both a null job and a result other than 40 lead to -1;
        // only a result of exactly 40 returns the card size.
        job = JobFactory.INSTANCE.getCardSizeData();
            
        if (job != null)
        {
            if (job.getResult() == 40)
            {
            	// The cast relies on getCardSizeData returning a ReadCardSizeJob whenever its
            	// result is 40.
            	return ((ReadCardSizeJob) job).getChipCardSize();
            }
        }

        return -1;
    }

    /**
     * Creates every stub with this as owner. The deployment interface comes last because it reads
     * the device program manager from the main program of the ProjectManager built just above.
     * Calling this again replaces all stubs with fresh instances.
     */
    public void setupStubs()
    {
        cardInterface = new CardIoAdapter(this);
        persistInterface = new PersistStub(this);
        exportImportInterface = new ExportImportStub(this);
        currentProject = new ProjectManager(this);
        onlineInterface = new MpnozOnlineStub(this);
        diagnosticInterface = new PvisGlobalsService(this);
        _ioStub = new IOStub(this);
        deviceDeploymentInterface = DeviceProgramDeployerImpl.create(currentProject.getMainProgram().getTableManager().getDeviceProgramManager());
    }
    
    /**
     * Order matters: PVIS XML files are transformed when needed before the deserializer's results
     * are used, and the system text map is set up before init() builds the stubs.
     */
    protected MiddleStub()
    {
        // Both checks are evaluated before the branch, so the missing-file check runs even when
        // modified files were already found.
        boolean somethingToModify = PvisXmlFileUtils.arePvisXmlFilesModified();
        boolean fileDeleted = PvisXmlFileUtils.areAnyDeserialisedPVISFilesMissing();
        
        if(somethingToModify || fileDeleted){
            //If at least one pvis xml file is modified or deleted, update all pvis xml files and deserialize them.
            XmlToSerializedObjectsTransformer xmlToObjectTransformer = new XmlToSerializedObjectsTransformer();
            xmlToObjectTransformer.transformPvisFiles();
        }
        else
        {
            //Otherwise reset the list of basetypes to default.
            DiagnosticRegistryAccess.getRegistry().setDefaultBaseTypesInList();
        }
                
        // This one instance supplies the error stack, system locales and export version below; the
        // system text map comes from its static accessor.
        PvisDeserializer pvisDeserializer = PvisDeserializer.getInstance();
        
        // Splash-screen updates are interleaved between startup steps here and inside init().
        PnozSplashscreen.updateSplashScreen();
        PilzSystemTextMappings.getInstance().setupSystemTextMap(PvisDeserializer.getSysTextMap());
        
        init();
        PnozSplashscreen.updateSplashScreen();
        
        // Replaces the shared static error stack, so getErrorStack returns the errors the
        // deserializer gathered.
        errorStack = pvisDeserializer.getErrorStack();
        pvisSystemLocales.addAll(pvisDeserializer.getSysLocales());

        setExportVersion(pvisDeserializer.getExportVersion());
        PnozSplashscreen.updateSplashScreen();
    }
    
    @Override
    public Set<String> getPVISSystemLocales()
    {
        return pvisSystemLocales;
    }

    /**
     * setupStubs must run first: clearPVIS dereferences diagnosticInterface, and
     * SystemDiagGenerator.getInstance receives this fully stubbed instance.
     */
    public void init()
    {
    	PnozSplashscreen.updateSplashScreen();
        setupStubs();
        // The language manager is fetched before versioning, but its translation maps are cleared
        // only after setupVersioning has run.
        LanguageDataManager ldm = LanguageDataManager.getInstance();        
        PnozSplashscreen.updateSplashScreen();
        setupVersioning();
       
        PnozSplashscreen.updateSplashScreen();

        ldm.clearAllTranslationMaps(true);
        clearPVIS();
        PnozSplashscreen.updateSplashScreen();
        // generatePVISDiagnostics depends on this field; it is null until init() reaches this
        // step.
        systemDiagGenerator = SystemDiagGenerator.getInstance(this);
        PnozSplashscreen.updateSplashScreen();
        PnozSplashscreen.updateSplashScreen();

    }
		
    public static final boolean enabledFlag = true;
    
    public SystemDiagGenerator systemDiagGenerator;
    
    // Store the non-translation text strings from the PVIS system resources
    Map<String,Map<String,String>> _mapOfNonTranslationStrings;

	/**
	 * Null until setConnectedBaseModuleInfo is called; getPNOZMultiChipCardSize reads it to choose
	 * between the fixed size and a device query.
	 */
	private BaseModuleInfo _connectedBaseModuleInfo;
	
	private MB1SystemTimeData _systemTimeOnlineDataMB1;
	
	/**
	 * Static flags shared by every caller through the static setters and getters below,
	 * independent of any instance.
	 */
	private static boolean _isUsingNewMb1Commands;

	private static int      _baseModuleValue;
	
    /**
     * Each instance keeps a reference to the shared JNA user32 binding for window enumeration.
     */
    User32 user32 = User32.INSTANCE;

    static String pasConnectName;
    static {
        // Kept lower-case because getRunningProgramInstances lower-cases the module name before
        // its contains test.
        pasConnectName = "pasconnect";
    }

    @Override
    public ProjectInterface getProject()
    {
        return currentProject;
    }

    /**
     * EnumWindows invokes the callback once per top-level window and returns only after
     * enumeration ends, so appHandles is complete when it is returned.
     */
    @Override
    public List<ApplicationHandle> getRunningPASConnectInstances() {
        ArrayList<ApplicationHandle> appHandles = new ArrayList<ApplicationHandle>();
        user32.EnumWindows(new ProgramWindowCallback(this, appHandles), null);
        return appHandles;
    }

    /**
     * Called once per window. Returning true keeps the enumeration going, and every path here
     * returns true, so finding one match never stops the search.
     */
    final boolean getRunningProgramInstances(List<ApplicationHandle> appHandles, User32 user32, WinDef.HWND hWnd, String processName) {
        // GetWindowTextA fills at most 512 bytes of ANSI text; Native.toString stops at the first
        // zero byte.
        byte[] windowText = new byte[512];
        user32.GetWindowTextA(hWnd, windowText, 512);
        String wText = Native.toString(windowText);
        PointerByReference pref = new PointerByReference();
        
        // GetWindowThreadProcessId writes the owning process id into pref, and its pointer value
        // is passed as the pid to OpenProcess.
        user32.GetWindowThreadProcessId(hWnd, pref);
        Pointer onlineHandle = null;
        char[] filenameCharArray = new char[1024];

        try {
            // 1040 is PROCESS_QUERY_INFORMATION (0x0400) plus PROCESS_VM_READ (0x0010) from
            // Kernel32. The handle is closed in the finally block even if the name lookup throws.
            onlineHandle = Kernel32.INSTANCE.OpenProcess(1040, false, pref.getValue());
            // A null module selects the process's main executable, and only its base file name is
            // written into the char buffer.
            PsApi.INSTANCE.GetModuleBaseNameW(onlineHandle, (Pointer)null, filenameCharArray, filenameCharArray.length);
        } finally {
            Kernel32.INSTANCE.CloseHandle(onlineHandle);
        }

        String filename = Native.toString(filenameCharArray).toLowerCase();
        // A window counts only if its module base name contains processName and the window is
        // visible; its title may be empty.
        if (filename.contains(processName) && user32.IsWindowVisible(hWnd)) {
            logger.info("Found window " + hWnd.hashCode() + ", total " + wText);
            return this.addApplicationHandle(appHandles, hWnd, wText);
        } else {
            return true;
        }
    }

    private static final String mpnozProcessName = "pnoz";

    /**
     * Differs from getRunningProgramInstances in three ways: it reads the full module path via
     * GetModuleFileNameExW, it requires a non-empty title, and it matches the fixed fragment
     * "pnoz". Because the whole path is tested, a program stored under a folder whose name
     * contains "pnoz" also matches.
     */
    final boolean getRunningMPNOZInstances(List<ApplicationHandle> appHandles, User32 user32, WinDef.HWND hWnd) {
        byte[] windowText = new byte[512];
        user32.GetWindowTextA(hWnd, windowText, 512);
        String wText = Native.toString(windowText);

        PointerByReference pref = new PointerByReference();
        user32.GetWindowThreadProcessId(hWnd, pref);
        Pointer onlineHandle = null;
        char[] filenameCharArray = new char[1024];

        try {
            onlineHandle = Kernel32.INSTANCE.OpenProcess(1040, false, pref.getValue());
            PsApi.INSTANCE.GetModuleFileNameExW(onlineHandle, (Pointer)null, filenameCharArray, filenameCharArray.length);
        } finally {
            Kernel32.INSTANCE.CloseHandle(onlineHandle);
        }

        String filename = Native.toString(filenameCharArray).toLowerCase();
        if (user32.IsWindowVisible(hWnd) && filename.contains(mpnozProcessName) && !wText.isEmpty()) {
            logger.info("Found window " + hWnd.hashCode() + ", total " + wText);
            return this.addApplicationHandle(appHandles, hWnd, wText);
        } else {
            return true;
        }
    }


    /**
     * Stores hWnd.hashCode() as the handle, the same number logged when the window is found,
     * together with the window title as the name. It always returns true so enumeration continues.
     */
    private boolean addApplicationHandle(List<ApplicationHandle> appHandles, WinDef.HWND hWnd, String wText) {
        ApplicationHandle hnd = new ApplicationHandle();
        hnd.setApplicationHandle(hWnd.hashCode());
        hnd.setApplicationName(wText);
        appHandles.add(hnd);
        return true;
    }

    
    /**
     * Same enumeration pattern as getRunningPASConnectInstances, with MpnozWindowCallback applying
     * the module-path filter instead.
     */
    @Override
    public List<ApplicationHandle> getListOfMPNOZApplicationsOpened() {
        ArrayList<ApplicationHandle> appHandles = new ArrayList<ApplicationHandle>();
        user32.EnumWindows(new MpnozWindowCallback(this, appHandles), null);
        return appHandles;
    }
    
    /**
     * Restores the window first so that a minimized window is shown before it is brought to the
     * foreground.
     */
    @Override
    public void setForegroundWindow(int windowHandle) {
        OS.ShowWindow(windowHandle, OS.SW_RESTORE);
        OS.SetForegroundWindow(windowHandle);
    }
    
	@Override
	public ErrorStackStore getErrorStack() {
		return errorStack;
	}

	/**
	 * Project languages are converted to locale strings. The system locale list holds only the
	 * user's diagnostic language tag; this local list shadows the static pvisSystemLocales field,
	 * which is not passed on. systemDiagGenerator must already be set by init().
	 */
	@Override
	public void generatePVISDiagnostics() {
                ProgramTableManager tableManager = currentProject.getMainProgram().getTableManager();
				String userOSLang = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
				List<String> projectLangs = new ArrayList<String>();
				for (String projectLang : tableManager.getLanguageManager().getProjectLanguageSet()) {
				    projectLangs.add(LanguageUtilities.getInstance().getLocale(projectLang).toString()); 
				}
 			
				List<String> pvisSystemLocales = new ArrayList<String>(); 
				pvisSystemLocales.add(userOSLang);
				
				// Passes two name forms. For example, a project name "/proj/demo.mp" gives "demo"
				// from Files.getNameWithoutExtension, alongside the path-stripped name from
				// getProjectNameWithoutPath.
				systemDiagGenerator.generateDiagnostics( this, tableManager, DiagnosticRegistryAccess.getRegistry(), 
						Files.getNameWithoutExtension(currentProject.getProjectName()), 
						currentProject.getProjectNameWithoutPath(), projectLangs, pvisSystemLocales );

				// Capture the generated non-translation program text strings in the PVIS
				_mapOfNonTranslationStrings = systemDiagGenerator.getMapOfNonTranslationStrings();				
	}
	
	/**
	 * generates the Visu Specific Data and persists it with the opc project to a file
	 */
	@Override
	public void generateVisuData() {
		// The local variable shadows the currentProject field but refers to the same object
		// through getProjectInterface. The generated OPC project is saved together with it.
		ProjectInterface currentProject = getProjectInterface();
		OPCProject opcProject = new VisuGenerator(currentProject).generate();
		VisuPersistence<OPCProject> visuPersist = new VisuPersistence<OPCProject>(currentProject, opcProject);
		visuPersist.save();
	}
	
	
	@Override
	public Map<String, Map<String, String>> getMapOfNonTranslationStrings() {
	    return _mapOfNonTranslationStrings;
	}

    
    /**
     * Throws NullPointerException if called before setupStubs has created diagnosticInterface.
     */
    public void clearPVIS() {
        diagnosticInterface.clearPVIS();
    }
    
    static String asciiTableFileName = "MPNOZAsciiTable.txt";
    static String txtExtension = ".txt";
    static String configuratorTitleSuffix = " - PNOZmulti Configurator";
    
    /**
     * The three factories share one try block. An exception from one skips the factories after it,
     * and nothing reaches the caller, so failures appear only in the log.
     */
    public void writeGlobalTexts(String projDir, String tablesDir, List<String> globalTextsLocales)
    {
        try
        {
            // Write the text in the correct format for each type
        	PrioFactory.instance().writeGlobalTexts(projDir, tablesDir, globalTextsLocales); 
        	ScopeFactory.instance().writeGlobalTexts(projDir, tablesDir, globalTextsLocales); 
        	ResponsibilityFactory.instance().writeGlobalTexts(projDir, tablesDir, globalTextsLocales);
        }
        catch (MarshalException e)
        {
        	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
        }
        catch (ValidationException e)
        {
        	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
        }
        catch (IOException e)
        {
        	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
        }

    }
    
		/**
		 * @return The XML version of the PVIS used by the exporter
		 */
		public String getExportVersion() { return _exportVersion; }
		
		/**
		 * @param version The XML version of the PVIS used by the exporter
		 */
		@Override
		public void setExportVersion(String version) { _exportVersion = version; }

	/**
	 * Delegates through the main program's table manager of the current project.
	 */
	@Override
	public List<String> getInputsIncludingSafetyMatsForTestPulse(byte testPulse) {
		return getProject().getMainProgram().getTableManager().getInputsIncludingSafetyMatsForTestPulse(testPulse);
	}

	@Override
	public void setConnectedBaseModuleInfo(BaseModuleInfo baseModuleInfo) {
		_connectedBaseModuleInfo = baseModuleInfo;		
	}

	@Override
	public BaseModuleInfo getConnectedBaseModuleInfo() {
		return _connectedBaseModuleInfo;
	}

	@Override
	public void setSystemTimeOnlineDataMB1(MB1SystemTimeData systemTimeOnlineData) {
		_systemTimeOnlineDataMB1 = systemTimeOnlineData;	
	}

	@Override
	public MB1SystemTimeData getSystemTimeOnlineDataMB1() {
		return _systemTimeOnlineDataMB1;
	}
	
	/**
	 * @param baseModuleValue
	 */
	public static void setBaseModuleValue(int baseModuleValue)
	{
		// Static, so the value applies to every caller until it is set again.
		MiddleStub._baseModuleValue = baseModuleValue;
	}	
	
	public static void setIsUsingNewMb1Commands(boolean bool) {
		// Logs the old and new value before assigning, so the debug line shows the transition.
		logger.debug("setting _isUsingNewMb1Commands from {} -> {}", MiddleStub._isUsingNewMb1Commands, bool);
		_isUsingNewMb1Commands = bool;
	}
	
	public static int getBaseModuleValue()
	{
		return MiddleStub._baseModuleValue;
	}	
	
	/**
	 * Despite being static, this reads the hardware interface of whatever project the middleware
	 * held by MiddlewareHolder currently has, not any static state of this class.
	 */
	public static boolean isMb0BaseModuleFamily()
	{
		return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mB0BaseModuleFamily();
	}
	
	public static boolean isMb1BaseModuleFamily()
	{
		return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mB1BaseModuleFamily();
	}
	public static boolean isUsingNewMb1Commands() {
		return _isUsingNewMb1Commands;
	}
	/**
	 * Delegates to the hardware module manager of the current project's main program.
	 */
	@Override
	public boolean currentProjectHasSafetyNetModule() {
		
		return currentProject.getMainProgram().getTableManager().getHardwareModuleManager().hasSafetyNetModule();
				
	}
	/**
	 * Assigned at the end of setupStubs.
	 */
	protected DeviceProgramDeployer deviceDeploymentInterface;

	@Override
	public DeviceProgramDeployer getDeviceProgramDeploymentInterface(ProjectInterface project) {
		// Fails with an explicit message when setupStubs has not run. The project argument is not
		// consulted, so every project gets the same deployer.
		if (null == deviceDeploymentInterface) throw new NullPointerException("deviceDeploymentInterface is null, you must call setupStubs before calling this method");
		return deviceDeploymentInterface;
	}

	/**
	 * JNA binding using the stdcall convention; INSTANCE loads user32 when the interface is first
	 * initialised.
	 */
	public interface User32 extends StdCallLibrary {

	    User32 INSTANCE = Native.loadLibrary("user32", User32.class);

	    /**
	     * The callbacks passed in by this class, ProgramWindowCallback and MpnozWindowCallback,
	     * must implement WindowCallback.
	     */
	    boolean EnumWindows(WindowCallback wndenumproc, Pointer data);

	    int GetWindowTextA(WinDef.HWND hwnd, byte lpText[], int length);

	    /**
	     * The return value is the thread id; the process id arrives only through pref.
	     */
	    int GetWindowThreadProcessId(WinDef.HWND hwnd, PointerByReference pref);

	    boolean IsWindowVisible(WinDef.HWND hwnd);
	}

	public interface Kernel32 extends StdCallLibrary {

	    Kernel32 INSTANCE = Native.loadLibrary("kernel32", Kernel32.class);

	    /**
	     * These two flags add up to the 1040 access mask used in both lookup methods.
	     */
	    int PROCESS_QUERY_INFORMATION = 0x0400;
	    int PROCESS_VM_READ = 0x0010;

	    Pointer OpenProcess(int dwDesiredAccess, boolean bInheritHandle, Pointer pid);

	    void CloseHandle(Pointer hObject);

	    boolean ReadProcessMemory(Pointer hProcess, Pointer lpBaseAddress, Pointer lpBuffer, int nSize, IntByReference lpNumberOfBytesRead);
	}

	/**
	 * JNA binding for psapi, used to turn an open process handle into its module name.
	 */
	public interface PsApi extends StdCallLibrary {

	    PsApi INSTANCE = Native.loadLibrary("psapi", PsApi.class);

	    /**
	     * Writes only the base file name of the module.
	     */
	    int GetModuleBaseNameW(Pointer hProcess, Pointer hModule, char[] lpBaseName, int nSize);

	    /**
	     * Writes the full path of the module, which is why the MPNOZ check can match on any part
	     * of the path.
	     */
	    int GetModuleFileNameExW(Pointer ph, Pointer hm, char[] baseName, int nSize);
	}
}
