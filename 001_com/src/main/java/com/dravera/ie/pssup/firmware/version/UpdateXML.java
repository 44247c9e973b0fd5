/*
 * Maintains the firmware catalogue kept as XML in modules/firmware under the working directory.
 * The constructor loads it through a JiBX binding into a FirmwareVersionInfo and a growable list
 * of ModuleDescriptor objects. The update overloads add or refresh FirmwareDetails entries for one
 * module, and save writes the catalogue back with an Adler-32 checksum of its own content. main is
 * the command-line entry point and picks the overload from the argument count. Calls must run in
 * the order construct, update, then save, because updates change only memory. The static
 * _foundStaticData flag, set while loading, gates every update and the save.
 */
package com.dravera.ie.pssup.firmware.version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Each instance holds one in-memory catalogue, but the binding factory and the loaded flag are
 * static, so all instances in the JVM share them.
 */
public class UpdateXML 
{        
        /**
         * JiBX factory for the FirmwareVersionInfo binding. Each constructor reassigns it, and it
         * serves both the unmarshalling in readFirmwareData and the two marshalling passes in
         * save.
         */
        private static IBindingFactory _bfact = null;
        
        /**
         * Built from the user.dir property, so the tool only finds the catalogue when started from
         * the directory that holds modules/firmware. readFirmwareData reads this path and save
         * overwrites it.
         */
        private static final String FIRMWARE_CONFIG_PATH =  System.getProperty("user.dir") + File.separator + "modules" + File.separator +
        "firmware" + File.separator + "PSSuFirmwareData.xml";
        /**
         * Directory prefix that already ends in a separator, so calculateChecksum can append a
         * bare firmware file name directly.
         */
        private static final String FIRMWARE_FILES = System.getProperty("user.dir") + File.separator + "modules" + File.separator +
        "firmware" + File.separator;        
        private static final String CONFIG_FILE = "PSSuFirmwareData.xml";        
        
        private Hashtable _firmwareList = null;
        /**
         * Descriptor array exactly as unmarshalled from the file; it is only used to seed the list
         * below.
         */
        private Object[] _moduleDescriptorList;
        /**
         * Mutable copy of the module descriptors. The update methods search and append here, and
         * save turns it back into an array for the FirmwareVersionInfo.
         */
        private ArrayList _moduleDescriptorListIncreaser;
        private static UpdateXML _instance;
        //Create the main data holder for the DataEntry for the PSSu Modules
        private FirmwareVersionInfo _fvi;
        /**
         * Set true by readFirmwareData once a non-empty file has been unmarshalled, even when it
         * holds no descriptors. The update methods and save throw UpdateXMLException while it is
         * false.
         */
        private static boolean _foundStaticData = false;
        
        public static void main(String[] args) 
        {
            // Accepted counts are 6 to 15. Counts 15, 11 and 7 select their matching overload; any
            // other count in range (6, 8, 9, 10, 12, 13, 14) goes to the six-argument expansion
            // module update, which ignores everything after args[5]. Counts outside the range
            // print the usage text.
            if( args.length>5 && args.length < 16 )
            {
                        try 
                        {
                                UpdateXML uxml = new UpdateXML();
                                // A non-numeric id throws NumberFormatException, which is not
                                // caught here and ends main.
                                int id = new Integer( args[0]).intValue();
                                //module ids 6 and 11 also get their wireless remote firmware updated
                                boolean need2AddWirelessRemoteFile = (id==6) | (id==11);
                				// For ids 6 and 11 the wireless remote entry is written first from
                				// args[1] to args[5]. In the 7, 11 and 15 argument forms those are
                				// the AB hardware version, AB firmware version, AB readme and file
                				// A, so the same values reach both the safety list and the
                				// standard list.
                				if (need2AddWirelessRemoteFile)
                				{
                					System.out.println("CAlling updateWirelessRemote");
                					uxml.updateWirelessRemote(id, args[1], args[2],args[3], args[4], args[5]);
                				}                                
                                // When the C hardware version equals args[2], the C pass finds the
                                // entry updateWirelessRemote just made in the standard list. It
                                // then either overwrites that entry's version data or, if
                                // firmwareVersionC is lower, returns at that point.
                                if( args.length == 15 )
                                {
                                     uxml.update(id, args[1], args[2],args[3], args[4], args[5],args[6],args[7],args[8],args[9],args[10],args[11],args[12],args[13], args[14]);                                        
                                }else if( args.length == 11 )
                                {
                                    uxml.update(id, args[1], args[2],args[3], args[4], args[5],args[6],args[7],args[8],args[9],args[10]);                                        
                                }else if( args.length == 7 )
                                {
                                    uxml.update(id, args[1], args[2],args[3], args[4], args[5],args[6]);                                        
                                }else
                                {
                                    uxml.update(id, args[1], args[2],args[3], args[4], args[5]);                                    
                                }

                                // An update that returns early because of older firmware still
                                // reaches save, so entries it changed before returning are
                                // written.
                                uxml.save();
                                }
                                catch (UpdateXMLException e) 
                                {
                                        // Only UpdateXMLException is caught. Its trace is printed
                                        // and main simply ends.
                                        e.printStackTrace();
                                }                
            }else
            {
                System.out.println( "PSSuFirmwareData.xml updater version 0.5 \n" +
                    "Usage: java -jar createDataEntryXML.jar id \"moduleName\" hardwareVersion firmwareVersion readmeFileName fileName" );
                System.out.println();
                System.out.println( "PSSuFirmwareData.xml updater version 0.5 \n" +
                    "Usage: java -jar createDataEntryXML.jar id \"moduleName\" hardwareVersion firmwareVersion readmeFileName fileNameA fileNameB" );
                System.out.println();                
                System.out.println( "PSSuFirmwareData.xml updater version 0.5 \n" +
                    "Usage: java -jar createDataEntryXML.jar id \"moduleName\" hardwareVersionAB firmwareVersionAB readmeFileNameAB fileNameA fileNameB " +
                    "hardwareVersionC firmwareVersionC readmeFileNameC fileNameC" ); 
                System.out.println();
                System.out.println( "Returns 0 if all went ok, returns 1 if there was a problem" );                
            }
        }
        
