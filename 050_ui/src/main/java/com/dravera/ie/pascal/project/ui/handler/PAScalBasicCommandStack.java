/*
 * Keeps one EMF undo/redo stack for all open projects and, beside it, a record for each project:
 * the commands currently done for it, a top index and a save index, all in LinkedHashMaps keyed by
 * project. Each command's project is found by climbing the containment chain of its first affected
 * object. execute, undo and redo first update the shared stack (undo and redo through the base
 * class), then update the command's project record, treating the step as successful when
 * mostRecentCommand is that command. flush takes one project's commands off the shared stack and
 * resets its record, and isProjectSaveNeeded reads a record to decide whether that project is
 * dirty.
 */
package com.dravera.ie.pascal.project.ui.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.command.AbortExecutionException;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;

/**
 * Command stack shared by all open projects.<br>
 * <br>
 * Besides the common command list, the list of commands associated with each
 * project, the index of the most recent command and the save index of each
 * project are kept in maps keyed by the project, in the order in which the
 * projects were added.
 */
public class PAScalBasicCommandStack extends BasicCommandStack {
	/**
	 * Commands of each project that are currently done, in the order they were done or redone;
	 * execute, undo and redo each move the project's top index by one together with this list.
	 */
	private final Map<ProjectType, List<Command>> projectCommandMap = 
		new LinkedHashMap<ProjectType, List<Command>>();

	/**
	 * Save index of each project; every assignment in this class sets -1, and isProjectSaveNeeded
	 * treats a value below -1 as always dirty.
	 */
	private final Map<ProjectType, Integer> saveIndices;
	private final Map<ProjectType, Integer> topIndices = 
		new LinkedHashMap<ProjectType, Integer>();

	public PAScalBasicCommandStack() {
		saveIndices = new LinkedHashMap<ProjectType, Integer>();
	}

	/**
	 * Registering a project that is already present does nothing, so its history and indices
	 * survive; a new project starts with an empty list and both indices at -1.
	 */
	public void addProject(ProjectType project) {
		ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
				.logDebug("PAScalBasicCommandStack: projectCommandMap before add project:"
						+ projectCommandMap.size());
		if (!projectCommandMap.containsKey(project)) {
			List<Command> list = new ArrayList<Command>();
			projectCommandMap.put(project, list);
			Integer i = new Integer(-1);
			topIndices.put(project, i);
			Integer s = new Integer(-1);
			saveIndices.put(project, s);
		}
		ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
				.logDebug("PAScalBasicCommandStack: projectCommandMap after add project:"
						+ projectCommandMap.size());
	}

	/**
	 * Null or unknown projects are ignored; only the three per-project records are dropped, while
	 * the project's commands stay on the shared commandList.
	 */
	public void removeProject(ProjectType project) {
		ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
				.logDebug("PAScalBasicCommandStack: projectCommandMap before remove project:"
						+ projectCommandMap.size());
		if (project != null && projectCommandMap.containsKey(project)) {
			projectCommandMap.remove(project);
			topIndices.remove(project);
			saveIndices.remove(project);
		}
		ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
				.logDebug("PAScalBasicCommandStack: projectCommandMap after remove project:"
						+ projectCommandMap.size());
	}

