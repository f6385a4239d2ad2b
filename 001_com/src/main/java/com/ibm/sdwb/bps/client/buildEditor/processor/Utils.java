/*
 * Static helpers for the editor: toolbar and menu buttons whose icons come from a name-keyed image
 * cache, save-confirmation dialogs, one lazily created editor window and one viewer window, and
 * group-list helpers. createIcon goes through createImage. createImage looks in the cache on the
 * single shared instance first and falls back to a class resource. confirmSave reads the public
 * changed flag and needs the editor window to exist already.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/* A class of static utilities.
 */
public class Utils implements Serializable
{
	public static final String NL = System.getProperty("line.separator");
	/**
	 * NL and LS hold the same line separator.
	 */
	public static final String LS = System.getProperty("line.separator");
	public static final String FS = System.getProperty("file.separator");
	public static final String PS = System.getProperty("path.separator");

	// Used in cut/paste of Editor objects.
	static Class vectorClass;
	/**
	 * vectorClass has no initializer and is declared first, so it is still null here. The ternary
	 * always loads java.util.Vector through classForName and keeps it.
	 */
	public static final DataFlavor	DATAFLAVOR =
		new DataFlavor(vectorClass == null ?
				(vectorClass = classForName("java.util.Vector")) :
				vectorClass,
					"MasonIcons");
	/**
	 * A private clipboard that is separate from the system clipboard, used for cut and paste of
	 * icon vectors under DATAFLAVOR.
	 */
	public static final Clipboard CLIPBOARD = new Clipboard("Mason Clipboard");

	public static final String EDIT = "EDIT";

	public static final String SELECT = "SELECT";
	
	// Shared instance holding the image cache.
	protected static final Utils utils = new Utils();

	/**
	 * These are separate single instances for viewer mode and editor mode, filled lazily by the
	 * getMainWindow overloads.
	 */
	protected static MainWindow mainViewer_ = null;
	protected static MainWindow mainEditor_ = null;

	/* An estimate of the number of images used by this program. */
	protected static final int IMAGE_COUNT = 60;

	// Is a drawing dirty?
	public static boolean changed = false;

	// We may be running as stand alone application or as an applet.
	private static boolean isApplication_ = false;

	// Images already loaded, keyed by name.
	protected Hashtable imageCache_ = new Hashtable(IMAGE_COUNT);

	// Only the shared instance is constructed.
	protected Utils() { }

	public static void addMenu(JMenuBar menuBar, String name)
	{
		menuBar.add(new JMenu(name));
	}

	public static void addMenuItem(JMenu menu, String name)
	{
		// The same name serves as the menu text and as the image name looked up by createIcon.
		ImageIcon icon = createIcon(name);
		JMenuItem mi = menu.add(new JMenuItem(name, icon));
		mi.setHorizontalTextPosition(SwingConstants.RIGHT);
	}

	public static JButton addTool(JToolBar toolBar, String name)
	{
		ImageIcon icon = createIcon(name);

		JButton button = new JButton();
		button.setToolTipText(name);
		button.setIcon(icon);
		button.setRolloverEnabled(true);
		return (JButton) toolBar.add(button);
	}

	public static AbstractButton createToggleTool(String name)
	{
		ImageIcon icon = createIcon(name);

		JToggleButton button = new JToggleButton();
		button.setToolTipText(name);
		button.setIcon(icon);
		button.setRolloverEnabled(true);
		
		// The empty inner border pads the icon by 5 pixels inside the etched outline.
		Border insideBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border outsideBorder = BorderFactory.createEtchedBorder();
		Border buttonBorder = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
		button.setBorder(buttonBorder);

		return button;
	}

	public static AbstractButton addToggleTool(JToolBar toolBar, String name)
	{
		AbstractButton button = createToggleTool(name);
		toolBar.add(button);
		return button;
	}

	public static ImageIcon createIcon(String name)
	{
		ImageIcon icon = new ImageIcon();
		Image image = createImage(name);
		if (image != null)
		{
			icon.setImage(image);
			icon.setDescription(name);
		} else {
			// The fallback shows the "Phase" image. Lookups that fail are never cached, so every
			// later call for the same name looks again and shows the dialog again.
			image = createImage("Phase");
			icon.setImage(image);
			icon.setDescription(name);
			JOptionPane.showMessageDialog(
				null,
				"No image for " + name + " was found. The default icon will be used.", 
				"Missing Icon",
				JOptionPane.ERROR_MESSAGE);
		}
		return icon;
	}

	public static Image createImage(String name)
	{
		Image image = null;
		// The cache is checked by key, so once a name is stored, the resource is not looked up
		// again.
		if (utils.containsImage(name))
			image = utils.getImage(name);
		else
		{
			// This relative path resolves against the package of Utils. For example, name "Phase"
			// becomes images/Phase.gif next to this class.
			String file = "images/"+name+".gif";
			URL in = utils.getClass().getResource(file);
			if (in != null)
				image = Toolkit.getDefaultToolkit().getImage(in);
			// The image is cached only when the resource was found. A missing resource returns
			// null and leaves the cache unchanged.
			if (image != null)
				utils.putImage(name, image);
		}
		return image;
	}

