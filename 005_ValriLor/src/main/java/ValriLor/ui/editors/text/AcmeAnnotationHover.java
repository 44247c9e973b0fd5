/*
 * Supplies hover text for a source viewer's annotation ruler by scanning the annotation model for
 * a marker annotation on the hovered line and returning that marker's message.
 */
package ValriLor.ui.editors.text;

import java.util.Iterator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.MarkerAnnotation;

public class AcmeAnnotationHover implements IAnnotationHover
{

	public AcmeAnnotationHover()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.source.IAnnotationHover#getHoverInfo(org.eclipse.jface.text.source.ISourceViewer, int)
	 */
	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber)
	{
		IAnnotationModel model = sourceViewer.getAnnotationModel();
		for( Iterator iter = model.getAnnotationIterator(); iter.hasNext(); )
		{
			// Only MarkerAnnotations carry a marker; any other kind of annotation is skipped.
			Object next = iter.next();
			if( !(next instanceof MarkerAnnotation) )
				continue;
			MarkerAnnotation annotation = (MarkerAnnotation) next;
			IMarker marker = annotation.getMarker();
			if( marker.getAttribute( IMarker.LINE_NUMBER, -1 ) == lineNumber + 1 )
				return marker.getAttribute( IMarker.MESSAGE, "" );	
		}
		return null;
	}
}
