/*
 * Maps the "ecore" file extension to an XMI resource factory and "pmml" to a plain XML factory in
 * EMF's global registry, then makes sure the block package is initialised, all from the
 * constructor.
 */
package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.mpnoz.model2.BlockPackage;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

/**
 * Registers the EMF resource factories and package required for Macro library processing
 *
 */
public class EmfRegistrar
{
   private static final String MACRO_NAMESPACE_URI = "http://pnozmulti_library/1.0";
   private static final String V1_MODEL_PATH = "EmfModelDefinition\\PNOZMultiV1.0.0.ecore";
   private static String cachedModelPath = null;
   private static final String V3_MODEL_PATH = "EmfModelDefinition\\PNOZMultiV3.0.0.ecore";
   private final ResourceSet _resourceSet = null;

   /**
    * Default constructor
    */
   public EmfRegistrar()
   {
      // The global registry is consulted by any resource set without a local factory for the
      // extension, so these mappings take effect process-wide.
      Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("ecore", new XMIResourceFactoryImpl());
      Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("pmml", new XMLResourceFactoryImpl());

      // Calling eClass touches eINSTANCE, which makes the package get created and registered
      // before any model is loaded.
      BlockPackage.eINSTANCE.eClass();
   }

}
