/*
 * Defines a new CMVC family or edits an existing one in a dialog. displayGui builds the form,
 * displayData copies a CmvcFamily into it, and the OK and Apply buttons run doTask, which checks
 * the entries through isDataValid, writes the family to the database and then stores its required
 * defect configuration fields. The mode decides whether the name can be edited and whether a new
 * name is checked for duplicates and against CMVC before saving. The record in cmvcFamily_ is
 * state shared across these steps: the constructor sets it, define-mode validation replaces it,
 * and doTask fills and writes it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.TeamConnectionException;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.client.serviceGui.ConfigFieldData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Registers itself on its own buttons, and actionPerformed tells them apart only by their action
 * command strings.
 */
public class DialogSysFamily extends DialogPW implements ActionListener   {

    /**
     * Only these two modes are kept; the constructor turns any other value into DEFINE_MODE.
     */
    public final static int EDIT_MODE = 1;
    public final static int DEFINE_MODE = 2;

    /**
     * Package-visible so that DialogSysFamilyWindowListener can give it the focus when the window
     * is activated.
     */
    BpsTextField familyNameEntry_;
    BpsTextField pathEntry_;
    /**
     * Read into the family only while enabled, and the choice listener and displayData enable it
     * only for DCE.
     */
    BpsTextField cmvcFamAuthIdEntry_;
    Choice authType_;
    Label cmvcFamAuthIdLabel_;
    /**
     * Reused for each row caption that needs no later access.
     */
    Label label_;
    /**
     * The family shown and saved; it is never null after construction, but define-mode validation
     * swaps in a new object built from the entries.
     */
    CmvcFamily  cmvcFamily_;

    protected int mode_ = DEFINE_MODE;
    /**
     * Optional; when set, it is refreshed after OK or Apply and supplies the duplicate-name check
     * in define mode.
     */
    protected SysFamilyPanel parentPanel_;

    /**
     * The delegated constructor runs first, including displayData, so parentPanel_ is still null
     * until the last line here.
     */
    public DialogSysFamily(Frame frame, String title,CmvcFamily obj, int mode,SysFamilyPanel panel){
        this(frame,title,obj,mode);

        parentPanel_ = panel ;
    }

    public DialogSysFamily(Frame frame, String title,CmvcFamily obj, int mode){
        super(frame,title);

        mode_ = mode;
        if(mode_ !=  EDIT_MODE && mode_ != DEFINE_MODE){
            mode_ = DEFINE_MODE;
        }
        GeneralUtil.println(this,"mode_=" + mode_ );
        // With no family given, an empty one is used and the form keeps the defaults set in
        // displayGui.
        if ( obj == null ){
            GeneralUtil.println("obj is null");
            cmvcFamily_ = new CmvcFamily();
        }else{
            cmvcFamily_ = obj;
            // displayData writes into the widgets created by displayGui, so displayGui must have
            // run before this point.
            displayData();
        }
    }

