package com.dravera.ie.iec.gui.diagnostics.utils;

import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.exceptions.FatalException;
import com.dravera.ie.iec.gui.diagnostics.exceptions.NonFatalException;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProgressBar;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.operationresultviews.IOutputView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JInternalFrame;

/**
 * Maps the SSNR numbers found at the MBS calls of a PSS project
 *
 *
 */
public class SsnrMapper
{
    /**
     * list of ssnr numbers found at the composittes and its corresponding composite name
     * KY = SSNR, VALUE = Composite name
     */
    private Map _ssnrMap;
    /**
     * list of ssnr numbers found at the composittes and its parameterized operand 
     * KY = SSNR, VALUE = myfb.ssnr
     */
    private Map _paramMap;

    /**
     * ProgressBar to indicate how many blocks have been scanned.
     */
    private IProgressBar _progressBar;

    /**
     * Constructor.
     */
    public SsnrMapper()
    {
        // With no progress bar the mapper scans without reporting progress.
        this(null);
    }
/**
 * Constructor.
 */
public SsnrMapper(IProgressBar progressBar)
{
    _ssnrMap=new HashMap();
    _paramMap=new HashMap();
    _progressBar=progressBar;
}
/**
 * Map out the ssnr of all the composites found.
 *@return A Map KY=SSNR, VALUE=Composite name of composite with SSNR.
 */
public Map getSsnrMap() throws NonFatalException, FatalException
{
    // Both maps are cleared first so a repeated call holds only the result of this scan, and
    // getParameterMap then matches it.
    _ssnrMap.clear();
    _paramMap.clear();

    scanForMbs();
    // The returned map is the internal one; a later getSsnrMap call clears and refills it.
    return _ssnrMap;
}
/**
 * Get the operand for ssnr mapping done while <code>getSsnrMap()</code>
 * was invoked.
 * KY =  Integer (Ssnr found at that operand), VALUE = operand
 * @return Map
 */
public Map getParameterMap()
{
    // Empty until getSsnrMap has run.
    return _paramMap;
}
/**
 * Scan all blocks and sections for MBS's    
 */
private void scanForMbs()   throws NonFatalException, FatalException

{
    // No open project ends the scan before the mode is read.
    if ( Application.instance().getProject() == null )
    {
        throw new NonFatalException();
    }
    // force to FS mode
    boolean startedInFSMode = Application.instance().getProject().IsFS();
    // switch to FS if we started in ST because we open and close all blocks
    // and don't want to show dialog boxes later
    if ( ! startedInFSMode )
    {
        // FS mode is forced because every block is opened and closed during the scan, which in ST
        // mode would show dialog boxes.
        Application.instance().getProject().SetFSmode();
    }
    
    try
    {
        // scan the current section for MBS's
        scanCurrentSectionForMBS();
    }
    finally
    {
        // if project was in ST when we started replace the project in ST
        if ( ! startedInFSMode )
        {
            // This runs even if the scan throws, so the project returns to ST mode.
            Application.instance().getProject().SetSTmode();
        }
    }
}

/**
 * Scan the current section for MBS.
 * @throws FatalException if debugging cannot be continued because the error caused the project to be corrupted
 */
private void scanCurrentSectionForMBS()
    throws NonFatalException, FatalException

{
    // get a list of opened code blocks as we will not open these    
    ArrayList openedCodeBlockList = getOpenedCodeBlocks();
    // get a reference to the current Project
    IPssProject project = Application.instance().getProject();
    // No open project ends the scan without touching any block.
    if ( project == null )
    {
        throw new NonFatalException();
    }
    // get a list of block IDs
    Vector blockIDs = project.GetBlockListIds().getBlockIds();
    if ( blockIDs == null )
    {
        throw new NonFatalException();
    }
    // For each block Id, get the block, if its not already open, then open the code block
    for ( int i=0; i<blockIDs.size(); i++ )
    {
        // get the block from the server
        IBlock block = project.GetBlock( ((IBlockID)blockIDs.get(i)).get_usBlockId() );
        if ( block != null )
        {
            // look for debug call structures in all code blocks
            if ( block instanceof ICodeBlock  )
            {
                ICodeBlock codeBlock = (ICodeBlock)block;
                
                // check if the block has already been opened in the operator interface
                // if not open it now
                if ( !isBlockOpened(block,openedCodeBlockList) )
                {
                    // open the codeblock
                    long rc = codeBlock.Open();
                    // if open failed then close the block and write a message to the
                    // message view to notify the user, but continue debugging
                    if ( rc != 0 )
                    {
                        // close the block if open failed, unless project has been corrupted
                        if ( project.CloseBlock( block ) != 0 )
                        {
                            // A failed close after a failed open means the project can no longer
                            // be trusted, so the whole scan stops.
                            throw new FatalException();
                        }
                        
                        // get an instance of the main message view
                        IOutputView outputView = ResultViewFactory.getSoleInstance().getOutputView();
                        // put the message into the view
                        long severity2 = 0;
                        Object[] rgdw2=
                        {
                            // block name
                            ((IBlockID)blockIDs.get(i)).get_wcName()
                        };
                        outputView.addMessage(
                            IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
                                "PGM_PMAN_BLOCK_NOT_OPENED", rgdw2 ),
                            severity2);

                        // the block failed to open, go on and scan another block
                        continue;
                    }
                }

                // this is a valid and opened codeblock, so continue
                try
                {
                    scanBlockForMBS( codeBlock );
                }
                finally
                {
                    // if the block was not open, then close it, unless project has been corrupted
                    if ( !isBlockOpened( block, openedCodeBlockList ) )
                    {
                        // Same check as before scanning, so only blocks opened by this scan are
                        // closed again.
                        if ( project.CloseBlock(block) != 0 )
                        {
                            throw new FatalException();
                        }
                    }
                }
            }
            else
            {
                // close blocks that are no code blocks unless they are opened in the operator interface
                if ( !isBlockOpened( block, openedCodeBlockList ) )
                {
                    if ( project.CloseBlock(block) != 0 )
                    {
                        // A non-code block that will not close stops the scan, but only as a
                        // non-fatal error.
                        throw new NonFatalException();
                    }
                }
            }
        }
    }

    
}
/**
 * Get all the opened code blocks in the MDI container in the operator interface.
 * @returns ArrayList (Containing all the opened code block frames)
 */
