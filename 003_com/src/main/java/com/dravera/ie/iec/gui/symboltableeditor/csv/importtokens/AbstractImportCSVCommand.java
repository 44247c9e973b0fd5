package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModelAppender;

/**
 * Classes that inherit need to implement the
 * SymbolTableModelAppender.
 *
 */
abstract class AbstractImportCSVCommand implements IDeterminateProgressCallback
{

    /**
     * Set once by the constructor and shared with the derived command for all model inserts.
     */
    private  SymbolTableModelAppender _appender;

    /**
     * Constructor.
     */
    public AbstractImportCSVCommand(SymbolTableModelAppender appender)
    {
        _appender = appender;
    }

    protected SymbolTableModelAppender getAppender() 
    {
        return _appender;
    }



    /**
     * Imports one unit of work; returning 0 continues the loop in execute and any other value ends
     * it.
     */
    public abstract short processUpdate() throws ImportCSVFileException;


    /**
     * Called once processing has ended. No
     * service is provided by this implementation.
     * <P>
     * Template method.
     */
    protected void cleanup()
    {

    }

    /**
     * If there is a failure during processing delegate
     * to the derived class.
     *
     * Template method.
     */
    protected void handleFailure()
    {

    }

    /**
     * Use the incoming int to update the bar,
     * call processUpdate on the derived class, to do all of the
     * derived specific operations for processing
     * the Symbol Table CSV import. Processing continues
     * as long as the status stays 0.
     */
    public short execute(IPercentageListener listener)
    {
        // Stays 0 while lines are being imported; 1 and 2 are terminal codes that end the loop and
        // are returned to the caller.
        short status = 0;

        try
        {
            short pStatus = 0;
            int progress = 0;

            // Continue until there is no more
            // work to do.
            while (pStatus == 0)
            {
                // The counter grows by one per pass, so the listener sees one step per imported
                // line, starting at 1.
                progress++;
                short event = listener.setProgress(progress);

                // Event 0 means keep going and imports one more line; 1 and 2 from the listener
                // stop the loop with that code; any other value loops again without importing.
                switch (event)
                {
                    case 0:
                        status = processUpdate();
                        break;

                        // These statuses stop processing.
                    case 1:
                    case 2:
                        status = event;
                        break;

                    default:
                        break;
                }
                pStatus = status;

                // Give processing time back
                // to the dispatch thread
                Thread.yield();

            }
        }
        catch (ImportCSVFileException ex)
        {
            // A failing import leaves status at its last value, so the caller cannot tell a
            // failure from the code returned before it.
            handleFailure();
        }
        finally
        {
            // Runs on every exit path, including a failure, so derived classes can release their
            // resources here.
            cleanup();
        }

        return status;
    }
}