        /**
         * Loads the catalogue at once, so construction throws UpdateXMLException when the file is
         * missing, empty or does not match the binding. A JiBXException from getting the factory
         * is wrapped the same way.
         */
        public UpdateXML() throws UpdateXMLException
        {
                try 
                {
                        _bfact = BindingDirectory.getFactory(FirmwareVersionInfo.class);
                        readFirmwareData();
                        // Makes sure save always has an object to marshal, even if unmarshalling
                        // produced none.
                        if( _fvi == null )
                        {
                            _fvi = new FirmwareVersionInfo();
                        }
                } 
                catch (JiBXException je) 
                {                   
                        je.printStackTrace();
                        throw new UpdateXMLException( je.getMessage() );
                }
        }
        
        /**
         * Makes two passes over one module: pass 0 writes the AB data into the safety firmware
         * list and pass 1 writes the C data into the standard list. Each pass looks the module up
         * again, so pass 1 finds a descriptor that pass 0 has just appended. It throws
         * UpdateXMLException when no catalogue was loaded or when a firmware file cannot be read.
         */
        public void update( int id, String moduleName, 
                String hardwareVersionAB, String firmwareVersionAB, String readmeFileNameAB, String fileNameA, String fileNameB, 
                String hardwareVersionC, String firmwareVersionC, String readmeFileNameC, String fileNameC )
            throws UpdateXMLException
        {
            //temp variables used by the update method
            String _hardwareVersionAB = hardwareVersionAB;
            String _hardwareVersionC = hardwareVersionC;
            
            String _firmwareVersionAB = firmwareVersionAB;
            String _firmwareVersionC = firmwareVersionC;
            
            String _readmeFileNameAB = readmeFileNameAB;
            String _readmeFileNameC = readmeFileNameC;
            
            String _fileNameA = fileNameA;
            String _fileNameB = fileNameB;
            String _fileNameC = fileNameC;
            
            //Local variables for the firmware type handled in the current pass
            String hardwareVersionLocal = null;
            String firmwareVersionLocal = null;
            String readmeFileNameLocal = null;
            
            // Modules created here are flagged as head modules. The flag, like the name, is
            // applied only on creation; an existing descriptor keeps its own.
            boolean headModule = true;
            boolean newHardwareFirmware = false;
            int countFirmwareDetails = 1;
            
            if( _foundStaticData ) 
            {    
                for( int x=0; x<2; x++ )
                {
                    ModuleDescriptor md = null;
                    Object[] fds = null;
                    FirmwareDetails fd = null;
                    // Cleared on every pass. Otherwise a new safety entry from pass 0 would make
                    // pass 1 rebuild the standard list even when pass 1 only updated an existing
                    // entry.
                    newHardwareFirmware = false;
                    
                    //See if the id exists, if not create it
                    int numberOfModules = _moduleDescriptorListIncreaser.size();
                    // Linear search by module id. After the loop md is non-null only if a match
                    // broke out early, because every non-matching step resets it.
                    for( int i=0; i<numberOfModules;i++ )
                    {
                        md = (ModuleDescriptor )_moduleDescriptorListIncreaser.get(i);
                        if( md.getModuleID() == id )
                        {
                            break;                            
                        }else
                        {
                            md = null;
                        }
                    }
                    if( md == null )
                    {                        
                        // The id passes through its decimal string into a Short, so an id outside
                        // -32768 to 32767, such as 40000, throws NumberFormatException.
                        Short s = new Short( Integer.toString(id) );
                        
                        md = new ModuleDescriptor();
                        md.setModuleID( s );
                        md.setModuleName( moduleName );
                        md.setHead( headModule );
                        
                        // Appending here makes the new module visible to the next pass and to
                        // save.
                        _moduleDescriptorListIncreaser.add( md );
                    }                
                    
                    //Check for the AB module
                    if( x==0 )
                    {
                        //Split out the AB version and add it. 
                        fds = md.getSafetyFirmware().getFirmwareAvailable();
                        
                        //add data into the local variables
                        hardwareVersionLocal = _hardwareVersionAB;
                        firmwareVersionLocal = _firmwareVersionAB;
                        readmeFileNameLocal = _readmeFileNameAB;                        
                    }else
                    {
                        //Split out the C version and add it. 
                        fds = md.getStandardFirmware().getFirmwareAvailable();
                                                
                        //add data into the local variables
                        hardwareVersionLocal = _hardwareVersionC;
                        firmwareVersionLocal = _firmwareVersionC;
                        readmeFileNameLocal = _readmeFileNameC;                        
                    }                        
                    
                    //See if the hardware verison already exists, if it does we need to Add the firmware
                    if( fds == null )
                    {
                        // When there is no list yet, zero skips the search, and the append below
                        // builds a one-element array.
                        countFirmwareDetails = 0;
                    }else
                    {
                        countFirmwareDetails = fds.length;
                    }
                    
                    // The first entry with the same hardware version string is reused. Strings
                    // that differ, even "1" and "01", count as new hardware.
                    for( int i=0; i<countFirmwareDetails; i++ )
                    {
                        fd = (FirmwareDetails) fds[i];
                        if( fd.getHardwareVersion().equals( hardwareVersionLocal ) )
                        {
                            break;
                        }else
                        {
                            fd = null;
                        }
                    }                    
                    
                    //check for old firmware
                    if( fd != null && ( Integer.parseInt(fd.getVersion()) > Integer.parseInt(firmwareVersionLocal ) ) )
                    {
                        //Older firmware than already exists
                        System.out.println( "Older firmware than already exists" );
                        // Both versions are parsed as decimal ints, so a non-numeric value throws
                        // NumberFormatException. Only a strictly higher stored version is
                        // rejected: stored 12 against new 9 returns, while an equal 12 overwrites.
                        // The return ends the whole call, so a rejection in pass 0 also skips the
                        // C pass.
                        return;
                    }
                    
                    if( fd == null )
                    {
                        // Room for one more entry: two existing entries with other hardware
                        // versions give 3, and a missing list gives 1.
                        countFirmwareDetails++;
                        newHardwareFirmware = true;                        
                        fd = new  FirmwareDetails();                                        
                    }
                    
                    // An existing entry is changed in place through the reference held in fds, so
                    // it needs no reassignment. Only new entries go through the array rebuild
                    // below.
                    fd.setHardwareVersion( hardwareVersionLocal );
                    fd.setVersion( firmwareVersionLocal );                            
                    fd.setReadme( readmeFileNameLocal );
                    
                    //do stuff depending on Which file it was
                    if( x==0 )
                    {
                        // File A is always checksummed, so it must exist in the firmware directory
                        // or UpdateXMLException is thrown. File B is optional; when it is null or
                        // empty, an existing entry keeps its earlier path B and checksum B.
                        long checksumA = calculateChecksum( fileNameA );
                        fd.setChecksum( checksumA );
                        System.out.println( "Setting the Checksum " + checksumA + " for file: " + fileNameA );
                        
                        fd.setPath( fileNameA );                        
                        
                        if( fileNameB != null && !fileNameB.equals("")  )
                        {
                            fd.setPathB( fileNameB );
                            long checksumB = calculateChecksum( fileNameB );
                            fd.setChecksumB( checksumB );
                        }                        
                    }else
                    {
                        // Without a file C the entry still gets the version data but keeps its
                        // earlier path and checksum, or has none if it is new. With a file C, path
                        // B is cleared and checksum B zeroed, so the standard entry describes one
                        // file.
                        if( fileNameC != null && !fileNameC.equals("")  )
                        {
                         fd.setPath( fileNameC );
                         long checksumC = calculateChecksum( fileNameC );
                         fd.setChecksum( checksumC );
                         fd.setPathB( null );                       
                         fd.setChecksumB( 0 );
                        }
                    }
                    
                    //Append a newly created entry to the firmware list
                    if( newHardwareFirmware )
                    {
                        // Copies the old entries in order and puts the new one last. With fds null
                        // the copy loop runs zero times, because countFirmwareDetails is 1.
                        Object[] fdsNew = new Object[countFirmwareDetails];
                        for( int i=0; i<countFirmwareDetails-1; i++ )
                        {
                            fdsNew[i] = fds[i];                                   
                        }
                        fdsNew[countFirmwareDetails-1] = fd;    
                        
                         // The new array goes back onto the same holder the list was read from in
                         // this pass.
                         if( x==0 )
                         {
                             md.getSafetyFirmware().setFirmwareAvailable( fdsNew );
                         }else
                         {
                             md.getStandardFirmware().setFirmwareAvailable( fdsNew );
                         }
                    }
                }
                
            }else
                {
                    //No Static Module Data found
                    throw new UpdateXMLException( "No Static Module Data found" );
                }
        }
        
