package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.common.text.IFindListener;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParameterWindow;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentFindList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentReplaceList;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoReplace;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.printing.PilzGlassPaneDialog;

import java.util.ArrayList;

/**
 * <p>
 * The class CodeBlockFindReplace is an implementation of interface
 * IFindListener. It is intended to exchange any message between CodeBlockFrame
 * and paramwindows.
 */

public class CodeBlockFindReplace implements IFindListener{

    /**defines the instance of CodeBlockFindReplace*/
    static private CodeBlockFindReplace _instance=null;

    /**Holds the search Strings*/
    private RecentFindList _findList;

    /**Holds the replace Strings*/
    private RecentReplaceList _replaceList;

    /**
    *  Holds a refernce of code block manager which is used process the
    *  desired action indivually on any IEDITOR components based on user
    *  selection or if nothing selected all the components in code block
    */
    private CodeBlockManager _codeMngr;

    /** Shows the wait during search and replace functions*/
    private PilzGlassPaneDialog _waitDialog;

    /**Refence of IcodeBlockFrame component which has selection */
    private IFindListener _componentWithSelection=null;


    /**
     * Constructs a new instance of the class CodeBlockFindReplace
     *
     * @param manager
     */
    protected CodeBlockFindReplace(CodeBlockManager manager){
        _codeMngr=manager;
        _findList=new RecentFindList();
        _replaceList=new RecentReplaceList();
    }

    /**
     * Adds the text entered in find what of
     * <code>CodeBlockFind</code> to <code>RecentFindList<code>
     */
    public void addFind(String str){
       // Builds a new most-recent-first list: the entered text goes first and any earlier copy of
       // it is dropped, so each string appears at most once.
       ArrayList findsAL=_findList.getfinds();
       // listSize is one more than the number of old entries to copy, capped at 6 in total.
       // Example: with 6 stored entries, 5 old ones follow the new text and the oldest is dropped.
       int listSize = findsAL.size();
       //maximum size of the RecentFindList is 6
       if(listSize<6)
           listSize = listSize+1;
       ArrayList tempList =new ArrayList();
       tempList.add(str);
       // Copies listSize-1 old entries. A match is skipped and listSize grows by one so that one
       // more old entry fills its place, but only while the old list still has entries left.
       for(int i=0;i<listSize-1;i++){

           String textonList=(String)findsAL.get(i);
            if(textonList.equals(str)){
               // skip the existing text if it is the same as the
               // entered text and take one more entry instead.
                if(listSize<findsAL.size()) listSize=listSize+1;
            }else{
                tempList.add(textonList);
            }

       }
       // Replaces the stored list as a whole with the rebuilt one.
       _findList.addfinds(tempList);
    }



    /**
     * Selects the input param table in parameter window
     */
    private void selectInputTable(){
        // If the selections of the IEDitor Components are stored, then
        // it should be cleared.
        _codeMngr.getSelectionManager().clearSelection();
        // Focus handling on tab change is blocked while the tab is switched programmatically, and
        // unblocked afterwards.
        getParamWind().blockFocusOnTabChange();
        getParamWind().getParamWindowPanel().setSelectedIndex(0);
        getParamWind().unblockFocusOnTabChange();
        // An edit left open in the other table is committed so that it does not stay active after
        // the switch to the input tab.
        if(getOutputParamTable().isEditing()){
            getOutputParamTable().stopEditing();
        }
    }

    /**
     * Selects the output param table in parameter window
     */
    private void selectOutputTable(){
        // If the selections of the IEDitor Components are stored, then
        // it should be cleared.
        _codeMngr.getSelectionManager().clearSelection();
        getParamWind().blockFocusOnTabChange();
        getParamWind().getParamWindowPanel().setSelectedIndex(1);
        getParamWind().unblockFocusOnTabChange();
        if(getInputParamTable().isEditing()){
            getInputParamTable().stopEditing();
        }
    }

