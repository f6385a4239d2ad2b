/*
 * An AWT text area that enforces optional limits on its text: total characters excluding newlines,
 * line length, word length, number of lines, words per line, one per-line override, and rejected
 * characters. In real-time mode a key listener checks each key before it lands and can wrap the
 * current line at a blank, while a text listener checks any other change with inputTextValidate.
 * In deferred mode the checks run only when focus leaves. Rejected input is rolled back to the
 * prevText_ and prevCaretPos_ snapshot. A popup "Edit" item, or an optional button, opens
 * BpsTextAreaDialog with the same limits and copies the text back if the user accepts.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class BpsTextArea extends TextArea implements TextListener {
	public static final String OS_NEW_LINE = "\n";
	public static final String NEW_LINE = "\n";
	/**
	 * Used by the line counters, which count only '\n' and do not convert the platform line
	 * separator first.
	 */
	private char NEW_LINE_CHAR = '\n';

	/**
	 * -1 in each limit means "no limit". The setters for word size, lines, line size and words per
	 * line ignore non-positive values, so those limits cannot be reset to -1 through them.
	 * setLimit stores any value.
	 */
	private int limit_ = -1;
	private int wordSize_ = -1;
	private int noOfWordsPerLine_ = -1;
	private int noOfLines_ = -1;
	private int lineSize_ = -1;
	private int specLine_ = -1;
	private int specNoOfWords_ = -1;
	private int specLineSize_ = -1;
	/**
	 * Rollback snapshot. When a key or a validation is rejected, the text and caret are restored
	 * to these values.
	 */
	private String prevText_ = "";
	private int prevCaretPos_ = 0;
	private PopupMenu pmenu_;
	private MenuItem menuItem_;
	private boolean popupFlag_ = true;
	/**
	 * Set by the real-time key handler while it handles a key it has already checked.
	 * textValueChanged clears it and skips one validation pass, so the same edit is not checked
	 * twice.
	 */
	boolean keyed = false;
	private boolean allowSpecialChars_ = false;
	private boolean isCheckInRealtime_ = true;
	private String extraLimitationText_;
	private Button editButton_;
	private ActionHandeler actionHandler_ = new ActionHandeler();
	/**
	 * Characters rejected even though isValidChar would otherwise allow them. setInvalidChars
	 * stores the caller's Vector itself, and the dialog receives the same reference.
	 */
	private Vector invalidChars_;
	private String title_;
	private FocusHandler focusHandler_;

	/**
	 * Defaults to 4 rows of 64 columns, no special characters, real-time checking and an empty
	 * title.
	 */
	public BpsTextArea ()
	{	this(4,64);}

	public BpsTextArea (int row,int columns)
	{	this(row, columns, false);	}

	public BpsTextArea (int row,int columns, String title)
	{	this(row, columns, false, true, title);	}

	public BpsTextArea (int rows,int columns,boolean allowSpecialChars) {
		this(rows, columns, allowSpecialChars, true);
	}

	public BpsTextArea (int rows,int columns,boolean allowSpecialChars, boolean realtimeCheck) {
		this(rows, columns, allowSpecialChars, realtimeCheck, "");
	}

	public BpsTextArea (int rows,int columns,boolean allowSpecialChars,
						boolean realtimeCheck, String title)
	{
		super(rows,columns);
        super.setFont(Font.decode("Monospaced-plain"));
		title_ = title;
		setAllowSpecialChars(allowSpecialChars);
		setCheckInRealtime(realtimeCheck);

		pmenu_ = new PopupMenu("Popup");
		menuItem_ = new MenuItem ("Edit");

		menuItem_.addActionListener(actionHandler_);
		pmenu_.add(menuItem_);
		// The popup must be added to this component before showPopup can show it over the
		// component.
		add(pmenu_);
		setPopup(true);

		setFont(new Font("Monospaced",Font.PLAIN,12));
		setBackground(Color.white);
		setForeground(Color.black);

		// The listener set depends on the mode, and the mode can only be set here, so switching
		// modes later would leave the wrong handlers attached.
		if(isCheckInRealtime()) {
			this.addTextListener(this);
			this.addKeyListener(new KeyAdapterHandeler(this));
		}
		else {
			this.addKeyListener(new KeyAdapterHandler2(this));
		}
		this.addMouseListener(new MouseHandeler(this));

		if(focusHandler_ == null)
			focusHandler_ = new FocusHandler();
		// The focus handler moves focus past a read-only area and, in deferred mode, runs
		// validation when focus leaves.
		this.addFocusListener(focusHandler_);
	}


	/**
	 * Converts the platform line separator to "\n", then joins the pieces between newlines, so
	 * only non-newline characters remain. For example, "ab\n\ncd" becomes "abcd". limit_ is
	 * compared against this length.
	 */
	private final String getTextWithoutNewLines(String s) {
		StringBuffer text = new StringBuffer();
		s= change(s, System.getProperty("line.separator"), "\n");
		StringTokenizer tokenizer = new StringTokenizer(s,NEW_LINE);
		while(tokenizer.hasMoreTokens())
			text.append(tokenizer.nextToken());
		return text.toString();
	}
	/**
	 * Returns true when no line size is set. Otherwise it returns true only if some
	 * whitespace-separated word is longer than lineSize_.
	 */
	final boolean isWordSizeGreaterThanLineSize(String text) {
		if(lineSize_ == -1)
			return true;
		String token = null;
		StringTokenizer st = new StringTokenizer(text);
		while(st.hasMoreTokens()) {
			token = st.nextToken();
			if(token.length() <= lineSize_)
				continue;
			return true;
		}
		return false;
	}

	/**
	 * Returns the first whitespace-separated word longer than wordSize_, or null if every word
	 * fits or no word size is set. With wordSize_ 5, "abc defghij k" yields "defghij".
	 */
	final String isValidWordSize(String text) {
		if(wordSize_ == -1)
			return null;
		String token = null;
		StringTokenizer st = new StringTokenizer(text);
		while(st.hasMoreTokens()) {
			token = st.nextToken();
			if(token.length() <= wordSize_)
				continue;
			return token;
		}
		return null;
	}

	/**
	 * Like isValidWordSize, but collects every word that is too long, joined by commas. With
	 * wordSize_ 5, "abcdefg x hijklmn" gives "abcdefg,hijklmn". Deferred mode uses this so one
	 * message can list them all.
	 */
	private String isAllValidWordSize(String text) {
		if(wordSize_ == -1)
			return null;
		String token = null;
		StringBuffer sb =  new StringBuffer();
		StringTokenizer st = new StringTokenizer(text);
		while(st.hasMoreTokens()) {
			token = st.nextToken();
			if(token.length() <= wordSize_)
				continue;
			sb.append(token);
			sb.append(",");
		}
		String s = sb.toString();
		if(s.length() == 0)
			return null;
		return s.substring(0,s.length()-1);
	}

	/**
	 * A word count of zero or less, including the -1 default, means no limit.
	 */
	final boolean isValidNoOfWords(String text, int words) {
		if(words <= 0)
			return true;
		StringTokenizer st = new StringTokenizer(text);
		return (st.countTokens() <= words);
	}

	/**
	 * The tokenizer also returns the newlines. A text token counts as a line, and the newline that
	 * ends it is skipped. A newline that follows another newline, or starts the text, counts as an
	 * empty line. "a\n\nb" counts 3 lines, and a trailing "\n" adds none. count == specLine_ - 1
	 * means the token is on the 1-based override line, which uses specNoOfWords_.
	 */
	final boolean isValidNoOfLinesAndSize(String text) {
		boolean newLine = true;
		int count = 0;
		text= change(text, System.getProperty("line.separator"), "\n");
		StringTokenizer st = new StringTokenizer(text,NEW_LINE,true);
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			// since delimeters are included
			if(token.equals(NEW_LINE)) {
				if(!newLine) {
					newLine = true;
					continue;
				}
				count++;
			}
			else {
				if(lineSize_ != -1 && (token.length() > lineSize_))
					return false;
				if(count == specLine_ - 1) {
					if(!isValidNoOfWords(token, specNoOfWords_))
						return false;
				}
				else {
					if(!isValidNoOfWords(token, noOfWordsPerLine_))
						return false;
				}
				count++;
				newLine = false;
			}
		}
		if(noOfLines_ < 0)
			return true;
		return (count <= noOfLines_);
	}

    /**
     * If the selection is collapsed at an index past the end of the text, the selection is reset
     * to the caret and an empty string is returned without asking the superclass.
     */
    public String getSelectedText()
    {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        if(selStart == selEnd && selStart > getText().length())
        {
            int caretPos = getCaretPosition();
            setSelectionStart(caretPos);
            setSelectionEnd(caretPos);
            return "";
        }
        return super.getSelectedText();
    }
    
	/**
	 * Records the rollback snapshot. It is called by the key handler, by validation after a
	 * reformat, and on the dialog before it opens.
	 */
	void updatePrevPosAndText(int pos, String text) {
		prevCaretPos_ = pos;
		prevText_ = text;
	}

	public String getTextWithoutNewLines() {
		return getTextWithoutNewLines(getText());
	}

	public int getLimit() {
		return limit_;
	}

	public int getWordSize() {
		return wordSize_;
	}

	public int getNoOfLines() {
		return noOfLines_;
	}

	public int getLineSize() {
		return lineSize_;
	}

	public void setText(String s)
    {
        super.setText(s);
	}

	public void setLimit(int limit) {
		limit_ = limit;
	}

	/**
	 * Read-only areas take system window colours, and an attached edit button changes its label
	 * between "Edit" and "View".
	 */
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if(editable) {
			setBackground(Color.white);
			setForeground(Color.black);
		}
		else {
			setForeground(SystemColor.windowText);
			setBackground(SystemColor.window);

		}
		if(editButton_ != null) {
			if(editable)
				editButton_.setLabel("Edit");
			else
				editButton_.setLabel("View");
		}
	}
	/**
	 * Enabling also makes the area editable, and disabling makes it read-only. Re-enabling
	 * therefore undoes an earlier setEditable(false).
	 */
	public void setEnabled(boolean enabled) {
		super.setEditable(enabled);
		super.setEnabled(enabled);
		if(enabled) {
			setBackground(Color.white);
			setForeground(Color.black);
		}
		else  if(!enabled) {
			setForeground(SystemColor.windowText);
			setBackground(SystemColor.window);
		}
		if(editButton_ != null) {
			if(enabled)
				editButton_.setLabel("Edit");
			else
				editButton_.setLabel("View");
		}
	}


	/**
	 * The value is clamped to lineSize_, so call setLineSize first. With lineSize_ still -1, any
	 * positive word size is clamped to -1 and word length goes unchecked. With lineSize_ 64,
	 * setWordSize(80) stores 64 and setWordSize(10) stores 10.
	 */
	public void setWordSize(int wordSize) {
		if(wordSize > 0) {
			if(wordSize > lineSize_) {
				wordSize_ = lineSize_;
			}
			else
				wordSize_ = wordSize;
		}
	}

	public void setNoOfLines(int noOfLines) {
		if(noOfLines > 0)
			noOfLines_ = noOfLines;
	}

	/**
	 * If no word size is set yet, words are also limited to the line length.
	 */
	public void setLineSize(int lineSize) {
		if(lineSize > 0) {
			lineSize_ = lineSize;
			if(wordSize_ ==-1)
				wordSize_ = lineSize;
		}
	}

	/**
	 * Sets a size for one 1-based line, which hasValidLines checks. specLine_ is shared with
	 * setNoOfWordsPerLine(int,int), so whichever of the two is called last decides which line both
	 * overrides apply to.
	 */
	public void setLineSize(int specificLine, int specLineSize) {
		if(specificLine > 0 && specLineSize > 0) {
			specLine_ = specificLine;
			specLineSize_ = specLineSize;
		}
	}

	public void setNoOfWordsPerLine(int specificLine, int noOfWords) {
		if(specificLine > 0 && noOfWords > 0) {
			specLine_ = specificLine;
			specNoOfWords_ = noOfWords;
		}
	}

	public void setNoOfWordsPerLine(int noOfWords) {
		if(noOfWords > 0)
			noOfWordsPerLine_ = noOfWords;
	}

	public void textValueChanged(TextEvent e)
	{
		// A key the key handler already checked leaves keyed true, so only the text change it
		// causes is skipped. Other changes, such as pastes, Backspace, Delete and setText, are
		// validated.
		if(isCheckInRealtime()) {
			if(keyed) {
				keyed = false;
				return;
			}
			inputTextValidate();
		}
	}
	public static String formatStringAsFixedLength(String str, int lineLength)
	{

		// Null and empty input are returned unchanged.
		if(str == null || str.length() == 0)
			return (str);

		str = change(str, System.getProperty("line.separator"), "\n");
		StringBuffer buf = new StringBuffer();
		StringBuffer oldBuf = new StringBuffer(str);
        int endIdx = -1;
        String token = null;

		// Each "\n"-separated line is cut into chunks of lineLength, and the last chunk is padded
		// with blanks, so the newlines disappear and the result length is a multiple of
		// lineLength. With lineLength 3, "abcde\nxy" becomes "abc" + "de " + "xy ". An empty line
		// becomes lineLength blanks.
		while (oldBuf.length() > 0)
		{
            endIdx = oldBuf.toString().indexOf(NEW_LINE);
            if(endIdx >= 0) {
                token = oldBuf.substring(0,endIdx);
				oldBuf.delete(0,endIdx+1);
			}
            else {
                token = oldBuf.toString();
                oldBuf.setLength(0);
            }
			if (token.length() <= lineLength)
				buf.append(padWithBlanks(token, lineLength));
			else
			{
				while (token.length() > 0)
				{
					if (token.length() > lineLength)
					{
						buf.append(token.substring (0, lineLength));
						token = token.substring(lineLength);
					}
					else
					{
						buf.append(padWithBlanks(token, lineLength));
						token = "";
					}
				}
			}
		}
		return (buf.toString());
	}

	/**
	 * Appends spaces up to length. A longer string is returned at its full length, not cut.
	 */
	public static String padWithBlanks(String str, int length)
	{
		StringBuffer padded = new StringBuffer(str);

	 	for (int i = str.length(); i < length; i++)
          padded.append (" ");

		return padded.toString();
	}

	/**
	 * Cuts the text every length characters and adds "\n" after each cut, even in the middle of a
	 * word. For each chunk, leading blanks are kept and trailing blanks are dropped, because
	 * trim() also strips newlines and other control characters.
	 */
	public static String formatStringWithNewlines(String str, int length)
	{
		str= change(str, System.getProperty("line.separator"), "\n");
		StringBuffer buf = new StringBuffer();
		String tmp = null;
		int startIdx = 0;

		while (str.length() > length)
		{
			tmp = str.substring(0, length).trim();
			if (tmp.length() == 0)  /* only whitespace in the line */
				buf.append(str.substring(0, length));
			else if (tmp.length() != length )   /* whitespace found */
			{
				// tmp.charAt(0) is the first non-blank character, and only blanks come before it,
				// so its first index in str is the number of leading blanks in the chunk.
				startIdx = str.indexOf(tmp.charAt(0));
				buf.append(str.substring(0, startIdx + tmp.length() ));
			}
			else    /* the whole line only contains one long word */
				buf.append(tmp);
			buf.append("\n");
			// str always advances by a full chunk, so the trailing blanks that were dropped are
			// not carried into the next line. With length 4, "ab  cdef" becomes "ab\ncdef".
			str = str.substring(length);
		}
		tmp = str.trim();
		if (tmp.length() == 0)
			buf.append(str);   /* only whitespace in the line */
		else if (tmp.length() != length )
		{
			startIdx = str.indexOf(tmp.charAt(0));
			buf.append(str.substring(0, startIdx + tmp.length() ));
		}
		else
			buf.append(str);
		return buf.toString();
	}

	/**
	 * Wraps text to at most length characters per line, breaking after the last space in each
	 * window or at an existing newline.
	 */
	public static String formatStringWithNewLinesOnWhiteSpace(String str, int length)
	{
		StringBuffer buf = new StringBuffer(str.length());
		str= change(str, System.getProperty("line.separator"), "\n");
		String tempString = "";
		int breakIndex = -1;
        int whereNewLineFound = -1;

		while (str.length() > length)
		{
			tempString = str.substring(0, length);
			breakIndex = tempString.lastIndexOf(" ");
			whereNewLineFound = tempString.lastIndexOf(NEW_LINE);
			// If the window ends in a space, the break is taken at the space before it. When there
			// is none, this becomes a hard cut at length, which keeps that final space on the
			// line. With length 5, "abcd efgh" becomes "abcd \nefgh".
			if ( breakIndex == (length - 1) )
			{
				tempString = str.substring(0, breakIndex);
				breakIndex = tempString.lastIndexOf(" ");
			}
			// Priority order: a newline inside the window, then a newline just after it, then a
			// hard cut when there is no space, otherwise a break just after the last space. With
			// length 5, "ab cd ef" breaks after "ab " and becomes "ab \ncd ef".
			if(whereNewLineFound != -1)
				breakIndex = whereNewLineFound;
            else if(str.charAt(length) == '\n')
				breakIndex = whereNewLineFound = length -1;
			else if (breakIndex == -1)
				breakIndex = length;
			else
				breakIndex = breakIndex + 1;

            if(breakIndex == whereNewLineFound)
            {
                if(breakIndex == -1)
                    breakIndex = length;
                // Newline case: the text is copied through the existing newline, so no extra "\n"
                // is added.
                buf.append(str.substring(0, breakIndex + 1));
                str = str.substring(breakIndex + 1);
            }
			else
			{
				buf.append(str.substring(0, breakIndex) +"\n");
				str = str.substring(breakIndex);
			}

		}
		// The remaining tail is trimmed, so leading and trailing blanks and newlines at the end
		// are dropped, and an all-blank tail is dropped entirely.
		if (str.trim().length() != 0)
			buf.append(str.trim());

		return buf.toString();
	}

	/**
	 * Returns the first character isValidChar rejects, as a one-character string, or null if none
	 * is rejected.
	 */
	public String containsSpecialChar(String str)
	{
		char[] char_data = str.toCharArray();
		for (int i=0; i<char_data.length; i++)
			if (!isValidChar(char_data[i]))
				return ""+char_data[i];
		return null;
	}

	/**
	 * Lists every rejected character, each in quotes and separated by commas, with repeats kept.
	 * With special characters off, "a|b|" gives "'|','|'".
	 */
	private String containsAllSpecialChars(String str) {
		StringBuffer sb = new StringBuffer();
		char[] char_data = str.toCharArray();
		for (int i=0; i<char_data.length; i++)
			if (!isValidChar(char_data[i])) {
				sb.append("'"+char_data[i]+"'");
				sb.append(",");
			}
			if(sb.length() != 0) {
				String s = sb.toString();
				return sb.substring(0,s.length()-1);
			}
			else
				return null;
	}

	public boolean hasValidNoOfInputLines(String str)
	{
		// With no line limit, any text passes.
		if (noOfLines_ == -1)
			return true;

		int count = getNoOfInputLines(str);
		if(count > noOfLines_) return false;
		return true;
	}

	/**
	 * Counts '\n' characters and adds one when the text does not end with a newline. "ab\ncd"
	 * counts 2, "ab\n" counts 1, and text made only of whitespace, even with newlines, counts 0.
	 */
	int getNoOfInputLines(String txt) {
		int count = 0;

		if (txt.trim().length() != 0) {
			char[] char_data = txt.toCharArray();
			for (int i=0; i<char_data.length; i++)
			{
				if (char_data[i] == NEW_LINE_CHAR)
					count = count + 1;
			}
			if(char_data[char_data.length-1] != NEW_LINE_CHAR)
				count = count + 1;
		}
		else
			count = 0;
		return count;
	}

	/**
	 * Counts newlines but adds one only when the text does end with a newline, and blank text
	 * counts 1. So "ab\n" counts 2, where getNoOfInputLines gives 1.
	 */
	boolean willHasValidNoOfInputLines(String txt) {
		if (noOfLines_ == -1)
			return true;
		int count =0;

		if (txt.trim().length() != 0) {
			char[] char_data = txt.toCharArray();
			for (int i=0; i<char_data.length; i++)
			{
				if (char_data[i] == NEW_LINE_CHAR)
					count++;
			}
			if(char_data[char_data.length-1] == NEW_LINE_CHAR)
				count++;
		}
		else
				count++;
		if(count > noOfLines_)
			return false;
		return true;
	}

	public int hasValidLines(String str)
	{
		str= change(str, System.getProperty("line.separator"), "\n");
		StringTokenizer st = new StringTokenizer(str, NEW_LINE);
		int lineNo = 0;
		String token;
		while(st.hasMoreTokens()) {
			lineNo++;
			token = st.nextToken();
			if(lineSize_ != -1 && token.length() > lineSize_) {
				return lineNo;
			}
			if(lineNo != specLine_)
				continue;
			if(specLineSize_ != -1 && token.length() > specLineSize_)
				return lineNo;
		}
		return -1;
	}

	public void showPopup(int x, int y)
	{
		pmenu_.show(this,x,y);
	}

	public boolean isPopup()
	{
		return popupFlag_;
	}

	public void setPopup(boolean flag)
	{
		popupFlag_ = flag;
	}

	/**
	 * Walks up the container chain and returns the nearest ancestor that is a Frame, or null when
	 * there is none. Message boxes and the edit dialog use it as their owner.
	 */
	public Frame getParentFrame() {
		Container parent = getParent();
		if(parent == null)
			return null;
		if(parent instanceof Frame)
			return (Frame)parent;
		else {
			for(;;) {
				if(parent.getParent() == null)
					return null;
				parent = parent.getParent();
				if(parent instanceof Frame)
					return (Frame)parent;
			}
		}
	}

	/** run unit test */
	public static final void main(String[] args)
	{
		final Frame frame = new Frame("TextArea Test");
		final BpsTextArea textArea = new BpsTextArea(5,64,"textArea");
		// Demo: the first area allows 5 lines of 64 characters and 192 characters excluding
		// newlines, and has an edit button. The second area only limits lines to 32 characters.
		// The extra limitation text is only passed on to the edit dialog.
		textArea.setLineSize(64);
		textArea.setExtraLimitationText("no dash is allowed.");
		textArea.setNoOfLines(5);
		textArea.setLimit(192);

		textArea.setupEditButton();
		Button editButton = textArea.getEditButton();
		final BpsTextArea textArea2 = new BpsTextArea(5,32);
		textArea2.setLineSize(32);
		Button editBtn = new Button("Edit Control");
		editBtn.addActionListener( new ActionListener(){
					  public void actionPerformed(ActionEvent ae){
							textArea.setEditable(true);
							textArea2.setEditable(true);
					  }
		});
		Button nonEditBtn = new Button("NonEdit Control");
		nonEditBtn.addActionListener( new ActionListener(){
					  public void actionPerformed(ActionEvent ae){
							textArea.setEditable(false);
							textArea2.setEditable(false);
					  }
		});
		Panel p = new Panel();
		p.add(textArea);
		p.add(editButton);
		p.add(textArea2);
		p.add(editBtn);
		p.add(nonEditBtn);
		frame.add("Center",p);
		frame.setVisible(true);
	}

	/**
	 * Shared by the popup item and the edit button.
	 */
	class ActionHandeler implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			if(ae.getSource() == menuItem_ || ae.getSource() == editButton_) {
				Frame frame = null;
				frame = getParentFrame();

				// Without a Frame ancestor, a temporary Frame is used as owner and disposed once
				// the dialog returns.
				Frame owner = frame== null? new Frame():frame;
				BpsTextAreaDialog btd = new BpsTextAreaDialog
				(
					owner, getText(),lineSize_,noOfLines_,
					wordSize_, limit_, noOfWordsPerLine_,getFont(),isEditable(),
				    isAllowSpecialChars(),isCheckInRealtime(), title_, extraLimitationText_);
				// The dialog gets the same invalid-character Vector, and its snapshot is set with
				// the caret at the end of the current text.
				btd.setInvalidChars( getInvalidChars());

				int caretPos = getText().length();
				btd.updatePrevPosAndText(caretPos,getText());
				btd.show();
				// The choice is read after show() returns, and the text is copied back only if the
				// user accepted.
				boolean accept = btd.getChoice();
				if(frame == null)
					owner.dispose();
				if(accept) {
					setText(btd.getText());
				}
			}
		}
	}
	/**
	 * Allowed: any Unicode letter or digit, whitespace, backspace, and the listed ASCII
	 * punctuation, minus any character in invalidChars_. '\\' and '|' are allowed only when
	 * special characters are on, and that branch never checks invalidChars_.
	 */
	private boolean isValidChar(char c) {
		boolean ans = false;
		ans = (Character.isLetterOrDigit(c) || Character.isWhitespace(c)
		|| c== '\t' || c== '\b' || c==',' || c=='<' || c=='.' || c=='>' || c=='/' || c=='?' || c==';' || c==':' || c=='\'' || c=='"' || c==']' || c=='}' || c=='[' || c=='{' || c=='=' || c=='+' || c=='-' || c=='_' || c==')' || c=='(' || c=='*' || c=='&' || c=='^' || c=='%' || c=='$' || c=='#' || c=='@' || c=='!' || c=='~' || c=='`');
		if (ans) {
			if(invalidChars_ != null && invalidChars_.size() != 0) {
				Character tempChar = new Character(c);
				ans = !(invalidChars_.contains(tempChar));
			}
		}
		else {
			if(isAllowSpecialChars()) {
				ans = (c == '\\' || c== '|');
			}
		}
		return ans;
	}

	/**
	 * Both press and release are checked because platforms differ on which of them is the popup
	 * trigger. Consuming the event keeps the popup click from reaching the text area.
	 */
	static class MouseHandeler extends MouseAdapter
	{

		private final BpsTextArea textArea;

		MouseHandeler(BpsTextArea textArea) {
			this.textArea = textArea;
		}

		public void mouseReleased(MouseEvent me)
		{
			if(me.isPopupTrigger() && textArea.popupFlag_)
			{
				textArea.showPopup(me.getX(),me.getY());
				me.consume();
			}
		}
		public void mousePressed(MouseEvent me)
		{
			if(me.isPopupTrigger() && textArea.popupFlag_)
			{
				textArea.showPopup(me.getX(),me.getY());
				me.consume();
			}
		}
	}

	/**
	 * Real-time checker: keyPressed runs before the area inserts the character, so it can veto the
	 * key by consuming it.
	 */
	static class KeyAdapterHandeler extends KeyAdapter
		{
			private final BpsTextArea textArea;

			KeyAdapterHandeler(BpsTextArea textArea) {
				this.textArea = textArea;
			}

			public void keyPressed(KeyEvent e) {
				try {
					int keyCode = e.getKeyCode();
					char c = e.getKeyChar();

					// Caret and text are read before the key is applied. They become the snapshot
					// at the end.
					int caretPos = textArea.getCaretPosition();
					String txt = textArea.getText();
					textArea.keyed = true;

					// Backspace and Delete clear keyed, so the change they cause is fully checked
					// by textValueChanged.
					if (keyCode == KeyEvent.VK_BACK_SPACE) {
						textArea.keyed = false;
						textArea.updatePrevPosAndText(caretPos,txt);
					}
					else if(keyCode == KeyEvent.VK_TAB) {
						textArea.keyed = false;
						textArea.transferFocus();
						e.consume();
					}
					else if (keyCode == KeyEvent.VK_DELETE) {
						textArea.keyed = false;
						textArea.updatePrevPosAndText(caretPos,txt);
					}
					else if(KeyEvent.getKeyModifiersText(e.getModifiers()).equals("Ctrl")) {
					// consume all ctrl+key
						e.consume();
						textArea.keyed = false;
						Toolkit.getDefaultToolkit().beep();
					}
					else if(keyCode != KeyEvent.VK_LEFT &&
					 	keyCode != KeyEvent.VK_RIGHT &&
					 	keyCode != KeyEvent.VK_UP &&
					 	keyCode != KeyEvent.VK_DOWN &&
					 	keyCode != KeyEvent.VK_HOME &&
					 	keyCode != KeyEvent.VK_END &&
					 	keyCode != KeyEvent.VK_PAGE_UP &&
					 	keyCode != KeyEvent.VK_PAGE_DOWN &&
					 	keyCode != KeyEvent.VK_ESCAPE &&
					 	keyCode != KeyEvent.VK_INSERT &&
					 	keyCode != KeyEvent.VK_CAPS_LOCK &&
					 	keyCode != KeyEvent.VK_ALT &&
					 	keyCode != KeyEvent.VK_CONTROL &&
					 	keyCode != KeyEvent.VK_SHIFT )
					{
						 // A rejected character restores the last snapshot as well as dropping the
						 // key.
						 if (!textArea.isValidChar(c)) {
							textArea.setText(textArea.prevText_);
							textArea.setCaretPosition(textArea.prevCaretPos_);
							Toolkit.getDefaultToolkit().beep();
							textArea.keyed = false;
							e.consume();
							return;
						}

						int limit = textArea.getLimit();					
						// buf is the text with the typed character inserted at the caret, ignoring
						// any selection. The word and line checks below run against it.
						StringBuffer buf = new StringBuffer(txt);
						if(caretPos<buf.length())
							buf.insert(caretPos,c);
						else
							buf.append(c);

						// These checks run only when nothing is selected.
						if(textArea.getSelectedText().length() == 0) {
								
							// This uses the length before the key. With limit 192, once 192
							// non-newline characters are present every key, including Enter, is
							// refused.
							if (limit != -1 && textArea.getTextWithoutNewLines().length() >= limit)
							{
							 	Toolkit.getDefaultToolkit().beep();
				 				textArea.keyed = false;
							 	e.consume();
							 	return;
							}

						    // With noOfLines_ 5, a sixth line is refused, and so is Enter on the
						    // fifth line.
						    if (textArea.noOfLines_ >= 0 &&
						    (textArea.getNoOfInputLines(txt) > textArea.noOfLines_
						    || (textArea.getNoOfInputLines(txt) == textArea.noOfLines_
						    && c == '\n') ))
						    {
								Toolkit.getDefaultToolkit().beep();
						 		textArea.keyed = false;
								e.consume();
								return;
						    }

							if(textArea.isValidWordSize(buf.toString()) != null) {
								Toolkit.getDefaultToolkit().beep();
								textArea.keyed = false;
								e.consume();
								return;
							}
							int lastNewLinePos = txt.lastIndexOf('\n');
							// When the caret is on the last line and that line is already full on
							// the last allowed line, the key is refused.
							if(textArea.getCaretPosition() > lastNewLinePos
							&& textArea.isLastLineReachMax(txt)) {
								Toolkit.getDefaultToolkit().beep();
								textArea.keyed = false;
								e.consume();
								return;
							}
							int nonValidLine = textArea.hasValidLines(buf.toString());
							if ( nonValidLine > 0)
							{
								// Text longer than the override line's limit cannot be wrapped, so
								// it is refused outright.
								if(nonValidLine == textArea.specLine_) {
									e.consume();
									textArea.keyed = false;
									Toolkit.getDefaultToolkit().beep();
									return;
								}
								int marker_ = 0;
								boolean word_break = false;
								
								char[] chars = buf.toString().toCharArray();
								int prevNewLine = txt.lastIndexOf(NEW_LINE, caretPos);
								int nextNewLine = txt.indexOf(NEW_LINE, caretPos);
								if(nextNewLine < 0)
									nextNewLine = txt.length();
								
								// For a caret inside a line, nextNewLine - prevNewLine is the
								// line's length plus one, which is its length after the key. If
								// that still fits, or the key is Enter, keyed is cleared and the
								// text change is validated normally.
								if(c == '\n' || (nextNewLine - prevNewLine) <= textArea.lineSize_)
								{
									textArea.keyed = false;
								}
								else
								{
									// break the line at the last blank before the caret
									for(int k=caretPos;k>0;k--)
										if(chars[k]==' ' ) {
											if(k==caretPos)
												marker_=k;
											else
												marker_=k+1;
											word_break = true;
											break;
										}
								
									if(!word_break) {
										e.consume();
										textArea.keyed = false;
										Toolkit.getDefaultToolkit().beep();
										return;
									}
									// The newline is inserted into the area before the pending key
									// lands, and the caret moves one place right to keep its spot.
									textArea.insert(NEW_LINE, marker_);
									textArea.setCaretPosition(caretPos+NEW_LINE.length());
								}
							}
						}
					}
					else
						textArea.keyed = false;
					// The snapshot stores the text from before this key, so a later rollback
					// undoes the key.
					textArea.updatePrevPosAndText(textArea.getCaretPosition(),txt);
				}
				catch(ArrayIndexOutOfBoundsException ae) {
					// An ArrayIndexOutOfBoundsException from the checks above makes the key be
					// dropped instead of propagating.
					e.consume();
				}
			}
		}

	class FocusHandler implements FocusListener
	{
		public void focusGained(FocusEvent fe) {
			// Read-only areas pass focus on, so keyboard focus traversal skips them.
			if(!isEditable())
				transferFocus();
		}
		public void focusLost(FocusEvent fe) {
			if(!isCheckInRealtime()) {
				inputTextValidate();
			}
		}
	}

	public void setAllowSpecialChars(boolean b) {
			allowSpecialChars_ = b;
	}

	public boolean isAllowSpecialChars() {
		return allowSpecialChars_;
	}

	/**
	 * Private, and called only from the constructor, because the listeners are chosen there.
	 */
	private void setCheckInRealtime(boolean v) {
		 isCheckInRealtime_ = v;
	}
	public boolean isCheckInRealtime() {
		return isCheckInRealtime_;
	}
	/**
	 * Runs every check on the current text and, if any fails, shows a message box. It returns the
	 * problem message, or null if everything passed.
	 */
	public String inputTextValidate() {
		boolean needsReformat = false;
		boolean autoReformatable = false;
		String initStr = "Invalid input string because \n";
		StringBuffer  message = new StringBuffer(initStr);
		String text = getText();
		Frame frame = null;

		frame = getParentFrame();
		// Too many lines and an over-long line are the only problems auto-reformat can fix. A
		// later failing check clears autoReformatable, so mixed problems get an OK-only message.
		boolean invalidLines = !hasValidNoOfInputLines(text);
		if(invalidLines) {
			needsReformat = true;
			autoReformatable = true;
			message.append("       - Input Text exceeds allowed number of lines (")
			.append(noOfLines_).append(")").append(NEW_LINE);
		}
		int invalidLineNo;
		if((invalidLineNo = hasValidLines(text)) > 0) {
			needsReformat = true;
			autoReformatable = true;
			message.append("        - Line ").append(invalidLineNo)
				.append(" exceeds allowed lines size ").append(lineSize_)
				.append(NEW_LINE);
		}
		String invalidWord;
		// Real-time mode names the first offending word or character, while deferred mode names
		// them all.
		if(isCheckInRealtime())
			invalidWord = isValidWordSize(text);
		else
			invalidWord = isAllValidWordSize(text);
		if(invalidWord != null) {
			needsReformat = true;
			autoReformatable = false;
			message.append(" Input text can have only words of length ").append(wordSize_)
				.append(" or less").append(NEW_LINE)
				.append("The word '").append(invalidWord).append("' is too long!");
		}
		String invalidChar;
		if(isCheckInRealtime())
			invalidChar = containsSpecialChar(text);
		else
			invalidChar = containsAllSpecialChars(text);
		if(invalidChar != null) {
			needsReformat = true;
			autoReformatable = false;
			message.append("        - Input Text has special character(s) '")
				.append(invalidChar).append("'").append( NEW_LINE);
		}
		boolean exceedChars;
		if(exceedChars = ( (limit_ != -1) &&
                (getTextWithoutNewLines().length() > limit_)) ) {
			needsReformat = true;
			autoReformatable = false;
			message.append("        - Input Text exceeds allowed number of characters " +
                    NEW_LINE + "          Current count is ")
                .append(getTextWithoutNewLines().length()).append(" and the limit is ")
			    .append(limit_).append(NEW_LINE);
		}

		if(needsReformat) {
			boolean editableBoolean = isEditable();
			// The area stays read-only while the message boxes are open, and its previous
			// editability is restored afterwards.
			setEditable(false);
			if(autoReformatable) {
				String msgTitle = "BPSTextArea";
				if(title_ != null && !title_.equals(""))
					msgTitle = title_;
				int choice = MessageBox.showMessage(frame, msgTitle, MessageBox.YESNO,
                        MessageBox.WARNING_ICON,
                        message.toString() + NEW_LINE + NEW_LINE
                                + "Would you like to perform auto-reformat?");
				if( choice == MessageBox.YESBUTTON) {

					// Long lines are reflowed first, then extra lines are cut. Reflowing can add
					// lines, so the line count is checked again on the result.
					String str = text;
					if(invalidLineNo > 0)
						str = optimalAutoReformat(str, lineSize_);
					if(invalidLines)
						str = truncateText(str);
					if(!hasValidNoOfInputLines(str)) {
						StringBuffer errorMesg = new StringBuffer();
						errorMesg.append("       - Reformat failed. The reformated input text ")
						.append(NEW_LINE)
						.append("exceeds allowed number of lines (")
						.append(noOfLines_).append(")").append(NEW_LINE)
						.append(NEW_LINE)
						.append("         YES  -- auto-truncate, partrt of new data will")
						.append(NEW_LINE)
						.append("                 be lost.")
						.append(NEW_LINE)
						.append(NEW_LINE);
						if(isCheckInRealtime()) {
							errorMesg
							.append("         NO   -- reset to the old data, all new data")
							.append(NEW_LINE)
							.append("                  will be lost. ")
							.append(NEW_LINE);
						}
						else {
							errorMesg.append("         NO  -- continue customer editting.");
						}
						int secChoice = MessageBox.showMessage(frame, "BPSTextArea", MessageBox.YESNO, MessageBox.WARNING_ICON,
							errorMesg.toString());
						// Yes truncates to the allowed lines, and the caret goes just before the
						// final newline truncateText adds. No restores the snapshot in real-time
						// mode; in deferred mode the text is left for further editing.
						if( secChoice == MessageBox.YESBUTTON) {
							str = truncateText(str);
							setText(str);
							setCaretPosition(str.length()-1);
							updatePrevPosAndText(getCaretPosition(),str);
						}
						else
						if(isCheckInRealtime()) {
							setText(prevText_);
							setCaretPosition(prevCaretPos_);
						}
					}
					else {
						setText(str);
						updatePrevPosAndText(getCaretPosition(),str);
					}
					needsReformat = false;
				}
				else if(isCheckInRealtime()) {
						setText(prevText_);
						setCaretPosition(prevCaretPos_);
				}
			}
			else {
				MessageBox.showMessage(frame, "BPSTextArea", MessageBox.OK,
                        MessageBox.WARNING_ICON,
				message.toString());
				if(isCheckInRealtime()) {
					setText(prevText_);
					setCaretPosition(prevCaretPos_);
				}
			}
			if(editableBoolean)
				setEditable(true);
			else
				setEditable(false);
			invalidate();
			repaint();
		}

		// The message is still returned after a successful reformat, describing the problems that
		// were found before it.
		if(message.length() == initStr.length())
			return (String)null;

		return message.toString();
	}


    /**
     * Returns true only when both limits are set, the line count equals noOfLines_, and the text
     * after the last '\n' is exactly lineSize_ long. With limits 5 and 64, four newlines followed
     * by 64 characters returns true.
     */
    boolean isLastLineReachMax(String str)
    {
            if(lineSize_ < 0 || noOfLines_ < 0)
                return false;
            int count = getNoOfInputLines(str);
            int idx = str.lastIndexOf('\n');
            String s = str.substring(idx+1);
            if( count == noOfLines_
                && s.length() == lineSize_ ) {
                    return true;
            }
            return false;
    }

	String truncateText(String text) {
		StringBuffer sb = new StringBuffer();
		int counter = 0;

		text= change(text, System.getProperty("line.separator"), "\n");
		// Keeps the first noOfLines_ non-empty lines, each ending with "\n". Empty lines are
		// skipped by the tokenizer, and with no line limit every line is kept. With limit 2,
		// "a\n\nb\nc" becomes "a\nb\n".
		StringTokenizer stz = new StringTokenizer(text, NEW_LINE);
		while(stz.hasMoreTokens()) {
				sb.append(stz.nextToken());
				sb.append(NEW_LINE);
				counter++;
				if(counter == noOfLines_)
					break;
		}
		return sb.toString();
	}

	/**
	 * The button shares the popup's action handler and opens the same dialog. Calling this again
	 * replaces the button.
	 */
	public void setupEditButton() {
		editButton_ = new Button("Edit");
		editButton_.addActionListener(actionHandler_);
	}

	public boolean isEditButtonSetup() {
		return (editButton_ != null);
	}

	public Button getEditButton() {
		return editButton_;
	}

	/**
	 * Adds to the current Vector, which may be shared with a dialog through setInvalidChars.
	 */
	public void setInvalidChar(char v) {
		if(invalidChars_ == null)
			invalidChars_ = new Vector();
		invalidChars_.addElement(new Character(v));
	}
	public void setInvalidChars(Vector v) {
		invalidChars_ = v;
	}
	public Vector getInvalidChars() {
		return invalidChars_;
	}
	/**
	 * Afterwards, read-only areas no longer pass focus on, and deferred mode no longer validates
	 * when focus leaves.
	 */
	public void removeFocusHandler() {
		removeFocusListener(focusHandler_);
	}

	public void setExtraLimitationText(String txt) {
		extraLimitationText_ = txt;
	}

	public String getExtraLimitationText() {
		return extraLimitationText_;
	}

	private String optimalAutoReformat(String text, int lineSize)
	{

		int jointNewLinePos = -1;
		int caretPos = getCaretPosition();

		// If the caret is not at the end, the line holding it and the line after it are joined
		// when together they span less than twice lineSize. With lineSize 10 and caret 5,
		// "abcdefghijkl\nmn" spans 15 - (-1) = 16, which is under 20, so the newline becomes a
		// space before the whole text is reflowed.
		if(caretPos < (text.length()-1))
		{
			jointNewLinePos = text.indexOf(NEW_LINE, caretPos);
			int nextLineEndPos = -1;

			if(jointNewLinePos > 0)
			{
				nextLineEndPos = text.indexOf(NEW_LINE, jointNewLinePos+1);
				if(nextLineEndPos < 0)
					nextLineEndPos = text.length();

				int currentLineStartPos = text.lastIndexOf(NEW_LINE, caretPos);
				if((nextLineEndPos-currentLineStartPos) < (2*lineSize))
				{
					StringBuffer sb = new StringBuffer(text);
					sb.setCharAt(jointNewLinePos, ' ');
					text = sb.toString();
				}
			}
		}

		return formatStringWithNewLinesOnWhiteSpace(text, lineSize);
	}

	/**
	 * Deferred-mode key handler: it only makes Tab move focus. All other checks wait for focus to
	 * leave.
	 */
	static class KeyAdapterHandler2 extends KeyAdapter
	{
		private final BpsTextArea textArea;

		KeyAdapterHandler2(BpsTextArea textArea) {
			this.textArea = textArea;
		}

		public void keyPressed(KeyEvent e) {
			try {

				int keyCode = e.getKeyCode();
				if(keyCode == KeyEvent.VK_TAB) {
					textArea.keyed = false;
					textArea.transferFocus();
					e.consume();
				}
			}
			catch(ArrayIndexOutOfBoundsException ae) {
				e.consume();
			}
		}
	}

	/**
	 * Replace all occurances of oldString in s with newString
	 * and return the resulting string
	 * @param s the string to have oldString replaced
	 * @param oldString the string to replace newString
	 * @param newString the string to replace in s
	 * @return s but with every occurance of oldString replaced
	 * by newString
	 */
	public static String change(String s, String oldString,String newString) {
		int oldIndex = 0;
		// With no match, s itself is returned. Otherwise the text between matches is copied with
		// newString in place of each match, so change("a\r\nb", "\r\n", "\n") gives "a\nb".
		int index = s.indexOf(oldString,oldIndex);
		//return original string if oldstring is not found
		if (index == -1) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int slength = s.length();
		int oldstringlength = oldString.length();
		//process string till no more occurances of oldstring
		while (index != -1) {
			//append string between oldstring
			sb.append(s.substring(oldIndex,index));
			//add new string
			sb.append(newString);
			//reset oldindex
			oldIndex = index + oldstringlength;
			//update index
			index = s.indexOf(oldString,oldIndex);
		}
		//add on last substring
		if (oldIndex < slength) {
			// Only a non-empty tail after the last match is appended.
			sb.append(s.substring(oldIndex));
		}
		return sb.toString();
	}

}
