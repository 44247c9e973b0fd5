/*
 * Stand-in for EMF Transaction (org.eclipse.emf.transaction): the only served
 * build calls a Platform method that this platform no longer has.
 */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.CommandStack;

/**
 * A command stack that runs each command as a whole: a command that fails
 * midway leaves the model as it was before it started.
 */
public interface TransactionalCommandStack extends CommandStack {
}