    /**
     *Stopes the editing of the param table cell.
     */
    public void setParamtable(){
        // Either table can be null, so each is checked before its editor is stopped.
        if(this.getInputParamTable()!=null){
            if(getInputParamTable().isEditing()){
                getInputParamTable().stopEditing();
            }
        }
        if(this.getOutputParamTable()!=null){
            if(getOutputParamTable().isEditing()){
                getOutputParamTable().stopEditing();
            }
        }
    }



    /**
     * Searches forwards. If a string found, the string is highlighted and the
     * method <code>CodeBlockFrame</code> returns true. Otherwise, false.
     *
     * @param text
     *            String to find
     * @param matchCase
     *            boolean: honor/ignore matchCase.?
     * @param matchWholeWord
     *            boolean: match whole word?
     * @return boolean: true, if a string found. Else false.
     */
    @Override
    public boolean findNext(String text, boolean matchCase,
            boolean matchWholeWord,boolean useRegularExpressions){
        //checking the RecentFindList size to accomadate
        addFind(text);
        // Set when the input table held the previous match but has no further match, so the search
        // goes on in the output table even though that table has no selection.
        boolean outputTableSelected=false;
        if(getInputParamTable()!=null){
            if(getInputParamTable().hasSelection()){
               if(getInputParamTable().findNext(text,matchCase,matchWholeWord,
                                                useRegularExpressions)){
                   _componentWithSelection=getInputParamTable();
                   selectInputTable();
                   return true;
               }
               outputTableSelected=true;
            }
        }

        if(getOutputParamTable()!=null){
            // The output table is searched either when it holds the current match or when the
            // input table search ran out.
            if(getOutputParamTable().hasSelection()||outputTableSelected){
                if(getOutputParamTable().findNext(text,matchCase,
                        matchWholeWord,useRegularExpressions)){
                    _componentWithSelection=getOutputParamTable();
                    // Clears the old match in the input table so that only one table shows a
                    // highlight.
                    getInputParamTable().clearSelection();
                    selectOutputTable();
                    return true;
                }
                // Nothing found in the tables, continue with the first
                // IEDITOR component.
                _codeMngr.getSelectionManager().setCurrentFocusedComponent(
                        _codeMngr.getIEditorComponent(0));
                // After the tables are exhausted, the search restarts at the first editor
                // component; an ILTextArea also gets its caret reset to the start.
                if(_codeMngr.getIEditorComponent(0) instanceof ILTextArea)
                    ((ILTextArea) _codeMngr.getIEditorComponent(0))
                            .setCaretPosition(0,0);
            }
        }
        // Reached when neither table holds a selection, or when both tables were searched with no
        // result.
        if(searchEditorComponentsForward(text,matchCase,matchWholeWord
                ,useRegularExpressions)){

            //clear the found values in all param tables if exists.
            if(getOutputParamTable()!=null){
                // A match in the editor components clears any stale highlight left in the tables.
                getOutputParamTable().clearSelection();
            }
            if(getInputParamTable()!=null){
                getInputParamTable().clearSelection();
            }
            return true;
        }
        return false;
    }

