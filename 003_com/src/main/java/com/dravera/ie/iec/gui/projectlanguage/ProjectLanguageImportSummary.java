package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.util.ArrayList;

/**
 * This class contains the user messages which are to be displayed at the completion
 * of a ptf import.
 * 
 * 	 NOTE: These messages only apply to import and have nothing to do with the
 * 	 actual parser in its entirety.
 *          
 */
public class ProjectLanguageImportSummary  
 {
    /**
     * Counters only ever increase, so one summary object covers exactly one import run.
     */
    private int _noOfSuccessfulBlockCommentImports = 0;
    private int _noOfModifiedBlockImports = 0;
    private int _noOfEncryptedBlockImports = 0;
    private int _noOfCertifiedBlockImports = 0;
    private int _noOfReadOnlyBlockImports = 0;
    private int _noOfReadWriteProtectedBlockImports = 0;
    
    private boolean _importDiagnosticSuccess = false;
    
    // ArrayList to store the BlockID of each block that has had it's comment successfully imported
    // we do this to avoid double counting. We should only ever increment the count once, regardless
    // of how many symbols associated with the block have successfully had their comments imported    
    private ArrayList _STimportedBlockIDList;   
    /**
     * Block IDs are kept apart for FS and ST, so the same ID can be counted once in each list.
     */
    private ArrayList _FSimportedBlockIDList;   
    
    /**
     * Constructor to initialise the member variables
     */
    public ProjectLanguageImportSummary()
	{
        _noOfSuccessfulBlockCommentImports = 0;
        _noOfModifiedBlockImports = 0;
        _noOfEncryptedBlockImports = 0;
        _noOfCertifiedBlockImports = 0;
        _noOfReadOnlyBlockImports = 0;
        _noOfReadWriteProtectedBlockImports = 0;
        
        _importDiagnosticSuccess = false;
        _STimportedBlockIDList = new ArrayList();
        _STimportedBlockIDList.clear();
        _FSimportedBlockIDList = new ArrayList();
        _FSimportedBlockIDList.clear();
    }
    
	/**
     * To indicate to the user how many blocks have had their comments and titles updated. No action will be taken if this
     * occurs, this message is purely for iformational purposes and allows the user to validate that something happened.
     * 
     * Each block is only counted once, separately for FS and ST blocks.
     */    
    public void indicateSuccessfulBlockImports( Integer blockId, boolean fs )
    {
    	// A linear scan of the list; cost grows with the number of distinct blocks imported so
    	// far.
    	boolean containInArrayList = false;
    	
		// we only want to increment _noOfSuccessfulBlockCommentImports
		// IF we have not managed to import a download for that block yet.
		// otherwise we could be increment our count due to multiple symbols within the same block
		// resulting in many calls to this function for that block

    	// This code is repeated below for FS and ST
    	if(fs)
    	{
    		for (int i=0; i<_FSimportedBlockIDList.size(); i++)
    		{
    			if(blockId.equals((Integer)_FSimportedBlockIDList.get(i)))
    			{
    				containInArrayList = true;
    			}
    		}
    	}
    	else
    	{
    		for (int i=0; i<_STimportedBlockIDList.size(); i++)
    		{
    			if(blockId.equals((Integer)_STimportedBlockIDList.get(i)))
    			{
    				containInArrayList = true;
    			}
    		}
    	}
    	
		// Counts each block at most once, so ten symbols in one block still add just one to the
		// total.
		if ( ! containInArrayList )
		{
			_noOfSuccessfulBlockCommentImports++;
            if (fs)
            {
                _FSimportedBlockIDList.add(blockId);
            }
            else
            {
                _STimportedBlockIDList.add(blockId);
            }
		}//if..
    }//indicateSuccessfullBlockImport..
    
    /**
     * To indicate to the user that the comments for a symbol have been modified during import of a block.
     */    
    public void indicateBlockModified()
    {
    	_noOfModifiedBlockImports++;
    }
    
    /**
     * To indicate to the user that the block related to one or more symbols is encrypted. No action will be taken if this
     * occurs, this message is purely for iformational purposes and allows the user to validate that something happened.
     */    
    public void indicateBlockEncrypted()
    {
    	_noOfEncryptedBlockImports++;
    }
    
    /**
     * To indicate to the user that the block related to one or more symbols is certified. No action will be taken if this
     * occurs, this message is purely for iformational purposes and allows the user to validate that something happened.
     */    
    public void indicateBlockCertified()
    {
    	_noOfCertifiedBlockImports++;
    }

    /**
     * To indicate to the user that the block related to one or more symbols is read/write protected. No action will be taken if this
     * occurs, this message is purely for iformational purposes and allows the user to validate that something happened.
     */    
    public void indicateBlockReadWriteProtected()
    {
    	_noOfReadWriteProtectedBlockImports++;
    }

    /**
     * To indicate to the user that the block related to one or more symbols is read only. No action will be taken if this
     * occurs, this message is purely for iformational purposes and allows the user to validate that something happened.
     */    
    public void indicateReadOnly()
    {
    	_noOfReadOnlyBlockImports++;
    }

    /**
     * Currently does nothing.
     */    
    public void indicateAllocationTableModified()
    {
    }
    /**
     * Indicates that the diagnostic table was imported without error.
     */
    public void indicateDiagnosticsImportedOK()
    {
    	_importDiagnosticSuccess = true;
    }
    /**
     * Indicates that the diagnostic table was not imported without error.
     */
    public void indicateDiagnosticsNotImportedOK()
    {
    	_importDiagnosticSuccess = false;
    }
    /**
     * Send a single block specific message for the block whose item text was modified
     * 
     * @param blockName name of the block associated with the item which was modified
     */
    public void sendImportBlockModifiedMessage(String blockName)
    {
    	String message = null;
    	
    	 Object[] args = new Object[]{ blockName };
         message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_MODIFIED", args );
    	
    	// Every message from this class is routed with this same category value.
    	MessageRouter.instance().addMessage( message, 536870912L  );
    }

    /**
     * Send a single block specific message for the block which is encrypted
     * 
     * @param blockName name of the encrypted block
     */
    public void sendImportBlockEncryptedMessage(String blockName)
    {
    	String message = null;
    	
    	 Object[] args = new Object[]{ blockName };
         message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_ENCYPTED", args );
    	
    	MessageRouter.instance().addMessage( message, 536870912L  );
    }
    
    /**
     * Send the pre-formated import summary message detailing issues encountered during import
     * 
     */
    public void sendImportProjectSummary()
    {
    	String message = "";    	

    	// blocks
        Object[] args = new Object[]{ Integer.toString( _noOfSuccessfulBlockCommentImports) };
        // Exactly one block uses the singular text with no argument; zero and larger counts use
        // the plural form, for example "0 blocks".
        if ( _noOfSuccessfulBlockCommentImports == 1)
        {
        	message += ResUtils.getResString( "PROJECT_LANGUAGE_SUMMARY_BLOCK_SUCCESS_SINGLE" );
        }
        else
        {
        	message += IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_SUMMARY_BLOCK_SUCCESS", args );
        }
        
        // modifed
        if ( _noOfModifiedBlockImports > 0 )
        {
        	message += " ";
        	args = new Object[]{  Integer.toString( _noOfModifiedBlockImports ) };
        	if ( _noOfModifiedBlockImports == 1)
        	{
        		message += ResUtils.getResString( "PROJECT_LANGUAGE_SUMMARY_BLOCK_MODIFIED_SINGLE" );
        	}
        	else
        	{
        		message += IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_SUMMARY_BLOCK_MODIFIED", args );
        	}        	
        }
        
        // encryped 
        if ( _noOfEncryptedBlockImports > 0 )
        {
        	message  += " ";        	
        	args = new Object[]{ Integer.toString( _noOfEncryptedBlockImports ) };
        	if ( _noOfEncryptedBlockImports == 1)
        	{
        		message += ResUtils.getResString( "PROJECT_LANGUAGE_SUMMARY_BLOCK_ENCRYPTED_SINGLE" );
        	}
        	else
        	{
        		message += IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_SUMMARY_BLOCK_ENCRYPTED", args );
        	}        	
        }
        
        // routes message
        MessageRouter.instance().addMessage( message, 536870912L );
    }
    /**
     * Sends (does not check) the diagnostic import success or failure as a message.
     */
    void sendImportDiagnosticsSummary()
    {
    	String message = "";    	
    	// The flag starts false, so if no diagnostics result was reported the failure text is
    	// sent.
    	if ( _importDiagnosticSuccess == true )
    	{
			message += ResUtils.getResString("PROJECT_LANGUAGE_SUMMARY_DIAGNOSTIC_SUCCUESS");
    	}
    	else
    	{
			message += ResUtils.getResString("PROJECT_LANGUAGE_SUMMARY_DIAGNOSTICS_MODIFIED");
    	}//if..
    	// routes message
        MessageRouter.instance().addMessage( message, 536870912L );
    }//sendImportDiagnosticsSummary..
    
    /**
     * Send a single message specific to the given block write protection result
     * @param writeProt the block write protection code which this message needs to be created for
     * @param blockName name of the block
     */
    public void sendImportBlockMessage(short writeProt, String blockName)
    {
    	String message = null;
    	String borderMessage = "";
    	
    	Object[] args = new Object[]{ blockName };
    	
    	// Codes 1 to 6 each pick one message; any other code logs to stderr and sends nothing.
    	switch ( writeProt)
    	{
    	case 1:
           message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_ENCYPTED", args );        		
        	break;
    	case 2:
            message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_CERTIFIED", args );       		
        	break;
    	case 3:
            message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_READ_WRITE_PROTECTED", args );        		
        	break;
    	case 4:
            message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_READ_ONLY", args );
        	break;
    	case 5:
        	message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_MODIFIED", args );
        	break;
    	case 6:
            message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( "PROJECT_LANGUAGE_TEXT_DELETED", args );
        	break;
        default:
        	System.err.println( "devuser - ProjectLanguageImportSummary.java - sendImportBlockMessage: NO OPTION SELECTED IN SWITCH STATEMENT");
        	return; 
    	}//switch on write protect option of block... 
   
    	// routes message
        MessageRouter.instance().addMessage( message, 536870912L );
    }
 }//class end
