/*
 * Loads the module catalog from the XML files in the modules folder and caches it in a serialized
 * modules.cfg, which is reused while the sum of the XML files' modification times is unchanged.
 * From that catalog it derives static lookup maps by name, device ID and part number. The clone
 * methods hand out serialized copies of catalog modules, and loadProject uses the maps to bring
 * older project files up to the current version before saving them back. Units are validated by
 * marshalling them to XML, running them through the XML transformer and reading back the result
 * file. GUI requests are parked in _unit and _queue and picked up by a background thread every 250
 * ms. The catalog must be loaded before loadProject or the static clone methods are used; the
 * constructor does this.
 */
package com.dravera.ie.pssup.unit;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.ProjectLock;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.catalog.processImage.ProcessImage;
import com.dravera.ie.pssup.configuration.Step7Translator;
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Modules;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.PSBase;
import com.dravera.ie.pssup.model.project.Power;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.WithC1CRail;
import com.dravera.ie.pssup.model.project.WithCRail;
import com.dravera.ie.pssup.model.project.WithCRail2;
import com.dravera.ie.pssup.model.project.WithoutCRail;
import com.dravera.ie.pssup.model.project.WithoutCRail2;
import com.dravera.ie.pssup.model.project.types.SwitchTestType;
import com.dravera.ie.pssup.project.IProjectPersistence;
import com.dravera.ie.pssup.project.PSSuProjectPersistence;
import com.dravera.ie.pssup.project.ProjectPersistenceException;
import com.dravera.ie.pssup.project.ProjectPersistenceIOException;
import com.dravera.ie.pssup.project.ProjectPersistenceMarshalException;
import com.dravera.ie.pssup.xml.XMLManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.transform.TransformerConfigurationException;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * PSSU.java
 * Reads in the catalog of modules from the module XML files.
 * Handles invoking of XSLT Engine for validation of Unit XML.
 */
public class PSSU
{
    /**
     * Created eagerly when the class loads, so the constructor's catalog load and monitor thread
     * start happen on first use of PSSU.
     */
    private static PSSU _instance = new PSSU();

    /**
     * Runs the XSLT steps for validation and process images; created once in the constructor.
     */
    private XMLTransformer _transformer;

    /**
     * Cleared by validate while its call to validateReady runs and set again afterwards, and other
     * validate callers spin on it; the monitor thread calls validateReady directly and never
     * consults it.
     */
    private volatile boolean _ready = true; // no validation in progress

    /**
     * Cleaned catalog module per device ID. All the catalog maps below are static, replaced
     * together at the end of each findModules run and shared by every caller.
     */
    private static Hashtable<Short, Module> _modulesById;

    /**
     * Keyed by Short device ID, or by Integer(device ID + part number) when the device ID is 0,
     * and holding the modules with images. A lookup must use the same boxed type, since Short 5
     * and Integer 5 are different keys.
     */
    private static Hashtable<Object, Module> _labelModulesById;

    /**
     * Module name per device ID; a later module with the same ID replaces the earlier entry.
     */
    private static Hashtable<Short, String> _moduleNamesById;

    /**
     * Cleaned modules, without images or terminal info, per module name; loadProject reads this
     * map directly, so the catalog must already be loaded.
     */
    private static Hashtable<String, Module> _modulesByName;

    /**
     * The full parsed catalog including images, keyed by module name; every other map is built
     * from it, and it is the table written into modules.cfg.
     */
    private static Hashtable<String, Module> _modulesAndImagesByName;

    /**
     * Same cleaned modules as _modulesByName; the static clone methods and the version upgrade in
     * loadProject read from this one.
     */
    private static Hashtable<String, Module> _cleanedModules;

    /**
     * Part number as decimal text per device ID, plus one fixed entry added after the loop in
     * findModules.
     */
    private static Hashtable<Short, String> _modulePartNoById;

    /**
     * Modules with images per part number; getCleanUnit maps part numbers back to catalog modules
     * through it.
     */
    private static Hashtable<Integer, Module> _modulesByPartNo;

    private final String _zeroCurrent = "0.0";

    /**
     * Last validation result, written by validateReady and isValid and read through getVResult.
     */
    private ValidateResult _vResult = null;

    /**
	 * The logger instance for this class.
	 */
	private static final Logger logger =
	    Logger.getLogger (PSSU.class);

    /**
     * Reads and writes project files for loadProject and saveProject.
     */
    private IProjectPersistence projectPersistor;

    // Constants
    public static final String CRC_KEY = "CRC";

    // store the GUI units, so they can be validated separately
    volatile Unit _unit;
    // integer queue count
    private volatile int _queue = 0;
    /**
     * Class constructor - private to prevent instantiation
     */
    private PSSU()
    {
        // The transformer is created first: if it throws, the catalog load and the persistor
        // creation are skipped and only the error is logged, so projectPersistor stays null.
        try
        {
            // instantiate a XMLTransformer for XSLT Engine
            if ( _transformer == null )
            {
                _transformer = new XMLTransformer();
            }
            // load modules from the XML catalog
			getModulesById();
            projectPersistor = new PSSuProjectPersistence();
        }
        catch ( TransformerConfigurationException e )
        {
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp ( 4,
                MainFrame.class.toString(), "PSSU()",
                    StackTraceUtil.getStackTrace ( e ) );
        }
		catch ( PSSUException p )
		{
			ILogger.Singleton.getInstance().logp ( 4,
			MainFrame.class.toString(), "PSSU()",
					StackTraceUtil.getStackTrace ( p ) );
			p.printStackTrace();
		}
		// The monitor thread starts whether or not loading failed, and polls _queue for GUI
		// validation requests for as long as the process runs, since its loop never ends.
		MonitorThread thread = new MonitorThread();
		thread.start();
    }

    /**
     * Return the instance of PSSU.
     * @return the PSSU instance
     */
    public static PSSU getInstance()
    {
        // Reached only if _instance were null, because the static field is set when the class
        // loads; the check is not synchronized.
        if ( _instance == null )
        {
            _instance = new PSSU();
        }
        return _instance;
    }

    /** Getter for the module map, keyed by name, without the images.
     * @param fsConfig - flag - include outputs fail-safe configuration
     */
    public Hashtable<String, Module> getModules( boolean fsConfig )
    throws PSSUException
    {
        // if modules not loaded - find the modules
        if ( _modulesByName == null )
        {
            // A null map means no catalog has been loaded yet; the fsConfig value changes neither
            // which modules nor which defaults findModules produces, as it only appears in log
            // text there.
            findModules( fsConfig );
        }
        return _modulesByName;
    }
    
    /** Getter for the module map, keyed by name,
     * including the images.
     * @param fsConfig - flag - include outputs fail-safe configuration
     *
     */
    public Hashtable<String, Module> getModulesAndImages( boolean fsConfig )
        throws PSSUException
    {
        // if modules not loaded - find the modules
        if ( _modulesAndImagesByName == null )
        {
            findModules( fsConfig );
        }
        return _modulesAndImagesByName;
    }

    /** Call load and return the modules and images by name.
     * @param fsConfig flag - include outputs fail-safe configuration
     * @return Hashtable modules and images
     */
    public Hashtable<String, Module> getModulesReset ( boolean fsConfig )
    	throws PSSUException
    {
    	// force a reload of the modules catalog
		findModules( fsConfig );
    	// Unlike getModulesAndImages, this always reruns findModules, which still reuses
    	// modules.cfg when the XML files are unchanged.
    	return _modulesAndImagesByName;
    }

    /** Getter for the module map, keyed by device ID.
	 */
    public Hashtable<Short, Module> getModulesById() throws PSSUException
	{
		// if modules not loaded - find the modules
		if ( _modulesById == null )
		{
			// Each of these getters loads the whole catalog on first use, so all derived maps are
			// filled at once, not just the one asked for.
			findModules( true );
		}
		return _modulesById;

	}

  /**
   * getLabelModulesById method
   * @return Hashtable
   */
  public Hashtable<Object, Module> getLabelModulesById() throws PSSUException
  {
      // if modules not loaded - find the modules
      if ( _labelModulesById == null )
      {
          findModules( true );
      }
      return _labelModulesById;

  }

    /** Getter for the module names, keyed by device ID.
	 */
    public Hashtable<Short, String> getModuleNamesById() throws PSSUException
	{
		// if modules not loaded - find the modules
		if ( _moduleNamesById == null )
		{
			findModules( true );
		}
		return _moduleNamesById;
	}

    /** Getter for the module part numbers, keyed by device ID.
	 */
    public Hashtable<Short, String> getModulePartNoById()
    	throws PSSUException
    {
		// if modules not loaded - find the modules
		if ( _modulePartNoById == null )
		{
			findModules( true );
		}
		return _modulePartNoById;
    }

    public Hashtable<Integer, Module> getModulesByPartNo () throws PSSUException
    {
        if ( _modulesByPartNo == null )
        {
            findModules ( true );
        }
        return _modulesByPartNo;
    }

    /** set new modules in the catalog */
    public void updateModules()
        throws PSSUException
    {
        findModules( true );
    }