        /**
         * Makes a single pass into the safety list only, for files A and an optional B. It follows
         * the first pass of the two-pass overload: created modules are head modules, and a lower
         * firmware version returns without changes.
         */
        public void update( int id, String moduleName, String hardwareVersion, String firmwareVersion, String readmeFileName, String fileNameA, String fileNameB )
            throws UpdateXMLException
        {
            boolean headModule = true;
            boolean newHardwareFirmware = false;
            
            int countFirmwareDetails = 1;
            
            if( _foundStaticData ) 
            {             
                ModuleDescriptor md = null;
                Object[] fds = null;
                FirmwareDetails fd = null;
                
                //See if the id exists, if not create it
                int numberOfModules = _moduleDescriptorListIncreaser.size();
                for( int i=0; i<numberOfModules;i++ )
                {
                    md = (ModuleDescriptor )_moduleDescriptorListIncreaser.get(i);
                    if( md.getModuleID() == id )
                    {
                        break;                            
                    }else
                    {
                        md = null;
                    }
                }
                if( md == null )
                {                        
                    Short s = new Short( Integer.toString(id) );
                    
                    md = new ModuleDescriptor();
                    md.setModuleID( s );
                    md.setModuleName( moduleName );
                    md.setHead( headModule );
                    
                    _moduleDescriptorListIncreaser.add( md );
                }                
                
                //Split out the AB version and add it. 
                fds = md.getSafetyFirmware().getFirmwareAvailable();
                
                //See if the hardware verison already exists, if it does we need to Add the firmware
                if( fds == null )
                {
                    // No list yet, so the search is skipped and the new entry becomes the only
                    // element.
                    countFirmwareDetails = 0;
                }else
                {
                    countFirmwareDetails = fds.length;
                }
                
                for( int i=0; i<countFirmwareDetails; i++ )
                {
                    fd = (FirmwareDetails) fds[i];
                    if( fd.getHardwareVersion().equals( hardwareVersion ) )
                    {
                        break;
                    }else
                    {
                        fd = null;
                    }
                }                    
                
                //check for old firmware
                if( fd != null && ( Integer.parseInt(fd.getVersion()) > Integer.parseInt(firmwareVersion ) ) )
                {
                    //Older firmware than already exists
                    System.out.println( "Older firmware than already exists" );
                    // Only a strictly higher stored version stops the call; an equal version
                    // overwrites.
                    return;
                }
                
                if( fd == null )
                {
                    countFirmwareDetails++;
                    newHardwareFirmware = true;                        
                    fd = new  FirmwareDetails();                                        
                }
                
                fd.setHardwareVersion( hardwareVersion );
                fd.setVersion( firmwareVersion );                            
                fd.setReadme( readmeFileName );
                
                // The checksum is taken after the version fields were set. If file A is missing,
                // an existing entry keeps the new version data while a new entry is never
                // attached.
                long checksumA = calculateChecksum( fileNameA );
                fd.setChecksum( checksumA );
                System.out.println( "Setting the Checksum " + checksumA + " for file: " + fileNameA );
                
                fd.setPath( fileNameA );                        
                
                // An empty or null file B leaves any earlier path B and checksum B in place.
                if( fileNameB != null && !fileNameB.equals("")  )
                {
                    fd.setPathB( fileNameB );
                    long checksumB = calculateChecksum( fileNameB );
                    fd.setChecksumB( checksumB );
                }
                
                //Append a newly created entry to the firmware list
                if( newHardwareFirmware )
                {
                    // Grows the list by one, for example from 2 entries to 3, with the new entry
                    // last.
                    Object[] fdsNew = new Object[countFirmwareDetails];
                    for( int i=0; i<countFirmwareDetails-1; i++ )
                    {
                        fdsNew[i] = fds[i];                                   
                    }
                    fdsNew[countFirmwareDetails-1] = fd;    
                    
                     md.getSafetyFirmware().setFirmwareAvailable( fdsNew );
                     
                }
                
            }else
                {
                    //No Static Module Data found
                    throw new UpdateXMLException( "No Static Module Data found" );
                }
            
        }
        
        
        /**
         * Writes a single file into the list returned by getEModuleFirmware. Unlike the other
         * overloads, a module created here is not flagged as head.
         */
        public void update( int id, String moduleName, String hardwareVersion, String firmwareVersion, String readmeFileName, String fileName )
            throws UpdateXMLException
        {
            boolean headModule = false;
            boolean newHardwareFirmware = false;
            
            int countFirmwareDetails = 1;
            
            if( _foundStaticData ) 
            {             
                ModuleDescriptor md = null;
                Object[] fds = null;
                FirmwareDetails fd = null;
                
                //See if the id exists, if not create it
                int numberOfModules = _moduleDescriptorListIncreaser.size();
                for( int i=0; i<numberOfModules;i++ )
                {
                    md = (ModuleDescriptor )_moduleDescriptorListIncreaser.get(i);
                    if( md.getModuleID() == id )
                    {
                        break;                            
                    }else
                    {
                        md = null;
                    }
                }
                if( md == null )
                {                        
                    // Same id range rule as the other overloads: the id must fit in a Short.
                    Short s = new Short( Integer.toString(id) );
                    
                    md = new ModuleDescriptor();
                    md.setModuleID( s );
                    md.setModuleName( moduleName );
                    md.setHead( headModule );
                    
                    _moduleDescriptorListIncreaser.add( md );
                }                
                
                //Split out the expansion module version and add it. 
                fds = md.getEModuleFirmware().getFirmwareAvailable();
                
                //See if the hardware verison already exists, if it does we need to Add the firmware
                if( fds == null )
                {
                    // A missing list starts the count at zero, so the new entry becomes element 0.
                    countFirmwareDetails = 0;
                }else
                {
                    countFirmwareDetails = fds.length;
                }
                
                for( int i=0; i<countFirmwareDetails; i++ )
                {
                    fd = (FirmwareDetails) fds[i];
                    if( fd.getHardwareVersion().equals( hardwareVersion ) )
                    {
                        break;
                    }else
                    {
                        fd = null;
                    }
                }                    
                
                //check for old firmware
                if( fd != null && ( Integer.parseInt(fd.getVersion()) > Integer.parseInt(firmwareVersion ) ) )
                {
                    //Older firmware than already exists
                    System.out.println( "Older firmware than already exists" );
                    // A strictly higher stored version ends the call with nothing changed.
                    return;
                }
                
                if( fd == null )
                {
                    countFirmwareDetails++;
                    newHardwareFirmware = true;                        
                    fd = new  FirmwareDetails();                                        
                }
                
                fd.setHardwareVersion( hardwareVersion );
                fd.setVersion( firmwareVersion );                            
                fd.setReadme( readmeFileName );
                
                // This list holds one file per entry, so path B and checksum B of an existing
                // entry are left as they were.
                long checksum = calculateChecksum( fileName );
                fd.setChecksum( checksum );
                System.out.println( "Setting the Checksum " + checksum + " for file: " + fileName );
                
                fd.setPath( fileName );                        
                
                
                //Append a newly created entry to the firmware list
                if( newHardwareFirmware )
                {
                    Object[] fdsNew = new Object[countFirmwareDetails];
                    for( int i=0; i<countFirmwareDetails-1; i++ )
                    {
                        fdsNew[i] = fds[i];                                   
                    }
                    fdsNew[countFirmwareDetails-1] = fd;    
                    
                     // Only a newly created entry needs the replacement array; updated entries
                     // were changed in place.
                     md.getEModuleFirmware().setFirmwareAvailable( fdsNew );
                }
                
            }else
                {
                    //No Static Module Data found
                    throw new UpdateXMLException( "No Static Module Data found" );
                }
            
        }
        
