package com.dravera.ie.pssup.labelPrint.model;

import com.dravera.ie.pssup.labelPrint.view.IBMKListViewer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/** Contains the list of tasks shown in the BMK table. Is the root of the model. */
public class ModuleCutDownList {
    /**
     * Initial capacity only; the vector grows past 50 entries as needed.
     */
    private static final int COUNT = 50;

	/** The tasks. */
    private Vector<ModuleCutDown> tasks;
    /** The change listeners. */
    private Set<IBMKListViewer> changeListeners;
    
    /**
     * Instantiates a new module cut down list.
     */
    public ModuleCutDownList() {
        tasks = new Vector<ModuleCutDown>(COUNT);        
        changeListeners = new HashSet<IBMKListViewer>();
    }

    /**
     * Gets the tasks.
     * 
     * @return the tasks
     */
    public Vector<ModuleCutDown> getTasks() {
        return tasks;
    }

    /**
     * Adds the task.
     * 
     * @param task the task
     */
    public void addTask(ModuleCutDown task) {
        // Appends at the end, so list order matches the order tasks were added; listeners are told
        // after the vector already holds the task.
        tasks.add(tasks.size(), task);
        for (Iterator<IBMKListViewer> iterator = changeListeners.iterator(); iterator.hasNext();) {
            iterator.next().addTask(task);
        }
    }

    /**
     * Removes the task.
     * 
     * @param task the task
     */
    public void removeTask(ModuleCutDown task) {
        // Removes only the first equal entry; listeners are notified even when the task was not in
        // the list.
        tasks.remove(task);
        for (Iterator<IBMKListViewer> iterator = changeListeners.iterator(); iterator.hasNext();) {
            iterator.next().removeTask(task);
        }
    }

    /**
     * Task changed.
     * 
     * @param task the task
     */
    public void taskChanged(ModuleCutDown task) {
        // Only notifies listeners; the task itself must already have been changed by the caller.
        for (Iterator<IBMKListViewer> iterator = changeListeners.iterator(); iterator.hasNext();) {
            iterator.next().updateTask(task);
        }
    }

    /**
     * Removes the change listener.
     * 
     * @param listener the listener
     */
    public void removeChangeListener(IBMKListViewer listener) {
        changeListeners.remove(listener);
    }

    /**
     * Adds the change listener.
     * 
     * @param listener the listener
     */
    public void addChangeListener(IBMKListViewer listener) {
        // Set semantics: adding the same listener twice notifies it only once.
        changeListeners.add(listener);
    }
}
