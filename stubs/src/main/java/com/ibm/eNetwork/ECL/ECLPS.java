package com.ibm.eNetwork.ECL;

import java.util.Arrays;

/**
 * Stand-in for the 3270 host-access library's presentation space (the library cannot be had
 * here): a 24 by 80 screen the code can write with keys and read back, positions counted from 1.
 * No host answers; bracketed key names such as [enter] only move the cursor ([home]) or do
 * nothing, and "[[" and "]]" stand for the brackets themselves.
 */
public class ECLPS {
	private static final int ROWS = 24, COLUMNS = 80;
	private final char[] screen = new char[ROWS * COLUMNS];
	private int cursor = 1;

	public ECLPS() {
		Arrays.fill(screen, ' ');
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
				if (keys.substring(i, keys.indexOf(']', i) + 1).equalsIgnoreCase("[home]"))
					cursor = 1;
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
		screen[cursor - 1] = c;
		cursor = cursor % screen.length + 1;
	}
}
