package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Grid layout that places each component at a 1-based row and column, optionally spanning several
 * cells. A row or column takes the size of its largest single-cell component.
 */
public class VRCLayout implements LayoutManager {
	/**
	* Create a new VRCLayout with required rows & columns.
	*/
	public VRCLayout(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}
	/**
	* Create a new VRCLayout with required rows & columns AND
	* vertical & horizontal padding between cells.
	*/
	public VRCLayout(int rows, int cols, int vgap, int hgap) {
		this(rows, cols);
		this.vgap = vgap;
		this.hgap = hgap;
	}
	/**
	 * toString() method for VRCLayout class
	 */
	public String toString() {
		return (this.getClass().getName());
	}
	/**
	 * Add a component to a VRCLayout
	 *
	 * @param cont	Container with VRC Layout predetermined
	 * @param comp	Component to be added
	 * @param nRow	Starting row number of Component
	 * @param nCol	Starting column number of Component
	 * @param rsp	Row span of Component
	 * @param csp	Column span of Component
	 */
	public void addVRC(Container cont, Component comp,int nRow, int nCol,int rsp,int csp) {
		// Registers on the container's own layout, which must be a VRCLayout. This happens before
		// the add, since addLayoutComponent records nothing.
		RCInfo rci = new RCInfo(nRow,nCol,rsp,csp);
		((VRCLayout)cont.getLayout()).setRCInfo(comp,rci);
		cont.add(comp);
	}
	/**
	 * addLayoutComponent Method
	 *
	 * <P>This method does nothing; components are registered
	 * through setRCInfo.
	 *
	 * @param name	The component name
	 * @param comp	The component
	 */
	public void addLayoutComponent(String name, Component comp) {
	}
	/**
	 * removeLayoutComponent Method
	 *
	 * <P>This method does nothing ... <code>LayoutManager interface</code> requires it.
	 * @param comp	The component
	 */
	public void removeLayoutComponent(Component comp) {}
	
