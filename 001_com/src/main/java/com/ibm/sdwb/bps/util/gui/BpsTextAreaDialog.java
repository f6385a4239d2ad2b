/*
 * Shows text in a modal AWT dialog over a BpsTextArea configured with line, word and total limits,
 * and records whether the user accepted it. Callers build the dialog, then call show(), which lays
 * it out and blocks until the dialog is disposed; getChoice() and getText() then read the outcome.
 * A numbered ruler label appears above the text when a line size is set, and a Limitation box with
 * a Details button appears below it when limits or extra text are given. actionPerformed handles
 * OK, Cancel and Details, and closing the window counts as a cancel.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A modal dialog for viewing or editing text in a BpsTextArea, showing the
 * configured limitations.
 */
public class BpsTextAreaDialog implements ActionListener {

        /** dialog */
	Dialog dialog_;

	/** ok Button. */
	Button ok_;

	/** cancel button. */
	Button cancel_;

	/** the text area */
	BpsTextArea textArea_;

	/** flag on choice */
	boolean accept_ = false;

	/** extra configuration string: Max line length, line number, word size, ... */
	String configStr_;

	/** header label: how long can be show in one line. */
	Label headerLabel_;

	/** foot button: get details of the configuration. */
	Button footButton_;

	/** parents frame */
	Frame parentFrame_;

	/** panel : contained extra information specified by user. */
	Panel footPanel_;

	/**
	 * Read-only variant: passes isEditable false.
	 */
	public BpsTextAreaDialog(Frame parent, String text, int linesize,
			int nooflines, int wordsize, int limit, int nowords, Font font) {
		this(parent, text, linesize, nooflines, wordsize, limit, nowords, font,
		false);
	}

	/**
	 * Defaults: special characters disallowed, checking in real time, empty title.
	 */
	public BpsTextAreaDialog(Frame parent, String text, int linesize,
			int nooflines, int wordsize, int limit, int nowords, Font font,
			boolean isEditable) {
		this(parent, text, linesize, nooflines, wordsize, limit, nowords, font, isEditable, false, true, "");   
	}

	public BpsTextAreaDialog(Frame parent, String text, int linesize,
			int nooflines, int wordsize, int limit, int nowords, Font font,
			boolean isEditable, String title) {
		this(parent, text, linesize, nooflines, wordsize, limit, nowords, font, isEditable, false, true, title);
	}

	/**
	 * Same as the full constructor, but with no extra limitation text.
	 */
	public BpsTextAreaDialog(Frame parent, String text, int linesize,
		int nooflines, int wordsize, int limit, int nowords, Font font,
		boolean isEditable, boolean allowSpecilChars, boolean checkInRealtime, String title) {
		this(parent, text, linesize, nooflines, wordsize, limit, nowords, font, isEditable, allowSpecilChars,
			checkInRealtime, title, null);
         }

	public BpsTextAreaDialog(Frame parent, String text, int linesize,
		int nooflines, int wordsize, int limit, int nowords, Font font,
		boolean isEditable, boolean allowSpecilChars, boolean checkInRealtime,
		String title,String extraLimitationText) {
		// The dialog is modal, so show() does not return until OK, Cancel or closing the window
		// disposes it.
		dialog_ = new Dialog(parent, title, true);
		parentFrame_ = parent;
		ok_ = new Button("Ok");
		cancel_ = new Button("Cancel");
                textArea_ = new BpsTextArea(nooflines,linesize,allowSpecilChars,checkInRealtime);

		textArea_.removeFocusHandler();
		textArea_.setPopup(false);
		textArea_.setLineSize(linesize);
		textArea_.setWordSize(wordsize);
		textArea_.setNoOfWordsPerLine(nowords);
		textArea_.setNoOfLines(nooflines);
		textArea_.setLimit(limit);
		textArea_.setText(text);
		textArea_.setFont(font);
		textArea_.setEditable(isEditable);

		// A zero or negative line size means no ruler; headerLabel_ stays null and show() skips
		// it.
		if (linesize > 0) {
			headerLabel_ = makeupHeaderLabel(linesize);
		}
		// The foot is attempted when any limit is positive or the extra text is non-null, but
		// makeupFootButton leaves footPanel_ null if the collected text is blank, for example
		// spaces-only extra text with every limit zero.
		if ((linesize > 0) || (nooflines > 0) || (wordsize > 0)
				|| (limit > 0) || (nowords > 0) || (extraLimitationText!=null)) {
			makeupFootButton(linesize, nooflines, wordsize, limit, nowords,extraLimitationText);
		}

		ok_.addActionListener(this);
		cancel_.addActionListener(this);
	}

   /**
    * Passes the caret position and text straight to the text area; the dialog keeps no copy.
    */
   public void updatePrevPosAndText(int caretPos, String tt) {
         textArea_.updatePrevPosAndText(caretPos, tt);
   }

