package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The composite that represents a shortcut to a step. It contains the link to the help
 * docs of the step.
 *
 *
 */
public class ShortCutComposite extends Composite {

    public ShortCutComposite(Composite parent, IStep step, Color background) {
        super(parent, SWT.NONE);
        designComposite(step, background);
    }

    /**
     * Prepares the layout of the composite and adds the help link.
     *
     * @param step The step that will attached to this composite. The composite is in a way a
     *            shortcut to this step.
     * @param background The background colour of the composite.
     */
    private void designComposite(IStep step, Color background) {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        setLayout(gridLayout);
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        // The width hint of 319 matches the widest cheatsheet width, so the shortcut lines up with
        // the cheatsheet names above it.
        gridData.widthHint = ICheatSheetData.CHILDREN_MAX_WIDTH;
        gridData.horizontalAlignment = GridData.FILL;
        setLayoutData(gridData);
        setBackground(background);

        // Help column
        HyperLinkLabel helpHyperLink = new HyperLinkLabel(this,
                CommonMessages.PilzCustomDialog_Help, background);

        // Adjust the grid data for alignment
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        // The help link keeps its natural width and sits at the left, while the composite itself
        // grabs the rest of the row.
        gridData.grabExcessHorizontalSpace = false;
        helpHyperLink.getLabel().setLayoutData(gridData);

        //Add the listener
        helpHyperLink.getLabel().addListener(SWT.MouseUp, new HelpSelectionListener(step));

        // Packing here sizes the composite to its contents before the parent lays it out.
        pack();
    }

    /**
     * The listener that does the step that is needed to be done when clicking on a
     * cheatsheet or a step.
     */
    class GoListener implements MouseListener {
        private final IStep _step;

        protected GoListener(IStep step) {
            _step = step;
        }

        public void mouseDoubleClick(MouseEvent e) {
            // Double click? Do nothing
        }

        public void mouseDown(MouseEvent e) {
        }

        public void mouseUp(MouseEvent e) {
            // The step runs on release; double clicks and presses are ignored.
            _step.doStep();
        }
    }

    /**
     * The listener that marks steps as complete.
     */
    class MarkAsCompleteListener implements Listener {
        private final IStep _step;

        private MarkAsCompleteListener(IStep step) {
            _step = step;
        }

        @Override
        public void handleEvent(Event event) {
            // A null array counts as no prerequisites, so the step is marked complete right away;
            // an empty array has the same result.
            IStep[] preReqs = _step.getPrerequestiteSteps();
            // If no pre-req steps, mark this step as complete
            if (preReqs != null) {
                // If at least one pre-req is not complete, don't mark it as
                // complete
                for (int i = 0; i < preReqs.length; i++) {
                    // The first unfinished prerequisite stops the handler with no feedback, and
                    // the step stays unchanged.
                    if (!preReqs[i].isFinished())
                        return;
                }
            }
            _step.handleMarkAsComplete();
        }
    }

    class HelpSelectionListener implements Listener {

        IStep _step;

        private HelpSelectionListener(IStep step) {
            _step = step;
        }

        @Override
        public void handleEvent(Event event) {
            // Send the step's help href to the help system
            PAScalHelpHandler.getInstance().launchContextSensitiveHelp(_step.getHelpHref());
        }
    }
}
