/*
 * Shows the diagnostic status of one module as a table tab inside the workspace output window.
 * displayDiagnostics(int) stores the module ID, reads status words through the online interface's
 * diagnostic jobs, decodes them against the module's block, and passes the resulting Diagnostic
 * array to the private array overload. That overload creates, rebuilds or updates the window and
 * its DiagnosticInfoList. refreshDiagnostics repeats the read for the stored ID.
 * closeDiagnosticOutput disposes the table, and the next display builds it again.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.jobs2.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.OnlineInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Table;

public class DiagnosticOutputController implements IDiagnosticOutputController
{
    private DiagnosticOutputWindow _diagnosticWindow;
    /**
     * Resolved once, when the controller is constructed, so the frame singleton and its workspace
     * tab must already exist by then.
     */
    private final IOutputWindow _outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab()
                    .getOutputWindow();
    private DiagnosticInfoList _diagnosticInfoList;
    /**
     * Stays 0 until displayDiagnostics(int) is called, so refreshDiagnostics does nothing before
     * that.
     */
    private int _currentModuleID;
    
    public DiagnosticOutputController()
    {
        // Builds the window right away, so the diagnostics tab is registered before any module is
        // shown.
        createDiagnosticWindow();
    }
    
    /**
     * Create a window to display diagnostic information to the user
     */
    private void createDiagnosticWindow()
    {
        this._diagnosticWindow = new DiagnosticOutputWindow( this._outputWindow.getComposite() );
        Table diagnosticsTab = this._diagnosticWindow.getTableComponent();
        
        // The tab is added to the output window only when the new window supplies a table.
        if ( diagnosticsTab != null )
        {
            this._outputWindow.addCustomComposite( MPNOZResourceManager.instance().getResourceString(
                            "DiagnosticOutputController_Diagnostics" ), diagnosticsTab, true );
        }
        
    }
    
    @Override
    public void closeDiagnosticOutput()
    {
        if ( this._outputWindow != null )
        {
            // The table's composite is removed from the output window before the table itself is
            // disposed. Clearing the field afterwards tells the next display call to rebuild the
            // window.
            this._outputWindow.disposeComposite( this._diagnosticWindow.getTableComponent() );
        }
        
        if ( this._diagnosticWindow != null )
        {
            this._diagnosticWindow.getTableComponent().dispose();
            this._diagnosticWindow = null;
        }
    }
    
    /**
     * Refresh function for diagnostics tab. Refresh the content of this tab using the current state
     * of the machine
     */
    @Override
    public void refreshDiagnostics()
    {
        // A positive ID means some module was displayed earlier, and its status is read again from
        // the machine.
        if ( this._currentModuleID > 0 )
        {
            Middleware middleware = MiddlewareHolder.getMiddleware();
            OnlineInterface online = middleware.getOnlineInterface();
            ProgramInterface mainProgram = middleware.getProject().getMainProgram();
            
            List<Integer> bmsModuleIDs = mainProgram.getBlockInterface().getDiagnosticIDsForBMSBlocks();
            List<Integer> flexModuleIDs = mainProgram.getBlockInterface().getDiagnosticIDsForFlexBlocks();
            List<Integer> touchModuleIDs = mainProgram.getBlockInterface().getDiagnosticIDsForTouchBlocks();
            
            // BMS, flex and touch modules use several consecutive diagnostic IDs that start at the
            // current ID. For example, ID 10 with three diagnostic IDs reads jobs for 10, 11 and
            // 12.
            if ( bmsModuleIDs.contains( this._currentModuleID ) || flexModuleIDs.contains( this._currentModuleID )
                            || touchModuleIDs.contains( this._currentModuleID ) )
            {
                TableBlock2 mpnozBlock = mainProgram.getBlockInterface().getBlockWithDiagnosticStatusNumber(
                                this._currentModuleID );
                int numberOfDiags = mpnozBlock.getNumberOfDiagnosticIdsForThisBlock();
                List<ReadDiagnosticStatusJob> jobList = new ArrayList<ReadDiagnosticStatusJob>();
                
                for ( int i = 0; i < numberOfDiags; i++ )
                {
                    // The ID plus its offset is narrowed to a byte, so only its low eight bits
                    // reach getDiagnosticJob.
                    jobList.add( (ReadDiagnosticStatusJob) online.getDiagnosticJob( (byte) ( this._currentModuleID + i ) ) );
                }
                
                Diagnostic[] diagList = getMultipleDiagnosticStrings( jobList, mpnozBlock );
                displayDiagnostics( diagList );
            }
            else
            {
                // Every other module has a single status word at its own ID. It is decoded with
                // the block's first diagnostic entry.
                ReadDiagnosticStatusJob job = (ReadDiagnosticStatusJob) online
                                .getDiagnosticJob( (byte) _currentModuleID );
                TableBlock2 mpnozBlock = middleware.getProject().getMainProgram().getBlockInterface()
                                .getBlockWithDiagnosticStatusNumber( this._currentModuleID );
                Diagnostic[] diagList = getDiagnosticStringsFromJob( job, mpnozBlock, (byte) _currentModuleID );
                displayDiagnostics( diagList );
            }
        }
    }
    
    /**
     * Displays the diagnostics for the given module ID
     * 
     * @param diagnosticModuleID
     */
    @Override
    public void displayDiagnostics( int diagnosticModuleID )
    {
        // Stored before anything is read, so later refreshDiagnostics calls repeat this same
        // module.
        this._currentModuleID = diagnosticModuleID;
        Middleware middleware = MiddlewareHolder.getMiddleware();
        OnlineInterface online = middleware.getOnlineInterface();
        List<Integer> bmsModuleIDs = middleware.getProject().getMainProgram().getBlockInterface()
                        .getDiagnosticIDsForBMSBlocks();
        List<Integer> flexModuleIDs = middleware.getProject().getMainProgram().getBlockInterface()
                        .getDiagnosticIDsForFlexBlocks();
        List<Integer> touchModuleIDs = middleware.getProject().getMainProgram().getBlockInterface()
                        .getDiagnosticIDsForTouchBlocks();
        Diagnostic[] diagList;
        
        // This follows the same branching as refreshDiagnostics: the multi-ID block types get one
        // job per diagnostic ID, and all other modules get a single job.
        if ( bmsModuleIDs.contains( diagnosticModuleID ) || flexModuleIDs.contains( diagnosticModuleID )
                        || touchModuleIDs.contains( diagnosticModuleID ) )
        {
            TableBlock2 mpnozBlock = middleware.getProject().getMainProgram().getBlockInterface()
                            .getBlockWithDiagnosticStatusNumber( this._currentModuleID );
            int numberOfDiags = mpnozBlock.getNumberOfDiagnosticIdsForThisBlock();
            List<ReadDiagnosticStatusJob> jobList = new ArrayList<ReadDiagnosticStatusJob>();
            
            for ( int i = 0; i < numberOfDiags; i++ )
            {
                jobList.add( (ReadDiagnosticStatusJob) online.getDiagnosticJob( (byte) ( this._currentModuleID + i ) ) );
            }
            
            diagList = getMultipleDiagnosticStrings( jobList, mpnozBlock );
            // Calls the private array overload, not this method again.
            displayDiagnostics( diagList );
        }
        else
        {
            ReadDiagnosticStatusJob job = (ReadDiagnosticStatusJob) online
                            .getDiagnosticJob( (byte) _currentModuleID );
            TableBlock2 mpnozBlock = middleware.getProject().getMainProgram().getBlockInterface()
                            .getBlockWithDiagnosticStatusNumber( this._currentModuleID );
            diagList = getDiagnosticStringsFromJob( job, mpnozBlock, (byte) _currentModuleID );
            displayDiagnostics( diagList );
        }
    }
    
    /**
     * Pairs job i with diagnostic entry i of the block and decodes that job's status word. The
     * block needs at least as many diagnostic entries as there are jobs. The decoded diagnostics
     * are flattened in job order, so the entries for the first ID come first. A null block or an
     * empty job list gives an empty array.
     */
    private Diagnostic[] getMultipleDiagnosticStrings( List<ReadDiagnosticStatusJob> jobList, TableBlock2 currentMPNOZBlock )
    {
        List<Diagnostic> diagList = new ArrayList<Diagnostic>();
        List<Diagnostic[]> taggedDiagsPerJob = new ArrayList<Diagnostic[]>();
        
        if ( currentMPNOZBlock != null )
        {
            if ( ( jobList != null ) && ( jobList.size() > 0 ) )
            {
                for ( int i = 0; i < jobList.size(); i++ )
                {
                    taggedDiagsPerJob.add( currentMPNOZBlock.getDiagnostics()[i].getDiagnosticsForMask( jobList.get( i )
                                    .getStatusWord() ) );
                }
            }
            
            for ( Diagnostic[] taggedDiagsForAnyStatusWord : taggedDiagsPerJob )
            {
                for ( Diagnostic diag : taggedDiagsForAnyStatusWord )
                {
                    diagList.add( diag );
                }
            }
        }
        
        return diagList.toArray( new Diagnostic[diagList.size()] );
    }
    
    private Diagnostic[] getDiagnosticStringsFromJob( ReadDiagnosticStatusJob job, TableBlock2 currentMPNOZBlock,
                    byte theBlockNumber )
    {
        // Returned unchanged when no block matches the ID. In that case the job is never
        // dereferenced.
        Diagnostic[] diagList = {};
        
        if ( currentMPNOZBlock != null )
        {
            // The status word is used as a mask over the first diagnostic entry, and only the
            // matching diagnostics are returned.
            diagList = currentMPNOZBlock.getDiagnostics()[0].getDiagnosticsForMask( job.getStatusWord() );
        }
        
        return diagList;
    }
    
    /**
     * Checks for new diagnostic to show and shows them to the user
     */
    private void displayDiagnostics( Diagnostic[] diagList )
    {
        
        /* Check if OutputView View exists. If not, create it */
        if ( this._diagnosticWindow == null )
        {
            // The window was closed before this call. After rebuilding it, the old info list is
            // dropped so that it is created fresh below.
            createDiagnosticWindow();
            this._diagnosticInfoList = null;
        }
        
        Table table = this._diagnosticWindow.getTableComponent();
        
        // No tab item for the table means the tab has been closed in the output window. A new
        // window is created, and a new info list is built from the current diagnostics.
        if ( this._outputWindow.getTabItem( table ) == null )
        {
            /* recreate the window because it has been closed before */
            createDiagnosticWindow();
            
            this._diagnosticInfoList = new DiagnosticInfoList( diagList );
            this._diagnosticWindow.init( this._diagnosticInfoList );
        }
        else if ( this._diagnosticInfoList == null )
        {
            if ( this._diagnosticWindow == null )
            {
                createDiagnosticWindow();
            }
            
            // This is the first display into this window, so the list is built and the window is
            // initialised with it.
            this._diagnosticInfoList = new DiagnosticInfoList( diagList );
            this._diagnosticWindow.init( this._diagnosticInfoList );
        }
        else
        {
            // The tab and list both exist, so the existing list takes the new diagnostics in place
            // and the view is redrawn without creating a new table.
            this._diagnosticInfoList.update( diagList );
            this._diagnosticWindow.update();
        }
    }
}
