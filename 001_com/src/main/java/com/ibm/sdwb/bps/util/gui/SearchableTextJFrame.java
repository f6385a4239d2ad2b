package com.ibm.sdwb.bps.util.gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Builds on the JFrame class. Provides a frame with menus and a search for a
 * JTextArea component. The search dialog can be accessed through the "Search"
 * option in the Edit menu.
 * 
 */

public abstract class SearchableTextJFrame extends JFrame {

	// The JTextArea object to be searched
	private SearchableJTextArea searchableTextArea = null;

	private SearchDialog searchDialog = null;

	private JMenuItem searchMenuItem;

	private JMenuItem selectFontMenuItem;

	public SearchableTextJFrame() {
		super();
		// The menus must exist before any text area is set, because updateComponentStates enables
		// items built here.
		setupSearchableTextFrameGui();
	}

	public SearchableTextJFrame(SearchableJTextArea searchableJTextArea) {
		super();
		setupSearchableTextFrameGui();
		setSearchableJTextArea(searchableJTextArea);
	}

	public SearchableJTextArea getSearchableJTextArea() {
		return searchableTextArea;
	}

	public void setSearchableJTextArea(SearchableJTextArea searchableJTextArea) {
		this.searchableTextArea = searchableJTextArea;
		// Menu states are recomputed whenever the text area changes.
		updateComponentStates();
	}

	/*
	 * Close this window.
	 */
	protected abstract void close();

	/**
	 * Enables the search and font menu items only while the text area is
	 * showing.
	 */
	public void updateComponentStates() {
		boolean enable = false;
		if (searchableTextArea != null) {
			// This is a snapshot taken at the call; it does not follow later visibility changes of
			// the area.
			enable = searchableTextArea.isShowing();
		}
		searchMenuItem.setEnabled(enable);
		selectFontMenuItem.setEnabled(enable);
	}

	private void setupSearchableTextFrameGui() {
		JMenuBar menuBar;

		menuBar = new JMenuBar();

		// Create the menus
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createHelpMenu());

		// Set the menubar for this frame
		setJMenuBar(menuBar);

		// No text area is set yet here, so Search and Select Font start disabled.
		updateComponentStates();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window only calls close(). What actually happens depends on the
				// subclass and the frame's default close operation.
				close();
			}
		});
	}

	/**
	 * Create the File menu
	 */
	private JMenu createFileMenu() {
		JMenu fileMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.FILE_MENU);

		JMenuItem closeMenuItem = SwingGuiFactory
				.createJMenuItem(SwingGuiFactory.CLOSE_MENU_ITEM);
		closeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		fileMenu.add(closeMenuItem);

		return fileMenu;
	}

	/**
	 * Create the Edit menu
	 */
	private JMenu createEditMenu() {
		JMenu editMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.EDIT_MENU);

		searchMenuItem = SwingGuiFactory.createJMenuItem("Search...");
		searchMenuItem.setMnemonic('s');
		searchMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is built once, with the text area current at that moment. A later
				// setSearchableJTextArea does not change the dialog's target.
				if (searchDialog == null)
					searchDialog = new SearchDialog(SearchableTextJFrame.this,
							searchableTextArea, false);
				searchDialog.show();
			}
		});
		editMenu.add(searchMenuItem);

		selectFontMenuItem = SwingGuiFactory.createJMenuItem("Select Font...");
		selectFontMenuItem.setMnemonic('f');
		selectFontMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Font font = JFontPicker.selectFont(SearchableTextJFrame.this,
						searchableTextArea.getFont());
				// A null font leaves the current font unchanged.
				if (font != null)
					searchableTextArea.setFont(font);
			}
		});
		editMenu.add(selectFontMenuItem);

		return editMenu;
	}

	/**
	 * Create the Help menu
	 */
	private JMenu createHelpMenu() {
		JMenu helpMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.HELP_MENU);

		JMenuItem aboutBpsMenuItem = SwingGuiFactory
				.createJMenuItem(SwingGuiFactory.ABOUT_BPS_MENU_ITEM);
		aboutBpsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingGuiFactory.showBpsVersion(SearchableTextJFrame.this);
			}
		});
		helpMenu.add(aboutBpsMenuItem);

		return helpMenu;
	}
}
