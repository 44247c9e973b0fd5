package com.dravera.ie.iec.gui.pg2002guiapp.actions;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Action Manager for the PGM
 *
 */
public class PGActionManager extends PilzActionManager implements PGActionConstants {

    /**
     * _parameters - method parameters stored per action
     */
    protected Hashtable _parameters = new Hashtable();


    /**
     * Constructs the action manager; use instance() to get the shared one
     */
    protected PGActionManager() {

    }

    /**
     * A lazily created singleton with no synchronization, so the first call should happen on a
     * single thread, such as the Swing event thread.
     */
    public static IPilzActionMan instance() {
        if (uniqueManager == null) {
            uniqueManager = new PGActionManager();
        }
        return uniqueManager;
    }


    @Override
    public IPilzAction getAction(String action) {
        if ((action == null) || action.isEmpty()) {
            return null;
        }

        // The manager caches actions under the mapped CMD_ACTION_ value rather than the key given
        // here, so two keys mapped to the same value share one PGAction.
        String pilzAction = PilzResourceManager.instance().getResourceString("CMD_ACTION_"+ action, false);
        if (pilzAction == null) {
            System.err.println("No CMD_ACTION_"+ action + " defined in non resources file");
            return null;
        }
        IPilzAction aPilzAction = (IPilzAction) actions.get(pilzAction);
        if (aPilzAction == null) {
            aPilzAction = new PGAction(action);
            addAction(pilzAction, aPilzAction);
        }
        return aPilzAction;
    }

    @Override
    public void mouseMoved(MouseEvent mouseEvent) {
        if (mouseEvent.getSource() instanceof JTree)
        {
            JTree tree = (JTree) mouseEvent.getSource();
            int row = tree.getRowForLocation(mouseEvent.getX(),
                    mouseEvent.getY());
            TreePath treePath = tree.getPathForLocation(mouseEvent.getX(),
                    mouseEvent.getY());
            // Row -1 means the pointer is not over any node, so the status text is replaced by a
            // blank.
            if(row != -1 )
            {
                PGTreeNode pgTreeNode = (PGTreeNode)treePath.getLastPathComponent();
                this.getStatus().firePropertyChange("status_command", "", pgTreeNode.getTooltip());
            }
            else
            {
                this.getStatus().firePropertyChange("status_command", "", " ");
            }
        }
    }

    /**
     * Public method to store parameters for methods as extracted by the PilzActionManager
     *
     * @param action
     * @param parameters
     */
    public void addParameters(String action, Object[] parameters) {
        _parameters.put(action, parameters);
    }

    /**
     * Access method to retrieve parameters for methods implementing actions.
     *
     * @param action
     * @return the stored parameters, or null if none
     */
    public Object[] getParameters(String action) {
        return ((Object[]) _parameters.get(action));
    }

    // look up the constants to see if method parameters are defined for the action
    public Object[] getMethodParameters(String action) {
        Object[] oMethodReturn = null;
        try {
            // try to access the CMD_PARAM_NUM_ing string.  If this does not exist then an exception
            // will be thrown
            Field fField = getClass().getField("CMD_PARAM_NUM_"+action);
            Object obj = null;
            // The field is static, so passing a null instance to get is valid.
            String sParamNum = (String)fField.get(obj);
            int iParamNum = (new Integer(sParamNum)).intValue();
            // A count of 0, a missing field or a count that is not a number all give a null
            // result, which means the handler takes no parameters.
            if (iParamNum > 0) {
                oMethodReturn = new Object[iParamNum];
            }
            // read each parameter value
            for (int i=0; i < iParamNum; ++i) {
                // If a later parameter field is missing, the exception stops the loop. The partly
                // filled array is still returned, with null in the remaining slots.
                Field fParam = getClass().getField("CMD_METHOD_PARAMETER"+i+"_"+action);
                String paramURL = (String)fParam.get(obj);
                oMethodReturn[i] = paramURL;
            }
        } // end try
        catch (Exception ex) {
            /* just catch this. */
        }
        return oMethodReturn;
    }
}
