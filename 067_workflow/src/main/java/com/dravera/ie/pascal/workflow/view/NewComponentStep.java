/*
 * A Step whose doStep does nothing; naming, numbering, finished state and observers come from
 * Step.
 */
package com.dravera.ie.pascal.workflow.view;

public class NewComponentStep extends Step {

    public NewComponentStep(String name, int number, boolean canSkip) {
        super(name, number, canSkip);
    }

    @Override
    public void doStep() {

    }

}
