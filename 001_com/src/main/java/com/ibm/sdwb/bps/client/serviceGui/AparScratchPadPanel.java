package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextArea;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

/**
 * Tab holding the APAR scratchpad text, editable only while the current command is UPDATE.
 */
public class AparScratchPadPanel extends ChildPanel
{
  AparData aparData_;
  protected boolean refreshRequest_;
  protected BpsTextArea scratchTextArea_;
  protected boolean editableBoolean_;
  private int currentCommand_;
    
  
  public AparScratchPadPanel(Frame aFrame, Panel aPanel)
  {
    super(aFrame,aPanel);
    displayGui();
  }
  /**
    Display the ScratchPad GUI
  */
  public void displayGui()
  {
    setLayout(new BorderLayout());
    scratchTextArea_ = new BpsTextArea(10,64,"APAR ScratchPad");
    scratchTextArea_.setLineSize(64);
    // Line 9 is held to 49 characters and the other lines to 64, which gives the 561 limit below.
    scratchTextArea_.setLineSize(9,49);
    scratchTextArea_.setNoOfLines(9);
    scratchTextArea_.setLimit(561); // 8 lines of 64 plus a last line of 49
    scratchTextArea_.setupEditButton();
    Button editBtn = scratchTextArea_.getEditButton();
    // Starts read-only; setCurrentCommand or setEditable change this.
    scratchTextArea_.setEditable(false);
    add(scratchTextArea_);
    Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(editBtn);
    add(buttonPanel,"North");
  }
  public void displayData(AparData data)
  {
    // A refresh is forced when no APAR was shown yet or the name differs; data must not be null.
    // For the same APAR the flag is left as is, so edited text is not replaced unless a refresh
    // was requested.
    if ((aparData_ == null || !aparData_.getName().equals(data.getName())) && !getRefreshRequest())
    {
      setRefreshRequest(true);
    }
    aparData_ = data;
    displayData();
  }
  /**
    Display the current AparData object in the ScratchPad panel
  */
  public void displayData()
  {
    GeneralUtil.println(this, "displayData is called");
    if (aparData_ == null)
    {
      return;
    }
    // The refresh flag is not cleared here, so it stays set until setRefreshRequest(false).
    if (!getRefreshRequest())
    {
      return;
    }
    if (aparData_.getScratchpad() != null)
    {
      // Only text longer than 64 characters with no newline is wrapped into 64-character lines;
      // text that already has newlines is shown as stored.
      if (aparData_.getScratchpad().length() > 64 && aparData_.getScratchpad().indexOf("\n") == -1) // Add NewLines to the long display
      {
        scratchTextArea_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getScratchpad().trim(),64));
      }
      else
        scratchTextArea_.setText(aparData_.getScratchpad().trim());
    }
    else
      scratchTextArea_.setText("");
    scratchTextArea_.setEditable(editableBoolean_);
  }
  /**
    reset the Panel
  */
  public void reset()
  {
    aparData_ = null;
    scratchTextArea_.setText("");
  }
  /**
    set the entire panel editable
     
    @param boolean to indicate if it is editable
  */
  public void setEditable(boolean value)
  {
    setEditableBoolean(value);
  }
  /**
    Update the data
    
    @param AparData
    @return AparData
  */
  AparData updateData(AparData data)
  {
    aparData_ = data;
    return updateData();
  }
  /**
    Update the data
    
    @return AparData
  */
  public AparData updateData()
  {
    // When not editable the data object is returned unchanged, and it may be null.
    if (editableBoolean_ == true)
    {
      if (aparData_ == null)
        aparData_ = new AparData();
      // The text is stored repacked to a fixed width of 64 per line.
      aparData_.setScratchpad(BpsTextArea.formatStringAsFixedLength(scratchTextArea_.getText(),64));
    }
    return aparData_;
  }
  /**
    Set up the refresh request 
    
    @param boolean
  */
  public void setRefreshRequest(boolean v)
  {
    refreshRequest_ = v;
  }
  /**
    Get the refresh request flag
    
    @return boolean
  */
  public boolean getRefreshRequest()
  {
    return refreshRequest_;
  }
  public void setEditableBoolean(boolean v)
  {
    editableBoolean_ = v;
    scratchTextArea_.setEditable(v);
  }
  public boolean getEditableBoolean()
  {
    return editableBoolean_;
  }
  public int getCurrentCommand()
  {
    return currentCommand_;
  }
  public void setCurrentCommand(int task)
  {
    currentCommand_ = task;
    // Only UPDATE makes the scratchpad editable; every other command makes it read-only.
    if (currentCommand_ == TaskCommand.UPDATE)
      setEditable(true);
    else
      setEditable(false);
  }
}
