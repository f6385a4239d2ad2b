/*
 * A reusable AWT dialog that shows a message with an optional icon, a chosen set of buttons and a
 * collapsible details area, and returns the ID of the button that closed it. Each show call keeps
 * the previous label text and any given Throwable in details_, rebuilds every component, packs the
 * dialog, centers it on the screen and calls Dialog.show. ButtonListener records the clicked ID
 * and then disposes the dialog, which lets a modal show return that ID. Both the button listener
 * and the window-closing handler clear details_ and the label so the next show on the same
 * instance starts clean. The static helpers build a fresh box for each error, notification or
 * general message.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.util.BpsWarning;
import com.ibm.sdwb.bps.util.JavaString;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MessageBox extends Dialog {

	// =============================================================

	// button combination
	public static final int OK = 5;

	/**
	 * Styles, button IDs and icon types are separate value spaces that share numbers (5 is both OK
	 * and RETRYBUTTON, 10 is both YES_NO_TO_ALL and QUERY_ICON), so pass each constant only where
	 * that kind of value is expected.
	 */
	public static final int OKCANCEL = 6;

	public static final int YESNO = 7;

	public static final int RETRYCANCEL = 8;

	public static final int CANCEL = 9;

	public static final int YES_NO_TO_ALL = 10;

	public static final int CLOSE = 11;

	// button ID
	public static final int OKBUTTON = 1;

	public static final int CANCELBUTTON = 2;

	public static final int YESBUTTON = 3;

	public static final int NOBUTTON = 4;

	public static final int RETRYBUTTON = 5;

	public static final int YES_TO_ALL_BUTTON = 6;

	public static final int NO_TO_ALL_BUTTON = 7;

	public static final int CLOSEBUTTON = 8;

	// icon types
	public static final int QUERY_ICON = 10;

	public static final int WARNING_ICON = 11;

	public static final int INFORMATIONAL_ICON = 12;

	public static final int ERROR_ICON = 13;

	public static final int NO_ICON = 14;

	/**
	 * Shared by all instances and keyed by icon type; only images whose resource was found are
	 * stored, so a missing gif is looked up again on every call.
	 */
	private static Hashtable images_ = new Hashtable();

	// =============================================================

	private String title_ = "";

	private ActionButton button_OK;

	private ActionButton button_CANCEL;

	private ActionButton button_YES;

	private ActionButton button_NO;

	private ActionButton button_RETRY;

	private ActionButton button_YES_TO_ALL;

	private ActionButton button_NO_TO_ALL;

	private ActionButton button_CLOSE;

	/**
	 * Starts as CANCELBUTTON and is changed only by ButtonListener, so closing the window from its
	 * frame returns whatever value was last stored.
	 */
	int clickedID_ = CANCELBUTTON;

	MultiLineLabel messageLabel_;

	// previous messages and exceptions shown in the details area
	Vector details_;

	/**
	 * Kept so that window activation can focus the right default button for the buttons currently
	 * shown.
	 */
	private int style_ = OK;

	// this variable is needed to display details
	private TextArea detailsArea_;

	// this variable is needed to display details
	private ActionButton detailsButton_;

	/**
	 * The collapsed width, captured the first time the details are opened and restored by
	 * calculateMinSize.
	 */
	private int minSize_width = 0;

	// true when the owner frame was created by this box for a null parent
	private boolean ownsFrame_ = false;
	
	/**
	 * Counts calls to calculateMaxSize, so only the first call records minSize_width.
	 */
	private int count = 0;

	// position to show dialog
	private int positionX = 0;

	/**
	 * show stores both coordinates after centering, and closeDetails moves the dialog back there
	 * when it shrinks.
	 */
	private int positionY = 0;


	// =============================================================

	public MessageBox(Frame frame) {
		this(frame, "", true);
	}

	public MessageBox(Frame frame, String title) {
		this(frame, title, true);
	}

	public MessageBox(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public MessageBox(Frame frame, String title, boolean modal) {
		super(frame == null ? new Frame() : frame, title, modal);
		// With a null parent an anonymous Frame becomes the owner, and this flag makes both close
		// paths dispose that frame as well.
		ownsFrame_ = (frame == null);

		title_ = title;

		detailsArea_ = new TextArea();
		detailsArea_.setEditable(false);
		detailsArea_.setForeground(Color.black);
		detailsArea_.setBackground(Color.white);
		detailsArea_.setVisible(false);

		// This button is not registered with ButtonListener, so pressing it never closes the
		// dialog or changes clickedID_.
		detailsButton_ = new ActionButton("Details>>");

		detailsButton_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				// The state is read from the label text, so the label strings here and in
				// showDetails and closeDetails must stay identical.
				if(detailsButton_.getLabel().equals("Details>>")) {
					showDetails();
					
				}
				else {
					closeDetails();
				}
			}
		});

		messageLabel_ = new MultiLineLabel("", 0);

		Color back = SystemColor.control;
		Color fore = ColorManipulator.opposite(back);

		messageLabel_.setBackground(back);
		messageLabel_.setForeground(fore);

		ButtonListener buttonListener = new ButtonListener();

		button_OK = new ActionButton("OK");

		button_CANCEL = new ActionButton("Cancel");
		button_CANCEL.addActionListener(buttonListener);

		button_OK.addActionListener(buttonListener);

		button_YES = new ActionButton("Yes");
		button_YES.addActionListener(buttonListener);

		button_NO = new ActionButton("No");
		button_NO.addActionListener(buttonListener);

		button_RETRY = new ActionButton("Retry");
		button_RETRY.addActionListener(buttonListener);

		button_YES_TO_ALL = new ActionButton("Yes to All");
		button_YES_TO_ALL.addActionListener(buttonListener);

		button_NO_TO_ALL = new ActionButton("No to All");
		button_NO_TO_ALL.addActionListener(buttonListener);

		button_CLOSE = new ActionButton("Close");
		button_CLOSE.addActionListener(buttonListener);

		setLayout(new BorderLayout( 15, 15));

		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				handleWindowActivateEvent();
			};// end windowActivated
			// Does the same cleanup as ButtonListener but leaves clickedID_ unchanged, so a modal
			// show then returns CANCELBUTTON on first use.
			public void windowClosing(WindowEvent e) {
				closeDetails();
				details_ = null;
				messageLabel_.setLabel("");
				dispose();
				if(ownsFrame_) {
					getOwner().dispose();
				}
			} //end windowClosing()
		});
	} // end MessageBox

	// =============================================================
	// window listener method to handle activation events
	// =============================================================

	void handleWindowActivateEvent() {

		// Focuses Cancel or No where the style offers one, otherwise the single button; an unknown
		// style falls back to OK, matching the fallback in show.
		if(style_ == OK) {
			button_OK.requestFocus();
		}
		else if(style_ == CANCEL) {
			button_CANCEL.requestFocus();
		}
		else if(style_ == OKCANCEL) {
			button_CANCEL.requestFocus();
		}
		else if(style_ == YESNO) {
			button_NO.requestFocus();
		}
		else if(style_ == RETRYCANCEL) {
			button_CANCEL.requestFocus();
		}
		else if(style_ == YES_NO_TO_ALL) {
			button_NO.requestFocus();
		}
		else if(style_ == CLOSE) {
			button_CLOSE.requestFocus();
		}
		else {
			button_OK.requestFocus();
		}

	} // end handleWindowActivateEvent()

	// =============================================================
	// end window listener method to handle activation events
	// =============================================================

	// =============================================================
	// here we create images & put them into a HashTable
	// =============================================================

	Image getImage(int type) {
		// A cache hit skips both the resource lookup and the Toolkit load.
		Image bufferedImage = (Image)images_.get(new Integer(type));

		if( bufferedImage != null) {

			return bufferedImage;
		}

		URL in = null;
		String file = null;

		Image image = null;

		// NO_ICON and any other value reach the default branch and return null, so show lays out
		// the label without an image panel.
		switch( type ) {
		case QUERY_ICON: {
			file = "gifs/ques.gif";
			break;
		}
		case WARNING_ICON: {
			file = "gifs/warning.gif";
			break;
		}
		case INFORMATIONAL_ICON: {
			file = "gifs/info.gif";
			break;
		}
		case ERROR_ICON: {
			file = "gifs/error.gif";
			break;
		}
		default: {
			return null;
		}
		}

		if( file != null) {
			in = getClass().getResource(file);

			// The relative path is resolved by Class.getResource against this class's package, so
			// the gifs directory must sit beside the class.
			if( in != null ) {
				image = Toolkit.getDefaultToolkit().getImage(in);
				images_.put(new Integer(type), image);
				return image;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	} // end getImage


	// =============================================================
	// --- closeDetails() ---
	// =============================================================
	void closeDetails() {
		detailsButton_.setLabel("Details>>");

		// Resizes only when the area is visible, so calling this from both close paths on an
		// already collapsed box changes just the button label.
		if(detailsArea_.isShowing()) {
			detailsArea_.setVisible(false);

			// Shrinks the height by the same amount calculateMaxSize added, and the width back to
			// the recorded collapsed width.
			setSize(calculateMinSize());

			// Repositions the dialog at the centered spot computed in show, which the larger size
			// may have pushed off.
			setLocation(positionX, positionY);
			validate();
		}

	} //end closeDetails()


	// =============================================================
	// --- showDetails() ---
	// =============================================================
	void showDetails() {
		detailsButton_.setLabel("Details<<");
		// Growing only from the collapsed state keeps repeated calls from adding the details
		// height twice.
		if(!detailsArea_.isShowing()) {
			detailsArea_.setVisible(true);

			setSize(calculateMaxSize());

			validate();
		}
		// Scrolls to the top so the newest detail, which show writes first, is visible.
		detailsArea_.setCaretPosition(0);
	} //end showDetails()



	// =============================================================

	final Dimension calculateMinSize() {
		Dimension minsize = new Dimension();

		Dimension size = getSize();

		// Example: an expanded height of 354 with a details preferred height of 200 gives 354 -
		// 200 - 4 = 150, the height before expansion.
		minsize.height = size.height - detailsArea_.getPreferredSize().height - 4;
		minsize.width = minSize_width;

		return minsize;
	} //end calculateMinSize()

	// =============================================================

	final Dimension calculateMaxSize() {

		// This depends on the dialog being collapsed at the first call, which showDetails
		// guarantees through its isShowing check.
		count++;

		// remember the collapsed width the first time details are opened
		if (count == 1) {
			
			Dimension dsize = new Dimension();
			dsize = getSize();

			minSize_width = dsize.width;
		}
		  
		Dimension maxsize = new Dimension();

		Dimension size = getSize();

		// Example: a 300x150 dialog with a 500x200 details preferred size becomes 510x354; the
		// width comes from the details area alone, not from the current width.
		maxsize.height = size.height + detailsArea_.getPreferredSize().height + 4;
		maxsize.width = detailsArea_.getPreferredSize().width + 10;

		return maxsize;
	} //end calculateMaxSize()


	// =============================================================
	// =============================================================

	public int show(String message, int style, int iconType) {
		return show(message,style, iconType, null);
	} // end show

	// =============================================================
	// main show() method. all show() methods refer to this
	// =============================================================

	public int show(String message, int style, int iconType, Throwable ex) {

		// A label that is non-blank here was set by setMessage or left by a show that was not
		// dismissed, because both close paths reset it to an empty string.
		String oldMsg = messageLabel_.getLabel();

		// Store old messages in the "details" area.
		if (oldMsg != null && !oldMsg.trim().equals("") ) {

			if( details_ == null) {
				details_ = new Vector();
			}

			details_.addElement(oldMsg); // add old text
		}

		// A Throwable is added after the old text, so its stack frames appear just above that text
		// in the newest-first listing.
		if( ex != null ) {

			if( details_ == null ) {
				details_ = new Vector();
			}

			details_.addElement(ex); // add exception
		}

		// Both the button set and the default focus depend on this value, so it must be set before
		// the dialog is shown.
		style_ = style;

		// The same component objects are added again on every call, so the components must be
		// cleared before the layout is rebuilt.
		removeAll(); // remove all components

		Image image = null;

		// A null message is shown as the text Error.
		messageLabel_.setLabel( message == null ? "Error" : message );

		Panel mainpanel = new Panel(new GridBagLayout());

		// When an icon is found, the icon and the label share a centered flow panel in grid cell
		// 0,0; otherwise the label fills that cell alone.
		if( (image = getImage(iconType)) != null ) {

			Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));

			ImageCanvas imgCanvas = new ImageCanvas(image);

			panel.add(imgCanvas);

			panel.add(messageLabel_);

			Layout.constrain(mainpanel, panel, 0, 0, 1, 1, GridBagConstraints.BOTH ,
							 GridBagConstraints.NORTHWEST, 1.0, 1.0,
							 5, 0, 5, 0);
		}
		else {

			Layout.constrain(mainpanel, messageLabel_, 0, 0, 1, 1, GridBagConstraints.BOTH ,
							 GridBagConstraints.NORTHWEST, 1.0, 1.0,
							 5, 0, 5, 0);
		}

		// check details at the end here
		if(details_ != null) {
			StringBuffer text = new StringBuffer();

			// Walks the list from its end so the newest entry comes first in the text.
			for(int i = details_.size() - 1; i >= 0; i--) {
				Object detail_i = details_.elementAt(i);
				if( detail_i instanceof Throwable ) {
					Throwable th = (Throwable)detail_i;

					// unwrap nested remote exceptions
					while( th instanceof RemoteException &&
						   (((RemoteException)th).detail != null) ) {
						// Follows each RemoteException's detail field down to the innermost cause,
						// so only that cause's frames are listed.
						th = ((RemoteException)th).detail;
					}

					// Each exception is followed by a blank line, and each string by a single
					// newline.
					text.append(RuntimeStack.getStackFrames(th))
						.append("\n\n");
				}
				else if( detail_i instanceof String ) {
					text.append((String)detail_i).append("\n");
				}
			}

			String javaString;
			try {
				// If the conversion fails, the details area is left empty but the Details button
				// is still added.
				javaString = JavaString.getJavaString(text.toString());
			} catch(IOException iox) {
				iox.printStackTrace();
				javaString = "";
			}

			int maxlines = 0;
			int maxcols  = 0;

			// StringTokenizer skips empty tokens, so blank lines are not counted in maxlines.
			StringTokenizer st = new StringTokenizer(javaString,"\n");

			maxlines = st.countTokens();

			while(st.hasMoreTokens()) {
				String line = st.nextToken();
				int linelen = line.length();
				if(linelen > maxcols)
					maxcols = linelen;
			}

			// limit the size of the details area
			detailsArea_.setRows(maxlines > 30 ? 30 : maxlines);
			// Example: 45 lines with a longest line of 120 characters give 30 rows and 80 columns;
			// longer text scrolls inside the area.
			detailsArea_.setColumns(maxcols > 80 ? 80 : maxcols);

			detailsArea_.setText(javaString);

			Layout.constrain(mainpanel, detailsButton_, 0, 1, 1, 1, GridBagConstraints.NONE ,
							 GridBagConstraints.EAST, 0.0, 0.0,
							 0, 0, 5, 20);
		} // if details_ != null

		Separator separator = new Separator(getBounds().width - 1, 2);

		Panel panelForButton = new Panel(new FlowLayout(FlowLayout.CENTER, 50, 10));

		// ----------------------
		if(style == OK) {
			panelForButton.add(button_OK);
		}
		else if(style == CANCEL) {
			panelForButton.add(button_CANCEL);
		}
		else if(style == CLOSE) {
			panelForButton.add(button_CLOSE);
		}
		else if(style == OKCANCEL) {
			panelForButton.add(button_OK);
			panelForButton.add(button_CANCEL);
		}
		else if(style == YESNO) {
			panelForButton.add(button_YES);
			panelForButton.add(button_NO);
		}
		else if(style == RETRYCANCEL) {
			panelForButton.add(button_RETRY);
			panelForButton.add(button_CANCEL);
		}
		else if(style == YES_NO_TO_ALL) {
			panelForButton.add(button_YES);
			panelForButton.add(button_NO);
			panelForButton.add(button_YES_TO_ALL);
			panelForButton.add(button_NO_TO_ALL);
		}
		else {
			// An unknown style gets a single OK button.
			panelForButton.add(button_OK);
		}
		// ---------------------

		add(mainpanel, BorderLayout.NORTH);

		// The details area is added on every call but stays hidden until showDetails, so it takes
		// no space when there are no details.
		add(detailsArea_, BorderLayout.CENTER);

		// two sections: separator & buttons
		Panel southPanel = new Panel(new BorderLayout());

		southPanel.add(separator, BorderLayout.CENTER);
		southPanel.add(panelForButton, BorderLayout.SOUTH);

		add(southPanel, BorderLayout.SOUTH);

		// pack after all components are added,
		// but before show, for auto-centering
		pack();

		// Centering uses the packed size. Example: on a 1024x768 screen a 400x200 dialog is placed
		// at 312, 284.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		// center the dialog on the screen
		positionX = (d.width - getBounds().width) / 2;
		positionY = (d.height - getBounds().height) / 2;

		setLocation(positionX, positionY);

		// For a modal dialog this blocks until dispose is called; a non-modal box returns at once
		// with the current clickedID_.
		super.show();

		// The returned value is one of the button ID constants, not a style.
		return clickedID_; // return Button ID
	} // end show()

	// =============================================================

	private int getMinSize_width() {
		Dimension size = new Dimension();

		size = getSize();

		return size.width;
	}

	// =============================================================
	// additional public methods here
	// =============================================================

	public void setLabelTextColor(Color color) {
		messageLabel_.setForeground(color);
		repaint();
	} // end setLabelTextColor

	public void setLabelBackgroundColor(Color color) {
		messageLabel_.setBackground(color);
		repaint();
	} // end setLabelBackgroundColor

	public void setMessage(String message) {
		messageLabel_.setLabel(message);
	}

	public String getMessage() {
		return messageLabel_.getLabel();
	}

	public void setTitle(String title) {
		title_ = title;
		super.setTitle(title_);
	}

	public String getTitle() {
		return title_;
	}

	// =============================================================

	public static void showErrorMessage(Frame parent,String message,Throwable ex) {
		showErrorMessage(parent,"Error",message,ex, true);
	}

	public static void showErrorMessage
		(Frame parent,
		 String title,
		 String message,
		 Throwable ex) {

		// default is modal
		showErrorMessage(parent,title,message,ex, true);
	}

	public static void showErrorMessage
		(Frame parent,
		 String title,
		 String message,
		 Throwable ex,
		 boolean modal)
	{
		// A new box is built per call, so no details from earlier errors carry over.
		MessageBox error = new MessageBox(parent,title,modal);

		// warnings are shown without exception details
		if(ex instanceof BpsWarning) {
			// A BpsWarning is shown without its stack. Its own message replaces the caller's when
			// it is non-empty, and in that case the only button is OK instead of Close.
			if(ex.getMessage() != null &&
			   ex.getMessage().length() != 0) {
				error.show(ex.getMessage(),OK, WARNING_ICON);
			}
			else {
				error.show(message,CLOSE, WARNING_ICON);
			}
		}
		else {
			// Any other Throwable, including null, goes into the details area under an error icon
			// with a Close button.
			error.show(message,CLOSE, ERROR_ICON, ex);
		}

		error = null;
	}

	// =============================================================

	public static void showNotificationMessage(Frame parent,String message,boolean modal) {
		MessageBox notif = new MessageBox(parent,"Information",modal);

		notif.show(message,OK,INFORMATIONAL_ICON);

		notif = null;
	}
	
	

	// =============================================================

	// always modal
	public static void showNotificationMessage(Frame parent,String message) {
		showNotificationMessage(parent,message, true);
	}

	// =============================================================
	public static int showMessage(Frame parent,String title,int buttonType,int iconType,String message) {
		// The two-argument constructor makes the box modal, so the returned ID is the button the
		// user pressed.
		MessageBox messageBox = new MessageBox(parent, title);

		return messageBox.show(message,buttonType,iconType);
		
	} // end showMessage ()

	// =============================================================

	// ensure we don't have a text longer than 1 line in 80 chars
	public static String formatErrorText(String text) {

		// A null text throws NullPointerException here, and text of 80 characters or fewer is
		// returned unchanged.
		if(text.length() > 80) {

			StringBuffer errorText = new StringBuffer(text);

			// Each insert shifts the rest of the text by one. Example: 200 characters get newlines
			// at 80 and 160, giving lines of 80, 79 and 41 characters; existing newlines are not
			// taken into account.
			for(int idx = 0; (idx + 80) < errorText.length();)	{
				errorText.insert((idx + 80), '\n');
				idx += 80;
			}

			return errorText.toString();
		}

		return text;
	} //end formatErrorText()
  
	// =============================================================

	// Inner class
	class ButtonListener implements ActionListener {

		public ButtonListener() {
		}
		// -----------------------------------------------------
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			// The source is cast to Button and matched by its caption, so renaming a button's
			// caption in the constructor without changing it here makes that button return
			// CANCELBUTTON.
			Button b = (Button)obj;
			MessageBox parent = MessageBox.this;
			if (b.getLabel().equals("OK")) {
				parent.clickedID_ = OKBUTTON;
			}
			else if (b.getLabel().equals("Cancel")) {
				parent.clickedID_ = CANCELBUTTON;
			}
			else if (b.getLabel().equals("Close")) {
				parent.clickedID_ = CLOSEBUTTON;
			}
			else if (b.getLabel().equals("Yes")) {
				parent.clickedID_ = YESBUTTON;
			}
			else if (b.getLabel().equals("No")) {
				parent.clickedID_ = NOBUTTON;
			}
			else if (b.getLabel().equals("Retry")) {
				parent.clickedID_ = RETRYBUTTON;
			}
			else if (b.getLabel().equals("Yes to All")) {
				parent.clickedID_ = YES_TO_ALL_BUTTON;
			}
			else if (b.getLabel().equals("No to All")) {
				parent.clickedID_ = NO_TO_ALL_BUTTON;
			}
			else {
				parent.clickedID_ = CANCELBUTTON;
			}

			// Collapses the details first so that a reused box reopens at its collapsed size.
			MessageBox.this.closeDetails();
			// Disposing ends the blocking modal show in the outer class, which then returns the ID
			// set above.
			parent.dispose();
			if(parent.ownsFrame_) {
				parent.getOwner().dispose();
			}
			// Clearing both keeps this message and these details from being moved into the details
			// list on the next show.
			MessageBox.this.details_ = null;
			MessageBox.this.messageLabel_.setLabel("");
		}
	}
} // MessageBox
