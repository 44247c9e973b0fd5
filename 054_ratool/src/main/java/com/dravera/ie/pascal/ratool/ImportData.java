package com.dravera.ie.pascal.ratool;

import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;

/**
 * This class holds the parsed RA file as PILZPAScalProject and also the
 * action(import/update) to be performed with it.
 * 
 */
public class ImportData {

	/**
	 * Parsed RA file as PILZPAScalProject.
	 */
	private final PILZPAScalProject project;
	/**
	 * Action(add/update) to be performed for this project.
	 */
	private final ImportAction importAction;

	/**
	 * Import action to be applied.
	 * 
	 */
	public enum ImportAction {
		/** Perform add action. */
		ADD,
		/** Perform update action. */
		UPDATE
	}

	/**
	 * Instantiates a new import data.
	 * 
	 * @param project
	 *            the project
	 * @param importAction
	 *            the import action
	 */
	public ImportData(PILZPAScalProject project, ImportAction importAction) {
		// Neither argument is checked, so project and action may be null here.
		this.project = project;
		this.importAction = importAction;
	}

	/**
	 * Gets the import action.
	 * 
	 * @return the import action
	 */
	public ImportAction getImportAction() {
		// Fixed at construction; an ImportData never changes between ADD and UPDATE.
		return importAction;
	}

	/**
	 * Gets the project.
	 * 
	 * @return the project
	 */
	public PILZPAScalProject getProject() {
		return project;
	}

}
