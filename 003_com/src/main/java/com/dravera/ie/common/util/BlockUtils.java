package com.dravera.ie.common.util;

import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.util.Vector;

/**
 * Liefert verschiedene Statusinformationen fuer Bausteine.
 */
public class BlockUtils {

  public static final  short BLOCK_STATE_IS_OPENABLE = 0;
  public static final  short BLOCK_STATE_IS_ENCRYPTED = 1;
  public static final  short BLOCK_STATE_IS_CERTIFIED = 2;
  public static final  short BLOCK_STATE_IS_NOT_OPENABLE = 3;
  public static final  short BLOCK_STATE_IS_READ_ONLY = 4;
  public static final  short BLOCK_STATE_ERROR_GETTING_STATE = -1;
  public static final  short BLOCK_MODIFIED = 5;
  public static final  short BLOCK_DELETED = 6;
  public static final  int FS_MODE = 0;
  public static final  int ST_MODE = 1;

  /**
   * Entfernt alle verschluesselten, zertifizierten, schreibgeschuetzten
   * und nicht normal oeffenbaren Bausteine aus der Liste.
   */
  public static Vector filterBlocks(Vector blocks, int mode) {
    
    // Walks from the end so that removing index i never shifts an element that has not been
    // checked yet; a forward loop would skip the entry after each removal.
    for (int i = blocks.size() -1; i >= 0; i--) {
      short id = ((IBlockID) blocks.get(i)).get_usBlockId();
      try{
       
        BlockPropertiesAdapter prop = 
          BlockAdapterCash.get().getBlockPropertiesAdapter(id, mode);       
  
        // Any one of these flags drops the block; only blocks that are unencrypted, uncertified,
        // openable and writable are kept.
        if (prop.isEncryptedLevelOne() ||
              prop.isEncryptedLevelTwo() ||
              prop.isCertified() ||
              !prop.isOpenable() ||
              prop.isReadOnly()) {
            
            // Removes from the caller's Vector itself, so the list passed in is changed and the
            // same object is returned.
            blocks.remove(i);
          }      
      }
      catch(Exception e) {
        // A block whose properties cannot be read is only logged and stays in the list, so
        // failures count as openable here.
        System.out.println(e.getLocalizedMessage());
      }
    }
    return blocks;
  }

  /* --------------------------------------------------------------------------*/
  /**
   * Validiert einen PAE Baustein.
   *
   * liefert:
   * 0 -> wenn der Baustein normal geoeffnet werden kann.
   * 1 -> wenn der Baustein verschluesselt ist.
   * 2 -> wenn der Baustein zertifiziert ist
   * 3 -> wenn der Baustein nicht normal oeffenbar ist
   * 4 -> wenn der Baustein schreibgeschuetzt ist
   *
   * @param blockId eine PAE Block Id
   * @return mit der Validierung zurueckgegebener Status
   *
   */
  public static short validateBlock(short blockId) {
    
    short status = -1;

    BlockPropertiesAdapter prop;

    // Built outside the try, so an exception from the constructor reaches the caller instead of
    // yielding ERROR_GETTING_STATE.
    prop = new BlockPropertiesAdapter(blockId);

    try {
      // Order sets precedence: a block that is both encrypted and read-only reports ENCRYPTED,
      // never READ_ONLY.
      if (prop.isEncrypted())
        status = BLOCK_STATE_IS_ENCRYPTED;
      else if (prop.isCertified())
        status = BLOCK_STATE_IS_CERTIFIED;
      else if (prop.isReadOnly())
        status = BLOCK_STATE_IS_READ_ONLY;
      else if (!prop.isOpenable()) 
        status = BLOCK_STATE_IS_NOT_OPENABLE;
      else if (prop.isOpenable()) 
        status = BLOCK_STATE_IS_OPENABLE;
    }
    catch(Exception e) {
      status = BLOCK_STATE_ERROR_GETTING_STATE;
    }
    return status;
  }

