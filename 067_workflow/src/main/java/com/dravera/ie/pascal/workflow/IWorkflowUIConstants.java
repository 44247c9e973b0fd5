package com.dravera.ie.pascal.workflow;

/**
 * Collects static resources used by the WF component.
 *
 */
public class IWorkflowUIConstants
{
	/**
	 * Relative image paths, resolved against whatever plug-in or bundle loads them, so moving the
	 * icons folder breaks every lookup.
	 */
	public static final String GO_IMAGE = "icons/cheatsheet/Go.gif"; //$NON-NLS-1$
	public static final String EXPAND_IMAGE = "icons/cheatsheet/Expand.gif"; //$NON-NLS-1$
	public static final String COLLAPSE_IMAGE = "icons/cheatsheet/Collapse.gif"; //$NON-NLS-1$
	public static final String FINISHED_IMAGE = "icons/cheatsheet/Finished.gif"; //$NON-NLS-1$
	public static final String NOT_FINISHED_IMAGE = "icons/cheatsheet/NotFinished.gif"; //$NON-NLS-1$
	public static final String WORKFLOW_STOP_IMAGE = "icons/cheatsheet/WorkflowStop.gif"; //$NON-NLS-1$
}
