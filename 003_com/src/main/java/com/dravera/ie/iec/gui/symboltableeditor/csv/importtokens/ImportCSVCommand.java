package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.Ostermiller.util.BadDelimeterException;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModelAppender;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

class ImportCSVCommand extends AbstractImportCSVCommand
{
    private static final int START_PROGRESS_VALUE = 0;

    private int             _endProgress;
    private File            _userSelection;
    private ImportCSVFileHandler    _handler;

    
    ImportCSVCommand(File userSelection, SymbolTableModelAppender appender) throws ImportCSVFileException
    {
        super(appender);
        _userSelection = userSelection;
        setupHandler();
    }
    

    ImportCSVCommand( File userSelection, SymbolTableModelAppender appender, char delimeter ) 
    throws ImportCSVFileException
    {
        super(appender);
        _userSelection = userSelection;
        setupHandlerWithDelimeter(delimeter);

        // Check the first line for control characters.
        try
        {
            // The check only looks at the first line; the handler is then rebuilt so that this
            // line is imported too.
            if (! isFileOK( getHandler().processLine() ) )
            {
                getHandler().close();
                String msg = _userSelection.toString();
                throw new ImportCSVFileException(getResString("CSV_FILE_IMPORT_FILE_CORRUPT") + " " + msg);
            }

            // Reopen the file so that the import starts at the first line.
            getHandler().close();
            setupHandlerWithDelimeter(delimeter);
        }
        catch (IOException ex)
        {
            // IOException is wrapped so that callers only handle ImportCSVFileException.
            try
            {
                getHandler().close();
            }
            catch (IOException closeEx)
            {
                // The original exception is reported below.
            }
            throw new ImportCSVFileException(ex);
        }

    }

    
    private void setupHandler() throws ImportCSVFileException
    {
        _handler = new ImportCSVFileHandler(getUserSelection());

        //get the number of lines
        Long lines = new Long(_handler.countLines()); 
        _endProgress = lines.intValue();
        // A file with no parsed lines is rejected before any parser is kept.
        if(_endProgress == 0)
        {
            String msg = _userSelection.toString();
            throw new ImportCSVFileException(getResString("CSV_FILE_IMPORT_EMPTY_FILE") + " " + msg);
        }

        try
        {
            _handler.setupParser();
        }
        catch (Exception ex)
        {
            // Convert all other exceptions to the new exception
            // type, so callers only need to know about
            // ImportCSVFileException.
            throw new ImportCSVFileException(ex);
        }
    }


    private void setupHandlerWithDelimeter(char delimeter) throws ImportCSVFileException
    {
        // The line count and the reader use the default delimiter; only the kept parser gets the
        // chosen one, so the count can differ from the imported line count.
        setupHandler();

        try
        {
            getHandler().changeDelimeter(delimeter);
        }
        catch (BadDelimeterException ex)
        {
            // Converting the exception to one exception type.
            throw new ImportCSVFileException(ex);
        }
    }


    private ImportCSVFileHandler getHandler()
    {
        return _handler;
    }

    private File getUserSelection()
    {
        return _userSelection;
    }

    private IMessageRouter getMsgRouter()
    {
        return CSVImportExportHandler.instance().getMsgRouter();
    }


    /**
     * Return false if there are any ISO control
     * characters other than tab in the input.
     */
    private boolean isFileOK(String[] tokens)
    {
        boolean isOK = true;

        for (int i = 0; i < tokens.length; i++)
        {
            String token = tokens[i];
            
            char chArray[] = token.toCharArray();

            char ch;

            for (int j = 0; j < chArray.length; j++)
            {
                ch = chArray[j];
                // Tab is allowed because it can be a valid delimiter; any other control character,
                // such as NUL, marks the file as corrupt.
                if (ch != '\t' && Character.isISOControl(ch))
                {
                    isOK = false;
                    break;
                }
            }
        }
        return isOK;
    }

    


    /**
     * Imports the next line of the file into the model.
     */
    public short processUpdate() throws ImportCSVFileException
    {
        int status = 0;

        try
        {
            String[] tokens = getHandler().processLine();

            // If no tokens remain then the import is finished.
            if (tokens == null)
            {
                // Status 2 is the same as the completion code, so execute stops at end of file.
                status = 2;
            }
            else
            {
                // execute the changes to the symbol table
                 _endProgress = getAppender().insertTokensToModel(tokens);
            }
        }
        catch (IOException ex)
        {
            throw new ImportCSVFileException(ex);
        }

        return (short) status;
    }
    

    protected void cleanup()
    {
        String msg = null;

        // if nothing has been imported then inform the user
        if (_endProgress == 0)
        {
            msg = getResString("IMPORT_CSV_FILE_NO_TOKENS_IMPORTED");
        }
        else
        {
            // inform the user that the import to the symboltable has stopped
            msg = getResString("CSV_FILE_IMPORT_STOP");
            // The state is changed later on the dispatch thread, after this worker has finished
            // its cleanup.
            SwingUtilities.invokeLater(new StateChanger());
        }

        getMsgRouter().addMessage(msg);

        try
        {
            getHandler().close();
        }
        catch (IOException ex)
        {
            ILogger.Singleton.getInstance().logp(4,
                                                 getClass().getName(),
                                                 "cleanup",
                                                 "IOException on close to the file used for import to symboltable",
                                                 ex);
            Application.instance().getLogger(ImportCSVCommand.class.getName()).error("IOException on close to the file used for import to symboltable " + ex.getMessage());
        }
    }
    


    private static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Return the ending value for the progress dialog
     */
    public int getEndingValue()
    {
        return _endProgress;
    }

    /**
     * Return the starting value for the progress dialog
     */
    public int getStartingValue()
    {
        return START_PROGRESS_VALUE;
    }


    /**
     * Sets the shared block-update flag so that the symbol table editor reloads.
     */
    class StateChanger implements Runnable
    {
       public void run()
        {
                // Mark that the symbol table editor needs a block update.
                PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);
        }
    }

}