  /* --------------------------------------------------------------------------*/
  /**
   * Liefert den Status des uebergebenen Blocks im gewuenschten Modus.
   *
   * @param blockID      ID des Blocks
   * @param fsMode       true: fuer Sicherheitstechnik, falsch: fuer Standardtechnik
   * @return short       Status des Blocks (OK, enc (verschluesselt),
   *                     cert (zertifiziert), nnp(nicht normal oeffenbar))
   */
   public static short getBlockStatus(short blockID, boolean fsMode) {
    int status = -1;

    IBlockProperties prop = new IBlockProperties();
    // Called outside the try, so a failure here propagates; the new IBlockProperties above is
    // discarded.
    prop = Application.instance().getProject().GetBlockProperties(blockID, fsMode);
    try {
      short certandenc = prop.getCertifiedAndEncrypted();
      boolean readonly = prop.isReadOnly();
      short cat = prop.getCategory();

      boolean nnp = false;   // nnp = nicht normal oeffenbar
      // Categories 34 to 38 are treated as not normally openable; a new category in that group
      // must be added here.
      if (cat == 36 ||
          cat == 37 ||
          cat == 34 ||
          cat == 35 ||
          cat == 38)
           nnp = true;

      // certandenc 3 and 4 both mean encrypted and 5 means certified; encryption is checked first
      // and wins.
      if (certandenc == 3 || certandenc == 4)        // verschluesselt
        status = BLOCK_STATE_IS_ENCRYPTED;
      else if (certandenc == 5)                      // zertifiziert
        status = BLOCK_STATE_IS_CERTIFIED;
      else if (readonly)                             // read only
        status = BLOCK_STATE_IS_READ_ONLY;
      else if (nnp)                                  // nicht normal oeffenbar
        status = BLOCK_STATE_IS_NOT_OPENABLE;
      else                                           // normal oeffenbar
        status = BLOCK_STATE_IS_OPENABLE;
    }
    catch (Exception e) {
      status = BLOCK_STATE_ERROR_GETTING_STATE;
    }
    return (short) status;
   }
   
   /**
    * 
    * @param blockID       ID des Blocks
    * @param fsMode        true: fuer Sicherheitstechnik, falsch: fuer Standardtechnik
    * @return blockName    Block Name
    */
  public static String getBlockName(short blockID, boolean fsMode) {
    
    String sBlockName = "";    
    IBlockProperties prop = new IBlockProperties();
    // Like getBlockStatus, this lookup is outside the try; only the name read falls back to "".
    prop = Application.instance().getProject().GetBlockProperties(blockID, fsMode);   
    
    try {
      sBlockName = prop.get_strBlockName();
    }
    catch (Exception e) { }
    
    return sBlockName;
  }  

  /* --------------------------------------------------------------------------*/
  /**
   * Liefert alle im fs-Modus vorhandenen Bausteine, die normal geoeffnet
   * werden koennen.
   *
   * @return Vector mit der Liste aller FS-Bausteine
   *
   */
  public static Vector getAllFSBlockIDs() {
     IPssProject prj = Application.instance().getProject();
    // Block IDs are read from the currently active mode, so the project is switched to FS, read,
    // and switched back.
    if (Application.instance().getProject().IsFS())
      return filterBlocks(prj.GetBlockListIds().getBlockIds(), 0);
    else {
      // If filterBlocks or the list lookup throws, SetSTmode is never reached and the project
      // stays in FS mode.
      Application.instance().getProject().SetFSmode();
      Vector v = filterBlocks(prj.GetBlockListIds().getBlockIds(), 0);
      Application.instance().getProject().SetSTmode();
      return v;
    }
  }

  /* --------------------------------------------------------------------------*/
  /**
   * Liefert alle im st-Modus vorhandenen Bausteine, die normal geoeffnet
   * werden koennen.
   *
   * @return Vector mit der Liste aller ST-Bausteine
   *
   */
  public static Vector getAllSTBlockIDs() {
     IPssProject prj = Application.instance().getProject();
     if (!Application.instance().getProject().IsFS())
      return filterBlocks(prj.GetBlockListIds().getBlockIds(), 1);
    else { 
      // Mirror of getAllFSBlockIDs: the mode is restored to FS only when no exception is thrown in
      // between.
      Application.instance().getProject().SetSTmode();
      Vector v = filterBlocks(prj.GetBlockListIds().getBlockIds(), 1);
      Application.instance().getProject().SetFSmode();
      return v;
    }
  }
}
