package ValriLor.core.resource.provider;

import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

/**
 * The annotations of the Acme text: the problem markers of the design's file, shown in the text
 * editor's rulers.
 */
public class AcmeSourceAnnotationModel extends ResourceMarkerAnnotationModel {

	public AcmeSourceAnnotationModel(ASResourceProvider provider, IFileEditorInput input) {
		super(input.getFile());
	}
}
