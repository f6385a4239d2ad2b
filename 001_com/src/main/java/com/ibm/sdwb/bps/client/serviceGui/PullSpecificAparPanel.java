/*
 * A dialog built on PW that asks for one or more APAR names and an optional notifier email, then
 * sends the names to the service GUI server. Both constructors lay out the form through
 * displayGui, which also routes the OK, Cancel and Help buttons to actionPerformed. On OK the name
 * text is split into tokens, only 7-character tokens are kept, a warning lists any others, and the
 * kept names go to pullSpecificApars. Whatever happens in that call, the cursor is reset and the
 * dialog is disposed at the end.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class PullSpecificAparPanel extends PW implements ActionListener {
    protected Label          aparNameLabel_  = new Label("Apar Name(s)");
    protected Label          notifierLabel_  = new Label("Notifier ( Email address )");
    protected BpsTextField  aparNameTextField_  = new BpsTextField(30);
    protected BpsTextField  notifierTextField_  = new BpsTextField(30);
    protected Panel          pullSpecificPanel_      = new Panel(new GridBagLayout());
    protected AparDetailPanel  detailPanel_;
    protected AparData		   aparData_;
    /**
     * Line break used to split the long warning text into separate lines.
     */
    protected static String NL = "\n";

    public PullSpecificAparPanel(Frame parent, String title)
    {
        super(parent, title);
        displayGui();
    }
    public PullSpecificAparPanel(Frame parent, String title, AparDetailPanel panel)
    {
        super(parent, title);
        detailPanel_ = panel;
        displayGui();
    }


    /**
     * Builds a two-row form, then sets up the inherited buttons and registers this object as their
     * listener, so later clicks reach actionPerformed.
     */
    public void displayGui()
    {
      int gridY=0;
      setSize(378,196);
      Layout.constrain(pullSpecificPanel_, aparNameLabel_, 0, gridY, 1, 1, 5, 5, 5, 5);
      // The APAR field is passed through AwtGuiFactory.markRequired before it is placed; gridY
      // then goes up by one so the notifier pair lands on the next row.
      Layout.constrain(pullSpecificPanel_, AwtGuiFactory.markRequired(aparNameTextField_), 1, gridY, 1, 1, 5, 5, 5, 5);

      gridY++;
      Layout.constrain(pullSpecificPanel_, notifierLabel_, 0, gridY, 1, 1, 5, 5, 5, 5);
      Layout.constrain(pullSpecificPanel_, notifierTextField_, 1, gridY, 1, 1, 5, 5, 5, 5);

      setOkButtonReq(true);
      setApplyButtonReq(false);
      setHelpButtonReq(true);
      setInfoPanel(pullSpecificPanel_);
      // Only these three buttons are wired here, and actionPerformed tests for exactly these
      // sources.
      okButton_.addActionListener(this);
      cancelButton_.addActionListener(this);
      helpButton_.addActionListener(this);

      addWindowListener(new WindowAdapter () {
         public void windowActivated(WindowEvent we){
   	 // Moves focus to the APAR field only when no component holds focus, so activating the window
   	 // does not take focus from a field the user is already in.
   	 if (getFocusOwner()==null){
   	   aparNameTextField_.requestFocus();
               }
  	}
    	});

    }

    public void  actionPerformed (ActionEvent ae){
       boolean success = false;
       if(ae.getSource() == okButton_ )
       {
          // Each path through the OK branch restores the default cursor: the empty-input return
          // does it directly and the submit path does it in finally.
          setCursor(GuiConstants.WAIT_CURSOR);

          GeneralUtil.println(this,"OK Button clicked");
          // Whitespace-only input counts as empty; the method returns without dispose, so the
          // dialog stays open for the user to fix the input.
          if( aparNameTextField_.getText().trim().length() == 0 )
          {
             MessageBox.showMessage( parent_,
                                     "Invalid Data",
                                     1,
                                     11,
                                     "The Apar Name(s) is empty, please" +
                                     "fill in valid data.");
             setCursor(GuiConstants.DEFAULT_CURSOR );
         return;
          }
          else
          {
              String notifier     =  notifierTextField_.getText().trim();
              String aparList = aparNameTextField_.getText().trim();
              String invalidAparList = "";
              Array aparNamesArray = new Array();
              // Each character here is a separate delimiter and runs of them collapse, so
              // "AB12345, CD67890;EF" gives the tokens AB12345, CD67890 and EF.
              String delim = ";, ";
              StringTokenizer st = new StringTokenizer(aparList,delim);

              // apar names must be exactly 7 characters long
              while(st.hasMoreElements())
              {
                  // Trimming removes tabs or line breaks that the delimiters do not cover, so a
                  // token such as a tab followed by seven characters still passes the length
                  // check.
                  String aparName = (st.nextToken()).trim();
                  if(aparName.length() != 7){
                     // Adds ", " only between entries, so the tokens "EF" and "XYZ" build the list
                     // "EF, XYZ".
                     invalidAparList =invalidAparList+(invalidAparList.length()==0 ? "" : ", ")+aparName;
                     continue;
                  }
                  aparNamesArray.add(aparName);
              }
              // This is only a warning: the valid names are still sent below, and if every token
              // was rejected the call runs with an empty array.
              if(invalidAparList.length() != 0)
              {
                   MessageBox.showMessage( parent_,
                                           "Invalid Data",
                                           1,
                                           11,
                                           "The following Apar(s) could not be processed since " + NL +
                                           "their length is not valid. " + NL +
                                            invalidAparList + NL +
                                           "Other Apar(s) submitted for Pull Specific Apar(s) task"  + NL +
                                           "will be processed ");
              }

             try
             {
                String resultText = "";
                resultText =
                ServerHandler.getServiceGuiServer().pullSpecificApars( aparNamesArray,
                                                                       notifier);
                // A non-empty reply from the server is shown as an "Invalid state" message, and
                // the success message below is then shown as well.
                if(!resultText.equals("")){
                     MessageBox.showMessage(parent_,
                                            "Invalid state",
                                            1,
                                            11,
                                            resultText);
                }

                MessageBox.showMessage(parent_,
                                       "Information",
                                       1,
                                       12,
                                       "Pull Specific Apar(s) successfully submitted.");

                }
                catch(Exception e)
                {
                   // A ServiceGuiException gets a short notice that the subsystem may be inactive;
                   // any other exception is shown with its details.
                   if(e instanceof ServiceGuiException)
                    MessageBox.showNotificationMessage(parent_,
                                                    "Pull Specific Apar(s) Action failed! \n "
                                                    + "Most probable cause: \n The subsystem may be inactive ");
                    else
                    MessageBox.showErrorMessage( parent_,
                                                 "Action failed!," +
                                                 "  Please check details for further information",
                                                 e);
                }
                finally
                {
                   setCursor(GuiConstants.DEFAULT_CURSOR );

                   // Runs after success or failure, so the dialog always closes once a submit is
                   // tried.
                   dispose();
               }
        }
      }
        else
        if(ae.getSource() == cancelButton_ )
        {
           dispose();
        }
        else if(ae.getSource() == helpButton_  )
        {
           setCursor (GuiConstants.WAIT_CURSOR);
           ServiceGuiFrame.showHelp("Pull Specific Apar(s)");
           setCursor (GuiConstants.DEFAULT_CURSOR);
        }
    }

    /**
     * Standalone test that opens the dialog over a bare Frame, using the constructor without a
     * detail panel.
     */
    public static void main(String[] args)
    {
      Frame frame = new Frame();
      PullSpecificAparPanel panel = new  PullSpecificAparPanel(frame,"Test Pull Specific Apar(s)");
      panel.setVisible(true);
    }
 }
