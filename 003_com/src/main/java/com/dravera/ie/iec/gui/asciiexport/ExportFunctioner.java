package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.facade.AbstractImport;
import com.dravera.ie.iec.gui.imports.facade.AsciiImportUtils;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlockModel;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class to handle the task of exporting blocks from the currently open project to a file.
 * Unless the UI is disabled it shows the Export Progress dialog. This displays the user blocks as they are added to the export file. It also has a cancel button, and the ability to be closed. Closing the dialog cancels the export.
 *
 */
public class ExportFunctioner
{
   //----------------------------------------------------------------------
   // Fields
   //----------------------------------------------------------------------
   private int _option;
   private int _numTranslations;
   private ExportProgressDialog _dialog;
   private IMessageRouter _msgRouter;
   private Vector _messages;
 
   public static String currentBlock = null;
   //----------------------------------------------------------------------
   // Constructors
   //----------------------------------------------------------------------
   /**
    * Constructor
    */
   public ExportFunctioner()
   {
      _option = 0; // set default option
      _numTranslations = 0;
      _dialog = null;
      _msgRouter = CSVImportExportHandler.instance().getMsgRouter();
   }

   //----------------------------------------------------------------------
   // Start of Methods
   //----------------------------------------------------------------------
   /**
    * Runs the export of the given blocks on the worker thread
    * @param blocks
    * @param path
    */
   public void DoExport(final ArrayList blocks, final String path)
   {
      WorkerThread.getSoleInstance().addCommand(
            new ICommand() {
               public void execute() {
                  processExport(blocks, path);
               }
            }
      );
   }

   /**
    * Main method processing the export
    * @param blocks
    * @param path
    */
   public void processExport(ArrayList blocks, String path)
   {
      processExport(blocks, path, false);
   }

   /**
    * Main method processing the export
    * @param blocks
    * @param path
    * @param disableUI true to run without the progress dialog
    */
   public void processExport(ArrayList blocks, String path, boolean disableUI)
   {
      boolean isFS = false;
      if (!disableUI)
      {
         _dialog = new ExportProgressDialog();
      }
      String msg = ResUtils.getResString("ASCII_EXPORT_PROCESS_STARTED");
      MessageRouter.instance().addMessage(msg,536870912L);
      if ( Application.instance().getProject().IsFS() )
         isFS = true;
      String lang = Application.instance().getOpenedProject().getProjectProperties().getPreferenceValue("winpro.project.properties.displaylang.primary");
      
      // An empty display-language preference falls back to the project's active language,
      // lower-cased, so the file handler always receives a non-empty language when the project has
      // one.
      if ( lang.length() == 0 )
      {
         // variable lang empty get the primary project language instead
         lang = Application.instance().getProject().GetActiveLanguage().toLowerCase();
      }
      
      // The handler is told the block count up front, and whether the project is FS, so the file
      // header can reflect both.
      AsciiExportFileHandler fileHandler = new AsciiExportFileHandler(path, blocks.size(), isFS, lang);
      //1st create a default document and save it in the given path.
      //This is done so we can abandon the operation at any time without
      //any hanging file left.
      if (fileHandler.createXMLAsciiExportFile())
      {
         
         if (!disableUI)
         {
            _dialog.initialise(blocks.size());
         }
         fileHandler.createXMLAsciiExportDoc();
         IPssProject proj = Application.instance().getProject();
         // Per-block success messages are collected here and only routed after the document is
         // written, so a failed write never reports blocks as exported.
         _messages = new Vector();
         for (int i = 0; i < blocks.size(); i++)
         {
            short blkID = ((ExportBlock)blocks.get(i)).getBlockID();
            currentBlock = ((ExportBlock)blocks.get(i)).getName();
            if (!disableUI)
            {
               _dialog.exportingBlock(currentBlock);
            }
            // The cancel flag is checked after the label update but before the block is exported,
            // so the block shown at cancel time is never written.
            if (!disableUI && _dialog.isCancelled())
            {
               msg = ResUtils.getResString("ASCII_EXPORT_PROCESS_CANCELLED_BY_USER");
               _msgRouter.addMessage(msg,536870912L);
               // Cancelling deletes the partial file and clears the caller's block list; the
               // instance's message router is nulled, so this object cannot run a second export.
               fileHandler.deleteExportFile();
               _dialog.dispose();
               _msgRouter = null;
               _dialog = null;
               path = null;
               blocks.clear();
               proj = null;
               return;
            }
            else if (doExport(blkID, path, currentBlock, fileHandler, proj))
            {
               _numTranslations++;
            }
            if (!disableUI)
            {
               _dialog.incrementProgressBar();
            }
         }
         // One extra increment beyond the per-block ones moves the bar past its maximum, which
         // switches the dialog into its "writing to file" state.
         if (!disableUI)
         {
            _dialog.incrementProgressBar();
         }
         // With zero successful blocks the default file created earlier is left in place and only
         // the "no blocks exported" message is sent.
         if (_numTranslations != 0)
         {
            Integer num = new Integer(_numTranslations);
            //2nd it populates and saves to the the existing default doc created before.               
            if (fileHandler.addXMLDocToFile())
            {
               for (int j=0; j<_messages.size(); j++)
               {
                  _msgRouter.addMessage((String)_messages.get(j));
               }
               // Exactly one block uses a separate resource string so the message can use singular
               // wording; both take the count and the path.
               if (_numTranslations == 1)
               {
                  Object [] args = new Object[2];
                  args[0] = num;
                  args[1] = path;
                  msg = ResUtils.getArgString("ASCII_EXPORT_PROCESS_FINISHED_1_BLOCK_EXPORTED", args);
                  _msgRouter.addMessage(msg,0L);
               }
               else
               {
                  Object [] args = new Object[2];
                  args[0] = num;
                  args[1] = path;
                  msg = ResUtils.getArgString("ASCII_EXPORT_PROCESS_FINISHED", args);
                  _msgRouter.addMessage(msg,0L);
               }
            }
            else
            {
               // If writing the populated document fails the file is removed, so no half-written
               // export remains.
               fileHandler.deleteExportFile();
               msg = ResUtils.getResString("ASCII_EXPORT_PROCESS_FAILED");
               _msgRouter.addMessage(msg,-2147483648L);
            }
         }
         else
         {
            msg = ResUtils.getResString("ASCII_EXPORT_PROCESS_FINISHED_NO_BLOCKS_EXPORTED");
            _msgRouter.addMessage(msg,0L);
         }
         if (!disableUI)
         {
            _dialog.dispose();
         }
         _msgRouter = null;
         _dialog = null;
         path = null;
         blocks.clear();
         proj = null;
      }
      else
      {
         msg = ResUtils.getResString("ASCII_EXPORT_PROCESS_FAILED");
         _msgRouter.addMessage(msg,-2147483648L);
      }
   }