private ArrayList getOpenedCodeBlocks()
{
    //get a list of all the internal frames
    JInternalFrame childFrames[] = PGMainFrame.getDesktop().getAllFrames();
    // user defined list to be used by the caller
    ArrayList codeBlockFrames    = new ArrayList();

    for ( int i=0; i<childFrames.length; i++ )
    {
        // Only code block frames count; other internal frames are skipped.
        if ( childFrames[i] instanceof CodeBlockFrame )
        {
            codeBlockFrames.add( (CodeBlockFrame)childFrames[i] );
        }
    }
    return codeBlockFrames;
}

/**
 * Scan the code block for MBS calls.
 * The SSNR parameter of every MBS call found is recorded in the maps.
 */
private void scanBlockForMBS(ICodeBlock pCodeBlock) throws NonFatalException
    
{
    // iterate composites to find calil
    int numComposites = pCodeBlock.getNumberOfComposites();
    for ( int i=0; i<numComposites; i++ )
    {
        IComposite pComposite = pCodeBlock.getComposite(i);
        if ( pComposite == null )
        {
            throw new NonFatalException();
        }
        
        // The calls in these branches discard their results; they act only as a type check so an
        // unknown composite type stops the scan.
        if ( pComposite instanceof ICompositeIL )
        {
            ( (ICompositeIL)pComposite ).GetLineCount();
        }
        else if ( pComposite instanceof ICompositeCalIL )
        {
            ((ICompositeCalIL)pComposite).GetFrameData();
        }
        else if ( pComposite instanceof ICompositeFB )
        {
            ((ICompositeFB)pComposite).getCommentText();
        }
        else if ( pComposite instanceof ICompositeLD )
        {
            ((ICompositeLD)pComposite).GetCommentText();
        }
        else
        {
            throw new NonFatalException();
        }
        
        // now check if the composite is a calIL and a macro call
        if ( pComposite instanceof ICompositeCalIL )
        {
            ICompositeCalIL pCompositeCalIL = (ICompositeCalIL)pComposite;
            if ( isMBSCall(pCompositeCalIL) )
            {
                // Only calls with at least one input parameter can carry an SSNR, which must be
                // the first parameter.
                if ( pCompositeCalIL.GetFrameData().getM_iInpPar() > 0 )
                {
                    // get the first parameter
                    IParameterDataCalIL pParamData = pCompositeCalIL.GetParameter( (short)1, 0 );
                    
                    // if it is not ssnr then ignore
                    String acwARG = pParamData.getM_awcAddrText();
                    String acwNAME= pParamData.getM_awcName();
                    String acwFBNAME = pCompositeCalIL.GetFrameData().getM_awcName();
                    String acwTYPE = pParamData.getM_awcType();
                    
                    // Accepted only when the first parameter is named ssnr (any case, trimmed) and
                    // is a word constant starting with KF or a byte constant starting with KB.
                    if ( acwNAME.trim().equalsIgnoreCase( "ssnr" ) &&
                         acwARG.length() > 0 &&
                         ((acwTYPE.equals("W") && acwARG.toUpperCase().startsWith("KF"))||
                          (acwTYPE.equals("B") && acwARG.toUpperCase().startsWith("KB"))))
                    {
                        int intValue   = DiagnosticUtils.getNumber(acwARG);
                        Integer intObject   = new Integer( intValue );
                        // A duplicate SSNR overwrites the earlier entry, so the last call scanned
                        // wins in both maps.
                        _ssnrMap.put(intObject, acwFBNAME);
                        _paramMap.put(intObject, acwARG);
                    }
                }
            }
        }
    }
}

   /**
 * Checks if the composite is a call to the macro
* @param pComposite
* @return boolean
 */
private boolean isMBSCall( ICompositeCalIL pComposite )
{
    boolean isMBS = false;
    String acwFBNAME = pComposite.GetFrameData().getM_awcName();
    // Any frame whose name starts with SB or FB counts as an MBS call, matched case-sensitively.
    if (acwFBNAME.startsWith("SB")||acwFBNAME.startsWith("FB"))
        isMBS = true;
    return isMBS;
}

/**
 * Checks whether this block is already opened, if one of the opened blocks at
* this point has blockID same as that of the block passed in.
* returns false if the block passed in is not not a member of the "openedCodeBlocks
* list.
* @param pBlock ( Block to be searched in the list of open blocks)
* @param pOpenedCodeBlocks ( List of open blocks in operator interface)
* @return boolean ( Indicating whether this block is already in the list at this point of time
 */
private boolean isBlockOpened(IBlock pBlock, ArrayList pOpenedCodeBlocks)
{
    boolean found = false;
    for ( int i=0; i<pOpenedCodeBlocks.size(); i++ )
    {
       
        // compare the block ID
        if    ( pBlock.GetBlockID() ==  ( (CodeBlockFrame)pOpenedCodeBlocks.get(i)).getBlockID( ) )
        
        {
            found = true;
            break;
                
        }
    }
    return found;
}

}
