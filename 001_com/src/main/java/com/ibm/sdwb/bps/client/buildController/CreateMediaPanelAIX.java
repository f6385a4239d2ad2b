/*
 * Shows a Swing form for AIX tape-creation settings and turns the user's choices back into a
 * command-option string plus DCE login data. Each constructor fills the widgets from one of two
 * sources, a CreateMediaData or a CreateMediaRequest, by reading option values back through
 * extractOption. itemStateChanged keeps the boot-image fields and the DCE fields enabled or
 * disabled to match their check boxes. updateData runs checkData first and, only if it passes,
 * writes the hostname, tape device, rebuilt options and DCE settings into the request when one
 * exists, or otherwise into the data object.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class CreateMediaPanelAIX extends CreateMediaPanel implements ItemListener 
{    
    private JTextField hostnameTF_;
    private JTextField mediaDestTF_;
    private JCheckBox  highDenCB_;
    private JRadioButton aix31CB_;
    private JRadioButton aix32CB_;
    private JRadioButton aix41CB_;
    private JCheckBox  bootableCB_;
    private JCheckBox  dceRequired_;
    private JTextField bosbootTF_;
    private JTextField bosinstTF_;
    private JTextField dceUserId_;
    private JPasswordField dcePassword_;
    /**
     * Keep the DCE user ID and password while the text fields are blanked because "Required" is
     * unchecked, so that checking it again can restore them.
     */
    private String dceLoginUserId_ = "";
    private String dceLoginPassword_ = "";
    VRCLayout vrc= new VRCLayout(15,5,5,5);

    /**
     *  CreateMediaPanelAIX - the constructor
     */
    CreateMediaPanelAIX( CreateMediaRuntimeEditPanel parent, CreateMediaData createMediaData,
                         String cmdOptions )
    {
        // The superclass call must come first, because every lookup below reads createMediaData_
        // or extractOption, which depend on the state it sets up.
        super( parent, createMediaData, cmdOptions );

        setBorder( new EmptyBorder(20,20,20,20) );
        setLayout(vrc);

        vrc.addVRC(this, new JLabel("Makestack Parameters:"), 1, 1, 1, 1);
        vrc.addVRC(this, new JLabel("Hostname:"), 2, 1, 1, 1);
        hostnameTF_ = SwingGuiFactory.createJTextField( createMediaData_.getHostname() );
        vrc.addVRC(this, hostnameTF_, 2, 3, 1, 2);

        vrc.addVRC(this, new JLabel("Tape Device:"), 3, 1, 1, 1);
        mediaDestTF_ = SwingGuiFactory.createJTextField( createMediaData_.getMediaDest() );
        vrc.addVRC(this, mediaDestTF_, 3, 3, 1, 1);
        highDenCB_   = new JCheckBox("use highest density");
        // A non-null result for H means the high-density option was already present, so the box
        // starts checked; any value it carries is ignored.
        String optionVal = extractOption( "H" );
        if( optionVal != null )
            highDenCB_.setSelected( true );
        else
            highDenCB_.setSelected( false );
        vrc.addVRC(this, highDenCB_, 3, 4, 1, 1);

        vrc.addVRC(this, new JLabel("TOC Format:"), 4, 1, 1, 1);
        ButtonGroup tocFormatGrp = new ButtonGroup();
        aix41CB_ = new JRadioButton( "AIX 4.1", false );
        aix32CB_ = new JRadioButton( "AIX 3.2", false );
        aix31CB_ = new JRadioButton( "AIX 3.1", false );
        tocFormatGrp.add( aix41CB_ );
        tocFormatGrp.add( aix32CB_ );
        tocFormatGrp.add( aix31CB_ );
        // An -i value of "1" or "3.1" selects AIX 3.1 and "2" or "3.2" selects AIX 3.2. Anything
        // else, including a missing option, selects AIX 4.1.
        optionVal = extractOption( "i" );
        if( (optionVal != null) && (optionVal.equals("1") || optionVal.equals("3.1")) )
            aix31CB_.setSelected( true );
        else if( (optionVal != null) && (optionVal.equals("2") || optionVal.equals("3.2")) )
            aix32CB_.setSelected( true );
        else 
            aix41CB_.setSelected( true );

        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT,0,5) );
        panel.add( aix41CB_ );
        panel.add( aix32CB_ );
        panel.add( aix31CB_ );
        vrc.addVRC(this, panel, 4, 3, 1, 2);

        vrc.addVRC(this, new JLabel("Bootable Tape:"), 5, 1, 1, 1);
        bootableCB_   = new JCheckBox("Make bootable tape");
        optionVal = extractOption("B");
        // The bootable box starts checked only when there is no B option and the data reports
        // itself valid. A B option means a non-bootable tape, which matches updateData writing "-B
        // " when this box is unchecked.
        if( (optionVal == null) && createMediaData_.isValid() )
            bootableCB_.setSelected( true );
        else
            bootableCB_.setSelected( false );

        panel = new JPanel( new FlowLayout(FlowLayout.LEFT,0,5) );
        panel.add( bootableCB_ );
        vrc.addVRC(this, panel, 5, 3, 1, 2);
        // The listener is added after the initial setSelected call, so building the form does not
        // fire itemStateChanged; setBootableFields further down sets the first enabled state
        // instead.
        bootableCB_.addItemListener( this );

        vrc.addVRC(this, new JLabel("bosboot image:"), 6, 3, 1, 2);
        bosbootTF_ = new JTextField( 12 );
        CopyPasteHelper.getCopyPasteHelper().addPopup(bosbootTF_);
        // The value of option 1 becomes the bosboot image name, and "bosboot.tape" is used when
        // the option is absent.
        if( (optionVal = extractOption( "1" )) != null )
            bosbootTF_.setText( optionVal );
        else
            bosbootTF_.setText( "bosboot.tape" );
        vrc.addVRC(this, bosbootTF_, 6, 4, 1, 2);

        vrc.addVRC(this, new JLabel("bosinst image:"), 7, 3, 1, 1);
        bosinstTF_ = new JTextField( 12 );
        CopyPasteHelper.getCopyPasteHelper().addPopup(bosinstTF_);
        optionVal = extractOption( "2" );
        // The result of option 2 is the bosinst image name, with "bosinst.tape" as the default.
        if( (optionVal = extractOption( "2" )) != null )
            bosinstTF_.setText( optionVal );
        else
            bosinstTF_.setText( "bosinst.tape" );
        vrc.addVRC(this, bosinstTF_, 7, 4, 1, 2);

        // This must run after both image fields exist, because setBootableFields touches both of
        // them.
        setBootableFields( bootableCB_.isSelected() );

        // DCE information is shown read-only until "Required" is checked
	        vrc.addVRC(this, new JLabel("DCE Authentication"), 8, 1, 1, 2);
	        // The Required box is built before setDceLoginUserId and setDcePassword are called,
	        // because both methods read its state.
	        dceRequired_   = new JCheckBox("Required", createMediaData_.getRmsData().isDceAuthenticationRequired() );
	        dceRequired_.addItemListener(this);
	        vrc.addVRC(this, dceRequired_, 8, 3, 1, 1);
	        
	        vrc.addVRC(this, new JLabel("DCE Login User's ID:  "), 9, 1, 1, 1);
	        dceUserId_ = SwingGuiFactory.createJTextField( createMediaData_.getRmsData().getDceLoginUserId());
	        // This stores the trimmed ID, or the panel owner when the stored ID is blank, and puts
	        // it in the text field only when Required is checked.
	        setDceLoginUserId(createMediaData_.getRmsData().getDceLoginUserId());
	        dceUserId_.setEditable(dceRequired_.isSelected());
	        dceUserId_.setEnabled(dceRequired_.isSelected());
	        dceUserId_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
	        vrc.addVRC(this, dceUserId_, 9, 3, 1, 2);

	        vrc.addVRC(this, new JLabel("DCE Login Password:"), 10, 1, 1, 1);
	        // The password field starts with the stored password, and setDcePassword then keeps a
	        // trimmed copy of it for later restores.
	        dcePassword_ = new JPasswordField( createMediaData_.getRmsData().getDceLoginPassword(), 25);
	        setDcePassword(createMediaData_.getRmsData().getDceLoginPassword());
	        dcePassword_.setEditable(dceRequired_.isSelected());
	        dcePassword_.setEnabled(dceRequired_.isSelected());
	        dcePassword_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
	        dcePassword_.setEchoChar('*');
	        vrc.addVRC(this, dcePassword_, 10, 3, 1, 2);
    }

    /**
     *  CreateMediaPanelAIX - the constructor
     */
    CreateMediaPanelAIX( CreateMediaRuntimeEditPanel parent, CreateMediaRequest request )
    {
        // This constructor reads from createMediaReq_ rather than createMediaData_, and it lays
        // out the same grid positions as the other constructor.
        super( parent, request );

        setBorder( new EmptyBorder(20,20,20,20) );
        setLayout(vrc);

        vrc.addVRC(this, new JLabel("Makestack Parameters:"), 1, 1, 1, 1);
        vrc.addVRC(this, new JLabel("Hostname:"), 2, 1, 1, 1);
        hostnameTF_ = new JTextField( createMediaReq_.getHostname(), 25 );
        vrc.addVRC(this, hostnameTF_, 2, 3, 1, 2);

        mediaDestTF_ = new JTextField( createMediaReq_.getMediaDest(), 12 );
        vrc.addVRC(this, new JLabel("Tape Device:"), 3, 1, 1, 1);
        vrc.addVRC(this, mediaDestTF_, 3, 3, 1, 1);
        highDenCB_   = new JCheckBox("use highest density");
        String optionVal = extractOption( "H" );
        if( optionVal != null )
            highDenCB_.setSelected( true );
        else
            highDenCB_.setSelected( false );
        vrc.addVRC(this, highDenCB_, 3, 4, 1, 1);

        vrc.addVRC(this, new JLabel("TOC Format:"), 4, 1, 1, 1);
        ButtonGroup tocFormatGrp = new ButtonGroup();
        aix41CB_ = new JRadioButton( "AIX 4.1", false );
        aix32CB_ = new JRadioButton( "AIX 3.2", false );
        aix31CB_ = new JRadioButton( "AIX 3.1", false );
        tocFormatGrp.add( aix41CB_ );
        tocFormatGrp.add( aix32CB_ );
        tocFormatGrp.add( aix31CB_ );
        // An -i value of "1" or "3.1" selects AIX 3.1 and "2" or "3.2" selects AIX 3.2. Anything
        // else, including a missing option, selects AIX 4.1.
        optionVal = extractOption( "i" );
        if( (optionVal != null) && (optionVal.equals("1") || optionVal.equals("3.1")) )
            aix31CB_.setSelected( true );
        else if( (optionVal != null) && (optionVal.equals("2") || optionVal.equals("3.2")) )
            aix32CB_.setSelected( true );
        else 
            aix41CB_.setSelected( true );

        JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT,0,5) );
        panel.add( aix41CB_ );
        panel.add( aix32CB_ );
        panel.add( aix31CB_ );
        vrc.addVRC(this, panel, 4, 3, 1, 2);

        vrc.addVRC(this, new JLabel("Bootable Tape:"), 5, 1, 1, 1);
        bootableCB_   = new JCheckBox("Make bootable tape");
        optionVal = extractOption("B");
        // Here validity comes from the request, so a request with no B option that reports itself
        // valid starts as a bootable tape.
        if( (optionVal == null) && createMediaReq_.isValid() )
            bootableCB_.setSelected( true );
        else 
            bootableCB_.setSelected( false );

        panel = new JPanel( new FlowLayout(FlowLayout.LEFT,0,5) );
        panel.add( bootableCB_ );
        vrc.addVRC(this, panel, 5, 3, 1, 2);
        bootableCB_.addItemListener( this );

        vrc.addVRC(this, new JLabel("bosboot image:"), 6, 3, 1, 2);
        bosbootTF_ = new JTextField( 12 );
        if( (optionVal = extractOption( "1" )) != null )
            bosbootTF_.setText( optionVal );
        else
            bosbootTF_.setText( "bosboot.tape" );
        vrc.addVRC(this, bosbootTF_, 6, 4, 1, 2);

        vrc.addVRC(this, new JLabel("bosinst image:"), 7, 3, 1, 1);
        bosinstTF_ = new JTextField( 12 );
        optionVal = extractOption( "2" );
        if( (optionVal = extractOption( "2" )) != null )
            bosinstTF_.setText( optionVal );
        else
            bosinstTF_.setText( "bosinst.tape" );
        vrc.addVRC(this, bosinstTF_, 7, 4, 1, 2);

        // This has the same ordering need as the other constructor: both image fields have to
        // exist before the bootable state is applied.
        setBootableFields( bootableCB_.isSelected() );

        // DCE information is shown read-only until "Required" is checked
	        vrc.addVRC(this, new JLabel("DCE Authentication"), 8, 1, 1, 2);
	        dceRequired_   = new JCheckBox("Required", createMediaReq_.isDceAuthenticationRequired() );
	        dceRequired_.addItemListener(this);
	        vrc.addVRC(this, dceRequired_, 8, 3, 1, 1);

	        vrc.addVRC(this, new JLabel("DCE Login User's ID:  "), 9, 1, 1, 1);
	        // The DCE user ID comes from the request's owner ID. Both DCE fields start disabled
	        // and grey, whatever the state of the Required box.
	        dceUserId_ = new JTextField(createMediaReq_.getOwnerId(), 25);
	        // If the owner ID is blank, setDceLoginUserId falls back to the panel's owner.
	        setDceLoginUserId(createMediaReq_.getOwnerId());
	        dceUserId_.setEditable(false);
	        dceUserId_.setEnabled(false);
	        dceUserId_.setBackground(Color.lightGray);
	        vrc.addVRC(this, dceUserId_, 9, 3, 1, 2);

	        vrc.addVRC(this, new JLabel("DCE Login Password:"), 10, 1, 1, 1);
	        dcePassword_ = new JPasswordField( createMediaReq_.getDceLoginPassword(), 25);
	        setDcePassword(createMediaReq_.getDceLoginPassword());
	        dcePassword_.setBackground(Color.lightGray);
	        dcePassword_.setEditable(false);
	        dcePassword_.setEnabled(false);
	        dcePassword_.setEchoChar('*');
	        vrc.addVRC(this, dcePassword_, 10, 3, 1, 2);
    }


    /**
     * This single listener serves two check boxes. An event from dceRequired_ toggles the DCE
     * fields, and any other event, which here can only come from bootableCB_, refreshes the
     * boot-image fields.
     */
    public void itemStateChanged( ItemEvent ie )
    {
        if( ie.getSource() == dceRequired_ )
        {
            if( dceRequired_.isSelected() )
            {
                // The values saved when the box was last unchecked, or set through the two
                // setters, are put back into the fields.
                dceUserId_.setText(dceLoginUserId_);
                dcePassword_.setText(dceLoginPassword_);
                dceUserId_.setEnabled(true);
                dceUserId_.setEditable(true);
                dceUserId_.setBackground(Color.white);
                dcePassword_.setEnabled(true);
                dcePassword_.setEditable(true);
                dcePassword_.setBackground(Color.white);
            }
            else
            {
                // The trimmed contents are saved before the fields are blanked. A later check
                // restores them, but updateData, which reads the fields, stores empty strings
                // while the box stays unchecked.
                dceLoginUserId_ = dceUserId_.getText().trim();
                dceLoginPassword_ = dcePassword_.getText().trim();
                dceUserId_.setText("");
                dcePassword_.setText("");
                dceUserId_.setEnabled(false);
                dcePassword_.setEnabled(false);
                dcePassword_.setBackground(Color.lightGray);
                dceUserId_.setBackground(Color.lightGray);
            }
        }
        else
        {
            // Boot-image names can be typed only while "Make bootable tape" is checked.
            setBootableFields( bootableCB_.isSelected() );
        }
    }

    /**
     * This switches both the enabled and the editable state of the bosboot and bosinst fields
     * together.
     */
    void setBootableFields( boolean state )
    {
        bosbootTF_.setEnabled( state );
        bosbootTF_.setEditable( state );
        bosinstTF_.setEnabled( state );
        bosinstTF_.setEditable( state );
    }

    /**
     *  checkData - check on the user input
     */
    boolean checkData( BuildDataBaseClass data )
    {
        // The checks run in order and stop at the first failure. For example, a blank hostname
        // reports only the hostname message, even when the tape device is blank too.
        String errMsg = "";
        if( getTextTrim(hostnameTF_).equals("") )
        {
           errMsg = "Hostname is required."; 
        }
        else if( getTextTrim(mediaDestTF_).equals("") )
        {
           errMsg = "Tape device is required.";
        }
        else if( getTextTrim(mediaDestTF_).indexOf("/") != -1 )
        {
           // A device given with a path, such as "/dev/rmt0", fails because it contains "/";
           // "rmt0" passes.
           errMsg = "Specify tape device only (i.e., rmt0 - not /dev/rmt0)";
        }
        else if( bootableCB_.isSelected() 
                 && getTextTrim(bosbootTF_).equals("") )
        {
            // Image names are required only for a bootable tape, since updateData leaves them out
            // of the options when the tape is not bootable.
            errMsg = "Must specify bosboot image for bootable tape.";
        }
        else if( bootableCB_.isSelected() 
                 && getTextTrim(bosinstTF_).equals("") )
        {
            errMsg = "Must sepcify bosinst image for bootable tape.";
        }
        else
        {
           return true;
        }
        
        // Only the first failing message is shown, through displayError together with the data
        // object, and the caller then gets false.
        displayError (errMsg, data);

        return false;
    }

    public void setDceLoginUserId(String owner)
    {
        // A blank or whitespace-only ID is replaced by the superclass owner before it is trimmed
        // and stored.
        if (owner.trim().length() == 0)
        {
            owner = super.getOwner();
        }
        dceLoginUserId_ = owner.trim();
        // The text field is updated only while Required is checked. Otherwise the value stays in
        // dceLoginUserId_ until itemStateChanged restores it.
        if(dceRequired_.isSelected())
        {
         dceUserId_.setText(dceLoginUserId_);
        }
    }
    
    public void setDcePassword(String pw)
    {
        // The password is trimmed before it is stored, so surrounding spaces are lost, and it is
        // shown only while Required is checked.
        dceLoginPassword_ = pw.trim();
        if(dceRequired_.isSelected())
        {
         dcePassword_.setText(dceLoginPassword_);
        }
    }
    
    /**
     *  updateData - update the data object
     */
    public boolean updateData( BuildDataBaseClass data )
    {
        // Nothing is written when validation fails, so the destination object keeps its previous
        // values.
        if( checkData(data) == false )
            return false;

        CreateMediaData cmData = (CreateMediaData) data;
        // The data object is marked valid before the code chooses where the field values go.
        cmData.setValid();

        // A request, when present, takes priority. The CreateMediaData branch is used only when
        // this panel was built without a request.
        if( createMediaReq_ != null )  {
            createMediaReq_.setHostname( getTextTrim(hostnameTF_) );
            createMediaReq_.setMediaDest( getTextTrim(mediaDestTF_) );

            // The options are built in a fixed order: -H, then -i, then either -B or -1/-2. For
            // example, high density, AIX 3.2 and a bootable tape with the default images give "-H
            // -i 3.2 -1 bosboot.tape -2 bosinst.tape ".
            String options = "";
            if( highDenCB_.isSelected() ) {
                options += "-H ";
            }
            if( aix31CB_.isSelected() ) {
                options += "-i 3.1 ";
            } else if( aix32CB_.isSelected() ) {
                options += "-i 3.2 ";
            } else {
                // AIX 4.1 is written whenever neither older button is selected, which mirrors the
                // constructors' default choice.
                options += "-i 4.1 ";
            }
            // A non-bootable tape adds only "-B " with no image names, so with no high density and
            // AIX 4.1 the string is "-i 4.1 -B ".
            if( !bootableCB_.isSelected() ) {
                options += "-B ";
            } else {
                options += "-1 " + getTextTrim(bosbootTF_) + " ";
                options += "-2 " + getTextTrim(bosinstTF_) + " ";
            }
            // Each option, including the last, ends with a space, so the stored string always has
            // a trailing space.
            createMediaReq_.setCmdOptions( options );

	            createMediaReq_.setDceAuthenticationRequired( dceRequired_.isSelected() );
	            // The request stores the DCE user ID as its owner ID, which is the same value the
	            // second constructor loads into the field.
	            createMediaReq_.setOwnerId( getTextTrim(dceUserId_) );
	            createMediaReq_.setDceLoginPassword( getTextTrim(dcePassword_) );
        }
        else if( cmData != null )
        {
            cmData.setHostname( getTextTrim(hostnameTF_) );
            cmData.setMediaDest( getTextTrim(mediaDestTF_) );

            // This builds the same option string as the request branch, so either destination gets
            // identical flags for the same form state.
            String options = "";
            if( highDenCB_.isSelected() ) {
                options += "-H ";
            }
            if( aix31CB_.isSelected() ) {
                options += "-i 3.1 ";
            } else if( aix32CB_.isSelected() ) {
                options += "-i 3.2 ";
            } else {
                options += "-i 4.1 ";
            }
            if( !bootableCB_.isSelected() ) {
                options += "-B ";
            } else {
                options += "-1 " + getTextTrim(bosbootTF_) + " ";
                options += "-2 " + getTextTrim(bosinstTF_) + " ";
            }
            cmData.setCmdOptions( options );
            // The DCE settings go into the nested RMS data rather than the CreateMediaData itself;
            // the first constructor reads them from the same place.
            cmData.getRmsData().setDceAuthenticationRequired( dceRequired_.isSelected() );
            cmData.getRmsData().setDceLoginUserId( getTextTrim(dceUserId_) );
            cmData.getRmsData().setDceLoginPassword( getTextTrim(dcePassword_) );
        }
        
        // True is returned once validation passes, even if neither a request nor a data object
        // received the values.
        return true;
    }
   
}