	public void execute(Command command) {
		ApplicationLogger
				.getLogger(PAScalBasicCommandStack.class)
				.logDebug(
						"PAScalBasicCommandStack: double check projectCommandMap before command: "
								+ projectCommandMap.size());
		if (command != null)
			if (command.canExecute()) {
				try {
					command.execute();

					// Starting at top + 1 disposes and drops every redoable command, since a new
					// command makes them unreachable.
					for (Iterator<Command> commands = commandList
							.listIterator(top + 1); commands.hasNext();) {
						Command otherCommand = commands.next();
						otherCommand.dispose();
						commands.remove();
					}

					// Only undoable commands enter the shared stack and become mostRecentCommand;
					// otherwise mostRecentCommand keeps the earlier command, so the project
					// bookkeeping below skips this one.
					if (command.canUndo()) {
						mostRecentCommand = command;
						commandList.add(command);
						top++;
					}

					// Checked after top has moved: with saveIndex 3 and top going from 1 to 2, the
					// saved state lay among the discarded redo commands and can no longer be
					// reached, so -2 marks it as lost.
					if (saveIndex >= top) {
						saveIndex = -2;
					}

					notifyListeners();
				} catch (AbortExecutionException exception) {
					// An aborted command is only disposed; the stack, mostRecentCommand and
					// listeners are left as they were.
					command.dispose();
				} catch (RuntimeException exception) {
					// Any other failure goes to handleError and clears mostRecentCommand, which
					// also keeps the failed command out of its project's list below.
					handleError(exception);
					mostRecentCommand = null;
					command.dispose();
					notifyListeners();
				}

				// This runs even when execution threw; only a command that reached the shared stack
				// is recorded for its project.
				ProjectType project = getProjectAssociatedWithCommand(command);
				ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
						.logDebug(
								"PAScalBasicCommandStack: adding command to: "
										+ project);
				if (projectCommandMap.containsKey(project)) {
					// Identity with mostRecentCommand is how success is detected: it holds after a
					// successful undoable execution, while after a failure it is null and after a
					// non-undoable or aborted command it is still the earlier command.
					if (mostRecentCommand == command) {
						projectCommandMap.get(project).add(command);
						Integer i = topIndices.get(project);
						topIndices.put(project, ++i);
						ApplicationLogger
								.getLogger(PAScalBasicCommandStack.class)
								.logDebug(
										"PAScalBasicCommandStack: Project Top index is: "
												+ topIndices.get(project));
					}
				} else {
					// An unknown project, including null when no project is found, gets a new list
					// with both indices at -1, and the command is recorded if it reached the stack.
					List<Command> list = new ArrayList<Command>();
					projectCommandMap.put(project, list);
					Integer i = new Integer(-1);
					topIndices.put(project, i);
					saveIndices.put(project, new Integer(-1));
					if (mostRecentCommand == command) {
						list.add(command);
						topIndices.put(project, new Integer(0));
					}
				}
			} else {
				// A command that reports it cannot execute is disposed without running and without
				// touching any project record.
				command.dispose();
			}
		ApplicationLogger
				.getLogger(PAScalBasicCommandStack.class)
				.logDebug(
						"PAScalBasicCommandStack: double check projectCommandMap after command: "
								+ projectCommandMap.size());
	}

	/**
	 * Unknown projects are left alone; the shared list is rebuilt only when the project has done
	 * commands or there are redoable commands above top, since only then can anything be removed.
	 */
	public void flush(ProjectType project) {
		ApplicationLogger
				.getLogger(PAScalBasicCommandStack.class)
				.logDebug(
						"PAScalBasicCommandStack: projectCommandMap before flush: "
								+ projectCommandMap.size());
		if (!projectCommandMap.containsKey(project))
			return;

		List<Command> flushList = projectCommandMap.get(project);

		int newTop = top;
		int flushSize = flushList.size();
		if (flushSize > 0 || top < commandList.size() - 1) {
			List<Command> newCommandList = new ArrayList<Command>();
			Iterator<Command> commandIterator = commandList.iterator();
			int commandIndex = -1;
			while (commandIterator.hasNext()) {
				Command command = commandIterator.next();
				commandIndex++;
				// A command stays if it is not in the project's list and is either at or below top
				// or belongs to another project. Example: commandList [A(p1), B(p2), C(p1),
				// D(p2)], top 2, p1's list [A, C]: A and C are dropped, each lowering newTop, and
				// D stays as p2's, giving [B, D] with top 0 and B as mostRecentCommand.
				if (!flushList.contains(command)
						&& (commandIndex <= top || getProjectAssociatedWithCommand(command) != project)) {
					ApplicationLogger
							.getLogger(PAScalBasicCommandStack.class)
							.logDebug(
									"PAScalBasicCommandStack: command is not part of flush list, so add it to new stack: "
											+ command);
					newCommandList.add(command);
				} else {
					ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
							.logDebug(
									"PAScalBasicCommandStack: command is being flushed: "
											+ command);
					// Only removals at or below top shift the position of the current command, so
					// only they lower newTop.
					if (commandIndex <= top) {
						ApplicationLogger
								.getLogger(PAScalBasicCommandStack.class)
								.logDebug(
										"PAScalBasicCommandStack: reducing top as command is below top: ");
						newTop--;
					}
				}
			}

			commandList = newCommandList;
			top = newTop;
			ApplicationLogger.getLogger(PAScalBasicCommandStack.class)
					.logDebug("PAScalBasicCommandStack: top: " + top);

			// mostRecentCommand is re-pointed at the new top, or set to null when no done command
			// is left.
			if (top > -1) {
				mostRecentCommand = commandList.get(top);
			} else {
				mostRecentCommand = null;
			}
		}
		// The project's record is reset even when the shared list did not need rebuilding.
		List<Command> list = new ArrayList<Command>();
		projectCommandMap.put(project, list);

		Integer i = new Integer(-1);
		topIndices.put(project, i);
		Integer s = new Integer(-1);
		saveIndices.put(project, s);
		ApplicationLogger.getLogger(PAScalBasicCommandStack.class).logDebug(
				"PAScalBasicCommandStack: projectCommandMap after flush: "
						+ projectCommandMap.size());
	}

