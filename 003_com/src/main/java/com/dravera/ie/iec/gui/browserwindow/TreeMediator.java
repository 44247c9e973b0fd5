/*
 * Runs the "execute" action for whatever is selected in the tab currently shown in the browser
 * window. A single lazily created instance is shared by all callers. In a browser tree, a multiple
 * selection runs every selected block node and then cascades the desktop windows. A single
 * selection runs its one node, first switching off the program-elements state when the node's name
 * starts with "DB". In a structure tree, only the last selected node runs.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.awt.Component;

import javax.swing.tree.TreePath;

public class TreeMediator	{
    /**
     * Stays null until the first getSoleInstance call; after that, every caller gets this same
     * object.
     */
    private static TreeMediator _soleInstance = null;

    /**
     * Private, so getSoleInstance is the only way to obtain an instance.
     */
    private TreeMediator()	{}

    public static TreeMediator getSoleInstance()	{
        if (_soleInstance == null)
            _soleInstance = new TreeMediator();
        return _soleInstance;
    }

    /**
     * The selected tab of the browser window counts as focused; its type decides which branch
     * execute takes.
     */
    public Component getFocussedComponent()	{
        return PGMainFrame.getBrowserWin().getSelectedTab();
    }

    public void execute()	{
        Component focussedComponent = getFocussedComponent();
        if (focussedComponent instanceof PGBrowserTree)	{
            PGBrowserTree tree = 
                    (PGBrowserTree) focussedComponent;
            PGTreeNode lastSelectedTreeNode;
            // With an empty selection nothing runs and no message is posted.
            if (!tree.isSelectionEmpty())	{
                if (tree.getSelectionModel().getSelectionPaths().length > 1)	{
                    System.out.println("Multiple Action Here");
                    TreePath[] treePaths = tree.getSelectionModel().getSelectionPaths();
                    // Walks the paths from last to first; with three paths the indices visited are
                    // 2, 1, 0.
                    for (int counter = treePaths.length-1; counter >= 0; --counter)	{
                        lastSelectedTreeNode = 
                                (PGTreeNode) treePaths[counter].getLastPathComponent();
                        // Only block nodes run in the batch, each passing itself as the argument;
                        // other node types in the selection are skipped.
                        if (lastSelectedTreeNode instanceof PGBlockNode)	{
                            lastSelectedTreeNode.execute(lastSelectedTreeNode);
                        }
                    }//__close for (int counter)
                    // Runs once, after the whole loop, so all block windows opened in the batch
                    // are arranged together.
                    PGMainFrame.getDesktop().cascadeWindows();
                }//__close if (more than single object has been selected
                else	{
                    lastSelectedTreeNode = 
                            (PGTreeNode) tree.getLastSelectedPathComponent();
                    // Matches names such as "DB5"; any other name skips the state check and goes
                    // straight to execute.
                    if(lastSelectedTreeNode.getName().startsWith("DB")){
                        // Only when the state is on is it toggled off and the closing message
                        // posted; when it is already off, only a console line is printed.
                        if(Application.instance().getStateManager().getState("INTELPROGRAM_ELEMENTS").getState()){
                            Application.instance().getStateManager().getState("INTELPROGRAM_ELEMENTS").toggleState();
                            MessageRouter.instance().addMessage( ResUtils.getResString("PROGRAM_ELEMENTS_WINDOW_CLOSED"), 536870912L);
                        }
                        else{
                            System.out.println("INTELPROGRAM_ELEMENTS closed");
                        }
                    }
                    // The node runs whatever its name, and always after the state check above.
                    lastSelectedTreeNode.execute();
                }//__close else (execute this block alone ...)
            }//__close if ( treeWin not empty )
        }//__if (Tree Win has focus);
        else if (focussedComponent instanceof PGStructureTree)	{
            PGStructureTree treeWin =
                (PGStructureTree)focussedComponent;
            // Only the last selected structure node runs, even when several are selected.
            if (!treeWin.isSelectionEmpty())	{
                PGStructureNode lastSelectedTreeNode = 
                        (PGStructureNode) treeWin.getLastSelectedPathComponent();
                lastSelectedTreeNode.execute();
            }//__close if ( treeWin not empty )
        }
    }// __close execute()
}//__close class TreeMediator