	/**
	 * preferredLayoutSize Method
	 *
	 * <P>Determines the preferred size of the container argument using
	 * the container's maximum dimension of each component added.
	 *
	 * @param parent	The container
	 *
	 * @return	The dimension
	 */
	public Dimension preferredLayoutSize(Container parent) {
		// Components spanning more than one row or column add nothing here. Every child must have
		// RCInfo, and hidden ones count too. For three columns of 40, 50 and 60 with hgap 5, the
		// width is insets + 150 + 10.
		int maxR[] = new int[rows];
		int maxC[] = new int[cols];
		int i;
		for (i=0;i<rows;i++) maxR[i] = 0;
		for (i=0;i<cols;i++) maxC[i] = 0;
		Insets ins = parent.getInsets();
		Dimension d = new Dimension();
		d.height += ins.top + ins.bottom;
		d.width += ins.left + ins.right;
		Component comps[] = parent.getComponents();
		for (i = 0; i < comps.length; i++) {
			RCInfo rci = (RCInfo)ht.get(comps[i]);
			Dimension dc = comps[i].getPreferredSize();
			if (rci.rows==1 && maxR[rci.row-1] < dc.height) 
				maxR[rci.row-1] = dc.height;
			if (rci.cols==1 && maxC[rci.col-1] < dc.width) 
				maxC[rci.col-1] = dc.width;
		}
		for (i=0;i<rows;i++) d.height += maxR[i];
		for (i=0;i<cols;i++) d.width += maxC[i];
		d.width += hgap*(cols-1);
		d.height += vgap*(rows-1);
		return (d);
	}
	/**
	 * minimumLayoutSize Method
	 *
	 * <P>Determines the minimum size of the container argument using
	 * the container's minimum dimension of each component added.
	 *
	 * @param parent	The container
	 *
	 * @return	The dimension
	 */
	public Dimension minimumLayoutSize(Container parent) {
		int maxR[] = new int[rows];
		int maxC[] = new int[cols];
		int i;
		for (i=0;i<rows;i++) maxR[i] = 0;
		for (i=0;i<cols;i++) maxC[i] = 0;
		Insets ins = parent.getInsets();
		Dimension d = new Dimension();
		d.height += ins.top + ins.bottom;
		d.width += ins.left + ins.right;
		Component comps[] = parent.getComponents();
		for (i = 0; i < comps.length; i++) {
			RCInfo rci = (RCInfo)ht.get(comps[i]);
			Dimension dc = comps[i].getMinimumSize();
			if (rci.rows==1 && maxR[rci.row-1] < dc.height) 
				maxR[rci.row-1] = dc.height;
			if (rci.cols==1 && maxC[rci.col-1] < dc.width) 
				maxC[rci.col-1]= dc.width;
		}
		for (i=0;i<rows;i++) d.height += maxR[i];
		for (i=0;i<cols;i++) d.width += maxC[i];
		d.width += hgap*(cols-1);
		d.height += vgap*(rows-1);
		return (d);
	}
	/**
	 * layoutContainer Method
	 *
	 * Lays out the components of the given container in their
	 * assigned rows and columns.
	 *
	 * @param parent	The container over which the layout is to be done.
	 */
	public void layoutContainer(Container parent) {
		Insets ins = parent.getInsets();
		Component comps[] = parent.getComponents();
		Dimension d = parent.getSize();
		Rectangle r = new Rectangle();
		if (comps.length == 0)
			return;
		
			// Compute the usable region and the leftover pixels per cell .. 
		int width = d.width - ins.left - ins.right - hgap * (cols-1);
		int height = d.height - ins.top - ins.bottom - vgap * (rows-1);
		int rem_w = width % cols;
		int rem_h = height % rows;
		int saveH[] = new int[rows];
		int saveW[] = new int[cols];
		int saveX[] = new int[cols];
		int saveY[] = new int[rows];

		int subTotal = 0;
		int tmpSave = 0;

		int i,tmpIndx,adjust,j;

		for (i=0;i<rows;i++) saveH[i]=0;
		for (i=0;i<cols;i++) saveW[i]=0;
		for (i=0;i<cols;i++) saveX[i]=0;
		for (i=0;i<rows;i++) saveY[i]=0;
			// First compute max size of rows & columns .. 
		for (i = 0; i < comps.length; i++) {
			if (!comps[i].isVisible()) continue;
			RCInfo rci = (RCInfo)ht.get(comps[i]);
			if (rci==null) continue;
			Dimension dc = comps[i].getPreferredSize();
			if (rci.rows==1 && saveH[rci.row-1] < dc.height) 
				saveH[rci.row-1] = dc.height;
			if (rci.cols==1 && saveW[rci.col-1] < dc.width) 
				saveW[rci.col-1] = dc.width;
		}
		
			// Adjust the row offsets .. 
		subTotal = saveH[0] + vgap;
		saveY[0] = 0;
		for (i=1;i<rows;i++) {
			tmpSave = saveH[i];
			saveY[i] = subTotal;
			subTotal += tmpSave + vgap;
		}

		 // Adjust the column offsets .. 
		subTotal = saveW[0] + hgap;
		saveX[0] = 0;
		for (i=1;i<cols;i++) {
			tmpSave = saveW[i];
			saveX[i] = subTotal;
			subTotal += tmpSave + hgap;
		}

			// Shift the following row & column offsets so that
			// components spanning several cells fit.
		for (i = 0; i < comps.length; i++) {				
			if (!comps[i].isVisible()) continue;
			RCInfo rci = (RCInfo)ht.get(comps[i]);
			if (rci==null) continue;
			Dimension dc = comps[i].getPreferredSize();
			
			// If a component spanning rows is taller than the rows it covers, the row after its
			// span and all later rows move down by the excess. Spans reaching the last row push
			// nothing. Later components see offsets already shifted.
			if (rci.rows>1) {
				tmpSave = saveY[rci.row-1] + dc.height;
				tmpIndx = rci.row + rci.rows-1;
				if (tmpIndx < rows) {
					adjust = tmpSave - saveY[tmpIndx];
					if (adjust>0)
							for (j=tmpIndx;j<rows;j++)
								saveY[j] += adjust;
				}
			}

			if (rci.cols>1) {
				tmpSave = saveX[rci.col-1] + dc.width;
				tmpIndx = rci.col + rci.cols-1;
				if (tmpIndx < cols) {
					adjust = tmpSave - saveX[tmpIndx];
					if (adjust>0)
							for (j=tmpIndx;j<cols;j++)
								saveX[j] += adjust;
				}
			}
		}
		
			// Starts really moving components regions now .. 
		for (i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (!comp.isVisible()) continue;			
			RCInfo rci = (RCInfo)ht.get(comp);
			if (rci==null) continue;	
			Dimension dc = comp.getPreferredSize();

			r.x = ins.left + saveX[rci.col-1];
			r.y = ins.top + saveY[rci.row-1];
			// Components keep their preferred size; cells are not filled.
			r.width = dc.width;
			r.height = dc.height;

			// The first rem_w columns each gain one pixel in width. With rem_w 3, column 2 moves
			// right by 1, and column 4 and beyond move by 3.
			if (rci.col <= rem_w) {
				r.x += rci.col-1;
				r.width += Math.min(rci.cols, rem_w-(rci.col-1));
			}
			else r.x += rem_w;
			
			if (rci.row <= rem_h) {
				r.y += rci.row-1;
				r.height += Math.min(rci.rows, rem_h-(rci.row-1));
			}
			else r.y += rem_h;
			comp.setBounds(r.x,r.y,r.width,r.height);
		}
	}
	/**
	 * setRCInfo Method
	 *
	 * <P>A helper method to set the RCInfo for specific components that
	 * will be laid out.
	 * @param comp	The component to be laid out
	 * @param rci	The row & column info of that component
	 */
	public void setRCInfo(Component comp,RCInfo rci) {
		// A copy is stored, so later changes to rci do not move the component.
		ht.put(comp,rci.clone());
	}
	/**
	 * Layout state
	 */	
	protected Hashtable ht = new Hashtable();
	public int rows;
	public int cols;
	public int vgap=0;
	public int hgap=0;
}
