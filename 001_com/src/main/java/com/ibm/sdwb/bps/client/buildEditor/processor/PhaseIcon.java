package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEventPattern;
import com.ibm.sdwb.bps.subsystem.build.buildManager.SourceTypePair;
import com.ibm.sdwb.bps.util.gui.Editable;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.Border;

/** 
 * This class extends MasonIcon to provide additional state for icons representing
 * Phases in a Build Processor. 
 */
public class PhaseIcon extends MasonIcon implements Editable {
   protected Vector targets_;
   protected Vector sources_;
   protected BuildView context_;
   protected Phase phase_;
   protected Phase parent_;
   protected boolean start_;
   protected boolean end_;
   protected boolean reportErrors_;
   protected boolean customizerLocked_ = false;
   protected boolean editable_ = true;

   public PhaseIcon(BuildView bv, String text) {
      super(text);
      // All three constructors must create the same four vectors, with capacity 2 and growing by
      // 2. The mouse and drag code assumes none of them is null.
      inConnectors_ = new Vector(2, 2);
      outConnectors_ = new Vector(2, 2);
      targets_ = new Vector(2, 2);
      sources_ = new Vector(2, 2);
      context_ = bv;
   }

   public PhaseIcon(BuildView bv, Icon icon) {
      super(icon);

      inConnectors_ = new Vector(2, 2);
      outConnectors_ = new Vector(2, 2);
      targets_ = new Vector(2, 2);
      sources_ = new Vector(2, 2);
      context_ = bv;
   }

   public PhaseIcon(BuildView bv, String text, Icon icon) {
      super(text, icon);

      inConnectors_ = new Vector(2, 2);
      outConnectors_ = new Vector(2, 2);
      targets_ = new Vector(2, 2);
      sources_ = new Vector(2, 2);
      context_ = bv;
   }

   /**
    * This function disconnects the two PhaseIcons by disconnecting
    * their contained Phases.
    */
   public static void disconnectPhases(PhaseIcon source, PhaseIcon target) {
      // Only the Phases are disconnected; connectors and the sources and targets lists of both
      // icons are left as they are.
      Phase s = source.getPhase();
      Phase t = target.getPhase();

      Phase.disconnectPhases(s, t);
   }

   public void addTarget(PhaseIcon p) {
      targets_.addElement(p);
   }

   public void addSource(PhaseIcon p) {
      sources_.addElement(p);
   }

   public Object clone() {
      super.clone();

      PhaseIcon icon = new PhaseIcon(context_, text_, image_);
      icon.setBackgroundImage(backgroundImage_);
      icon.setTextVisible(textVisible_);
      icon.setIconVisible(iconVisible_);
      icon.setBackgroundImageVisible(backgroundImageVisible_);
      icon.setLocation(getLocation());
      // setParentPhase runs while the new icon's phase is still null, so its null check skips the
      // report-errors wiring. setPhase then copies only the start and end flags.
      icon.setParentPhase((Phase) parent_.clone());
      icon.setPhase((Phase) phase_.clone());

      return icon;
   }

   public void destroy() {
      // The phase leaves the build processor before the references are cleared. After this the
      // icon must not be used, since most methods dereference context_ or phase_.
      Utils.getBuildProcessor(context_).removeChildPhase(phase_);
      targets_ = null;
      sources_ = null;
      context_ = null;
      phase_ = null;
      parent_ = null;
   }

   public BuildView getContext() {
      return context_;
   }

   public String getName() {
      return phase_.getName();
   }

   public Phase getParentPhase() {
      return parent_;
   }

   public Phase getPhase() {
      return phase_;
   }

   public boolean isStart() {
      return start_;
   }

   public boolean isEnd() {
      return end_;
   }

   public boolean isReportErrors() {
      return reportErrors_;
   }

   public boolean isCustomizerLocked() {
      return customizerLocked_;
   }

   public boolean isEditable() {
      return editable_;
   }

   public void setEditable(boolean state) {
      editable_ = state;
   }

