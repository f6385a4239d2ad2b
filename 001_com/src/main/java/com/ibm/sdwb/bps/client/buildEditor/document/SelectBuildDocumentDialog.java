/*
 * Shows a dialog that lists build documents in a sortable table and lets the user open one, see
 * its info, or cancel. The constructor takes a list of BuildInfo entries, and getDatabasePanel
 * turns them into table rows before setUpGui lays out the table, a name field, a build-note area
 * and the buttons. Selecting a row (by mouse, keyboard or at startup) calls showBuildNote, which
 * loads the note on a worker thread and posts it back to the event thread. Rows are matched back
 * to the BuildInfo list by the name in column 0. Opening a document hands that name to the owner
 * through setSelection and then disposes the dialog.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.JComponentGroup;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Listens to its own buttons, to key releases on the table and to table row events, so all user
 * input is routed through the handlers in this class.
 */
public class SelectBuildDocumentDialog extends JDialog implements ActionListener, KeyListener, TableListener
{
	
    protected boolean isServerDone_ = true;
    protected boolean isServerError_ = false;
    protected JButton selectButton_;
    protected JButton closeButton_;
    protected JButton infoButton_;
    protected SortableJTable bdListTable_ ;
    protected Vector columnNameVector = null;
    protected Vector buildDocVector_ = null;
    /**
     * Gets the same buildDocVector_ reference added once per build entry.
     */
    protected Vector buildDocListVector_ = null;  // list of lists
    /**
     * The BuildInfo entries passed in; the info button and build-note loading look entries up here
     * by name.
     */
    protected Vector buildDocListFromDB_ = null;
    protected JScrollPane scrollPane_;
    protected int row_ = -1;
    protected int buildId_ = -1;
    /**
     * The owner that receives the chosen name; the code also casts it to JFrame, Component, Frame
     * and BuildDocumentEditorMain, so it must be all of those.
     */
    protected TableSelectionInterface editorMain_;
    protected JTextArea buildDescription_;
    protected JTextField buildName_;
    /**
     * Holds only the select and info buttons, so they are enabled and disabled together while
     * Cancel always stays usable.
     */
    private JComponentGroup buttonGroup_ = new JComponentGroup();

    public SelectBuildDocumentDialog(TableSelectionInterface clientInt, boolean modal, Vector buildList)
    {
        // clientInt must be a JFrame or this cast throws ClassCastException; it becomes the
        // dialog's owner.
        super((JFrame) clientInt, modal);
        editorMain_ = clientInt;
        buildDocListFromDB_ = buildList;
        setUpGui();
        setLocationRelativeTo((Component) clientInt);        
        // For a modal dialog this call blocks until the dialog is hidden or disposed, so the
        // constructor returns only after the user closes it.
        setVisible(true);
    }

    public void setUpGui()
    {

        this.setSize(new Dimension(640,400));
        this.setTitle("Select Build Document");

        getContentPane().setLayout(new BorderLayout());
        

        // Must run before anything below, because it creates bdListTable_ and fills
        // buildDocVector_, and both are read later in this method.
        getDatabasePanel();

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(this.bdListTable_);
        scrollPane.setPreferredSize( new Dimension(50, 30));

        this.buildDescription_ = new JTextArea("");
        CopyPasteHelper.getCopyPasteHelper().addPopup(buildDescription_);
        this.buildDescription_.setEditable(false);
        this.buildDescription_.setLineWrap(true);
        this.buildDescription_.setWrapStyleWord(true);
        
        this.buildName_ = new JTextField("");
        CopyPasteHelper.getCopyPasteHelper().addPopup(buildName_);
        this.buildName_.setEditable(false);

        JScrollPane scrollPane2 = new JScrollPane();
        scrollPane2.getViewport().add(this.buildDescription_);
         scrollPane2.setPreferredSize( new Dimension(50, 75));
        
        JPanel panelBuildNoteLabel = new JPanel();
        panelBuildNoteLabel.setLayout(new BorderLayout());
        panelBuildNoteLabel.add(new JLabel("Name:"), BorderLayout.NORTH);
        panelBuildNoteLabel.add(this.buildName_, BorderLayout.CENTER);
        panelBuildNoteLabel.add(new JLabel("Build Note:"), BorderLayout.SOUTH);

		// Set the font 

  		Font labelFont = panelBuildNoteLabel.getFont();
  		buildName_.setFont(new Font(labelFont.getName(), Font.BOLD,
	  		labelFont.getSize()));
  		buildName_.setBackground(Color.white);

        buildName_.setCaretPosition( 0 );

        JPanel panelBuildNote = new JPanel();         		
        panelBuildNote.setLayout(new BorderLayout());
        panelBuildNote.add(panelBuildNoteLabel, BorderLayout.NORTH);
        panelBuildNote.add(scrollPane2, BorderLayout.CENTER);
        
        panelBuildNote.setMinimumSize( panelBuildNote.getSize() );


        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new GridBagLayout());   

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
			
