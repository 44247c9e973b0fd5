/*
 * A non-modal dialog shown while a rewire is pending lets the user keep the rewire (accept) or
 * undo it (reject), hide it, open the rewire log in notepad, or get help. From construction until
 * dispose it observes the "ONLINE" state and disables Accept and Reject while that state is true.
 * Accepting first writes an acceptance entry through the log store; only then does it tell
 * RewireLogic to accept, dispose the rewire dialog and the mediator, set REWIRE_NOT_RUNNING and
 * make the desktop editable again. The Reject button, the window close button and cancelRewire all
 * run processCancelAction. That method hides this dialog and runs an UndoCommand in a
 * RewireProgress window, which closes blocks and tables, undoes the rewire, reopens them and shows
 * the rewire dialog again.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.ProjectsActionsManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;
import com.dravera.ie.iec.gui.rewire.facade.ILogStore;
import com.dravera.ie.iec.gui.rewire.facade.RewireLogic;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.util.WaitCursor;

import images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Final step of a rewire session, driven by a RewireMediator that owns the rewire dialog, the
 * block model and the show/hide toggle.
 */
class AcceptDialog extends BaseDialog implements IRewireDialog, IBooleanObserver
{

	// Constructs an AcceptDialog.
	public AcceptDialog(Frame parent, RewireMediator mediator) throws HeadlessException
	{
		// Title and help tag come from the resource bundle; the help location is passed so
		// launchHelp can open the right page.
		super(parent, ResUtils.getResString("ACCEPT_REWIRE"), (short) 0, true, ResUtils.getNonResStr("HELPTAG_DIA_ACCEPT_REWIRE"), ResUtils.getHelpLocation());
		
		// Forces the dialog to be non-modal after the base constructor, so the main frame stays
		// usable while the user decides.
		setModal(false);
		_mediator = mediator;
		// Closing the window does not hide it on its own; MyAcceptDialogWindowListener turns the
		// close into a reject instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Registers for ONLINE changes; dispose detaches again, so this dialog must be disposed to
		// stop receiving update calls.
		PilzStateManager.getSoleInstance().getState("ONLINE").attach(this);
		addWindowListener(new MyAcceptDialogWindowListener());
	}
	
	/**
	 * Read by UndoCommand when the undo runs; true makes it close and later reopen the allocation
	 * and diagnostic tables even if the symbol table was not rewired.
	 */
	public void setCloseSymbolTable(boolean value)
	{
		_closeSymbolTable = value;
	}

	public Component createInputPane()
	{
		JPanel ip = new JPanel();
		ip.setLayout(new BoxLayout(ip,BoxLayout.Y_AXIS));

		Box topH = new Box(BoxLayout.X_AXIS);
		// An Images instance is created only to get its class, so getResource looks the gif up
		// relative to that class's package.
		Class imgClass = new Images().getClass();
        ImageIcon warningSign = new ImageIcon(imgClass.getResource("RewireWarning.gif"));
		
        JLabel warning = new JLabel(warningSign);
       
		topH.add(warning);
        Box messageV = new Box(BoxLayout.Y_AXIS);
		messageV.add(new JLabel(ResUtils.getResString("PG_ACCEPT_MESSAGE")));
		messageV.add(new JLabel(ResUtils.getResString("PG_ACCEPT_HIDE")));
		messageV.add(new JLabel(ResUtils.getResString("PG_ACCEPT_OK")));
		messageV.add(new JLabel(ResUtils.getResString("PG_ACCEPT_REJECT")));
		// Leaves 12 pixels between the warning icon and the text, and 6 pixels on the right.
		messageV.setBorder(new EmptyBorder(0, 12, 0, 6));
		topH.add(messageV);
		// Glue takes the spare width so the icon and text stay at the left.
		topH.add(Box.createGlue());
		ip.add(topH);
		return ip;
	}

