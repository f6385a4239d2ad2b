/*
 * Shows the APAR test comments in one large text area with an edit button above it.
 * displayData(AparData) raises refreshRequest_ when no APAR is held or the new one has a different
 * name. displayData() reloads the text only while that flag is set. editableBoolean_, set through
 * setEditable, decides how editable the area is after a reload and whether updateData copies the
 * text back.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextArea;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

public class AparTestComtsPanel extends ChildPanel
{
  AparData aparData_;
  protected boolean refreshRequest_;
  protected BpsTextArea textComments_;
  protected boolean editableBoolean_;
  private int currentCommand_;

  public AparTestComtsPanel(Frame aFrame, Panel aPanel)
  {
    super(aFrame, aPanel);

    displayGui();
  }
  public void displayGui()
  {
    setLayout(new BorderLayout());
    textComments_ = new BpsTextArea(110, 80, "APAR Test Comments");
    textComments_.setLineSize(80);
    textComments_.setEditable(false);
    add(textComments_);

    textComments_.setupEditButton();

    Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
    Button tcBtn = textComments_.getEditButton();
    p.add(tcBtn);
    add(p, BorderLayout.NORTH);
  }
  public void displayData(AparData data)
  {
    // For example, if APAR "A" is held, receiving "B" raises the flag; receiving "A" again leaves
    // the flag as it was.
    if(aparData_ == null || !aparData_.getName().equals(data.getName()))
    {
      if(getRefreshRequest() == false)
      {
        setRefreshRequest(true);
      }
    }
    aparData_ = data;
    displayData();
  }
  public void displayData()
  {
    GeneralUtil.println(this, "displayData is called");
    if(aparData_ == null)
    {
      return;
    }
    // With no pending refresh, the area keeps its current text, so edits in it are not replaced.
    if(getRefreshRequest() == false)
    {
      return;
    }
    if(aparData_.getTestComments() != null)
    {
      textComments_.setText(aparData_.getTestComments());
    }
    else
    {
      textComments_.setText("");
    }
    textComments_.setEditable(editableBoolean_);
  }
  public void reset()
  {
    aparData_ = null;
    textComments_.setText("");
  }
  public void setEditable(boolean value)
  {
    setEditableBoolean(value);
    textComments_.setEditable(value);
  }
  AparData updateData(AparData data)
  {
    aparData_ = data;
    return updateData();
  }
  public AparData updateData()
  {
    // When the panel is not editable, the held data is returned unchanged, which may be null. When
    // it is editable and no data is held, a new AparData is created to carry the comments.
    if(editableBoolean_)
    {
      if(aparData_ == null)
        aparData_ = new AparData();

      aparData_.setTestComments(textComments_.getText());
    }
    return aparData_;
  }
  public void setRefreshRequest(boolean v)
  {
    refreshRequest_ = v;
  }
  public boolean getRefreshRequest()
  {
    return refreshRequest_;
  }
  public void setEditableBoolean(boolean v)
  {
    editableBoolean_ = v;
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
  }
}
