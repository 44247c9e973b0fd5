/*
 * Builds and maintains the macro library tree from the macro manager interface. Each refresh
 * empties three category nodes and refills them with name-sorted macros: user-defined macros go to
 * the open or closed category by type, and the _pilzMacrosParentNode category is filled only on
 * request. Non-empty categories are then attached to the tree root. The constructor registers the
 * controller as a library model listener, so each model change rebuilds the tree with all
 * categories and then redraws the composite on the UI thread. Properties and delete requests wrap
 * the element's MacroData in an action and run it only if it is enabled.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.DeleteMacroAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInLibraryAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.ITreeExpandableCategoryNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.ModelListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MacroLibraryController implements ModelListener {
    /**
     * The path is the application data directory followed by the "macros" and "pilz" subfolders,
     * joined with the platform separator, and it is computed once when the class loads.
     */
    public static final String PILZ_MACROS_DIR = MPNOZApp.getPNOZmultiAppDataDir() + File.separator + "macros" + File.separator + "pilz";
    private final MacroEditorInterface _macMgrInterface;
    private final List<IWorkspaceTreeElement> _macroLibraryGUIElements;
    private final ProjectTreeElement _macroTreeRoot;
    /**
     * This stays null when the no-argument constructor is used, which is why modelChanged checks
     * it before touching the UI.
     */
    MacroLibraryComposite _macroLibraryComposite;
    private final IWorkspaceTreeElement _openMacrosParentNode;
    private final IWorkspaceTreeElement _closedMacrosParentNode;
    private final IWorkspaceTreeElement _pilzMacrosParentNode;
    private final List<ITreeExpandableCategoryNode> _expandedElements;
    /**
     * This is false unless the two-argument constructor sets it; when true, the open-macros
     * category is left out of the tree.
     */
    private boolean _isInEditor;

    public MacroLibraryController()
    {
        _macroLibraryGUIElements = new ArrayList<IWorkspaceTreeElement>();
        _macroTreeRoot = new ProjectTreeElement(null);
        // The interface is reached through the frame singleton, so the frame and its project must
        // exist before a controller is created.
        _macMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();

        // Registration happens before the category nodes are created and before the two-argument
        // constructor sets the composite, so a change reported in that window finds no composite
        // and skips the UI refresh.
        _macMgrInterface.addLibraryModelListener(this);

        _openMacrosParentNode = new OpenMacrosParentNode();
        _closedMacrosParentNode = new ClosedMacrosParentNode(null);
        _pilzMacrosParentNode = new PilzMacrosParentNode();
        _expandedElements = new ArrayList<ITreeExpandableCategoryNode>();
    }

    public boolean isInEditor()
    {
        return _isInEditor;
    }

    public MacroLibraryController(MacroLibraryComposite macroLibraryComposite, boolean isInEditor)
    {
        // Delegating first means the listener and nodes are set up before the composite and the
        // editor flag are assigned.
        this();
        _macroLibraryComposite = macroLibraryComposite;
        _isInEditor = isInEditor;
    }

    public List<IWorkspaceTreeElement> getMacroLibraryGUIElements()
    {
        return _macroLibraryGUIElements;
    }

    public void performMacroPropertiesAction(IWorkspaceTreeElement iWorkspaceTreeElement)
    {
        // The element's data must be a MacroData, or the cast throws ClassCastException; a new
        // action is built for each call.
        EditMacroPropertiesInLibraryAction action = new EditMacroPropertiesInLibraryAction((MacroData) iWorkspaceTreeElement.getData());
        if(action.isEnabled())
        {
            action.run();
        }
    }

    public void performDeleteAction(IWorkspaceTreeElement iWorkspaceTreeElement)
    {
        DeleteMacroAction action = new DeleteMacroAction((MacroData)iWorkspaceTreeElement.getData());
        if(action.isEnabled())
        {
            action.run();
        }

    }

    public MacroEditorInterface getMacroMgrInterface()
    {
        return _macMgrInterface;
    }

    private void addUserDefinedMacros() {
        List<MacroData> userDefinedMacros = getMacroMgrInterface().getAllUserDefinedMacros();
        // The list from the interface is sorted in place by case-sensitive name order, so "Zeta"
        // comes before "alpha".
        Collections.sort(userDefinedMacros, getMacroComparator());
        // add user macros to tree
        for (MacroData closedMacroData : userDefinedMacros) {
            // Macro types other than CLOSED and OPEN match no case and are skipped, and a null
            // type makes the switch throw NullPointerException.
            switch (closedMacroData.getMacroType()) {
                // CLOSED---------------------------------------------------------------------------------------------------------------------
                case CLOSED:
                    // Passing -1 as the macro number and false as the project flag makes the node
                    // a library entry; PilzMacroNode uses that false flag to offer library actions
                    // instead of project actions.
                    _closedMacrosParentNode.addChild(new ClosedMacroNode(_closedMacrosParentNode, (byte) -1, closedMacroData, false));
                    break;
                // OPEN-----------------------------------------------------------------------------------------------------------------------
                case OPEN:
                    _openMacrosParentNode.addChild(new OpenMacroNode(_openMacrosParentNode, closedMacroData));
                    break;
            }
        }
    }

    private void addPilzMacros()
    {
        List<MacroData> pilzMacros = getMacroMgrInterface().getAllPilzMacros();
        Collections.sort(pilzMacros, getMacroComparator());
        for (MacroData pilzMacroData : pilzMacros)
        {
            _pilzMacrosParentNode.addChild(new PilzMacroNode(_pilzMacrosParentNode, (byte) -1, pilzMacroData, false));
        }
    }

    private void addMacroCategories()
    {
        // vendor macros node
        if (_pilzMacrosParentNode.getChildren().length > 0)
        {
            getMacroLibraryGUIElements().add(_pilzMacrosParentNode);
        }
        // closed macros node
        if (_closedMacrosParentNode.getChildren().length > 0)
        {
            getMacroLibraryGUIElements().add(_closedMacrosParentNode);
        }
        // open macros node
        if (_openMacrosParentNode.getChildren().length > 0 && !isInEditor())
        {
            getMacroLibraryGUIElements().add(_openMacrosParentNode);
        }
    }

    public static MacroNameComparator getMacroComparator() {
        return new MacroNameComparator();
    }
 
    /**
     * Method to refresh the macro library
     * @param includePilzMacros
     */
    public void refreshLibrary(boolean includePilzMacros)
    {
        // Emptying the GUI list, the root and every category first means each refresh starts from
        // the macro lists as they are now.
        clearAllCategories();
        addUserDefinedMacros();
        if(includePilzMacros) {
            addPilzMacros();
        }
        addMacroCategories();
        for (IWorkspaceTreeElement categoryNode: getMacroLibraryGUIElements())
        {
            getMacroTreeRoot().addChild(categoryNode);
        }
    }

    private void clearAllCategories()
    {
        getMacroLibraryGUIElements().clear();
        getMacroTreeRoot().clear();
        ((ITreeExpandableCategoryNode) _openMacrosParentNode).clearChildren();
        ((ITreeExpandableCategoryNode) _closedMacrosParentNode).clearChildren();
        ((ITreeExpandableCategoryNode) _pilzMacrosParentNode).clearChildren();
    }

    public ProjectTreeElement getMacroTreeRoot()
    {
        return _macroTreeRoot;
    }

    @Override
    public void modelChanged()
    {
    	// A model change always rebuilds with the pilz macros included, whatever flag the last
    	// explicit refresh used.
    	refreshLibrary(true);
                
        // syncExec blocks the calling thread until the UI thread has redrawn the view, and a
        // disposed composite is skipped.
        if (_macroLibraryComposite != null && !_macroLibraryComposite.isDisposed())
            _macroLibraryComposite.getDisplay().syncExec(new Runnable()
            {
                // updates the library view on the UI thread
                @Override
                public void run()
                {
                    _macroLibraryComposite.refreshMacroView();
                }
            });
    }

    /**
     * All three flags are cleared first, then set by the category type of each element. For
     * example, an array holding a ClosedMacrosParentNode and a macro node expands only the closed
     * category; other objects are ignored.
     */
    public void updateExpandedList(Object[] expandedElements)
    {
        ((ITreeExpandableCategoryNode) _openMacrosParentNode).setExpanded(false);
        ((ITreeExpandableCategoryNode) _closedMacrosParentNode).setExpanded(false);
        ((ITreeExpandableCategoryNode) _pilzMacrosParentNode).setExpanded(false);
        
        for(Object expandedElement : expandedElements)
        {
            if(expandedElement instanceof ClosedMacrosParentNode)
            {
                ((ITreeExpandableCategoryNode) _closedMacrosParentNode).setExpanded(true);
            }
            else if(expandedElement instanceof PilzMacrosParentNode)
            {
                ((ITreeExpandableCategoryNode) _pilzMacrosParentNode).setExpanded(true);
            }
            else if(expandedElement instanceof OpenMacrosParentNode)
            {
                ((ITreeExpandableCategoryNode) _openMacrosParentNode).setExpanded(true);
            }
        }
        
    }

    public Object[] getExpandedElements()
    {
        // The list is emptied right before it is converted, so the array returned here is empty.
        _expandedElements.clear();
        
        return _expandedElements.toArray();
    }

    public String lastAddedMacroName()
    {
        // This returns null when the interface reports no last added macro; otherwise it returns
        // that macro's name.
        return _macMgrInterface.getLastAddedMacro() != null ? _macMgrInterface.getLastAddedMacro().getName() : null;
    }

    /**
     * Compares macros by name
     */
    static final class MacroNameComparator implements Comparator<MacroData>
    {
        /**
         * Constructor
         */
        public MacroNameComparator()
        {
           /* empty */
        }

        @Override
        public int compare(MacroData macro1, MacroData macro2)
        {
            // Names are compared with String.compareTo, which is case-sensitive and throws if the
            // first name is null.
            return macro1.getName().compareTo(macro2.getName());
        }
    }
}
