package ValriLor.ui.editors.diagram.palette;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.ui.editors.diagram.templates.SystemTemplateFactory;
import ValriLor.util.Debug;
import ValriLor.util.ImageManager;

import peltaZa.elements.AcmeElementType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A palette entry that deals directly with AcmeType.
 */
public class AcmeTypeTemplateEntry extends CombinedTemplateCreationEntry
        implements PropertyChangeListener
{
    ElementVisualization _vis;

    AcmeElementType _type;

    PaletteImageDescriptor _image;

    /**
     * Propagate type changes from Visualizations out to any listeners.
     */
    public static final String PROP_TEMPL_CHANGE = "$TemplChange$";

    /**
     * Listener list used by the overridden add and remove methods in place of the inherited ones.
     */
    PropertyChangeSupport _listeners = new PropertyChangeSupport(this);

    /**
     * Construct a new AcmeTypeTemplateEntry.
     * 
     * @param template
     *            The element type upon which to base this template.
     * @param label
     *            The name listed by the palette entry.
     */
    public AcmeTypeTemplateEntry(AcmeElementType template, String label)
    {
        super(label, "", template, new SystemTemplateFactory(template), null,
                null);

        _type = template;

        // This must run before the icon setters, which dereference _image, and before the listener
        // registration, which needs the _vis it assigns.
        ImageDescriptor image = setVisualization(template, false);
        setSmallIcon(image);
        setLargeIcon(image);
        // Registers under this type's name only, so events for other type names are not received.
        _vis.addPropertyChangeListener(_type.getTypeName(), this);
    }

    /**
     * Construct a new AcmeTypeTemplateEntry.
     * 
     * @param template
     *            The AcmeElementType class to produce.
     * @param label
     *            The name listed by the palette entry.
     */
    public AcmeTypeTemplateEntry(Class template, String label)
    {
        // This form sets no _type, _vis or _image, yet the icon setters, propertyChange and
        // compareTo dereference them.
        super(label, "", template, new SystemTemplateFactory(template), null,
                null);
    }

    /**
     * Read the appropriate visualization for the type from the VisualStyleRegistry,
     * and determine the visualized icon for this type's palette representation,
     */
    protected ImageDescriptor setVisualization(AcmeElementType type,
            boolean disposeCurrent)
    {
        // first look up the visualization and size the palette icon
        _vis = VisualStyleRegistry.getVisualization(type);
        if (_vis == null)
            Debug.diagnoseln("AcmeTypeTemplateEntry.setVisualization: Vis null");

        // A type named Foo gives the key "Foo_preview_palette_" followed by the type object's
        // class name. A null type name appears as "null".
        String key = new StringBuffer(String.valueOf(type.getTypeName())).append("_preview_palette_").append(
                type.getClass().getName()).toString();

        // create a new image if there is none or the old one was disposed
        if (_image == null || _image.isDisposed())
            _image = PaletteImageDescriptor.createDescriptor(key, ImageManager
                    .createImage(key, 20, 12));

        // _vis must be non-null here. Its small image replaces the wrapped image, and the previous
        // image is not disposed by setImage.
        _image.setImage(_vis.getSmallImage(type));

        return _image;
    }

    /**
     * Listen to VisChanged and VisReset to re-aquire visualizations, and
     * notify listeners that the template image changed.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

        if (evt.getPropertyName().equals("$VisChanged$"))
        {
            // The template must be an AcmeElementType for this cast to hold.
            ImageDescriptor img = setVisualization((AcmeElementType) getTemplate(),
                    true);
            setSmallIcon(img);
            setLargeIcon(img);
            fireImageChanged();
        }
        else if (evt.getPropertyName().equals("$VisReset$"))
        {
            // After a reset the entry stops listening for this type name, so later VisChanged
            // events are not received.
            _vis.removePropertyChangeListener(_type.getTypeName(), this);
            // Passing null differs from _image, so this also disposes the current image.
            setSmallIcon(null);
            setLargeIcon(null);
            fireImageChanged();

        }
        else if (evt.getPropertyName().equals("Children Changed"))
        {
            Debug
                    .diagnoseln("AcmeTypeTemplateEntry.propertyChange: removing children");
        }
        else if (evt.getPropertyName().equals("Small Icon")
                && evt.getSource() == this)
        {
            Debug.diagnoseln("AcmeTypeTemplateEntry.propertyChange: "
                    + _type.getTypeName() + "'s small image is changing");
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
        if (_listeners != null)
        {
            _listeners
                    .firePropertyChange(PROP_TEMPL_CHANGE, null, null);
        }
    }

    public int compareTo(Object obj)
    {
        // Entries are ordered by type name. Anything not an instance of this runtime class
        // compares as 0.
        if (getClass().isInstance(obj))
        {
            AcmeTypeTemplateEntry o = (AcmeTypeTemplateEntry) obj;
            return _type.getTypeName().compareTo(o._type.getTypeName());
        }
        return 0;
    }

    public void setLargeIcon(org.eclipse.jface.resource.ImageDescriptor icon)
    {
        // Any icon other than the current descriptor disposes the current image first. Passing
        // _image itself keeps it alive, which is why setVisualization returns _image.
        if (icon != _image)
            _image.dispose();
        super.setLargeIcon(icon);
    }

    public void setSmallIcon(org.eclipse.jface.resource.ImageDescriptor icon)
    {
        if (icon != _image)
            _image.dispose();
        super.setSmallIcon(icon);
    }

    public void dispose()
    {
        // Stop listening to the visualization for this type name.
        if (_vis != null && _type != null)
            _vis.removePropertyChangeListener(_type.getTypeName(), this);
        // After this, _listeners is null. fireImageChanged checks for that, but the add and remove
        // methods do not.
        if (_listeners != null)
        {
            // Clean up the listeners
            PropertyChangeListener[] listeners = _listeners
                    .getPropertyChangeListeners();

            for (int i = 0; i < listeners.length; ++i)
            {
                _listeners.removePropertyChangeListener(listeners[i]);
            }

            // Now clean up the listeners list.
            _listeners = null;
        }
    }
}
