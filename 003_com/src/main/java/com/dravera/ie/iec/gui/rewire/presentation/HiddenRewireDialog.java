/*
 * Shows a borderless window, owned by the main frame, holding the large rewire image above a
 * button that calls the mediator's showHideRewire. The content sits in a raised bevel panel. The
 * window is sized by pack and can be dragged through a MouseMover, started at construction, that
 * keeps it inside the main frame.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

class HiddenRewireDialog extends JWindow
{
  private Frame _mainFrame;
  private MouseMover _mover;
  private RewireMediator _mediator;

  public HiddenRewireDialog(Frame mainWindow,RewireMediator mediator)
  throws HeadlessException
  {
    super(mainWindow);
    _mainFrame = mainWindow;
    _mediator = mediator;
    Images images = new Images();
    Class IMAGES = images.getClass();
    //The message panel
    JPanel grid = new JPanel();
    JPanel temp = new JPanel();
    temp.setLayout(new BorderLayout(6, 6));
    //The images
    JLabel img =
      new JLabel(new ImageIcon(IMAGES.getResource("BigRewire.gif")));
    // Fixes the image area at 32 by 32 pixels, whatever size the gif has.
    img.setPreferredSize(new Dimension(32, 32));
    temp.add(img, BorderLayout.CENTER);

    // Show Rewire button.
    JButton but = new JButton(ResUtils.getResString("SHOW_REWIRE"));
    but.setMnemonic(ResUtils.getResChar("SHOW_REWIRE_MNEMONIC"));
    but.addActionListener(
      new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
        {
          _mediator.showHideRewire();
        }
      });
    // Resize the button
    but.setPreferredSize(IRewireDialog.BUTTON_SIZE);
    temp.add(but, BorderLayout.SOUTH);

    //Place components
    grid.setBorder(new BevelBorder(BevelBorder.RAISED));
    grid.add(temp);
    //Add the component to the dialog
    this.getContentPane().add(grid);
    // Sizes the window to the preferred sizes of the image and the fixed-size button.
    this.pack();
    // Registers drag handling on this window; each drag position is clamped to the main frame's
    // current bounds.
    _mover = new MouseMover(this,this._mainFrame);
    _mover.start();
  }
}
