/*
 * Shows one line of text in an AWT Label filling the center of a BorderLayout panel; the setters
 * update that label and repaint, and main shows it in a demo frame.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.serviceGui.BorderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;

public class StatusBar extends BorderPanel { 

	protected Label text;
	/**
	 * Only setStatusTextColor sets this, so getStatusTextColor returns null until it is called.
	 */
	protected Color textColor;

	public StatusBar() {
		super();
		super.setLayout(new BorderLayout());
		// Every other method uses this label.
		add("Center", text = new Label());
	}

	public void setStatusText(String s) {
		text.setText(s);
		repaint();
	}

	public String getStatusText() {
		return text.getText();
	}

	public void setStatusTextColor(Color c) {
		textColor = c;
		text.setForeground(c);
		repaint();
	}

	public Color getStatusTextColor() {
		return textColor;
	}

	public void clear() {
		this.setStatusText("");
	}



	public static void main(String[] args) {
		Frame aFrame = new Frame();
		BorderPanel aBorderPanel = new BorderPanel();
		StatusBar aStatusBar = new StatusBar();
		aStatusBar.setStatusText("Hello");
		aBorderPanel.add(aStatusBar);
		aFrame.add(aBorderPanel);
		aFrame.pack();
		aFrame.setVisible(true);
	}
}
