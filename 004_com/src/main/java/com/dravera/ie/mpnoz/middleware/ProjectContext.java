package com.dravera.ie.mpnoz.middleware;

class ProjectContext {
	/**
	 * In case of callback methods building strings, an implementation may choose to use this 
	 * pre-allocated instance.
	 * One important precondition is of course, that all uses of this 'instance' are in fact the same 
	 * method and are performed within one transaction of the callback.
	 */
	private static StringBuilder sharedBuilder = new StringBuilder();
	
	/**
	 * Empties the builder and returns that same instance. It is static, so every ProjectContext
	 * and thread shares it, and nothing here synchronizes access.
	 */
	static StringBuilder clearSharedBuilder() {
		return sharedBuilder.replace(0, sharedBuilder.length(), "");
	}

	public ProjectManager theProject;
	
	public ProjectContext(ProjectManager theProject) {
	  this.theProject = theProject;
	}
}
