package com.dravera.ie.iec.gui.middletiermodel;

/**
 * <p>
 * The project status of the current project<br>
 * If e.g. "undef" is returned from the JNI layer the
 * actual project type is undef - cared by the call
 * <font color="red">"getProjectType"</font> 
 * at the {@link com.dravera.ie.iec.gui.middletiermodel.IPssProjectInterface IPssProjectInterface}
 *
 */
public interface IProjectType
{

	// Value Name	Entry Name
	//        0	undef
	//        1	PSSWINPRO
	//        2	DOSPG
	//        3	Online
	//        4	Linked

	
	public static short undef = 0;

	/**
	 * There is a mapping table between that constant and
	 * the resource string by which the presentation logic
	 * maps the values globalized.
	 */
	public static short PSSWINPRO = 1;

	/**
	 * There is a mapping table between that constant and
	 * the resource string by which the presentation logic
	 * maps the values globalized.
	 */
	public static short DOSPG = 2;

	/**
	 * There is a mapping table between that constant and
	 * the resource string by which the presentation logic
	 * maps the values globalized.
	 */
	public static short Online = 3;

	/**
	 * There is a mapping table between that constant and
	 * the resource string by which the presentation logic
	 * maps the values globalized.
	 */
	public static short Linked = 4;


}
