/*
 * Wraps one configured component model with the SRP widget that contains it, its channel, and the
 * rectangles that layout code assigns. It also creates the images used to draw it. Icons are
 * resolved against the project file's folder or the SRP's component image folder, depending on the
 * EMF root container, and scaled to 45 by 45. Focus, the connection point lists and the name
 * widget are plain state set and read by other code. Every Image returned is newly created by SWT,
 * and the caller must dispose it.
 */
package com.dravera.ie.pascal.srf.editor.widgets;

import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.srf.editor.Activator;
import com.dravera.ie.pascal.srf.editor.WorkSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ComponentWiget
{
    /**
     * These sizes are the target size icons are scaled to in getComponentImage.
     */
    public static final int COMPONENT_HOLDER_WIDTH = 45;
    public static final int COMPONENT_HOLDER_HEIGHT_SINGLE = 45;

    public static final int WIDTH = 105;

    private final ConfiguredComponentType component;
    private final SRPWiget parentSRP;

    private Rectangle parentSRPBounds;
    private Rectangle componentHolderBounds;
    private Rectangle dropTargetBounds;

    public enum DIRECTION
    {
        LEFT, RIGHT
    };

    /**
     * Both lists start empty. The setters replace them whole, and getConnections returns the
     * stored list itself.
     */
    private ArrayList<Point> leftConnections = new ArrayList<Point>();
    private ArrayList<Point> rightConnections = new ArrayList<Point>();
    private boolean focused = false;
    private ComponentNameWiget nameWiget;

    public ComponentNameWiget getNameWiget()
    {
        return nameWiget;
    }

    public void setNameWiget(ComponentNameWiget nameWiget)
    {
        this.nameWiget = nameWiget;
    }

    private String _channel = "";

    /**
     * A non-null model whose standard is not "SIL" (ignoring case) uses its own channel number. A
     * null model or a SIL model uses the channelNo passed in.
     */
    public ComponentWiget(SRPWiget pSrp, ConfiguredComponentType pModel, WorkSheet pFocusMan, String channelNo)
    {
        parentSRP = pSrp;
        component = pModel;

        // SIL models take the given channel instead of the model's channel
        if (pModel != null && !pModel.getProjectStandard().equalsIgnoreCase("SIL"))
        {
            _channel = pModel.getChannelNo();
        }
        else
        {
            _channel = channelNo;
        }

    }

    public ConfiguredComponentType getModel()
    {
        return component;
    }

    public SRPWiget getParentSRP()
    {
        return parentSRP;
    }

    /**
     * Returns null in these cases: no model or device type, an empty or absolute icon file name, a
     * root container that is neither a project nor an SRP library type, a missing folder or file,
     * or any exception, which is swallowed.
     */
    public Image getComponentImage()
    {
        Image image = null;
        try
        {
            if (component != null && component.getDeviceType() != null)
            {
                Device device = component.getBaseComponent();
                if (!StringUtil.isStringNullOrEmpty(device.getIconFileName()) && FileUtils.isRelativePath(device.getIconFileName()))
                {

                    EObject rootContainer = EcoreUtil.getRootContainer(component);
                    if (rootContainer != null && rootContainer instanceof ProjectType)
                    {

                        ProjectType currentProject = (ProjectType) rootContainer;
                        if (currentProject != null)
                        {
                            Resource prjResource = currentProject.eResource();
                            // The icon name is resolved relative to the folder holding the
                            // project's resource file.
                            File prjFile = new File(prjResource.getURI().toFileString());
                            File prjFolder = prjFile.getParentFile();
                            File file = new File(prjFolder, device.getIconFileName());
                            if (file.exists())
                            {
                                image = ImageUtil.getScaledImage(file, COMPONENT_HOLDER_WIDTH, COMPONENT_HOLDER_HEIGHT_SINGLE);
                            }
                        }

                    }
                    else if (rootContainer != null && rootContainer instanceof SRPTypePL)
                    {

                        SRPWiget srpWiget = this.getParentSRP();
                        // For SRP library models, icons are looked up under the parent SRP's
                        // component image folder instead.
                        File componentImagesRootFolder = srpWiget.getComponentImagesRootFolder();
                        if (componentImagesRootFolder.exists())
                        {
                            File file = new File(componentImagesRootFolder, device.getIconFileName());
                            if (file.exists())
                            {
                                image = ImageUtil.getScaledImage(file, COMPONENT_HOLDER_WIDTH, COMPONENT_HOLDER_HEIGHT_SINGLE);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // do nothing
        }
        return image;
    }

    /**
     * Creates a uniquely named temporary file with a nanoTime suffix, deletes it and recreates the
     * same path as a directory. Throws IOException if the delete or mkdir fails.
     */
    public static File createTempDirectory() throws IOException
    {
        final File temp;

        temp = File.createTempFile("temp", Long.toString(System.nanoTime()));

        if (!(temp.delete()))
        {
            throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
        }

        if (!(temp.mkdir()))
        {
            throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
        }

        return (temp);
    }

    /**
     * Returns a new background image only for components without a model. Returns null for
     * modelled components or when the resource is not found.
     */
    public Image getComponentHolderImage()
    {
        if (getModel() == null)
        {
            ImageDescriptor imgDesc = Activator.getImageDescriptor("icons/editor/component_bg/single_com_bg.png");

            if (is1002())
            {
                imgDesc = Activator.getImageDescriptor("icons/editor/component_bg/dual_com_bg.png");
            }

            if (imgDesc == null)
            {
                return null;
            }
            else
            {
                return imgDesc.createImage();
            }
        }

        return null;
    }

    public Rectangle getComponenHolderBounds()
    {
        return componentHolderBounds;
    }

    public String getChannel()
    {
        return _channel;
    }

    public void setChannel(String pChannel)
    {
        _channel = pChannel;
    }

    public void setComponentHolderBounds(Rectangle rec)
    {
        componentHolderBounds = rec;
    }

    public Rectangle getDropTargetBounds()
    {
        return dropTargetBounds;
    }

    public void setDropTargetBounds(Rectangle rec)
    {
        dropTargetBounds = rec;
    }

    /**
     * The image path comes from the parent SRP's type name and from whether the architecture name
     * equals "Dual_Channel_(1oo2)". A null model counts as not dual. Each call creates a new
     * image, which getSRPHeight disposes after measuring.
     */
    public Image getParentSRPImage()
    {
        String location = File.separator;

        String partName = getParentSRP().getModel().getTypeName();
        String arcName = (component == null) ? null : component.getArchName();

        boolean isDual = "Dual_Channel_(1oo2)".equals(arcName);

        location = SRPWiget.getImageLocation(partName, isDual);

        ImageDescriptor image = Activator.getImageDescriptor(location);
        if (image == null)
        {
            return null;
        }
        else
        {
            return image.createImage();
        }
    }

    public Rectangle getParentSRPBounds()
    {
        return parentSRPBounds;
    }

    public void setParentSRPBounds(Rectangle rec)
    {
        parentSRPBounds = rec;
    }

    public void setLeftConnections(ArrayList<Point> connections)
    {
        leftConnections = connections;
    }

    public void setRightConnections(ArrayList<Point> connections)
    {
        rightConnections = connections;
    }

    /**
     * Any direction other than LEFT, null included, returns the right-hand list.
     */
    public Iterable<Point> getConnections(DIRECTION pDirection)
    {
        if (pDirection == DIRECTION.LEFT)
        {
            return leftConnections;
        }
        else
        {
            return rightConnections;
        }
    }

    public void setFocused(boolean bFocused)
    {
        focused = bFocused;
    }

    public boolean isFocused()
    {
        return focused;
    }

    /**
     * False for a null model, otherwise the model's dual-channel flag.
     */
    public boolean is1002()
    {
        if (component != null && component.isDualChannelArchitecture())
        {
            return true;
        }

        return false;
    }

}
