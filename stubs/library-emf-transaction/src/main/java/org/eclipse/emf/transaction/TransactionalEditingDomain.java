/*
 * Stand-in for EMF Transaction (org.eclipse.emf.transaction): the only served
 * build calls a Platform method that this platform no longer has.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * An editing domain whose command stack is a {@link TransactionalCommandStack}.
 */
public interface TransactionalEditingDomain extends EditingDomain {

	interface Factory {

		Factory INSTANCE = new Factory() {
			@Override
			public TransactionalEditingDomain createEditingDomain() {
				return new Domain(new Stack());
			}
		};

		TransactionalEditingDomain createEditingDomain();
	}

	/** Records the changes of each command and puts them back when the command fails midway. */
	class Stack extends BasicCommandStack implements TransactionalCommandStack {

		private EditingDomain domain;

		@Override
		public void execute(Command command) {
			ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
			super.execute(command);
			ChangeDescription changes = recorder.endRecording();
			recorder.dispose();
			// a command that threw is not the most recent one: its part-way changes are undone
			if (command != null && getMostRecentCommand() != command) {
				changes.apply();
			}
		}
	}

	class Domain extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {

		Domain(Stack stack) {
			super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), stack);
			stack.domain = this;
		}
	}
}
