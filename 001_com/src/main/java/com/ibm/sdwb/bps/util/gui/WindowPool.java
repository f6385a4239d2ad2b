/*
 * Maps string keys to windows and listens to each window it adds. When a pooled window fires
 * windowClosed, its key is found by identity and the entry is removed together with this listener.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps windows by key and removes a window from
 * the pool when it is closed.
 */
public class WindowPool implements WindowListener {

	private transient Hashtable pool_ = new Hashtable();
	
    public void add(String key, Window window) {
    	pool_.put(key, window);
    	window.addWindowListener(this);
    }

    public Window get(String key) {
    	return (Window)pool_.get(key);
    }

    public void remove(String key) {
    	Window window = (Window)pool_.remove(key);
    	window.removeWindowListener(this);
    }

    /**
     * Checks the stored windows, not the keys.
     */
    public boolean has(Window window) {
    	return pool_.contains(window);
    }

    /**
     * Hides and disposes every pooled window; this method itself leaves the entries in the table.
     */
    public void close() {
    	Enumeration windows = pool_.elements();
    	while (windows.hasMoreElements()) {
			 Window window = (Window)windows.nextElement();
			 window.setVisible(false);
			 window.dispose();
    	}
    }

	public void windowActivated(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {
		String key = findKey(e.getWindow());
		if (key != null) {
			remove(key);
		}
	}

	/**
	 * Scans the keys linearly, comparing windows by reference, and returns the first key mapped to
	 * this window, or null if there is none.
	 */
	private String findKey(Window window) {
		Enumeration keys = pool_.keys();
		String key;
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			if (pool_.get(key) == window) {
				return key;
			}
		}
		return null;
	}
}