    /**
     * Searches backwards. If a string found, the string is highlighted and the
     * method <code>CodeBlockFrame</code> returns true. Otherwise, false.
     *
     * @param text
     *            String to find
     * @param matchCase
     *            boolean: honor/ignore matchCase.?
     * @param matchWholeWord
     *            boolean: match whole word?
     * @return boolean: true, if a string found. Else false.
     */
    @Override
    public boolean findPrevious(String text, boolean matchCase,
            boolean matchWholeWord,boolean useRegularExpressions) {

        //checking the RecentFindList size to accomadate
         addFind(text);
         //Let no one has selection
         boolean existSel=false;
         //true, if the output table has to be searched regardless of its selection
         boolean searchOutputTable=false;
         // existSel records whether either table holds the current match; that choice decides
         // whether the search starts in the tables or in the editor components.
         if(getOutputParamTable()!=null){
             if(getOutputParamTable().hasSelection())
                 existSel=true;
         }
         if(getInputParamTable()!=null){
             if(getInputParamTable().hasSelection())
                 existSel=true;
         }
         //search the IEDITOR components first, if no table has a selection.
        if(!existSel){

            //search previous in IEDITOR components
            if(searchEditorComponentsBackward(text,matchCase,matchWholeWord,
                    useRegularExpressions)){
                return true;
            }

            //No strings found in any of the IEDITOR Components.
            // search now the output table.
            searchOutputTable=true;
        }

        // Backward order is editor components, then the output table, then the input table, the
        // reverse of findNext.
        if(getOutputParamTable()!=null){
            if(getOutputParamTable().hasSelection()||searchOutputTable){
               if(getOutputParamTable().findPrevious(text,matchCase,
                                                    matchWholeWord,
                                                    useRegularExpressions)){
                  _componentWithSelection=getOutputParamTable();
                  selectOutputTable();
                  return true;
               }
           }
       }
        if(getInputParamTable()!=null){
            if(getInputParamTable().findPrevious(text,matchCase,matchWholeWord,
                                                 useRegularExpressions)){
               // getOutputParamTable() is dereferenced here without the null check used elsewhere
               // in this method.
               _componentWithSelection=getInputParamTable();
               getOutputParamTable().clearSelection();
               selectInputTable();
               return true;

            }
        }
        return false;

    }

