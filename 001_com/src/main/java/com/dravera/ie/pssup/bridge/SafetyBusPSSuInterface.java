/*
 * Static entry points let a host application open the PSSu configurator either empty or seeded
 * with a unit's data, or just push module information to the bus. Each entry point waits on the
 * ModuleGetterThread monitor until it reports loaded, stores the caller's values in static fields,
 * sets language and mode on MainController, and drives the MainFrame singleton. The overloads
 * chain: the version variant stores the interface version, then calls the device variant, which
 * stores id and name, then calls the base launcher. The static getters hand the stored values to
 * the rest of the program, so each call overwrites what earlier calls left.
 */
package com.dravera.ie.pssup.bridge;

import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.ModuleGetterThread;
import com.dravera.ie.pssup.configuration.FSTranslator;

/**
 * Every field is static, so instances and static calls all share one set of values.
 */
public class SafetyBusPSSuInterface
{
    private static int _parent;
    private static short[] _shortArray;
    private static String _strPathToSBus;
    private static String _strPathToPSSUInstall;
    private static int _language;
    private static int _nHeadModuleID;
    private static int _sbcDeviceId;
    private static String _sbcDeviceName;
    /**
     * Decides whether a launch must rebuild the SWT layer; only the first launch after class load
     * or after NOPStartJava skips it.
     */
    private static boolean _firstTime = true;
    /**
     * Stays -1 until a version-taking entry point, the constructor or the setter runs.
     */
    private static int _sbcPSSuInterfaceVersion = -1;
    
    /**
     * Writes straight into the shared static fields; the two path fields and _parent keep whatever
     * an earlier launch stored.
     */
    public SafetyBusPSSuInterface(int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, short[] shortArray, int sbcDeviceId, String sbcDeviceName, int sbcInterfaceVersion)
    {
        _language = nLanguage;
        _nHeadModuleID = nHeadModuleID;
        _shortArray = shortArray;
        _sbcDeviceId = sbcDeviceId;
        _sbcDeviceName = sbcDeviceName;
        _sbcPSSuInterfaceVersion = sbcInterfaceVersion;
    }

    public static void LaunchPSSuConfigurator(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, int sbcDeviceId, String sbcDeviceName, int sbcInterfaceVersion)
    {
        // Stored before delegating, so the version is already in place when the frame is
        // initialised further down the chain.
        _sbcPSSuInterfaceVersion = sbcInterfaceVersion;
        LaunchPSSuConfigurator(nParent, nLanguage, nHeadModuleID, strPathToSBus, strPathToPSSUInstall, sbcDeviceId, sbcDeviceName);
    }
    
    public static void LaunchPSSuConfigurator(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, int sbcDeviceId, String sbcDeviceName)
    {
        // The five-argument launcher never resets these, so calling it directly reuses the id and
        // name from any earlier launch.
        _sbcDeviceId = sbcDeviceId;
        _sbcDeviceName = sbcDeviceName;
        LaunchPSSuConfigurator(nParent, nLanguage, nHeadModuleID, strPathToSBus, strPathToPSSUInstall);
    }
    