        /**
         * Uses the same single-file flow as the expansion overload, but targets the standard
         * firmware list and creates modules as head modules. main runs it before the regular
         * update for ids 6 and 11.
         */
        public void updateWirelessRemote( int id, String moduleName, String hardwareVersion, String firmwareVersion, String readmeFileName, String fileName )
        throws UpdateXMLException
	    {
	        boolean headModule = true;
	        boolean newHardwareFirmware = false;
	        
	        int countFirmwareDetails = 1;
	        
	        if( _foundStaticData ) 
	        {             
	            ModuleDescriptor md = null;
	            Object[] fds = null;
	            FirmwareDetails fd = null;
	            
	            //See if the id exists, if not create it
	            int numberOfModules = _moduleDescriptorListIncreaser.size();
	            for( int i=0; i<numberOfModules;i++ )
	            {
	                md = (ModuleDescriptor )_moduleDescriptorListIncreaser.get(i);
	                if( md.getModuleID() == id )
	                {
	                    break;                            
	                }else
	                {
	                    md = null;
	                }
	            }
	            if( md == null )
	            {                        
	                Short s = new Short( Integer.toString(id) );
	                
	                md = new ModuleDescriptor();
	                md.setModuleID( s );
	                md.setModuleName( moduleName );
	                md.setHead( headModule );
	                
	                // The added descriptor is then found by the regular update that main calls
	                // next, so that update does not create a second one.
	                _moduleDescriptorListIncreaser.add( md );
	            }                
	            
	            //The wireless remote firmware is kept as standard firmware
	            fds = md.getStandardFirmware().getFirmwareAvailable();
	            
	            //See if the hardware verison already exists, if it does we need to Add the firmware
	            if( fds == null )
	            {
	                countFirmwareDetails = 0;
	            }else
	            {
	                countFirmwareDetails = fds.length;
	            }
	            
	            for( int i=0; i<countFirmwareDetails; i++ )
	            {
	                fd = (FirmwareDetails) fds[i];
	                if( fd.getHardwareVersion().equals( hardwareVersion ) )
	                {
	                    break;
	                }else
	                {
	                    fd = null;
	                }
	            }                    
	            
	            //check for old firmware
	            if( fd != null && ( Integer.parseInt(fd.getVersion()) > Integer.parseInt(firmwareVersion ) ) )
	            {
	                //Older firmware than already exists
	                System.out.println( "Older firmware than already exists" );
	                // A rejection here only ends this call; main still runs the regular update
	                // afterwards.
	                return;
	            }
	            
	            if( fd == null )
	            {
	                countFirmwareDetails++;
	                newHardwareFirmware = true;                        
	                fd = new  FirmwareDetails();                                        
	            }
	            
	            fd.setHardwareVersion( hardwareVersion );
	            fd.setVersion( firmwareVersion );                            
	            fd.setReadme( readmeFileName );
	            
	            // The file is resolved in the firmware directory, so a missing file throws
	            // UpdateXMLException and main skips the regular update and save.
	            long checksum = calculateChecksum( fileName );
	            fd.setChecksum( checksum );
	            System.out.println( "Setting the Checksum " + checksum + " for file: " + fileName );
	            
	            fd.setPath( fileName );                        
	            
	            
	            //Append a newly created entry to the firmware list
	            if( newHardwareFirmware )
	            {
	                Object[] fdsNew = new Object[countFirmwareDetails];
	                for( int i=0; i<countFirmwareDetails-1; i++ )
	                {
	                    fdsNew[i] = fds[i];                                   
	                }
	                fdsNew[countFirmwareDetails-1] = fd;    
	                
	                 // Existing standard entries with other hardware versions stay; this one is
	                 // appended last.
	                 md.getStandardFirmware().setFirmwareAvailable( fdsNew );
	                 
	            }
	            
	        }else
	            {
	                //No Static Module Data found
	                throw new UpdateXMLException( "No Static Module Data found" );
	            }
    }       
   
    
    /**
     * Returns the Adler-32 of a file named relative to the firmware directory. CheckedInputStream
     * updates the checksum as bytes pass through, so the loop only has to read to the end of the
     * stream in 128-byte chunks. The value fits in 32 bits, so the long is never negative. Any
     * IOException, read errors included, is reported as a missing firmware file.
     */
    private static long calculateChecksum( String file )
            throws UpdateXMLException
    {
        long checksum = 0;
        
        try 
        {
            CheckedInputStream cis = new CheckedInputStream( new FileInputStream(UpdateXML.FIRMWARE_FILES+file), new Adler32() );
            try
            {
            
            byte[] tempBuf = new byte[128];
            // With a non-empty buffer, read returns at least one byte or -1 at the end of the
            // stream, so the loop always finishes.
            while( cis.read(tempBuf) >= 0 ) 
            {
                    
            }
            
            checksum = cis.getChecksum().getValue();            
            }finally
            {
                // Closing the checked stream also closes the FileInputStream it wraps.
                cis.close();
            }
        }catch( IOException e )
        {
            e.printStackTrace();
            throw new UpdateXMLException( "No firmware file found "+ file );
        }
        
        return checksum;        
    }
    
