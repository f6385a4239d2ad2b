/*
 * Offers the same topic browser as a dialog attached to an owner Dialog: a list of topics read
 * from a contents resource, the chosen topic's text beside it, and Search and Close buttons. The
 * contents file and its includes fill a topic vector and two maps keyed by trimmed name, one to a
 * resource path and one to a list position. A list selection loads the topic's text and records
 * its position, and search steps away from that position. Unlike the frame version, contents
 * errors go to standard error, and a read error on a topic file leaves the text area as it was.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.HashMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import jclass.bwt.JCSplitterWindow;

public class HelpModalDialog extends Dialog implements Searchable
{
	/**
	 * New line string
	 */
	public static final String nl = "\n";
	/**
	 * Contents string
	 */
	public static final String CONTENTS = "Contents";
	/**
	 * Search string
	 */
	public static final String FIND = "Search";
	/**
	 * Close string
	 */
	public static final String CLOSE = "Close";
	/**
	 * Help file extension for short help entries
	 */
	public static final String HELP_FILE_EXT = ".txt";
	/**
	 * Default height of the help display
	 */
	public static final int HEIGHT = 40;
	/**
	 * Default width of the help display
	 */
	public static final int WIDTH  = 90;
	/**
	 * Tag in help file to indicate the inclusion of handout files
	 */
	public static final String INCLUDE_TAG = "@include@";
	/**
     * Tag in help file to indicate optional inclusion of handout files
	 */
	public static final String INCLUDE_OPT_TAG = "@include_optional@";

	private Panel selector_;
	private Panel display_;
	private ActionButton findButton_;
	private ActionButton exitButton_;
	private List itemList_;
	private Helpable helpable_;
	SearchableTextArea console_;
	/**
	 * Raw topic names in file order; position i matches list entry i and the topicsIndex_ value
	 * for that name.
	 */
	Vector contentTopics_ = new Vector();
	/**
	 * Position of the topic on display, written by the item listener and read by search.
	 */
	int currentIndex_ = 0;
	HashMap topicsIndex_ = new HashMap();
	HashMap contents_ = new HashMap();
	String selectedThread_;
	SearchDialog searchDialog_;
	Dialog frame_;
	/**
	 * Counter for positions; it rises once per topic added, so it equals contentTopics_.size()
	 * even across nested includes.
	 */
	int index_ = 0;

	/**
	 * Creates help GUI.
	 * 
	 * @param title - Title of help window
	 * @param helpable - Object that implments the Helpable interface
   * @param contentsName - The name of the contents file
	 */
	public HelpModalDialog(Dialog owner, String title, Helpable helpable, String contentsName)
	{
		// The third argument false makes the dialog modeless.
		super(owner, title, false);

		// getParent returns the owner passed to super, so this cast holds.
		frame_ = (Dialog)getParent();

		helpable_ = helpable;

		// The search dialog is owned by the owner dialog rather than this one, and sends its
		// requests to this object's search.
		searchDialog_ = new SearchDialog(frame_, this, false);

		selector_ = new Panel(new BorderLayout());

		findButton_ = new ActionButton(FIND);
		exitButton_ = new ActionButton(CLOSE);

		ButtonCommand buttonListener = new ButtonCommand();

		findButton_.addActionListener(buttonListener);
		exitButton_.addActionListener(buttonListener);

		Panel panel = new Panel();

		panel.add("West", findButton_);
		panel.add("East", exitButton_);

		selector_.add("Center", itemList_ = new List());
		itemList_.setSize(3 * itemList_.getSize().width,
                    itemList_.getSize().height);
		itemList_.setBackground(SystemColor.window.darker());
		itemList_.setForeground(Color.white);

		display_ = new Panel(new BorderLayout());

		// console_ has to be built before loadContents, since each contents load ends by clearing
		// it.
		display_.add("Center", console_ = new SearchableTextArea(HEIGHT, WIDTH));
		console_.setFont(new Font("Courier", getFont().getStyle(), getFont().getSize()));
		console_.setBackground(Color.white);
		console_.setForeground(Color.black);
		console_.setEditable(false);

		JCSplitterWindow window = new JCSplitterWindow(0);
		window.add(selector_);
		window.add(display_);

		add("Center", window);
		add("South", panel);

		itemList_.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent e)
			{
				ItemSelectable ie  = e.getItemSelectable();
				// The list is single-select, so element 0 is the chosen topic; it is trimmed to
				// match the map keys.
				String topic = (String) ie.getSelectedObjects()[0];
	      		currentIndex_ = ((Integer)topicsIndex_.get(
                    				topic.trim()
				         	)).intValue();

				loadHelpFile(topic, console_);
			}
		});
		// Closing from the title bar hides, disposes and then calls closeHelp on the helpable
		// through close().
		addWindowListener(new WindowAdapter()
		{ 
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
				dispose();
				close();
			}
		});

    // Load the contents 
    loadContents(
      getAbsoluteResourceName(contentsName, getPackageResourceName(helpable))
    );                

    // And display help
    if (contentTopics_.size() > 0)
    {
      // Shows the first topic, since currentIndex_ starts at 0; with a missing contents resource
      // the list is empty and nothing is selected.
      selectContentItem(currentIndex_);
    }
    
    pack();          
	}
	
	/**
	 * Creates help GUI. Default help topic index and content file name for the component.
	 * 
	 * @param title - Title of help window
	 * @param helpable - Object that implments the Helpable interface
	 */
	public HelpModalDialog(Dialog owner, String title, Helpable helpable)
	{
		this(owner, title, helpable, "help/Contents");
	}
 	
  /**
   * Reads one contents resource, skipping blank and "#" lines, and turns every other line into an
   * include or a topic. For example "Setup-setup" inside "/com/a/help/Contents.txt" becomes topic
   * "Setup" with the first of "/com/a/help/setup.txt" and "/com/a/help/setup" that exists, or
   * null.
   */
  public void loadThreadArticles(String t)
  {
    InputStream is = null;
    try
    {
    	is = helpable_.getClass().getResourceAsStream(t);
      BufferedReader dIn = new BufferedReader(new InputStreamReader(is));

      String s;

      while ((s=dIn.readLine()) != null)
      {
       if ((s.trim().length() != 0) && (!s.trim().startsWith("#")))
       {
         if (s.trim().startsWith(INCLUDE_TAG))
         {
           // An include that does not resolve passes null to the nested call, whose read fails and
           // is reported there; this file then carries on.
           String includePath = s.trim().substring(INCLUDE_TAG.length()).trim();
           loadThreadArticles(
             getAbsoluteResourceName(includePath, getPackageName(t))
           );
         }
         else if (s.trim().startsWith(INCLUDE_OPT_TAG))
         {
           String includePath = s.trim().substring(INCLUDE_OPT_TAG.length()).trim();
           includePath = getAbsoluteResourceName(includePath, getPackageName(t));
           // Optional includes that do not resolve are skipped quietly.
           if (includePath != null)
           {
            loadThreadArticles(includePath);
           }
         }
         else
         {
           // The split is at the first dash only; with no dash the topic has an empty path and
           // displays as empty text.
           int index = s.indexOf((int)'-');
           String key = null;
           String value = null;
           if (index < 0)
           {
            key = s;
            value = "";
           }
           else
           {
            key = s.substring(0, index);
            value = s.substring(index + 1);
           }

           String path;
           if (!value.equals(""))
           {
            path = getAbsoluteResourceName(value, getPackageName(t));
           }
           else 
           {
             path = value;
           }
           contentTopics_.addElement(key);
           // Map keys are trimmed while the vector keeps the raw line text for the list.
           contents_.add(key.trim(), path);
           topicsIndex_.add(key.trim(), new Integer(index_));
           index_++;
         }
       }
      }
    }
    catch (Exception e)
    {
      StringBuffer message = new StringBuffer(
        "An error occurred due to an exception while trying to"
      );
      message.append(nl);
      message.append("load help contents. Please see details.");
      // Reading stops at the first exception and a message plus stack trace go to standard error;
      // topics read so far remain.
      System.err.println(message.toString());
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (is != null)
        {
          is.close();
        }
      }
      catch (IOException ignored)
      {
      }
    }

    // The text area is cleared after every contents file, nested ones too.
    console_.setText("");
  }	
	
  public void updateArticleList()
  {
    // Refills the list in vector order, so list indices stay aligned with topicsIndex_ values.
    if (itemList_.getItemCount() > 0)
    {
      itemList_.removeAll();
    }
    String art;
    for(int idx = 0; idx < contentTopics_.size(); idx++)
    {
      art = (String)contentTopics_.elementAt(idx);
      itemList_.addItem(art);
    }
  }   
	
	public void selectContentItem(String s)
	{
	  int idx = 0;
	  for(idx = 0;idx < contentTopics_.size(); idx++)
	  {
	    String topic = (String)contentTopics_.elementAt(idx);
	    
	    // Exact, case-sensitive compare against the trimmed name; with no match no selection is
	    // made.
	    if (s.equals(topic.trim()))
	    {
	      break;
	    }
	  }
	  
	  if (idx < contentTopics_.size())
	  {
	    selectContentItem(idx);
	  }
	}
	
	public void selectContentItem(int idx)
	{
      itemList_.select(idx);
      
      itemList_.makeVisible(idx);

	  // Selecting in code sends no item event in AWT, so one is dispatched to make the listener
	  // load the text and set currentIndex_.
	  itemList_.dispatchEvent( 
	    new ItemEvent(itemList_, ItemEvent.ITEM_STATE_CHANGED, 
		  itemList_.getSelectedItem(), ItemEvent.SELECTED));
	}

	/**
	 * Wrapper for a call to the helpable object's closeHelp() method. 
	 */
	public final void close()
	{		
		helpable_.closeHelp();
	}
	
	/**
	 * Loads a help handout file into the text display area.
	 */
	protected void loadHelpFile(String helpTopic, TextArea textArea)
	{
		try
	  {
	    String helpFileName =
	       (String)contents_.get(
	          helpTopic.trim()
	       );

	    // A topic without a usable path clears the area.
	    if (helpFileName == null || helpFileName.equals(""))
	    {
	      textArea.setText("");
	      return;
	    }

	    InputStream is = helpable_.getClass().getResourceAsStream(helpFileName);

			BufferedReader dIn = new BufferedReader(new InputStreamReader(is));

			String fileText = null;
			StringBuffer displayText = null;

			int iter = 0;

			// Line endings removed by readLine are restored as "\n"; an empty resource shows "".
			while ((fileText = dIn.readLine()) != null)
			{
				 if (iter == 0)
				 {
					 displayText = new StringBuffer(fileText);
					 displayText.append(nl);
					 iter++;
				 }
				else 
				{
					displayText.append(fileText);
					displayText.append(nl);
				}
			}

			textArea.setText(displayText == null ? "" : displayText.toString());

			is.close();
	  }
	  catch (IOException ioe)
	  {
	  }		
	}

	/**
	 * Displays find text dialog.
	 */
	public final void find()
	{
		searchDialog_.setVisible(true);
	}
	
	// Listener for button events
	class ButtonCommand implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmdString = e.getActionCommand();

			if (cmdString.equals(FIND))
			{
				find();
			}
			else 
			{
				// Close just hides the dialog; it is not disposed and closeHelp is not called.
				setVisible(false);
			}
		}
	}

    /**
     * Tries the shown text from its caret first, then walks neighbouring topics one at a time in
     * the given direction, loading each into a hidden area. When case is ignored both sides are
     * uppercased before indexOf. It stops without wrapping: from currentIndex_ 0 going backward it
     * returns false at once.
     */
    public boolean search( String text, boolean forward, boolean matchCase )
    {
        if( console_.search( text, forward, matchCase ) )
            return true;

          SearchableTextArea tempTextArea = new SearchableTextArea();

          String topic = null;

          int searchIndex = currentIndex_;
              
          while( true )
          {
            if( forward )
              searchIndex++;
            else
              searchIndex--;

            if( (searchIndex < 0) || 
                (searchIndex >= contentTopics_.size()) )
              return false;

            topic = (String)contentTopics_.elementAt(searchIndex);

            loadHelpFile( topic, tempTextArea );

            String tempBuffer = null;

            if( !matchCase )
            {
              tempBuffer = tempTextArea.getText().toUpperCase();
            } else {
              tempBuffer = tempTextArea.getText();
            }

            int index = tempBuffer.indexOf(matchCase ? text : text.toUpperCase());

            if( index > -1 )
            {
              // Selecting the matching topic loads it into console_; the caret is set to the start
              // or end so the closing search scans that topic from the edge the walk arrived at.
              selectContentItem( searchIndex );

              if( forward )
                console_.setCaretPosition( 0 );
              else
                console_.setCaretPosition( tempBuffer.length()-1 );

              return console_.search( text, forward, matchCase );
            }
          }
      }

	/**
	 * Gets name of resource package to search for given class object.
	 */
	private String getPackageResourceName(Object object)
	{
		Class c;

		// Array classes are reduced to their element class; the package then becomes a resource
		// path, as in com.a.B giving "/com/a".
		for(c = object.getClass(); c.isArray(); c = c.getComponentType());

		String baseName = c.getName();

		int index = baseName.lastIndexOf('.');

		String packageName;

		if(index != -1)
		{
			packageName = baseName.substring(0, index).replace('.', '/');
		} else
		{
			packageName = baseName;
		}

		return "/" + packageName;
	}

	private String getPackageName(String resourcePath)
	{
		// Everything before the last slash is kept, so "/com/a/help/Contents.txt" gives
		// "/com/a/help".
		int index = resourcePath.lastIndexOf('/');

		return resourcePath.substring(0, index);
	}
      
	private String getAbsoluteResourceName(String name, String packageName)
	{
		// A leading "/" means the name is used as is; otherwise it is joined to packageName before
		// being checked.
		if (name.startsWith("/"))
		{
			return resourceExists(name);
		}
		else
		{
			return resourceExists(packageName + "/" + name);
		}
	}


	private void loadContents(String contentsResourcePath)
	{
	   loadThreadArticles(contentsResourcePath);
	   updateArticleList();
	}

	/**
	 * Returns the ".txt" form if it opens, else the bare name if it opens, else null; the probe
	 * stream is closed in finally on each of these returns.
	 */
	private String resourceExists(String resourcePath)
	{
    InputStream is = null;

    try
    {
			is = helpable_.getClass().getResourceAsStream(resourcePath + HELP_FILE_EXT);

			if (is != null)
			{
      	return resourcePath + HELP_FILE_EXT;
			}
			else
			{
				is = helpable_.getClass().getResourceAsStream(resourcePath);
				if (is != null)
				{
	      	return resourcePath;
				}
				else 
				{
	      	return null;
				}
			}
    } 
    finally 
    {
      try
      {
				if (is != null)
				{
		  		is.close();
				}
      } catch (IOException ignored) 
      {
      }
    } 
	}
}