    /**
     * Applies setFSConfiguration in place to every value of the given table and returns the same
     * table. A null or empty table comes back unchanged, and a value that is not a Module raises
     * ClassCastException.
     */
    public Hashtable setDefaultConfiguration( Hashtable modules )
        throws PSSUException
    {
        if ( modules != null && modules.size() > 0 )
        {
            Module m;
            for (Enumeration en = modules.elements(); en.hasMoreElements();)
            {
                m = (Module)en.nextElement();
                setFSConfiguration( m );
            }
        }
        return modules;
    }

    /**
     * For FAILSAFE modules only, attaches one default OutputFSConfig per output and one
     * InputFSConfig per input, at indexes 0 to count - 1. The Io is taken from the module choice
     * or, if absent there, from its block switching. Other module types and modules with no Io are
     * returned untouched, and the same object that came in is returned.
     */
    public Module setFSConfiguration( Module m )
    {
        if ( m.getType().equals( IPSSUP.FAILSAFE) )
        {
            Io io = m.getModuleChoice().getIo();
            if (io == null &&
                m.getModuleChoice().getBlockSwitching() != null)
            {
                io = m.getModuleChoice().getBlockSwitching().getIo();
            }
            if ( io != null )
            {
                Output o = io.getOutput();
                if ( o != null )
                {
                    int numOuts = o.getNumOutputs();
                    OutputFSConfig ofsc;
                    for (int j = 0; j<numOuts ;j++)
                    {
                        ofsc = new OutputFSConfig();
                        // With switch testing disabled, both activation and deactivation tests are
                        // turned off; otherwise each OutputFSConfig keeps its own defaults.
                        // Example: a module with 4 outputs and a DISABLED switch test gets four
                        // configs, each with both flags false.
                        if ( o.getSwitchTest().equals( SwitchTestType.DISABLED ) )
                        {
                            ofsc.setActivation( false );
                            ofsc.setDeactivation( false );
                        }
                        o.addOutputFSConfig( j, ofsc );

                    }
                }
                Input in = io.getInput();
                if ( in != null )
                {
                    int numIns = in.getNumInputs();
                    InputFSConfig ifsc;
                    for (int j = 0; j<numIns ;j++)
                    {
                        ifsc = new InputFSConfig();
                        in.addInputFSConfig( j, ifsc );
                    }
                }
            }
        }
        return m;
    }

    /** Initialise the default module ST configuration.
     */
    public Module setSTConfiguration( Module m )
    {
    	// Uses the same Io lookup as setFSConfiguration; for FAILSAFE modules a new ModuleSTConfig
    	// replaces whatever the Io held before.
    	if ( m.getType().equals( IPSSUP.FAILSAFE) )
        {
            Io io = m.getModuleChoice().getIo();
            if (io == null &&
                m.getModuleChoice().getBlockSwitching() != null)
            {
                io = m.getModuleChoice().getBlockSwitching().getIo();
            }
            if ( io != null )
            {
            	ModuleSTConfig modSt = new ModuleSTConfig();
            	// open-circuit detection is disabled by default for this device
            	if (m.getDeviceId() == (short)0x0e00) {
            		modSt.setOpenCircuit(false);
            	}
            	io.setModuleSTConfig(modSt);
            }
        }
        return m;
    }

