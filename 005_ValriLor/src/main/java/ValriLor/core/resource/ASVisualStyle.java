/*
 * Keeps a design's visual style in memory and moves it to and from an XML file. loadStream parses
 * the input into a DOM document and turns its root element into a VisualStyle. doSave does the
 * reverse: it exports the style into a new DOM document, writes it out indented into a byte
 * buffer, and stores the bytes in a workspace file or a plain file. When no file has been set,
 * doSave first chooses one in the design file's folder, named after the family. Other code reaches
 * the style through getVisualStyle and setVisualStyle, and a successful save clears its dirty
 * flag.
 */
package ValriLor.core.resource;

import ValriLor.ui.editors.diagram.styles.VisualStyle;
import ValriLor.util.Debug;

import peltaZa.armaniParser.ParseError;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.elements.AcmeFamily;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

/**
 * The visual style file (".vis", XML) of a family or design: the visualizations of its element
 * types. A style not read from a file is saved beside the design, named after its family.
 */
public class ASVisualStyle extends ASResource {

	/**
	 * Read from the resource bundle; isSameType compares it with a resource's extension, and
	 * doSave puts it after a dot in a new file name.
	 */
	public static String FILE_EXT = _resource_nls.getString("ASResource.visExt");

	private final ASDesign _design;
	/**
	 * Stays null until a stream is loaded or a style is set; a null style makes doSave write
	 * nothing.
	 */
	private VisualStyle _style = null;

	public ASVisualStyle(ASDesign design) {
		super(design, null);
		_design = design;
	}

	/**
	 * The parent is cast to ASDesign, so a parent of any other type throws ClassCastException.
	 */
	public IASResource getNewInstance(IASResource parent) throws CoreException {
		return new ASVisualStyle((ASDesign) parent);
	}

	public boolean isSameType(Object resource) {
		return FILE_EXT.equals(getFileExt(resource));
	}

	public VisualStyle getVisualStyle() {
		return _style;
	}

	public void setVisualStyle(VisualStyle style) {
		_style = style;
	}

	protected void loadStream(IProgressMonitor monitor, InputStream input) throws CoreException, ParseError, AcmeException {
		try {
			// Any failure in parsing or importing is wrapped in a CoreException with ERROR status
			// that carries the cause's message.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
			_style = VisualStyle.importVisualStyle(doc.getDocumentElement());
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "ValriLor", "Cannot read the visual style: " + e.getMessage(), e));
		} finally {
			// The stream is closed whether or not reading succeeded, and errors from close are
			// ignored, so callers need not close it.
			try {
				input.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	protected boolean doSave(IProgressMonitor monitor) throws CoreException {
		if (_style == null)
			return true;
		// With no file yet, the file goes next to the design: if FILE_EXT is "vis", family "Pipes"
		// gives "Pipes.vis" in the design's folder.
		if (_resource == null) {
			AcmeFamily fam = _design.getFamily();
			// If the design is not in a workspace file or has no family, nothing is saved and true
			// is still returned.
			if (!(_design.getFile() instanceof IFile) || fam == null)
				return true;
			IContainer dir = ((IFile) _design.getFile()).getParent();
			setFile(dir.getFile(new Path(fam.getName() + "." + FILE_EXT)));
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(_style.export(doc));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(out));
			// An existing workspace file gets its contents replaced with force and history kept; a
			// missing one is created with force.
			if (_resource instanceof IFile) {
				IFile file = (IFile) _resource;
				if (file.exists())
					file.setContents(new ByteArrayInputStream(out.toByteArray()), true, true, monitor);
				else
					file.create(new ByteArrayInputStream(out.toByteArray()), true, monitor);
			} else {
				// Any other resource is treated as a java.io.File and written directly.
				java.nio.file.Files.write(((File) _resource).toPath(), out.toByteArray());
			}
			// The dirty flag is cleared only after the bytes are written.
			_style.setDirty(false);
			return true;
		} catch (Exception e) {
			// Any failure, including a bad cast above, is logged and reported as false, and the
			// style stays dirty.
			Debug.errorln(e);
			return false;
		}
	}

	protected void doSelfChanged() {
	}
}