	/**
	 * Dirtiness reflects only the project that PAScalProjectManager reports as current; with no
	 * current project nothing counts as dirty.
	 */
	public boolean isSaveNeeded() {
		ProjectType project = PAScalProjectManager.getSingleton()
				.getCurrentProject();

		if (project == null)
			return false;

		return isProjectSaveNeeded(project);
	}

	public void undo() {
		if (canUndo()) {
			// On success the base class moves top down by one and leaves the undone command in
			// mostRecentCommand, which is how the affected project is found here.
			super.undo();
			if (mostRecentCommand == null) {
				// The undo failed and the base class cleared the shared stack, so every project
				// history is reset as well.
				for (ProjectType p : projectCommandMap.keySet()) {
					projectCommandMap.get(p).clear();
					topIndices.put(p, new Integer(-1));
					saveIndices.put(p, new Integer(-1));
				}
				return;
			}
			ProjectType affectedProject = getProjectAssociatedWithCommand(mostRecentCommand);
			if (affectedProject == null) {
				ApplicationLogger.getLogger(
						PAScalBasicCommandStack.class).logDebug(
						"PAScalBasicCommandStack.undo: project not found");
			} else {
				// The project's top index drops by one and the undone command leaves its list, so
				// the list keeps only done commands.
				Integer i = topIndices.get(affectedProject);
				topIndices.put(affectedProject, --i);
				projectCommandMap.get(affectedProject).remove(mostRecentCommand);
			}
		}
	}

	public void redo() {
		if (canRedo()) {
			// On success the base class has moved top up and set mostRecentCommand to the redone
			// command.
			super.redo();
			if (mostRecentCommand == null) {
				// The redo failed and the base class dropped the commands above top, which no
				// project history holds.
				return;
			}
			ProjectType affectedProject = getProjectAssociatedWithCommand(mostRecentCommand);
			if (affectedProject == null) {
				ApplicationLogger.getLogger(
						PAScalBasicCommandStack.class).logDebug(
						"PAScalBasicCommandStack.redo: project not found");
			} else {
				// The redone command goes back on the end of the project's list and its top index
				// rises by one, mirroring undo.
				Integer i = topIndices.get(affectedProject);
				topIndices.put(affectedProject, ++i);
				projectCommandMap.get(affectedProject).add(mostRecentCommand);
			}
		}
	}

