package com.ibm.sdwb.bps.client.buildEditor.processor;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * An internal frame on the processor editor's desktop. It tells its MainWindow when it becomes
 * the active frame; subclasses override the other frame events they handle.
 */
public class MasonFrame extends JInternalFrame implements InternalFrameListener
{
  protected MainWindow context_;
  protected String fileName_;

  public MasonFrame(MainWindow context)
  {
    this("", "", context);
  }

  public MasonFrame(String title, String fileName, MainWindow context)
  {
    super(title, true, true, true, true);
    fileName_ = fileName;
    context_ = context;
    addInternalFrameListener(this);
  }

  public MainWindow getContext()
  {
    return context_;
  }

  /**
   * Owner and groups can be changed only once the processor is stored; the main window's menu
   * items follow.
   */
  public void setOwnerAndGroupFunctions(boolean state)
  {
    context_.setOwnerAndGroupsFunctions(state);
  }

  /**
   * Takes the frame off the desktop and out of the window list.
   */
  public void destroy()
  {
    setVisible(false);
    context_.removeWindow(getTitle());
    context_.getDesktop().remove(this);
    dispose();
    context_.getDesktop().repaint();
  }

  public void internalFrameActivated(InternalFrameEvent e)
  {
    context_.setActive(this);
  }

  public void internalFrameOpened(InternalFrameEvent e) { }
  public void internalFrameClosing(InternalFrameEvent e) { }
  public void internalFrameClosed(InternalFrameEvent e) { }
  public void internalFrameIconified(InternalFrameEvent e) { }
  public void internalFrameDeiconified(InternalFrameEvent e) { }
  public void internalFrameDeactivated(InternalFrameEvent e) { }
}