	public void dispose()
	{
		// Detaches before the base dispose so the ONLINE state no longer holds this dialog.
		PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);
		super.dispose();
	}
	// The Hide, Accept, Reject, Open Log and Help buttons.
	public Component createButtonPane()
	{
		// Buttons end up right-aligned in the order Hide, Accept, Reject, Open Log, Help, each
		// separated by a 6-pixel strut.
		Pilz_JButton logButton = new Pilz_JButton(ResUtils.getResString("OPEN_LOG"), "","");
		logButton.setPreferredSize(BUTTON_SIZE);
		logButton.setMnemonic(ResUtils.getResChar("OPEN_LOG_MNEMONIC"));
		logButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The log file is opened only when the log store has a path; passing the path
					// as its own array element keeps a path with spaces as one argument.
					if (ILogStore.SingleTon.instance().getLogFileStr()!=null)
						Runtime.getRuntime().exec(new String[] { "notepad", ILogStore.SingleTon.instance().getLogFileStr() });
				}
				catch (IOException IOE)
				{
					// A failed launch is reported to both loggers, and the dialog stays as it is.
					ILogger.Singleton.getInstance().logp(3,"AcceptDialog","createButtonPane",IOE.getMessage());
					Application.instance().getLogger(AcceptDialog.class.getName()).warn(IOE.getMessage());
				}
			}
		});
		
		logButton.setEnabled(true);

		Box boxH = Box.createHorizontalBox();
		// Add horizontal glue:
		boxH.add(Box.createGlue());

		// Add the "Hide Rewire" button:
		_hide = new Pilz_JButton(ResUtils.getResString("HIDE"), "","");
		_hide.setMnemonic(ResUtils.getResChar("HIDE_MNEMONIC"));
		_hide.setPreferredSize(BUTTON_SIZE);
		_hide.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleShowHideRewire();
			}
		});
		_hide.setEnabled(true);
		// Make the Hide button the default button:
		getRootPane().setDefaultButton(_hide);
		boxH.add(_hide);

		// Add a horizontal strut:
		boxH.add(Box.createHorizontalStrut(6));

		// Add the Accept button:

		_accept = new Pilz_JButton(ResUtils.getResString("ACCEPT"), "","");
		_accept.setPreferredSize(BUTTON_SIZE);
		_accept.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// After an accept, the main frame's linked icon is refreshed.
				processAcceptAction();
				PGMainFrame.updateLinkedIcon();
									
			}
		});
		boxH.add(_accept);
		_accept.setMnemonic(ResUtils.getResChar("ACCEPT_MNEMONIC"));

		boxH.add(Box.createHorizontalStrut(6));
		
		_reject  = new Pilz_JButton(ResUtils.getResString("REJECT"), "","");
       
		_reject.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				processCancelAction();
				PGMainFrame.updateLinkedIcon();
											
			}
		});
		_reject.setMnemonic(ResUtils.getResChar("REJECT_MNEMONIC"));
		_reject.setPreferredSize(BUTTON_SIZE);
		boxH.add(_reject);
		
		
		boxH.add(Box.createHorizontalStrut(6));

        boxH.add(logButton);
        boxH.add(Box.createHorizontalStrut(6));
		// Add the Help button:
		Pilz_JButton Close = new Pilz_JButton(ResUtils.getResString("HELP"), "","");
		Close.setPreferredSize(BUTTON_SIZE);
		Close.addActionListener(new HelpActionListener());

		Close.setMnemonic(ResUtils.getResChar("HELP_MNEMONIC"));

		boxH.add(Close);
		return boxH;
	}

	/**
	 * Accepts the rewire if the project file is writable and the acceptance could
	 * be written to the log file. On success the rewire dialogs are disposed and
	 * the desktop is made writable again; otherwise this dialog is shown again.
	 */
	private void processAcceptAction()
	{
		// The wait cursor is stopped on both exit paths, the early return below and the end of the
		// method.
		WaitCursor.get().startTimer(this);

		IProject openProject = Application.instance().getOpenedProject();

		// Refuses before anything is hidden or logged, so the dialog stays open and the rewire
		// stays pending.
		if (openProject.canWriteToProjectFile() != true)
		{
		    WaitCursor.get().stopTimer();
		    Object[] messageArguments = { openProject.getName()};
		    ValidationSupport validator = new ValidationSupport();
		    validator.raiseValidationErr(messageArguments, "UNABLE_TO_WRITE_TO_PROJ_FILE");
		    return;
		}

		// Hidden while the log is written; if writing fails, the dialog is shown again and nothing
		// else changes.
		this.setVisible(false);

		boolean acceptdone = ILogStore.SingleTon.instance().writeRewireAcceptedToLogFile();

		if (acceptdone)
		{
			RewireLogic.instance().acceptRewire();
			// The steps run in this order: the rewire is accepted, the rewire dialog is removed,
			// the state and desktop are reset, then the log store and finally the mediator are
			// disposed.
			_mediator.getRewireDialog().dispose(); // take rewire diag out of play
			PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").setState(true);
			ProjectsActionsManager.instance().disableOverride();
			PGMainFrame.getDesktop().setReadOnly(false); // make the desktop editable again
			ILogStore.SingleTon.dispose();
			_mediator.dispose();
		}
		else
			this.setVisible(true);
		WaitCursor.get().stopTimer();
	}

	/**
	 * Undoes the rewire in a progress window and makes the rewire dialog the
	 * current dialog again. Reports an error if the project file is not writable.
	 */
	public void processCancelAction()
	{
		IProject openProject = Application.instance().getOpenedProject();
		if (openProject.canWriteToProjectFile() != true)
		{
		    Object[] messageArguments = { openProject.getName()};
		    ValidationSupport validator = new ValidationSupport();
		    validator.raiseValidationErr(messageArguments, "UNABLE_TO_WRITE_TO_PROJ_FILE");
		}

		// Hide this dialog and pop up a progress window for the undo
		setVisible(false);
		// The progress window belongs to the main frame and is tied to the rewire dialog, which
		// becomes the mediator's current dialog again.
		RewireProgress progress = new RewireProgress((PGMainFrame) PGMainFrame.instance(), _mediator.getRewireDialog(), ResUtils.getResString("REWIRE_PLEASE_WAIT"), ResUtils.getResString("UNDO_REWIRE_TITLE"), null);
		_mediator.setCurrentDialog(_mediator.getRewireDialog());

		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window, e.g. a 1920-pixel-wide screen and a 400-pixel-wide window give x =
		// (1920 - 400) / 2 = 760.
		progress.setLocation(new Point((screenDim.width - progress.getWidth()) / 2, (screenDim.height - progress.getHeight()) / 2));

		// Run the undo command and then show the progress window
		progress.runCommand(new UndoCommand(progress));
		progress.setVisible(true);

		// Disposing also detaches this dialog from the ONLINE state; a later accept or reject
		// needs a new AcceptDialog.
		dispose();
	}
	
	class HelpActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			launchHelp();
		}
	}
	/**
	 * These IRewireDialog entry points route to the same handlers as the Hide, Reject and Accept
	 * buttons.
	 */
	public void handleShowHideRewire()
	{
		_mediator.showHideRewire();
	}

	public void cancelRewire()
	{
		processCancelAction();
	}

	public void finishRewire()
	{
		processAcceptAction();
	}

	/**
	 * Forwards percentages from closing blocks to the startup part of the progress window; the
	 * return value is always 0.
	 */
	private class StartupListener implements IPercentageListener
	{
		private RewireProgress _progress;

		public StartupListener(RewireProgress progress)
		{
			_progress = progress;
		}

		public short setProgress(int percent)
		{
			_progress.setStartupProgress(percent);
			return 0;
		}
	}

	/**
	 * Forwards percentages from reopening blocks to the finish-up part of the progress window; the
	 * return value is always 0.
	 */
	private class FinishupListener implements IPercentageListener
	{
		private RewireProgress _progress;

		public FinishupListener(RewireProgress progress)
		{
			_progress = progress;
		}

		public short setProgress(int percent)
		{
			_progress.setFinishupProgress(percent);
			return 0;
		}
	}

	/**
	 * Performs the undo and the block and table bookkeeping around it, reporting progress to the
	 * given RewireProgress.
	 */
	private class UndoCommand implements ICommand
	{
		private RewireProgress _progress;

		public UndoCommand(RewireProgress progress)
		{
			_progress = progress;
		}

		public void execute()
		{
			// Freezes the desktop image; both outcomes below restart it later on the event thread.
			PGMainFrame.getDesktop().freezeImage();
			blockVector blocks;
			// With a block selection, only the selected blocks are closed; otherwise all code
			// blocks are closed. The returned vector is what gets reopened after a successful
			// undo.
			if (_mediator.getBlockModel().getSelectedBlocks().getBlockListSize() > 0)
				blocks = PGMainFrame.getDesktop().closeBlocks(_mediator.getBlockModel().getSelectedBlocks(), new StartupListener(_progress));
			else
				blocks = PGMainFrame.getDesktop().closeCodeBlocks(new StartupListener(_progress));

			boolean closeAllocTable = false;
			boolean closeDiagnosticTable = false;

			// Each flag records whether its table was actually closed, so only the tables closed
			// here are reopened after the undo.
			if (_closeSymbolTable)
			{
				closeAllocTable = PGMainFrame.getDesktop().closeAllocationTable();
				closeDiagnosticTable = PGMainFrame.getDesktop().closeDiagnosticTable();
			}
			else
			{
				if (_mediator.getRewireDialog().isSymbolTableRewired())
				{
					closeAllocTable = PGMainFrame.getDesktop().closeAllocationTable();
					closeDiagnosticTable = PGMainFrame.getDesktop().closeDiagnosticTable();
				}
			}
			// On failure, blocks and tables are not reopened; the image is restarted and the whole
			// project is closed on the event thread.
			if (!RewireLogic.instance().undo(_progress))
			{
				// something went bad down somewhere.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						PGMainFrame.getDesktop().restartImage();
						((PGMainFrame) PGMainFrame.instance()).closeProject();
					}
				});
				return;
			}

			// Mark that the blocks need to be updated after the undo.
			PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);

			if (closeAllocTable)
				PGMainFrame.getDesktop().reopenAllocationTable();
			if (closeDiagnosticTable)
				PGMainFrame.getDesktop().reopenDiagnosticTable();
			PGMainFrame.getDesktop().reopenBlocks(blocks, new FinishupListener(_progress));

			// Swing calls are queued to the event thread because this command may run from the
			// progress window's worker.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					PGMainFrame.getDesktop().restartImage();
					_mediator.getRewireDialog().setVisible(true);
				}
			});
		}
	}

	/**
	 * Only the ONLINE state matters here: online disables Accept and Reject, offline enables them
	 * again, and Hide is never affected.
	 */
	public void update(IBooleanSubject subject)
	{
		if (subject.getStateType().equals("ONLINE"))
		{
			if (subject.getState())
			{
				_reject.setEnabled(false);
				_accept.setEnabled(false);
			}
			else
			{
				_reject.setEnabled(true);
				_accept.setEnabled(true);
			}		
		}
	}

	public class MyAcceptDialogWindowListener implements WindowListener
	{

		public void windowActivated(WindowEvent arg0)
		{}

		public void windowClosed(WindowEvent arg0)
		{}

		/**
		 * The window close button behaves exactly like Reject.
		 */
		public void windowClosing(WindowEvent arg0)
		{
			processCancelAction();
			PGMainFrame.updateLinkedIcon();
			
		}

		public void windowDeactivated(WindowEvent arg0)
		{}

		public void windowDeiconified(WindowEvent arg0)
		{}

		public void windowIconified(WindowEvent arg0)
		{}

		public void windowOpened(WindowEvent arg0)
		{}

	}

	/**
	 * Same effect as the Help button.
	 */
	public void processHelpAction()
	{
	   launchHelp();
	
	}
	
	// Private data fields:

	private static final long serialVersionUID = -9212689034581666976L;

	// Stores a pointer to the controller of the REWIRE process.
	private RewireMediator _mediator;

	/**
	 * The buttons are created in createButtonPane and are read by update when ONLINE changes.
	 */
	private Pilz_JButton _accept, // Triggers changes made to be unalterable
			_hide, _reject;
	
	/**
	 * Defaults to false, so unless setCloseSymbolTable(true) is called, the tables are closed only
	 * when the rewire dialog reports a rewired symbol table.
	 */
	private boolean _closeSymbolTable = false;
}
