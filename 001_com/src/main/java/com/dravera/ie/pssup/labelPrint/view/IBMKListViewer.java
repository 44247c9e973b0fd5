package com.dravera.ie.pssup.labelPrint.view;

import com.dravera.ie.pssup.labelPrint.model.ModuleCutDown;

/**
 * The viewer interface used by the content provider of the BMK dialog.
 * This interface is used by the task list in the model to notify viewers of changes
 * in the model.
 */
public interface IBMKListViewer {

    /**
     * Adds the task.
     * @param module -
     */
    public void addTask(ModuleCutDown module);

    /**
     * Removes the task.
     * @param module -
     */
    public void removeTask(ModuleCutDown module);

    /**
     * Task changed allows updates in the calling class.
     * @param module -
     */
    public void updateTask(ModuleCutDown module);
    
}
