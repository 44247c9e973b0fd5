package com.dravera.ie.mpnoz.gui.output.diagnostics;

/**
 * This interface is used for diagnostic output needs of the GUI
 * 
 */
public interface IDiagnosticOutputController
{
    /* Inner class definitions */
    
    public class Singleton
    {
        private static IDiagnosticOutputController diagnosticOutputController = null;
        
        /**
         * Private so that access goes only through getInstance.
         */
        private Singleton()
        {
            
        }
        
        public static IDiagnosticOutputController getInstance()
        {
            // Created on the first call and reused afterwards. The constructor adds a tab to the
            // output window, so the first call must come after the main frame exists.
            if ( diagnosticOutputController == null )
            {
                diagnosticOutputController = new DiagnosticOutputController();
            }
            
            return diagnosticOutputController;
        }

        /** Drops the instance, so the next getInstance() builds a new one. */
        public static void destroy()
        {
            diagnosticOutputController = null;
        }
    }
    
    /**
     * Closes the diagnostic output
     */
    public void closeDiagnosticOutput();
    
    /**
     * Display diagnostic for a certain moduleID
     * 
     * @param moduleID
     */
    public void displayDiagnostics( int moduleID );
    
    /**
     * Refresh for diagnostics tab. Refresh the content of this tab using the current state of the
     * machine
     */
    public void refreshDiagnostics();
}
