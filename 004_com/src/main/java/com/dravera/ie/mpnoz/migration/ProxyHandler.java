package com.dravera.ie.mpnoz.migration;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>An interface for handling a proxy objects. Broken links cause the objects associated to be proxies (objects whose
 * {@link EObject#eIsProxy() eIsProxy()} method returns true) and have associated an URI pointing to the link target. 
 */
public interface ProxyHandler {

    /**
     * Handling a proxy.
     * 
     * @param source the proxy
     * @param eCopy the created object to handle the proxy.
     */
    void handleProxy(EObject source, EObject eCopy);

}
