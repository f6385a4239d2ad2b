package com.ibm.sdwb.bps.util.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/*
 * The generic JDialog that maintains all of the buttons for the dialog.
 * 
 * Which buttons are shown is given by the bit mask passed to the constructor
 * (1 = ok, 2 = cancel, 4 = help, 8 = close, 16 = apply).  A dialog constructed
 * without a mask shows the ok, cancel and help buttons.
 */
public abstract class JDataDialog extends JDialog implements DialogConstants {

   /**
    * Bit mask of buttons: 1 ok, 2 cancel, 4 help, 8 close, 16 apply. For example, 23 = 1+2+4+16
    * gives every button except close.
    */
   protected int dialogType ;
   protected JButton okButton_ ;
   protected JButton cancelButton_ ;
   protected JButton applyButton_ ;
   protected JButton helpButton_ ;
   protected JButton closeButton_ ;
   private JPanel dataPanel ;
   private int numButtons_ ;
/**
 * Constructor, takes no parameters, and defaults the dialog type to ok, cancel and help.
 */
   public JDataDialog ()
       {
      // 7 = 1+2+4, the ok, cancel and help buttons.
      dialogType = 7 ;
      setUpDialogGuiComponents () ;
      }
/**
 * Constructor that takes in as a parameter the bit mask of the buttons to use.
 * @param usedButtons The buttons to use in the dialog, as a sum of the button bits.
 */
   public JDataDialog (int usedButtons)
       {
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Dialog parent)
       {
      super (parent) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Dialog parent, boolean modal)
       {
      super (parent, modal) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Dialog parent, String title)
       {
      super (parent, title) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Dialog parent, String title, boolean modal)
       {
      super (parent, title, modal) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Frame parent)
       {
      super (parent) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Frame parent, boolean modal)
       {
      super (parent, modal) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Frame parent, String title)
       {
      super (parent, title) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JDataDialog (int usedButtons, Frame parent, String title, boolean modal)
       {
      super (parent, title, modal) ;
      dialogType = usedButtons ;
      setUpDialogGuiComponents () ;
      }

   public JPanel getDataPanel ()
       {
      return dataPanel ;
      }
/**
 * ok (), this method is called when the ok button is pressed.
 * Subclasses override it to act on the button; by default it does nothing.
 */
	protected void ok ()
       {
      }
/**
 * cancel (), this method is called when the cancel button is pressed.
 * Subclasses override it to act on the button; by default it does nothing.
 */
	protected void cancel ()
       {
      }
/**
 * apply (), this method is called when the apply button is pressed.
 * Subclasses override it to act on the button; by default it does nothing.
 */
	protected void apply ()
       {
      }
/**
 * close (), this method is called when the close button is pressed.
 * Subclasses override it to act on the button; by default it does nothing.
 */
	protected void close ()
       {
      }
/**
 * help (), this method is called when the help button is pressed.
 * Subclasses override it to act on the button; by default it does nothing.
 */
	protected void help ()
       {
      }
/**
 * Called when the window is closing; runs the action that matches the dialog type.
 */
	protected void handleWindowClosing ()
       {
      // Only exact masks are matched here. 3, 7, 19 and 23 all contain ok and cancel and run
      // cancel; 12 is close plus help. Any other mask, such as 2 or 17, runs nothing. The JDialog
      // default close operation still applies afterwards.
      switch (dialogType)
         {
         case 1 :
            ok () ;
            break ;
         case 3 :
         case 7 :
         case 19 :
         case 23 :
            cancel () ;
            break ;
         case 8 :
         case 12 :
            close () ;
            break ;
         default :
            break ;
         }
      }
/**
 * setUpDialogGuiComponents, used to set up all of the buttons that need to be on the screen,
 * and only those buttons that need to be on the screen, as given by the dialog type.
 */
   private void setUpDialogGuiComponents ()
       {
      // The data panel is created empty; subclasses fill it through getDataPanel.
      dataPanel = SwingGuiFactory.createJPanel (false) ;
      Vector buttonVector = new Vector () ;
      // Buttons are added in the order ok, cancel, apply, close, help, whatever their bit values.
      // Buttons whose bit is clear stay null.
      if (hasButton (1))
         {
         okButton_ = SwingGuiFactory.createJButton (GuiFactoryBase.OK_BUTTON) ;
         okButton_.addActionListener (new java.awt.event.ActionListener ()
             {
             public void actionPerformed (ActionEvent e)
                {
                ok () ;
                }
             }) ;
         buttonVector.add (okButton_) ;
         }
      if (hasButton (2))
         {
         cancelButton_ = SwingGuiFactory.createJButton (GuiFactoryBase.CANCEL_BUTTON) ;
         cancelButton_.addActionListener (new java.awt.event.ActionListener ()
             {
             public void actionPerformed (ActionEvent e)
                {
                cancel () ;
                }
             }) ;
         buttonVector.add (cancelButton_) ;
         }
      if (hasButton (16))
         {
         applyButton_ = SwingGuiFactory.createJButton (GuiFactoryBase.APPLY_BUTTON) ;
         applyButton_.addActionListener (new java.awt.event.ActionListener ()
             {
             public void actionPerformed (ActionEvent e)
                {
                apply () ;
                }
             }) ;
         buttonVector.add (applyButton_) ;
         }
      if (hasButton (8))
         {
         closeButton_ = SwingGuiFactory.createJButton (GuiFactoryBase.CLOSE_BUTTON) ;
         closeButton_.addActionListener (new java.awt.event.ActionListener ()
             {
             public void actionPerformed (ActionEvent e)
                {
                close () ;
                }
             }) ;
         buttonVector.add (closeButton_) ;
         }
      if (hasButton (4))
         {
         helpButton_ = SwingGuiFactory.createJButton (GuiFactoryBase.HELP_BUTTON) ;
         helpButton_.addActionListener (new java.awt.event.ActionListener ()
             {
             public void actionPerformed (ActionEvent e)
                {
                help () ;
                }
             }) ;
         buttonVector.add (helpButton_) ;
         }
      Box dialogContents = Box.createVerticalBox () ;
      dialogContents.add (dataPanel) ;
      dialogContents.add (Box.createVerticalStrut (6)) ;
      ButtonBox buttonBox = new ButtonBox (buttonVector, 2, 0, 0,
                                           11, 11) ;
      dialogContents.add (buttonBox) ;
      getContentPane ().add (dialogContents) ;
      // Closing the window runs the same action as the button chosen by handleWindowClosing.
      addWindowListener (new java.awt.event.WindowAdapter ()
          {
          public void windowClosing (java.awt.event.WindowEvent e)
             {
             handleWindowClosing () ;
             }
          }) ;
      }
/**
 * hasButton, used to determine if the defined button is an option in this constructed
 * dialog.
 */
   protected boolean hasButton (int buttonType)
       {
      // True if any bit of buttonType is set, so a multi-bit argument such as 3 asks whether
      // either button is present.
      return ((dialogType & buttonType) != 0) ;
      }
/**
 * setStandardDefaultButton, sets the button defined by the dialog type as the default.
 * It is set in this manner so one can still set other attributes about the dialog,
 * but still revert the default button to it's default when necessary.
 * The ok button is the default for the types 1, 3, 7, 19 and 23, the close button
 * for the types 8 and 12; other types get no default button.
 */
   protected void setStandardDefaultButton ()
       {
      // Matches exact masks only, like handleWindowClosing; for example, 17 (ok plus apply) gets
      // no default button.
      switch (dialogType)
         {
         case 1 :
         case 3 :
         case 7 :
         case 19 :
         case 23 :
            getRootPane ().setDefaultButton (okButton_) ;
            break ;
         case 8 :
         case 12 :
            getRootPane ().setDefaultButton (closeButton_) ;
            break ;
         default :
            break ;
         }
      }
/**
 * setDefaultButton, used to set a button to be the default button that
 * is pressed on an enter keystroke.  Pass in the bit of one button;
 * any other value restores the standard default button.
 */
   public void setDefaultButton (int defaultButton)
       {
      // A single bit for a button the dialog lacks leaves the current default unchanged. A
      // combined value such as 3 falls through to the standard default.
      switch (defaultButton)
         {
         case 1:
            if (hasButton (1))
               getRootPane ().setDefaultButton (okButton_) ;
            break ;
         case 2:
            if (hasButton (2))
               getRootPane ().setDefaultButton (cancelButton_) ;
            break ;
         case 4:
            if (hasButton (4))
               getRootPane ().setDefaultButton (helpButton_) ;
            break ;
         case 8:
            if (hasButton (8))
               getRootPane ().setDefaultButton (closeButton_) ;
            break ;
         case 16:
            if (hasButton (16))
               getRootPane ().setDefaultButton (applyButton_) ;
            break ;
         default:
            setStandardDefaultButton () ;
            break ;
         }
      }
   }
