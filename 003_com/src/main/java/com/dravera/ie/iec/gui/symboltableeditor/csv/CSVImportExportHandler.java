package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportToCSVManager;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.SymbolTableRowsFetcher;
import com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens.CSVImportManager;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * CSV File import and export handler from within the symbol table editor.
 * 
 * @see com.dravera.ie.iec.gui.symboltableeditor.csv.ICVImportExportHandler
 * @see com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter
 */
public class CSVImportExportHandler implements ICVImportExportHandler {
  /** The kinds of run of execute and of the file chooser: the main frame's export passes 1, the
   * CSV import manager asks for the import file with 0. */
  public static final short IMPORT_SYMTAB_FROM_CSV = 0;
  public static final short EXPORT_SYMTAB_TO_CSV = 1;

  /** Router to be used to route messages to the symbol table editors output
   * panel. */
  private IMessageRouter _router = MessageRouter.instance();

  /** Parent frame of the handler. */
  private Frame _parent;

  /** State of the handler. */
  private short _state;

  /** One and only instance of the handler. */
  private static ICVImportExportHandler _instance;

  /** Default constructor of the handler. */
  protected CSVImportExportHandler() {
  }

  /** Returns a message router, in order to direct specific feedback messages to
   * a message panel.
   * 
   * @return IMessageRouter Interface to the message Router.
   */
  public IMessageRouter getMsgRouter() {
    return _router;
  }

  /**
   * Set the parent frame of this CSV export/import handler.
   */
  protected void setParentFrame(Frame p) {
    _parent = p;
  }

  /**
   * Retrieve the Parent frame of the file chooser.
   * @return parent's Frame object.
   */
  public Frame getParentFrame() {
    return _parent;
  }

  /**
   * Returns the one and only instance of the module.
   * @return One and only instance of CSV Export/Import module.
   */
  public static ICVImportExportHandler instance() {
    // Lazy creation without synchronization; it relies on being called from one thread.
    if (_instance == null) {
      _instance = new CSVImportExportHandler();
    }
    
    return _instance;
  }

  /**
   * Attempts to start execution of import or export to CSV handler.
   * @param type type of execution for the handler: {@link
   * #IMPORT_SYMTAB_FROM_CSV} or {@link #EXPORT_SYMTAB_TO_CSV}.
   */
  public void execute(short type) {
    //Use the main frame as parent if none has been set yet.
    if (getParentFrame() == null) {
      // The parent is set once and kept for all later calls on this instance.
      setParentFrame((PGMainFrame)PGMainFrame.instance());
    }

    //The output panel in the parent frame (PGMainFrame) is responsible for
    //showing messages retrieved from the handler.
    getMsgRouter().selectTab();
    // Earlier messages are cleared so the output panel shows only this run.
    getMsgRouter().clearView();

    switch (type) {
      case IMPORT_SYMTAB_FROM_CSV:
        // A null file is passed on to the import manager, which then decides how to obtain the
        // file.
        processImport(null);

        break;

      case EXPORT_SYMTAB_TO_CSV:
        // The export ignores any file argument and always asks the user for a target file.
        processExport();

        break;

      default:
        break;
    }
  }

  /**
   * Attempts to start execution of import or export to CSV handler.
   * @param type type of execution for the handler: {@link
   * #IMPORT_SYMTAB_FROM_CSV} or {@link #EXPORT_SYMTAB_TO_CSV}.
   * @param file file to import from; not used for the export.
   */
  public void execute(short type, File file) {
    //Use the main frame as parent if none has been set yet.
    if (getParentFrame() == null) {
      setParentFrame((PGMainFrame)PGMainFrame.instance());
    }

    //The output panel in the parent frame (PGMainFrame) is responsible for
    //showing messages retrieved from the handler.
    getMsgRouter().selectTab();
    getMsgRouter().clearView();

    switch (type) {
      case IMPORT_SYMTAB_FROM_CSV:
        // Unknown types still clear the message view but start nothing.
        processImport(file);
        break;

      case EXPORT_SYMTAB_TO_CSV:
        processExport();
        break;

      default:
        break;
    }
  }

  /**
   * Retrieve resource strings for this module.
   * @param key resource key to the desired resource string (unique id of the
   * resource string)
   * @return resource string pointed to by the key
   */
  public static String getResString(String key) {
    return PilzResourceManager.instance().getResourceString(key);
  }

  /**
   * Retrieve resource characters for this module.
   * @param key resource key to the desired resource character (unique id of
   * the resource character)
   * @return resource character pointed to by the key
   */
  public static char getResChar(String key) {
    return PilzResourceManager.instance().getResourceChar(key);
  }

  /**
   * Starts the Windows file chooser for the CSV file selection, dialog type
   * is needed to decide the kind of dialog internally at the helper class.
   * @param dialogType one of the dialog types published as static values by
   * the handler.
   */
  public File getUserSelection(short dialogType) {
    return CSVImportExportFileChooserHelper.getUserSelection(
      getParentFrame(), dialogType);
  }

  /**
   * Starts the process of importing or capturing information from a CSV file.
   */
  private void processImport(File file) {
    getMsgRouter().addMessage(getResString("CSV_FILE_IMPORT_START"));

    CSVImportManager mgr = new CSVImportManager();
    mgr.processImport(file);
  }

  /** Starts the process of exporting information to CSV files. */
  protected void processExport() {
    getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_START"));

    SymbolTableRowsFetcher fetcher = SymbolTableRowsFetcher.instance();

    // The export runs only when the fetcher reports an open symbol table; otherwise only a failure
    // message is shown.
    if (fetcher.handleOpenSymbolTable()) {
      File file = getUserSelection(
        CSVImportExportHandler.EXPORT_SYMTAB_TO_CSV);

      //if user cancelled file dialog terminate
      if (file == null) {
        // Cancelling the file dialog is reported as a failed export.
        getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_FAIL"));

        return;
      }

      //Ask user which delimiter to use for the export
      Character delim = DelimeterSelector.getUserSelection(
        CSVImportExportHandler.instance().getParentFrame(),
        getResString("CSV_FILE_EXPORT_SHOULD_PROCEED"));

      //if user didnt select delimiter terminate
      if (delim == null) {
        getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_FAIL"));

        return;
      }

      ExportToCSVManager mgr = new ExportToCSVManager();

      try {
        mgr.processExport(file, delim.charValue());
      } catch (FileNotFoundException ex) {
        String message = null;

        // A writable file means the message of the exception carries the cause; otherwise a
        // generic write-failure text naming the file is shown.
        if (file.canWrite()) {
          message = ex.getMessage();
        } else {
          message = getResString("EXPORT_TO_CSV_WRITE_FAILURE") + file;
        }

        getMsgRouter().addMessage(message);
        // The failure goes both to the message panel and to the two loggers; level 4 is passed as
        // given.
        ILogger.Singleton.getInstance().logp(
          4, getClass().getName(), "processExport",
          "Unable to write information to the selected file or the media", ex);
        Application.instance().getLogger(
          CSVImportExportHandler.class.getName()).error(
          "Unable to write information to the selected file or the media " +
          ex.getMessage());
      }
    } else {
      getMsgRouter().addMessage(getResString("CSV_FILE_EXPORT_FAIL"));
    }
  }
}
