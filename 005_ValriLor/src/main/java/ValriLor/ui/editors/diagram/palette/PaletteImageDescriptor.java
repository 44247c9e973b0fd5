package ValriLor.ui.editors.diagram.palette;

import ValriLor.util.ImageManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * We need a thin wrapper class around image descriptors so that we can store
 * them for updates and still be able to dispose them correctly--or, of
 * course, refresh images, if a state visualization changes.
 */
public class PaletteImageDescriptor extends ImageDescriptor
{
    protected org.eclipse.swt.graphics.Image _image;
    protected String _key;

    public static Map existingDescriptors = new HashMap();

    /**
     * The key is used only to name the image in dispose's call to ImageManager.
     */
    public static PaletteImageDescriptor createDescriptor(String key,
            Image image)
    {
        PaletteImageDescriptor ret = new PaletteImageDescriptor(image);
        ret._key = key;
        return ret;
    }
    
    /**
     * Construct a new thin wrapper image descriptor around an image.
     * 
     * @param image
     *            the wrapped image.
     */
    public PaletteImageDescriptor(Image image)
    {
        _image = image;
    }

    /**
     * @see ImageDescriptor#getImageData()
     */
    public ImageData getImageData()
    {
        return _image.getImageData();
    }

    /**
     * @see ImageDescriptor#createImage()
     */
    public Image createImage()
    {
        // Every createImage form returns the same wrapped image, ignoring the device and the error
        // flag. A caller that disposes the result disposes the shared image.
        return getImage();
    }

    /**
     * @see ImageDescriptor#createImage(boolean, Device)
     */
    public Image createImage(boolean returnMissingImageOnError, Device device)
    {
        return getImage();
    }

    /**
     * @see ImageDescriptor#createImage(boolean)
     */
    public Image createImage(boolean returnMissingImageOnError)
    {
        return getImage();
    }

    /**
     * @see ImageDescriptor#createImage(Device)
     */
    public Image createImage(Device device)
    {
        return getImage();
    }

    /**
     * Disposes the wrapped image. This is not reference counted.
     */
    public void dispose()
    {
        if (_image != null)
        {
            ImageManager.imageDisposed(new StringBuffer("PaletteImageDescriptor.dispose.").append(_key).toString(), _image);
            _image.dispose();
        }
    }

    public boolean isDisposed()
    {
        // Requires a wrapped image, because a null _image throws here.
        return _image.isDisposed();
    }

    public Image getImage()
    {
        return _image;
    }

    public void setImage(Image image)
    {
        // The previous image is neither disposed nor reported to ImageManager.
        _image = image;
    }

    /**
     * Two descriptors are equal if they wrap equal images.
     */
    public boolean equals(Object obj)
    {

        if (obj instanceof PaletteImageDescriptor)
        {
            // Equality follows the wrapped image. Two descriptors that both wrap null are unequal.
            if (_image != null
                    && _image.equals(((PaletteImageDescriptor) obj)._image))
            {
                return true;
            }
            else
                return false;
        }
        return false;
    }

    /**
     * Hash code follows the wrapped image, consistent with equals.
     */
    public int hashCode()
    {
        return _image == null ? 0 : _image.hashCode();
    }
}
