package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * Editor window for one build processor. The mode decides whether the palette and the view start
 * out editable.
 */
public class BuildFrame extends MasonFrame
{
  /**
     New build processor mode.
  */
  public static final transient int NEW  =  0;
  /**
     Open build processor mode.
  */
  public static final transient int OPEN =  1;
  /**
     View build processor mode.
  */
  public static final transient int VIEW =  2;

  protected BuildPalette palette_;
  protected BuildView    buildView_;

  /**
     Indicates if we successed in creating this build processor.
  */
  protected boolean buildProcessor_;
  /**
     Indicates if this frame is editable.
  */
  protected boolean editable_ = true;

  public BuildFrame (MainWindow context, int mode)
  {
    // Title and file name default to empty strings.
    this("","",context,mode);
  }

  public BuildFrame (String title, MainWindow context, int mode)
  {
    this(title,"",context,mode);
  }

  public BuildFrame (String title, String fileName, MainWindow context, int mode)
  {
    super(title, fileName, context);

    palette_ = new BuildPalette();
    buildView_ = new BuildView(this);

    // The view handles its own mouse presses; that is how clicks on the canvas create phases and
    // tasks.
    buildView_.addMouseListener(buildView_);
    buildView_.setSize(100, 100);
    JComponent c = (JComponent) getContentPane();
    c.setLayout (new BorderLayout());

    /* If trying to open a non-existing PFS, the mode will be
       OPEN and the user will not have read or write access.  If
       user wants to read it, user must have read access.
       If user wants to edit, user must have write access to it.
       Note that the user cannot edit a build processor that
       is checked out or has been changed because it would then
       be write protected.  BUT do allow if it's just new and this
       window will then get closed when done with the creation
       of the new build processor. */
    if ((mode==NEW)
	|| ((mode==OPEN) && (MasonAction.checkAccess(context,2,false))) )
      {
	// The reader flag on the main window always mirrors editability: false for NEW or for OPEN
	// with access, true otherwise.
	context.setUsedByReader(false);
	setEditable(true);
                
	/* Always clear out owner and group functionality when creating
	   a new PFS. */
	if (mode==NEW)
	  context.setOwnerAndGroupsFunctions (false);
      }
    else
      {
	context.setUsedByReader(true);

	// This also disables the palette's task buttons and every icon in the view.
	setEditable(false);
      }

    /* If user does not use the viewer, have the palette part of this
       editor. */
    if (isEditable() && !context.isViewer())
      c.add("West", palette_);

    // The view is always shown. The palette is shown only when the frame is editable and the main
    // window is not a viewer.
    c.add("Center", buildView_);
  }

  /**
   * The palette and view must already exist, which is why the constructor creates them first.
   */
  public void setEditable(boolean state)
  {
    editable_ = state;
    palette_.setEditable(state);
    buildView_.setEditable(state);
  }

  public boolean isEditable()
  {
    return editable_;
  }

  public BuildView getBuildView()
  {
    return buildView_;
  }

  public BuildPalette getBuildPalette()
  {
    return palette_;
  }

  public boolean getBuildProcessor()
  {
    return buildProcessor_;
  }

  public void setBuildProcessor(boolean b)
  {
    buildProcessor_ = b;
  }
}
