package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  This is a dialog to manipulate a Retain release.
*/
public class DialogRetainRelease
	extends PW
	implements ActionListener
{
	private ServRetainReleasePanel parentPanel_;
	private RetRelEditPanel editPanel_;

	/**
	 * Compared only with DEFINE to choose the help topic, so any value other than DEFINE gets the
	 * editing topic.
	 */
	int mode_;
	public static int DEFINE = 0;
	public static int EDIT = 1;

	/**
	 * <P>Constructor of DialogRetainRelease
	 *
	 * 
     * @param frame - a Frame (which is the parentFrame)
	 * @param title - title of the dialog
	 * @param obj - RetainRelease object - null if this is DEFINE
	 * @param panel - ServRetainReleasePanel object
	 * @param mode - EDIT or DEFINE
    */
	public DialogRetainRelease( Frame frame, String title, RetainRelease obj,
		ServRetainReleasePanel panel, int mode )
	{
		super( frame, title );

		parentPanel_ = panel;
		mode_ = mode;
		AparClosingCriteria acc = parentPanel_.getRetainComponent().getAparClosingCriteria();
		// Hold data tabs are enabled only when the component's closing criteria string equals the
		// one for AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES.
		boolean enableHoldDataTabs = acc.getString().equals(
			AparClosingCriteria.getString( AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES ) );

		editPanel_ = new RetRelEditPanel( frame, enableHoldDataTabs );
		setInfoPanel( editPanel_ );
		editPanel_.initAparOwners();

		okButton_.addActionListener( this );
		cancelButton_.addActionListener( this );
		applyButton_.addActionListener( this );
		helpButton_.addActionListener( this );

		// Set details to the panel fields
		editPanel_.displayData( obj, mode );
	}


    /**
     * Method required to implement ActionListener
     * 
     * @param ae
     */
	public void actionPerformed( ActionEvent ae )
	{
		Object src = ae.getSource();
		if ( src == okButton_ )
		{
			setCursor( GuiConstants.WAIT_CURSOR );
			GeneralUtil.println( this, "ok button is clicked." );
			// When updateData returns false the dialog stays open so the user can correct the
			// input, and the reset below restores the cursor.
			if ( editPanel_.updateData() )
			{
				parentPanel_.refresh();
				setCursor( GuiConstants.DEFAULT_CURSOR );
				dispose();
			}
			setCursor( GuiConstants.DEFAULT_CURSOR );
		}
		else if ( src == cancelButton_ )
		{
			GeneralUtil.println( this, "cancel button is clicked." );
			dispose();
		}
		else if ( src == applyButton_ )
		{
			setCursor( GuiConstants.WAIT_CURSOR );
			// Apply keeps the dialog open and refreshes the parent panel whatever updateData
			// returns.
			editPanel_.updateData();
			parentPanel_.refresh();
			GeneralUtil.println( this, "apply button is clicked." );
			setCursor( GuiConstants.DEFAULT_CURSOR );
		}
		else if ( src == helpButton_ )
		{
			// parent_ must be a ServiceSettingsNotebook, or the cast below throws
			// ClassCastException.
			setCursor( GuiConstants.WAIT_CURSOR );
			GeneralUtil.println( this, "help button is clicked." );
			((ServiceSettingsNotebook)parent_).app_.showHelp( mode_==DEFINE ?
  		        "Defining a RETAIN Release" : "Editing a RETAIN Release" );

			setCursor( GuiConstants.DEFAULT_CURSOR );
		}
	}
}
