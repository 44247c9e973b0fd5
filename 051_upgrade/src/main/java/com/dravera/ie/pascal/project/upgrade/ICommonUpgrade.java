package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants common to more than one class like
 * {@link com.dravera.ie.pascal.project.CommonTypeDetails} or
 * {@link com.dravera.ie.pascal.project.ProjectComponentType} etc They're grouped
 * here for convenience of use. &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade}
 * 
 *
 */
public interface ICommonUpgrade {

	/**
	 * These tags are shared through the sub-interfaces that extend this one, so renaming one
	 * changes every element type that uses it.
	 */
	String DESC_LOCALE = "language";
	String DESC = "description";
	String ATTACHMENTS = "attachments";
	String SOURCE_DIR = "sourceDirectory";
	String DEST_DIR = "destinationDirectory";
	String STATE_IS_ATTACHED = "stateIsAttached";
	String STATE_IS_LINK = "stateIsLink";
	String TEMP_PATH = "tmpPath";
	String COMMENT = "comment";
	/**
	 * The name tag is repeated as PROJECT_NAME, NAME_SRCF and SRP_NAME in other interfaces.
	 */
	String NAME = "name";

}
