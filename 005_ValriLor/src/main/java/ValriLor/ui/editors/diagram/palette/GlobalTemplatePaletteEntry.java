package ValriLor.ui.editors.diagram.palette;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.ui.editors.diagram.templates.SystemTemplateFactory;
import ValriLor.util.ImageManager;
import ValriLor.util.Utils;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * A palette entry for the generic element types. This will produce a preview
 * and update it appropriately!
 */
public class GlobalTemplatePaletteEntry extends CombinedTemplateCreationEntry
        implements PropertyChangeListener
{

    ElementVisualization _vis;

    ElementVisualization _visWithoutLabel;

    int _defaultType;

    PaletteImageDescriptor _image;

    PropertyChangeSupport _listeners = new PropertyChangeSupport(this);

    /**
     * Construct a new GlobalTemplatePaletteEntry
     * 
     * @param template
     *            the Class that we will produce
     * @param label
     *            the name listed by the palette entry
     */
    public GlobalTemplatePaletteEntry(Class template, String label)
    {
        super(label, "", template, new SystemTemplateFactory(template), null,
                null);

        // first get the default type so we can load the default vis which
        // we'll turn this object into
        // (1 = component, 2 = connector, 3 = port, 4 = role)
        if (componentClassCache == null)
        {
            try
            {
                // Loads the one-dimensional array type by name and takes its element class. The
                // result is cached in a static field and resolved only once. A failure is rethrown
                // as NoClassDefFoundError.
                componentClassCache = Class
                        .forName("[LpeltaZa.elements.AcmeComponent;")
                        .getComponentType();
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Checked in the order component, connector, role, port. A template matching none leaves
        // _defaultType at 0, and then setVisualization assigns no _vis.
        if (template.equals(componentClassCache))
            _defaultType = 1;
        else
        {
            if (connectorClassCache == null)
            {
                try
                {
                    connectorClassCache = Class
                            .forName("[LpeltaZa.elements.AcmeConnector;")
                            .getComponentType();
                } catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            if (template.equals(connectorClassCache))
                _defaultType = 2;
            else
            {
                if (roleClassCache == null)
                {
                    try
                    {
                        roleClassCache = Class
                                .forName("[LpeltaZa.elements.AcmeRole;")
                                .getComponentType();
                    } catch (ClassNotFoundException e)
                    {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }
                if (template.equals(roleClassCache))
                    _defaultType = 4;
                else
                {
                    if (portClassCache == null)
                    {
                        try
                        {
                            portClassCache = Class
                                    .forName("[LpeltaZa.elements.AcmePort;")
                                    .getComponentType();
                        } catch (ClassNotFoundException e)
                        {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                    }
                    if (template.equals(portClassCache))
                        _defaultType = 3;
                }

            }
        }

        // setVisualization assigns _image as well, so the icon setters below see the new
        // descriptor and do not dispose it.
        _image = setVisualization(_defaultType);
        setSmallIcon(_image);
        setLargeIcon(_image);
        // Registered under an empty name, unlike the per-type-name registration in
        // AcmeTypeTemplateEntry.
        _vis.addPropertyChangeListener("", this);
    }

    static Class componentClassCache;

    static Class connectorClassCache;

    static Class roleClassCache;

    static Class portClassCache;

    /**
     * Read the default named visualization for the type from the
     * VisualStyleRegistry. Determine an appropriately scaled icon for our
     * palette entry.
     */
    protected PaletteImageDescriptor setVisualization(int type)
    {
        // first look up the visualization and size the palette icon
        if (type == 1)
            _vis = VisualStyleRegistry
                    .getVisualization(new AcmeComponent("__test__"));
        else if (type == 2)
            _vis = VisualStyleRegistry
                    .getVisualization(new AcmeConnector("__test__"));
        else if (type == 3)
            _vis = VisualStyleRegistry
                    .getVisualization(new AcmePort("__test__"));
        else if (type == 4)
            _vis = VisualStyleRegistry.getVisualization(new AcmeRole("__test__"));

        // The previous label-less copy is disposed before it is replaced.
        if (_visWithoutLabel != null)
            _visWithoutLabel.dispose();

        _visWithoutLabel = _vis.copy();
        // preview without a label
        _visWithoutLabel.setLabelSource(1);
        // The preview is drawn from a copy with label source 1, so _vis itself keeps its label
        // setting.
        Image preview = _visWithoutLabel.getPreviewImage(null);

        ImageData previewImageData = preview.getImageData();

        Image smallImage = null;
        String key = new StringBuffer("preview_palette_").append(_defaultType).toString();

        // Drops any image already stored under this key before a new one is stored.
        ImageManager.disposeImage(key);

        int imageHeight = preview.getBounds().height;
        int imageWidth = preview.getBounds().width;
        // Height over width. For example, a 40x24 preview gives 0.6.
        float aspectRatio = (float) imageHeight / (float) imageWidth;

        ImageData sid = previewImageData;
        // The height check comes first when its result, 12 high and 12/ratio wide, fits within 20
        // wide. For example, 40x24 becomes 20x12, while 100x24 is scaled by width to 20x4.
        if (imageHeight > 12 && 12.0f / aspectRatio <= 20.0f)
        {
            int scaledWidth = Utils.zeroGuard((int) (12.0f / aspectRatio));
            sid = previewImageData.scaledTo(scaledWidth, 12);
            smallImage = new Image(null, sid);
            ImageManager.imageCreated(new StringBuffer("GlobalTemplatePaletteEntry.setVisualization.").append(key).toString(), smallImage);
        }
        else if (imageWidth > 20)
        {
            // Reached when the width is over 20 and either the height is at most 12 or scaling by
            // height would exceed 20 wide. For example, 50x10 (ratio 0.2) becomes 20x4.
            int scaledHeight = Utils.zeroGuard((int) (20.0f * aspectRatio));
            sid = previewImageData.scaledTo(20, scaledHeight);
            smallImage = new Image(null, sid);
            ImageManager.imageCreated(new StringBuffer("GlobalTemplatePaletteEntry.setVisualization.").append(key).toString(), smallImage);
        }
        else
        {
            // Previews within 20x12 are copied unscaled. Flag 0 is SWT.IMAGE_COPY.
            smallImage = new Image(null, preview, 0);
            ImageManager.imageCreated(new StringBuffer("GlobalTemplatePaletteEntry.setVisualization.").append(key).toString(), smallImage);
        }
        if (_image != null)
            _image.dispose();

        // The key stores the scaled data, or the preview's own data when no scaling happened. The
        // descriptor wraps smallImage.
        ImageManager.createImage(key, sid);

        _image = PaletteImageDescriptor.createDescriptor(key, smallImage);

        _visWithoutLabel.dispose();

        return _image;
    }

    /**
     * Listen to VisChanged events to reaquire visualizations and update the
     * icons of this entry.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("$VisChanged$"))
        {
            ImageDescriptor img = setVisualization(_defaultType);
            setSmallIcon(img);
            setLargeIcon(img);
            fireImageChanged();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        _listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        _listeners.removePropertyChangeListener(l);
    }

    /**
     * Fire an event to refresh visuals.
     */
    protected void fireImageChanged()
    {
        _listeners
                .firePropertyChange(AcmeTypeTemplateEntry.PROP_TEMPL_CHANGE, null, null);
    }

    public void dispose()
    {
        // Disposes only the wrapped image. The listener on _vis stays registered.
        _image.dispose();
    }
}