   /**
    * Exports one block into the document; returns true only when the block was fully added, and
    * reports its own failures to the message router.
    */
   private boolean doExport(short blkID, String path, String blkName,  AsciiExportFileHandler fileHandler, IPssProject proj)
   {
      String msg;
      boolean bLangChanged = false;
      int iOfl = 1;
      int iProjType;
      // The project-type flag passed to the adapter cache is 0 for FS projects and 1 otherwise.
      if ( Application.instance().getProject().IsFS() )
         iProjType = 0;
      else
         iProjType = 1;
      BlockPropertiesAdapter propAdapter = null;
      IBlock iBlock = null;
      String lang = null;
      try
      {
         propAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(blkID, iProjType);

         iBlock = proj.GetBlock(blkID);
         if(iBlock == null){
             ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"doExport","proj.GetBlock(id) return null",new Object[]{new Integer(blkID),path,blkName,fileHandler,"IPssProject obj"});
             Application.instance().getLogger(ExportFunctioner.class.getName()).error("proj.GetBlock(id) return null");
         }

         lang = propAdapter.getLanguage();

         // check if we can export the block is code is ok
         if (!propAdapter.isCodeValid() && !AsciiImportUtils.isIL(lang))
         {
            Object [] args = new Object[1];
            args[0] = propAdapter.getBlockName();
            msg = ResUtils.getArgString("ASCII_EXPORT_CANNOT_EXPORT_BLOCK_FAULTY", args);
            _msgRouter.addMessage(msg,-2147483648L);
            return false;
         }

         // switch non-IL code blocks to IL for the export
         if (!AsciiImportUtils.isIL(lang) && iBlock instanceof ICodeBlockModel)
         {
            bLangChanged = true;
            ICodeBlockModel iCodeBlock = (ICodeBlockModel)iBlock;
            // try to switch to IL 
            if((iCodeBlock.SetProgLang((short)1)) == 0)
            {
               // set the new language in the properties and then sets the properties in the project
               IBlockProperties blkProp = new IBlockProperties();
               blkProp = Application.instance().getProject().GetBlockProperties(iCodeBlock.GetBlockID());
               blkProp.set_eLanguage((short)1);
               Application.instance().getProject().SetBlockProperties(iCodeBlock.GetBlockID(),blkProp);
               BlockSubject.getInstance().notifyBlockContentChanged(iCodeBlock.GetBlockID(), "");
             }
         }
         
         String blkCode = "";
         // The first two characters of the block name are taken as its type and the rest as its
         // number; a name shorter than two characters throws, which lands in the catch and fails
         // the block.
         String blkType = blkName.substring(0,2);
         String blkNo = blkName.substring(2);
         String LogicCRC = propAdapter.getCRCAsString(); // Code-CRC
         String timeStamp = ASCIIExportUtils.generateDateTimeStr(propAdapter.getUlDateTime()); 

         String SS   = propAdapter.getShortSymbol();
         String blkLang = propAdapter.getLanguage();
         String ACCESS = "";
         String accessStr = "";
         // Attribute 3 maps to "NV", 2 to "RW" and anything else to "RO".
         short blkAttr = propAdapter.getEAttribute();
         if (blkAttr == 3)
            accessStr = "NV";
         else if (blkAttr == 2)
            accessStr = "RW";
         else
            accessStr = "RO";

         // add the block to the export document
         fileHandler.addBlockToDoc(blkType, blkNo, LogicCRC, SS, timeStamp, blkLang, accessStr);
         String strInputs  = "";
         String strOutputs = "";
         if(iBlock.GetType() == 2){
             ((ICodeBlock) iBlock).Open();
             boolean bHasSfc = false;

             short iKey = AbstractImport.getBlockType(blkName);
             // Formal parameters are exported only for block types 8 and 9 as reported by
             // getBlockType.
             bHasSfc = (iKey == 8 || iKey == 9);
             if (bHasSfc){
                 IFormParams iFormParams = ((ICodeBlock) iBlock).GetFormalParameters();
                 short usInpRows = iFormParams.GetTotalRows((short)1);
                 short usOutRows = iFormParams.GetTotalRows((short)2);
                 Vector input = ASCIIExportUtils.generateParamsVect(iFormParams, (short)1, usInpRows);
                 Vector output = ASCIIExportUtils.generateParamsVect(iFormParams, (short)2, usOutRows);
                 int index = 0;
                 for (index = 0; index < input.size(); index++){
                     strInputs += (String)input.get(index);
                 }
                 for (index = 0; index < output.size(); index++){
                     strOutputs += (String)output.get(index);
                 }
                 //Remove last newline character
                 int posNewline = strInputs.lastIndexOf((int)('\n'));
                 if (posNewline == strInputs.length()-1 && posNewline != -1){
                     strInputs = strInputs.substring(0,posNewline);
                 }
                 posNewline = strOutputs.lastIndexOf((int)('\n'));
                 if (posNewline == strOutputs.length()-1 && posNewline != -1){
                     strOutputs = strOutputs.substring(0,posNewline);
                 }

                 fileHandler.addBlockParamsToDoc(input, output);
                 input = null;
                 output = null;
             }

             blkCode = ASCIIExportUtils.generateBlockText((ICodeBlock) iBlock);
            //No need of closing the block as it will be closed below
             fileHandler.addBlockTextToDoc(blkCode);
         }
         
         if (iBlock.GetType() == 3)
         {
            IDataBlock iDataBlock = (IDataBlock) iBlock;
            IDataBlockModelBuffer iDataBlockModelBuffer = iDataBlock.GetDataBlockManager().getDataBlockBuffer();
            long l = iDataBlockModelBuffer.load();
            // A non-zero result from loading the data block buffer is treated as failure; the
            // block is closed here and the method returns without reporting success.
            if (l != 0)
            {
               // export failed
               Object [] args = new Object[1];
               args[0] = blkName;
               msg = ResUtils.getArgString("ASCII_EXPORT_FAILED_FOR_BLOCK", args);
               _msgRouter.addMessage(msg,1610612736L);

               if (iBlock != null)
               {
                  proj.CloseBlock(iBlock);
               }
               iDataBlock = null;
               iBlock = null;
               return false;
            }
            blkCode = ASCIIExportUtils.generateDataBlockText(iDataBlockModelBuffer);
            fileHandler.addBlockTextToDoc(blkCode);
         }

         // The line CRC covers all exported fields; the access string only contributes for "DB"
         // blocks, others pass an empty string.
         String LineCRC = String.valueOf(ASCIIExportUtils.generateCRC(blkType, blkNo, SS, LogicCRC, timeStamp, blkLang, blkCode, strInputs, strOutputs, blkType.equalsIgnoreCase("DB")? accessStr:""));
         
         fileHandler.addBlockCRCToDoc(LineCRC);

         // switch back to the primary language
         if (bLangChanged)
         {
            restorePrimaryLanguage(iBlock, lang);
         }
         
         // On success the block is closed here and the reference nulled, so the finally block does
         // not close it a second time.
         proj.CloseBlock(iBlock);
         iBlock   = null;
         msg = ResUtils.getArgString("ASCII_EXPORT_SUCCEEDED_FOR_BLOCK", args2(blkName));
         _messages.add(msg);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         
         ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"doExport",e.getMessage(),new Object[]{new Integer(blkID),path,blkName,fileHandler,"IPssProject obj"});
         Application.instance().getLogger(ExportFunctioner.class.getName()).error(e.getMessage());
         
