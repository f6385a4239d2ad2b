/*
 * Gives text components a shared right-click menu with Cut, Copy and Paste. One lazily created
 * instance owns a single popup whose three items are actions holding a reference back to it.
 * addPopup attaches a mouse listener that, on a right-button press, records the clicked component
 * in component_, enables or disables the items for that component's selection, editability and
 * clipboard, then shows the popup at the click point. The actions later run cut, copy or paste on
 * whichever component was recorded last, so the listener must run before any item fires.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * CopyPasteHelper - provides text cut/copy/paste
 * for text controls.
 */
public class CopyPasteHelper {

   /**
    * The one instance returned by getCopyPasteHelper; it is created on the first request and then
    * reused, so every registered component shares the same popup.
    */
   static CopyPasteHelper activeHelper_ = null;

   JPopupMenu popup_;
   /**
    * Last text component that was right-clicked; the three actions act on it.
    */
   JTextComponent component_;

   private String helpText_ = " ";
   /**
    * Positions of the items in popup_, which must follow the order in which the constructor adds
    * the actions; reordering those adds without changing these indexes would enable or disable the
    * wrong items.
    */
   static short CUT_POPUP_INDEX = 0;
   static short COPY_POPUP_INDEX = 1;
   static short PASTE_POPUP_INDEX = 2;

	public static CopyPasteHelper getCopyPasteHelper() {
      if (activeHelper_ == null) {
         activeHelper_ = new CopyPasteHelper();
      }
		return activeHelper_;
	}


   public static void main(String[] args) {        
      test();
   }

   /**
    * Builds a demo frame with one text area and two text fields, all registered with the shared
    * helper.
    */
   public static void test() {   
      JTextArea ta = new JTextArea(20, 60);
      JTextField tf = new JTextField(80);
      JTextField tf2 = new JTextField(80);
      
      JPanel tfPanel = new JPanel();
      JPanel tfPanel2 = new JPanel();
      JLabel label = new JLabel("Text Field:");
      tfPanel.add(label);
      tfPanel.add(tf);
      tfPanel2.add(new JLabel("Text Field2:"));
      tfPanel2.add(tf2);
        
		CopyPasteHelper cutAndPasteHelper = CopyPasteHelper.getCopyPasteHelper();
		cutAndPasteHelper.addPopup(tf);
		cutAndPasteHelper.addPopup(ta);
		cutAndPasteHelper.addPopup(tf2);
		
      JFrame frame = new JFrame("Test Copy Paste Helper");
      frame.getContentPane().add("North", ta);
      frame.getContentPane().add("Center", tfPanel2);
      frame.getContentPane().add("South", tfPanel);

      frame.pack();
      frame.setVisible(true);
   }

	private CopyPasteHelper() {
		popup_ = new JPopupMenu("");
		popup_.add(new CutAction(this));
		popup_.add(new CopyAction(this));
		popup_.add(new PasteAction(this));
	}

   /**
    * Attaches the cut/copy/paste popup menu to the given text component,
    * shown on a right mouse button press.
    */
	public void addPopup(JTextComponent component) {
		component.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.getComponent() instanceof JTextComponent 
				&& ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
					component_ = (JTextComponent)e.getComponent();
					
					// Cut and Copy need selected text, so a null or empty selection disables both.
					if (component_.getSelectedText() == null
					|| component_.getSelectedText().equals("")) {
						popup_.getComponentAtIndex(CUT_POPUP_INDEX).setEnabled(false);
						popup_.getComponentAtIndex(COPY_POPUP_INDEX).setEnabled(false);
					} else {
						popup_.getComponentAtIndex(CUT_POPUP_INDEX).setEnabled(true);
						popup_.getComponentAtIndex(COPY_POPUP_INDEX).setEnabled(true);
					}	
					
					// A read-only component can still offer Copy, but Cut and Paste are switched
					// off because they would change its text.
					if (((JTextComponent)e.getComponent()).isEditable()) {
						// Paste is offered only when the system clipboard returns some contents.
						if (Toolkit.getDefaultToolkit()
								.getSystemClipboard()
								.getContents(component_) != null) {
							popup_.getComponentAtIndex(PASTE_POPUP_INDEX).setEnabled(true);
						} else {
							popup_.getComponentAtIndex(PASTE_POPUP_INDEX).setEnabled(false);
						}
					} else {
						popup_.getComponentAtIndex(CUT_POPUP_INDEX).setEnabled(false);
						popup_.getComponentAtIndex(PASTE_POPUP_INDEX).setEnabled(false);
					}
                    
					popup_.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	static class CutAction extends AbstractAction {

		private final CopyPasteHelper helper; 
    
		public CutAction(CopyPasteHelper cutAndPasteHelper) {
			super("Cut");
			helper = cutAndPasteHelper;
		}

		public void actionPerformed(ActionEvent e) {
			// The menu item built from this action reports the action's name as its command, so
			// this check matches "Cut".
			if (e.getActionCommand().equals("Cut")) {
				helper.component_.cut();
			}
		}
	}	

	static class CopyAction extends AbstractAction {

		private final CopyPasteHelper helper; 
        
		public CopyAction(CopyPasteHelper cutAndPasteHelper) {
			super("Copy");
			helper = cutAndPasteHelper;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("Copy")) {
				helper.component_.copy();
			}
		}
	}

	static class PasteAction extends AbstractAction {

		private final CopyPasteHelper helper; 
        
		public PasteAction(CopyPasteHelper cutAndPasteHelper) {
			super("Paste");
			helper = cutAndPasteHelper;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("Paste")) {
				helper.component_.paste();
			}
		}
	}
}