   public boolean canDrag() {
      int mode = context_.getMode();

      // No dragging while a connection is being made.
      return (isEditable() && (mode != 1) && (mode != 2));
   }

   public void updateBorder() {
      if (start_ && (!end_)) {
         // Green border marks the start phase.
         setBorder(createStartBorder());
      } else if (end_ && (!start_)) {
         // Red border marks the end phase.
         setBorder(createEndBorder());
      } else if (start_ && end_) {
         // Both borders for a phase that is start and end.
         setBorder(BorderFactory.createCompoundBorder(createStartBorder(), createEndBorder()));
      } else {
         setBorder(null);
      }
   }

   public void removeSource(PhaseIcon p) {
      sources_.removeElement(p);
   }

   public void removeTarget(PhaseIcon p) {
      targets_.removeElement(p);
   }

   public void setContext(BuildView bv) {
      context_ = bv;
   }

   public void setEnd(boolean b) {

      // Only a real change does work here, so repeated calls with the same value do not connect or
      // disconnect twice.
      if (end_ && (!b)) {
         // phaseIcon was the end phase, and will no longer be the end phase.

         if (!isReportErrors()) {
            // PhaseIcon is not a reporterrors phase, so disconnect the phases
            phase_.removePhaseEventListener(parent_); // need to do this manually
         }
         // The end link and the report-errors link both run from this phase to the parent, so the
         // listener is kept while report errors is still on. Only the type 2 pair is stripped,
         // leaving any other pairs in the same pattern.
         removeSourceTypePair(phase_, parent_, 2);

      }

      if ((!end_) && b) {
         // phaseIcon isn't end phase but will be the end phase.
         // Make the end pattern.

         Phase.connectPhases(phase_, parent_, 2, true, 2);

         // PhaseIcons don't grow unless forced, so resize and lay out again.

         resize();
         invalidate();
         context_.doLayout();
         context_.validate();
         context_.repaint();
      }

      // The Phase is updated after the wiring, and end_ is set before updateBorder, which reads
      // it.
      phase_.setEnd(b);
      end_ = b;
      updateBorder();
   }

   public void setReportErrors(boolean b) {
      // Mirrors setEnd with type 3. The listener stays while this phase is still the end phase,
      // but the whole single-pair pattern is removed rather than one pair.
      if (reportErrors_ && (!b)) {
         // phaseIcon was the reportErrors phase, and will no longer be it.

         if (!isEnd()) {
            // Phase is not the end phase, so disconnect the phases
            phase_.removePhaseEventListener(parent_); // need to do this manually
         }
         removePattern(phase_, parent_, 3);
      }

      if ((!reportErrors_) && b) {
         // phaseIcon isn't reportErrors phase but will be it.
         // Make the reportErrors pattern.
         Phase.connectPhases(phase_, parent_, 3, true, 3);
      }

      phase_.setReportErrors(b);
      reportErrors_ = b;
   }

   public void setStart(boolean b) {
      // Unlike setEnd and setReportErrors, this does not compare with start_. Each call with false
      // unwires, and each call with true connects again.
      if (!b) {
         parent_.removePhaseEventListener(phase_); // need to do this manually
         removePattern(parent_, phase_, 1);
      }

      if (b) { // not start but will be
         // The start link runs the other way, from the parent to this phase: it matches type 1 and
         // sends type 4.
         Phase.connectPhases(parent_, phase_, 1, false, 4);

         // PhaseIcons don't grow unless forced, so resize and lay out again.

         resize();
         invalidate();
         context_.doLayout();
         context_.validate();
         context_.repaint();
      }

      phase_.setStart(b);
      start_ = b;
      updateBorder();
   }

   public void setParentPhase(Phase p) {
      // Report-errors wiring targets the parent, so it is taken down before the parent changes and
      // rebuilt afterwards. The null checks let clone call this before setPhase.
      boolean reportErrors = phase_ != null && phase_.isReportErrors();
      if (phase_ != null && parent_ != null)
         setReportErrors(false);

      parent_ = p;

      if (phase_ != null && parent_ != null)
         setReportErrors(reportErrors);
   }

