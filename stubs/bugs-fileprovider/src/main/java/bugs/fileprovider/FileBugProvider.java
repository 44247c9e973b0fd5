/*
 * Stand-in for a bug tracking system plug-in of the bugs view: a provider whose bugs are the
 * non-empty lines of a text file, read again on refresh; bugs are renamed, moved and deleted by
 * writing the file, the provider is renamed and moved with its file.
 */
package bugs.fileprovider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.team.bugs.extension.Providers;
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

	private File fFile;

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
			List<String> lines = Files.readAllLines(fFile.toPath());
			for (int i = 0; i < lines.size(); i++) {
				if (lines.get(i).trim().length() > 0) {
					bugs.add(new FileBug(this, lines.get(i).trim(), i));
				}
			}
		} catch (IOException e) {
			bugs.add(new FileBug(this, "cannot read " + fFile + ": " + e, -1)); //$NON-NLS-1$ //$NON-NLS-2$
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

	/** Writes the file with the lines of the bugs replaced by the text, or removed when it is null, and reads it again. */
	public void change(List bugs, String text) throws IOException {
		List<String> lines = new ArrayList<String>(Files.readAllLines(fFile.toPath()));
		for (Object bug : bugs) {
			lines.set(((FileBug) bug).fLine, text);
		}
		lines.removeIf(Objects::isNull);
		Files.write(fFile.toPath(), lines);
		refresh();
	}

	/** Moves the bug to the end of the bug list file, and refreshes the providers that show it. */
	public void move(FileBug bug, File target) throws IOException {
		List<String> lines = new ArrayList<String>(Files.readAllLines(target.toPath()));
		lines.add(bug.getText());
		Files.write(target.toPath(), lines);
		change(List.of(bug), null);
		for (Object provider : Providers.getInstance().getProviders()) {
			if (provider instanceof FileBugProvider && ((FileBugProvider) provider).fFile.equals(target)) {
				((FileBugProvider) provider).refresh();
			}
		}
	}

	/** Renames or moves the provider's file, which the provider shows from now on and in the next session. */
	public void moveFile(File target) throws IOException {
		Files.move(fFile.toPath(), target.toPath());
		FileBugProviderFactory.storePath(fFile.getAbsolutePath(), false);
		fFile = target;
		FileBugProviderFactory.storePath(fFile.getAbsolutePath(), true);
		fEventHandler.elementsChanged(new IGenericModel[] { this });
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
		private final int fLine;

		FileBug(FileBugProvider provider, String text, int line) {
			fProvider = provider;
			fText = text;
			fLine = line;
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