    /**
     * Same Adler-32 computation as calculateChecksum, but takes a full path; save uses it on its
     * temporary file.
     */
    private static long calculateTempChecksum( String filename )
    throws UpdateXMLException
    {
        long checksum = 0;
        
        try 
        {
            FileInputStream fs = new FileInputStream( filename );
            CheckedInputStream cis = new CheckedInputStream( fs, new Adler32() );
            try
            {
            
            byte[] tempBuf = new byte[128];
            while( cis.read(tempBuf) >= 0 ) 
            {
                    
            }
            
            checksum = cis.getChecksum().getValue();            
            }finally
            {
                cis.close();
            }
        }catch( IOException e )
        {
            e.printStackTrace();
            throw new UpdateXMLException( "No firmware file found "+ filename );
        }
        
        return checksum;        
    }
    
    /**
     * Writes the catalogue twice: first with checksum 0 to a temporary file, whose Adler-32
     * becomes the checksum, then with that checksum to the real path. The stored value is
     * therefore the checksum of the same document with the field at 0, in UTF-8 with indent 2.
     * Both passes must keep the same encoding and indent for this to hold. Returns true on
     * success; every failure is thrown as UpdateXMLException.
     */
    public boolean save()
    throws UpdateXMLException
    {
        boolean success = true;
        
        try
        {
            if( _foundStaticData )
            {
                _moduleDescriptorListIncreaser.trimToSize();
                // The list, including modules the updates appended, becomes the descriptor array
                // that gets marshalled.
                _fvi.setModuleDescriptors( _moduleDescriptorListIncreaser.toArray() );
                
                //Calculate the checksum stuff
                File temp = File.createTempFile( "pattern", ".suffix" );
                // The temporary copy is removed when the JVM exits.
                temp.deleteOnExit();
                
                OutputStream out = new FileOutputStream( temp );
                IMarshallingContext mctx = _bfact.createMarshallingContext();
                
                // Zeroed first, so the checksummed bytes do not depend on the checksum loaded from
                // the file.
                _fvi.setChecksum( 0 );
                mctx.setIndent(2);
                mctx.marshalDocument( _fvi, "UTF-8", null, out);
                
                out.close();
                
                //Get the checksum
                long checksum = calculateTempChecksum( temp.getAbsolutePath() );
                System.out.println( "The configuration file checksum is "+checksum );
                
                _fvi.setChecksum( checksum );
                
                // A fresh context marshals the second document.
                IMarshallingContext mctxb = _bfact.createMarshallingContext();
                mctxb.setIndent(2);
                                
                // Overwrites the file that was read at construction.
                FileOutputStream outb = new FileOutputStream( UpdateXML.FIRMWARE_CONFIG_PATH );
                mctxb.marshalDocument( _fvi, "UTF-8", null, outb);
                
                outb.close();
                
                success = true;
            }else
            {
                throw new UpdateXMLException( "No Static Module Data found in the PSSuFirmwareData.xml file" );
            }            
        }catch( FileNotFoundException e )
        {
            e.printStackTrace();
            throw new UpdateXMLException( e.getMessage() );
        }
        catch (JiBXException je) 
        {                   
                je.printStackTrace();
                throw new UpdateXMLException( je.getMessage() );     
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new UpdateXMLException( ioe.getMessage() );
        }
        
        return success;
    }    
    