         // switch back to the primary language if it was changed for the export
         if (bLangChanged)
         {
            try
            {
               restorePrimaryLanguage(iBlock, lang);
            }
            catch (Exception e2)
            {
               e2.printStackTrace();
            }
         }
         
         Object [] args = new Object[1];
         args[0] = blkName;
         msg = ResUtils.getArgString("ASCII_EXPORT_FAILED_FOR_BLOCK", args);
         _msgRouter.addMessage(msg,-2147483648L);
         return false;
      }
      finally
      {
         // Closes the block on the exception path, where it may still be open.
         if (iBlock != null)
         {
            proj.CloseBlock(iBlock);
         }
         proj = null;
         iBlock = null;
      }
      return true;
   }
   
   /**
    * Switches a code block that the export switched to IL back to its primary language. The
    * original language is restored only for LD and FBD; any other non-IL language stays IL after
    * export.
    */
   private void restorePrimaryLanguage(IBlock iBlock, String lang)
   {
      int primaryLang = -1;
      if (!AsciiImportUtils.isIL(lang) && iBlock instanceof ICodeBlockModel)
      {     
         if (AsciiImportUtils.isLD(lang))
            primaryLang = 2;
         else if (AsciiImportUtils.isFBD(lang))
            primaryLang = 3;
         // set the new language in the properties and then sets the properties in the project
         if (primaryLang != -1)
         {
            ICodeBlockModel icbm = (ICodeBlockModel)iBlock;
            if((icbm.SetProgLang((short)primaryLang)) == 0 )
            {
               IBlockProperties blkProp = new IBlockProperties();
               blkProp = Application.instance().getProject().GetBlockProperties(icbm.GetBlockID());
               blkProp.set_eLanguage((short)primaryLang);      
               Application.instance().getProject().SetBlockProperties(icbm.GetBlockID(),blkProp);
               BlockSubject.getInstance().notifyBlockContentChanged(icbm.GetBlockID(), "");
            }
         }               
      }
   }

   private Object[] args2(String str)
   {
	   Object [] args = new Object[1];
	   args[0] = str;
	   return args;
   }
      
   //----------------------------------------------------------------------
   // Accessors
   //----------------------------------------------------------------------  
   /**
    * set which type of option
    */
   public void setSelectedOption(int option)
   {
      _option = option;
   }

   /**
    * return which type of option
    * @return
    */
   public int getSelectedOption()
   {
      return _option;
   }
   
   
  /**
   * Exports all exportable blocks of the project that the filter accepts
   * to a file in the given directory, creating the directory if needed.
   * @param dirName
   * @param impFilter
   */
  public static void export(String dirName, IBlockFilter impFilter)
  {
     ArrayList blocks = new ArrayList();  
     Vector ids = Application.instance().getProject().GetBlockListIds().getBlockIds();
     BlockPropertiesAdapter propAdp = null;
     short id = 0;
     String name = null;
     for (Iterator iter = ids.iterator(); iter.hasNext();)
     {
        IBlockID element = (IBlockID) iter.next();
        id = element.get_usBlockId();
        name = element.get_wcName();
        // Now check various properties to determine whether to export or not.
        propAdp = BlockAdapterCash.get().getBlockPropertiesAdapter(id);
        if (propAdp.isOpenable() && 
            !propAdp.isCertified() && 
            !propAdp.isEncrypted() && 
            !propAdp.isConfigBlock() && 
            !propAdp.isReadOnly() &&
            impFilter.process(id, name))
        {
           ExportBlock expBlock = new ExportBlock(id, name);
           blocks.add(expBlock);
        }
     } 
     ExportFunctioner exportFunctioner = new ExportFunctioner();
     // Blocks are sorted before export, so ExportBlock must be Comparable; the file order follows
     // that ordering.
     Collections.sort(blocks);
     File directory = new File(dirName);
     if (!directory.isDirectory())
     {
        // Missing parent directories are created as well with mkdirs.
        directory.mkdirs();
     }     
     // The file name encodes the current operation mode: "blocks_FS.paf" or "blocks_ST.paf".
     exportFunctioner.processExport(blocks, dirName+File.separator+"blocks_"+((AppOperationMode.FSmode.getState())?"FS":"ST")+".paf");
  }
     
  /**
   * Filter deciding which blocks are exported.
   *
   */
  public interface IBlockFilter
  {
     public boolean process(short blkId, String blkName);
  }

}
