package com.ibm.eNetwork.ECL;

import java.util.Arrays;

/**
 * Stand-in for the 3270 host-access library's presentation space (the library cannot be had
 * here): a 24 by 80 screen the code can write with keys and read back, positions counted from 1.
 * It also stands in for the mainframe's 3270 logon (no host can be had): the screen shows the
 * logon prompt, an entry USERID/PASSWORD shows the selection menu, and "logoff" shows the prompt
 * again; the stand-in has no other screens, so every other entry shows the same screen again.
 * An entry is sent by [enter], [clear] or a [pfN] or [paN] key; [home] moves the cursor to the
 * start and other bracketed key names do nothing; "[[" and "]]" stand for the brackets themselves.
 */
public class ECLPS {
	private static final int ROWS = 24, COLUMNS = 80;
	private static final String LOGON = "ENTER USER ID/PASSWORD", MENU = "SELECT ONE OF THE FOLLOWING";
	private final char[] screen = new char[ROWS * COLUMNS];
	private final StringBuilder entry = new StringBuilder();
	private int cursor = 1;
	private boolean loggedOn = false;

	public ECLPS() {
		show(LOGON);
	}

	/** Clears the screen and writes the text on its first row, with the cursor at the second. */
	private void show(String text) {
		Arrays.fill(screen, ' ');
		text.getChars(0, text.length(), screen, 0);
		cursor = COLUMNS + 1;
	}

	/** The host's answer to the entry typed since the last key that sent one. */
	private void send() {
		String typed = entry.toString().trim();
		entry.setLength(0);
		if (!loggedOn && typed.matches("[^/\\s]+/[^/\\s]+.*"))
			loggedOn = true;
		else if (loggedOn && typed.equalsIgnoreCase("logoff"))
			loggedOn = false;
		show(loggedOn ? MENU : LOGON);
	}

	public int ConvertRowColToPos(int row, int column) {
		return (row - 1) * COLUMNS + column;
	}

	public int GetCursorPos() {
		return cursor;
	}

	public ECLFieldList GetFieldList(int type) {
		return new ECLFieldList();
	}

	public int GetScreen(char[] buffer, int bufferLength, int position, int length, int plane) {
		int n = Math.min(Math.min(length, bufferLength), screen.length - position + 1);
		System.arraycopy(screen, position - 1, buffer, 0, n);
		return n;
	}

	public int GetScreen(char[] buffer, int bufferLength, int row, int column, int length, int plane) {
		return GetScreen(buffer, bufferLength, ConvertRowColToPos(row, column), length, plane);
	}

	/** The position of text at or after position (from 1), or 0 when it is not on the screen. */
	public int SearchText(String text, int position, int direction) {
		int at = new String(screen).indexOf(text, Math.max(position, 1) - 1);
		return at + 1;
	}

	public void SendKeys(String keys) {
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			if ((c == '[' || c == ']') && i + 1 < keys.length() && keys.charAt(i + 1) == c) {
				type(c);
				i++;
			} else if (c == '[' && keys.indexOf(']', i) > 0) {
				String key = keys.substring(i, keys.indexOf(']', i) + 1).toLowerCase();
				if (key.equals("[home]")) {
					cursor = 1;
					entry.setLength(0);
				} else if (key.matches("\\[(enter|clear|pf\\d+|pa\\d)\\]"))
					send();
				i = keys.indexOf(']', i);
			} else
				type(c);
		}
	}

	public void SendKeys(String keys, int row, int column) {
		cursor = ConvertRowColToPos(row, column);
		SendKeys(keys);
	}

	private void type(char c) {
		entry.append(c);
		screen[cursor - 1] = c;
		cursor = cursor % screen.length + 1;
	}
}