    public static void LaunchPSSuConfigurator(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall)
    {
        try
        {            
            // Blocks until the module getter has loaded, since the frame setup below relies on it;
            // the flag is checked again under the lock in a loop, so spurious wakeups keep waiting.
            if (!ModuleGetterThread.isLoaded())
            {
                // wait() may only be called while holding this object's monitor and releases it
                // while sleeping, so the loading thread can take the lock and notify.
                synchronized (ModuleGetterThread.getInstance())
                {
                    try
                    {
                        while (!ModuleGetterThread.isLoaded())
                        {
                            ModuleGetterThread.getInstance().wait();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            
            // Recorded only after loading finishes, so the getters return the previous launch's
            // values while a caller is still blocked.
            _parent = nParent;
            _language = nLanguage;
            _strPathToSBus = strPathToSBus;
            _strPathToPSSUInstall = strPathToPSSUInstall;
            _nHeadModuleID = nHeadModuleID;
            
            // Language and the no-context mode are set before the frame instance is fetched and
            // initialised.
            MainController.getInstance().setConfigLanguage(_language);
            MainController.getInstance().setWithContext(false);
            MainFrame._config = true;
    
            MainFrame app = (MainFrame) MainFrame.getInstance();
            // Marks that no safety bus unit is present, the counterpart of the true set by the
            // context launch.
            MainFrame.setSbcUnitExists(false);
    
            // For example, the first launch only clears the flag and goes straight to init(); a
            // second launch calls initSWTLayer() first, then init().
            if (_firstTime)
            {
                _firstTime = false;
            }
            else 
            {
                app.initSWTLayer();
            }
    
            app.init();
        }
        catch (Exception e)
        {
            // Any failure is printed and swallowed, so the host gets no error signal from this
            // call.
            e.printStackTrace();
        }
    }
    
    public static void LaunchPSSuConfiguratorWithContext(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, short[] shortArray, int sbcDeviceId, String sbcDeviceName, int sbcInterfaceVersion)
    {
        _sbcPSSuInterfaceVersion = sbcInterfaceVersion;
        LaunchPSSuConfiguratorWithContext(nParent, nLanguage, nHeadModuleID, strPathToSBus, strPathToPSSUInstall, shortArray, sbcDeviceId, sbcDeviceName);
    }
    
    public static void LaunchPSSuConfiguratorWithContext(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, short[] shortArray, int sbcDeviceId, String sbcDeviceName)
    {    
        _sbcDeviceId = sbcDeviceId;
        _sbcDeviceName = sbcDeviceName;
        LaunchPSSuConfiguratorWithContext(nParent, nLanguage, nHeadModuleID, strPathToSBus, strPathToPSSUInstall, shortArray);
    }
    
    /**
     * Same sequence as the plain launcher, but in context mode: the unit is rebuilt from
     * shortArray through FSTranslator instead of calling init() on the frame.
     */
    public static void LaunchPSSuConfiguratorWithContext(int nParent, int nLanguage, int nHeadModuleID, String strPathToSBus, String strPathToPSSUInstall, short[] shortArray)
    {
        try
        {
            // Here the singleton is fetched before isLoaded is checked, whereas the plain launcher
            // checks isLoaded first.
            ModuleGetterThread.getInstance();
            if (!ModuleGetterThread.isLoaded())
            {
                synchronized (ModuleGetterThread.getInstance())
                {
                    try
                    {
                        while (!ModuleGetterThread.isLoaded())
                        {
                            ModuleGetterThread.getInstance().wait();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            _parent = nParent;
            _language = nLanguage;
            // The caller's array is kept in the static field and is the array passed to
            // recreateUnit below.
            _shortArray = shortArray;
            _strPathToSBus = strPathToSBus;
            _strPathToPSSUInstall = strPathToPSSUInstall;
            _nHeadModuleID = nHeadModuleID;
    
            MainFrame._config = true;
            MainController.getInstance().setConfigLanguage(_language);
            // Context mode together with setSbcUnitExists(true) tells the rest of the program that
            // a unit from the bus is present.
            MainController.getInstance().setWithContext(true);
    
            short[] eif_Data_Array = new short[35]; 
    
            eif_Data_Array[0] = (short) 35;
            eif_Data_Array[1] = (short) 3;
            eif_Data_Array[2] = (short) 13;
            eif_Data_Array[3] = (short) 8;
            eif_Data_Array[4] = (short) 5;
            eif_Data_Array[5] = (short) 21;
            eif_Data_Array[6] = (short) 9;
            eif_Data_Array[7] = (short) 26;
            eif_Data_Array[8] = (short) 2;
            eif_Data_Array[9] = (short) 1;
            eif_Data_Array[10] = (short) -28671;
            eif_Data_Array[11] = (short) 0;
            eif_Data_Array[12] = (short) -256;
            eif_Data_Array[13] = (short) 0;
            eif_Data_Array[14] = (short) 15;
            eif_Data_Array[15] = (short) 1;
            eif_Data_Array[16] = (short) -28670;
            eif_Data_Array[17] = (short) 0;
            eif_Data_Array[18] = (short) -256;
            eif_Data_Array[19] = (short) 15;
            eif_Data_Array[20] = (short) 0;
            eif_Data_Array[21] = (short) 1;
            eif_Data_Array[22] = (short) 4;
            eif_Data_Array[23] = (short) 2048;
            eif_Data_Array[24] = (short) 3073;
            eif_Data_Array[25] = (short) 2560;
            eif_Data_Array[26] = (short) 9;
            eif_Data_Array[27] = (short) 1;
            eif_Data_Array[28] = (short) 4;
            eif_Data_Array[29] = (short) 0;
            eif_Data_Array[30] = (short) 0;
            eif_Data_Array[31] = (short) 0;
            eif_Data_Array[32] = (short) 0;
            eif_Data_Array[33] = (short) 1;
            eif_Data_Array[34] = (short) 15;
    
            MainFrame frame = (MainFrame) MainFrame.getInstance();
            MainFrame.setSbcUnitExists(true);
    
            if (_firstTime)
            {
                _firstTime = false;
            }
            else
            {
                frame.initSWTLayer();
            }
    
            try
            {            
                // Given its own catch so a failed rebuild is printed separately; the outer catch
                // would still stop any other exception.
                FSTranslator.getInstance().recreateUnit(_shortArray);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }                
    
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void NOPStartJavaWithInterfaceVersion(int nParent, int nLanguage, String strPathToSBus, int sbcInterfaceVersion)
    {
        _sbcPSSuInterfaceVersion = sbcInterfaceVersion;
        NOPStartJava(nParent, nLanguage, strPathToSBus);        
    }
    
    /**
     * Only sends module information to the bus after loading; it opens no configurator window and
     * leaves the install path, head module and device fields untouched.
     */
    public static void NOPStartJava(int nParent, int nLanguage, String strPathToSBus)
    {    
        MainFrame._config = true;
        // Resetting the flag makes the next launch skip initSWTLayer, as if it were the first one.
        _firstTime = true;
        _parent = nParent;
        _language = nLanguage;
        MainController.getInstance().setConfigLanguage(_language);
        MainFrame.getInstance();
        _strPathToSBus = strPathToSBus;
    
        if (!ModuleGetterThread.isLoaded())
        {
            synchronized (ModuleGetterThread.getInstance())
            {
                try
                {
                    while (!ModuleGetterThread.isLoaded())
                    {
                        ModuleGetterThread.getInstance().wait();
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    
        // Runs only after the wait loop, so the module data it sends comes from a finished load.
        FSTranslator.getInstance().SendModuleInfoToSBus();
    }
    
    public static int GetParent()
    {
        return _parent;
    }
    
    public static String GetPathToSBus()
    {
        return _strPathToSBus;
    }
    
    public static String GetPathToInstalledPSSu()
    {
        return _strPathToPSSUInstall;
    }
    
    public static int GetHeadModuleID()
    {
        return _nHeadModuleID;
    }
    
    public static String GetSBCUnitName()
    {
        // Falls back to "Unit" when no name was passed, the name is null, or it is the empty
        // string.
        if (_sbcDeviceName == null || _sbcDeviceName.equals(""))
        {
            return "Unit";
        }
        else
        {
            return _sbcDeviceName;
        }
    }
    
    public static String GetSBCDeviceId()
    {
        // Renders the id in decimal, for example 42 gives "42"; before any device launch the field
        // is 0, giving "0".
        return new Integer(_sbcDeviceId).toString();
    }
    
    public static int GetSafetyBUSpPSSuInterfaceVersion()
    {
    	return _sbcPSSuInterfaceVersion;
    }
    
    /**
     * Lets other code change the version after a launch; every later read through the getter sees
     * the new value.
     */
    public static void SetSafetyBUSPSSuInterfaceVersion(int SBusPSSuInterfaceVersion)
    {
    	_sbcPSSuInterfaceVersion = SBusPSSuInterfaceVersion;
    }
    
    /**
     * Version 1 on the same scale as _sbcPSSuInterfaceVersion; the default -1 lies below it.
     */
    public static int SBC_PSSu_INTERFACE_PS_SUPPRESSION_SUPPORT_VERSION = 1;
}
