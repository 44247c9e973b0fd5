/*
 * Runs a symbol table CSV import in two stages. processImport gets a file, either the one passed
 * in or one the user picks, and a delimiter; if either is missing it reports a failure, otherwise
 * it queues this command on the shared worker thread. Later, on that worker thread, executeTask
 * builds the line-by-line import callback and begins a transaction on the appender. It then asks
 * on the Swing thread whether to import and into which project language, and runs the
 * progress-driven import. The fields carry the user's answers from processImport and the language
 * dialog into executeTask.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;
import com.dravera.ie.iec.gui.projectlanguage.ImportedProjectLanguageSelectionDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.DelimeterSelector;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModelAppender;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Frame;
import java.io.File;

import javax.swing.SwingUtilities;

public class CSVImportManager implements ICommand
{
    /**
     * An empty string means no foreign target language was chosen; executeTask tests its length,
     * so it must never be null.
     */
    private String  _targetLang = "";
    /**
     * Starts true and is set false only when the language dialog declines the import; no code sets
     * it back to true.
     */
    private boolean _continueWithImport = true;
    private Character _delimeter = null;
    private File _userSelection = null;

    public CSVImportManager()
    {
    }
    

    /**
     * A null selection makes the handler ask the user for a file with mode 0; a chosen file skips
     * that prompt.
     */
    public void processImport(File selection)
    {
        if (selection == null) {
            _userSelection = CSVImportExportHandler.instance().getUserSelection((short) 0);
        } else {
            _userSelection = selection;
        }

        if (_userSelection != null)
        {
            // A null result means the user gave no delimiter, so the import is reported as failed.
            _delimeter = DelimeterSelector.getUserSelection( CSVImportExportHandler.instance().getParentFrame(),
                                                             getResString("CSV_FILE_IMPORT_SHOULD_PROCEED") );
            if (_delimeter != null)
            {
                // execute runs later on the worker thread and reads _userSelection and _delimeter,
                // so both must be set before this call.
                WorkerThread.getSoleInstance().addCommandWithLowPriority(this);
            }
            else
            {
                // no delimeter selected, inform the user that the import has failed.
                CSVImportExportHandler.instance().getMsgRouter().addMessage(CSVImportExportHandler.getResString("CSV_FILE_IMPORT_FAIL"));
            }
        }
        else
        {
            // no file selected, inform the user that the import has failed.
            CSVImportExportHandler.instance().getMsgRouter().addMessage(CSVImportExportHandler.getResString("CSV_FILE_IMPORT_FAIL"));
        }
    }
    
    private static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Prompts only when the project has more than one language; with zero or one language it
     * returns the flag unchanged.
     */
    public boolean checkProjectLanguages()
    {
        String[] languages = Application.instance().getProject().GetLanguageSet(Application.instance().getProject().GetPath());
        if(languages != null && languages.length > 1)
        {
            ImportedProjectLanguageSelectionDialog proLangDialog=new ImportedProjectLanguageSelectionDialog((PGMainFrame)PGMainFrame.instance(),9 );
            proLangDialog.init();
            if(!proLangDialog.shouldContinueWithSymTableCSVImport())
            {
                _continueWithImport = false;
            }
            else
            {
                // Stored so openProjectLangDialog can switch the project to this language before
                // the rows are inserted.
                _targetLang=proLangDialog.getTargetLangForForeignImport();
            }
        }
        return _continueWithImport;
    }


    /**
     * Runs the Symbol Table CSV import.
     */
    public void execute()
    {
        executeTask();
    }

    protected void executeTask()
    {
        SymbolTableModelAppender appender = new SymbolTableModelAppender();
        Frame parentFrame = CSVImportExportHandler.instance().getParentFrame();
        String dialogTitle = getResString("IMPORT_PROJECT_SYMBOL_TABLE_OPTION");

        try
        {
            // The constructor throws ImportCSVFileException for an empty file or one whose first
            // line holds control characters other than tab; that exception is caught below.
            IDeterminateProgressCallback callback = new ImportCSVCommand(_userSelection, appender, _delimeter.charValue());

            // Start up the transaction, not the executing command,
            // so the command can be stopped mid execution if
            // there is a problem.
            appender.beginTransaction();

            // Process the CSV file
            appender.resetImportStartRow();
            // Start is always 0; end is the number of CSV lines counted when the callback was
            // built.
            int start = callback.getStartingValue();
            int end = callback.getEndingValue();

            ImportCSVThread bar = new ImportCSVThread(parentFrame, dialogTitle, start, end, callback);

            openProjectLangDialog evt = new openProjectLangDialog();
            try
            {
                // invokeAndWait blocks the worker until the dialog has finished, so _targetLang
                // and _continueWithImport are final when they are read below.
                SwingUtilities.invokeAndWait(evt);
                // Before returning here, end the transaction and switch back to the primary language.
                if(!(_targetLang.length() > 0)&& !_continueWithImport)
                {
                		// Only a refusal with no target language ends here: it posts the failure
                		// message, ends the transaction and restores the primary language before
                		// returning.
                		MessageRouter.instance().addMessage(ResUtils.getResString("CSV_FILE_IMPORT_FAIL"), 536870912L);
                		appender.endTransaction();
                		Application.instance().getProject().SwitchActiveLanguage(Application.instance().getOpenedProject().getProjectProperties().getPreferenceValue("winpro.project.properties.displaylang.primary"));
                		return;
                }
            }
            catch(Exception e)
            {
                 // If the dialog step throws, the import is skipped and only the primary language
                 // is restored.
                 Application.instance().getProject().SwitchActiveLanguage(Application.instance().getOpenedProject().getProjectProperties().getPreferenceValue("winpro.project.properties.displaylang.primary"));
                 e.printStackTrace();
                 return;
            }


            // On result 1 the rows inserted so far are bulk-deleted, but only if the ending value
            // is nonzero. By then processUpdate has replaced that value with the result of
            // insertTokensToModel. Case 1 then falls through to default.
            switch (bar.execute())
            {
                // Remove the rows imported so far
                case 1:
                    if (callback.getEndingValue()!= 0)
                    {
                        appender.bulkDeleteImportedRows();
                    }
                default:
                    // do nothing.
                    break;
            }


        }
        catch (ImportCSVFileException ex)
        {
            // Carries either the localized corrupt-file or empty-file text with the file name, or
            // the message of the wrapped cause.
            CSVImportExportHandler.instance().getMsgRouter().addMessage(ex.getMessage());
        }

        if (appender != null) {
            WaitCursor.get().startTimer(parentFrame);
                appender.endTransaction();
            WaitCursor.get().stopTimer();
        }

        // give the editor back to the primary display language
        Application.instance().getProject().SwitchActiveLanguage(Application.instance().getOpenedProject().getProjectProperties().getPreferenceValue("winpro.project.properties.displaylang.primary"));

    }
    
    /**
     * Runs on the Swing thread through invokeAndWait so the dialog and the language switch happen
     * there; it writes the outer instance's fields.
     */
    public class openProjectLangDialog implements Runnable
    {
        public void run()
        {
            if (checkProjectLanguages())
            {
                 if(_targetLang.length() > 0)
                 {
                     //this statement opens the selected language in the project
                     Application.instance().getProject().SwitchActiveLanguage(_targetLang);
                 }
            }
        }
    }
}
