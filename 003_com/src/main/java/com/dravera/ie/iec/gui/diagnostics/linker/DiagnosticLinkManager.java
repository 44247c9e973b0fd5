package com.dravera.ie.iec.gui.diagnostics.linker;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.types.Mode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.util.Waitable;
import com.dravera.ie.iec.gui.common.util.WaitableCommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.diagnostics.exceptions.FatalException;
import com.dravera.ie.iec.gui.diagnostics.exceptions.NonFatalException;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgGroup;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.utils.SsnrMapper;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISSNRIOGroupData;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.opcsupport.OPCLinkManager;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Links the diagnostic configuration and generates the diagnostic and
 * OPC export files.
 */
public class DiagnosticLinkManager {
  // Fields
  private final SsnrMapper _ssnrMapper;
  private PgSsnrDiagItem [] _ssnrList;
  private Map _errorLog;
  private List _warningLog;
  private boolean debug = false;
  private Set _linkedTypes;

  // development path in the tool subdirectory
  private String _diagProjectPath = "pmimicro" + java.io.File.separator
      + "diagnostics" + java.io.File.separator + "tool";
  private String _OPCImageDirName = "Images";
  private String _ddfFilesDir = "Sys_sb";
  private String _sysErrorConfigfile = "pmimicro" + java.io.File.separator
      + "diagnostics" + java.io.File.separator + "pvis" + java.io.File.separator 
      + "SysErrorConfig.xml";
  private String _OPCImageDirPath = null;
  
  // Constants
  public static final String SOURCE_FILES_DIRECTORY = 
    "\\pmimicro\\diagnostics\\tool\\";
  
  public static final String PSS_DEVICE_SBUS = "PSSDeviceSBusModules.xml";
  public static final String PSS_HARDWARE_ITEMS = "hardwareitems.xml";
  public static final String HARDWARE_TRANSFORMER_FILE = System.getProperty("user.dir") +
                                                         "\\pmimicro\\diagnostics\\util\\pvis\\DiagnosticItems.xsl";
  
  private static final char MODE_ST = 'S';
  private static final char MODE_FS = 'F';
  
  // Constructors
  /**
   * Default constructor.
   */
  public DiagnosticLinkManager() {
    _ssnrMapper = new SsnrMapper();
              
    _errorLog = new Hashtable();
    _warningLog = new ArrayList();
    _linkedTypes = new HashSet();
  }
  
  /**
   * Sets the IO groups.
   */
  private void setIOGroups() {
    clearGroupData();
    
    Iterator iterator = Application.instance().getProject().
          GetSsnrIOgroupData().getList().iterator();     
      
    while(iterator.hasNext()) {
      ISSNRIOGroupData sData = (ISSNRIOGroupData) iterator.next();
      short ssnr = sData.getSSNR();
      
      for(int num = 0;num < _ssnrList.length;num++) {
        // Only the first matching SSNR gets the group. An IO group whose SSNR is not in the list
        // is ignored.
        if(ssnr == (_ssnrList[num].getNumber())) {
          short ioGroup = sData.getIOGroup();
          PgGroup group = new PgGroup();
          group.setParameter(new Short(ioGroup).toString());
          _ssnrList[num].addGroup(group);          
          break;
        } // end if
      }// end for
    } // end while loop
  }
   
  /**
   * Clears the group data.
   */
  private void clearGroupData() {    
    for(int i=0;i< _ssnrList.length;i++) {
      _ssnrList[i].clearGroups();  
    } // end for loop
  }
  
  /**
   * Generates the diagnostic tool export files.
   * 
   * @throws DiagnosticLinkException
   */
  public void generateExport() throws DiagnosticLinkException {
    Application.instance().getLogger(getClass().getName()).debug(
      ">>> Entering generateExport().");            
    
    // The SSNR list set by checkSSNRAddresses must already be filled. The groups are rebuilt from
    // the project data each time, so nothing is added twice.
    setIOGroups();
          
    //--- Show the progress message to indicate user must wait ---
    ProgressDialog.getInstance().setMessage(
      ResUtils.getResString("DIAGNOSTIC_DOWNLOAD_XML"));      
    
    try {
      //--- Save the PVIS data ---
      DiagnosticManager.instance().getPvisAdapter().save();
      
      //--- Perform the convert to PMI Micro operation ---
      if(!DiagnosticManager.instance().getPvisAdapter().convertToPmiMicro()) {
        Application.instance().getLogger(getClass().getName()).error("Failed to " +
          "save PVIS data to xml files.");
        throw new DiagnosticLinkException("Failed to save PVIS data to xml files.");
      } // end if
      
      this.generateSysErrorConfigFile();
      
      // Every failure, including a false return from the conversion, is logged with one generic
      // message keyed by the exception and then rethrown, so the adapter is never marked checked.
      Runtime.getRuntime().gc();
    } catch(Exception ex) {      
      String message = ResUtils.getResString("DIAGNOSTIC_DOWNLOAD_FAIL");      
      _errorLog.put(ex, message);
      ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
        message, -2147483648L);

      Application.instance().getLogger(getClass().getName()).error(
        ex.getMessage(), ex);
      throw new DiagnosticLinkException(ex.getMessage());
    }
             
    DiagnosticManager.instance().getPvisAdapter().setChecked(true);

