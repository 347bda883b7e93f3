package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * AWT component that draws the value as one or more filled segments with a centred percentage text
 * on top. It receives its updates as a ProgressListener.
 */
public class ProgressBar extends Component implements 
                                          ProgressListener {
	public int       border    = 0;
	/**
	 * The space between segments.
	 */
	public int       spacing   = 0;
	public long      minimum   = 0;
	public long      maximum   = 100;
	public long      value     = 0;
	public float     fraction  = 0f;
	public boolean   stringPainted = true;
	public NumberFormat percentFormat = new DecimalFormat("0 '%'");
	public String    text;
	public int 	  reserved;
	public int 	  segments  = 1;
	/**
	 * The corner arc of the segments.
	 */
	public int       arc       = 0;
	
	
	public ProgressBar() {
		this(0, 100);
	}
	
	public ProgressBar(int maximum) {
		this(0, maximum);
	}
	
	/**
	 * The maximum field takes the new maximum first, so the minimum is checked against it rather
	 * than the default of 100. Each setter checks the new bound against the other field's value.
	 */
	public ProgressBar(int minimum, int maximum) {
		this.maximum = maximum;
		setMinimum(minimum);
		setMaximum(maximum);
		// This clamps value to minimum and computes fraction and text, so text is not null at the
		// first paint while stringPainted is true.
		reset();
	}

	public final long getValue() {
		return value;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////
//                              PAINTING										
//////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void paint(Graphics g) {
		Rectangle s = new Rectangle(this.getSize());
		
		// At the minimum value no segment is drawn, only the text.
		if (value > minimum) {
			paintSegments(g, s);
		}
		if (stringPainted) {
			paintText(g, s);
		}
	}

	public final void paintSegments(Graphics g, Rectangle s) {
        // With several segments each one is width/segments - 1 px wide; a single bar is
        // width*fraction wide. Example: width 200 and 10 segments give segw 19.0.
        float segw = (segments > 1 ? (float)s.width/(segments) - 1 : (float)s.width * fraction);
        
        // Only whole segments reached by fraction are drawn. Example: fraction 0.47 with 10
        // segments gives floor(4.7) = 4. With segments <= 1, one bar is drawn.
        int count = (segments > 1 && segments > 0 ? Math.round((float)Math.floor(fraction*segments)) : 1);
        int height = s.height;
        
        for(int t = 0; t < count; t++) {
        	// A new ProgressSegment is built per segment on every paint, taking this component's
        	// border and colours.
        	ProgressSegment segment = new ProgressSegment();
        	segment.setBorderWidth(border);
        	segment.setArc(arc);
        	segment.setBackground(this.getBackground());
        	segment.setForeground(this.getForeground());
        	
        	// Example: t = 3, segw 19 and spacing 2 give round(57 + 6) = 63.
        	int pos = Math.round(t*segw + t*spacing);
        	int width = Math.round(segw);
        	
        	// The last segment stretches to the right edge.
        	if(segments > 1 && t == segments-1) {
        		// The last index is reached only when count equals segments, i.e. when fraction is
        		// 1.
        		width = s.width - pos + 1;
        	}
        	segment.setBounds(pos, s.y, width, height);
        	segment.invalidate();
        	segment.paint(g);
        }
	}
	
	/**
	 * Draws the progressbar percentage text.
	 * 
	 * @param graphics {@link Graphics}
	 * @param bounds {@link Rectangle}
	 */
	public final void paintText(Graphics graphics, Rectangle bounds) {
		FontMetrics metrics;
		// The text height value.
		int h;
		// The text width value.
		int w;
		
        graphics.setFont(this.getFont());
        // Text pixels are XORed with the background colour, so the text changes colour where it
        // crosses a filled segment.
        graphics.setXORMode(this.getBackground());
        // text is refreshed by setValue while stringPainted is true, and by setStringPainted.
        w = (metrics = graphics.getFontMetrics()).stringWidth(text);
        h = metrics.getHeight();
        
        int x = bounds.x + (bounds.width - w)/2;
        // y is the baseline: the ascent plus half of the height left over around the text.
        int y = metrics.getAscent() + (bounds.height - h)/2;
        
        graphics.drawString(text, x, y);
    }
//////////////////////////////////////////////////////////////////////////////////////////
//                              PAINTING (END)									
//////////////////////////////////////////////////////////////////////////////////////////
	
	public final void refreshDisplay() {
		this.repaint();
	}
	
	public final void reset() {
		setValue(minimum);
	}
	
	public final void setBorderText(String value) {
		if(value == null) {
			return;
		}
		// null is ignored. Text that is not an integer throws NumberFormatException.
		applyBorder(Integer.parseInt(value.trim()));
	}
	
	public final void applyBorder(int border) {
		this.border = border;
		this.invalidate();
		this.repaint();
	}
	
	public final void setDepth(String value) {
		if(value == null) {
			return;
		}
		// null is ignored. Surrounding whitespace is trimmed, and non-integer text throws
		// NumberFormatException.
		setBorder(Integer.parseInt(value.trim()));
	}
	
	public final void setBorder(int border) {
		this.border = border;
		this.invalidate();
		this.repaint();
	}
	
	public final void setBackgroundFromText(String text) {
		setBackground(ColorUtil.parseColor(text));
	}
	
	/**
	 * Sets the background color and repaints.
	 * 
	 * @param newColor {@link Color}
	 */
	@Override
	public void setBackground(Color newColor) {
		super.setBackground(newColor);
		this.invalidate();
		this.repaint();
	}
	
	public final void setChunks(String value) {
		if(value == null) {
			return;
		}
		setSegments(Integer.parseInt(value.trim()));
	}
	
	public final void setArc(String value) {
		if(value == null) {
			return;
		}
		this.arc = Integer.parseInt(value.trim());
		this.invalidate();
		this.repaint();
	}
	
	public final void setSegments(int segments) {
		this.segments = segments;
		this.invalidate();
		this.repaint();
	}
	
	public final void setDrawLabel(String value) {
		if(value == null) {
			return;
		}
		// Any text other than "true" (case ignored) gives false.
		setStringPainted(new Boolean(value.trim()).booleanValue());
	}
	
	public final void setStringPainted(boolean painted) {
		this.stringPainted = painted;
		this.text = percentFormat.format(fraction * 100f);
		this.invalidate();
		this.repaint();
	}
	
	public final void setForegroundFromText(String text) {
		setForeground(ColorUtil.parseColor(text));
	}
	
	/**
	 * Sets the foreground color and repaints.
	 * 
	 * @param newColor {@link Color}
	 */
	@Override
	public void setForeground(Color newColor) {
		super.setForeground(newColor);
		this.invalidate();
		this.repaint();
	}
	
	public final void setMinimum(long minimum) {
		// value and fraction are not recomputed here; they change only at the next setValue.
		if(minimum > this.maximum) {
			throw new IllegalArgumentException("minimum cannot be > "+this.maximum);
		}
		this.minimum = minimum;
		this.invalidate();
		this.repaint();
	}
	
	public final void setMaximum(long maximum) {
		if(maximum < this.minimum) {
			throw new IllegalArgumentException("maximum cannot be < "+this.minimum);
		}
		this.maximum = maximum;
		this.invalidate();
		this.repaint();
	}
	
	/**
	 * Set the spacing between segments.
	 * 
	 * @param value {@link String}
	 */
	public final void setSpacing(String value) {
		if(value == null) {
			return;
		}
		// This text is not trimmed, so surrounding spaces throw NumberFormatException. No repaint
		// follows.
		this.spacing = Integer.parseInt(value);
	}
	
	/**
	 * Set the spacing between segments.
	 * 
	 * @param spacing int
	 */
	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////
//                              ProgressListener IMPLEMENTATION
//////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public final void setValue(long newvalue) {
		// Clamp to [minimum, maximum].
		if(newvalue < minimum) {
			newvalue = minimum;
		}
		if(newvalue > maximum) {
			newvalue = maximum;
		}
		
		this.value    = newvalue;
		// Example: minimum 0, maximum 200, value 50 gives 0.25. This is float division, so when
		// minimum equals maximum it yields NaN rather than throwing.
		this.fraction = (float) (newvalue - minimum) / (maximum - minimum);
		
		if (stringPainted) {
			// The quoted '%' in the pattern is a literal, so the format does not scale by 100.
			// 0.25 * 100 is rendered as "25 %".
			this.text = percentFormat.format(fraction * 100f);
		}
		this.invalidate();
		refreshDisplay();
	}
//////////////////////////////////////////////////////////////////////////////////////////
//                              ProgressListener IMPLEMENTATION (END)
//////////////////////////////////////////////////////////////////////////////////////////
}
