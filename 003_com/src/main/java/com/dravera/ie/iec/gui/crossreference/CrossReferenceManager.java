/*
 * Runs a cross-reference search over the project's blocks and shows the hits in a result panel. A
 * search first makes sure unsaved desktop work is saved and, in online mode, that the PSS is
 * connected. It then shows the dialog again and again until a query finds lines or the user
 * cancels. Each non-cancelled pass goes through processDialogOption to performQuerySearch, which
 * builds an ICrossRefQuery in initialiseQuery and runs it in executeQuery. The singleton keeps the
 * last query, the last result list and a static list of selected blocks; getIds and getIdFromName
 * read that list, so initialiseQuery must run before them.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.CrossReferenceList;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.ICrossRefQuery;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CrossReferenceManager implements ICrossReference
{
    /**
     * Created on the first call to getInstance and returned by every later call.
     */
    private static CrossReferenceManager _soleInstance = null;
    /**
     * Created together with the manager, so every search run by this singleton reuses the same
     * dialog object.
     */
    private CrossReferenceDialog _referenceDialog = new CrossReferenceDialog();
    
    /**Query built by initialiseQuery() and passed to the project.*/
    private ICrossRefQuery _query;
    
    /**Holds the result list retrieved from the project.*/
    private CrossReferenceList _list;
    
    /**
     * Static and null until initialiseQuery first fills it from the dialog; getIdFromName and
     * getIds iterate it and need it to be set.
     */
    private static ArrayList<BlockPropertiesAdapter> _selectedBlocksProperties;
    /**
     * Loop flag for both performCrossReference methods: set true on entry, set false by
     * executeQuery when the result list has lines or by a cancel; while it stays true the dialog
     * is shown again.
     */
    private boolean _resultListIsEmpty;
    
    /**Singleton; use getInstance().*/
    private CrossReferenceManager()
    {
    }
    
    public static CrossReferenceManager getInstance()
    {
        if (_soleInstance == null)
        {
            _soleInstance = new CrossReferenceManager();
        }
        return _soleInstance;
    }
    
    public ICrossRefQuery getQuery(){
        return _query;
    }
    
    public CrossReferenceList getList(){
        return _list;
    }
    
    
    /**CrossReferenceManager.performCrossReference()
     * Opens the cross-reference dialog without a preset address.*/
    
    public void performCrossReference()
    {   
        // Reset so the dialog loop below runs at least once.
        _resultListIsEmpty = true;
        
        // Returns before any dialog or progress handling when the user declines to save or the
        // save fails.
        if(!ensureWorkflowComplete()) {
            return;
        }
        
        try
        {
            // The return value is discarded; the online check reads
            // AppOperationMode.online.getState() directly.
            Application.instance().getAppOperationMode();
            if(AppOperationMode.online.getState())
            {
                // Throws InvalidPSSStateException when the PSS is not connected; the first catch
                // below reports it and no dialog is shown.
                checkPSSState();
            }
            // No preset address here, unlike the String overload, which presets the type and first
            // value from its input.
            _referenceDialog.setAddressType(" ");
            _referenceDialog.initialiseBlocksPanel();     
            Application.instance().getAppOperationMode();
            if(AppOperationMode.online.getState())
            {
                // The stop is queued with invokeLater so that it runs on the Swing event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public
                      void run() {
                                  ProgressDialog.getInstance().stop();
                              }
                });
            }
            // A pass ends the loop only through a cancel or through executeQuery finding lines; no
            // selected blocks or an empty result shows an error, and the dialog opens again.
            while(_resultListIsEmpty)
            {
                _referenceDialog.show();
                if(!_referenceDialog.isCancelled())
                {
                    /*If an address type is selected, validate the entered
                     *address values*/
                    
                    if (CrossReferenceHelper.instance().isAddressType(
                            _referenceDialog.getAddressTypeGUIVersion().trim()))
                    {
                        // Each non-empty value is checked as "<MT type> <value>", e.g. type "KH"
                        // with value " 1F " gives "KH 1F"; a failed check throws
                        // IllegalArgumentException, which leaves the loop and ends the session
                        // with an error rather than reopening the dialog.
                        String s1 = _referenceDialog.getAddressValueOne();
                        if (s1 != null && s1.length() > 0)
                        {
                            checkAddressFormat(
                                    _referenceDialog.getAddressTypeMTVersion().trim()
                                            + " " +   s1.trim());
                        }
                        
                        String s2 = _referenceDialog.getAddressValueTwo();
                        if (s2 != null && s2.length() > 0)
                        {
                             checkAddressFormat(
                                    _referenceDialog.getAddressTypeMTVersion().trim()
                                            + " " +  s2.trim());
                        }
                    }
                    processDialogOption();
                }
                else
                {
                    // A cancel ends the loop without running a query.
                    _resultListIsEmpty = false;
                }
            }
        }
        catch(InvalidPSSStateException ie)
        {   
            Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance  (),
                    ie.getMessage(),
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
        catch(IllegalArgumentException iae)
        {
            // Also catches NumberFormatException, a subclass of IllegalArgumentException, thrown
            // when compileAddresses cannot parse a KH, KM or KY value, so such input gets the same
            // unsuitable-address message.
            String message = IPGModelToViewMessageMap.SingleTon.get().
                getArguementMessage("CR_UNSUITABLE_ADDRESS", new String[0]);
            Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance  (),
                    message,
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Runs after a normal end and after either catch, so the progress dialog is stopped on
        // every path that got past the save check.
        Application.instance().getAppOperationMode();
        if(AppOperationMode.online.getState())
        {
            SwingUtilities.invokeLater(new Runnable() {
                public
                  void run() {
                              ProgressDialog.getInstance().stop();
                          }
            });
        }
    }
    
    /**
     * Takes an address such as "KH 1F", made of a type, a space and a value; null or empty input
     * falls back to the plain dialog.
     */
    public
      void performCrossReference(String addressInput)
    {
        _resultListIsEmpty = true;
        
        if (!ensureWorkflowComplete()) {
            return;
        }
        
        try
        {
            Application.instance().getAppOperationMode();
            if (AppOperationMode.online.getState())
            {    
                checkPSSState();
            }
            
            // The no-argument overload repeats the save prompt and the PSS check, and this method
            // still stops the progress dialog again after it returns.
            if((addressInput) == null || ((addressInput).length() < 1))
            {
                performCrossReference();
            }
            else
            {
                //check address
                checkAddressFormat(addressInput.trim());  
                // The position is taken on the untrimmed input, while checkAddressFormat checked
                // the trimmed one.
                int addressTypePos = addressInput.indexOf(' ');
                // Maps block type names to their dialog form; any other type comes back unchanged.
                String addressType = 
                    formatAddressType(addressInput);
                
                _referenceDialog.initialiseBlocksPanel();
                
                // The type and value are preset only when the mapped type is one of the dialog's
                // entries; the value is everything after the first space, e.g. "KH 1F" gives "1F".
                if(CrossReferenceDialog.isAddressInComboBox(addressType.trim())){
                    _referenceDialog.setAddressType(addressType);
                    _referenceDialog.setAddressValueOne(
                            addressInput.substring(addressTypePos+1, addressInput.length()));
                }//endif(...)
                
                // Unlike the no-argument path, the all-addresses option is switched off before the
                // dialog is shown.
                _referenceDialog.setAllAddressesEnabled(false);
                
                Application.instance().getAppOperationMode();
                if(AppOperationMode.online.getState())
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        public
                          void run() {
                                      ProgressDialog.getInstance().stop();
                                  }
                    });
                }//endif(...)
                // Unlike the no-argument loop, values edited in the dialog are not passed through
                // checkAddressFormat before the query.
                while(_resultListIsEmpty)
                {
                    _referenceDialog.show();
                    if(!_referenceDialog.isCancelled())
                    {
                        processDialogOption();  
                    }//endif(...)
                    else
                    {   
                        _resultListIsEmpty = false;
                    }//end else
                }//endwhile(...)
            }//end if(...)
        }//end try
        catch(InvalidPSSStateException ie)
        {
            Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance    (),
                    ie.getMessage(),
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception ie)
        {           
            // Any other exception, such as a failed format check or a bad substring position,
            // falls back to the plain dialog, which asks to save and checks the PSS again.
            performCrossReference();
        }//end catch
        
        Application.instance().getAppOperationMode();
        if(AppOperationMode.online.getState())
        {
            SwingUtilities.invokeLater(new Runnable() {
                public
                  void run() {
                              ProgressDialog.getInstance().stop();
                          }
            });
        }
    }//end performCrossReference(String)

    /*Builds a print table from a cross-reference string made of the command,
     * the address type and the address*/
    
    public CrossReferenceTable getCrossRefPrintTable(String crossRefString)
    {
        // Expects the command in characters 0-1; a type of two characters when character 3 is not
        // '?', otherwise a one-character type. E.g. "??KH1F" gives type "KH" and address "1F", and
        // "??I??" gives type "I" and address "??". Input shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String command = crossRefString.substring(0,2);
        String addressType, addressValue;
        if(crossRefString.charAt(3) != '?')
        {
            addressType = crossRefString.substring(2,4); 
            addressValue = crossRefString.substring(4); 
        }//if(...)
        else
        {
            addressType = crossRefString.substring(2,3); 
            addressValue = crossRefString.substring(3); 
        }//end else
        
        ICrossRefQuery tempQuery = new ICrossRefQuery();
        tempQuery.setQueryCommand(command);
        tempQuery.setAddressType(addressType);
        tempQuery.setAddress(addressValue);
        
        // Uses the same search codes as initialiseQuery, 1 for an FS project and 2 otherwise; no
        // block ids are set on this query.
        if (Application.instance().getProject().IsFS() )
        {
            tempQuery.setSearch((short)1);
        }
        else
        {
            tempQuery.setSearch((short)2);
        }
        CrossReferencePrintModel pModel = new CrossReferencePrintModel(tempQuery); 
        return new CrossReferencePrintTable(pModel);
    }
    //end getCrossRefPrintTable()
    
    /* Loop through the list of selected blocks and return the id of the block
     * with the given name whose FS flag matches the current project.
     * Returns -1 if no such block is selected. */
    
    public static short getIdFromName(String name)
    {
        // Stays -1 when no selected block matches.
        short id = -1;
        boolean isFS = Application.instance().getProject().IsFS() ;
        
        for(ListIterator<BlockPropertiesAdapter> iter = 
            _selectedBlocksProperties.listIterator();iter.hasNext();)
        {   
            BlockPropertiesAdapter blk = iter.next();
            
            // Only blocks whose FS flag equals the project's are considered; when several share
            // the name, the last one in the list wins because the loop does not stop.
            if(isFS == blk.isBlockFS())
            {
                if(name.equals(blk.getBlockName()))
                {
                    id = blk.getId();
                }
            }
        }//end for (...)
        return id;
    }//end getIdFromName(String)
    
    public boolean isSSNRQuery()
    { 
        return _referenceDialog.isSSNRQuery();
    }

    
    private
      void performQuerySearch() throws CrossReferenceException
    {
        // Started here and stopped in finally, so it also closes when executeQuery throws for an
        // empty result.
        ProgressDialog.getInstance().start(
                ResUtils.getResString("CR_PROGRESS_TITLE"),
                ResUtils.getResString("PLEASE_WAIT"));
        
        try
        {
            initialiseQuery();
            executeQuery();
        }//end try
        finally
        {
            ProgressDialog.getInstance().stop();
        }//end finally
    }//end performQuerySearch()
    
    private
      void initialiseQuery()
    {
        String command, addressType, addressStart, addressEnd;
        
        // With all addresses selected, the type becomes "??" below and compileAddresses returns
        // "??" for the two empty values.
        if(_referenceDialog.isAllAddressSelected())
        {
            //All addresses selection leaves the address fields empty
            command = ""; 
            addressType = ""; 
            addressStart = ""; 
            addressEnd = "";
        }
        else
        {
            command = _referenceDialog.getCommand().trim();
            addressType = _referenceDialog.getAddressTypeMTVersion().trim() ;
            addressStart = _referenceDialog.getAddressValueOne().trim() ;
            addressEnd = _referenceDialog.getAddressValueTwo().trim() ;
            
            /* If the address type is CPB and no range is given, search the
             * range 1 to 255*/
            
            if(addressType.equalsIgnoreCase("CPB"))
            {
                // CPB with neither value given searches 1 to 255, which compileAddresses joins as
                // a range; a single given value is left as it is.
                if(addressStart.equalsIgnoreCase("") && addressEnd.equalsIgnoreCase(""))
                {
                    addressStart = "1";
                    addressEnd = "255";
                }//end if(...)
            }//end if(...)
        }//end else      
        
        /*Ask the dialog for the selected list of blocks - hence the block id
         * is known*/
        
        _selectedBlocksProperties = _referenceDialog.getSelectedBlocksProperties(); 
        
        // A new query object on every call, so getQuery always returns the last query that was
        // built.
        _query = new ICrossRefQuery();
        
        //the query command is always "??"
        _query.setQueryCommand("??");
        
        /*Address Type. Check if it has value. An empty string represents all-types*/
        _query.setAddressType((addressType.equals("")) ? "??" : addressType);
        
        //retrieve Query block addresses
        String queryAddr = compileAddresses(
                addressType, addressStart, addressEnd);
        
        // Either a range "a - b", a single address or "??".
        _query.setAddress(queryAddr);
        
        //Search the FS Blocks
        short[] fsBlocks = getIds(true);
        
        //Search the ST Blocks
        short[] stBlocks = getIds(false);
        
        // getIds splits blocks by isBlockFS alone, so with the non-empty selection that
        // processDialogOption requires, at least one array has entries; mode 3 is chosen only when
        // both FS and ST blocks are selected.
        if((fsBlocks != null) && (fsBlocks.length > 0) &&
                (stBlocks != null) && (stBlocks.length > 0))
        {
            _query.setFSBlocks(fsBlocks);
            _query.setSTBlocks(stBlocks);
            
            /*search mode: 1 = FS only, 2 = ST only, 3 = both*/ 
            
            _query.setSearch((short)3);
        }//end if(...)  
        else if((fsBlocks != null) && (fsBlocks.length > 0))
        {
            _query.setSearch((short)1);
            _query.setFSBlocks(fsBlocks);
        }//end else if(...)
        else if((stBlocks != null) && (stBlocks.length > 0))
        {
            _query.setSearch((short)2);
            _query.setSTBlocks(stBlocks);
        }//end else if(...)
    }//end initialiseQuery()
    
    /**Compile the query address range. The smaller address is placed first;
     * if only one address is given, it is used alone.*/
    
    private static
      String compileAddresses(String addressType,
            String addressStart,
            String addressEnd)
    {
        // Both values are given only for a range; the type decides how they are turned into
        // comparable numbers.
        String addressInput = null;
        
        // Values are parsed before comparison: KH as hex and KM as binary, e.g. KH "1F" and "A"
        // compare as 31 and 10. A value that does not parse throws NumberFormatException to the
        // caller.
        if((addressStart.length() > 0) && (addressEnd.length() > 0))
        {
            int compare;
            AddressComparator addressComparator = new AddressComparator();
            
            if(addressType.equalsIgnoreCase("KH"))
            {
                int aStartComp = Integer.parseInt(addressStart, 16);
                int aEndComp = Integer.parseInt(addressEnd, 16);
                
                compare =
                    addressComparator.compare(Integer.toString(aStartComp),
                            Integer.toString(aEndComp));
            }//end if(...)
            else if((addressType.equalsIgnoreCase("KM")))
            {
                int aStartComp = Integer.parseInt(addressStart, 2);
                int aEndComp = Integer.parseInt(addressEnd, 2);
                
                compare =
                    addressComparator.compare(Integer.toString(aStartComp),
                            Integer.toString(aEndComp));
            }//end if(...)
            else if((addressType.equalsIgnoreCase("KC")))
            {
                // KC uses the characters at index 1 and 2 packed high and low; index 0 is skipped,
                // so each value needs at least three characters.
                char h1 = addressStart.charAt(1);
                char l1 = addressStart.charAt(2);
                int aStartComp = (h1 << 8) | l1;
                h1 = addressEnd.charAt(1);
                l1 = addressEnd.charAt(2);
                int aEndComp = (h1 << 8) | l1;
                compare =
                    addressComparator.compare(Integer.toString(aStartComp),
                            Integer.toString(aEndComp));
            }//end if(...)
            else if((addressType.equalsIgnoreCase("KY")))
            {
                // KY values are "h,q" pairs packed as h*256+q, e.g. "2,5" becomes 517.
                String[] temp1 = addressStart.split(",");
                int h1 = Integer.parseInt(temp1[0]);
                int q1 = Integer.parseInt(temp1[1]);
                int aStartComp = (h1 << 8) | q1;
                
                String[] temp2 = addressEnd.split(",");
                int h2 = Integer.parseInt(temp2[0]);
                int q2 = Integer.parseInt(temp2[1]);
                int aEndComp = (h2 << 8) | q2;
                
                compare =
                    addressComparator.compare(Integer.toString(aStartComp),
                            Integer.toString(aEndComp));
            }//end else if(...)
            else
            {
                compare = addressComparator.compare(addressStart, addressEnd);
            }//end else
            
            // Only a result of -1 puts the start first; 0 or any other value puts the end first,
            // e.g. start "9", end "3" gives "3 - 9" when the comparator does not return -1.
            if(compare == -1)
            {
                addressInput = (addressStart + " - " + addressEnd);       
            }//end if(...)
            else
            {
                addressInput = (addressEnd + " - " + addressStart);
            }
        }//end if(...)
        else
        {
            // With at most one value, only the start is returned: start "7" alone gives "7", while
            // an end given alone gives "??".
            if(addressStart.length() == 0)
            {
                addressStart = "??";
            }//end if(...)
            if(addressEnd.length() == 0)
            {
                addressEnd = "??";
            }//end if(...)
            
            addressInput = addressStart;
        }//end else     
        return addressInput;
    }//end compileAddresses
    
    /**Execute the query against the project and show the result panel.*/
    
    private
      void executeQuery()
      throws CrossReferenceException
    {
        // _list is replaced even when it turns out empty, so getList returns the empty result
        // after the exception below.
        _list = Application.instance().getProject().GetCrossRefLines(_query);
        
        // The thrown message depends on whether the dialog is in SSNR mode; the throw also skips
        // showing the result panel.
        if(_list.getCrossReferenceList().isEmpty())
        {
            String errorMessage = null;
            if(_referenceDialog.isSSNRQuery())
            {
                errorMessage = CrossReferenceHelper.getResStr("CR_NO_SUITABLE_SSNR");
            }//end if(...)
            else
            {
                errorMessage = CrossReferenceHelper.getResStr("CR_NO_SUITABLE_BLOCKS");
            }//end else
            throw new CrossReferenceException(errorMessage);
        }//end if(...)
        else
        {
            // Ends the dialog loop in performCrossReference.
            _resultListIsEmpty = false;
        }
        
        CrossReferencePanel.get().showCrossRefPanel();
    }//end executeQuery()
    
    private
      short[] getIds(boolean anIsFS)
    {
        // Collects ids in selection order, keeping FS blocks when anIsFS is true and the others
        // when it is false; the result is empty, never null, when nothing matches.
        ArrayList<Short> ids = new ArrayList<Short>();
        
        for(ListIterator<BlockPropertiesAdapter> iter = 
            _selectedBlocksProperties.listIterator();iter.hasNext();)
        {   
            BlockPropertiesAdapter blk = iter.next();
            
            if(anIsFS == true && blk.isBlockFS())
            {
                Short id = new Short(blk.getId());
                ids.add(id);
            }//end if(...)
            else if(anIsFS  == false && blk.isBlockFS() == false)
            {
                Short id = new Short(blk.getId());
                ids.add(id);
            }//end else if(....)
        }//end for (...)
        short[] blocks = new short[ids.size()];
        
        int i = 0;
        for(ListIterator<Short> iter1 = ids.listIterator();iter1.hasNext();)
        {   
            short id = iter1.next();
            blocks[i] = id;
            i++;
        }//end for loop
        return blocks;
    }//end getIds(...)
    
    /**
     * Checked and non-static; only the two performCrossReference methods catch it, and they show
     * its message.
     */
    private class InvalidPSSStateException extends Exception
    {   
        /**Thrown when the PSS is not connected. */
        public InvalidPSSStateException(String message)
        {   
            super(message);
        }//end InvalidPSSStateException(String)
    }//end class InvalidPSSStateException
    
    
    private
      void checkAddressFormat(String addressInput)
    {
        // Three ways to fail, each with an IllegalArgumentException without a message: null input,
        // no space between type and value, or the project's CheckAddress giving no address.
        if(addressInput == null)
        {
            throw new IllegalArgumentException();
        }//end if(...)
        int pos = addressInput.indexOf(' ');
        
        if(pos == -1)
        {
            throw new IllegalArgumentException();   
        }//end if(...)
        String resultAddr =
            Application.instance().getProject().CheckAddress(addressInput.trim(),
                    (short)0).getAddress();
        if(resultAddr == null || (resultAddr.length() < 1))
        {
            throw new IllegalArgumentException();
        }//end if(...)
    }//end checkAddressFormat(String)
    
    /**
     * Needs a space in the input, otherwise substring(0, -1) throws; in the String overload
     * checkAddressFormat has already required one.
     */
    private
      String formatAddressType(String addressInput)
    {
        String addressType;
        int addressTypePos = addressInput.indexOf(' ');
        addressType = addressInput.substring(0,addressTypePos);
        String sbType =
            PilzResourceManager.instance().getResourceString("BLK_TYPE_SB");
        String fbType =  
            PilzResourceManager.instance().getResourceString("BLK_TYPE_FB");
        String pbType = 
            PilzResourceManager.instance().getResourceString("BLK_TYPE_PB");
        
        String dbType = 
            PilzResourceManager.instance().getResourceString("BLK_TYPE_DB");
        
        // Compares the first word, ignoring case, with the resource names of the SB, FB, DB and PB
        // types and replaces it with the matching block name.
        if(addressType.equalsIgnoreCase(sbType))
        {
            addressType = PilzResourceManager.instance().getResourceString("SB_BLOCK");
        }//end if(...)
        else if(addressType.equalsIgnoreCase(fbType))
        {
            addressType = PilzResourceManager.instance().getResourceString("FB_BLOCK");
        }//end else if(...)
        else if(addressType.equalsIgnoreCase(dbType))
        {
            addressType = PilzResourceManager.instance().getResourceString("DB_BLOCK");
        }//end else if(...)
        else if(addressType.equalsIgnoreCase(pbType))
        {
            // PB is mapped only when the input has no '.'; otherwise the original first word is
            // kept.
            if(addressInput.indexOf('.') == -1)
            {
                addressType = PilzResourceManager.instance().getResourceString("PB_BLOCK");
            }//end if(...)
            else
            {
                addressTypePos = addressInput.indexOf(' ');
                addressType = addressInput.substring(0,addressTypePos);
            }//end else
        }//end else if(...)
        return addressType;
    }//end formatAddressType(String)
    
    /**Runs the query for the dialog's selection, or reports that no blocks
     * are selected.*/
    
    private void processDialogOption()
    {
        // The callers already checked for a cancel; an empty selection or a failed search shows an
        // error and leaves _resultListIsEmpty true, so the dialog reopens.
        if(!_referenceDialog.isCancelled())
        {
            if(_referenceDialog.getSelectedBlocksProperties().isEmpty())
            {
                Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance  (),
                        PilzResourceManager.instance().getResourceString(
                        "CR_NO_BLOCKS_SELECTED"),
                        Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);
            }//end if(...)
            else
            {
                try
                {   
                    Application.instance().getLogger(this.getClass().getName()).
                    debug(">>> performQuerySearch()");
                    performQuerySearch();
                    Application.instance().getLogger(this.getClass().getName()).
                    debug("<<< performQuerySearch()");
                }//end try
                catch(CrossReferenceException cre)
                {   
                    // Logs the exit line also on failure, so every enter line is paired.
                    Application.instance().getLogger(this.getClass().getName()).
                    debug("<<< performQuerySearch()");
                    Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance  (),
                            cre.getMessage(),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                }//end catch
            }//end else
            
        }//end if(...)
    }//end processDialogOption()
    
    private void checkPSSState()
    throws InvalidPSSStateException
    {
        // Reads the connection status through the IApp singleton; the message is fetched with null
        // arguments, while the address error uses an empty array.
        if (!IApp.singleton.getInstance().GetPssInstance().GetStatus().isConnected())
        {
            String message = IPGModelToViewMessageMap.SingleTon.get().
                getArguementMessage("CR_PSS_ACCESS_FAILED", null);
            throw new InvalidPSSStateException(message);
        }
    }
    
    /**
     * Ensure that work in the main desktop is saved, prior to performing
     * cross reference.
     * @return true if the work in the main desktop is completed successfully.
     * false otherwise.
     */
    protected
    boolean ensureWorkflowComplete()
    {
        // Only asks when a desktop frame is modified; with nothing modified the search goes ahead.
        PGMainDesktopPane pgMainDesktop = PGMainFrame.getDesktop();
        
        boolean performOnlineReference = true;
        
        if (pgMainDesktop.isFrameModified())
        {
            int where = DlgUtil.getConfirmation((JFrame) PGMainFrame.instance(),
                    ResUtils.getResString("PG_REWIRE_DO_YOU_WISH_TO_SAVE"));
            
            // On OK the result of saveAll decides; any other answer stops the search.
            if (where == JOptionPane.OK_OPTION)
            {
                performOnlineReference = pgMainDesktop.saveAll();
            }
            else
            {   
                performOnlineReference = false;
            }//end else
            
        }//end if(...)
        
        return performOnlineReference;
    }//end ensureWorkflowComplete
}
