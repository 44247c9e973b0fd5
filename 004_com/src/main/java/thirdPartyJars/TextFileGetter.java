package thirdPartyJars;

/**
 * Anchor of the third party licence texts: they are read as resources of this package.
 */
public class TextFileGetter {
}