	/**
	 * Lays out whatever exists when called: the ruler to the north, the text in the centre, the
	 * Limitation box to the south, and OK/Cancel below.
	 */
	public void show() {
		Panel center_pan = new Panel(new BorderLayout());
                Panel bottom_pan = new Panel();
                Panel button_pan = new Panel();
		button_pan.add(ok_);
		button_pan.add(cancel_);
		bottom_pan.setLayout(new BorderLayout());
		bottom_pan.add(button_pan, BorderLayout.CENTER);

		if (headerLabel_ != null) {
			center_pan.add(headerLabel_, BorderLayout.NORTH);
		}
		center_pan.add(textArea_);
		if (footPanel_ != null) {
			center_pan.add(footPanel_, BorderLayout.SOUTH);
		}
		dialog_.setLayout(new BorderLayout());
		dialog_.add(center_pan, BorderLayout.CENTER);
		dialog_.add(bottom_pan, BorderLayout.SOUTH);

		dialog_.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				accept_ = false;
				dialog_.dispose();
			}
		});

		dialog_.pack();
		dialog_.show();
	}

	public boolean getChoice() {
		return accept_;
	}

	public String getText() {
		return textArea_.getText();
	}

	/**
	 * accept_ becomes true only on OK for an editable area whose text passes the checks; a
	 * read-only area closes with false, as do Cancel and the window close.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();
		if (src == ok_) {
			if (textArea_.isEditable()) {
				// When checks run during typing, the text is taken as already valid; otherwise
				// inputTextValidate runs now, and a non-blank message keeps the dialog open with
				// accept_ unchanged.
				if (!textArea_.isCheckInRealtime()) {
					String errMsg = textArea_.inputTextValidate();
					if (errMsg == null || errMsg.trim().length() == 0) {
						accept_ = true;
						dialog_.dispose();
					}
				}
				else {
					accept_ = true;
					dialog_.dispose();
				}
			}
			else {
				accept_ = false;
				dialog_.dispose();
			}
		}
		else if (src == cancel_) {
			accept_ = false;
			dialog_.dispose();
		}
		else if (src == footButton_) {
			// Details shows the full limit list, including the word size, total and word count
			// that the box label omits.
			if (configStr_ == null || configStr_.trim().length()==0)
				MessageBox.showNotificationMessage(parentFrame_, "No special limitation.", true);
			else
				MessageBox.showNotificationMessage(parentFrame_, configStr_, true);
		}
	}

	/**
	 * buf gathers every limit line; buf2 snapshots only line size, line count and extra text for
	 * the box label, while configStr_ keeps the full list for Details. With lineSize 10 and limit
	 * 20, the label shows only the line-size line.
	 */
	private void makeupFootButton(int lineSize, int nooflines, int wordsize,
			int limit, int nowords, String extraLimitationText) {
		MultiLineLabel mLabel = new MultiLineLabel();
		StringBuffer buf = new StringBuffer();
		StringBuffer buf2 = new StringBuffer();

		if (lineSize > 0) {
			buf.append("Max. Characters Per Line:   "+lineSize + "\n");
		}
		if (nooflines > 0) {
			buf.append("Max. Lines:" + nooflines + "\n");
		}
		if (extraLimitationText!=null && extraLimitationText.trim().length()!=0){
			buf.append(extraLimitationText);
			if (!extraLimitationText.endsWith("\n"))
			   buf.append("\n");
		}
		buf2.append(buf.toString());

		if (wordsize > 0) {
			buf.append("Max. Word Size:   "+ wordsize + "\n");
		}
		if (limit > 0) {
			buf.append("Max. Total Characters:   "+ limit + "\n");
		}
		if (nowords > 0) {
			buf.append("Max. Number Of Words:   "+ nowords + "\n");
		}

		configStr_ = buf.toString();

		if (configStr_!=null && configStr_.trim().length()!=0){
			footPanel_ = new Panel(new FlowLayout(FlowLayout.LEFT));

			GroupBox limitBox = new GroupBox("Limitation");
			limitBox.setLayout(new GridBagLayout());
			// row advances even without a label, so the Details button always sits in row 1.
			int row = 0;
			if (buf2 != null && buf2.length() != 0) {
				mLabel.setLabel(buf2.toString());
				Layout.constrain(limitBox, mLabel, 0, row, 1, 1);
			}
			row++;

			footButton_ = new Button(" Details ");
			footButton_.addActionListener(this);
			Layout.constrain(limitBox, footButton_, 0, row, 1, 1);
			footPanel_.add(limitBox);
		}
	}

	/**
	 * Builds a monospaced ruler of lineSize characters, with each multiple of ten ending in its
	 * own column and lineSize written at the end. For 25: 0 and nine dashes, then at i=10 the new
	 * dash and the one before it become 10, and so on, giving 0--------10--------20--25.
	 */
	private Label makeupHeaderLabel(int lineSize) {
		StringBuffer sb = new StringBuffer();
	        String tmp  = null;
		for (int i = 0; i< lineSize; i++) {
			if (i == 0) {
				sb.append(i+"");
			}
			else {
				sb.append("-");
				if (i % 10 == 0) {
					tmp = i+"";
					sb.replace(sb.length()-tmp.length(), sb.length(), tmp);
				}
			}
		}
		tmp = lineSize+"";
		sb.replace(sb.length()-tmp.length(), sb.length(), tmp);

		Label label = new Label();
		label.setFont(Font.decode("Monospaced-plain"));
		label.setText(sb.toString());
		return label;
	}

       /**
        * Forwards the vector to the text area unchanged.
        */
       public void setInvalidChars(Vector v) {
          textArea_.setInvalidChars(v);
       }

	public static void main(String[] args) {
		Frame frame = new Frame();
		BpsTextAreaDialog btd = new BpsTextAreaDialog(frame, "Hello world", 10,
				2, 10, 20, 20, frame.getFont());

		frame.setBounds(50, 50, 300, 300);
		btd.show();
		// show() blocked on the modal dialog, so the choice is read after the user closed it.
		boolean accept = btd.getChoice();
		if (accept) {
			System.out.println("new String ->> " + btd.getText());
		}
	}
}
