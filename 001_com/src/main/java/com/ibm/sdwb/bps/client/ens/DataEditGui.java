package com.ibm.sdwb.bps.client.ens;

////////////////////////////////////////////////////////////////////////
//DataEditGui
//
//This interface represents a data editor;
//it may be a panel or a frame or a dialog, or anything else.
////////////////////////////////////////////////////////////////////////
public interface DataEditGui
{
    /**
     * Returning false leaves DataEditFrame unfinished; the editor should then call stayOpen() on
     * its frame.
     */
    public boolean okay();                 //run by parent if 'Ok' is clicked
    public void cancel();                  //run by parent if 'Cancel' is clicked
    public void close();                   //run by parent to clean up
    public void setData (Object data);     //called by parent to set data
    public Object getData();               //called by parent if 'Ok' is clicked
    /**
     * DataEditFrame.setEditor calls this before setupGui.
     */
    public void setFrame(DataEditFrame f); //called by parent to attach its frame
    public void setupGui();                //called by parent to build the gui
    public void refreshGui();              //redraws stale fields
}
