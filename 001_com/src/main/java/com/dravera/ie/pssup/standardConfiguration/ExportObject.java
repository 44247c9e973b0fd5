package com.dravera.ie.pssup.standardConfiguration;

import java.util.Vector;

/**
 * This class acts as the interface between the PSSU application and the project file generation. It stores the data necessary to generate
 * the required configuration file.
 * 
 */

public class ExportObject
{
   // Setup the minimum required member variables
   private String _modelName;
   /**
    * These version fields and the wireless flag are only set and read through their public
    * accessors.
    */
   private String _hwVer;
   private String _swVer;
   private boolean _isWirelessv15;
   private int _outputFormat;
   private int _outputSequence;
   /**
    * The generator reads modules by index and expects index 0 to be the first module; a null list
    * means no parameters are written.
    */
   private Vector<STConfiguredModule> _configuredModules;
   private boolean _standardOnlyHead;
   /**
    * The generator compares this against 5 to choose the version-5 layout.
    */
   private int _stFirmwareVersion;
   
   /**
    * The output format, output sequence and firmware version all start at 0 and both flags start
    * false until their setters are called.
    */
   protected ExportObject(Vector<STConfiguredModule> configuredModules)
   {
      _configuredModules = configuredModules;
   }//end constructor

   protected int getOutputFormat()
   {
      return _outputFormat;
   }//end getOutputFormat()

   protected int getOutputSequence()
   {
      return _outputSequence;
   }//end getOutputSequence()

   protected String getModelName()
   {
      return _modelName;
   }//end getModelName()

   protected void setModelName(String modelName)
   {
      _modelName = modelName;
   }//end setModelName(String)

   protected void setOutputFormat(int format)
   {
      _outputFormat = format;
   }//end setOutputFormat(int)

   protected void setOutputSequence(int sequence)
   {
      _outputSequence =sequence;
   }//end setOutputSequence(int)

   protected Vector<STConfiguredModule> getConfiguredModules()
   {
      return _configuredModules;
   }//end getConfiguredModules()

   protected void setConfiguredModules(Vector<STConfiguredModule> mods)
   {
      _configuredModules = mods;
   }//end setConfiguredModules(Vector<STConfiguredModule>)
   
   protected void setStandardOnlyHead(boolean standardOnlyHead)
   {
      _standardOnlyHead = standardOnlyHead;
   }//end setStandardOnlyHead(boolean)
   
   protected boolean getStandardOnlyHead()
   {
      return _standardOnlyHead;
   }//end getStandardOnlyHead()
   
   protected void setSTFirmwareVersion(int stFirmwareVersion)
   {
      _stFirmwareVersion = stFirmwareVersion;
   }//end setSTFirmwareVersion(int)
   
   protected int getSTFirmwareVersion()
   {
      return _stFirmwareVersion;
   }//end getSTFirmwareVersion()
   
   public String getHWVer()
   {
      return _hwVer;
   }//end getHWVer()
   
   public void setHWVer(String ver)
   {
      _hwVer = ver;
   }//end setHWVer(String)
   
   public String getSWVer()
   {
      return _swVer;
   }//end getSWVer()
   
   public void setSWVer(String ver)
   {
      _swVer = ver;
   }//end setSWVer(String)
   
   /**
    * This returns the flag stored by setWireless. The generator reads the unit's wireless state
    * and does not use this flag.
    */
   public boolean isWireless()
   {
      return _isWirelessv15;
   }//end isWireless()
   
   public void setWireless(boolean isWirelessv15)
   {
      _isWirelessv15 = isWirelessv15;
   }//end setWireless(boolean)
}//end ExportObject
