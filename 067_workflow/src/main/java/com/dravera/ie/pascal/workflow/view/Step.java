package com.dravera.ie.pascal.workflow.view;

import java.util.Observable;

/**
 * The implementation of a step.
 *
 */
public abstract class Step extends Observable implements IStep {

    private String _name;
    private String _description;
    private int _number;
    private boolean _isFinished;
    private IStep[] _prerequisiteSteps;
    private boolean _canSkip;
    private boolean _isManual;
    private String _href;

    /**
     * This constructor leaves the help href null until setHelpHref is called.
     */
    public Step(String name, int number, boolean canSkip) {
        _name = name;
        _description = "";
        _number = number;
        _isFinished = false;
        _prerequisiteSteps = null;
        _canSkip = canSkip;
        _isManual = false;
    }

    /**
     * Creates a step with a help href.
     *
     * @param name The name of the item.
     * @param number The number of the item, counted from the top of the cheatsheet.
     * @param canSkip True, if the step can be skipped, i.e. if it is an optional step.
     * @param href The value that the help system needs to refer to the item.
     */
    public Step(String name, int number, boolean canSkip, String href) {
        _name = name;
        _description = "";
        _number = number;
        _isFinished = false;
        _prerequisiteSteps = null;
        _canSkip = canSkip;
        _isManual = false;

        _href = href;
    }

    public void setHelpHref(String href) {
        _href = href;
    }

    public String getHelpHref() {
        return _href;
    }

    public void setCanSkip(boolean canSkip) {
        _canSkip = canSkip;
        // Every setter except setHelpHref and setManual notifies observers, so views that depend
        // on the href or the manual flag are not told when these change.
        update();
    }

    public void setDescription(String description) {
        _description = description;
        update();
    }

    public void setFinished(boolean isFinished) {
        _isFinished = isFinished;
        update();
    }

    public void setName(String name) {
        _name = name;
        update();
    }

    public void setNumber(int number) {
        _number = number;
        update();
    }

    public String getName() {
        return _name;
    }

    public int getNumber() {
        return _number;
    }

    public String getDescription() {
        return _description;
    }

    public boolean isFinished() {
        return _isFinished;
    }

    public abstract void doStep();

    public boolean canSkip() {
        return _canSkip;
    }

    public IStep[] getPrerequestiteSteps() {
        return _prerequisiteSteps;
    }

    public void setPrerequisiteSteps(IStep[] prerequisiteSteps) {
        // The array is stored as passed, so later changes to it by the caller also change this
        // step's prerequisites without any notification.
        _prerequisiteSteps = prerequisiteSteps;
        update();
    }

    private void update() {
        // setChanged must come first, because notifyObservers does nothing while the changed flag
        // is clear; the notification then clears the flag.
        setChanged();
        notifyObservers();
    }

    public void handleMarkAsComplete() {
        // Observers are notified even when the step was already finished, because setFinished
        // always calls update.
        setFinished(true);
    }

    public void setManual(boolean manual) {
        _isManual = manual;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isManual() {
        return _isManual;
    }
}