	public static int confirmSave(
		String fileName,
		String action)
	{
		// Don't worry if nothing has changed.
		if (!changed)
			return JOptionPane.NO_OPTION;

		// mainEditor_ must already exist through getMainWindow; this method never creates it.
		JDesktopPane desktop = mainEditor_.getDesktop();
		int confirm = JOptionPane.showConfirmDialog(
			desktop,
			(fileName == null ? "(untitled)" : fileName) +
			" may have changed.\n\nDo you want to save?",
			action,
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		return confirm;
	}

	public static int confirmSave(String fileName)
	{
    	// Unlike the two-argument overload, this one ignores the changed flag and always asks.
    	JDesktopPane desktop = mainEditor_.getDesktop();
    	int confirm = JOptionPane.showConfirmDialog(
    		desktop,
    		(fileName == null ? "(untitled)" : fileName) +
    		" probably has not changed. Save anyway?",
    		"Save unchanged file?",
    		JOptionPane.YES_NO_OPTION,
    		JOptionPane.QUESTION_MESSAGE);
    	return confirm;
	}

	public static MainWindow getMainWindow()
	{
		if (mainEditor_ == null)
			mainEditor_ = new MainWindow();
		return mainEditor_;
	}
	
	/**
	 * After a window is created, later calls return it unchanged, whatever mode or login data they
	 * pass.
	 */
	public static MainWindow getMainWindow(boolean isViewer)
	{
		if (isViewer) {
			if (mainViewer_ == null) {
				mainViewer_ = new MainWindow(true);
				mainViewer_.setTitle("View Build Processor");				
			}
			return mainViewer_;
		} else {
			if (mainEditor_ == null)
				mainEditor_ = new MainWindow(false);
			return mainEditor_;
		}	
	}

	/**
	 * aLoginData is used only when the window for that mode is first created.
	 */
	public static MainWindow getMainWindow(boolean isViewer, LoginData aLoginData)
	{
		if (isViewer) {
			if (mainViewer_ == null)
				mainViewer_ = new MainWindow(isViewer, aLoginData);
			return mainViewer_;
		} else {
			if (mainEditor_ == null)
				mainEditor_ = new MainWindow(isViewer, aLoginData);
			return mainEditor_;
		}	
	}
	
	/**
	* get the build processor from a build view
	*/
	public static BuildProcessor getBuildProcessor(BuildView bv) {
		// Returns null if the view has no frame or the frame has no main window.
		BuildFrame bf = (BuildFrame)bv.getContext();
		if (bf == null) {
			return null;
		}
		MainWindow mw = bf.getContext();
		if (mw == null) {
			return null;
		}
		return mw.getBuildProcessor();
	}

	/**
	 * Indicates if running as an application or as an applet.
	 */
	public static boolean isApplication() {
		return isApplication_;
	}

	/**
	 * Sets flag indicating if running as an application or as an applet.
	 */
	public static void setApplication(boolean application) {
		isApplication_ = application;
	}
	
	public static String getGroupsAsString(Array theGroups)
	{
		StringBuffer groupString = new StringBuffer("");
		
		// There should be at least one group!		
		if (theGroups.size() > 0)
		{
			groupString.append((String)theGroups.at(0));
			
			// The loop starts at 1 because element 0 was appended without a separator. For
			// example, [a, b, c] gives "a/b/c", and an empty array gives "".
			for (int i = 1; i < theGroups.size(); i++)
			{
				groupString.append("/");
				groupString.append((String)theGroups.at(i));
			}
		}
		
		return groupString.toString();
	}

	public static boolean doCommonGroupsExist(Array groups1, Array groups2)
	{
		// Both arrays are copied into hash sets and intersected. If either array is empty, the
		// result is false.
		ArrayIterator iter1 = groups1.begin();
		HashSet set1 = new HashSet();
		
		while (iter1.hasMoreElements())
		{
			set1.add((String)iter1.nextElement());
		}

		ArrayIterator iter2 = groups2.begin();
		HashSet set2 = new HashSet();
		
		while (iter2.hasMoreElements())
		{
			set2.add((String)iter2.nextElement());
		}

		return !set1.intersection(set2).isEmpty();
	}
	
	protected boolean containsImage(String name)
	{
		return imageCache_.containsKey(name);
	}

	protected Image getImage(String name)
	{
		return (Image) imageCache_.get(name);
	}

	protected void putImage(String name, Image image)
	{
		imageCache_.put(name, image);
	}

	/**
	 * Turns the checked exception into an error so that the static DATAFLAVOR initializer can call
	 * this.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
