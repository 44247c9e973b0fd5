package ValriLor.util;

import org.eclipse.swt.graphics.Image;

/**
 * A table row that has a tip to show while the pointer rests on it.
 */
public interface ITipInformer {

	/** The tip's text, or null for none. */
	String getTipInformation();

	/** The tip's image, or null for none. */
	Image getTipImage();
}
