/*
 * Modal progress dialog for the rewire steps. Its bar runs from 0 to 100 in three phases: startup
 * 0–25, main 25–75 and finish 75–100. Updates are posted to the Swing event thread. A 500 ms timer
 * animates trailing dots after the message and starts any command queued by runCommand on a
 * separate thread. When the bar reaches exactly 100, the listener is told and this dialog gives
 * way to the next dialog, centred on the same spot.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.middletiermodel.IPercentageListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

class RewireProgress extends JDialog
    implements IPercentageListener, ActionListener {
  private JProgressBar _bar;
  private JLabel _dataLabel;
  private Frame _mainFrame;
  private MouseMover _mover;
  private IRewireDialog _dialog;
  private IActionCompletedListener _listener;
  /**
   * Fires on the event thread every 500 ms. Queued commands start only while it runs, and hide
   * stops it.
   */
  private Timer _timer = new Timer(500, this);
  private String _text;
  private String _origText;
  private ICommand _command;
  private boolean _bCommandRun = false;

  public RewireProgress(Frame mainFrame, IRewireDialog nextDialog, String text,
                        String title, IActionCompletedListener listener) {
    super(mainFrame);
    // The close button does nothing, so in the shown code the dialog goes away only when progress
    // reaches 100.
    super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    //Initialisierung der Variablen
    _origText = text;
    _text = text;
    this.setTitle(title);
    _mainFrame = mainFrame;
    _dialog = nextDialog;
    _listener = listener;
    JPanel panel = new JPanel();
    _bar = new JProgressBar();
    JPanel botPanel = new JPanel();
    botPanel.add(_bar);
    _dataLabel = new JLabel();
    botPanel.setBorder(new EmptyBorder(0, 6, 6, 6));
    _dataLabel.setBorder(new EmptyBorder(12, 12, 00, 12));
    _dataLabel.setText(text);
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    Box temp = new Box(BoxLayout.X_AXIS);
    temp.add(_dataLabel);
    temp.add(Box.createGlue());
    panel.add(temp);
    panel.add(botPanel);
    getContentPane().add(panel);
    _bar.setMaximum(100);
    _bar.setValue(0);
    _bar.setPreferredSize(new Dimension(200, _bar.getPreferredSize().height));
    //Starte Bewegung am Mauspointers
    this.pack();
    _mover = new MouseMover(this, _mainFrame);
    _mover.start();
    _timer.start();
    this.setResizable(false);
    this.setModal(true);
  }

  /**
   * Merkt das Kommando vor; es wird beim nächsten Timer-Tick in einem eigenen Thread gestartet.
   */
  public void runCommand(ICommand command) {
    _command = command;
    _bCommandRun = true;
  }

  public boolean SetProgress(short percentage) {
    // Maps the main phase into 25–75: 0 gives 25 and 100 gives 75 (100/2 + 25), so this path never
    // reaches the finishing value of 100.
    SwingUtilities.invokeLater(new Progressor((percentage / 2) + 25));
    return true;
  }

  public void setNextDialog(IRewireDialog toDialog) {
    _dialog = toDialog;
  }

  public void setMessage(String text) {
    _origText = text;
    _text = text;
    _dataLabel.setText(_text);
  }

  public void setStartupProgress(int percentage) {
    // Integer division maps 0–100 into 0–25, so 99 gives 24.
    SwingUtilities.invokeLater(new Progressor(percentage / 4));
  }

  public void setFinishupProgress(int percentage) {
    SwingUtilities.invokeLater(new Progressor((percentage / 4) + 75));
  }

  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == _timer) {
      // The flag is cleared first, so each queued command starts once. The command runs on a new
      // thread, away from the event thread.
      if (_bCommandRun) {
        _bCommandRun = false;
        (new RewireThread()).addCommand(_command);
        _command = null;
      }
      // Animierte Punkte hinter dem Text
      if (_text.length() < _origText.length() + 5) {
        _text += ".";
      }
      else {
        _text = _origText;
      }
      _dataLabel.setText(_text);
    }
  }

  public void hide() {
    super.hide();
    _timer.stop();
  }

  public void show() {
    super.show();
    _timer.start();
  }

  class Progressor
      implements Runnable {
    private int _progress;

    public Progressor(int progress) {
      _progress = progress;
    }

    public void run() {
      _bar.setValue(_progress);
      // Only exactly 100 ends the dialog. For inputs in 0–100, only setFinishupProgress(100)
      // yields it ((100/4) + 75).
      if (_progress == 100) {
        if (_listener != null) {
          _listener.finish();
        }
        _timer.stop();
        Point location = getLocation();
        location.x = location.x + (getWidth() - _dialog.getWidth()) / 2;
        location.y = location.y + (getHeight() - _dialog.getHeight()) / 2;
        _dialog.setLocation(location);
        // The one-shot 200 ms timer later disposes this dialog and shows the next one, on the
        // event thread.
        Timer timer = new Timer(200,
                                new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            RewireProgress.this.dispose();
            _dialog.setVisible(true);
          }
        });
        timer.setRepeats(false);
        timer.start();
      }
    }
  }
}