    /** Read in the modules catalog, from the cached cfg file if it is
     * still current, otherwise from the module XML files.
     * @param fsConfig include outputs fail-safe configuration
     */
    private void findModules( boolean fsConfig )
    	throws PSSUException
    {

		// Set to true to print timing and cache decisions to standard output; no other behaviour
		// depends on it.
		boolean debug = false;
    	long t1 = System.currentTimeMillis();
    	if ( debug )
    	{
	    	System.out.println("======================================================================");
	    	System.out.println("LOADING MODULES CATALOG");
	    	System.out.println("Loading Cata Start time: "+new Date(t1));
    	}

		// The cache path uses a backslash separator and is relative to the working directory, as
		// is the modules folder scanned below.
		String cfgFilename = "modules";
        cfgFilename += "\\modules.cfg";
        File cfgFile = null;
        String moduleFileBeingProcessed =  null;
       	ObjectInputStream dis = null;
		FileReader reader = null;
		File moduleDir = new File( "modules" );
        File[] children = moduleDir.listFiles ( new XMLFileFilter () ); // all xml files in modules folder
        // The value stored with the cache is not a checksum of content but the sum of every XML
        // file's last-modified time. Example: files modified at 1000, 2000 and 3000 ms give 6000,
        // and touching, adding or removing a file normally changes the sum.
        long currentCRC = 0;
        long savedCRC = 0;

        // the check value is the sum of the last modified times of the module files
        if ( children != null )
        {
        	for ( int i = 0; i < children.length; i++ )
        	{
        		long t = children [i].lastModified(); // last modified value for each file
        		currentCRC += t; // add all the last modified values of the module files
        	}
        }
        moduleDir = null;
        children = null;

		if (debug) System.out.println("Current CRC: "+currentCRC);
        // try to read in modules from the cfg file
    	cfgFile = new File ( cfgFilename );
        if ( cfgFile.exists() )
        {
        	if (debug) System.out.println("Found CFG file");
	        try
	        {
	        	if ( debug )
	        	{
	            	System.out.println("--------------------------------------------------------");
	        	}
	        	// The cache holds one serialized object. A plain Hashtable is treated as stale,
	        	// and only a ModulesCFGFile is examined further; a class mismatch or a corrupt
	        	// file throws, and the catch below discards the cache.
	        	dis = new ObjectInputStream ( new FileInputStream ( cfgFile ) );
	        	long t3 = System.currentTimeMillis();
	        	if ( debug )
	        	{
	            	System.out.println("\tReading Object from cfg file Start: "+new Date(t3));
	        	}

	            Object modules = dis.readObject();
	            long t2 = System.currentTimeMillis();
				if ( debug )
				{
	            	System.out.println("\tFinished reading object:: "+new Date(t2));
	            	long t12 = t2-t3;
	            	System.out.println("\tReading time: "+t12);
	            	System.out.println("--------------------------------------------------------");
				}

	            if (modules instanceof Hashtable)
	            {
	            	_modulesAndImagesByName = null;
	            }
	            else if ( modules instanceof ModulesCFGFile )
	            {
	            	Hashtable<String, Module> hashTable = ((ModulesCFGFile)modules).getModules();
	            	savedCRC = ((ModulesCFGFile)modules).getCRC(); // get the saved CRC value
	            	// compare the saved CRC values with the current CRC value
	            	if ( savedCRC == currentCRC )
	            	{     
	                _modulesAndImagesByName = hashTable;
	              }
	              else
	              {
	              	if (debug) 
	              	{
	              		System.out.println("Saved CRC: "+savedCRC);
	              		System.out.println("CRC values are different.");
	              	}
	              }
	            }
	            dis.close();
	        }
	        catch ( Exception e )
	        {
				// Any failure while reading the cache is logged and treated as a cache miss, never
				// as an error for the caller.
				ILogger.Singleton.getInstance().logp ( 4,
				MainFrame.class.toString(), "findModules( fsConfig=" + fsConfig + ")",
						StackTraceUtil.getStackTrace ( e ) );
	            e.printStackTrace();
	            _modulesAndImagesByName = null;
	            try
	            {
	                if (dis != null) {
	                    dis.close();
	                }
	            }
	            catch ( IOException e1 )
	            {
	            	e1.printStackTrace();
					ILogger.Singleton.getInstance().logp ( 4,
					MainFrame.class.toString(), "findModules( fsConfig=" + fsConfig + ")",
							StackTraceUtil.getStackTrace ( e ) );
					_modulesAndImagesByName = null;
	            }
	        }
        }

        // Even a cache whose sum matches is rejected when it is empty, holds any value that is not
        // a Module, or holds a different number of entries than there are XML files now. Example:
        // 40 cached modules with 41 XML files forces a full reparse.
        if (_modulesAndImagesByName != null)
        {
            int elementCount = _modulesAndImagesByName.size();

            if ( !containsModules ( _modulesAndImagesByName ) )
            {
               	_modulesAndImagesByName = null;
               	if (debug) System.out.println("The object read in contains no Module objects");
            }
            else
            {
               	moduleDir = new File( "modules" );
                children = moduleDir.listFiles ( new XMLFileFilter () );
                int moduleFileCount = children.length;
                if ( moduleFileCount != elementCount )
                {
					if (debug)
					{
                		System.out.println("The object read contains a different number of Modules");
                		System.out.println("than the number of Modules files in the module dir.");
                		System.out.println("moduleFileCount: "+moduleFileCount);
                		System.out.println("elementCount: "+elementCount);
					}
                    _modulesAndImagesByName = null;
                }
            }
        }
        int i = 0;
        // Full reparse: Castor unmarshals each XML file into a Module, which gets the default FS
        // and ST configuration and is stored by name. If two files declare the same name, only the
        // later one is kept.
        if ( _modulesAndImagesByName == null )
        {
            if (debug) System.out.println("Reading in the modules indiviually from the Module XML files");
            _modulesAndImagesByName = new Hashtable<String, Module>();
            moduleDir = new File( "modules" );
            children = moduleDir.listFiles ( new XMLFileFilter () );
            i = 0;
            int len = children.length;
            try
            {
                if ( len > 0 )
                {
                    reader = null;
                    Module module = null;
                    for ( i=0; i<len; i++ )
                    {
                        reader = new FileReader(children[i].getAbsolutePath());
						// The path is recorded before parsing, so the error handlers below can
						// print which file failed.
						moduleFileBeingProcessed = children[i].getAbsolutePath();
                        module = (Module)Unmarshaller.unmarshal(Module.class, reader);
						try
						{
							reader.close();
						}
						catch ( IOException e )
						{
							ILogger.Singleton.getInstance().logp ( 4,
							MainFrame.class.toString(), "findModules( fsConfig=" + fsConfig + ")",
									StackTraceUtil.getStackTrace ( e ) );
							e.printStackTrace();
						}
                        // default configuration
                        module = setFSConfiguration( module );
						module = setSTConfiguration( module );
                        _modulesAndImagesByName.put( module.getName(), module );

                    }

                    // The fresh catalog and the current sum are written back to modules.cfg. A
                    // failure here is only logged, and the catalog already built in memory is
                    // still used.
                    FileOutputStream cfgOut = null;
                    try
                    {
                        cfgOut = new FileOutputStream ( cfgFile );
                        ObjectOutputStream fos = new ObjectOutputStream ( cfgOut );
                        fos.writeObject( new ModulesCFGFile(_modulesAndImagesByName, currentCRC ) );
                        fos.flush();
                        fos.close();
                    }
                    catch ( Exception e1 )
                    {
                        ILogger.Singleton.getInstance().logp ( 4,
                        MainFrame.class.toString(),
								"findModules( fsConfig=" + fsConfig + ")",
                        		StackTraceUtil.getStackTrace ( e1 ) );
                        e1.printStackTrace();
                        if ( cfgOut != null )
                        {
                            try
                            {
                                cfgOut.close();
                            }
                            catch ( IOException e2 )
                            {
                                e2.printStackTrace();
                            }
                        }
                     }
                }
                else
                {
                    // An empty modules folder is reported as an error, not treated as an empty
                    // catalog.
                    throw new PSSUException ( XMLManager.getMessage ( "NO_MODULES" ) );
                }
            }
			catch ( FileNotFoundException fnfe )
			{
				if (moduleFileBeingProcessed != null)
				    System.out.println("devuser - PSSU: moduleFileBeingProcessed=" + moduleFileBeingProcessed);
				ILogger.Singleton.getInstance().logp ( 4,
				MainFrame.class.toString(),
						"findModules( fsConfig=" + fsConfig + ")",
						StackTraceUtil.getStackTrace ( fnfe ) );
				// A missing file maps to NO_MODULE_FOUND, and the Castor validation and marshal
				// errors below both map to INVALID_MODULE. Each aborts the load before the derived
				// maps are rebuilt, so they keep their previous contents while
				// _modulesAndImagesByName holds the partly filled table.
				throw new PSSUException ( XMLManager.getMessage ( "NO_MODULE_FOUND" ) );
			}
			catch ( ValidationException ve )
			{
				if (moduleFileBeingProcessed != null)
				    System.out.println("devuser - PSSU: moduleFileBeingProcessed=" + moduleFileBeingProcessed);
				ILogger.Singleton.getInstance().logp ( 4,
				MainFrame.class.toString(),
						"findModules( fsConfig=" + fsConfig + ")",
						StackTraceUtil.getStackTrace ( ve ) );
				throw new PSSUException ( XMLManager.getMessage ( "INVALID_MODULE" ) );
			}
			catch ( MarshalException me )
			{
				if (moduleFileBeingProcessed != null)
				    System.out.println("devuser - PSSU: moduleFileBeingProcessed=" + moduleFileBeingProcessed);
				ILogger.Singleton.getInstance().logp ( 4,
				MainFrame.class.toString(),
						"findModules( fsConfig=" + fsConfig + ")",
						StackTraceUtil.getStackTrace ( me ) );
				me.printStackTrace();
				throw new PSSUException ( XMLManager.getMessage ( "INVALID_MODULE" ) );
			}
			finally
			{
				// Closes the reader of the file that failed; on success the last reader was
				// already closed in the loop, and closing it again has no effect.
				if ( reader != null )
				{
					try
					{
						reader.close();
					}
					catch ( IOException e )
					{
						e.printStackTrace();
					}
				}
			}
        }


        // clear old references and keep references to module maps
        _labelModulesById = new Hashtable<Object, Module>();
        // Each derived map is replaced by a new table rather than cleared, so a caller still
        // holding an old map keeps the previous catalog.
        _modulesById = new Hashtable<Short, Module>(); // cleaned module per device id
        _moduleNamesById = new Hashtable<Short, String>(); // name per device id - one to one relationship
        _modulesByName = new Hashtable<String, Module>(); // cleaned module per name
        _cleanedModules = new Hashtable<String, Module>(); // module object with images removed
        _modulePartNoById = new Hashtable<Short, String>();
        _modulesByPartNo = new Hashtable<Integer, Module> ();

        Module module;
        Module cleanModule;
        Enumeration<Module> modules;
        modules = _modulesAndImagesByName.elements();
        while (modules.hasMoreElements())
        {
            module = modules.nextElement();
            // Each module is copied through serialization before its images are stripped, so the
            // image-bearing module in _modulesAndImagesByName stays intact.
            cleanModule = removeUnnecessaryData ( module ); // copy of the module without images
            _cleanedModules.put ( module.getName(), cleanModule );
            int partNumber = module.getPartNumber();
            short deviceID = module.getDeviceId();
            String deviceName = module.getName();
            // For device ID 0 the label key is the Integer sum of ID and part number, so several
            // such modules get distinct keys when their part numbers differ. Example: device ID 0
            // with part number 750100 is stored under Integer 750100, while device ID 12 is stored
            // under Short 12.
            if (cleanModule.getDeviceId() == 0 )
            {
                _labelModulesById.put( new Integer(deviceID + partNumber), module);
            }
            else
            {
                _labelModulesById.put( new Short( deviceID ), module);
            }
            // For a repeated device ID, the maps keyed by ID keep the module enumerated last.
            // Hashtable enumeration order is unspecified, so the order of the catalog files does
            // not decide which module wins.
            _modulesByName.put ( deviceName, cleanModule );
            _modulesById.put( new Short( deviceID ), cleanModule );
            _moduleNamesById.put( new Short( deviceID ), deviceName );
            _modulePartNoById.put( new Short( deviceID ), Integer.toString( partNumber ));
            // This map takes the module with images, not the cleaned copy.
            _modulesByPartNo.put ( new Integer ( partNumber ), module );
        }

        if ( _modulePartNoById != null )
        {
            // Written after the loop, so this entry replaces any part number that a catalog module
            // with the same device ID put there.
            _modulePartNoById.put(new Short((short)0x229), Integer.toString(312043));
       }


        if ( debug )
        {
			long t2 = System.currentTimeMillis();
        	System.out.println("Loading Cata Finish time: "+new Date(t2));
        	long t12 = t2-t1;
        	System.out.println("Loading Cata Difference time: "+t12);
        	System.out.println("======================================================================");
		}
    }

    /** GUI calls this to validate the units.
     * This adds new units to the queue to be validated separately.
     * @param unit
     * @exception PSSUException
    */
    public void validateForGUI( Unit unit)
    	throws PSSUException
    {
    	// Calls to validate are handled by a separate Thread in this class.
    	_unit = unit;
    	// Only the latest unit is kept. Three calls within one 250 ms interval raise _queue to 3,
    	// and the monitor thread then validates only the unit from the last call, once. The method
    	// itself never validates and never throws.
    	_queue ++;
    }

    /**
     * Validates the given Unit - only one validation runs at a time.
     * @param unit The unit to be validated
     * @return result All possible errors highlighted
     */
    public ValidateResult validate( Unit unit)
        throws PSSUException
    {
        ValidateResult res = null;

        // A null unit returns null without validating.
        if ( unit != null ) // don't bother validating an empty unit
        {
			// wait until no other validation is running
            while ( !_ready )
            {
                try
                {
                    // Polls every millisecond until the running validation clears; an interrupt
                    // ends the wait with a PSSUException whose text is VALIDATE_FAILED itself, not
                    // a message looked up through XMLManager.
                    Thread.sleep( 1 );
                }
                catch ( InterruptedException ie )
                {
                    throw new PSSUException("VALIDATE_FAILED");
                }
            }
            // Clearing the flag makes other validate callers wait until this validation returns.
            _ready = false;
			res = validateReady(unit);
			_ready = true;
        }
        return res;
    }

