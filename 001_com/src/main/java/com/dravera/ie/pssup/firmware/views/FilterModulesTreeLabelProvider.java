/*
 * JFace label provider for a tree whose elements are ModuleTreeNode objects. The text is the
 * node's name, and the image is looked up in the supplied ImageRegistry by the node's image key.
 * The listener and dispose methods are empty, so viewers are never told that labels changed.
 */
package com.dravera.ie.pssup.firmware.views;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class FilterModulesTreeLabelProvider implements ILabelProvider
{
    private ImageRegistry _imageRegistry;
    
    public FilterModulesTreeLabelProvider ( ImageRegistry imageRegistry )
    {
        _imageRegistry = imageRegistry;
    }
    
    public Image getImage(Object arg0)
    {
        // Every element is cast to ModuleTreeNode, so any other element type makes this throw
        // ClassCastException.
        ModuleTreeNode tempNode = (ModuleTreeNode)arg0;
        
        // Returns null, which means no icon, when no registry was given or the key has no
        // registered image.
        if ( ( _imageRegistry == null ) || ( _imageRegistry.get(tempNode.get_imageKey()) == null ) )
        {
            return null;
        }

        return _imageRegistry.get(tempNode.get_imageKey());
    }

    public String getText(Object arg0) 
    {
        ModuleTreeNode tempNode = (ModuleTreeNode)arg0;
        
        return tempNode.get_name();
    }
    
    public void addListener(ILabelProviderListener arg0)
    {
    }

    /**
     * Nothing is released here; the images stay in the registry that was passed in.
     */
    public void dispose() 
    {
    }

    public boolean isLabelProperty(Object arg0, String arg1) 
    {
        return false;
    }

    public void removeListener(ILabelProviderListener arg0) 
    {
    }

}
