/*
 * A Swing table model that shows a CommonSPMap with one row per map entry and three columns:
 * platform, a flag for using the common provider, and a provider host name. Reads and writes go
 * directly to the CommonSPData objects in the map, so edits change the same map that
 * getCommonSPMap returns. Column 0 is never editable, and columns 1 and 2 are editable only while
 * the editable flag is set.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;

import javax.swing.table.AbstractTableModel;

public class CommonSPTableModel extends AbstractTableModel
{
    /**
     * The Boolean class lets JTable draw column 1 as a check box. The index order here must match
     * columnNames_ and the cases in getValueAt, isCellEditable and setValueAt.
     */
    private static final Class columnClasses_[] =
    {
        String.class,
        Boolean.class,
        String.class
    };
    
    private static final String columnNames_[] =
    {
        "Platform",
        "Use Common Service Provider",
        "Service Provider Hostname"
    };
    
    private CommonSPMap commonSPMap_;
    
    private boolean editable_;
    
    public CommonSPTableModel(boolean editable)
    {
        editable_ = editable;
        commonSPMap_ = new CommonSPMap();
    }

    public Class getColumnClass(int column)
    {
        return(columnClasses_[column]);
    }

    public int getColumnCount()
    {
        return(columnClasses_.length);
    }

    public String getColumnName(int column)
    {
        return(columnNames_[column]);
    }

    public int getRowCount()
    {
        // Rows are positions in the map, which platformAt and commonSPDataAt look up by index.
        return(commonSPMap_.size());
    }

    public Object getValueAt(int row, int col)
    {
    	switch(col)
        {
        case 0:
            return(commonSPMap_.platformAt(row));
            
        case 1:
            return(new Boolean(
                commonSPMap_.commonSPDataAt(row).getUseCommonSP()));
            
        case 2:
            return(commonSPMap_.commonSPDataAt(row).getHostname());
            
        default:
            // A column outside 0 to 2 throws Error, which is unchecked, so callers are not forced
            // to handle it.
            throw new Error("Invalid column " + col);
        }
    }

    public boolean isCellEditable(int row, int col)
    {
        switch(col)
        {
        case 0:
            return(false);
            
        case 1:
            return(editable_);
            
        case 2:
            return(editable_);
            
        default:
            throw new Error("Invalid column " + col);
        }
    }

    /**
     * Gets the row's data object and then casts the value for the column: Boolean for column 1 and
     * String for column 2. Column 0 reaches the default case and throws. isCellEditable keeps
     * JTable from editing that column.
     */
    public void setValueAt(Object object, int row, int col)
    {
        CommonSPData commonSPData = commonSPMap_.commonSPDataAt(row);
        
        switch(col)
        {
        case 1:
            commonSPData.setUseCommonSP(((Boolean) object).booleanValue());
            break;
            
        case 2:
            commonSPData.setHostname((String) object);
            break;
            
        default:
            throw new Error("Invalid column " + col);
        }
        
        // Tells registered listeners that only this cell changed.
        fireTableCellUpdated(row,col);
    }
    
    public CommonSPMap getCommonSPMap()
    {
        return(commonSPMap_);
    }
    
    /**
     * Keeps the given map itself, not a copy. The event makes views read the row count and all
     * values again.
     */
    public void setCommonSPMap(CommonSPMap commonSPMap)
    {
    	this.commonSPMap_ = commonSPMap;
    	
    	// Notify listeners that the table has changed
    	this.fireTableDataChanged();
    }
    
    /**
     * No event is fired here, so the new flag only affects later isCellEditable checks.
     */
    public void setEditable(boolean editable)
    {
        editable_ = editable;
    }
    
    public boolean isEditable()
    {
        return(editable_);
    }
}