    /**
     * Creates the widgets and lays them out in four rows, with captions in column 0 and inputs in
     * column 1.
     */
    public void displayGui(){
        familyNameEntry_ = new BpsTextField(8);
        familyNameEntry_.setLimit(8);
        pathEntry_ = new BpsTextField(20,4);
        // The default path is offered only if it exists on the system; a missing path or any error
        // in the check leaves the field empty.
        String path = "/usr/lpp/cmvc/bin";
        try{
            if(!SystemManagerAPI.pathExists(path)){
                path = "";
            }
        }catch ( Exception ex){
            path = "";
        }
        pathEntry_.setText(path);


        cmvcFamAuthIdLabel_ = new Label("Cmvc Family Authentication ID");
        cmvcFamAuthIdLabel_.setEnabled(false);
        cmvcFamAuthIdEntry_ = new BpsTextField(30,4);
        // A single space trims to empty in isDataValid, so choosing DCE without typing an ID still
        // fails validation.
        cmvcFamAuthIdEntry_.setText(" ");
        cmvcFamAuthIdEntry_.setLimit(256);
        cmvcFamAuthIdEntry_.setEnabled(false);

        authType_ = new Choice();
        for(Enumeration e = AuthenticationType.getAllStrings() ; e.hasMoreElements() ;) {

            String s = (String) e.nextElement() ;
            authType_.add(s);
        }
        // Preselects the second entry in the order given by AuthenticationType.getAllStrings.
        authType_.select(1);
        authType_.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent ie){
                // HostList disables the ID row and DCE enables it; any other choice leaves the row
                // as it was.
                if(authType_.getSelectedItem().equals("HostList")){
                    cmvcFamAuthIdLabel_.setEnabled(false);
                    cmvcFamAuthIdEntry_.setEnabled(false);
                }else if (authType_.getSelectedItem().equals("DCE")){
                    cmvcFamAuthIdLabel_.setEnabled(true);
                    cmvcFamAuthIdEntry_.setEnabled(true);
                }
            }
        });
        okButton_.addActionListener(this);
        cancelButton_.addActionListener(this);
        helpButton_.addActionListener(this);
        applyButton_.addActionListener(this);

        GridBagLayout gridbag = new GridBagLayout();
        Panel panel = new Panel();
        panel.setLayout(gridbag);
        label_ = new Label("Family Name");
        Layout.constrain(panel,label_,0,0,1,1,5,5,5,0);
        Layout.constrain(panel,AwtGuiFactory.markRequired(familyNameEntry_),1,0,1,1,5,0,5,0);
        label_ = new Label("Authentication Type");
        Layout.constrain(panel,label_,0,1,1,1,5,5,0,0);
        Layout.constrain(panel,AwtGuiFactory.markRequired(authType_),1,1,1,1,5,0,0,0);
        Layout.constrain(panel,cmvcFamAuthIdLabel_,0,2,1,1,5,5,0,0);
        Layout.constrain(panel,AwtGuiFactory.markRequired(cmvcFamAuthIdEntry_),1,2,1,1,5,0,0,0);
        Layout.constrain(panel,new Label("Path"),0,3,1,1,5,5,0,0);
        Layout.constrain(panel,AwtGuiFactory.markRequired(pathEntry_),1,3,1,1,5,0,0,0);

        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);
        setInfoPanel(panel);
        addWindowListener(new DialogSysFamilyWindowListener(this));
    }

    /**
     * Copies cmvcFamily_ into the form; the ID row is filled and enabled only for DCE, and in edit
     * mode the name is made read-only.
     */
    public void displayData(){

        if (cmvcFamily_ != null){
            GeneralUtil.println(this,"Display Data:" +cmvcFamily_.getName());
            familyNameEntry_.setText(cmvcFamily_.getName());
            familyNameEntry_.setEnabled(true);
            // Selects by display string, so the family's authentication type must match one of the
            // strings loaded into the choice.
            authType_.select(cmvcFamily_.getAuthenticationType().getString());
            authType_.setEnabled(true);
            if(authType_.getSelectedItem().equals("DCE")){
                cmvcFamAuthIdLabel_.setEnabled(true);
                cmvcFamAuthIdEntry_.setEnabled(true);
                cmvcFamAuthIdEntry_.setText(cmvcFamily_.getCmvcFamilyAuthID());
            }
            pathEntry_.setText(cmvcFamily_.getPath());
            // A stored path that is blank after trimming is replaced by the default path with a
            // trailing slash.
            if ( pathEntry_.getText().trim().length() == 0){
                pathEntry_.setText("/usr/lpp/cmvc/bin/");
            }
            pathEntry_.selectAll();
        }else{
            familyNameEntry_.setEnabled(true);
            authType_.setEnabled(true);
            pathEntry_.setText("/usr/lpp/cmvc/bin/");
        }
        // An existing family cannot be renamed here, so doTask saves it under the name it was
        // loaded with.
        if (mode_ == EDIT_MODE){
            familyNameEntry_.setEditable(false);
        }
    }

    /**
     * Both OK and Apply refresh the parent panel after doTask, even when doTask reported an error.
     */
    public void actionPerformed(ActionEvent e){
        String cmdString =  e.getActionCommand();

        if (cmdString.equals("OK")){
            //OK
            GeneralUtil.println(this,"OK is pushed");
            // For OK, doTask has already disposed the dialog in its finally block before this
            // refresh.
            doTask("OK") ;
            if(parentPanel_!=null){
                parentPanel_.refresh();
            }
        }else if(cmdString.equals("Apply")){
            //APPLY
            GeneralUtil.println(this,"APPLY is pushed");
            doTask("Apply");
            if(parentPanel_ != null){
                parentPanel_.refresh();
            }
        }else if(cmdString.equals("Cancel")){
            //CANCEL
            GeneralUtil.println(this,"CANCEL is pushed");
            disposePW();
        }else if(cmdString.equals("Help")){
            //HELP
            GeneralUtil.println(this,"HELP is pushed");
            ((SystemSettingsNotebook)parent_).app_.showHelp("Defining/Editing a Family");


        }else if(cmdString.equals("Config Fields")){
            GeneralUtil.println(this,"HELP is pushed");

        }
    }

    /**
     * Runs the save only when isDataValid passes; otherwise the dialog stays open with the cursor
     * restored at the end.
     */
    public void doTask(String taskType){
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if(isDataValid()){
            // Kept as a guard even though the constructor and define-mode validation always leave
            // a family here.
            if(cmvcFamily_ == null){
                cmvcFamily_ = new CmvcFamily();
            }
            cmvcFamily_.setName(familyNameEntry_.getText().trim());
            // The family type is always written as CMVC95, whatever was loaded.
            cmvcFamily_.setType(new CmvcFamilyType("CMVC95"));
            cmvcFamily_.setAuthenticationType(new AuthenticationType(authType_.getSelectedItem()));
            // A disabled ID field, as with HostList, leaves the family's stored ID untouched.
            if(cmvcFamAuthIdEntry_.isEnabled()){
                cmvcFamily_.setCmvcFamilyAuthID(cmvcFamAuthIdEntry_.getText().trim());
            }
            cmvcFamily_.setPath(pathEntry_.getText().trim());
            try {
                GeneralUtil.println(this,"preparing to write to DB...");
                // The family row is written before its configuration fields, so a failure while
                // fetching or writing the fields leaves the family already saved.
                cmvcFamily_.writeToDB();

                //Initialize defect configuration fields on the sytem settings

                Array configs = Cmvc.getDefectConfigFields(cmvcFamily_);
                // Of the defect configuration fields reported by CMVC, only those required or
                // required on accept are stored.
                for(int i=0; i<configs.size(); i++){
                    ConfigFieldData cfgData = (ConfigFieldData)configs.at(i);
                    ConfigField c = new ConfigField(cfgData);
                    if(cfgData.isRequired() || cfgData.isRequiredOnAccept()){
                        //put the required in the DB for now
                        if(!(cfgData.getName().equals("prefix") || cfgData.getName().equals("severity"))){
                            c.writeToDB();
                        }
                    }
                }
                GeneralUtil.print(this,"Done");
            }catch( CmvcException ce ) {
                StringBuffer message = new StringBuffer("Getting configuraion fields failed due " +
                                                        " to the library error");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_,"Cmvc Error",message.toString(),ce );
                // Each return still runs the finally block, so OK closes the dialog even after a
                // failure, and the cursor is reset there.
                return;

            }catch (SQLException se){
                StringBuffer message = new StringBuffer("Updating configuraion fields failed due " +
                                                        " to the database error");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_,"Database Error",message.toString(),se );
                return;

            }catch(Exception oe){
                // This branch has no return, but the finally block and the trailing cursor reset
                // still run, so the result is the same as for the other errors.
                StringBuffer message =
                    new StringBuffer("Exception occured while getting family data " );
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_,"Exception ",message.toString(),oe );

            }finally {
                setCursor(Cursor.getDefaultCursor());
                // OK closes the dialog; Apply keeps it open and selects the name so the next
                // family can be typed over it.
                if(taskType.equals("OK")){
                     disposePW();
                }else if (taskType.equals("Apply")){
                     familyNameEntry_.requestFocus();
                     familyNameEntry_.selectAll();
                }
            }
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Ignores its argument and always accepts; doTask calls the no-argument form.
     */
    public boolean isDataValid(boolean test ){
        return true;
    }
    /**
     * Checks every rule and collects every message, so several problems appear in a single box;
     * for example, an empty name and an empty path give two lines.
     */
    public boolean isDataValid(){
        boolean isValid = true;

        StringBuffer message = new StringBuffer("");
        String familyName = familyNameEntry_.getText().trim();
        String path = pathEntry_.getText().trim();
        String authType = authType_.getSelectedItem();
        String cmvcFamAuthID = cmvcFamAuthIdEntry_.getText().trim();
        // The duplicate check runs only for a non-empty name in define mode and is skipped when
        // there is no parent panel.
        if(familyName.length() == 0){
            message.append("Valid family name is required. ");
            message.append("\n");
            isValid = false;
        } else if (mode_ == DEFINE_MODE ) {
            if ( parentPanel_ != null ) {
                if(parentPanel_.isFamilyAlreadyDefined(familyName)){
                    message.append("Family:" + familyName + "name is already defined. ");
                    message.append("\n");
                    isValid = false;
                }
            }
        }

        if(path.length() == 0){
            message.append("Valid path is required. ");
            message.append("\n");
            isValid = false;
        }
        // The ID is required only for DCE and is checked after trimming.
        if (authType.equals("DCE") && cmvcFamAuthID.length() == 0){
            message.append("Valid DCE Authentication ID is required. ");
            message.append("\n");
            isValid = false;
        }

        // The CMVC check runs only when the local checks pass, because it contacts CMVC with the
        // entered values.
        if ( isValid && ( mode_ == DEFINE_MODE ) ) {
            try {
                // Replaces cmvcFamily_ even if the check below rejects it, which is why doTask
                // always has a family for a new name.
                cmvcFamily_ = new CmvcFamily(familyName);
                cmvcFamily_.setType(new CmvcFamilyType("CMVC95"));
                cmvcFamily_.setAuthenticationType(new AuthenticationType(authType));
                if(cmvcFamAuthIdEntry_.isEnabled()){
                    cmvcFamily_.setCmvcFamilyAuthID(cmvcFamAuthID);
                }
                cmvcFamily_.setPath(path);

                if ( ! (Cmvc.isValidFamily(cmvcFamily_) )) {
                    message.append("Family name is not valid. Please enter a valid Family name" );
                    message.append("\n");
                    message.append("and try this action again.");
                    isValid = false;
                }
            } catch ( SQLException se ) {
                // The message is empty at this point because the local checks passed, so this text
                // is the only content of the error box.
                message.append("An exception occurred due to SQL Exception. Please see detail.");
                MessageBox.showErrorMessage(parent_,"SQL Exception",message.toString(),se);
                // Exceptions show their own box and return at once, skipping the summary box
                // below.
                return false;
            } catch (CmvcException e) {
                String title;
                // TeamConnectionException is handled as a kind of CmvcException and gets its own
                // title.
                if(e instanceof TeamConnectionException){
                    title = "Team Connection Error";
                    message.append("An exception occurred due to a Team Connection error " +
                                   "while verifying the Family info.");
                }else{
                    title = "CMVC Error";
                    message.append("An exception occurred due to a CMVC error " +
                                   "while verifying the Family info.");
                }
                message.append( "\n" );
                message.append("Please see details.");
                MessageBox.showErrorMessage(parent_,title, message.toString(),e);
                return false;
            }
        }

        // A new Frame stands in as the owner when there is no parent, as when the dialog is
        // started from main.
        if(!isValid){
            if(parent_ !=  null){
                MessageBox.showErrorMessage(parent_,"Invalid Family Name", message.toString(),null);
            }else{
                Frame frame = new Frame();
                MessageBox.showErrorMessage(frame,"Invalid Family Name", message.toString(),null);
            }
        }
        return isValid;
    }

    /**
     * Opens the dialog alone in define mode with no family and no parent panel, so the
     * duplicate-name check is skipped.
     */
    public static void main(String[] args){

        Frame frame = new Frame();
        DialogSysFamily fw = new DialogSysFamily(frame,"Test",null,DEFINE_MODE);
        fw.setVisible(true);

    }
}
