package thirdPartyJars;

/**
 * Anchor of the third-party licence texts: they lie beside this class in the package
 * thirdPartyJars and are read with TextFileGetter.class.getResourceAsStream(name).
 */
public class TextFileGetter {
}