    /**
     * Forwards the search to every single IEDITOR component of the current
     * CodeBlockFrame. If a string found, the string is highlighted and this
     * method returns true. Otherwise, false.
     *
     * @param text
     *            String to find
     * @param matchCase
     *            boolean: honor/ignore matchCase.?
     * @param matchWholeWord
     *            boolean: match whole word?
     * @param useRegularExpressions
     *            boolean: Use regular expressions?
     * @param searchForward
     *            boolean: search forward or backward?
     * @return boolean: true, if a string found. Else false.
     */
    private boolean searchEditorComponents(String text, boolean searchForward,
            boolean matchCase, boolean matchWholeWord,
            boolean useRegularExpressions){

        //Use the CodeBlockSelectionManager in order to get the current
        //IEDITOR component.
        CodeBlockSelectionManager selectionManager = this._codeMngr
                .getSelectionManager();

        // Get the current IEditorComponent where the search began
        IEditorComponent currentComponent = selectionManager
                .getSelectedComponent();

        //If nothing is selected, get the current component with the focus
        if (null == currentComponent) {
            // Falls back to the focused component; if that is also null, the search starts at
            // index 0.
            currentComponent = selectionManager.getCurrentFocusedComponent();
        }


        //Get total number of IEDITOR components contained in the current code
        //Block
        int numComponents = this._codeMngr.getNumIEditorComponents();

        // Index of the IEDITOR component of the current CodeBlockFrame
        // where to start searching.
        int nonSelCompIndex = 0;
        if (null != currentComponent) {
            nonSelCompIndex = this._codeMngr.getIndex(currentComponent);
        }

        // Open cell edits in both parameter tables are committed before the editor components are
        // searched.
        setParamtable();

        if (searchForward) {

            // Forward search from the current IEDITOR Component to the last one
            for (int i = nonSelCompIndex; i < numComponents; i++) {
                IEditorComponent comp = this._codeMngr.getIEditorComponent(i);
                if (((IFindListener) comp).findNext(text, matchCase,
                        matchWholeWord, useRegularExpressions)) {
                    _componentWithSelection=((IFindListener) comp);
                    return true;
                }
            }
            // Forward search within the other IEDITOR Components before
            // nonSelCompIndex
            for (int i = 0; i < nonSelCompIndex; i++) {
                IEditorComponent comp = this._codeMngr.getIEditorComponent(i);
                if (((IFindListener) comp).findNext(text, matchCase,
                        matchWholeWord, useRegularExpressions)) {
                    _componentWithSelection=((IFindListener) comp);
                    return true;
                }
            }

        } else { // Backwards search started

            // Backward search within other IEDITOR Components within
            //nonSelCompIndex
            for (int i = nonSelCompIndex; i > -1; i--) {
                IEditorComponent comp = _codeMngr.getIEditorComponent(i);
                if (((IFindListener) comp).findPrevious(text, matchCase,
                        matchWholeWord, useRegularExpressions)) {
                    _componentWithSelection=((IFindListener) comp);
                    return true;
                }
            }

            // Backward search into the other IEDITOR Components
            for (int i = numComponents - 1; i > nonSelCompIndex; i--) {
                IEditorComponent comp = _codeMngr.getIEditorComponent(i);
                // This second backward pass calls findPrevious, like the first backward loop.
                if (((IFindListener) comp).findPrevious(text, matchCase,
                        matchWholeWord, useRegularExpressions)) {
                    _componentWithSelection=((IFindListener) comp);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Forwards the search to every single IEDITOR component of the current
     * CodeBlockFrame. If a string found, the string is highlighted and this
     * method returns true. Otherwise, false.
     *
     * @param text
     *            String to find
     * @param matchCase
     *            boolean: honor/ignore matchCase.?
     * @param matchWholeWord
     *            boolean: match whole word?
     * @param useRegularExpressions
     *            boolean: Use regular expressions?
     * @return boolean: true, if a string found. Else false.
     */
    private boolean searchEditorComponentsForward(String text,
            boolean matchCase, boolean matchWholeWord,
            boolean useRegularExpressions) {

        return this.searchEditorComponents(text, true, matchCase,
                matchWholeWord, useRegularExpressions);

    }

    /**
     * Forwards the search to every single IEDITOR component of the current
     * CodeBlockFrame. If a string found, the string is highlighted and this
     * method returns true. Otherwise, false.
     *
     * @param text
     *            String to find
     * @param matchCase
     *            boolean: honor/ignore matchCase.?
     * @param matchWholeWord
     *            boolean: match whole word?
     * @param useRegularExpressions
     *            boolean: Use regular expressions?
     * @return boolean: true, if a string found. Else false.
     */
    private boolean searchEditorComponentsBackward(String text,
            boolean matchCase, boolean matchWholeWord,
            boolean useRegularExpressions) {

        return this.searchEditorComponents(text, false, matchCase,
                matchWholeWord, useRegularExpressions);

    }

    /**
     * Adds the text entered in Replace with of
     * <code>CodeBlockReplace</code> to <code>RecentReplaceList<code>
     */
    public void addReplace(String str){
       ArrayList replacesAL=_replaceList.getreplaces();
       int listSize = replacesAL.size();
       //maximum size of the RecentReplaceList is 6
       if(listSize<6)
           listSize = listSize+1;
       ArrayList tempList =new ArrayList();
       tempList.add(str);

       for(int i=0;i<listSize-1;i++){

           String textonList=(String)replacesAL.get(i);
            if(textonList.equals(str)){
               // skip the existing text if it is the same as the
               // entered text and take one more entry instead.
                if(listSize<replacesAL.size()) listSize=listSize+1;
            }else{
                tempList.add(textonList);
            }

       }
       _replaceList.addReplaces(tempList);
    }


    /**
     * Replaces the occurrence of the given text.
     *
     * @param findText
     *            String: The string to be found
     * @param replaceText
     *            String: The string to replace
     * @param matchCase
     *            boolean: true: Honor case, false: Ignore case
     * @param matchWholeWord
     *            boolean: Match whole word?
     * @param useRegularExpressions
     *            boolean: Use regular expressions?
     * @return boolean: true: One occurence replaced, false: Nothing replaced
     */
    @Override
    public boolean replace(String findText, String replaceText,
            boolean matchCase, boolean matchWholeWord,
            boolean useRegularExpressions) {

        this.addReplace(replaceText);

        IEditorComponent iedt;
        UndoMgr newUndoMgr=UndoUtils.getUndoMngr();
        boolean replaceSuccessful;

        // Table matches are replaced directly. Any other holder of the selection is cast to
        // IEditorComponent, so _componentWithSelection must be non-null and be an editor component
        // at this point.
        if(_componentWithSelection instanceof PilzGenericTable ){

            replaceSuccessful = _componentWithSelection
            .replace(findText, replaceText, matchCase,
                    matchWholeWord, useRegularExpressions);
        }else{

           iedt = (IEditorComponent) _componentWithSelection;

           UndoReplace undoReplace=new UndoReplace();
           // A snapshot of the affected composites before the replace is stored, so the replace
           // can be undone.
           storeUndoReplaceData(undoReplace,iedt,true);

           //store the selections of IL frame and FBLD frame and set the flag
           if(iedt instanceof ILTextArea){
               undoReplace.storeILFrameSelection((ILTextArea)iedt,true);

           }else if(iedt instanceof EditorComposite){
               undoReplace.storeFBLDFrameSelection((EditorComposite) iedt,true);
           }

           // New undo transactions are blocked while the replace runs; the whole replace is then
           // recorded as the single UndoReplace added below.
           newUndoMgr.blockNewTransactions();

           replaceSuccessful = _componentWithSelection.replace(
                                                     findText, replaceText,
                                                     matchCase, matchWholeWord,
                                                     useRegularExpressions);
           newUndoMgr.unblockNewTransactions();

           // The after-state is stored and the undo edit registered only when something was
           // replaced. The edit is only added for ILTextArea and EditorComposite components.
           if(replaceSuccessful){

              storeUndoReplaceData(undoReplace,iedt,false);
              //store the selections of IL frame and FBLD frame and set the flag
              if(iedt instanceof ILTextArea){
                 undoReplace.storeILFrameSelection((ILTextArea)iedt,false);
                 newUndoMgr.addEdit(undoReplace);
              }else if(iedt instanceof EditorComposite){
                 undoReplace.storeFBLDFrameSelection((EditorComposite) iedt,false);
                 newUndoMgr.addEdit(undoReplace);
              }

          }

        }

        return replaceSuccessful;

    }

    /**
     * Replaces all occurrences of the given text. Each replacement is performed
     * for every single IEDITOR component of the current code block.
     *
     * @param findText
     *            String: The string to be found
     * @param replaceText
     *            String: The string to replace
     * @param matchCase
     *            boolean: true: Honor case, false: Ignore case
     * @param matchWholeWord
     *            boolean: Match whole word?
     * @param useRegularExpressions
     *            boolean: Use regular expressions?
     * @return int: Number of replacements
     */
    @Override
    public int replaceAll(String findText, String replaceText,
            boolean matchCase, boolean matchWholeWord,
            boolean useRegularExpressions) {

        int numberOfReplacements = 0;
        int prevReplacements = 0;

        UndoMgr undoMngr=UndoUtils.getUndoMngr();
        UndoReplace undoReplace=null;
        IEditorComponent comp=null;

        // Table replacements are counted but have no UndoReplace recorded in this method.
        if (getInputParamTable() != null) {

            numberOfReplacements += getInputParamTable().replaceAll(findText,
                    replaceText, matchCase, matchWholeWord,
                    useRegularExpressions);

        }
        if (getOutputParamTable() != null) {
            numberOfReplacements += getOutputParamTable().replaceAll(findText,
                    replaceText, matchCase, matchWholeWord,
                    useRegularExpressions);
        }

        //Do with other IEDITOR Components
        for (int i = this._codeMngr.getNumIEditorComponents() - 1; i > -1; i--) {
            comp = this._codeMngr.getIEditorComponent(i);

            //prepare the comp and frame required to create positionlist of
            //ilnodes and fblcompinstances.
            undoReplace=new UndoReplace();
            storeUndoReplaceData(undoReplace,comp,true);
            // The count before this component is saved, so that an undo entry is added only if
            // this component actually made a replacement.
            prevReplacements = numberOfReplacements;
            undoMngr.blockNewTransactions();
            numberOfReplacements += ((IFindListener) comp).replaceAll(
                    findText, replaceText, matchCase, matchWholeWord,
                    useRegularExpressions);
            undoMngr.unblockNewTransactions();

            if(prevReplacements<numberOfReplacements){

               //Save the undoReplace into the UndoMngr
               storeUndoReplaceData(undoReplace,comp,false);
               //store the selections of IL frame and FBLD frame and set the flag
               undoReplace.storeCurrentILFrameSelReplaceAll();
               undoReplace.storeFBLDFrameSelectionBeforeReplaceAll(true);
               // Length change per replacement: find length minus replace length. For example,
               // "ab" replaced by "xyz" gives -1.
               undoReplace.setDiffInLength((findText.length()-replaceText.length()));
               undoMngr.addEdit(undoReplace);

            }
        }
        return numberOfReplacements;
    }


    /**
     * Returns whether a text has been selected.
     *
     * @return boolean: true, if selection. Else false.
     */
    @Override
    public boolean hasSelection() {

        if (getInputParamTable() != null) {
            if (getInputParamTable().hasSelection())
                return true;
        }
        if (getOutputParamTable() != null) {
            if (getOutputParamTable().hasSelection())
                return true;
        }

        // Returns true on the first table or editor component that has a selection.
        for (int i = 0, end = this._codeMngr.getNumIEditorComponents(); i < end; i++) {
            if (this._codeMngr.getIEditorComponent(i).hasSelection())
                return true;
        }

        return false;

    }
    private ParamTable getInputParamTable(){
        return _codeMngr.getInputParamTable();
    }

    private ParamTable getOutputParamTable(){
       return _codeMngr.getOutputParamTable();
    }

    private ParameterWindow getParamWind(){
        return _codeMngr.getParamWind();
    }

    /**
     * Stores the IEC data in undo replace in order to undo the replace. data
     * will be stored in before replace or after replace format.
     *
     * @param undoReplace
     *            UndoReplace stores using this mergetype
     * @param iedt
     *            IEditorComponent from which data will fetched
     * @param isBeforeStatus
     *            boolean
     * @return UndoRepace instance.
     */
    private UndoReplace storeUndoReplaceData(UndoReplace undoReplace,
            IEditorComponent iedt,boolean isBeforeStatus){

        // Works against the current code block frame, which is not necessarily the one behind
        // _codeMngr.
        CompositeActionHandler handler=
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                            .getCompositeActionHandler();

        IPositionList posList=new IPositionList();
        // The new IClipboard instance is created and discarded; nothing keeps a reference to it.
        new IClipboard();

        // find out the index of component in codeblock
        int index=CodeBlockUtils.getCurrentCodeBlockFrame().
                    getCodeManager().getIndex(iedt);

         // If icompos is the CAL, need to entire calIL data 1st and next frame
        //and lastly its ILframe posititon
        if(iedt instanceof BlockPanel){
            // For a BlockPanel the data is taken from the component just before it, index - 1.
            // Index 0 would give -1.
            index--;
            iedt=CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                                                        .getIEditorComponent(index);
        }

        // This method will provide list of composite positions equivalent to
        // the composite selection of the component
        posList=UndoUtils.replicateCompositeSelectionInList(iedt);

        short comptype;
        comptype=iedt.getCompType();

        //adds the CAL frame to the selection if necessary
        handler.addCalFrameToSelectionIfNecessary(posList);
        //adds the CAL to the IL selection if necessary
        handler.addCalToILSelectionIfNecessary(posList);

        // component type 1 with a last position of component type 2
        if((comptype==1) && (posList.
           getPositionAt(posList.getPositionListSize()-1).getCompType()==
                         2)){
               //index+2 is the index of the ILframe after the position of CAL
              index=index+2;
              UndoUtils.addILandCALILCompositesFromIndex(index,posList);
        }

        // This will fetch the selected compnents from source code that
        //replicates the list content

        undoReplace.
           setCompositeData(posList,UndoUtils.
                           copyReplicatedCompositeSelection(posList)
                           ,isBeforeStatus);
        return undoReplace;

    }

}
