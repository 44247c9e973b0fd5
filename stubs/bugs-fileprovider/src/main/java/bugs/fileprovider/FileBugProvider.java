/*
 * Stand-in for a bug tracking system plug-in of the bugs view: a provider whose bugs are the
 * non-empty lines of a text file, read again on refresh.
 */
package bugs.fileprovider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.team.bugs.model.EventHandler;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

public class FileBugProvider implements IBugProvider, IAdaptable {

	/** Children and labels of providers and bugs in the view's tree. */
	static final IWorkbenchAdapter ADAPTER = new WorkbenchAdapter() {
		public Object[] getChildren(Object object) {
			return object instanceof FileBugProvider ? ((FileBugProvider) object).getBugs() : new Object[0];
		}

		public String getLabel(Object object) {
			if (object instanceof FileBugProvider) {
				FileBugProvider provider = (FileBugProvider) object;
				return provider.fFile.getName() + " (" + provider.getBugs().length + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			return ((FileBug) object).getText();
		}
	};

	private final File fFile;

	private EventHandler fEventHandler;

	private boolean fRefreshing;

	private FileBug[] fBugs;

	public FileBugProvider(File file) {
		fFile = file;
	}

	public File getFile() {
		return fFile;
	}

	public synchronized FileBug[] getBugs() {
		if (fBugs == null) {
			fBugs = read();
		}
		return fBugs;
	}

	private FileBug[] read() {
		List bugs = new ArrayList();
		try {
			for (String line : Files.readAllLines(fFile.toPath())) {
				if (line.trim().length() > 0) {
					bugs.add(new FileBug(this, line.trim()));
				}
			}
		} catch (IOException e) {
			bugs.add(new FileBug(this, "cannot read " + fFile + ": " + e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return (FileBug[]) bugs.toArray(new FileBug[bugs.size()]);
	}

	/** Reads the file again and tells the view's listeners. */
	public void refresh() {
		setRefreshing(true);
		FileBug[] old = getBugs();
		synchronized (this) {
			fBugs = read();
		}
		setRefreshing(false);
		fEventHandler.elementsRemoved(this, old);
		fEventHandler.elementsAdded(this, fBugs);
	}

	public EventHandler getEventHandler() {
		return fEventHandler;
	}

	public void setEventHandler(EventHandler handler) {
		fEventHandler = handler;
	}

	public void added(Object child) {
		FileBugProviderFactory.storePath(fFile.getAbsolutePath(), true);
	}

	public void removed(Object child) {
		FileBugProviderFactory.storePath(fFile.getAbsolutePath(), false);
	}

	public IBugProvider getProvider() {
		return this;
	}

	public void setRefreshing(boolean isRefreshing) {
		fRefreshing = isRefreshing;
	}

	public boolean isRefreshing() {
		return fRefreshing;
	}

	public Object getAdapter(Class adapter) {
		return adapter == IWorkbenchAdapter.class ? ADAPTER : null;
	}

	/** One line of the file. */
	public static class FileBug implements IGenericModel, IAdaptable {
		private final FileBugProvider fProvider;
		private final String fText;

		FileBug(FileBugProvider provider, String text) {
			fProvider = provider;
			fText = text;
		}

		public String getText() {
			return fText;
		}

		public IBugProvider getProvider() {
			return fProvider;
		}

		public void setRefreshing(boolean isRefreshing) {
		}

		public boolean isRefreshing() {
			return fProvider.isRefreshing();
		}

		public Object getAdapter(Class adapter) {
			return adapter == IWorkbenchAdapter.class ? ADAPTER : null;
		}
	}
}