        this.selectButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.OK_BUTTON);
        // With an empty or null build list there is nothing to open, so OK starts disabled; Info
        // gets the same check below.
        if (buildDocVector_.size() == 0)
        	selectButton_.setEnabled(false);
        this.selectButton_.addActionListener(this);

        this.infoButton_ = new JButton("Info");
        if (buildDocVector_.size() == 0)
        	infoButton_.setEnabled(false);
        this.infoButton_.addActionListener(this);

        this.closeButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.CANCEL_BUTTON);
        this.closeButton_.addActionListener(this);


        buttonPanel.add(this.selectButton_);
        buttonPanel.add(this.infoButton_);
        buttonPanel.add(this.closeButton_);
                
        this.buttonGroup_.add(this.selectButton_);
        this.buttonGroup_.add(this.infoButton_);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( new BorderLayout() );
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout( new BoxLayout(bottomPanel, BoxLayout.Y_AXIS) );        
        bottomPanel.add( panelBuildNote );
        // XYSpacing supplies fixed gaps; the rigid areas here and around panel2 put a
        // 20-pixel-style margin around the content.
        bottomPanel.add(Box.createRigidArea(XYSpacing.yspacing20));
        bottomPanel.add( buttonPanel );

        mainPanel.add( bottomPanel, BorderLayout.SOUTH );
        
        JPanel panel1 = new JPanel();
        panel1.setLayout( new BoxLayout(panel1, BoxLayout.X_AXIS) );
        panel1.setAlignmentY( Component.TOP_ALIGNMENT );
        panel1.setAlignmentX( Component.LEFT_ALIGNMENT );

        JPanel panel2 = new JPanel();
        panel2.setLayout( new BoxLayout(panel2, BoxLayout.Y_AXIS) );
        panel2.setAlignmentY( Component.TOP_ALIGNMENT );
        panel2.setAlignmentX( Component.LEFT_ALIGNMENT );
        panel2.add(Box.createRigidArea(XYSpacing.yspacing20));
        panel2.add(mainPanel);
        panel2.add(Box.createRigidArea(XYSpacing.yspacing20));
        panel1.add(Box.createRigidArea(XYSpacing.xspacing20));
        panel1.add(panel2);
        panel1.add(Box.createRigidArea(XYSpacing.xspacing20));
        
        getContentPane().add(panel1);
        
        this.bdListTable_.addKeyListener( this );
                
        // Selects the first row at startup, so pressing OK right away opens the first listed
        // document and the note area is already filled.
        if( this.bdListTable_.getRowCount() > 0 )
        {
            this.bdListTable_.setRowSelectionInterval(0,0);
    		Runnable r = new Runnable(){
            public void run()
    		{
              bdListTable_.requestFocus();
    		  // Focus may not be granted on the first request while the dialog is still being
    		  // shown. The same runnable is posted again after a 120 ms pause, and this repeats
    		  // until the table holds focus or is no longer showing.
    		  if( !bdListTable_.hasFocus() && bdListTable_.isShowing() )
    		  {
    		  	// Keeps a reference to this runnable so the helper thread can post the same focus
    		  	// attempt to the event queue again.
    		  	final Runnable r2 = this;

    		  	// add a small delay and then try to request focus again
    		  	
    		  	Thread th = new Thread()
    		  	{
	  				public void run()
	  				{
	  					try
	  					{
	  						// An interruption only cuts the pause short; the focus check below
	  						// still runs.
	  						Thread.sleep(120);
	  					}
	  					catch( InterruptedException ie )
	  					{
	  					}
    		  			
	  					if( !bdListTable_.hasFocus() )
    		  			{
	  	 					SwingUtilities.invokeLater(r2);
    		  			}
	  				}
    		  	};
    		  	
    		  	th.start();
  				};
            }
    		};

    		SwingUtilities.invokeLater(r);
        
            // The first row was selected by code rather than by a table event, so the note is
            // loaded directly here.
            showBuildNote();
        }
    }

    /**
     * Builds bdListTable_ and its model from buildDocListFromDB_, with one six-column row per
     * entry. A null list gives an empty table.
     */
    private void getDatabasePanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        Vector dbListColumnNames = new Vector();
        dbListColumnNames.addElement("Build Document");
        dbListColumnNames.addElement("Status");
        dbListColumnNames.addElement("Owner");
        dbListColumnNames.addElement("Updated On");
        dbListColumnNames.addElement("Created On");
        dbListColumnNames.addElement("Build Processor");
        this.buildDocVector_ = new Vector();
        this.buildDocListVector_ = new Vector();
        Vector dbListData = new Vector();
        if( this.buildDocListFromDB_ !=null )
        {
            Enumeration d = this.buildDocListFromDB_.elements();
            int i = 0;
            while(d.hasMoreElements())
            {
                BuildInfo buildInfo = (BuildInfo)(d.nextElement());
                this.buildDocVector_.addElement(buildInfo.getName());
                this.buildDocListVector_.addElement(this.buildDocVector_);
                Vector v = new Vector();
                v.addElement(buildInfo.getName());
                v.addElement(buildInfo.getBuildModeString());
                v.addElement(buildInfo.getOwner());

                // get the created and updated dates.
                // if the updated date is null,
                // then make it the same as the created date

                Date updatedDate = buildInfo.getLastUpdatedDate();
                Date createdDate = buildInfo.getCreatedDate();
                // Falls back to the created date so the "Updated On" column is never empty for an
                // entry that has a created date.
                if (updatedDate == null) updatedDate = createdDate;

                v.addElement(Utils.formatDate(updatedDate));
                v.addElement(Utils.formatDate(createdDate));
                v.addElement(buildInfo.getBuildProcessorName());
                dbListData.addElement(v);
                i++;
            }

        }

        SortableDataTableModel dbListDataModel = new SortableDataTableModel(dbListColumnNames, dbListData);
        this.bdListTable_ = new SortableJTable( dbListDataModel);
        this.bdListTable_.setShowGrid(false);
        this.bdListTable_.setColumnSelectionAllowed(false);
        // The selection model set two lines below narrows this to single rows, so getSelectedRow
        // always gives the single chosen row.
        this.bdListTable_.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Column 0 must stay the name column, since getSelectedBuildDocumentName reads the name
        // from model column 0.
        this.bdListTable_.getTableHeader().setReorderingAllowed(false);        // keep columns from being reordered.
        this.bdListTable_.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        // Routes double-click, select and deselect events to tableRowDoubleClicked,
        // tableRowSelected and tableRowDeselected.
        this.bdListTable_.addTableListener( this );
    }
    
   /**
    * Maps the selected table row to its position in buildDocListFromDB_ by name instead of by row
    * number, so a re-sorted table still finds the right entry. Returns the first entry with that
    * name, or -1 when nothing is selected or no entry matches.
    */
   private int getIndexIntoBuildInfoList()
   {
        String bdName = getSelectedBuildDocumentName();
        int indexIntoBuildInfoList = 0;
        // An empty string is what getSelectedBuildDocumentName returns when no row is selected.
        if( bdName == null || bdName.equals("") )
        {
            return -1;
        }
        else
        {
        	// Linear search: stops at the first matching name or at the end of the list; for
        	// example, with names A, B, C and B selected, it stops at 1.
        	while( indexIntoBuildInfoList < this.buildDocListFromDB_.size() && !bdName.equals( ((BuildInfo)this.buildDocListFromDB_.elementAt(indexIntoBuildInfoList)).getName() ) )
        	{
        		indexIntoBuildInfoList++;
        	}
        	if( indexIntoBuildInfoList < this.buildDocListFromDB_.size() )
        	{
            	return indexIntoBuildInfoList;
        	}
        	else
        	{
        		return -1;
        	}
        }
    }

  public void actionPerformed(ActionEvent e)
  {
      int retValue = -1;
      if (e.getSource() == this.infoButton_)
      {
        try
        {
            // The wait cursor is put back in the finally block even if the info dialog throws.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            int index = getIndexIntoBuildInfoList(); 
            if (index != -1)
            {
              BuildInfo buildInfo  = (BuildInfo) buildDocListFromDB_.elementAt(index);
    	      InfoDialog.showDocumentInfoDialog((Frame) editorMain_, this.editorMain_.getClientKey(), buildInfo.getName());
            }
            else
            {
                JOptionPane.showMessageDialog(this, "No selected row.", "About Build Document", JOptionPane.INFORMATION_MESSAGE );
            }
        }
        finally
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
      else if (e.getSource() == this.closeButton_)
      {
        this.setVisible( false );
        this.dispose();
      }
      else if (e.getSource() == selectButton_ || e.getSource() == this.bdListTable_)
      {
        openSelectedBuildDocument();
      }
  }

  
  /**
   * A double-click opens the document at once, which also closes this dialog.
   */
  public void tableRowDoubleClicked(TableEvent e)
  {
  	openSelectedBuildDocument();
  }
  
  public void tableRowSelected(TableEvent e)
  {
    this.buttonGroup_.setEnabled( true );
  	this.showBuildNote();
  }
  
  
  public void tableRowDeselected(TableEvent e)
  {
    this.buttonGroup_.setEnabled( false );
  }
    
  
  /**
   * Not needed for this dialog; all key handling is done on release in keyReleased.
   */
  public void keyPressed(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }
  
  /**
   * Handles Escape to close and Page Up/Down to move the selection by one visible page. After any
   * key it refreshes the note and the button state, which also covers arrow-key moves made by the
   * table itself.
   */
  public void keyReleased(KeyEvent e)
  {
    int keyCode = e.getKeyCode();
    if( keyCode == KeyEvent.VK_ESCAPE )
    {
    	this.setVisible(false);
    	this.dispose();
    }
    else if( keyCode == KeyEvent.VK_PAGE_DOWN && this.bdListTable_.getRowCount() > 0 )
    {
      // Page size is the visible height divided by row height; for example, 160 pixels of 16-pixel
      // rows is 10 rows, so row 3 moves to 13. With no selection (-1) the result is 9.
      int newRow = this.bdListTable_.getSelectedRow() + this.bdListTable_.getVisibleRect().height/this.bdListTable_.getRowHeight();
      if( newRow >= this.bdListTable_.getRowCount() )
      {
        // Clamped to the last row so a page step near the end lands on the final row instead of
        // going out of range.
        newRow = this.bdListTable_.getRowCount() - 1;
      }
      this.bdListTable_.setRowSelectionInterval( newRow, newRow );
      this.bdListTable_.scrollRectToVisible(this.bdListTable_.getCellRect(newRow, 0, true));
    }
    else if( keyCode == KeyEvent.VK_PAGE_UP && this.bdListTable_.getRowCount() > 0 )
    {
      int newRow = this.bdListTable_.getSelectedRow() - this.bdListTable_.getVisibleRect().height/this.bdListTable_.getRowHeight();
      if( newRow < 0 )
      {
        // Clamped to the first row, for the same reason as the Page Down case.
        newRow = 0;
      }
      this.bdListTable_.setRowSelectionInterval( newRow, newRow );
      this.bdListTable_.scrollRectToVisible(this.bdListTable_.getCellRect(newRow, 0, true));
    }

    this.showBuildNote();

    if( this.bdListTable_.getSelectedRow() == -1 )
    {
      this.buttonGroup_.setEnabled( false );
    }
    else
    {
      this.buttonGroup_.setEnabled( true );
    }
  }
  
  

  /**
   * Clears the name and note when nothing is selected. Otherwise it shows the name at once and
   * starts a thread that fetches the note through the build manager, so the remote call does not
   * block the event thread.
   */
  private void showBuildNote()
  {
    int selectedRow = this.bdListTable_.getSelectedRow();
    
    if( selectedRow == -1 )
    {
      this.buildName_.setText("");
      this.buildDescription_.setText("");
      row_ = selectedRow;
    }
    else
    {
    	int index = getIndexIntoBuildInfoList(); 
    	if( index != -1 )
    	{
	      // row_ holds the position in buildDocListFromDB_, not the table row; the note thread
	      // uses a copy of it taken here.
	      row_ = index;
	      // The leading space pads the bold name away from the field's left edge.
	      this.buildName_.setText( new StringBuffer().append( " " ).append( getSelectedBuildDocumentName() ).toString());
                this.buildName_.setCaretPosition( 0 );
                // Final copies so the worker thread and the posted runnable can use them.
                final int selectedRow2 = selectedRow;
                final int index2 = index;
      
	      Thread th = new Thread()
	      {
	              
	        public void run()
                {
	          String bn = null;
                  try
                  {
                    BuildInfo buildInfo  = (BuildInfo) buildDocListFromDB_.elementAt(index2);
                    buildId_ = buildInfo.getDatabaseKey();
                    // editorMain_ must be a BuildDocumentEditorMain here, or this cast throws
                    // inside the worker thread.
                    BuildDocumentEditorMain buildDocEditorMain = ((BuildDocumentEditorMain)editorMain_);
                    bn = buildDocEditorMain.getBuildManagerInterface().retrieveBuildNote(buildId_);
                  }
                  catch (SQLException sqle)
                  {
                    // A failed fetch shows the exception text in the note area instead of the
                    // note.
                    bn = sqle.toString();
                  }
                  catch (RemoteException re)
                  {
                    bn = re.toString();
                  }
                  final String textBuildNote = bn;
                  
                  // Swing components are updated only on the event thread, so the result is posted
                  // there.
                  SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      if( bdListTable_ != null )
                      {
                        synchronized(bdListTable_)
                        {
                          // Drops a stale result when the user has moved to another row while this
                          // note was loading.
                          if( bdListTable_.getSelectedRow() == selectedRow2 )
                          {
                            buildDescription_.setText(textBuildNote);                          
                            buildDescription_.setCaretPosition( 0 );
                          }
                        }
                      }
                    };
			  	  });
                
                }
              };
              
              th.start();
      
    	}
    }
  }
  
  /**
   * Returns an empty string, not null, when no row is selected; the callers treat that as "no
   * selection".
   */
  protected String getSelectedBuildDocumentName()
  {
      if( this.bdListTable_.getSelectedRow() == -1 )
      {
          return "";
      }
      else
      {
          return (String)this.bdListTable_.getModel().getValueAt( this.bdListTable_.getSelectedRow(), 0 );
      }
  }
  
  /**
   * The owner gets the selected name, which may be an empty string if no row is selected.
   */
  protected void openSelectedBuildDocument()
  {
      try
      {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          this.editorMain_.setSelection( this.getSelectedBuildDocumentName() );
      }
      finally
      {
          // Runs in finally, so the dialog closes even when setSelection throws.
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          this.setVisible(false);
          this.dispose();
      }
  }
}
