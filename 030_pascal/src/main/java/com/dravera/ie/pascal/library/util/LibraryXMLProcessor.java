/*
 * Configures an EMF XML processor that maps the xml and wildcard extensions to library resource
 * factories.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.LibraryPackage;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

public class LibraryXMLProcessor extends XMLProcessor
{

  public LibraryXMLProcessor()
  {
    super((EPackage.Registry.INSTANCE));
    // Touching the package instance registers the library package before any parsing.
    LibraryPackage.eINSTANCE.eClass();
  }
  
  @Override
  protected Map getRegistrations()
  {
    if (registrations == null)
    {
      // The superclass call builds the default map once, and the puts below then replace those two
      // keys.
      super.getRegistrations();
      registrations.put(XML_EXTENSION, new LibraryResourceFactoryImpl());
      registrations.put(STAR_EXTENSION, new LibraryResourceFactoryImpl());
    }
    return registrations;
  }

}
