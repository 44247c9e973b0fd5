package images;

/**
 * Anchor of the image resources of the images package: callers load them with
 * Images.class.getResource(name).
 */
public class Images {
}