	/**
	 * Returns null when getAffectedObjects is null or empty or the climb does not end at a
	 * ProjectType. The first element is cast to EObject, so a first affected object of another
	 * kind throws ClassCastException.
	 */
	private ProjectType getProjectAssociatedWithCommand(Command command) {
		ProjectType project = null;
		Collection<?> items = command.getAffectedObjects();
		if (items != null
				&& items.iterator().hasNext()) {
			// walk up the containment hierarchy to the owning project
			EObject eObj = (EObject) items.iterator().next();
			// Each step climbs one container only if the current object has that type, in the
			// fixed order ProjComponentType, ConfiguredComponentType, Channel, SRPType, SRFType,
			// so at most five levels are climbed; for example a Channel becomes its container,
			// which climbs again if it is an SRPType and again if the result is an SRFType.
			eObj = (eObj instanceof ProjComponentType) ? eObj
					.eContainer() : eObj;
			eObj = (eObj instanceof ConfiguredComponentType) ? eObj
							.eContainer()
							: eObj;
			eObj = (eObj instanceof Channel) ? eObj
					.eContainer() : eObj;
			eObj = (eObj instanceof SRPType) ? eObj
					.eContainer() : eObj;
			eObj = (eObj instanceof SRFType) ? eObj
					.eContainer() : eObj;

			if (eObj instanceof ProjectType)
				project = (ProjectType) eObj;
		}
		if (project != null) {
			ApplicationLogger.getLogger(
					PAScalBasicCommandStack.class).logDebug(
					"PAScalBasicCommandStack.getProjectAssociatedWithCommand: "
							+ project.getName() + getMostRecentCommand());
		}
		return project;
	}

	/**
	 * An unknown project, or one with no done commands, counts as clean.
	 */
	public boolean isProjectSaveNeeded(ProjectType project) {
		if (!projectCommandMap.containsKey(project)) {
			ApplicationLogger.getLogger(
					PAScalBasicCommandStack.class).logDebug(
					"PAScalBasicCommandStack.isProjectSaveNeeded: project not found");
			return false;
		}
		// These locals hide the inherited commandList, top and saveIndex, so the checks below use
		// only the project's own list and indices.
		List<Command> commandList = projectCommandMap.get(project);
		if (commandList.size() <= 0) {
			ApplicationLogger.getLogger(
					PAScalBasicCommandStack.class).logDebug(
					"PAScalBasicCommandStack.isProjectSaveNeeded: project commands not found");
			return false;
		}

		int saveIndex = saveIndices.get(project).intValue();
		int top = topIndices.get(project).intValue();

		// A value below -1 marks a save point that can no longer be reached, as execute does with
		// -2 for the shared stack.
		if (saveIndex < -1) {
			return true;
		}

		// Walks down from top to just above saveIndex and reports dirty at the first command not
		// marked NonDirtying. Example: saveIndex -1, top 1, list [A, B] with only A NonDirtying:
		// index 1 holds B, so the result is true; if both were NonDirtying the loop ends and false
		// is returned.
		if (top > saveIndex) {
			for (int i = top; i > saveIndex; --i) {
				if (commandList.get(i) instanceof AbstractCommand.NonDirtying) {
					continue;
				}
				ApplicationLogger.getLogger(
						PAScalBasicCommandStack.class).logDebug(
						"PAScalBasicCommandStack.isProjectSaveNeeded: save needed");
				return true;
			}
		} else {
			// When top is at or below saveIndex, the indices from saveIndex down to top + 1 are
			// tested the same way.
			for (int i = saveIndex; i > top; --i) {
				if (commandList.get(i) instanceof AbstractCommand.NonDirtying) {
					continue;
				}
				ApplicationLogger.getLogger(
						PAScalBasicCommandStack.class).logDebug(
						"PAScalBasicCommandStack.isProjectSaveNeeded: save needed");
				return true;
			}
		}
		ApplicationLogger.getLogger(
				PAScalBasicCommandStack.class).logDebug(
				"PAScalBasicCommandStack.isProjectSaveNeeded: no save needed");
		return false;
	}

	/**
	 * Returns the list held in the map itself, so changes made by the caller alter the project's
	 * record; an unknown project gives null.
	 */
	public List<Command> getCommandsAssociatedWithTheProject(ProjectType proj) {
		if (projectCommandMap == null
				|| projectCommandMap.isEmpty()
				|| !projectCommandMap.containsKey(proj)) {
			return null;
		}

		return projectCommandMap.get(proj);
	}
}
