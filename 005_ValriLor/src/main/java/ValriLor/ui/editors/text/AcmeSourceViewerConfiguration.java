/*
 * Configures the Acme source viewer. It declares a default partition and a multi-line comment
 * partition, colors each through its own damager-repairer pair, and supplies the marker hover and
 * a plain auto-indent strategy. Content assist and text hover use the inherited behavior.
 */
package ValriLor.ui.editors.text;

import org.eclipse.jface.text.DefaultAutoIndentStrategy;
import org.eclipse.jface.text.IAutoIndentStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

public class AcmeSourceViewerConfiguration extends SourceViewerConfiguration
{
	/**
	 * This scanner has no rules, so every character of a partition comes back as the default token
	 * and the whole partition gets one text attribute.
	 */
	static class SingleTokenScanner extends BufferedRuleBasedScanner
	{

		public SingleTokenScanner(TextAttribute attribute)
		{
			super();
			setDefaultReturnToken(new Token(attribute));
		}

	}

	public IAnnotationHover getAnnotationHover(ISourceViewer viewer)
	{
		return new AcmeAnnotationHover();
	}

	public IAutoIndentStrategy getAutoIndentStrategy(ISourceViewer viewer, String contentType)
	{
		return new DefaultAutoIndentStrategy();
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
	{
		// The second name is also the key for its damager and repairer in
		// getPresentationReconciler, so the two must stay identical.
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, "__java_multiline_comment" };
	}

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer)
	{
		return super.getContentAssistant(sourceViewer);
	}

	public String[] getDefaultPrefixes(ISourceViewer sourceViewer, String contentType)
	{
		// These are the line prefixes offered to the viewer's prefix operations: a tab or four
		// spaces.
		return new String[] { "\t", "    " };
	}

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer)
	{
		AcmeColorProvider provider = AcmeEditorEnvironment.getAcmeColorProvider();
		PresentationReconciler reconciler = new PresentationReconciler();

		// Default-partition text is tokenized by the shared code scanner from the editor
		// environment, and one object serves as both damager and repairer.
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(AcmeEditorEnvironment.getAcmeCodeScanner());
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		// Comment partitions are painted in the single multi-line comment color taken from the
		// color provider.
		dr = new DefaultDamagerRepairer(new SingleTokenScanner(new TextAttribute(provider.getColor(AcmeColorProvider.MULTI_LINE_COMMENT))));
		reconciler.setDamager(dr, "__java_multiline_comment");
		reconciler.setRepairer(dr, "__java_multiline_comment");

		return reconciler;
	}

	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
	{
		return super.getTextHover(sourceViewer, contentType);
	}

}