    Application.instance().getLogger(getClass().getName()).debug(
      "<<<< Leaving generateExport().");
  }

  /**
   * Generates the SysErrorConfig.xml file containing the list of Ddfs
   * to project directory.
   * 
   */
  public void generateSysErrorConfigFile() {    
    
    // DDF files are read from the working directory, not from the project. If that directory is
    // missing, the config still gets written and holds only the default devices.
    final String ddfDirPath = System.getProperty("user.dir") + java.io.File.separator 
                              + _ddfFilesDir;
    
    java.io.File ddfDir = new java.io.File(ddfDirPath);
    
    // all infos to create SysErrorConfig.xml
    
    java.util.HashMap manufacturers = new java.util.HashMap();

    // only read infos from ddf if ddf dir exists
    if (ddfDir.isDirectory()) {
      String[] list = ddfDir.list();
      
      // filter out all files with wrong suffix
      for ( int i=0; i<list.length; ++i) {
        
        if (list[i].toLowerCase().endsWith(".ddf")) {
          java.io.File ddfFile = new java.io.File(ddfDir,list[i]);
          
          readDffFile(ddfFile,manufacturers);
          
        }       
      }      
    }
    
    // add default user devices
    addDefaultDevices(manufacturers);
    
    String currentProjectPath = ((PGMainFrame)PGMainFrame.instance()).getCurrentProjectPath();    
    String configPath = currentProjectPath + java.io.File.separator +
      _sysErrorConfigfile;
    
    java.io.File configFile = new java.io.File(configPath);
    
    java.io.FileWriter fw = null;
    
    try {
        // The file is written without escaping and in the platform default charset, even though
        // the header declares UTF-8. Manufacturer names, codes and file names go in exactly as
        // parsed. On an IOException the writer is not closed and the file may be left partly
        // written.
        fw = new java.io.FileWriter(configFile);
        
        fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- This file is auto generated by PSS WIN-PRO    -->");
    
        fw.write("<SYS_ERROR_CONFIGURATION FILE_STRUCT_VERSION=\"1\" PROJECT_ID=\"" 
                 + Application.instance().getProject().GetFsStPrjProperties().get_pShortName()
                 + "\">\n");
        
        // iterate over all manufacturers
        java.util.Set keysManu = manufacturers.keySet();
        java.util.Iterator it_manu = keysManu.iterator();
        
        while (it_manu.hasNext()) {
            
            String currManu = (String)it_manu.next();
            
            fw.write("<MANUFACTURER id=\"" + currManu + "\">\n");
            
            java.util.HashMap deviceCodes = (java.util.HashMap)manufacturers.get(currManu);
            
            // iterate over all device codes for the current manufacturer
            java.util.Set keysCode = deviceCodes.keySet();
            java.util.Iterator it_code = keysCode.iterator();
            
            while (it_code.hasNext()) {
                
                String currCode = (String)it_code.next();
                
                fw.write("<DEVICE_CODE id=\"" + currCode + "\">\n");
                
                // iterate over all referenced system error assign files
                java.util.List assignFiles = (java.util.List)deviceCodes.get(currCode);
                for (java.util.Iterator it = assignFiles.iterator(); it.hasNext();) {
                  
                  Object assignFileName = it.next();
                  
                  fw.write("<SYS_ERROR_ASSIGN_FILE>" + assignFileName + "</SYS_ERROR_ASSIGN_FILE>\n");
                   
                } 
                
                fw.write("</DEVICE_CODE>\n");
                
            } // end while iterate over all device code of current manufacturer
            
            fw.write("</MANUFACTURER>\n");
        }
        
        fw.write("</SYS_ERROR_CONFIGURATION>\n");
        
        fw.close();
        
        fw = null;
        
    } catch (java.io.IOException ex) {
        
        ex.printStackTrace();
        fw = null;
        
    }
    
  }

  private void addDefaultDevices(java.util.HashMap map) {
      
      // Manufacturer "0001" with device code "0000" always gets the two PSS assignment files. This
      // runs after the DDF scan, so it overwrites any "0000" entry that a DDF file supplied for
      // that manufacturer.
      final String manCode = "0001";
      
      HashMap manuDevice = (HashMap)map.get(manCode);
      
      // first check if manufacturer 0001 was already found
      if (manuDevice==null) {
          
          manuDevice = new java.util.HashMap();
          
          // new manufacturer --> add with device code entry
          map.put(manCode,manuDevice);
          
      }
      
      List errorTextList = new ArrayList();
      
      errorTextList.add("0001SysErrorAssign_PSS_FS.xml");
      errorTextList.add("0001SysErrorAssign_PSS_ST.xml");
      
      manuDevice.put("0000",errorTextList);
      
  }

  private void readDffFile(java.io.File ddfFile, java.util.HashMap map) {

      // now parse the ddf file and search for important tokens
      
      final String manu = "MANUFACTURER";
      final String code = "DEVICE_CODE";
      final String txt = "ERRORTEXT";
      
      FileReader fr = null;
      
      try {
          
          fr = new FileReader(ddfFile);
          BufferedReader reader = new BufferedReader(fr);
          
          String line = reader.readLine();
          
          String manuName = "";
          
          List codes = new ArrayList();
          List errorTexts = new ArrayList();
          
          while (line != null) {
              
              // search for manufacturer specification
              String currentTokenStr = line.trim();
              if (currentTokenStr.startsWith(manu)) {
                  
                  int idx1 = currentTokenStr.indexOf(",");
                  
                  manuName = currentTokenStr.substring(idx1+3);
              }
              
              // now search for all device codes
              if (currentTokenStr.startsWith(code)) {
                  
                  int startIdx = currentTokenStr.indexOf("=");
                  
                  // fix the beginn index
                  startIdx = startIdx+4;
                  
                  // fix the end index
                  int endIdx = startIdx + 4;
                  
                  boolean isSeperator = true;
                  while (isSeperator) {
                      String currCode = currentTokenStr.substring(startIdx,endIdx);
                      
                      codes.add(currCode);
                      
                      // check if another code appeared
                      if ((currentTokenStr.length()>endIdx) && (currentTokenStr.charAt(endIdx)==',')) {
                          // Each further code in the same line is expected eight characters after
                          // the previous one, which covers the four-character code plus the comma
                          // and prefix that follow it. A line with a different layout can throw
                          // StringIndexOutOfBoundsException, which the generic catch below
                          // swallows, and the file's data is then dropped.
                          startIdx = startIdx + 8;
                          endIdx = startIdx + 4;
                      }
                      else {
                          isSeperator = false;
                      }
                  }
              }
              
              // now search for errortext entries
              if (currentTokenStr.startsWith(txt)) {
                  
                  final int start = currentTokenStr.indexOf("\"");
                  final int end = currentTokenStr.lastIndexOf("\"");
                  
                  // The text is taken between the first and the last double quote. With fewer than
                  // two quotes the substring bounds fail and the whole file is skipped by the
                  // generic catch.
                  String text = currentTokenStr.substring(start+1,end);
                  
                  errorTexts.add(text);
                  
              }
              
              line = reader.readLine();
          }
          
          // A file with no manufacturer or no device code is only reported as a warning and adds
          // nothing to the map. Error texts without codes are dropped silently.
          if (manuName.equals("") || codes.isEmpty()) {
              // in this case report a warning msg
              
              String msg = ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_DDF", 
                  new Object[]{ddfFile.getPath()});
              
              _warningLog.add(msg);
          }
          else {
              // add infos to list of manufac     
              if (map.containsKey(manuName)) {
                  
                  // get already existing map for manu
                  HashMap manuDevice = (HashMap)map.get(manuName);
                  for(Iterator it=codes.iterator(); it.hasNext();) {
                      
                      Object o = it.next();
                      // Every code of this file shares the same errorTexts list instance. If a
                      // later file repeats a code for the same manufacturer, that code's entry is
                      // replaced rather than merged.
                      manuDevice.put(o,errorTexts);
                      
                  }
              }
              else {
                  // new manufacturer --> add with device code entry
                  HashMap manuDevice = new HashMap();
                  
                  for(Iterator it=codes.iterator(); it.hasNext();) {
                      
                      Object o = it.next();
                      manuDevice.put(o,errorTexts);
                      
                  }
                  map.put(manuName,manuDevice);
                  
              }
             
          }
      }
      catch (java.io.FileNotFoundException ex) {
          
          ex.printStackTrace();
          
      } catch (java.io.IOException ex1) {
       
          ex1.printStackTrace();
          
      } catch (Exception ex2) {
          
          ex2.printStackTrace();
          
      } finally {
          
          if (fr!=null) {
              try {
                  fr.close();
                  fr = null;
              } catch (java.io.IOException ex3) {
                  
                  ex3.printStackTrace();
              }
          }
          
      }
      
  }
 
  /**
   * Generates the OPC files.
   * 
   * @param ssnrList
   * @param operands
   */
  public void generateOPCFiles(PgSsnrDiagItem []ssnrList, 
      PgOperandDiagItem []operands) {      
    FileWriter writer = null;
    
    String currentProjectPath = ((PGMainFrame) PGMainFrame.instance()).
          getCurrentProjectPath();    
    // This must be set before outputSSNRToOPC and outputOperandsToOPC build image paths from it.
    _OPCImageDirPath = currentProjectPath + java.io.File.separator + _OPCImageDirName;
    
    String fileName = "PSSSymbolSafetyUserOPC.xml";
    File diagDir = new File(currentProjectPath + File.separator 
      + _diagProjectPath);
    
    // Create directory as it does not exist.
    if(!diagDir.exists()) {
      diagDir.mkdirs();
    } // end if
    
    File opcFile = new File(currentProjectPath + File.separator
      + _diagProjectPath + File.separator + fileName); 
    
    try {
      // Uses the platform default charset with no XML declaration. Any failure is only printed, so
      // the file can be left partial and the link still finishes without an error.
      writer = new FileWriter(opcFile);
      writer.write("<OPCNamespace>\n");        
      writer.write("  <OverviewInformation>\n");        
        
      outputSSNRToOPC(ssnrList, writer);
      outputOperandsToOPC(operands, writer);
      writer.write("  </OverviewInformation>\n");
      
      outputSymbolsToOPC(writer);
              
      writer.write("</OPCNamespace>");
      writer.close();
      writer = null;
    } catch(Exception ex) { 
      ex.printStackTrace();
      writer = null;
    }    
  }
  
  /**
   * Outputs the PMI OPC symbols to file.
   * 
   * <pre>
   * Usage:
   * Output content in OPC file format to writer
   * </pre>
   * 
   * @param writer
   * @throws Exception
   */
  private void outputSymbolsToOPC(FileWriter writer)
  throws Exception {    
    writer.write("    <DataAccessPSS>\n");        
    writer.write("        <SymbolicAccess_1>\n");
    outputSymbolTableToOPC(writer, "FS");
    outputSymbolTableToOPC(writer, "ST");
    writer.write("        </SymbolicAccess_1>\n");
    writer.write("    </DataAccessPSS>\n");      
  }
  
  /**
   * Outputs the symbol table to file.
   * 
   * @param writer
   * @param tableType
   * @throws Exception
   */  
  private void outputSymbolTableToOPC(FileWriter writer,
      String tableType) throws Exception {
    boolean mainTable = true;
    String allocString;
    boolean isFS = (tableType.equalsIgnoreCase("FS")) ? true : false;          

    String[] languages = Application.instance().getProject().
        GetLanguageSet(((PGMainFrame) PGMainFrame.instance()).getCurrentProjectPath());
    String [][]tableComments;

    // Check if other table exists or not.
    // mainTable flag will indicate the presence of the symbol table
    if((Application.instance().getProject().IsFS() &&
        tableType.equalsIgnoreCase("FS"))
        || (!Application.instance().getProject().IsFS() &&
            tableType.equalsIgnoreCase("ST"))) {
      mainTable = true;
    } else {
      mainTable = false;
    } // end if
    
    ISymTable symbolTable = getSymbolTable(mainTable);
    
    try {      
      // The comment array is allocated before the empty-table check. After filling, each row is
      // replaced by whatever comments the project returns, so it can be shorter, and a missing
      // entry gives an empty comment.
      tableComments = new String[languages.length][(int) symbolTable.GetTotalRows()];
      
      // If we don't have a table, return.
      if(symbolTable.GetTotalRows() < 1) {
        return;
      } // end if      
      
      // Table header
      writer.write("            <"+ tableType + "_2>\n");

      // Compile Comments
      for(int i = 0; i < languages.length; i++) {
        tableComments[i] = Application.instance().getProject().GetSymbolTableCommentsForLang(
          languages[i], isFS);        
      } // end for {Comments}

      for(int i = 0; i < symbolTable.GetTotalRows(); i++) {
        ISymbolTableRow symbolTableRow = symbolTable.GetRow(i);
        
        // A '<' in a symbol is logged as an error with the row index as key. The FS and ST calls
        // share that key space, so the same index overwrites an earlier entry. The symbol is still
        // written unescaped into the browse_text attribute below.
        if(symbolTableRow.getSymbol().indexOf('<') != -1) {
          allocString = ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_ALLOCATION_SYMBOL", 
            new Object[]{symbolTableRow.getAddress()});
          _errorLog.put(new Integer(i), allocString);
        } // end if
                
        // Rows that are not exported are skipped silently. Exported rows that are invalid are
        // skipped with a warning.
        if(!symbolTableRow.isExported() || !isValidSymbolRow(symbolTableRow)) {
          if(symbolTableRow.isExported() && !isValidSymbolRow(symbolTableRow)) {
            _warningLog.add(ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_INVALID_OPERANDS",
              new Object[]{symbolTableRow.getAddress(), tableType}));
          } // end if
          
          continue;
        } // end if
        
        int arrayType;
        String tag = "";
        String address = symbolTableRow.getAddress();    
        String addrType = Application.instance().getProject().GetAddressType(address, isFS);
        
        // Invalid addrType
        if(addrType.equalsIgnoreCase("Error")) {
          continue;
        } // end if
        
        // Create a Boolean Tag
        if(addrType.equalsIgnoreCase("Bit")) {
          tag = "<BoolValue VareNumID=\"11\"></BoolValue>";
          arrayType = 1; 
        } else if(addrType.equalsIgnoreCase("Byte")) {
          tag = "<CharValue VareNumID=\"16\"></CharValue>";
          arrayType = 2;
        } else {
          tag = "<Int2Value VareNumID=\"2\"></Int2Value>";
          arrayType = 3;
        } // end if
        
        writer.write("             <SymbolicAccessItem browse_text=\"" + 
          symbolTableRow.getSymbol() + "\">\n");
        
        writer.write("                 <" + addrType + "_" + arrayType + ">" + 
                               tag + "</" + addrType + "_" + arrayType + ">\n");
        
        writer.write("                 <Operand><StringValue VareNumID=\"8\">" + 
            symbolTableRow.getAddress() +
            "</StringValue></Operand>\n");
        
        writer.write("                 <OperandCode><Int4Value VareNumID=\"3\">" + 
            symbolTable.GetIntermediateCode(i) + "</Int4Value></OperandCode>\n");   

        // Output the symbol as tag
        writer.write("                 <Tag>\n");
        writer.write("                     <StringValue VareNumID=\"8\"/>\n" + 
                    "                     <TEXT>\n");
        
        for(int j = 0; j < languages.length; j++) {
          writer.write("                     <" + languages[j].toUpperCase() + "_TEXT>" + 
                      escapeXmlEntitiesInString(symbolTableRow.getSymbol()) +
                                           "</" + languages[j].toUpperCase() + "_TEXT>\n");
        } // end for {Global Var/Symbol}

        writer.write("                     </TEXT>\n");        
        writer.write("                 </Tag>\n");        
        
        // Output Comment
        writer.write("                 <Comment>\n");      
        writer.write("                     <StringValue VareNumID=\"8\"/>\n" +
                    "                     <TEXT>\n");
        
        for(int j = 0; j < languages.length; j++) {
          tag = languages[j].toUpperCase();
          String comment;

          try {
            comment = escapeXmlEntitiesInString(tableComments[j][i]);
          } catch(Exception ex) {
            comment = "";
          } // end try/catch

          writer.write("                     <" + tag + "_TEXT>" + comment + 
                                             "</" + tag + "_TEXT>\n");
        } // end for {Comment}
        
        writer.write("                     </TEXT>\n");                
        writer.write("                 </Comment>\n");
        
        writer.write("                 </SymbolicAccessItem>\n");
      } // end for {rows in table}
      
      writer.write("            </" + tableType + "_2>\n");
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Checks if the symbol row is considered valid.
   * 
   * @param symbolTableRow
   * @return True if symbol table is valid.
   */
  private boolean isValidSymbolRow(ISymbolTableRow symbolTableRow) {
    if(symbolTableRow.isAddressValid() && symbolTableRow.isAddressUnique()
        && symbolTableRow.isSymbolValid() && symbolTableRow.isSymbolUnique()) {
      return true;
    } else {
      return false;
    } // end if
  }
 
  /**
   * Converts the following characters:
   * 
   * <pre>
   * & to &amp;amp; 
   * > to &amp;gt;
   * < to &amp;lt; 
   * " to &amp;quot;
   * ' to &amp;apos;
   * </pre>
   * 
   * @param orgStr
   * @return The converted string.
   */
  private String escapeXmlEntitiesInString(String orgStr) {          
    // The ampersand has to be replaced first, or the entities added below would be escaped a
    // second time.
    String s = StringUtil.searchAndReplace("&", "&amp;", orgStr);
    
    s = StringUtil.searchAndReplace(">", "&gt;",s);
    s = StringUtil.searchAndReplace("<", "&lt;",s);
    s = StringUtil.searchAndReplace("\"", "&quot;",s);
    s = StringUtil.searchAndReplace("'", "&apos;",s);
    
    return s;
  }

  /**
   * <pre>
   * Summary:  
   *    Get symbol table to use
   * 
   * Description: 
   *    Will return Symboltable either active or disabled one depending on
   *    parameter passed into function call.
   * 
   * Return Value:
   *    Will return symbol table as indicated.
   * </pre>
   *
   * @param type  
   * @return The symbol table to use.
   */
  private ISymTable getSymbolTable(boolean type) {
    // True refers to currently used symbol table                              
    if(type) {
      return Application.instance().getOpenedProject().
        getSymbolTableManager().getSymbolTable();
    } // end if
    
    // False refers to disabled symbol table
    return Application.instance().getOpenedProject().
      getSymbolTableManager().getOtherSymbolTable();
  }

  /**
   * Performs the check for languages.
   * 
   * @param allLangs
   * @return Updated languages array.
   */
  private Language []checkLanguages(Language [] allLangs) {
    Locale[] localeSet;
    Map mappingLocales = DiagnosticManager.instance().getPvisAdapter().getMappingLocales();
    if(mappingLocales == null) {
      return allLangs;
    }
    int size = mappingLocales.size();

    if( size == 0 ) {
      return allLangs;
    }

    // The result has one slot per locale of the language set, and the DEV branch below swaps it for
    // a new, empty array one slot longer. That drops nothing yet, because the array is still empty
    // at that point. The loop over localeSet then fills slots from 0 onward, before the DEV entry.
    localeSet = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
    Language langs[] = new Language[localeSet.length];
    for( int i=0 ; i<allLangs.length ; i++ ) {
      if( allLangs[i].getLocale().equalsIgnoreCase("DEV") ) {
        langs = new Language[langs.length + 1];
        langs[ langs.length - 1 ] = new Language();
        langs[ langs.length - 1 ].setText(allLangs[i].getText());
        langs[ langs.length - 1 ].setLocale(allLangs[i].getLocale());
        break;
      }
    }
    
    for(int i=0;i<localeSet.length;i++)  {
      String locale = localeSet[i].getLanguage();
      
      // The mapping turns a locale language into the locale key used by allLangs. If there is no
      // mapping entry, the language itself is used as that key. If no language matches, the text
      // stays empty.
      String message = (String)mappingLocales.get(locale);
      if(message == null) {
        message = locale;
      }
      
      String strDesc = "";
      for( int j=0 ; j<allLangs.length ; j++ ) {
        if(allLangs[j].getLocale().equalsIgnoreCase(message)) {
          strDesc = allLangs[j].getText();
          break;
        }
      }                   
    
      langs[i] = new Language();
      langs[i].setLocale(locale.toUpperCase());
      langs[i].setText(strDesc);    
    }
    return langs;
  }
  
  /**
   * Writes out the SSNR list to file.
   * 
   * @param ssnrList
   * @param writer
   * @throws IOException
   */
  private void outputSSNRToOPC(PgSsnrDiagItem [] ssnrList, 
      FileWriter writer) throws Exception {
    
    String imgPath;
    String message;  
    
    writer.write("      <SafetyDevices>\n");
    
    for(int n = 0;n < ssnrList.length;n++) {
      // All rows which are missing a value for Equipment Id or Diagnostic Configuration
      // are reported as a single cumulative warning.
      if(ssnrList[n].getEquipId() != null && ssnrList[n].getType() != null) {
        writer.write("           <EquipOverviewItem browse_text=\"" + 
                      ssnrList[n].getNumber() +"\">\n");

        writer.write("               <DiagnosticType>\n");
        if(ssnrList[n].getType().isPilzObject()) {        
          outputOPCTextInAllLangs(this.checkLanguages(
            ssnrList[n].getType().getDiagnosticNameInAllLangs()), writer);          
        } else {                                
          outputOPCTextInAllLangs(ssnrList[n].getType().
            getDiagnosticNameInAllLangs(), writer);
        } // end if
        
        writer.write("               </DiagnosticType>\n");
        writer.write("               <DeviceName_2>\n");
        if(ssnrList[n].getType().isPilzObject()) {        
          outputOPCTextInAllLangs(this.checkLanguages(
            ssnrList[n].getType().getDiagnosticNameInAllLangs()), writer);
        
        } else {                                
          outputOPCTextInAllLangs(ssnrList[n].getType().
            getDiagnosticNameInAllLangs(), writer);
        } // end if
        
        writer.write("               </DeviceName_2>\n");
        writer.write("               <EquipmentID_2>\n");        
        outputOPCTextInAllLangs(ssnrList[n].getEquipIdNameInAllLangs(), writer);        
        writer.write("               </EquipmentID_2>\n");
        writer.write("               <OverviewLocationDescription>\n");        
        outputOPCTextInAllLangs(ssnrList[n].getEquipDescInAllLangs(), writer);        
        writer.write("               </OverviewLocationDescription>\n");
        writer.write("               <AbsAddress>\n");                
        writer.write("               <Int4Value VareNumID=\"3\">" + 
                    ssnrList[n].getNumber() + "</Int4Value>\n");        
        writer.write("               </AbsAddress>\n");
               
        message = ""; 
        // Image names are used as plain paths under the project's Images directory. An image that
        // is missing is left out of the output and reported as a warning.
        if(!ssnrList[n].getImage1().trim().equalsIgnoreCase("")) {
          // Check if image exists in the project image dir.
          imgPath = _OPCImageDirPath + File.separator 
                    + ssnrList[n].getImage1();
          
          File img = new File(imgPath);
          if(!img.exists())   {
           message = ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_IMAGE_NOT_EXIST",
              new Object[]{imgPath, DiagnosticUtils.getFormattedSsnr(ssnrList[n].getNumber())});      
            _warningLog.add(message);
          } else {
            writer.write("               <Image1 Access=\"REL_LOCAL\"><StringValue VareNumID=\"8\">" + 
                        ssnrList[n].getImage1() + "</StringValue></Image1>\n");
          } // end if
        } // end if
        
        imgPath = "";
        if(!ssnrList[n].getImage2().trim().equalsIgnoreCase("")) {
          // Check if image exists in the project image dir.
          imgPath = _OPCImageDirPath + File.separator 
                    + ssnrList[n].getImage2();                    
          
          File img = new File(imgPath);
          if(!img.exists())   {
           message = ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_IMAGE_NOT_EXIST",
              new Object[]{imgPath, DiagnosticUtils.getFormattedSsnr(ssnrList[n].getNumber())});      
            _warningLog.add(message);
          } else {
            writer.write("               <Image2 Access=\"REL_LOCAL\"><StringValue VareNumID=\"8\">" + 
                        ssnrList[n].getImage2() + "</StringValue></Image2>\n");
          } // end if
        } // end if

        writer.write("           </EquipOverviewItem>\n");
      } else {
        message = ResUtils.getResString("DIAGNOSTIC_LINK_INCOMPLETE_PARAMETERS");
        if(!_warningLog.contains(message)) {
          _warningLog.add(message);        
        } // end if
      } // end if
    } // end for {SSNR records}
    
    writer.write("      </SafetyDevices>\n");
  }
  
  /**
   * Outputs the OPC text in all languages.
   * 
   * @param allLangs
   * @param writer
   * @throws IOException
   */  
  private void outputOPCTextInAllLangs(Language [] allLangs, 
      FileWriter writer) throws Exception {
        
    writer.write("                   <StringValue VareNumID=\"8\"/>\n" +
                         "                   <TEXT>\n");    
    
    if(allLangs != null) {
      for(int i = 0; i < allLangs.length; i++) {
      writer.write("                   <" + allLangs[i].getLocale() + "_TEXT>" +
                    escapeXmlEntitiesInString(allLangs[i].getText()) + 
                     "</" + allLangs[i].getLocale() + "_TEXT>\n");
      } // end for {all langages}
    } // end if
    
    writer.write("                   </TEXT>\n");
  }

  /**
   * <pre>
   * Summary:
   *    Will write out all opers to the OPC file
   * 
   * Description:
   *    Will write out all the oper records to the open OPC file writer
   * </pre>
   * 
   * @param validOpers
   * @param writer
   */
  private void outputOperandsToOPC(PgOperandDiagItem [] validOpers, 
      FileWriter writer) throws Exception {
    long absOffset;
    String absAddr;   
    String message;    
    
    writer.write("      <Operands>\n");
    
    for(int n = 0; n < validOpers.length; n++) {
      if(validOpers[n].getEquipId() != null && validOpers[n].getUserType() != null) {
        absAddr = DiagnosticUtils.getFormattedAddressPvisToGui(validOpers[n]);
        
        writer.write("           <EquipOverviewItem browse_text=\"" + absAddr +"\">\n");
        
        writer.write("               <DiagnosticType>\n");
        outputOPCTextInAllLangs(validOpers[n].getUserType().
          getDiagnosticNameInAllLangs(), writer);        
        writer.write("               </DiagnosticType>\n");
        writer.write("               <DeviceName_2>\n");        
        outputOPCTextInAllLangs(validOpers[n].getUserType().
          getDiagnosticNameInAllLangs(), writer);        
        writer.write("               </DeviceName_2>\n");
        writer.write("               <EquipmentID_2>\n");        
        outputOPCTextInAllLangs(validOpers[n].getEquipIdNameInAllLangs(), writer); 
        writer.write("               </EquipmentID_2>\n");
        writer.write("               <OverviewLocationDescription>\n");        
        outputOPCTextInAllLangs(validOpers[n].getEquipDescInAllLangs(), writer); 
        writer.write("               </OverviewLocationDescription>\n");
            
        // The absolute address written out is the intermediate code of the formatted address, not
        // the operand text.
        absOffset = Application.instance().getProject().
          GetIntermediateCode(DiagnosticUtils.getFormattedAddressPvisToGui(validOpers[n]));
        
        writer.write("               <AbsAddress>\n");                
        writer.write("               <Int4Value VareNumID=\"3\">" + 
                    absOffset + "</Int4Value>\n");        
        writer.write("               </AbsAddress>\n");

        String imgPath = message = ""; 
        if(!validOpers[n].getImage1().trim().equalsIgnoreCase("")) {
          // Check if image exists in the project image dir.
          imgPath = _OPCImageDirPath + File.separator 
                    + validOpers[n].getImage1();                    
          
          File img = new File(imgPath);
          if(!img.exists())   {
            message = ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_IMAGE_NOT_EXIST",
                                        new Object[]{imgPath, absAddr});      
            _warningLog.add(message);
          } else {
            writer.write("               <Image1 Access=\"REL_LOCAL\"><StringValue VareNumID=\"8\">" + 
                        validOpers[n].getImage1() + "</StringValue></Image1>\n");
          } // end if
        } // end if
        
        imgPath = "";
        if(!validOpers[n].getImage2().trim().equalsIgnoreCase("")) {
          // Check if image exists in the project image dir.
          imgPath = _OPCImageDirPath + File.separator 
                    + validOpers[n].getImage2();                    
          
          File img = new File(imgPath);
          if(!img.exists())   {
            message = ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_IMAGE_NOT_EXIST",
                                        new Object[]{imgPath, absAddr});      
            _warningLog.add(message);
          } else {
            writer.write("               <Image2 Access=\"REL_LOCAL\"><StringValue VareNumID=\"8\">" + 
                        validOpers[n].getImage2() + "</StringValue></Image2>\n");
          } // end if
        } // end if
        
        writer.write("           </EquipOverviewItem>\n"); 
      } else {
        // All rows which are missing a value for Equipment Id or Diagnostic Configuration
        // are reported as a single cumulative warning.
        
        if(!validOpers[n].isBlankRowInDiagnosticTable()) {
          message = ResUtils.getResString("DIAGNOSTIC_LINK_INCOMPLETE_PARAMETERS");
          if(!_warningLog.contains(message)) {
            _warningLog.add(message);
          } // end if
        } // end if  
      } // end if
    } // end for
    
    writer.write("      </Operands>\n");
  }

  /**
   * Run diagnostic configuration link.
   * 
   * @return The error log list.
   * 
   * @throws DiagnosticLinkException
   */
  public Map runLinkDiagnosticConfiguration() throws DiagnosticLinkException {
    Application.instance().getLogger(getClass().getName()).debug(
      ">>> Entering runLinkDiagnosticConfiguration().");        
      
    ResultViewFactory.getSoleInstance().getLinkerCtrl().removeDiagMessages();
    ResultViewFactory.getSoleInstance().getLinkerCtrl().openBaseViewForDiagLink();
      
    ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
      ResUtils.getResString("DIAGNOSTIC_LINK_STARTED"), 0L);
    
    PgItems diagnosticItems = DiagnosticManager.instance().getPvisAdapter().
      getDiagnosticItems();
    PgOperandDiagItem [] operands = diagnosticItems.getOperands();        
    PgSsnrDiagItem [] ssnrList = diagnosticItems.getSSNR();
    
    int operandCount = checkOperands(operands);
    int ssnrCount = checkSSNRAddresses(ssnrList);
    
    OPCLinkManager opcLinkManager = OPCLinkManager.getInstance();
    
    // Each of the three steps runs only if no error was logged before it. generateExport can add
    // to _errorLog itself, which then blocks the OPC export. The logs are instance fields and are
    // never cleared, so a second run on the same instance carries the earlier entries over.
    if(_errorLog.size() == 0) {      
      generateExport();
      generateOPCFiles(ssnrList, operands);
    } else {
      Application.instance().getLogger(getClass().getName()).error("Failed to write PVIS data because of "
        + _errorLog.size() + " errors.");                
    } // end if      
    
    // Check the images referenced by events and actions.
    areImagesValid();      
    
    //-----------------------------------------------------------------------
    // If no errors occurred, then generate the OPC export.
    if(_errorLog.size() == 0) {
      opcLinkManager.generateExport(
        DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales(), _errorLog, _warningLog);
    } // end if
    
    if(_errorLog.size() == 0) {    
      // Print out warningLogs only if no errorLog exists
      if(_warningLog.size() > 0) {
        ListIterator warningIter = _warningLog.listIterator();
        // The long values passed here act as message severity codes for the result view. The same
        // values are used for warnings, errors and summaries throughout this class.
        ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
          warningIter, 1610612736L);        
      } // end if
    } else {
      // Print out warningLogs and errorLogs when errorLogs exist.
      if(_warningLog.size() > 0) {
        ListIterator warningIter = _warningLog.listIterator();
        ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
          warningIter, 1610612736L);        
      } // end if
      
      // The adapter is marked unchecked only when errors exist. On success generateExport has
      // already marked it checked.
      DiagnosticManager.instance().getPvisAdapter().setChecked(false);
      
      Iterator errorIter = _errorLog.values().iterator();
      ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(errorIter, 
        -2147483648L);          
    } // end if

    String message = ResUtils.getArgString("DIAGNOSTIC_LINK_PROCESSED_TOTAL", 
      new Object[]{new Integer(ssnrCount), new Integer(operandCount)});
    ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(message, 
      536870912L);                

    // List the Completed status and Error Log and Warning Log counts.
    ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
        ResUtils.getResString("DIAGNOSTIC_LINK_COMPLETE") + ": " + 
        _errorLog.size() + " " + ResUtils.getResString("DIAGNOSTIC_LINK_ERROR_COUNT") + 
        ", " + _warningLog.size() + " " + 
        ResUtils.getResString("DIAGNOSTIC_LINK_WARNING_COUNT"),
        536870912L);
    
    // Explicitly save the results
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
      } // end run
    });
    
    Application.instance().getLogger(getClass().getName()).debug(
      "<<< Leaving  runLinkDiagnosticConfiguration().");        
    
    return _errorLog;
  }
  
  /**
   * Performs the actual work for link configuration.
   * 
   * @throws DiagnosticLinkException
   */
  public Waitable linkDiagnosticConfiguration() throws DiagnosticLinkException {
    WaitableCommand waitableCommand = null;
    
    // If the user cancels the save prompt, nothing is queued and null is returned.
    boolean proceed = this.verifyUpdateDownload();    
    if(proceed) {
        ProgressDialog.getInstance().start(ResUtils.getResString(
          "DIAGNOSTIC_LINK_STARTED"), ResUtils.getResString("PLEASE_WAIT"));
        WorkerThread worker = WorkerThread.getSoleInstance();
        waitableCommand = new WaitableCommand() {
          public void doJob() {
              WaitCursor.get().startTimer(ProgressDialog.getInstance());
              try {
                runLinkDiagnosticConfiguration();
              } catch (DiagnosticLinkException ex) {
                String errorMsg = "Failed to link diagnostic configuration: "; 
                if (ex.getCause() != null) {
                  errorMsg += ex.getCause();
                }
                System.out.println("jdoe - DiagnosticLinkManager.java - linkDiagnosticConfiguration: " + errorMsg);
                ILogger.Singleton.getInstance().log(
                    4, errorMsg);
                
                Application.instance().getLogger(getClass().getName()).
                    error(errorMsg);                
                
                // Explicitly save the results
                SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
                  } // end run
                });
              } finally {
                // The progress dialog is always stopped, even if runLinkDiagnosticConfiguration
                // throws an unchecked exception.
                WaitCursor.get().stopTimer();              
                ProgressDialog.getInstance().stop();
              } // end try/catch
          } // end doJob
        };
        
        worker.addCommand(waitableCommand);
    } // end if
    
    return waitableCommand;        
  }
  
  /**
   * Asks the user to save an open, modified diagnostic table before linking.
   * 
   * @return False if the user cancelled.
   */
  private boolean verifyUpdateDownload() {
    String title = ResUtils.getResString("PG_DIAGTABLE_WINDOW_TITLE");    
    int index = PGMainFrame.getDesktop().isBlockOpened(title);    
    
    // No diag table is open.
    if(index == -1) {
      return true;
    } // end if    
        
    // This relies on isBlockOpened returning an index into getAllFrames and on that frame being a
    // DiagnosticFrame.
    DiagnosticFrame diagframe = (DiagnosticFrame) 
          PGMainFrame.getDesktop().getAllFrames()[index];
    
    // If diag table open has not been modified.
    if(!diagframe.getDiagTable().isModified()) {
      return true;
    } // end if
    
    int proceed = Pilz_JOptionPane.showConfirmDialog(
      ((PGMainFrame) PGMainFrame.instance()), ResUtils.getResString(
      "PG_DIAG_SAVE_DESC_LINK"), 
      Application.instance().getDialogTitle(), JOptionPane.YES_NO_CANCEL_OPTION, 
      JOptionPane.WARNING_MESSAGE);
             
    // 0 and 1 are the YES and NO options. NO links with the unsaved state, and CANCEL or closing
    // the dialog aborts.
    if(proceed == 0) {
      diagframe.save();
      return true;
    } // end if
    
    if(proceed == 1) {
      return true;
    } // end if
          
    return false;    
  }
  
  /**
   * Validates all diag table operand details.   
   * 
   * @param operands
   * @return The operand count checked.
   */
  private int checkOperands(PgOperandDiagItem [] operands) {
    String currentAddr = null;
    String message;
    PgOperandDiagItem operand = null;
    PgUserDiag userDiagType = null;        
    int operandCount = 0;
    int i;
    List addrList = new Vector();
    
    // This has to run before GetAddressMode is called inside correctOperandMode.
    Application.instance().getProject().InitGetAddressMode();  

    for(i = 0; i < operands.length; i++) {      
      operand = operands[i];      
      
      currentAddr = operand.getAddress();
      String formattedCurrentAddr = DiagnosticUtils.getFormattedAddressPvisToGui(operand);      
      String equipId = operand.getEquipId();      
      userDiagType = operand.getUserType();

      if(userDiagType != null) {
        if(!_linkedTypes.contains(userDiagType.getDiagnosticName())) {
          checkEvents(userDiagType);
          _linkedTypes.add(userDiagType.getDiagnosticName());
        } // end if
      } // end if
      
      Object [] args = new Object[] {formattedCurrentAddr};    
      // A row with empty address, empty equipment id and no type is treated as a blank table row
      // and skipped. equipId is assumed to be non-null here.
      if(formattedCurrentAddr.length() == 0 && operand.getEquipId().length() == 0 && userDiagType == null) {
        // All fields empty, skip this record.
      } else if(userDiagType != null && formattedCurrentAddr.trim().length() == 0) {
        // Address is missing        
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_UNDEFINED_ADDRESS", 
            new Object[] {userDiagType.getDiagnosticName()});        
        _errorLog.put(new Integer(i), message);
      } else {
               
        // A non-empty result means the address is a real I/O address. Otherwise the address is
        // classified below as an SSNR/KB reference or as invalid.
        String formattedCurrentAddrMt = DiagnosticUtils.getFormattedAddressMTToGui(formattedCurrentAddr);
                  
        // Check for KB/SSNR defn., instead of a valid IO based physical address.
        if(formattedCurrentAddrMt != null && formattedCurrentAddrMt.length() > 0) {          
          // Correct mode in the operand if needed.
          // Before being flagged as an error, lets correct mode on address.
          correctOperandMode(operand);
        
          if(formattedCurrentAddr.length() != 0 && userDiagType == null) {
            // Data type 3 with no user type is reported as an invalid operand rather than as a
            // missing type.
            if(operand.getDataType().getType() == 3) { 
              message = ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_OPERAND", 
                new Object[]{operand.getAddress()});            
              _errorLog.put(operand.getAddress(), message);
              message = null;
            } else {
              message = ResUtils.getArgString("DIAGNOSTIC_LINK_UNDEFINED_USER_TYPE", args);  
              _errorLog.put(formattedCurrentAddr, message);
            } // end if
          } else if(equipId.length() != 0 
              && (formattedCurrentAddr.length() == 0 || userDiagType == null)) {        
            message = ResUtils.getResString("DIAGNOSTIC_LINK_INCOMPLETE_PARAMETERS");
            _errorLog.put(new Integer(i), message);
          } else if(addrList.contains(formattedCurrentAddr)) {
            message = ResUtils.getArgString("DIAGNOSTIC_LINK_DUPLICATE_OPERAND_ADDRESS", args);              
            _errorLog.put(formattedCurrentAddr, message);
          } else if(!doesBitWordTypeExist(userDiagType.getDiagnosticName())) {
            message = ResUtils.getArgString("DIAGNOSTIC_LINK_BIT_WORD_NOT_EXIST", 
              new Object[]{userDiagType.getDiagnosticName(), formattedCurrentAddr});
            _errorLog.put(userDiagType.getId(), message);
          } else {
            // Data type 0 needs a word type and 2 needs a bit type. Every other data type is
            // reported as incompatible. The address is recorded and counted even when a type error
            // is logged.
            switch(operand.getDataType().getType()) {
              case 0:
                  // Requires a word diagnostic type.
                  if(!userDiagType.getIsWord()) {
                    message = ResUtils.getArgString("DIAGNOSTIC_LINK_INCOMPATIBLE_TYPES_WORD", args);
                    _errorLog.put(formattedCurrentAddr, message); 
                  } // end if
                  
                  break;
                  
              case 2:
                  // Requires a bit diagnostic type.
                  if(userDiagType.getIsWord()) {
                    message = ResUtils.getArgString("DIAGNOSTIC_LINK_INCOMPATIBLE_TYPES_BIT", args);
                    _errorLog.put(formattedCurrentAddr, message); 
                  } // end if
                  
                  break;
                  
              default:
                  message = ResUtils.getResString("DIAGNOSTIC_LINK_INCOMPATIBLE_TYPES");
                  _errorLog.put(formattedCurrentAddr, message);       
                  break;
            } // end swtich
            
            addrList.add(formattedCurrentAddr);
            operandCount++;
            message = null;
          } // end if
        } else if(currentAddr.startsWith("SSNR") 
                  || currentAddr.startsWith("ssnr")
                  || currentAddr.startsWith("KB")
                  || currentAddr.startsWith("kb")) {
          message = ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_ADDRESS", 
                      new Object[] {currentAddr});
        
          _errorLog.put(currentAddr, message);
        } else {
          if(formattedCurrentAddr.trim().length() == 0) {
            message = ResUtils.getResString("DIAGNOSTIC_LINK_INCOMPATIBLE_TYPES");    
            // The message is used as its own key, so repeated occurrences collapse into one error
            // entry.
            _errorLog.put(message, message);
            message = null;
          } else {
            message = ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_ADDRESS", 
                        new Object[] {formattedCurrentAddr});
        
            _errorLog.put(formattedCurrentAddr, message);            
          } // end if
        } // end if
      } // end if
    } // end for {operands}
    
    return operandCount;
  } 
  
  /**
   * Sets the mode (F or S) of the operand to the mode of its address
   * in the project.
   * 
   * @param operand
   */
  private void correctOperandMode(PgOperandDiagItem operand) { 
    String formattedCurrentAddr = DiagnosticUtils.getFormattedAddressPvisToGui(operand); 
    char mode = Application.instance().getProject().GetAddressMode(formattedCurrentAddr);
    Mode holder = operand.getMode();
          
    // Only the F and S mode characters change the operand. Any other returned character leaves the
    // mode unchanged.
    if((mode == MODE_FS) && (holder != Mode.F)) {
    	operand.setMode(Mode.F);
    } // end if
    
    if((mode == MODE_ST) && (holder != Mode.S)) {
    	operand.setMode(Mode.S);
    } // end if      
  }
  
  /**
   * Check all events
   * 
   * @param diagnosticType
   */
  public void checkEvents(IDiagnosticType diagnosticType) {
    int count = 0;    
    PgDiagEvent[] events = diagnosticType.getDiagEvent();
    String number;
    String eventTxt;
    
    while(count < events.length) {
      number = getEventNumber(diagnosticType, events[count], count);      
      eventTxt = events[count].getEventText();
      String [] argArray = new String[]{number, diagnosticType.getDisplayName()};
      
      if(eventTxt.length() == 0) {
        _warningLog.add(ResUtils.getArgString("EVENT_TEXT_EMPTY", argArray)); 
      } // end if
      
      if(events[count].getLocation() != null) {
        checkDeviceAndEquipId(events[count].getLocation(), true, argArray);
      } // end if
      
      checkAction(events[count], count, diagnosticType);
      
      count ++;      
    } // end while loop
  }
  
  /**
   *  Get event number
   *  
   * @param diagnosticType
   * @param event
   * @param eventIndex
   * @return The event number text.
   */
  public String getEventNumber(IDiagnosticType diagnosticType, PgDiagEvent event, int eventIndex) {
    String number;            
    
    if(diagnosticType instanceof PgUserDiag) {
      // For word types the number shown is the bit label from the event mask, not the list
      // position.
      if(diagnosticType.getIsWord()) {
        number = getMaskBitSet(event);
      } else {
        number = String.valueOf(eventIndex);
      } // end if
    } else {
      // Events of user bit/word types are numbered from 0, while all other types are numbered from
      // 1.
      number = String.valueOf(eventIndex + 1);
    }  // end if
    
    return number;
  }
  
  /**
   * Get the mask bit set text.
   * 
   * @param diagEvent
   * @return The mask bit set text.
   */
  private String getMaskBitSet(PgDiagEvent diagEvent) {
    // Bit index of the event code (log base 2)
    int index = (int)(Math.log(diagEvent.getEventCode())/Math.log(2));
    String retVal;

    if(index < 10 && index >= 0) {
      retVal = ResUtils.getResString("WORD_BIT") + " 0" + index;
    } else {
      retVal = ResUtils.getResString("WORD_BIT") + " " + index;           
    }
      
    return retVal;
  }
  
  /**
   * Check actions.
   * 
   * @param row
   * @param eventIndex
   * @param selectedItem
   */
  public void checkAction(PgDiagEvent row, int eventIndex, 
     IDiagnosticType selectedItem) {
    int count = 0;    
    PgDiagAction[] actionList = row.getDiagAction();    
    String actionTxt;
    String number;
    
    while(count < actionList.length) {
      actionTxt = actionList[count].getActionText();      
      number = getEventNumber(selectedItem, row, eventIndex);
      String [] argArray = new String[]{String.valueOf(count), number, selectedItem.getDisplayName()};
      
      if(actionTxt.length() == 0) {
        _warningLog.add(ResUtils.getArgString("ACTION_TEXT_EMPTY", argArray));      
      } // end if 
      
      if(actionList[count].getLocation() != null) {
        checkDeviceAndEquipId(actionList[count].getLocation(), false, argArray);
      } // end if
      
      count++;      
    } // end while loop
  }       
  
  /**
   * Check device and equip id.
   * 
   * @param loc
   * @param type
   * @param argArray
   */
  public void checkDeviceAndEquipId(PgLocation loc, boolean type, String [] argArray) {
    // Only user-defined locations whose device is a PgDevice are checked. Both fields empty gives
    // one combined warning instead of two.
    if(loc.getUserDefined() && loc.getUserDefDevice() instanceof PgDevice) {
      PgDevice device = loc.getUserDefDevice();

      String deviceName = device.getDeviceName();
      String equipId = device.getEquipId();
      
      if(deviceName.length() == 0 && equipId.length() == 0) {
        _warningLog.add(getEmptyDeviceandEquipId(type, argArray));
      } else if(deviceName.length() == 0) {
        _warningLog.add(getEmptyDevice(type, argArray));
      } else if(equipId.length() == 0) {
        _warningLog.add(getEmptyEquipId(type, argArray));
      } // end if
    } // end if
  }
  
  /**
   * Check empty DeviceandEquipId.
   * 
   * @param type
   * @param argArray
   * @return The message string.
   */
  private String getEmptyDeviceandEquipId(boolean type, String [] argArray) {
    if(type) {
      return ResUtils.getArgString("EVENT_DEVICE_EQUIPID_EMPTY", argArray);
    } else {
      return ResUtils.getArgString("ACTION_DEVICE_EQUIPID_EMPTY", argArray);
    } // end if
  }
  
  /**
   * Check empty device.
   * 
   * @param type
   * @param argArray
   * @return The message string.
   */
  private String getEmptyDevice(boolean type, String [] argArray) {
    if(type) {
      return ResUtils.getArgString("EVENT_DEVICE_EMPTY", argArray);
    } else {
      return ResUtils.getArgString("ACTION_DEVICE_EMPTY", argArray);
    } // end if
  }

  /**
   * Check empty equip id
   * 
   * @param type
   * @param argArray
   * @return The message string.
   */
  private String getEmptyEquipId(boolean type, String [] argArray) {
    if(type) {
      return ResUtils.getArgString("EVENT_EQUIPID_EMPTY", argArray);
    } else {
      return ResUtils.getArgString("ACTION_EQUIPID_EMPTY", argArray);
    } // end if
  }
  
  /**
   * Check does bit word type exist.
   * 
   * @param pvisDiagnosticName
   * @return True if the type exists.
   */
  private boolean doesBitWordTypeExist(String pvisDiagnosticName) {
    PgUserDiag[] udt = DiagnosticManager.instance().getPvisAdapter().
      getBitWordDiagnosticTypes();
              
    for(int n = 0; n < udt.length; n++) {
      if(pvisDiagnosticName.equals(udt[n].getDiagnosticName())) {
        return true;
      } // end if  
    } // end for
         
    return false;    
  }  
  
  /**
   * Check whether pvis diagnostic name exists.
   * 
   * @param pvisDiagName
   * @return True if pvis diagnostic type exists
   */
  private boolean doesUserDiagTypeExist(String pvisDiagName) {
    IMbsDiagnosticType[] udt = DiagnosticManager.instance().
      getPvisAdapter().getUserMbsDiagnosticTypes();
              
    for(int n = 0; n < udt.length; n++) {
      if(pvisDiagName.equals(udt[n].getDiagnosticName())) {
        return true;
      } // end if  
    } // end for
     
    return false;
  }

  /**
   * Check the SSNR addresses.
   * 
   * @param ssnrs
   * @return The count number of remaining records processed.
   */
  private int checkSSNRAddresses(PgSsnrDiagItem [] ssnrs) {
    int recordCount = 0;
    // This stores the list that setIOGroups and clearGroupData use later. It must run before
    // generateExport, or those methods will find a null field.
    _ssnrList = ssnrs;
    
    // An empty list returns before the SB mapping is read and yields a count of zero, and the rest
    // of the linking continues.
    if(_ssnrList.length == 0) {
      // Do not treat as an error, so that rest of Linker processing can continue.
      ResultViewFactory.getSoleInstance().getLinkerCtrl().addDiagMessage(
        ResUtils.getResString("DIAGNOSTIC_LINK_NO_SSNR"), 0L);
      
      return 0;
    } // end if

    Hashtable _ssnrMap = new Hashtable();
    Map _ssnrToSBMap = new HashMap(); 
    Vector _usedSSNR = new Vector();
    Map levelMap = buildDefaultMapping();
    
    try {            
      _ssnrToSBMap = _ssnrMapper.getSsnrMap();      
    } catch(NonFatalException ex) {
      if(debug){
        ILogger.Singleton.getInstance().log(4, 
          "Failed to get SSNR/SB Mapping from Project: " + ex.getCause());                
        
        Application.instance().getLogger(getClass().getName()).error(
          "Failed to get SSNR/SB Mapping from Project: " + ex.getCause());
      }
    } catch(FatalException ex) {
      if(debug){
        ILogger.Singleton.getInstance().log(4, 
          " Failed to get SSNR/SB Mapping from Project: " + ex.getCause());        
        
        Application.instance().getLogger(getClass().getName()).error(
          " Failed to get SSNR/SB Mapping from Project: " + ex.getCause());

      }
    }
             
    Iterator ke = _ssnrToSBMap.keySet().iterator();       
    if(debug){
      // Iterate through ssnrSBMap and print out contents.
      while(ke.hasNext()) {
        Integer key = (Integer)ke.next(); 
        ILogger.Singleton.getInstance().log(2, "SSNRMap Contents: " + 
          "SSNR" + key + " SB: " + (Integer)_ssnrToSBMap.get(key));
        
        Application.instance().getLogger(getClass().getName()).info(
          "SSNRMap Contents: " + "SSNR" + key + " SB: " + 
          (Integer)_ssnrToSBMap.get(key));
      } // end while loop
    }

    // Check all the SSNR entries.
    for(int i = 0; i < _ssnrList.length; i++) {      
      int ssnr = _ssnrList[i].getNumber();
      Integer ssnrId = new Integer(ssnr);
      PgMbsDiag diagType = _ssnrList[i].getType();      
      String formattedSsnr = DiagnosticUtils.getFormattedSsnr(ssnr);
      
      // An SSNR of -1 means no number was entered. It counts as an error only when a diagnostic
      // type is set, and otherwise falls through to the range check, which also flags it.
      if(ssnr == -1 && _ssnrList[i].getType() != null) {
        String message = ResUtils.getArgString("DIAGNOSTIC_LINK_UNDEFINED_SSNR", 
              new Object[]{_ssnrList[i].getType().getDiagnosticName()});
                        
        _errorLog.put(_ssnrList[i], message);        
      } else if(ssnr < 1 || ssnr > 600) {                 
        _errorLog.put(_ssnrList[i], 
          ResUtils.getArgString("DIAGNOSTIC_LINK_SSNR_OUT_RANGE", new Object[]{formattedSsnr}));
                
      } else {
        if(_ssnrList[i].getType() == null) {
          _errorLog.put(formattedSsnr, 
          ResUtils.getArgString("DIAGNOSTIC_LINK_NO_SSNR_DIAG_TYPE",new Object[]
          {formattedSsnr}));
        } else if(!(_ssnrList[i].getType().isPilzObject())
            && !doesUserDiagTypeExist(_ssnrList[i].getType().getDiagnosticName())) {          
          // The key is a new array each time, so this entry never collides with another and every
          // occurrence is kept in the log.
          _errorLog.put(new Object[] {_ssnrList[i].getType().getDisplayName(), 
            formattedSsnr},
            ResUtils.getArgString("DIAGNOSTIC_LINK_USER_DIAG_TYPE_NOT_EXIST", 
            new Object[] {_ssnrList[i].getType().getDisplayName(), formattedSsnr}));          
        } else {
          // A duplicate is logged as an error but still goes through the SB check and is counted
          // again in recordCount.
          if(_usedSSNR.contains(ssnrId)) {            
            String message = ResUtils.getArgString("DIAGNOSTIC_LINK_DUPLICATE_SSNR", 
              new Object[]{formattedSsnr});            
              
            _errorLog.put(_ssnrList[i], message);              
          } // end if

          if(debug) {
            ILogger.Singleton.getInstance().log(2, 
              " Looking for SB for SSNR: " + ssnrId);
            
            Application.instance().getLogger(getClass().getName()).info(
              " Looking for SB for SSNR: " + ssnrId);
          }
          

          // Check to see that each SSNR entered into the diag table, has
          // the correct diagnostic type associated with it. After checking
          // the SB that contains the SSNR, use the SB to reference the
          // levelMap and get all the diag types within that SB. This is then
          // checked against the diag type associated with the SSNR to find if it
          // is not supported.
          if(_ssnrToSBMap.containsKey(ssnrId)) {
              
            if(debug){
              ILogger.Singleton.getInstance().log(2, 
                                                  " The SSNR ("+ ssnrId + ") is used in the SBs.");
              
              Application.instance().getLogger(getClass().getName()).info(
                " The SSNR ("+ ssnrId + ") is used in the SBs.");
            }

            // The mapper's values are cast to String here, while the debug output above casts the
            // same values to Integer. Only one of the two can match the actual type. If the mapper
            // throws, the map stays empty and every SSNR gets the not-found warning.
            String locator = (String)_ssnrToSBMap.get(ssnrId);
                                    
            if (levelMap.containsKey(locator)) {                                                              
              
              Set list = (Set)levelMap.get(locator);
              IMbsDiagnosticType supportedType = _ssnrList[i].getType();
              // The type was already checked to be non-null further up, so this branch cannot be
              // reached with the shown code.
              if (null == supportedType) {
                  if(debug)
                  {
                      ILogger.Singleton.getInstance().log(2, 
                                                          "Matching DT not found for SSNR: " + ssnrId);
                      
                      Application.instance().getLogger(getClass().getName()).info(
                          "Matching DT not found for SSNR: " + ssnrId);
                  }
                  continue;
              }
              
              
              
              // Membership relies on equals and hashCode of the type objects that
              // buildDefaultMapping collected from the adapter.
              if (list.contains(supportedType)) {
                // Success; nothing to do.
                if(debug){
                  ILogger.Singleton.getInstance().log(2, 
                    " Valid Check for SSNR: " + ssnrId);
                  
                  Application.instance().getLogger(getClass().getName()).info(
                    " Valid Check for SSNR: " + ssnrId);
                }
              } else {
                
                if(debug){
                  ILogger.Singleton.getInstance().log(2, 
                    " The SSNR " + ssnrId + 
                    " does not contain a supported Diagnostic Type" +
                    " in SB: " + locator);
                  
                  Application.instance().getLogger(getClass().getName()).info(
                    " The SSNR " + ssnrId + 
                    " does not contain a supported Diagnostic Type" +
                    " in SB: " + locator);
                }
                String found = supportedType.getDisplayName();
                _warningLog.add(
                  ResUtils.getArgString("DIAGNOSTIC_LINK_INVALID_TYPE",
                  new Object []{formattedSsnr, found, locator}));
              }
            }
          } else {
            if(debug){
              ILogger.Singleton.getInstance().log(4, 
                                                  " SSNR " + formattedSsnr + 
                  " is not used in current SB blocks.");
              
              Application.instance().getLogger(getClass().getName()).error(
                " SSNR " + formattedSsnr + 
                  " is not used in current SB blocks.");
            }
            
            // Reported as a warning only.
            String message = ResUtils.getArgString(
                "DIAGNOSTIC_LINK_SSNR_NOT_FOUND",
                new Object []{formattedSsnr});
            _warningLog.add(message);
          }                    
                
          // Events of each user type are checked only once per link run, because _linkedTypes is
          // shared with checkOperands and is never cleared.
          if(diagType != null && !diagType.isPilzObject()) {
            if(!_linkedTypes.contains(diagType.getDiagnosticName())) {
              checkEvents(diagType);
              _linkedTypes.add(diagType.getDiagnosticName());
            } // end if
          } // end if
          
          _usedSSNR.add(ssnrId);
          recordCount ++;
        } // end if
      } // end if
    } // end for loop
    
    return recordCount;
  } 

  /**
   *  Constructs the SB to diagnostic type mapping.
   * 
   */
  private Map buildDefaultMapping() {
    IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
    Map sbMapping = new Hashtable();
      
    IMbsDiagnosticType [] pilzObjectSet = pvisAdapter.getPilzMbsDiagnosticTypes();
    IMbsDiagnosticType [] userObjectSet = pvisAdapter.getUserMbsDiagnosticTypes();
    IMbsDiagnosticType currentType;
      
      for(int count=0; count<pilzObjectSet.length; count++) {
          currentType = pilzObjectSet[count];
          String sbName = currentType.getBlockName();
          
          Set dtInSb = (Set)sbMapping.get(sbName);
          if (null == dtInSb) {
              dtInSb = new HashSet();
          }
          dtInSb.add(currentType);
          sbMapping.put(sbName,dtInSb);
      }
      
      for(int count=0; count<userObjectSet.length; count++) {
          currentType = userObjectSet[count];
          String sbName = currentType.getBlockName();
          
          Set dtInSb = (Set)sbMapping.get(sbName);
          if (null == dtInSb) {
              dtInSb = new HashSet();
          }
          dtInSb.add(currentType);
          sbMapping.put(sbName,dtInSb);
      }
      
    return sbMapping; 
}

  /**
   * Checks that the images referenced by events and actions exist.
   * 
   */
  public void areImagesValid() {
    IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
    // This cast assumes the adapter returns an array whose runtime type is PgMbsDiag[]. If it is
    // not, a ClassCastException is thrown.
    PgMbsDiag[] diagObjects = (PgMbsDiag[])pvisAdapter.getUserMbsDiagnosticTypes();
    PgUserDiag [] usrTypes = pvisAdapter.getBitWordDiagnosticTypes();
    PgDiagnosticType[] genericType;
    
    String imgPath = Application.instance().getProject().GetPath() 
      + File.separator + "Images";
    
    // first pass: user MBS types, second pass: bit/word types
    for (int i = 0; i < 2; i++) {
      genericType = null;
      
      if (i == 0) {
        genericType = diagObjects;
      } else {
        genericType = usrTypes;
      } // end if
      
      for (int j = 0; j < genericType.length; j++) {
        PgDiagnosticType currentType = genericType[j];
        PgDiagEvent[] list = currentType.getDiagEvent();

        // In instance mode the events of the type itself are reported as instance 0, and its SB
        // instances are numbered from 1.
        boolean isInstance = (PilzStateManager.getSoleInstance().
            getState("INSTANCE_MODE").getState()
            && currentType instanceof PgMbsDiag);
        
        for (int k = 0; k < list.length; k++) {
          PgDiagEvent currItem = list[k];
          
          if (isInstance) {
            this.checkEventImages(currentType, currItem, imgPath, true, 0);
          } else {
            this.checkEventImages(currentType, currItem, imgPath, false, -1);
          } // end if
          
          PgDiagAction[] actionList = currItem.getDiagAction();
          
          for (int l = 0; l < actionList.length; l++) {
            PgDiagAction currAction = actionList[l];
            if (isInstance) {
              this.checkActionImages(currentType, currItem, currAction, l, imgPath, true, 0);
            } else {
              this.checkActionImages(currentType, currItem, currAction, l, imgPath, false, -1);
            } // end if
          } // end particular event actions
        } // end all events
        
        // Only the first pass holds PgMbsDiag types, which have SB instances.
        if (i == 0) {
          IMbsInstance[] sbInstances = ((PgMbsDiag) currentType).getInstances();
          for (int instIdx = 0; instIdx < sbInstances.length; instIdx++) {
            PgDiagEvent[] sbList = sbInstances[instIdx].getDiagEvent();
            for (int k = 0; k < sbList.length; k++) {
              PgDiagEvent currItem = sbList[k];
              this.checkEventImages(currentType, currItem, imgPath, true, instIdx + 1);
              
              PgDiagAction[] actionList = currItem.getDiagAction();
              
              for (int l = 0; l < actionList.length; l++) {
                PgDiagAction currAction = actionList[l];
                this.checkActionImages(currentType, currItem, currAction, l, imgPath, true, instIdx + 1);
              } // end particular event actions
            } // end all events
          }
        }
      } // end all types  
    }
  }

  /**
   * Check if the images of an event are valid.
   * 
   * @param currentType
   * @param currItem
   * @param imgPath
   * @param isInstance
   * @param instIdx
   */
  public void checkEventImages(PgDiagnosticType currentType, 
    PgDiagEvent currItem, String imgPath, boolean isInstance, int instIdx) {
    String message = null;
    // Every event is assumed to have a location with a user-defined device whose image names are
    // non-null. checkEvents guards against a null location, but this method does not.
    PgDevice device = currItem.getLocation().getUserDefDevice();
    String image1 = device.getImage1();
    
    // Relative image names are resolved against the project Images directory. An empty name means
    // no image was set.
    if(!image1.equals("") && !(new File(imgPath, image1)).exists()) {
      if(isInstance) {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_INSTANCE_EVENT", new Object[]{String.valueOf(1),
          image1, String.valueOf(instIdx), currentType.toString(), String.valueOf(currItem.getEventCode())});
      } else {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_EVENT", new Object[]{String.valueOf(1),
          image1, currentType.toString(), String.valueOf(currItem.getEventCode())});
      } // end if
      _warningLog.add(message);
    } // end if
    String image2 = device.getImage2();
    if ( !image2.equals("") && !(new File( imgPath, image2 )).exists() ) {
      if(isInstance) {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_INSTANCE_EVENT", new Object[]{String.valueOf(2),
          image2, String.valueOf(instIdx), currentType.toString(), String.valueOf(currItem.getEventCode())});
      } else {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_EVENT", new Object[]{String.valueOf(2),
          image2, currentType.toString(), String.valueOf(currItem.getEventCode())});
      } // end if

      _warningLog.add(message);
    } // end if
    
    message = null;    
  }
  
  /**
   * Check if the images of an action are valid.
   * 
   * @param currentType
   * @param currItem
   * @param currAction
   * @param currIndex
   * @param imgPath
   * @param isInstance
   * @param instIdx
   */
  public void checkActionImages(PgDiagnosticType currentType, PgDiagEvent currItem,
    PgDiagAction currAction, int currIndex, String imgPath, boolean isInstance, int instIdx) {
    String message;
    PgLocation location = currAction.getLocation();
    PgDevice device = location.getUserDefDevice();    
    String image1 = device.getImage1();
    
    if(!image1.equals("") && !(new File ( imgPath, image1)).exists()) {
      if(isInstance) {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_INSTANCE_ACTION", new Object[]{String.valueOf(1),
          image1, String.valueOf(instIdx), currentType.toString(), String.valueOf(currItem.getEventCode()), String.valueOf(currIndex)});
      } else {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_ACTION", new Object[]{String.valueOf(1),
          image1, currentType.toString(), String.valueOf(currItem.getEventCode()), String.valueOf(currIndex)});
      } // end if
      
      _warningLog.add(message);
    } // end if
    
    String image2 = device.getImage2();
    if(!image2.equals("") && !(new File(imgPath, image2)).exists()) {
      if(isInstance) {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_INSTANCE_ACTION", new Object[]{String.valueOf(2),
          image2, String.valueOf(instIdx), currentType.toString(), String.valueOf(currItem.getEventCode()), String.valueOf(currIndex)});
      } else {
        message = ResUtils.getArgString("DIAGNOSTIC_LINK_IMAGE_NOT_EXIST_ACTION", new Object[]{String.valueOf(2),
          image2, currentType.toString(), String.valueOf(currItem.getEventCode()), String.valueOf(currIndex)});
      } // end if
      
      _warningLog.add(message);
    } // end if
    
    message = null;    
  }
}
