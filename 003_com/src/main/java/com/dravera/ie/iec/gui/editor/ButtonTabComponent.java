/*
 * Builds a tab header for a JTabbedPane, made of a label with an optional icon and a small close
 * button drawn as a cross. An empty title instead yields a bare gray panel with no label or
 * button, so getLabel then returns null. When the header gains focus, it hands focus on to the
 * pane's selected component. A click on the close button looks up this header's tab index and
 * closes the tab according to the component the tab holds.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.compare.CompareDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

    public class ButtonTabComponent extends JPanel {
    private final JTabbedPane pane;
    private JLabel _label;
    
    public JLabel getLabel(){
    	return _label;
    	}
    
    /**
     * The pane must not be null, or a NullPointerException is thrown. The title must not be null
     * either, because equalsIgnoreCase is called on it.
     */
    public ButtonTabComponent(final JTabbedPane pane, String titel, ImageIcon icon) {
        //unset default FlowLayout' gaps
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        if (pane == null) {
            throw new NullPointerException("TabbedPane is null");
        }
        this.pane = pane;

        // An empty title gives a placeholder panel: no label, close button or focus listener is
        // added.
        if(titel.equalsIgnoreCase("")){
          setBackground(Color.GRAY);
          }
          
        else{
          
          setOpaque(false);
          setFocusable(true);
          
          _label =new JLabel();
          _label.setText(titel);
          
          if(icon != null){
            _label.setIcon(icon);
          }
          add(_label);
          
          //add more space between the label and the button
          _label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
  
          //tab button
          add(new TabButton());
          setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));

          // A focused header passes focus straight to the selected tab's content, so keyboard
          // input goes to the editor rather than to the tab strip.
          addFocusListener(new FocusListener(){
          
              public void focusGained(FocusEvent e) {
               
                  pane.getSelectedComponent().requestFocusInWindow();
                  
                 
              }
              
              public void focusLost(FocusEvent e){
              }
          });
           

        }
        
    }
    
    /**
     * Does the same forwarding as the listener above, for every FOCUS_GAINED event that this panel
     * processes.
     */
    protected void processFocusEvent(FocusEvent e){
        if(e.getID() == FocusEvent.FOCUS_GAINED){      
            pane.getSelectedComponent().requestFocusInWindow();
   
        }
    
    }
    
    
    private class TabButton extends JButton implements ActionListener {
        public TabButton() {
            int size = 10;
            setPreferredSize(new Dimension(size, size));
            setUI(new BasicButtonUI());
            setContentAreaFilled(false);
            setFocusable(false);
            setBorder(BorderFactory.createEtchedBorder());
            setBorderPainted(false);
            setRolloverEnabled(true);
            //Close the proper tab by clicking the button
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            // The index is -1 once this header is no longer a tab component of the pane, and then
            // the click does nothing.
            int i = pane.indexOfTabComponent(ButtonTabComponent.this);
            if (i != -1) {
              Component tabComponent = pane.getComponentAt(i);
              // A PGBaseFrame tab is removed only if handleCloseWindow(false) returns true. After
              // that the desktop is told that the frame count changed.
              if(tabComponent instanceof PGBaseFrame){
                if(((PGBaseFrame)tabComponent).handleCloseWindow(false))
                {
                  pane.remove(i);
                  PGMainFrame.getDesktop().frameCountChanged();
                }
              }
              else if(tabComponent instanceof JDesktopPane){
                // Searches the frames from the end of the getAllFrames array and asks only the
                // first CompareDialog found to close. The tab itself is not removed here.
                JInternalFrame frame[]=((JDesktopPane)tabComponent).getAllFrames();
                for(int k=frame.length-1;k>=0;k--){
                  if(frame[k] instanceof CompareDialog){
                    ((CompareDialog)frame[k]).handleCloseWindow(false);
                    return;
                  }
                }
              }
              else {
                pane.remove(i);
              }
                
              
            }
        }

        /**
         * Left empty so that a look-and-feel change does not replace the BasicButtonUI set in the
         * constructor.
         */
        public void updateUI() {
            //we don't want to update UI for this button
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Draws on a copy, so the translate and stroke changes don't leak into the caller's
            // Graphics. The copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            //shift the image for pressed buttons
            if (getModel().isPressed()) {
                g2.translate(1, 1);
            }
            g2.setStroke(new BasicStroke(2));
            g2.setColor(Color.BLACK);
            if (getModel().isRollover()) {
                g2.setColor(Color.ORANGE);
            }
            // 02 is an octal literal equal to 2. At the preferred 10x10 size, the cross lines run
            // from (2,2) to (7,7) and from (7,2) to (2,7), and are shifted one pixel when the
            // button is pressed.
            int delta = 02;
            g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
            g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
            g2.dispose();
        }
    }    
}
