/*
 * Shows a modal dialog that lists names in a single-selection table and hands the user's choice
 * back to the caller through TableSelectionInterface.setSelection. The user can pick a row, or, in
 * EDIT mode, type a name and choose groups; a typed name takes precedence over the selected row.
 * In EDIT mode the choice goes back as a NameAndGroups, and in other cases as a plain String. The
 * Info button opens a document or processor info dialog, depending on the dialog title. The key
 * listeners and table-row events enable the OK and Info buttons only while a choice exists.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class TableSelectionDialog
    extends JDialog
    implements ActionListener, KeyListener, TableListener
{
    /**
     * SELECT and EDIT are the constructor's modes, and BP and BD tag the kind of object listed.
     * The two pairs reuse the values 0 and 1, so each is compared only within its own pair.
     */
    public static final int SELECT  = 0;
    public static final int EDIT    = 1;
    public static final int BP      = 0;
    public static final int BD      = 1;

    private TableSelectionInterface caller_;

    private SortableJTable table_;

    private JButton selectButton_;
    private JButton closeButton_;
    private JButton infoButton_;
    
    
    private JTextField buildDocName_;
    private JList groupsList_ = null;
    private JScrollPane groupsScrollPane_;
    private int listedObjectType_;

    public TableSelectionDialog (TableSelectionInterface caller , String title ,
				 Vector columnNames , Vector dataList ,
				 int mode    )
    {
	this(caller , title , columnNames , dataList , mode , null );
    }

    /**
     * The caller must be a JFrame, because it is cast to one as the dialog owner and later to
     * Frame for the info dialogs. The dialog is modal and made visible last, so the constructor
     * returns only once it is hidden. The five-argument form passes null groups, and groups are
     * read only in EDIT mode.
     */
    public TableSelectionDialog (TableSelectionInterface caller , String title ,
				 Vector columnNames , Vector dataList , 
				 int mode ,
				 String[] groups  )
    {
        super((JFrame) caller , true );
	caller_    = caller;
	setUpGui( columnNames , dataList , mode , title , groups );
	setLocationRelativeTo((Component)caller);
	setVisible(true);
    }


    public void setUpGui( Vector columnNames , Vector dataList , int mode , 
			  String title, String[] groups )
    {
       	this.setSize(670 , 400);
	this.setTitle( title );
	this.setResizable(false);
	this.getContentPane().setLayout(new BorderLayout());
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout());
	mainPanel.setBorder(BorderFactory.createEmptyBorder(20,30,20,30));
	setupTable(columnNames,dataList);
	JScrollPane scrollPane_ = new JScrollPane();
	scrollPane_.getViewport().add(table_);
	scrollPane_.setPreferredSize(new Dimension(50, 250));
	// A title containing "rocessor" marks the list as build processors, BP; any other title gives
	// BD. For example, "Select Build Processor" gives BP.
	listedObjectType_ = (title.indexOf("rocessor") == -1 ? BD : BP );
	JPanel outerPanel = new JPanel() ;
	outerPanel.setLayout( new GridBagLayout() );

	// The name field accepts at most 254 characters; Enter in it triggers actionPerformed, and
	// each keystroke re-checks OK through the key listeners.
	buildDocName_ = SwingGuiFactory.createBoundedLengthJTextField
	    (254);
	buildDocName_.addActionListener(this);
	buildDocName_.addKeyListener(this);
	selectButton_ = SwingGuiFactory.createJButton( GuiFactoryBase.OK_BUTTON );
	// OK and Info start disabled: OK waits for a selected row or a typed name, and Info waits for
	// a selected row.
	selectButton_.setEnabled(false);
	selectButton_.addActionListener(this);
	infoButton_  = SwingGuiFactory.createJButton
	    ( "Info" );
	infoButton_.setEnabled(false);
	infoButton_.addActionListener(this);
	closeButton_  = SwingGuiFactory.createJButton
	    (GuiFactoryBase.CANCEL_BUTTON);
	closeButton_.addActionListener(this);
	JPanel lowerPanel = new JPanel();
	lowerPanel.setLayout(new BorderLayout());
	JPanel groupsPanel = new JPanel();

	JCAlignLayout jal = new JCAlignLayout ( 2 , 10 , 5 ); 
	groupsPanel.setLayout(jal);
	groupsPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout() );
	buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
	// Only EDIT mode builds the group list and shows the name field. In SELECT mode groupsList_
	// stays null and the field is never shown, so its text stays empty and the choice comes from
	// the table.
	if ( mode == EDIT  )
	{
	    setupGroupList ( groups );
	    groupsPanel.add( 
		    SwingGuiFactory.createJLabel("Build Document Group(s) ") );
	    groupsPanel.add(groupsScrollPane_);
	    groupsPanel.add(
		    SwingGuiFactory.createJLabel("Build Document Name     ") );
	    groupsPanel.add(buildDocName_);
	    jal.setResizeWidth(groupsScrollPane_ , true);
	    jal.setResizeHeight(groupsScrollPane_ , true);
	    jal.setResizeWidth(buildDocName_ , true);
	    jal.setResizeHeight(buildDocName_ , true);

	    buttonPanel.add( Box.createRigidArea ( new Dimension (5,1) ) );
	    buttonPanel.add( selectButton_ );
	    buttonPanel.add( Box.createRigidArea ( new Dimension (5,1) ) );
	    buttonPanel.add( infoButton_ );
	    buttonPanel.add( Box.createRigidArea ( new Dimension (5,1) ) );
	    buttonPanel.add( closeButton_ );
	}
	else	
	{
	    buttonPanel.add( selectButton_ );
	    buttonPanel.add( Box.createRigidArea ( new Dimension (5,1) ) );
	    buttonPanel.add( infoButton_ );
	    buttonPanel.add( Box.createRigidArea ( new Dimension (5,1) ) );
	    buttonPanel.add( closeButton_ );
	}
	lowerPanel.add(groupsPanel , BorderLayout.CENTER);
	lowerPanel.add(buttonPanel , BorderLayout.SOUTH );
	mainPanel.add( scrollPane_ , BorderLayout.CENTER );
	mainPanel.add( lowerPanel  , BorderLayout.SOUTH   );
        this.getContentPane().add(mainPanel , BorderLayout.CENTER );
    }	



    /**
     * The later call on the selection model overrides the interval mode, so only one row can be
     * selected at a time; the column 0 reads elsewhere take that one row.
     */
    private void setupTable(Vector columnNames, Vector dataList)
    {
 	table_        = new SortableJTable ( new SortableDataTableModel
	    (columnNames, dataList ) );
	table_.setShowGrid(false);
	table_.setColumnSelectionAllowed(false);
	table_.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	table_.getTableHeader().setReorderingAllowed(false);
	table_.getSelectionModel().setSelectionMode(
		ListSelectionModel.SINGLE_SELECTION);
	table_.addTableListener(this);

    }


    /**
     * Any selected row is enough for both OK and Info.
     */
    public void tableRowSelected(TableEvent te)
    {
	selectButton_.setEnabled(true); 
	infoButton_.setEnabled(true); 
    }
 
    /**
     * OK stays enabled while a name is typed, because a typed name alone is a valid choice; Info
     * always needs a selected row.
     */
    public void tableRowDeselected(TableEvent te)
    {
	if(buildDocName_.getText().trim().equals(""))
	{
	    selectButton_.setEnabled(false); 
	}
	infoButton_.setEnabled(false); 
    }
	 
    /**
     * Passes column 0 of the selected row back as a plain String, even in EDIT mode, so no groups
     * are sent; it then closes the dialog.
     */
    public void tableRowDoubleClicked(TableEvent te)
    {
	    Cursor cursor = getCursor();
	    setCursor( new Cursor ( Cursor.WAIT_CURSOR ) );
	    caller_.setSelection( 
		    (String ) table_.getModel().getValueAt( 
			    table_.getSelectedRow() , 0  ) );
	    setCursor( cursor);
	    this.setVisible(false);
	    this.dispose(); 
    }




    /**
     * A typed name wins over a table row, and with neither the selection stays empty. Cancel
     * returns early, but the finally block still closes the dialog.
     */
    public void actionPerformed( ActionEvent e )
    {
	Object  source = e.getSource();
	Cursor cursor = getCursor();
	setCursor( new Cursor ( Cursor.WAIT_CURSOR ) );

	try
	{
	if( source == closeButton_ )
	{
	    return;
	}
	String selection = "";  
	if( ! buildDocName_.getText().trim().equals("") )
	{
	    selection = buildDocName_.getText().trim();
	}
	else if( table_.getSelectedRow() >= 0 )
	{
	    selection = (String ) table_.getModel().getValueAt( 
		    table_.getSelectedRow() , 0  );
	    GeneralUtil.println( this , "You have selected <" + selection + ">" );
	}
	else
	{
	    GeneralUtil.println(this,"No selection in TableSelectionDialog");
	}
	// Info always reads the selected table row, even when a name is typed, and leaves the dialog
	// open; the button is enabled only while a row is selected.
	if( source == infoButton_ )
	{
	    selection = (String ) table_.getModel().getValueAt( 
		    table_.getSelectedRow() , 0  );
	    if( listedObjectType_ == BD )
		InfoDialog.showDocumentInfoDialog((Frame)caller_,
			caller_.getClientKey(), selection );
	    else if( listedObjectType_ == BP )
		InfoDialog.showProcessorInfoDialog((Frame)caller_,
			caller_.getClientKey(), selection );
	}
	else if( source == selectButton_ || ( source == buildDocName_ &&
		( ! buildDocName_.getText().trim().equals("") ||
		table_.getSelectedRow() >= 0 ) ) )
	{
	    // Reached by OK, or by Enter in the name field when there is text or a selected row. With
	    // a group list, the name and the chosen groups go back wrapped in NameAndGroups; otherwise
	    // the name goes back as a String.
	    if( groupsList_ != null )
	    {
		NameAndGroups nameAndGroups = 
		    new NameAndGroups( selection , getSelectedGroups() );
		caller_.setSelection(nameAndGroups);
	    }
	    else
		caller_.setSelection(selection);
	}
	}
	finally
	{
	// Restores the cursor, then closes on OK, on Cancel, or on Enter with typed text. Enter with
	// only a table row selected passes the choice back but leaves the dialog open.
	setCursor( cursor);
	if (source == selectButton_ || source == closeButton_
			|| ( source == buildDocName_ && 
			! buildDocName_.getText().trim().equals("") ) )

	{
	    this.setVisible(false);
	    this.dispose();
	}
	}
    }


    public void keyPressed( KeyEvent ke )
    {
    }


    /**
     * Both key handlers use the same rule: OK is enabled when a name is typed or a row is
     * selected.
     */
    public void keyReleased(KeyEvent ke)
    {
	if( ( buildDocName_.getText().trim().equals("") && 
		table_.getSelectedRow() < 0 ) )
	    {
		selectButton_.setEnabled( false );
	    }
	else
	{
	    selectButton_.setEnabled( true );
	}


    }
    public  void keyTyped( KeyEvent ke )
    {
	if( (  buildDocName_.getText().trim().equals("") && 
		table_.getSelectedRow() < 0  ) )
	{
	    selectButton_.setEnabled ( false );
	}
	else
	{
	    selectButton_.setEnabled( true );
	}
    }

    /**
     * Shows three rows at a time; a JList allows multiple selection by default, and
     * getSelectedGroups reads that selection.
     */
    public void setupGroupList( String[] groups)
    {
	groupsList_ = new JList( groups );
	groupsScrollPane_ = new JScrollPane( groupsList_ );
	groupsList_.setVisibleRowCount( 3 );
	groupsScrollPane_.setPreferredSize( new Dimension( 300, 50 ) );
    }

    /**
     * Copies the selected group names into a JGL Array in list order; the Array is empty when no
     * group is chosen. It needs groupsList_, so it works only in EDIT mode.
     */
    public Array getSelectedGroups( )
    {
	Array thegroups = new Array();
	Object[] selectedObjects = groupsList_.getSelectedValues();
	for( int i = 0 ; i < selectedObjects.length ; i++ )
	{
	    String groupName = (String)selectedObjects[i];
	    thegroups.add( groupName );
	}
	return thegroups;
    }
}
