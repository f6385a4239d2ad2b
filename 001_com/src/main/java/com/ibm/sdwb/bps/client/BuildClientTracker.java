/*
 * Process-wide record of which build windows are open, with one flag each for the choice window,
 * the MainWindow (BPE), the BuildDocumentEditorMain (BDE) and the build controller (BC). Each
 * synchronized setter stores its flag and then runs check, which notifies registered listeners
 * when every window has closed or when the window just opened is the only one open.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.client.buildController.BuildController;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.util.Singleton;

import java.awt.Frame;
import java.util.Vector;

public class BuildClientTracker implements Singleton
{
	/**
	 * Starts true, so opening another window first leaves two open and fires no first-opened
	 * event.
	 */
	private boolean choiceOpen_ = true;
	private boolean bpeOpen_, bdeOpen_, bcOpen_;

	private MainWindow bpe_;
	private BuildDocumentEditorMain bde_;

	private static BuildClientTracker instance_;
	private static Frame choiceFrame_;

	private Vector listeners_ = new Vector();

	private BuildClientTracker()
	{
	}

	/**
	 * Lazily creates the single instance under the class lock.
	 */
	public static synchronized BuildClientTracker getInstance()
	{
		if (instance_ == null)
			instance_ = new BuildClientTracker();
		return instance_;
	}

	public void addBuildClientTrackerListener(BuildClientTrackerListener l)
	{
		listeners_.addElement(l);
	}

	public void removeBuildClientTrackerListener(BuildClientTrackerListener l)
	{
		listeners_.remove(l);
	}

	public Frame getChoiceFrame()
	{
		return choiceFrame_;
	}

	public void setChoiceFrame(Frame f)
	{
		choiceFrame_ = f;
	}

	public synchronized boolean isChoiceOpen()
	{
		return choiceOpen_;
	}

	public synchronized void setChoiceOpen(boolean b)
	{
		boolean prev = choiceOpen_;
		choiceOpen_ = b;
		check(b, prev);
	}

	public synchronized boolean isBpeOpen()
	{
		return bpeOpen_;
	}

	public synchronized boolean isBdeOpen()
	{
		return bdeOpen_;
	}

	public synchronized boolean isBcOpen()
	{
		return bcOpen_;
	}

	public synchronized boolean getAllInterfacesClosed()
	{
		return (!bpeOpen_ && !bdeOpen_ && !bcOpen_ && !choiceOpen_);
	}

	public synchronized void setBpeOpen(boolean b)
	{
		// Closing drops the stored window reference, so getBPE returns null until setBPE is called
		// again.
		if (b == false && bpeOpen_ == true)
			bpe_ = null;

		boolean prev = bpeOpen_;
		bpeOpen_ = b;
		check(b, prev);
	}

	public synchronized void setBdeOpen(boolean b)
	{
		if (b == false && bdeOpen_ == true)
			bde_ = null;

		boolean prev = bdeOpen_;
		bdeOpen_ = b;
		check(b, prev);
	}

	public synchronized void setBcOpen(boolean b)
	{
		boolean prev = bcOpen_;
		bcOpen_ = b;
		check(b, prev);
	}

	// Notifies listeners when the last interface closes or the first one opens
	private void check(boolean b, boolean prev)
	{
		// With all four flags false, lastBuildInterfaceClosed fires on every call in that state,
		// including repeated closes. Otherwise first-opened fires only when exactly one window is
		// open and the flag just set went from false to true. For example, with everything closed,
		// setBdeOpen(true) fires it, but a following setBcOpen(true) does not, since two windows
		// are then open.
		if (!bpeOpen_ && !bdeOpen_ && !bcOpen_ && !choiceOpen_)
			fireLastInterfaceClosed();
		else if (((!bpeOpen_ && !bdeOpen_ && bcOpen_ ^ choiceOpen_) || (!bcOpen_ && !choiceOpen_ && bpeOpen_ ^ bdeOpen_))
				&& b == true && prev == false)
			fireFirstInterfaceOpened();
	}

	private void fireFirstInterfaceOpened()
	{
		// Listeners run on the caller's thread while the tracker lock is held, since check is
		// reached only from synchronized setters.
		int numListeners = listeners_.size();
		for (int i = 0; i < numListeners; i++)
			((BuildClientTrackerListener)listeners_.elementAt(i)).firstBuildInterfaceOpened();
	}
	 private void fireLastInterfaceClosed()
	{
		int numListeners = listeners_.size();
		for (int i = 0; i < numListeners; i++)
			((BuildClientTrackerListener)listeners_.elementAt(i)).lastBuildInterfaceClosed();
	}

	public MainWindow getBPE()
	{
		return bpe_;
	}

	public BuildDocumentEditorMain getBDE()
	{
		return bde_;
	}

	public void setBPE(MainWindow bpe)
	{
		bpe_ = bpe;
	}

	public void setBDE(BuildDocumentEditorMain bde)
	{
		bde_ = bde;
	}

	/**
	 * Priority is the choice window, then BPE, then BDE, then the build controller's main frame;
	 * returns null when none is open.
	 */
	public Frame getAnOpenInterface()
	{
		BuildClientTracker tracker = getInstance();
		if (tracker.isChoiceOpen())
			return tracker.getChoiceFrame();
		else if (tracker.isBpeOpen())
			return tracker.getBPE();
		else if (tracker.isBdeOpen())
			return tracker.getBDE();
		else if (tracker.isBcOpen())
			return BuildController.getInstance().getMainFrame();
		else
			return null;
	}

}
