/*
 * A Swing component showing a node as an optional image above up to three centred lines of text,
 * which the user can drag around its view. The constructors and setText split the text on Utils.NL
 * into line labels held in an inner panel, and getWidth/getHeight derive the size from whichever
 * parts are visible. resize pushes that size to the MasonView three parents up, located lazily by
 * getView. Connector lists record lines attached in and out, and getIntersection finds where such
 * a line meets the icon's edge. Drag maths starts from oldX_/oldY_, which setLocation and
 * setBounds keep current.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MasonIcon extends JComponent
    implements MouseListener, MouseMotionListener, Serializable 
{
    /**
     * Changed through setSelected, which also adds or removes this icon in the view's selection
     * and recolours the text.
     */
    protected boolean selected_ = false;


    /** Holds value of property iconVisible. */
    protected boolean iconVisible_ = false;
    
    /** Holds value of property textVisible. */
    protected boolean textVisible_ = true;
    
    /** Holds value of property backgroundImageVisible. */
    protected boolean backgroundImageVisible_ = false;
    
    /** Holds value of property backgroundImage. */
    protected ImageIcon backgroundImage_;
    
    /** Holds value of property image. */
    protected Icon image_;
    
    /** Holds value of property text. */
    protected String text_;
    
    /** Holds value of property inConnectors. */
    protected Vector inConnectors_ = new Vector();
    
    /** Holds value of property outConnectors. */
    protected Vector outConnectors_ = new Vector();

    /** JLabel that holds the image */
    protected JLabel icon_;
    
    /** JPanel that holds the label */
    protected JPanel label_;
    
    /** JLabel's that hold each line of text */
    protected JLabel line1_, line2_, line3_;

    /** Font to use. */
    protected Font font_ = new Font("Helvetica", Font.BOLD, 12);

    protected boolean connecting_;

    /**
     * Cached by getView after the first successful lookup, so reparenting later does not refresh
     * it.
     */
    private MasonView view_ = null;
    /**
     * True from the first drag event until mouseReleased finishes placing the icon.
     */
    protected boolean dragged_;

    /**
     * Last position passed to setLocation or setBounds, used as the base of each drag position.
     */
    protected int oldX_;
    protected int oldY_;

    /**
     * Subtracted from the mouse event coordinate when a drag position is computed.
     */
    protected int oldGetX_;
    protected int oldGetY_;

    public MasonIcon ()
    {
        super();

        // Icon label goes North and the text panel Center, so the image sits above the text.
        icon_ = defaultLabel();
        line1_ = defaultLabel();
        line2_ = defaultLabel();
        line3_ = defaultLabel();
        label_ = new JPanel( new BorderLayout() );
        label_.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
        // Transparent so the icon's own background shows behind the text lines.
        label_.setOpaque( false );

        this.setLayout( new BorderLayout() );
        this.add( "North", icon_ );
        this.add( "Center", label_ );
    }

    public MasonIcon ( String text )
    {
        this();

        text_ = text;
        // parse dereferences its argument, so this constructor needs non-null text.
        parse(text);

        textVisible_ = true;
        iconVisible_ = false;
    }

    public MasonIcon ( Icon icon )
    {
        this();

        image_ = icon;
        icon_.setIcon( icon );

        textVisible_ = false;
        iconVisible_ = true;
    }

    public MasonIcon ( String text, Icon icon )
    {
        this();

        text_ = text;
        parse(text);

        image_ = icon;
        icon_.setIcon( icon );

        textVisible_ = true;
        iconVisible_ = true;
    }    

    /**
     * The copy starts with both parts visible (icon only when there is no text), so the setters'
     * guards still leave at least one part on; location, selection and connectors are not carried
     * over.
     */
    public Object clone ()
    {
        // The icon-only constructor is used for null text so that parse is never run on null.
        MasonIcon icon = ( text_ == null ) ? new MasonIcon( image_ ) : new MasonIcon( text_, image_ );

        icon.setBackgroundImage( backgroundImage_ );
        icon.setTextVisible( textVisible_ );
        icon.setIconVisible( iconVisible_ );
        
        icon.setBackgroundImageVisible( backgroundImageVisible_ );

        return icon;
    }


    public boolean canDrag ()
    { return true; }

    public void setBounds ( int x, int y, int width, int height )
    {
        oldX_ = x;
        oldY_ = y;

        super.setBounds( x, y, width, height );
    }

    public void setLocation ( int x, int y )
    {
        oldX_ = x;
        oldY_ = y;

        super.setLocation( x, y );
    }

    /** Returns the x,y where the line connecting the two icons would
      * intersect this icon.
      */
    public Point getIntersection ( Point p )
    {
        double m;
        double nw;
        double ne;
        double sw;
        double se;
        int x,y,w,h;
        int x0,x1;
        int y0,y1;
        Point c;
        Point l;
        
        // When only one part shows or a background image is on, the whole component box is used;
        // otherwise only the image's box, centred across the width and at the top, so lines meet
        // the picture rather than the text.
        if ( ! iconVisible_ || ! textVisible_ || (backgroundImage_!=null&&backgroundImageVisible_) )
        {
            // must use:
            c = getCenter();
            l = getLocation();
            w = getWidth();
            h = getHeight();
        }
        else
        {
            Point ml = getLocation();
            int mw = getWidth();
            w = getIconWidth();
            h = getIconHeight();
            
            c = new Point( ml.x + mw/2, ml.y + h/2 );
            l = new Point( c.x - w/2, ml.y );
        }

        x0 = p.x;
        y0 = p.y;

        x1 = c.x;
        y1 = c.y;

        x = x1;
        y = y1;

        // Slope of the line from p to the centre; equal x values give an infinite slope, or NaN
        // when p is the centre.
        m  = ((double)(y1-y0) / (double)(x1-x0));
        // Slope from the centre to the top-left corner; the other corner diagonals are its
        // negation, and the four tests below pick the side the line leaves through.
        nw = ((double)(y1-l.y) / (double)(x1-l.x));
        ne = -nw;
        sw = +ne;
        se = +nw;

        // do the west boundary
        if ( ( x0 < x1 ) &&
             ( m < nw ) &&
             ( m > sw ) )
        {
            // Example: box at (0,0) size 40x20, centre (20,10), p=(-80,10) gives m=0, nw=0.5,
            // sw=-0.5, so this branch yields (0,10).
            x = l.x;
            y = (int)(m * x - (m * x0)) + y0;
        }
    
        // do the north boundary
        if ( ( y0 < y1 ) &&
             ( m > nw || m < ne ) )
        {
            y = l.y;
            // For a vertical line x stays at the centre's x.
            if ( ! Double.isInfinite( m ) )
            {
                x = (int)((y - y0 + ( m * x0 )) / m);
            }
        }

        // do the east boundary
        if ( ( x0 > x1 ) &&
             ( m > ne ) &&
             ( m < se ) )
        {
            x = l.x + w;
            y =  (int)(m * x - (m * x0)) + y0;
        }

        // do the south boundary
        if ( ( y0 > y1 ) &&
             ( m > se || m < sw ) )
        {
            y = l.y + h;
            if ( ! Double.isInfinite( m ) )
            {
                x = (int)((y - y0 + ( m * x0 )) / m);
            }
        }

        // If no boundary test matched, the centre itself is returned.
        return new Point( x, y );
    }

   //-------
    // get methods
    //-------

    public Point getCenter ()
    {
        Point p = getLocation();
        return new Point( p.x + getWidth()/2, p.y + getHeight()/2 );
    }

    /**
     * With both parts shown, height is image plus text plus top and bottom insets; icon-only adds
     * a fixed 5 pixels and ignores insets.
     */
    public int getHeight () 
    {
        int insets = getInsets().top + getInsets().bottom;

        if ( iconVisible_ && textVisible_ )
            return getIconHeight() + getTextHeight() + insets;
        else if ( ! iconVisible_ && textVisible_ )
            return getTextHeight() + insets;
        else
            return getIconHeight() + 5;
    }

    public Icon getIcon () 
    { return icon_.getIcon(); }

    public int getIconHeight () 
    { return image_.getIconHeight(); }

    public int getIconWidth () 
    { return image_.getIconWidth(); }
    
    /**
     * Reports the computed size so the parent layout sizes the icon from its visible parts.
     */
    public Dimension getPreferredSize ()
    { return new Dimension( getWidth(), getHeight() ); }

    /** Getter for property text.
     * @return Value of property text.
     */
    public String getText() 
    { return text_; }

    /**
     * Adds one font height per non-empty line, so two lines at font height 15 give 30.
     */
    public int getTextHeight () 
    {
        FontMetrics fm = getToolkit().getFontMetrics( font_ );
        int h = 0;

        if ( ! "".equals( line1_.getText() ) )
            h = fm.getHeight();

        if ( ! "".equals( line2_.getText() ) )
            h = h + fm.getHeight();
        
        if ( ! "".equals( line3_.getText() ) )
            h = h + fm.getHeight();

        return h;
    }

    public int getTextWidth () 
    {
        FontMetrics fm = getToolkit().getFontMetrics( font_ );
        int w1 = fm.stringWidth( line1_.getText() );
        int w2 = fm.stringWidth( line2_.getText() );
        int w3 = fm.stringWidth( line3_.getText() );

        return Math.max( Math.max( w1, w2 ), w3 );
    }

    /**
     * Width is the wider of image and text plus insets plus 5; icon-only is image width plus 5
     * without insets.
     */
    public int getWidth () 
    {
        int insets = getInsets().left + getInsets().right;

        if ( iconVisible_ && textVisible_ )
            return max( getIconWidth(), getTextWidth() )
                + insets + 5;
        else if ( ! iconVisible_ && textVisible_ )
            return getTextWidth() + insets + 5;
        else
            return getIconWidth() + 5;
    }

    public boolean isIconVisible() 
    { return iconVisible_; }

    public boolean isSelected() 
    { return selected_; }
    
    public boolean isTextVisible() 
    { return textVisible_; }

    /**
     * Snaps the icon's centre, not its corner, then converts back to a top-left position clamped
     * at 0; e.g. size 40x20 at (13,7) has centre (33,17), and a grid answer of (30,20) gives
     * (10,10).
     */
    public Point snapToGrid ( int x, int y, GridPanel grid )
    {
        int dx = getWidth()/2;
        int dy = getHeight()/2;

        Point gridIntersection = grid.snapToGrid( x + dx, y + dy );

        return new Point( max( gridIntersection.x - dx, 0 ) , 
                          max( gridIntersection.y - dy, 0 ) );
    }
    
    public Point snapToGrid ( Point p, GridPanel grid )
    { return snapToGrid( p.x, p.y, grid ); }

    /** SetterAccessor for property backgroundImage.
     * @param backgroundImage New value of property backgroundImage.
      */
    public void setBackgroundImage(ImageIcon backgroundImage) 
    { backgroundImage_ = backgroundImage; }
    
    /** SetterAccessor for property backgroundImageVisible.
     * @param backgroundImageVisible New value of property backgroundImageVisible.
     */
    public void setBackgroundImageVisible(boolean backgroundImageVisible) 
    { backgroundImageVisible_ = backgroundImageVisible; }

    public void setIcon ( Icon icon )
    {
        image_ = icon;

        icon_.setIcon( icon );

        // The size is recalculated only when the image is shown.
        if ( iconVisible_ ) resize();
    }

    /** Setter accessor for property iconVisible.
     */
    public void setIconVisible ( boolean b )
    {
        // Refuses to hide the icon while the text is hidden, so one part always stays visible; no
        // resize is done here.
        if ( ! textVisible_ && ! b ) return;

        iconVisible_ = b;
        if ( b ) 
            icon_.setIcon( image_ );
        else
            icon_.setIcon( null );
    }

    /** Setter accessor for property text.
     */
    public void setText ( String text ) 
    { 
        text_ = text;

        // While text is hidden the new text is only stored; setTextVisible(true) parses it later.
        if ( textVisible_ ) 
        {
            parse( text_ );
            resize();
        }
    }

    /** Setter accessor for property textVisible.
     * @param textVisible New value of property textVisible.
     */
    public void setTextVisible ( boolean b )
    {
        // Refuses to hide the text while the icon is hidden, the mirror of the guard in
        // setIconVisible.
        if ( ! iconVisible_ && ! b ) return;

        textVisible_ = b;
        if ( textVisible_  ) 
        {
            parse( text_ ); 
            setToolTipText( (String)null );  // use multi line
        }
        else
            setToolTipText( line1_.getText() + " " + line2_.getText() + " " + line3_.getText() );
    }

    public void setSelected ( boolean b )
    {
        // The view is used without a null check, so the icon must already sit under a MasonView.
        MasonView view = getView();
        selected_ = b;

        if ( selected_ )
        {
            view.addSelected( this );
            line1_.setForeground( Color.blue );
            line2_.setForeground( Color.blue );
            line3_.setForeground( Color.blue );
        }
        else
        {
            view.removeSelected( this );
            line1_.setForeground( Color.black );
            line2_.setForeground( Color.black );
            line3_.setForeground( Color.black );
        }
    }

    public void setConnecting ( boolean b )
    { connecting_ = b; }

    public Vector getInConnectors ()
    { return inConnectors_; }
    
    public Vector getOutConnectors ()
    { return outConnectors_; }
    
    public void addInConnector ( Connector c )
    { inConnectors_.addElement( c ); }
    
    public void removeInConnector ( Connector c )
    { inConnectors_.removeElement( c ); }

    public void addOutConnector ( Connector c )
    { outConnectors_.addElement( c ); }
    
    public void removeOutConnector (Connector c )
    { outConnectors_.removeElement( c ); }

    public MasonView getView ()
    {
        if ( view_ == null )
        {
            Component parent = getParent();
            if ( parent != null )
            {
                Component grandparent = parent.getParent();
                if ( grandparent != null )
                {
                    // Assumes the great-grandparent is a MasonView; the cast fails otherwise.
                    view_ = (MasonView)grandparent.getParent();
                }
            }
        }
        
        return view_;
    }

    public String toString ()
    {
        String t = text_;
        
        if ( textVisible_ )
            t = line1_.getText() + line2_.getText() + line3_.getText();
        else
            t = getToolTipText();
        
        // The reported position is the centre, not the top-left corner.
        return t + "[x=" + getCenter().x + ",y=" + getCenter().y + "]";
    }

    //-------
    // Helper methods
    //-------

    protected JLabel defaultLabel ()
    {
        JLabel label = new JLabel();
        
        label.setForeground( Color.black );
        label.setVerticalAlignment( SwingConstants.CENTER );
        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setVerticalTextPosition( SwingConstants.BOTTOM );
        label.setHorizontalTextPosition( SwingConstants.CENTER );
        label.setFont( font_ );
        label.setToolTipText((String)null);
        label.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

        return label;
    }

    protected int max ( int a, int b )
    {
        // Returns a when the values are equal.
        if ( a >= b ) return a; else return b;
    }

    protected void parse ( String text )
    {
        // StringTokenizer treats each character of Utils.NL as a delimiter and skips empty tokens.
        StringTokenizer st = new StringTokenizer( text, Utils.NL );
        int length = text.length();

        int lines = st.countTokens();

        label_.removeAll();

        switch ( lines ) 
        {
        case 2 :
            line1_.setText( st.nextToken() );
            line2_.setText( st.nextToken() );
            line3_.setText( "" );

            label_.add( "North", line1_ );
            label_.add( "Center", line2_ );
            break;
        case 3 :
            line1_.setText( st.nextToken() );
            line2_.setText( st.nextToken() );
            line3_.setText( st.nextToken() );
            label_.add( "North", line1_ );
            label_.add( "Center", line2_ );
            label_.add( "South", line3_ );
            break;
        // Any count other than 2 or 3, including 0, 1 or more than 3, puts the whole unsplit text
        // on the first line.
        default :
            line1_.setText( text );
            line2_.setText( "" );
            line3_.setText( "" );
            label_.add( "North", line1_ );
        }

        label_.invalidate();
        // The inner panel must be laid out again because its children were replaced.
        label_.revalidate();
    }

    protected void resize ()
    {
        Rectangle ir = new Rectangle(0,0);
        Rectangle tr = new Rectangle(0,0);
        Rectangle r = new Rectangle(0,0);
        Insets i = getInsets();

        // Children are removed and re-added so only the visible parts take part in the layout.
        remove( icon_ );
        remove( label_ );

        if ( iconVisible_ )
            ir.setSize( image_.getIconWidth(), image_.getIconHeight() );

        if ( textVisible_ )
            tr.setSize( label_.getWidth(), label_.getHeight() );

        if ( iconVisible_ && textVisible_ )
        {
            add( "North", icon_ );
            icon_.setLocation( (Math.max(ir.width,tr.width) - image_.getIconWidth())/2, 0 );
            add( "Center", label_ );
            label_.setLocation( 0, image_.getIconHeight() );
            r.setSize( Math.max( ir.width, tr.width ) + i.left + i.right, 
                       ir.height + tr.height + i.top + i.bottom );
        }
        else if ( ! iconVisible_ && textVisible_ )
        {
            add( "Center", label_ );
            label_.setLocation( 0, 0 );
            r.setSize( tr.width + i.left + i.right, tr.height + i.top + i.bottom );
        }
        else
        {
            add( "North", icon_ );
            icon_.setLocation( 0, 0 );
            // Icon-only size omits insets, as in getWidth and getHeight.
            r.setSize( ir.width, ir.height );
        }

        doLayout();

        MasonView view = getView();

        if ( view != null )
        {
            // keep location the same, just reset the size
            Point l = getLocation();
            int x = l.x;
            int y = l.y;
        
            // Keeps the current top-left corner and hands only the new size to the view.
            view.setConstraints( this, l.x, l.y, r.width, r.height );
        
            view.revalidate();
            view.repaint();
        }
    }

    //-------
    // MouseListener methods
    //-------

    public void mouseEntered ( MouseEvent e ) { }
    public void mouseExited ( MouseEvent e ) { }

    public void mouseClicked ( MouseEvent e )
    {
    }

    public void mousePressed ( MouseEvent e )
    {
    }

    public void mouseReleased ( MouseEvent e )
    {
        if ( dragged_ ) 
        {
            int newX = oldX_ + e.getX() - oldGetX_;
            int newY = oldY_ + e.getY() - oldGetY_;
            Point p;
      
            // Positions are clamped to the non-negative quadrant before snapping.
            if ( newX < 0 ) newX = 0;
            if ( newY < 0 ) newY = 0;

            MasonView view = getView();
            // The view's panel_ grid decides whether the final position snaps.
            GridPanel grid = view.panel_;

            if ( grid.getSnap() ) 
            {
                p = snapToGrid( newX, newY, grid );
            }
            else
            {
                p = new Point( newX, newY );
            }

            setLocation( p.x, p.y );

            // Cleared so a later release without a drag does not move the icon.
            dragged_ = false;
        }    
    }

    //-------
    // MouseMotionListener methods
    //-------

    public void mouseDragged ( MouseEvent e )
    {
        if ( canDrag() )
        {
            dragged_ = true;

            int newX = oldX_ + e.getX() - oldGetX_;
            int newY = oldY_ + e.getY() - oldGetY_;
            if ( newX < 0 ) newX = 0;
            if ( newY < 0 ) newY = 0;

            MasonView view = getView();

            // repaint the area covering both the old and the new position
            Rectangle dirtyRect = createRectangle( oldX_, oldY_, newX, newY );

            dirtyRect.width += getWidth();
            dirtyRect.height += getHeight();
            view.repaint( dirtyRect );

            setLocation( newX, newY );

            // Marks the shared changed flag after every drag step.
            Utils.changed = true;
        }
    }

    public void mouseMoved ( MouseEvent e ) { }

    /**
     * Normalises two corners given in any order into a rectangle with non-negative size; equal
     * points give zero width or height.
     */
    public static Rectangle createRectangle ( int x1, int y1, int x2, int y2 ) 
    {
        int x, width;
        int y, height;

        if ( x1 < x2 ) {
            x = x1;
            width = x2 - x1;
        } 
        else 
        {
            x = x2;
            width = x1 - x2;
        }

        if ( y1 < y2 ) 
        {
            y = y1;
            height = y2 - y1;
        } 
        else {
            y = y2;
            height = y1 - y2;
        }
        
        return new Rectangle( x, y, width, height );
    }
}
