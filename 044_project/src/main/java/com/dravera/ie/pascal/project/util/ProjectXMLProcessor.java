package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.project.ProjectPackage;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

public class ProjectXMLProcessor extends XMLProcessor
{
    public ProjectXMLProcessor()
    {
    	//use the global package registry
    	super(EPackage.Registry.INSTANCE);
    	
        //register our custom package
        ProjectPackage.eINSTANCE.eClass();
    }

    /**
     * Lazily creates the registrations and registers the project resource factory
     * for the "xml" extension and for all other extensions.
     */
    @Override
    protected Map getRegistrations() 
    {
        // Registrations are built once and reused afterwards.
        if (this.registrations==null) 
        {
		    super.getRegistrations();
		    //register our custom resource factory
            this.registrations.put("xml", new ProjectResourceFactoryImpl());
            // The "*" entry makes the project resource factory handle files of every extension,
            // not only "xml".
            this.registrations.put("*", new ProjectResourceFactoryImpl());
        }
        return this.registrations;
    }

}