	/**
	 * Synchronized on the PSSU instance, so the monitor thread and validate callers never run it
	 * at the same time. Module positions are first rewritten to array order, so modules A, B and C
	 * get positions 0, 1 and 2 in the validated XML. The unit is then marshalled to XML bytes and
	 * handed to the transformer, and the result is read back as ISO-8859-1 and stored as the last
	 * result. Any exception becomes a PSSUException carrying the VALIDATE_FAILED message, with the
	 * cause attached.
	 */
	private synchronized ValidateResult validateReady ( Unit unit )
    		throws PSSUException
	{
		ValidateResult res = null;
		FileInputStream fr = null;
		try
		{
			// don't set module positions when the unit is null
			if ( unit != null )
			{
				Module[] module = unit.getModule();
				if ( module != null && module.length != 0 )
				{
					for ( int m = 0; m < module.length; m++ )
					{
						module[m].setPosition( m );
					}
				}
			}
			ByteArrayOutputStream baos = XMLManager.marshalUnit ( unit );
			_transformer.validate(new ByteArrayInputStream(baos.toByteArray()) );

			// The result comes from this fixed file, not from a return value of the transformer
			// call.
			fr = new FileInputStream("modules/xml/result.xml");
			InputStreamReader isr = new InputStreamReader( fr, "ISO-8859-1" );
			res = (ValidateResult)Unmarshaller.unmarshal(ValidateResult.class, isr);

			setVResult( res );
			baos.flush();
			baos.close();
			fr.close();
			isr.close();
		}
		catch( Exception me )
		{
		    me.printStackTrace();
			throw new PSSUException(XMLManager.getMessage("VALIDATE_FAILED"),me);
		}
		finally
		{
			// Closes the file stream when an exception skipped the close in the try block; on the
			// success path this second close has no effect.
			if ( fr != null )
			{
				try
				{
					fr.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		return res;
	}

    /**
     * Generate a ProcessImage for the current Unit
     * @param unit
     * @return ProcessImage
     * @throws PSSUException
     */
    public ProcessImage getProcessImage( Unit unit)
        throws PSSUException
    {
        // Follows the same path as validateReady, but through the transformer's process image step
        // and the fixed file modules/xml/process_image.xml. Module positions are not renumbered
        // here, and failures map to PROCESS_IMAGE_FAILED.
        ProcessImage img = null;
        FileInputStream fr = null;
        try
        {

        	ByteArrayOutputStream baos =
            	XMLManager.marshalUnit(unit);

        	_transformer.getProcessImage(
            	new ByteArrayInputStream(baos.toByteArray()));

        	fr =
            	new FileInputStream("modules/xml/process_image.xml");

        	InputStreamReader isr = new InputStreamReader( fr, "ISO-8859-1" );
        	img = (ProcessImage)Unmarshaller.
        		unmarshal(ProcessImage.class, isr);

        	baos.flush();
        	baos.close();
        	fr.close();
        	isr.close();
        }
        catch( Exception me )
        {
            throw new PSSUException(
                XMLManager.getMessage("PROCESS_IMAGE_FAILED"),me);
        }
        finally
        {
            if ( fr != null )
            {
                try
                {
                    fr.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
        return img;
    }

    /**
     * Check whether the project is older than the current build version.
     * @param proj - the project being verified
     * @return true or false
     */
    public static boolean isOldProject ( Project proj )
    {
        // A missing project, a null or empty version, or a version that getVersion cannot parse
        // all count as not old.
        if ( proj == null ) // can't verify a null project
        {
            return false;
        }
        else if ( proj.getVersion() == null )
        {
        	return false;
        }
        else if ( proj.getVersion().length() == 0 )
        {
        	return false;
        }
        else
        {
        	// The application version comes from the VERSION resource, and both sides must have
        	// the digits.digits.digits form. Example: app 2.1.0 and project 2.0.9 compare 2 = 2
        	// and then 0 < 1, so the project is older; a project at 2.1.0 is not.
        	int[] curentVersion = getVersion( PilzResourceManager.instance().getResourceString("VERSION", false) );

        	if ( curentVersion == null )
        	{
        		System.err.println ( "ERROR: Cannot get the current project version of this PSSu Build" );
        		return false;
        	}
        	else
        	{
	        	int[] projectVersion = getVersion ( proj.getVersion() );

	        	if ( projectVersion == null )
	        	{
	        		System.err.println ( "ERROR: Cannot get the project version of the project file being checked" );
	        		return false;
	        	}
	        	else
	        	{
	        		// The project is older when it is lower, comparing major, then minor, then
	        		// build. Example: 1.2.3 against 2.3.4 is older, and 1.2.3
	        		// against 2.0.0 is older too.
	        		if ( projectVersion[0] < curentVersion[0] ||
	        		     ( projectVersion[0] == curentVersion[0] &&
	        		       ( projectVersion[1] < curentVersion[1] ||
	        		         ( projectVersion[1] == curentVersion[1] &&
	        		           projectVersion[2] < curentVersion[2] ) ) ) )
	        		{
	        			return true;
	        		}
	        		else
	        		{
	        			return false;
	        		}
	        	}
           }
        }
    }

    /**
     * Determine if one version of a project is older than another version.
     * @param version1
     * @param version2
     * @return boolean true if project with version2 is older than version1
     */
    public static boolean isOlderVersion ( String version1, String version2 )
    {
    	// Returns false whenever either side is missing, empty or not in digits.digits.digits
    	// form. Example: version1 1.3.0 with version2 1.2.7 gives true, swapping them gives false,
    	// and equal versions give false.
    	if ( version2 == null || version1 == null )
        {
            return false;
        }
        else if ( version2.length() == 0 || version1.length() == 0 )
        {
        	return false;
        }
        else
        {
        	int[] version2IntArray = getVersion( version2 );

        	if ( version2IntArray == null )
        	{
        		System.err.println ( "ERROR: Cannot get the version from version2" );
        		return false;
        	}
        	else
        	{
	        	int[] version1IntArray = getVersion ( version1 );

	        	if ( version1IntArray == null )
	        	{
	        		System.err.println ( "ERROR: Cannot get the version from version1" );
	        		return false;
	        	}
	        	else
	        	{
	        		// Same rule as isOldProject: version2 is older when it is lower than
	        		// version1, comparing major, then minor, then build.
	        		if ( version2IntArray[0] < version1IntArray[0] ||
	        		     ( version2IntArray[0] == version1IntArray[0] &&
	        		       ( version2IntArray[1] < version1IntArray[1] ||
	        		         ( version2IntArray[1] == version1IntArray[1] &&
	        		           version2IntArray[2] < version1IntArray[2] ) ) ) )
	        		{
	        			return true;
	        		}
	        		else
	        		{
	        			return false;
	        		}
	        	}
        	}

        }
    }

    /**
	 * Return the version numbers for the supplied version string.
	 * @param version
	 * @return major, minor and build versions (int)
	 */
	public static int[] getVersion( String version )
	{
		// Null and empty input return null before the pattern test. The pattern allows empty
		// parts, which StringTokenizer skips, so later parts move forward and missing ones stay 0.
		// Examples: 1.2.3 gives {1, 2, 3}, 1..3 gives {1, 3, 0}, and .. gives {0, 0, 0}.
		if ( version == null )
		{
			return null;
		}
		else if ( version.length() == 0 )
		{
            return null;
		}
		else if ( !version.matches ( "\\d*\\.\\d*\\.\\d*" ) )
		{
			return null;
		}
		else
		{
			int[] versionIntArray = new int[3];
			StringTokenizer tokens = new StringTokenizer( version, "." );
			int index = 0;

			while ( tokens.hasMoreTokens() )
			{
			     String token = tokens.nextToken();
			     try
			     {
			    	 // A part too large for an int makes parseInt throw, and the whole version is
			    	 // rejected as null. Example: 1.2.99999999999 gives null.
			    	 versionIntArray[index++] = Integer.parseInt( token );
			     }
			     catch ( Exception e )
			     {
			    	 e.printStackTrace();
			    	 return null;
			     }
			}
			return versionIntArray;
		}
	}

	// compare the single major, minor and build digits of two "X.Y.Z" version strings
	private static int compareVersionDigits ( String v1, String v2 )
	{
		// Takes exactly one character at indexes 0, 2 and 4 of each string, so each part is read
		// as a single digit and both strings need a digit at those places. The result is the
		// difference of the first unequal digits. Example: 1.0.6 against 1.2.0 gives 0 at index 0,
		// then 0 - 2 = -2; equal digits at all three places give 0.
		for ( int k = 0; k <= 4; k += 2 )
		{
			int d = new Integer(v1.substring(k, k + 1)).intValue() -
			        new Integer(v2.substring(k, k + 1)).intValue();
			if ( d != 0 )
			{
				return d;
			}
		}
		return 0;
	}

    /**
     * Load a project from file, updating projects of older versions.
     * @param file
     * @return Project
     */
    public Project loadProject( File file )
        throws PSSUException, FileNotFoundException
    {
    	logger.trace ( ">>> PSSu::loadProject(" + file.getPath() + ")" );

        Project project = null;
		long tval = System.currentTimeMillis();
		String appVersion =
			PilzResourceManager.instance().getResourceString ( "VERSION", false );

		logger.debug ( "appVersion = " + appVersion );

		// The project lock is released before anything is read, so it is released even when the
		// load below fails.
		ProjectLock.getInstance().unlockFile();
		try
		{
      // The persistor parses the current file format; a marshal failure sends the file to
      // reformatProject in the catch below.
      project = projectPersistor.load(file);
      // check to see if a Profinet device and if so check whether the
      // correct device ID is set and assign it to the current unit if not.
      Step7Translator.checkCorrectDeviceIDForPNHead(project);
			
        // With the PROFINET_SAFE state on, unit comments are added to the project and its units
        // are passed to the translator to select the device.
        if ( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
           {
                // add back the comments for all profinet units
                Step7Translator.addStep7UnitComments ( project );
                Step7Translator.setSelectedSTEP7Device(project.getUnit());
           }
		    String projectVersion = project.getVersion();
	      System.out.println("Load Project Version:" +project.getVersion());
	      logger.debug("Load Project Version:" +projectVersion);
        // A project without a version is given 0.0.0, so the digit checks below can still read it.
        if (projectVersion == null)
        {
            // default version so the following version checks still run
            projectVersion = "0.0.0";
            project.setVersion(projectVersion);
            logger.warn("Project is from older build but may still be correct");
        }

        // fill in the rugged names missing from the project modules
        if (project.getUnitCount() > 0
             && ( project.getUnit(0).getHeadModule().getModule().getRuggedName() == null
                  || "".equals(project.getUnit(0).getHeadModule().getModule().getRuggedName()) ) )
        {

            // Only the first unit's head module is checked. When its rugged name is null or empty,
            // every module of every unit takes its rugged name and rugged availability from the
            // catalog module of the same name, and the file is saved at once.
            Unit[] units = project.getUnit();
            int countUnit = project.getUnitCount();

            for ( int i = 0; i < countUnit; i++ )
            {
                int moduleCount = units[i].getModuleCount();
                Module module, donator;
                for ( int j = 0; j < moduleCount; j++)
                {
                    module = project.getUnit(i).getModule(j);
                    donator = _modulesByName.get(module.getName());
                    module.setRuggedName(donator.getRuggedName());
                    module.setAvailableAsRugged(donator.getAvailableAsRugged());
                }
            }

            project.setUnit(units);

            // save the project with the rugged names filled in
            saveProject(project, file.getAbsolutePath());
        }

        
        boolean oldproj = false;

        boolean profiNetProject = false;
        // A project whose version equals the PROFINET_VERSION resource skips the newer-version
        // test and is handled by the first-unit replacement below.
        if (!projectVersion.equals(PilzResourceManager.instance().getResourceString("PROFINET_VERSION", false)))
        {
            // Rejects projects newer than the application by comparing the characters at indexes
            // 0, 2 and 4 as single digits, major first. Example: app 2.1.0 with project 2.3.0 has
            // equal majors and 3 > 1, so LATER_PROJECT is thrown; project 1.9.9 passes because 1 <
            // 2.
            logger.debug("projectVersion[" + projectVersion + "] does not equal PROFINET_VERSION[" + PilzResourceManager.instance().getResourceString("PROFINET_VERSION", false) +"]");
            // check major versions
            if ( ((new Integer(projectVersion.substring(0, 1)).intValue()) >
	          (new Integer(appVersion.substring(0, 1)).intValue() ) ) )
			{
		        throw new PSSUException( PilzResourceManager.instance().getResourceString("LATER_PROJECT")) ;
			}
			 // check minor versions
			else if ( ((new Integer(projectVersion.substring(0, 1)).intValue()) ==
			          (new Integer(appVersion.substring(0, 1)).intValue() )) &&
			          ((new Integer(projectVersion.substring(2, 3)).intValue()) >
			          (new Integer(appVersion.substring(2, 3)).intValue() )))
			{
		        throw new PSSUException( PilzResourceManager.instance().getResourceString("LATER_PROJECT")) ;
			}
			// check build versions
			else if ( ((new Integer(projectVersion.substring(0, 1)).intValue()) ==
			           (new Integer(appVersion.substring(0, 1)).intValue() )) &&
			          ((new Integer(projectVersion.substring(2, 3)).intValue()) ==
			           (new Integer(appVersion.substring(2, 3)).intValue() )) &&
			          ((new Integer(projectVersion.substring(4, 5)).intValue()) >
			           (new Integer(appVersion.substring(4, 5)).intValue() )))
			{
		        throw new PSSUException( PilzResourceManager.instance().getResourceString("LATER_PROJECT")) ;
			}

		}
		else
        {
			profiNetProject = true;
        }

            System.out.println("Load Project Version:" +project.getVersion());
            logger.debug("Load Project Version:" +project.getVersion() + ", profiNetProject=" + profiNetProject);

            // A project with no units returns here after the Induranet check and skips every
            // upgrade step.
            if (project.getUnitCount() <= 0){
  checkInduranetNotAllowed(project);
              return project;
            }


          // A stored head module image marks an older file. checkProjectOld strips images and info
          // from every unit in place, the slimmer project is saved at once, and the result of
          // checkProjectOld also selects the upgrade branch below.
          if ( project.getUnit(0).getHeadModule().getModule().getImage() != null )
          {
              oldproj = checkProjectOld ( project );
              saveProject(project, file.getAbsolutePath());
          }

		  // For ProfiNet projects, the first unit's modules are swapped for the shared catalog
		  // instances of the same name. Each is a copy that keeps the project's slot and
		  // position, so later unit changes leave the catalog untouched. A name missing from the
		  // catalog keeps the project's module in that slot.
		  if ( profiNetProject )
		  {
			  // replace the modules of the first unit with the
			  // catalog modules of the same name
			  Unit[] units = project.getUnit();
			  Unit unit = units[0];
			  int moduleCount = unit.getModuleCount();
			  // Names are collected before the unit's module list is emptied.
			  String [] moduleNames = new String[moduleCount];
			  for ( int j = 0; j < moduleCount; j++)
			  {
				  moduleNames[j] = unit.getModule(j).getName();
			  }
			  
			  Module[] projectModules = unit.getModule();
			  unit.removeAllModule();

			  for ( int j = 0; j < moduleCount; j++ )
			  {
				  Module catalogModule = _modulesByName.get(moduleNames[j]);
				  Module newModule = projectModules[j];
				  if ( catalogModule != null )
				  {
					  newModule = (Module)cloneObject(catalogModule);
					  newModule.setSlot(projectModules[j].getSlot());
					  newModule.setPosition(projectModules[j].getPosition());
				  }
				  unit.addModule(j, newModule);
			  }
		  }
		  else if ( project.getVersion().equals("1.0.4") ||
				    project.getVersion().equals("1.0.6"))
		  {
			  // Projects saved as 1.0.4 or 1.0.6 only take the logical-view flag and STPI type
			  // from the cleaned catalog module of the same name. They are then stamped with the
			  // application version and saved, and the output ST folding below does not run for
			  // them.
			  Unit[] units = project.getUnit();
			  int countUnit = project.getUnitCount();
			  int moduleCount;
			  Module module, cleanModule;

			  for ( int i = 0; i < countUnit; i++ )
			  {
				  moduleCount = units[i].getModuleCount();
				  for ( int j = 0; j < moduleCount; j++)
				  {
					  module = project.getUnit(i).getModule(j);
					  cleanModule = _cleanedModules.get(module.getName());
					  module.setDisplayOnLogicalView(cleanModule.getDisplayOnLogicalView());
					  module.setSTPIType(cleanModule.getSTPIType());
				  }
			  }

			  project.setVersion( PilzResourceManager.instance().getResourceString("VERSION", false)); // bump up the version
			  saveProject(project, file.getAbsolutePath());
			}
			else if ( oldproj || !project.getVersion().equals(appVersion) )
			{
                  // Reached when checkProjectOld found an older file or the version differs from
                  // the application's. Both steps below rewrite modules in place, followed by one
                  // save under the new version.
                  System.out.println(project.getVersion() + " != " + appVersion);
				  Unit[] units = project.getUnit();
				  int countUnit = project.getUnitCount();
				  int moduleCount;
				  Module module, cleanModule;
				  boolean stWrite;
				  Output output;

				  // Output ST settings are folded into the single STWrite flag only when the
				  // project's version is below the app's, comparing the major, minor and
				  // build digits in turn.
				  if (compareVersionDigits(projectVersion, appVersion) < 0) {
					  for ( int i = 0; i < countUnit; i++ )
					  {
						  moduleCount = units[i].getModuleCount();
						  for ( int j = 0; j < moduleCount; j++)
						  {
							  module = project.getUnit(i).getModule(j);
							  cleanModule = _cleanedModules.get(module.getName());
							  module.setDisplayOnLogicalView(cleanModule.getDisplayOnLogicalView());
							  module.setSTPIType(cleanModule.getSTPIType());

						        // if this is a failsafe module (not base/RTU etc.), copy over and delete Io/BlockSwitching Output ST configuration
						        if (module.getType().toString().equals(IPSSUP.FAILSAFE) && module.getModuleChoice().getIo() != null && module.getModuleChoice().getIo().getOutput() != null) {
						        	// For a failsafe Io output, STWrite becomes true if any
						        	// per-output ST config had it set, and false when there were
						        	// none or all were false; the per-output configs are then
						        	// removed. Example: three configs with false, true, false give
						        	// STWrite true.
						        	stWrite = false;
						        	output = module.getModuleChoice().getIo().getOutput();
						        	int countStConfig = output.getOutputSTConfigCount();

						        	if (output.getOutputSTConfigCount() != 0) {
							        	for (int k=0; k<countStConfig; k++) {
							        		if (output.getOutputSTConfig(k) != null) {
							        			if (output.getOutputSTConfig(k).getSTWrite()) {
							        				stWrite = true;
							        				break;
							        			}
							        		}
							        	}
							        }
						        	output.removeAllOutputSTConfig();
						        	output.setSTWrite(stWrite);
						        } else if (module.getModuleChoice().getBlockSwitching() != null) { // else if this is a BlockSwitching module
	                                // For block switching, only the first config's STWrite is
	                                // carried over. The configs are removed only when some
	                                // existed, and STWrite is left as it was when there were none.
	                                output = module.getModuleChoice().getBlockSwitching().getIo().getOutput();

						            if (output.getOutputSTConfigCount() != 0) {
	                                  if (output.getOutputSTConfig(0) != null) {
	                                    output.setSTWrite(output.getOutputSTConfig(0).getSTWrite());
	                                  }
	                                  output.removeAllOutputSTConfig();
	                                }
	                              }
	                            
	                        }
					  }
				  }

				  // copy the base module data from the catalog
				  for ( int i = 0; i < countUnit; i++ )
				  {
					  moduleCount = units[i].getModuleCount();
					  for ( int j = 0; j < moduleCount; j++)
					  {
						  module = project.getUnit(i).getModule(j);
                        	                          // Modules with an Io take the clamp and screw base
                        	                          // module data of the cleaned catalog module with the
                        	                          // same device ID, replacing what the project stored;
                        	                          // modules without an Io keep their own.
                        	                          if (module.getModuleChoice().getIo() != null) {
	                                                    Module copyModule = _modulesById.get(new Short(module.getDeviceId()));
	                                                    module.setBModuleClamp(copyModule.getBModuleClamp());
	                                                    module.setBModuleScrew(copyModule.getBModuleScrew());
                                                  }

					  }
				  }

				  project.setUnit(units);
				  project.setVersion( PilzResourceManager.instance().getResourceString("VERSION", false)); // bump up the version
				  saveProject(project, file.getAbsolutePath());
			}
		}
		catch( ProjectPersistenceMarshalException e){
			ILogger.Singleton.getInstance().logp ( 4,
							getClass().toString(),
							"loadProject",
							StackTraceUtil.getStackTrace ( e ) );

            e.printStackTrace();
            // A file the persistor could not parse is retried in the older format through
            // reformatProject; if that also fails, the caller gets LATER_PROJECT.
            try
            {
                project = getInstance().reformatProject(file);
            }
            catch (PSSUException pe)
            {
                logger.error("PSSuException during PSSu:reformatProject(" +
                             file.getPath() + ") - " +
                             XMLManager.getMessage("LATER_PROJECT") + " : " ,
                             e);

                ILogger.Singleton.getInstance().logp ( 4,
                      getClass().toString(),
                      "loadProject",
                      XMLManager.getMessage("LATER_PROJECT")
                      + "\n" +
                      StackTraceUtil.getStackTrace ( pe ) );

                pe.printStackTrace();
                throw new PSSUException( XMLManager.getMessage("LATER_PROJECT") );
                }

		}

  	  catch( ProjectPersistenceException e){
			// Any other persistence failure is reported as LOAD_INVALID_FILE, with the cause
			// attached.
			ILogger.Singleton.getInstance().logp ( 4,
							getClass().toString(),
							"loadProject",
							XMLManager.getMessage ( "LOAD_INVALID_FILE" ) + "\n" +
							StackTraceUtil.getStackTrace ( e ) );

  		  throw new PSSUException( XMLManager.getMessage("LOAD_INVALID_FILE"), e );
  	}

	// A project produced by reformatProject in the catch above also passes through this check.
	checkInduranetNotAllowed(project);

    logger.trace ( "<<< PSSu::loadProject(" + file.getPath() + ")" );

    return project;
    }

	// reject units with Induranet modules on a head module that does not allow them
	private void checkInduranetNotAllowed(Project project)
	    throws PSSUException
	{
    	// Throws on the first unit for which UnitController.isInduranetModules is true while its
    	// head module has device ID 544; the message appends that head module's name.
    	Unit[] units = project.getUnit();
        int countUnit = project.getUnitCount();

        for(int i=0; i< countUnit; i++){
        	Unit unit = units[i];
        	boolean isInduranet = UnitController.getInstance().isInduranetModules(unit);
        	if(isInduranet){
        		int headId = unit.getHeadModule().getModule().getDeviceId();
				if(headId == 544){
					throw new PSSUException(PilzResourceManager.instance().getResourceString("MESSAGE_INDURANET_NOT_ALLOWED")+ " "+unit.getHeadModule().getModule().getName());
				}
        	}
        }

	}

    /**
     * Call ProjectPersistence to save the model object to file.
     * @param project
     * @param dest
     */
    private boolean saveProject(Project project, String dest)
        throws PSSUException
    {

      logger.trace ( ">>> PSSu::saveProject(" + project.getName() + "," + dest + ")" );


      // Returns true or throws. IO failures map to CANNOT_READ_PROJECT and other persistence
      // failures to INVALID_PROJECT, so a failed save inside loadProject aborts the load.
      boolean done = false;
      try{
        projectPersistor.save(project, dest);
        done = true;
      } catch (ProjectPersistenceIOException e) {
          throw new PSSUException(XMLManager.getMessage("CANNOT_READ_PROJECT"), e);
      }catch (ProjectPersistenceException e) {
          throw new PSSUException(XMLManager.getMessage("INVALID_PROJECT"), e);
      }
      logger.trace ( "<<< PSSu::saveProject(" + project.getName() + "," + dest + ")" );

      return done;
    }


    /**
     * Return a copy of the cleaned catalog module with the name of the given module.
     *
     * @param obj Module
     * @return Module
     * @throws PSSUException
     */
    public static Module clone( Object obj)
        throws PSSUException
    {
        // The argument must be a Module, and only its name is used, so the copy carries none of
        // the argument's own settings. An unknown name gives null, because serializing null reads
        // back as null.
        return ( Module) cloneObject(_cleanedModules.get(((Module)obj).getName()));
    }

    /**
     * Return a copy of the cleaned catalog module with the given name.
     *
     * @param name String
     * @return Object
     */
    public static Module clone( String name)
        throws PSSUException
    {
        // An unknown name returns null here too, since cloneObject passes null straight through.
        return ( Module) cloneObject(_cleanedModules.get( name));
    }

	/**
	 * Return a copy of the catalog module with the given device ID.
     * @param deviceId short
     * @return Object
	 */
    public Module clone( short deviceId)
	    throws PSSUException
	{
    	// Loads the catalog first if needed, so unlike the static clone methods this one also
    	// works before any other catalog access.
    	getModulesById();
		return ( Module) cloneObject(_modulesById.get( new Short(deviceId)));
	}


    /**
     * Copy a serializable object by serializing and deserializing it.
     *
     * @param obj Object
     * @return obj, as a copy
     */
    public static Object cloneObject(Object obj)
        throws PSSUException
    {
        Object clonedObj = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        try
        {
            // Makes a deep copy through Java serialization. Every object reachable from obj must
            // be Serializable; otherwise the NotSerializableException, an IOException, becomes
            // CLONE_FAIL. A null argument round-trips to null.
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            bais = new ByteArrayInputStream(baos.toByteArray());
            ois = new ObjectInputStream(bais);
            clonedObj = ois.readObject();
        }
        catch(IOException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        catch(ClassNotFoundException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        return clonedObj;
    }


    /** Return a clean unit object from loaded project, always start with clean model.
     * @param unit
     * @return unit
     */
    public static Unit getCleanUnit( Unit unit )
    	throws PSSUException
    {
        // Only the unit ID, name, head module and modules are carried over; every other field
        // keeps the defaults of a new Unit.
        Unit cleanUnit = new Unit();

        cleanUnit.setUnitID( unit.getUnitID() );
        cleanUnit.setUnitName( unit.getUnitName() );

        HeadModule hm = new HeadModule();
        // The part number finds the catalog module with images, and clone then looks up the
        // cleaned module by that name, so the head module comes back without images.
        hm.setModule( clone(getInstance().getModulesByPartNo().get(new Integer(unit.getHeadModule().getModule().getPartNumber()))));
        cleanUnit.setHeadModule( hm );

        int moduleCount = unit.getModuleCount();
        Module m;

        for ( int i = 0; i < moduleCount; i++)
        {
            // The inner clone returns a cleaned copy, and the outer one looks up the same name
            // again and returns another fresh copy. Only slot and position are taken from the
            // loaded module.
            m = clone(clone(getInstance().getModulesByPartNo().get(new Integer(unit.getModule(i).getPartNumber()))));
            m.setSlot(unit.getModule(i).getSlot());
            m.setPosition(unit.getModule(i).getPosition());
            cleanUnit.addModule(i, m);
        }
        return cleanUnit;
    }


    /**
     * Convert a Serializable Module object
     * to a byte[]
     * @param obj
     * @return byte[]
     * @throws PSSUException
     */
    public byte[] giveMeBytesFromModule(Object obj)
        throws PSSUException
    {
        // Serializes obj with Java serialization, and giveMeModuleFromBytes reverses it; an object
        // that is not Serializable ends as CLONE_FAIL.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            return baos.toByteArray();
        }
        catch(IOException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
    }


    /**
     * Convert a Serializable Modules object
     * to a byte[]
     * @param obj
     * @return byte[]
     * @throws PSSUException
     */
    public byte[] giveMeBytesFromModules(Modules obj)
        throws PSSUException
    {
        // Same serialization as giveMeBytesFromModule, typed for a Modules object;
        // giveMeModulesFromBytes reads it back.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            return baos.toByteArray();
        }
        catch(IOException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
    }

    /**
     * Convert a byte[] back to the
     * serialized Modules object
     * @param bytes byte[]
     * @return Object clonedObj
     * @throws PSSUException
     */
    public Object giveMeModulesFromBytes(byte[] bytes )
        throws PSSUException
    {
        // Reads one serialized object from the bytes, and the caller must cast the result. Bytes
        // not written by ObjectOutputStream raise an IOException that is mapped to CLONE_FAIL.
        Object clonedObj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try
        {
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            clonedObj = ois.readObject();
        }
        catch(IOException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        catch(ClassNotFoundException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        return clonedObj;
    }

    /**
     * Convert a byte[] back to the
     * serialized Module object
     * @param bytes byte[]
     * @return Object clonedObj
     * @throws PSSUException
     */
    public Object giveMeModuleFromBytes(byte[] bytes )
        throws PSSUException
    {
        // Behaves exactly like giveMeModulesFromBytes; the two differ only in name.
        Object clonedObj = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try
        {
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            clonedObj = ois.readObject();
        }
        catch(IOException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        catch(ClassNotFoundException ex)
        {
            throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
        }
        return clonedObj;
    }

    /** Strip out the module images from a copy of the module.
     * @param m
     * @return Module
     */
    private static Module removeUnnecessaryData(Module m)
        throws PSSUException
    {
        // The copy is stripped, never the argument, which lets findModules keep the image-bearing
        // original in _modulesAndImagesByName.
        m = (Module)cloneObject(m);
        return removeUnnecessaryDataNoClone(m);
    }

    /**
     * Remove further unnecessary data from a module.
     *
     * @param module The Module to remove unnecessary data from
     * @return The cleaned module
     */
    private static Module removeUnnecessaryDataNoClone(Module module)
        throws PSSUException
    {
        // Changes the module in place. The module and rugged images, the head clamp and screw
        // images under Power, every clamp and screw variant image, and the terminal info are set
        // to null, and absent parts are skipped.
        module.setImage(null);
        module.setImageRugged(null);

        Power p = module.getModuleChoice().getPower();
        if ( p != null )
        {
            if ( p.getBModuleHeadClamp() != null )
            {
                p.getBModuleHeadClamp().setImage(null);
            }

            if ( p.getBModuleHeadScrew() != null )
            {
                p.getBModuleHeadScrew().setImage(null);
            }

        }

        BModuleClamp clamp = module.getBModuleClamp();
        if ( clamp != null )
        {
            WithCRail withc = clamp.getWithCRail();
            if ( withc != null )
            {
                withc.setImage(null);
            }

            WithoutCRail withoutc = clamp.getWithoutCRail();
            if ( withoutc != null )
            {
                withoutc.setImage(null);
            }

            PSBase psbasec = clamp.getPSBase();
            if ( psbasec != null )
            {
                psbasec.setImage(null);
            }

            WithCRail2 withc2 = clamp.getWithCRail2( );
            if ( withc2 != null )
            {
                withc2.setImage(null);
            }

            WithoutCRail2 withoutc2 = clamp.getWithoutCRail2();
            if ( withoutc2 != null )
            {
                withoutc2.setImage(null);
            }

            WithC1CRail withC1CRail = clamp.getWithC1CRail();
            if (withC1CRail != null)
            {
                withC1CRail.setImage(null);
            }

        }

        BModuleScrew screw = module.getBModuleScrew();
        if ( screw != null )
        {
            WithCRail withs = screw.getWithCRail();
            if ( withs != null )
            {
                withs.setImage(null);
            }

            WithoutCRail withouts = screw.getWithoutCRail();
            if ( withouts != null )
            {
                withouts.setImage(null);
            }

            PSBase psbases = screw.getPSBase();
            if ( psbases != null )
            {
                psbases.setImage(null);
            }

            WithCRail2 withc2 = screw.getWithCRail2();
            if ( withc2 != null )
            {
                withc2.setImage(null);
            }

            WithoutCRail2 withoutc2 = screw.getWithoutCRail2();
            if ( withoutc2 != null )
            {
                withoutc2.setImage(null);
            }

            WithC1CRail withC1CRail = screw.getWithC1CRail();
            if (withC1CRail != null)
            {
                withC1CRail.setImage(null);
            }
        }

        if (module.getTerminalInfo() != null)
        {
            module.setTerminalInfo(null);
        }

        return module;
    }

    /**
     * Remove all unnecessary analog data from a Module.
     *
     * @param module The Module to remove unnecessary data from
     * @return The cleaned module
     */
    private static Module removeUnnecessaryAnalogDataNoClone(Module module)
        throws PSSUException
    {

        // Clears only the CRail2 variant images of the clamp and screw data, leaving the module
        // image, the info and the other variants as they are.
        BModuleClamp clamp = module.getBModuleClamp();
        if ( clamp != null )
        {
            WithCRail2 withc2 = clamp.getWithCRail2();
            if ( withc2 != null )
            {
                withc2.setImage(null);
            }

            WithoutCRail2 withoutc2 = clamp.getWithoutCRail2();
            if ( withoutc2 != null )
            {
                withoutc2.setImage(null);
            }

        }

        BModuleScrew screw = module.getBModuleScrew();
        if ( screw != null )
        {
            WithCRail2 withc2 = screw.getWithCRail2();
            if ( withc2 != null )
            {
                withc2.setImage(null);
            }

            WithoutCRail2 withoutc2 = screw.getWithoutCRail2();
            if ( withoutc2 != null )
            {
                withoutc2.setImage(null);
            }

        }
        return module;
    }


    /**
     * Remove unnecessary data (images and info) from the modules
     * of a loaded old project.
     *
     * @param project
     * @return Project
     * @throws PSSUException
     */
    public Project removeUnnecessaryDataFromOldProjects(Project project)
        throws PSSUException
    {
        // Works on the project in place and returns the same object; each unit's head module loses
        // its image, wizard image and both info texts.
        Unit[] unitList = project.getUnit();
        int unitLen = unitList.length;
        for ( int i = 0; i < unitLen; i++ )
        {
            Module[] moduleList = unitList[i].getModule();

            HeadModule head = unitList[i].getHeadModule();
            if ( head != null )
            {
                head.getModule().setImage( null );
                head.getModule().getModuleChoice().getHeadModuleChoice().setWizardImage( null );
                head.getModule().setInfo( null ) ;
                head.getModule().setInfoRugged( null );
            }

            int moduleLen = moduleList.length;

            for ( int j = 0; j < moduleLen; j++ )
            {
                Module m = moduleList[j];

                // A module that still has an image gets the full strip; otherwise, a module whose
                // Io type value is 0 gets only the CRail2 strip. Info texts are cleared for every
                // module either way.
                if ( m.getImage() != null )
                {
                    m = removeUnnecessaryDataNoClone( m );
                }
                else if (m.getModuleChoice().getIo() != null &&
                         m.getModuleChoice().getIo().getType().getType() == 0)
                {
                    m = removeUnnecessaryAnalogDataNoClone( m );
                }

                m.setInfo( null );
                m.setInfoRugged( null );
            }
        }
        return project;
    }


    /**
     * Checks the model for errors - uses PSSU.validate.
     * @param unit
     * @return boolean true if no errors, else false
     */
    public boolean isValid( Unit unit)
        throws PSSUException
    {
        // Goes through validate, so it waits like any other caller, and it stores the result for
        // getVResult.
        boolean isValid = false;
        ValidateResult vr = validate(unit);
        _vResult = vr;
        com.dravera.ie.pssup.catalog.messages.Error[] errorList = vr.getError();
        
        // The status bar counters are recalculated after each check unless the
        // PROFINET_SAFE_FS_IO_MAPPING state is on.
        if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_FS_IO_MAPPING").getState() )
        {
           StatusbarSizeComp.getSoleInstance().recalcCounters();
        }

        // Every error is printed to standard output with its looked-up message, info and slot;
        // printing does not affect the result.
        Enumeration e = vr.enumerateError();
        while ( e.hasMoreElements() )
        {
            com.dravera.ie.pssup.catalog.messages.Error err =
                (com.dravera.ie.pssup.catalog.messages.Error)e.nextElement();
            System.out.println("*****************Error Message: " + getMessage(err.getCode()) + " - " + err.getInfo() + "..........Pos: " + err.getSlot());
        }
        // Valid means no errors at all: a null or empty error array gives true, and any error
        // gives false.
        if ( errorList == null || errorList.length == 0 )
        {
            // no errors
            isValid = true;
        }

        return isValid;
    }

    /** Read a project file of the older hanover format
     * and convert it into a Project.
     */
    public Project reformatProject(File file)
        throws PSSUException
    {
        // Makes sure the cleaned catalog exists, since every module built below is a clone of a
        // catalog entry found by name.
        if (_cleanedModules == null)
            getModules(true);
        Project project = new Project(); // application model
        String pssuName = "PSSu ";
        com.dravera.ie.pssup.model.hanoverProject.Project hanoverProject = null;
        // The converted project carries the application version, not the version stored in the
        // file.
        project.setVersion( PilzResourceManager.instance().getResourceString("VERSION", false) );

        try
        {
            if ( file.exists() )
            {
                FileReader reader = new FileReader(file);
                try
                {
                    // Castor unmarshals the older-format file, and the reader is closed whether
                    // parsing succeeds or not.
                    hanoverProject = (com.dravera.ie.pssup.model.hanoverProject.Project)Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.Project.class, reader);
                }
                finally
                {
                    try
                    {
                        reader.close();
                    }
                    catch ( IOException e )
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            throw new PSSUException( XMLManager.getMessage("LOAD_NO_FILE") );
        }
        catch (ValidationException e)
        {
            e.printStackTrace();
            throw new PSSUException( XMLManager.getMessage("LOAD_INVALID_FILE" ) );
        }
        catch (MarshalException e)
        {
            e.printStackTrace();
            throw new PSSUException( XMLManager.getMessage("LOAD_INVALID_FILE" ) );
        }

        com.dravera.ie.pssup.model.hanoverProject.Unit[] units = hanoverProject.getUnit();
        int countUnit = hanoverProject.getUnitCount();
        for ( int i = 0; i < countUnit; i++)
        {
            Unit unit = new Unit();
            com.dravera.ie.pssup.model.hanoverProject.Unit hanoverUnit = units[i];
            unit.setUnitID(hanoverUnit.getUnitID());
            unit.setUnitName(hanoverUnit.getUnitName());
            unit.setUnitComment(hanoverUnit.getUnitComment());
            unit.setBaseModuleType(hanoverUnit.getBaseModuleType());
            unit.setCRail(hanoverUnit.getCRail());

            HeadModule hm = new HeadModule();
            hm.setModule(clone(hanoverUnit.getHeadModule().getName()));
            unit.setHeadModule(hm);

            int moduleCount = hanoverUnit.getModuleCount();
            for ( int j = 0; j < moduleCount; j++)
            {
                com.dravera.ie.pssup.model.hanoverProject.Module hanoverModule = hanoverUnit.getModule(j);
                // The older-format module name gets the prefix held in pssuName before the catalog
                // lookup. The module's old ID also becomes its position, while its slot is its
                // index in the unit.
                String name = pssuName + hanoverUnit.getModule(j).getName();
                Module module = clone(name);
                module.setId(hanoverModule.getId());
                module.setPosition(hanoverModule.getId());
                com.dravera.ie.pssup.model.hanoverProject.Io hanoverIo = hanoverModule.getModuleChoice().getIo();

                if (hanoverIo != null && hanoverIo.getOutput() != null)
                {
                    String current = hanoverIo.getOutput().getCurrentUsed();
                    // When the older file has no current-used value, it is computed as amps per
                    // output times the number of outputs. Example: amps 0.5 with 4 outputs gives
                    // 2.0.
                    if (current == null)
                    {
                        float cur = new Float(hanoverIo.getOutput().getAmps()).floatValue() * (new Float(hanoverIo.getOutput().getNumOutputs()).floatValue());
                        current = (new Float(cur)).toString();
                    }
                    module.getModuleChoice().getIo().getOutput().setCurrentUsed(current);
                }

                module.setSlot(j);
                unit.addModule(j, module);
            }
            project.addUnit(i, unit);
        }
        // The project-level name, comment, base module type, brackets and rail settings are copied
        // after all units are built.
        project.setName( hanoverProject.getName());
        project.setComment( hanoverProject.getComment());
        project.setBaseModuleType( hanoverProject.getBaseModuleType());
        project.setAdditionalBrackets( hanoverProject.getAdditionalBrackets());
        project.setCRail( hanoverProject.getCRail());
        return project;
    }

    /**
     * Check whether the project is old (head module image stored or a
     * different version) and if so strip its unnecessary data.
     *
     */
    public boolean checkProjectOld(Project project)
    {
        System.out.println("checkProjectOld");

        boolean oldProject = false;

        // A project counts as old when its first unit's head module still stores an image or its
        // version differs from the VERSION resource, and only then are images and info stripped in
        // place. A stripping failure is printed but the project is still reported as old, and a
        // project with no units is never old.
        if ( project.getUnitCount() > 0 &&
                 ( project.getUnit(0).getHeadModule().getModule().getImage() != null ||
                 ! project.getVersion().equals(PilzResourceManager.instance().getResourceString("VERSION", false) ) ) )
        {

            oldProject = true;

            try
            {
                project = getInstance().removeUnnecessaryDataFromOldProjects(project);
            }
            catch(PSSUException e)
            {
               e.printStackTrace();
            }
        }

        return oldProject;
    }
        /**
         * Get the XML version number from the PSSu file.
         * @param file The file to load
         * @return The version, in the for X.X.X
         * @throws IOException if the file cannot be read
         */
        private String getFileVersion ( File file ) throws IOException
        {
          // Skips the first line, then reads 10-byte chunks into a buffer until a chunk contains
          // '>'. The text read so far is split on the Version attribute, written with or without
          // spaces around '=', and the five characters after the opening quote are the version; if
          // neither spelling is found, the result is null. Example: <Project Version="1.2.3" ...>
          // gives 1.2.3.
          String version = null;

          FileInputStream fin = new FileInputStream ( file );
          DataInputStream dis = new DataInputStream( fin );

          byte [] b = new byte[10];
          StringBuffer lineRead = new StringBuffer();

          // the version is expected after the first line, so skip it
          dis.readLine();

          while (version == null)
          {
            dis.read(b);
            String l = new String(b);
            lineRead.append(l);
            if ( l.matches(".*>.*") )
            {
              l = lineRead.toString();
              // the version attribute may be written with or without spaces around '='
              String[] s1 = l.split("Version = \"");
              if ( s1.length != 2 )
              {
                s1 = l.split("Version=\"");
              }
              if ( s1.length == 2 )
              {
                version = s1[1].substring(0,5);
              }

              // Reading stops at the first chunk containing '>', even when no version was found
              // there.
              break;
            }
          }

          fin.close();
          return version;

        }

    /**
     * Return the message code from the XML Manager.
     * @param code
     * @return String
     */
    public static String getMessage( String code )
    {
        return XMLManager.getMessage(code);
    }

	/**
	 * Background poller for validateForGUI. Every 250 ms it checks _queue, resets it to 0,
	 * validates the latest _unit through validateReady and hands the result and the unit to
	 * MainController for display. The loop never exits, and a failed validation is printed while
	 * polling continues.
	 */
	class MonitorThread extends Thread
	{
		public MonitorThread()
		{
			super ( "MonitorThread" );
		}

		public void run()
		{
			while ( true )
			{
				try
				{
					sleep ( 250 );
				}
				catch ( InterruptedException e )
				{
					e.printStackTrace();
				}
				if ( _queue > 0 ) {
					// The counter is reset before validating, so a request that arrives during the
					// validation is picked up on the next poll.
					_queue = 0;
					try
					{
						// The unit is read once into a local, so a concurrent validateForGUI call
						// cannot swap it between the null check and the validation.
						Unit unit = _unit;
						if ( unit != null )
						{
						   MainController.getInstance()
								.displayValidationInformation ( validateReady ( unit ), unit );
						}
					}
					catch ( PSSUException e1 )
					{
						e1.printStackTrace();
					}

				}
			}
		}
	}

	public boolean containsModules ( Hashtable table )
	{
		// An empty table is rejected, as is a table with any value that is not a Module;
		// findModules uses this to discard a cache of the wrong shape.
		if ( table.size () == 0 )
		{
			return false;
		}
		else
		{
			Enumeration<?> elements = table.elements();

			while ( elements.hasMoreElements() )
			{
				Object element = elements.nextElement();

				if ( !( element instanceof Module ) )
				{
					return false;
				}
			}

			return true;
		}
	}

	public ValidateResult getVResult ()
	{
		// Returns the last stored result, or null before any validation has finished.
		return _vResult;
	}

	public void setVResult ( ValidateResult result )
	{
		_vResult = result;
	}
}