    /**
     * Makes three passes over one module: AB data into the safety list, C data into the standard
     * list, and D data into the expansion module list. Only main calls it, for fifteen arguments.
     * Each pass behaves like the two-pass overload, including the early return that also skips
     * later passes.
     */
    private void update( int id, String moduleName, 
            String hardwareVersionAB, String firmwareVersionAB, String readmeFileNameAB, String fileNameA, String fileNameB, 
            String hardwareVersionC, String firmwareVersionC, String readmeFileNameC, String fileNameC,
            String hardwareVersionD, String firmwareVersionD, String readmeFileNameD, String fileNameD )
        throws UpdateXMLException
    {        
        //Local variables for the firmware type handled in the current pass
        String hardwareVersionLocal = null;
        String firmwareVersionLocal = null;
        String readmeFileNameLocal = null;
        
        boolean headModule = true;
        boolean newHardwareFirmware = false;
        int countFirmwareDetails = 1;
        
        if( _foundStaticData ) 
        {    
            for( int x=0; x<3; x++ )
            {
                ModuleDescriptor md = null;
                Object[] fds = null;
                FirmwareDetails fd = null;
                // Cleared on every pass, so a new entry in an earlier list does not force a
                // rebuild of a later one.
                newHardwareFirmware = false;
                
                //See if the id exists, if not create it
                int numberOfModules = _moduleDescriptorListIncreaser.size();
                for( int i=0; i<numberOfModules;i++ )
                {
                    md = (ModuleDescriptor )_moduleDescriptorListIncreaser.get(i);
                    if( md.getModuleID() == id )
                    {
                        break;                            
                    }else
                    {
                        md = null;
                    }
                }
                // Only the first pass can create the module; later passes find it in the list.
                if( md == null )
                {                        
                    Short s = new Short( Integer.toString(id) );
                    
                    md = new ModuleDescriptor();
                    md.setModuleID( s );
                    md.setModuleName( moduleName );
                    md.setHead( headModule );
                    
                    _moduleDescriptorListIncreaser.add( md );
                }                
                
                //Check for the AB module
                if( x==0 )
                {
                    //Split out the AB version and add it. 
                    fds = md.getSafetyFirmware().getFirmwareAvailable();
                    
                    //add data into the local variables
                    hardwareVersionLocal = hardwareVersionAB;
                    firmwareVersionLocal = firmwareVersionAB;
                    readmeFileNameLocal = readmeFileNameAB;                        
                }else
                if(  x==1 )
                {
                    //Split out the C version and add it. 
                    fds = md.getStandardFirmware().getFirmwareAvailable();
                                            
                    //add data into the local variables
                    hardwareVersionLocal = hardwareVersionC;
                    firmwareVersionLocal = firmwareVersionC;
                    readmeFileNameLocal = readmeFileNameC;                        
                }else
                if( x==2 )
                {
                    // D data targets the expansion module list, which the six-argument overload
                    // also writes.
                    fds = md.getEModuleFirmware().getFirmwareAvailable();
                    
                    hardwareVersionLocal = hardwareVersionD;
                    firmwareVersionLocal = firmwareVersionD;
                    readmeFileNameLocal = readmeFileNameD;
                }
                
                //See if the hardware verison already exists, if it does we need to Add the firmware
                if( fds == null )
                {
                    countFirmwareDetails = 0;
                }else
                {
                    countFirmwareDetails = fds.length;
                }
                
                for( int i=0; i<countFirmwareDetails; i++ )
                {
                    fd = (FirmwareDetails) fds[i];
                    if( fd.getHardwareVersion().equals( hardwareVersionLocal ) )
                    {
                        break;
                    }else
                    {
                        fd = null;
                    }
                }                    
                
                //check for old firmware
                if( fd != null && ( Integer.parseInt(fd.getVersion()) > Integer.parseInt(firmwareVersionLocal ) ) )
                {
                    //Older firmware than already exists
                    System.out.println( "Older firmware than already exists" );
                    // A strictly higher stored version ends all remaining passes, e.g. a rejected
                    // C pass leaves the D data unapplied.
                    return;
                }
                
                if( fd == null )
                {
                    countFirmwareDetails++;
                    newHardwareFirmware = true;                        
                    fd = new  FirmwareDetails();                                        
                }
                
                fd.setHardwareVersion( hardwareVersionLocal );
                fd.setVersion( firmwareVersionLocal );                            
                fd.setReadme( readmeFileNameLocal );
                
                //do stuff depending on Which file it was
                if( x==0 )
                {
                    long checksumA = calculateChecksum( fileNameA );
                    fd.setChecksum( checksumA );
                    System.out.println( "Setting the Checksum " + checksumA + " for file: " + fileNameA );
                    
                    fd.setPath( fileNameA );                        
                    
                    if( fileNameB != null && !fileNameB.equals("")  )
                    {
                        fd.setPathB( fileNameB );
                        long checksumB = calculateChecksum( fileNameB );
                        fd.setChecksumB( checksumB );
                    }                        
                }else
                if( x==1 )
                {
                    if( fileNameC != null && !fileNameC.equals("")  )
                    {
                     fd.setPath( fileNameC );
                     long checksumC = calculateChecksum( fileNameC );
                     fd.setChecksum( checksumC );
                     fd.setPathB( null );                       
                     fd.setChecksumB( 0 );
                    }
                }else
                {
                    // Handled like C: an optional file, with path B cleared and checksum B zeroed
                    // when the file is given.
                    if( fileNameD != null && !fileNameD.equals("")  )
                    {
                     fd.setPath( fileNameD );
                     long checksumD = calculateChecksum( fileNameD );
                     fd.setChecksum( checksumD );
                     fd.setPathB( null );                       
                     fd.setChecksumB( 0 );
                    }
                }
                
                //Append a newly created entry to the firmware list
                if( newHardwareFirmware )
                {
                    // Grows the selected list by one, keeping the old order and putting the new
                    // entry last.
                    Object[] fdsNew = new Object[countFirmwareDetails];
                    for( int i=0; i<countFirmwareDetails-1; i++ )
                    {
                        fdsNew[i] = fds[i];                                   
                    }
                    fdsNew[countFirmwareDetails-1] = fd;    
                    
                     // Chooses the holder by the same pass index that selected fds above, so the
                     // array returns to the list it came from.
                     if( x==0 )
                     {
                         md.getSafetyFirmware().setFirmwareAvailable( fdsNew );
                     }else                     
                     if( x==1 )
                     {
                         md.getStandardFirmware().setFirmwareAvailable( fdsNew );
                     }else
                     if( x==2 )
                     {
                         md.getEModuleFirmware().setFirmwareAvailable( fdsNew );
                     }
                }
            }
            
        }else
            {
                //No Static Module Data found
                throw new UpdateXMLException( "No Static Module Data found" );
            }
    }    
    
