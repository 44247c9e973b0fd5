/*
 * Opens, refreshes and closes the problems tab of the output window, and keeps the toolbar's
 * show/hide problems toggle and the DISPLAYING_PROBLEMS state in line with it. openProblemWindow
 * builds the tab and registers this controller as a project model listener; closeProblemComp
 * undoes both. While registered, each model change runs ProjectChanged on the display thread and,
 * if validation finds nothing, closes the tab while keeping the toggle. The count and query
 * methods each run a fresh ProjectValidator.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.PerspectiveController;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpace;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Controller class for the problem window.
 */
public class ProblemController implements IProblemController, ModelListener {
    /**
     * The problems tab; it is null before the first open and disposed after a close, and both
     * count as not displayed.
     */
    OutputComposite _problemComp;
    /**
     * Filled by the constructor only under a PerspectiveController; otherwise openProblemWindow
     * fetches it on first open.
     */
    private IOutputWindow _outputWindow;

    /**
     * constructor for ProblemWindow
     */
    public ProblemController() {
        if (MPNOZFrame.getInstance().getPerspectiveController() instanceof PerspectiveController) {
            _outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
        }
    }

    /**
     * Show the Problem Window, and validate the project.
     */
    @Override
    public void openProblemWindow() {
        // Set before the read-protection check, so a read-protected project shows the toggle
        // pressed with no tab.
        updateShowHideProblemsState(true);
        if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
            return;
        }

        if ((_problemComp == null) || (_problemComp.isDisposed())) {
            // create new OutputComposite if not already active.
            if (_outputWindow == null) {
                _outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
            }
            _problemComp = new OutputComposite(_outputWindow.getComposite());
            // Any disposal of the tab runs CloseListener, which clears the toggle and calls
            // closeProblemComp.
            _problemComp.addListener(SWT.Dispose, new CloseListener(this));

            _problemComp.setLayout(new FillLayout());

            // Added only when a tab is built, so reopening an existing tab does not register this
            // listener again.
            MiddlewareHolder.getMiddleware().getProject().addModelListener(this);
            // add new Tab to output window
            _outputWindow.addCustomComposite(MPNOZResourceManager.instance().getResourceString(
                    "PROBLEM_TAB_TITLE"), _problemComp, true);

        } else {
            // Reuse path: revalidates the existing table, resets the tab title and asks the output
            // window to show it.
            _problemComp.getTable().update();
            String tabTitle = MPNOZResourceManager.instance().getResourceString("PROBLEM_TAB_TITLE");
            _outputWindow.setTabText(tabTitle, _problemComp);
            _outputWindow.showComposite(_problemComp);
        }
        IWorkSpace workspace = MPNOZFrame.getWorkspaceManager().getWorkspace();
        if (workspace != null) {
            workspace.refreshDisplay();
        }
    }

    /**
     * Close the problem window.
     */
    @Override
    public void closeProblemComp() {
        // Clears only the state, not the toolbar toggle; callers adjust the toggle themselves.
        PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").setState(false);
        MiddlewareHolder.getMiddleware().getProject().removeModelListener(this);
        if (_outputWindow != null) {
            _outputWindow.disposeComposite(_problemComp);
        }
        IWorkSpace workspace = MPNOZFrame.getWorkspaceManager().getWorkspace();
        if (workspace != null) {
            workspace.refreshDisplay();
        }
    }

    @Override
    public boolean isProblemCompDisplayed() {
        if ((_problemComp == null) || (_problemComp.isDisposed())) {
            return false;
        }
        return true;
    }

    private ToolItem getShowHideProblemsButton() {
        // Looks in the toolbar at index 2 for the item whose buttonID data is SHOW_HIDE_PROBLEMS,
        // and returns null if none matches.
        ToolItem[] items = MPNOZFrame.getInstance().getToolBarManager().getToolBar(2).getItems();
        for (int i = 0; i < items.length; i++) {
            if ( "SHOW_HIDE_PROBLEMS".equals (items[i].getData( "buttonID"))) {
                return items[i];
            }
        }
        return null;
    }

    final boolean getShowHideProblemsButtonState() {
        ToolItem showHideProblemsButton = getShowHideProblemsButton();
        if (showHideProblemsButton instanceof ToolItem) {
            return showHideProblemsButton.getSelection();
        }
        return false;
    }

    /**
     * Sets the toggle only if the button exists, but always records newState in
     * DISPLAYING_PROBLEMS.
     */
    final void updateShowHideProblemsState(boolean newState) {
        ToolItem showHideProblemsButton = getShowHideProblemsButton();
        if (showHideProblemsButton instanceof ToolItem) {
            showHideProblemsButton.setSelection(newState);
        }
        PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").setState(newState);
    }

    /**
     * Validates the project and returns the number of errors and warnings.
     */
    @Override
    public int getErrorAndWarningCount() {
        int returnValue = 0;
        // Validates afresh on each call, so the count matches the current project even with no tab
        // open.
        ProjectValidator validator = new ProjectValidator();
        validator.validateProject();
        returnValue = validator.getNumErrorsAndWarnings();
        return returnValue;
    } // end of getErrorAndWarningCount()

    @Override
    public void validateLOOPOutputToInputConsistency() {
        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        // Only the main program is checked, and any number of unmatched LOOP outputs gives one
        // info dialog.
        if (MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface()
                .getLOOPOutputNumbersWithoutCorrespondingInputs().size() > 0) {
            AppController.getInstance().openInfoDialog(
                    resourceManager.getResourceString("WARNING_DOWNLOAD_NO_LOOP_INPUT_FOR_OUTPUT"));
        }
    }

    @Override
    public int getInfoCount() {
        int returnValue = 0;
        ProjectValidator validator = new ProjectValidator();
        validator.validateProject();
        returnValue = validator.getInformationCount();
        return returnValue;
    } // end of getInfoCount()

    /**
     * returns true if there are problems/information listed in current ProjectValidator
     */
    @Override
    public boolean hasProblemsInformation() {
        ProjectValidator validator = new ProjectValidator();
        validator.validateProject();
        // Example: 0 information entries and 2 warnings give 2 > 0, so the result is true.
        return (validator.getInformationCount() + validator.getNumErrorsAndWarnings()) > 0;
    } // end of hasProblemsInformation()

    @Override
    public void modelChanged() {
        // syncExec waits until ProjectChanged has run on the display thread before the check
        // below.
        MPNOZFrame.getInstance().getShell().getDisplay().syncExec(new ProjectChanged(this));

        if (!hasProblemsInformation()) {
            MPNOZFrame.getInstance().getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    // closeProblemComp clears DISPLAYING_PROBLEMS and the CloseListener it can
                    // trigger clears the toggle, so the prior selection is saved and restored.
                    boolean showHideOldState = getShowHideProblemsButtonState();
                    closeProblemComp();
                    updateShowHideProblemsState(showHideOldState);
                }
            });
        }
    } // end of modelChanged()

    @Override
    public void unselectShowHideProblemButtonAction() {
        // Unselects through the registered SHOW_HIDE_PROBLEMS action and leaves
        // DISPLAYING_PROBLEMS as it is.
        PNOZActionManager.instance().getAction("SHOW_HIDE_PROBLEMS").setSelection(false);
    } // end of unselectShowHideProblemButtonAction();

} // end of class ProblemController