   public void setPhase(Phase p) {
      // p must not be null. Only start and end are read from the Phase here; reportErrors_ changes
      // only through setReportErrors.
      phase_ = p;

      start_ = phase_.isStart();
      end_ = phase_.isEnd();

      updateBorder();
   }

   public void setText(String text) {
      // Requires a phase. The Phase text is updated first, so the Phase keeps the same label as
      // the icon.
      phase_.setPhaseIconText(text);
      super.setText(text);
   }

   public void setCustomizerLocked(boolean b) {
      customizerLocked_ = b;
   }

   public void setLocation(int x, int y) {
      super.setLocation(x, y);

      // The position is copied into the Phase and into the view's constraints so the next layout
      // keeps it. Either may be null before setup or after destroy.
      if (phase_ != null) {
         phase_.setPhaseIconX(x);
         phase_.setPhaseIconY(y);
      }

      if (context_ != null)
         context_.setConstraints(this, x, y, getWidth(), getHeight());
   }

   public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, y, w, h);

      // Same rules as setLocation, with the given size passed to the view.
      if (phase_ != null) {
         phase_.setPhaseIconX(x);
         phase_.setPhaseIconY(y);
      }

      if (context_ != null)
         context_.setConstraints(this, x, y, w, h);
   }

   /** MouseListener methods. */
   public void mousePressed(MouseEvent e) {
      int mode = context_.getMode();

      // A press in mode 1 picks this icon as the source and moves to mode 2. A press in mode 2
      // lands on the target.
      if (mode == 1) {
         context_.setSource(this);
         context_.setMode(2);
         setConnecting(true);
         repaint();
      } else if (mode == 2) {
         PhaseIcon source = (PhaseIcon) context_.getSource();

         // Check to see that we haven't connected to this icon already.
         if (source != this) {
            // A press on the source itself, or on an icon whose sources already hold the source,
            // makes no connector. Either way the view returns to mode 1.
            boolean notAlreadyConnected = true;
            Enumeration srcs = sources_.elements();
            while (srcs.hasMoreElements()) {
               if (((PhaseIcon) srcs.nextElement()) == source) {
                  notAlreadyConnected = false;
                  break;
               }
            }

            if (notAlreadyConnected) {
               Connector c = createConnector(source);
               c.connectPhases();

               context_.revalidate();
               context_.repaint();
               Utils.changed = true;
            }
         }

         context_.setMode(1);
         source.setConnecting(false); // Turn off the connection status light.
         repaint();
      } else {
         // Outside the connection modes the press point is kept as the start of a drag.
         oldGetX_ = e.getX();
         oldGetY_ = e.getY();
      }
   }

   /** MouseListener methods. */
   public void mouseClicked(MouseEvent e) {
      super.mouseClicked(e);

      // A double click opens the customizer.
      if (e.getClickCount() == 2) {
         showCustomizer();
      } else {
         // A single click toggles selection outside the connection modes.
         if (context_.getMode() == 0) {
            setSelected(!selected_);

            context_.revalidate();
            context_.repaint();
         }
      }
   }

   /** MouseListener methods. */
   public void mouseReleased(MouseEvent e) {
      super.mouseReleased(e);

      if (canDrag())
         updatePosition();
   }

   /** MouseMotionListener methods. */
   public void mouseDragged(MouseEvent e) {
      super.mouseDragged(e);

      if (canDrag())
         updatePosition();
   }

   private void updatePosition() {
      // Connectors run from the source icon's centre to the target icon's centre, so width and
      // height go negative when the target lies left of or above the source. Example: source
      // centre (100, 40) and target centre (60, 90) give x=100, y=40, w=-40, h=50.
      Point center = getCenter();
      MasonView view = getView();

      Enumeration enumeration = inConnectors_.elements();
      while (enumeration.hasMoreElements()) {
         Connector c = (Connector) enumeration.nextElement();
         // The old bounds are joined with the new ones so one repaint covers both the old and the
         // new line.
         Rectangle dirtyRect = c.getBounds();
         int x = c.getSource().getCenter().x;
         int y = c.getSource().getCenter().y;
         int w = center.x - x;
         int h = center.y - y;

         c.setBounds(x, y, w, h);
         context_.setConstraints(c, x, y, w, h);
         dirtyRect.add(c.getBounds());
         view.repaint(dirtyRect);
      }

      enumeration = outConnectors_.elements();
      while (enumeration.hasMoreElements()) {
         Connector c = (Connector) enumeration.nextElement();
         Rectangle dirtyRect = c.getBounds();
         int x = center.x;
         int y = center.y;
         int w = c.getTarget().getCenter().x - x;
         int h = c.getTarget().getCenter().y - y;

         c.setBounds(x, y, w, h);
         context_.setConstraints(c, x, y, w, h);
         dirtyRect.add(c.getBounds());
         view.repaint(dirtyRect);
      }
   }

   public void makePhase(int x, int y) {
      try {
         // The Phase bean is instantiated through the class loader that loaded Phase itself. On
         // failure the exception is only printed, and phase_ keeps its previous value.
         ClassLoader cl = Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.Phase").getClassLoader();
         phase_ = (Phase) Beans.instantiate(cl, "com.ibm.sdwb.bps.subsystem.build.buildManager.Phase");
      } catch (IOException e) {
         DEBUG.printException(e);
      } catch (ClassNotFoundException c) {
         DEBUG.printException(c);
      }

      // Add phase to build processor so it can be found
      Utils.getBuildProcessor(context_).addChildPhase(phase_);

      phase_.setPhaseIconX(x);
      phase_.setPhaseIconY(y);
      phase_.setPhaseIconText(text_);
   }

   public Connector recreateConnector(PhaseIcon source, PhaseConnector pc) {
      // Rebuilds the view-side connector for an existing PhaseConnector. Unlike createConnector,
      // it leaves the view's mode alone.
      Connector c = new Connector(pc);
      c.setSource(source);
      c.setTarget(this);

      // The connector joins the view, then this icon's in list and the source's out list, so
      // dragging either end moves it.
      context_.add(c);

      // Add it to the appropriate collections.
      addInConnector(c);
      source.addOutConnector(c);

      return c;
   }

   public Connector createConnector(PhaseIcon source) {
      Connector c = new Connector(context_);
      c.setSource(source);
      c.setTarget(this);

      context_.add(c);
      // The mode goes back to 1 here, ready for the next source.
      context_.setMode(1);

      // Add it to the appropriate collections.
      addInConnector(c);
      source.addOutConnector(c);

      return c;
   }

   public void createPhaseConnector(Connector conn) {
      // Get the target and source out of the Connector,
      // and then out of them get the target and source components.
      // Only when they come out non-null do we allow connecting to
      // occur because the Phase connections will filter themselves up
      // to this connection, not the other way around.
      PhaseIcon source = conn.getSource();
      PhaseIcon target = conn.getTarget();
      if ((source != null) && (target != null)) {
         Phase sourcePhase = source.getPhase();
         Phase targetPhase = target.getPhase();

         // Actually wire up the phases
         Phase.connectPhases(sourcePhase, targetPhase, 2, false, 4);

         // Create the PhaseConnector and add it to the BuildProcessor
         PhaseConnector phaseConnector = null;
         try {
            // Instantiated through PhaseConnector's own class loader, as makePhase does for Phase.
            ClassLoader cl = Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector").getClassLoader();
            phaseConnector = (PhaseConnector) Beans.instantiate(cl, "com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector");
         } catch (IOException e) {
            e.printStackTrace();
         } catch (ClassNotFoundException c) {
            c.printStackTrace();
         }

         // Set the source and target of the PhaseConnector
         phaseConnector.setSource(sourcePhase);
         phaseConnector.setTarget(targetPhase);

         Utils.getBuildProcessor(context_).addConnector(phaseConnector);
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("   Text: " + text_ + "\n");
      sb.append("   Start: " + start_ + "\n");
      sb.append("   End: " + end_ + "\n");
      sb.append("   Errors: " + reportErrors_ + "\n");
      return sb.toString();
   }

   ////////////////////////////////////////////////////////////////////////////////
   //////////////////////        PROTECTED METHODS          ///////////////////////
   //////////////////////////////////////////////////////////////////////////////// 

   protected void showCustomizer() {

      // Assumes the view sits in a BuildFrame whose context is the MainWindow; any other parent
      // fails the cast. Each call puts the customizer into a fresh MasonFrame.
      BuildView bv = context_;
      BuildFrame bf = (BuildFrame) bv.getContext();
      MainWindow main = bf.getContext();
      MasonFrame f = main.createMasonFrame();

      PhaseCustomizer customizer = new PhaseCustomizer(this);
      f.getContentPane().add(customizer);
   }

   // This method adds a pattern to a Phase.
   // It creates a new PhaseEventPattern
   // then adds it to target's pattern list
   protected void addPattern(Phase source, Phase target, int typeToMatch, boolean isPhaseEventSender, int typeToSend) {

      // The pattern holds exactly one source/type pair, which is the shape removePattern looks
      // for.
      PhaseEventPattern pattern = new PhaseEventPattern();
      SourceTypePair stp = new SourceTypePair(source, typeToMatch);
      pattern.addSourceTypePair(stp);
      pattern.setPhaseEventSender(isPhaseEventSender);
      pattern.setTypeToSend(typeToSend);

      target.addPhaseEventPattern(pattern);

   }

   // This method removes a pattern from a Phase.
   protected void removePattern(Phase source, Phase target, int type) {

      SourceTypePair newstp = new SourceTypePair(source, type);

      Vector patterns = target.getPatternList();

      // Only single-pair patterns are candidates, and patterns that combine several sources are
      // left alone. Matching relies on SourceTypePair.equals, and only the first match is removed.
      for (int i = 0; i < patterns.size(); i++) {

         PhaseEventPattern pattern = (PhaseEventPattern) patterns.elementAt(i);
         Vector pairs = pattern.getSourceTypePairs();

         if (pairs.size() == 1) {

            SourceTypePair stp = (SourceTypePair) pairs.elementAt(0);

            if (newstp.equals(stp)) {
               target.removePhaseEventPatternAt(i);
               break; // There should only be one pattern.
            }
         }
      } // End for.

   } // End of removePattern.

   protected void removeSourceTypePair(Phase source, Phase target, int type) {

      boolean found = false;

      SourceTypePair newstp = new SourceTypePair(source, type);

      Vector patterns = target.getPatternList();

      // Removes the pair from the first pattern that holds it, and drops that pattern only when no
      // pairs remain.
      for (int i = 0; i < patterns.size(); i++) {

         PhaseEventPattern pattern = (PhaseEventPattern) patterns.elementAt(i);
         Vector pairs = pattern.getSourceTypePairs();

         for (int j = 0; j < pairs.size() && !found; j++) {

            SourceTypePair stp = (SourceTypePair) pairs.elementAt(j);

            if (newstp.equals(stp)) {

               pattern.removeSourceTypePair(stp);
               found = true;
            }

         } // End for j

         if (found) {
            if (pairs.size() == 0) {
               target.removePhaseEventPatternAt(i);
            }
            break; // There can only be one Error pair.
         }

      } // End for.

   } // End of removeSourceTypePair.

   private Border createStartBorder() {
      return createBoxBorder(Color.green);
   }

   private Border createEndBorder() {
      return createBoxBorder(Color.red);
   }

   private Border createBoxBorder(Color color) {
      // Each border is 2 pixels wide. A phase that is both start and end gets green outside red, 4
      // pixels per side.
      return BorderFactory.createLineBorder(color, 2);
   }
}