    /**
     * Reads the xml config file for the Firmware Data.  
     * 
     */ 
    private void readFirmwareData() 
    throws UpdateXMLException
    {        
       try 
       {
                // Needs _bfact, which the constructor sets before calling this method.
                IUnmarshallingContext uctx = _bfact.createUnmarshallingContext();
                 
                FileInputStream in = new FileInputStream( FIRMWARE_CONFIG_PATH );
                try
                {
                // available() serves as the emptiness test: for a regular file it reports the
                // bytes left, so a zero-length file gives 0 and is rejected.
                if( in.available() > 0 )
                {
	                _fvi = (FirmwareVersionInfo)uctx.unmarshalDocument(in, null);
	                
	                // A fresh list is built on each load, so updates can append without touching
	                // the unmarshalled array.
	                _moduleDescriptorListIncreaser = new ArrayList();
	                _moduleDescriptorList = _fvi.getModuleDescriptors();
	                if( _moduleDescriptorList != null )
	                {
	                    for( int i=0; i<_moduleDescriptorList.length; i++ )
	                    {
	                        _moduleDescriptorListIncreaser.add( (ModuleDescriptor)_moduleDescriptorList[i] );
	                    }
	                    _foundStaticData = true;
	                }
	                // Set whether or not descriptors were present, so a catalogue with none still
	                // accepts updates starting from an empty list.
	                _foundStaticData = true;
                }else
                {
                    throw new UpdateXMLException("Empty PSSuFirmwareData.xml file found");
                }
                }finally
                {
                    // Closed even when unmarshalling throws.
                    in.close();
                }
       } catch (FileNotFoundException e) 
       {
            e.printStackTrace();
            File file = new File( UpdateXML.FIRMWARE_CONFIG_PATH );
            
            // A missing file surfaces as UpdateXMLException with the stream's message, which ends
            // the constructor.
            throw new UpdateXMLException( e.getMessage() );
       } catch (JiBXException e) {
           e.printStackTrace();
           throw new UpdateXMLException( e.getMessage() );
       } catch (IOException e) {
        	e.printStackTrace();		
        	throw new UpdateXMLException( e.getMessage() );
       }
    }    
}
