package R.R.F;

import F.P.Rp;
import F.Q.I2;
import F.Q.I3;
import F.Q.aN;
import F.t.D;
import F.t.S;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import org.w3c.dom.Element;

/**
 * Transient implementation that either translates calls to the delegate label
 * instance or throws {@link UnsupportedOperationException}.
 */
final class EdgeLabelProxy extends I3
{
	/**
	 * The holder supplies the slot that calls are forwarded to, the writer, and the element that
	 * label groups are appended under.
	 */
	private final EdgeLabelHolder holder;
	
	EdgeLabelProxy(final EdgeLabelHolder holder, final String text, final byte model)
	{
		// The superclass gets the slot's text and model only so it can be constructed. The getters
		// below read the slot, so the proxy reports the slot's current values, not these.
		super(text, model);
		this.holder = holder;
	}
	
	/**
	 * Paints the delegate into a new group element below the holder's element
	 * and passes that group to the {@link SvgGraphicsWriter}'s label hook.
	 */
	public void R(final Graphics2D gfx)
	{
		// The label is painted into a fresh group under the holder's element. Afterwards that
		// element, not any earlier parent, is made current again.
		final Element gEl = EdgeLabelHolder.getOwner(holder).R("g");
		EdgeLabelHolder.getElement(holder).appendChild(gEl);
		EdgeLabelHolder.getOwner(holder).R(gEl);
		EdgeLabelHolder.getSlot(holder).R(gfx);
		EdgeLabelHolder.getOwner(holder).R(EdgeLabelHolder.getElement(holder));
		// The hook receives the slot, not the proxy, so subclasses see the edge's real label.
		EdgeLabelHolder.getOwner(holder).writeSlotElement(EdgeLabelHolder.getSlot(holder), gEl);
	}
	
	/*
	 * === DELEGATE TRANSLATION ========================================
	 */
	
	/**
	 * @see I3#clone()
	 */
	public Object clone()
	{
		// Unlike the other methods, clone is not forwarded; it uses I3's own implementation.
		return super.clone();
	}
	
	/**
	 * @see I3#R(I2)
	 */
	public void R(final I2 painter)
	{
		// Setters from here on write straight to the slot. Anything changed through the proxy
		// while the edge is painted therefore stays on the original label after it is swapped
		// back.
		EdgeLabelHolder.getSlot(this.holder).R(painter);
	}
	
	/**
	 * @see I3#Q_3()
	 */
	public void Q_3()
	{
		// No-argument operations like this one act on the slot too and leave the proxy's inherited
		// state untouched.
		EdgeLabelHolder.getSlot(this.holder).Q_3();
	}
	
	/**
	 * @see I3#F(java.lang.String)
	 */
	public void F(final String aText)
	{
		EdgeLabelHolder.getSlot(this.holder).F(aText);
	}
	
	/**
	 * @see I3#m(double)
	 */
	public void m(final double value)
	{
		EdgeLabelHolder.getSlot(this.holder).m(value);
	}
	
	/**
	 * @see I3#Q(double, double)
	 */
	public void Q(final double newWidth,
			final double newHeight)
	{
		EdgeLabelHolder.getSlot(this.holder).Q(newWidth, newHeight);
	}
	
	/**
	 * @see I3#t()
	 */
	public double t()
	{
		return EdgeLabelHolder.getSlot(this.holder).t();
	}
	
	/**
	 * @see I3#P(byte)
	 */
	public void P(final byte distance)
	{
		EdgeLabelHolder.getSlot(this.holder).P(distance);
	}
	
	/**
	 * @see I3#a()
	 */
	public byte a()
	{
		return EdgeLabelHolder.getSlot(this.holder).a();
	}
	
	/**
	 * @see I3#I(double)
	 */
	public void I(final double offset)
	{
		EdgeLabelHolder.getSlot(this.holder).I(offset);
	}
	
	/**
	 * @see I3#R_16(double, double)
	 */
	public Object R_16(final double x, final double y)
	{
		return EdgeLabelHolder.getSlot(this.holder).R_16(x, y);
	}
	
	/**
	 * @see I3#F_14(double, double)
	 */
	public Object F_14(final double x, final double y)
	{
		return EdgeLabelHolder.getSlot(this.holder).F_14(x, y);
	}
	
	/**
	 * @see I3#a_3()
	 */
	public double a_3()
	{
		return EdgeLabelHolder.getSlot(this.holder).a_3();
	}
	
	/**
	 * @see I3#a_4()
	 */
	public boolean a_4()
	{
		return EdgeLabelHolder.getSlot(this.holder).a_4();
	}
	
	/**
	 * @see I3#t_3()
	 */
	public boolean t_3()
	{
		return EdgeLabelHolder.getSlot(this.holder).t_3();
	}
	
	/**
	 * @see I3#L(byte)
	 */
	public void L(final byte k)
	{
		EdgeLabelHolder.getSlot(this.holder).L(k);
	}
	
	/**
	 * @see I3#p_5()
	 */
	public byte p_5()
	{
		return EdgeLabelHolder.getSlot(this.holder).p_5();
	}
	
	/**
	 * @see I3#p(byte)
	 */
	public void p(final byte value)
	{
		EdgeLabelHolder.getSlot(this.holder).p(value);
	}
	
	/**
	 * @see I3#R_28()
	 */
	public byte[] R_28()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_28();
	}
	
	/**
	 * @see I3#R_29()
	 */
	public F.a.t R_29()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_29();
	}
	
	/**
	 * @see I3#F_16()
	 */
	public aN F_16()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_16();
	}
	
	/**
	 * @see I3#R(aN)
	 */
	public void R(final aN edge)
	{
		// Passing an edge here sets it on the slot, not on the proxy.
		EdgeLabelHolder.getSlot(this.holder).R(edge);
	}
	
	/**
	 * @see I3#R_8()
	 */
	public Rp R_8()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_8();
	}
	
	/**
	 * @see I3#R_9()
	 */
	public Object R_9()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_9();
	}
	
	/**
	 * @see I3#R(java.lang.Object)
	 */
	public void R(final Object useInstead)
	{
		EdgeLabelHolder.getSlot(this.holder).R(useInstead);
	}
	
	/**
	 * @see I3#F(Rp)
	 */
	public void F(final Rp paintType)
	{
		EdgeLabelHolder.getSlot(this.holder).F(paintType);
	}
	
	/**
	 * @see I3#p_3()
	 */
	public void p_3()
	{
		EdgeLabelHolder.getSlot(this.holder).p_3();
	}
	
	/**
	 * @see I3#L_3()
	 */
	public void L_3()
	{
		EdgeLabelHolder.getSlot(this.holder).L_3();
	}
	
	/**
	 * @see I3#R_5()
	 */
	public S R_5()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_5();
	}
	
	/**
	 * @see I3#m_3()
	 */
	public void m_3()
	{
		EdgeLabelHolder.getSlot(this.holder).m_3();
	}
	
	/**
	 * @see I3#Q_6()
	 */
	public D Q_6()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q_6();
	}
	
	/**
	 * @see I3#R(java.io.ObjectOutputStream)
	 */
	public void R(final ObjectOutputStream out) throws IOException
	{
		// Serializing the proxy writes the slot's state, and reading one fills the slot.
		EdgeLabelHolder.getSlot(this.holder).R(out);
	}
	
	/**
	 * @see I3#R(java.io.ObjectInputStream)
	 */
	public void R(final ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		EdgeLabelHolder.getSlot(this.holder).R(in);
	}
	
	/**
	 * @see I3#Q(java.lang.String)
	 */
	public void Q(final String imagePath)
	{
		EdgeLabelHolder.getSlot(this.holder).Q(imagePath);
	}
	
	/**
	 * @see I3#F()
	 */
	public Object F()
	{
		return EdgeLabelHolder.getSlot(this.holder).F();
	}
	
	/**
	 * @see I3#F(java.lang.Object)
	 */
	public void F(final Object model)
	{
		EdgeLabelHolder.getSlot(this.holder).F(model);
	}
	
	/**
	 * @see I3#L()
	 */
	public double L()
	{
		return EdgeLabelHolder.getSlot(this.holder).L();
	}
	
	/**
	 * @see I3#F(double)
	 */
	public void F(final double value)
	{
		EdgeLabelHolder.getSlot(this.holder).F(value);
	}
	
	/**
	 * @see I3#I()
	 */
	public double I()
	{
		return EdgeLabelHolder.getSlot(this.holder).I();
	}
	
	/**
	 * @see I3#L(double)
	 */
	public void L(final double value)
	{
		EdgeLabelHolder.getSlot(this.holder).L(value);
	}
	
	/**
	 * @see I3#p(double, double)
	 */
	public void p(final double leftCenter, final double upperCenter)
	{
		EdgeLabelHolder.getSlot(this.holder).p(leftCenter, upperCenter);
	}
	
	/**
	 * @see I3#Q(Graphics2D, double, double, double, double)
	 */
	public void Q(final Graphics2D gfx, final double sx, final double sy, final double tx,
			final double ty)
	{
		// This painting variant is not supported; only R(Graphics2D) paints, through the slot.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @see I3#R(double, double)
	 */
	public boolean R(final double x, final double y)
	{
		return EdgeLabelHolder.getSlot(this.holder).R(x, y);
	}
	
	/**
	 * @see I3#R(Graphics2D, double, double,
	 *      double, double)
	 */
	public void R(final Graphics2D gfx, final double sx, final double sy, final double tx,
			final double ty)
	{
		// This variant is not supported either. A caller painting with explicit coordinates gets
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @see I3#F(Graphics2D, double, double,
	 *      double, double)
	 */
	public void F(final Graphics2D gfx, final double x1, final double y1, final double x2,
			final double y2)
	{
		// This is also unsupported, like the other coordinate-based painting calls.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @see I3#Q()
	 */
	public boolean Q()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q();
	}
	
	/**
	 * @see I3#I_3()
	 */
	public boolean I_3()
	{
		return EdgeLabelHolder.getSlot(this.holder).I_3();
	}
	
	/**
	 * @see I3#R_4()
	 */
	public void R_4()
	{
		EdgeLabelHolder.getSlot(this.holder).R_4();
	}
	
	/**
	 * @see I3#R(FontRenderContext)
	 */
	public void R(final FontRenderContext frc)
	{
		EdgeLabelHolder.getSlot(this.holder).R(frc);
	}
	
	/**
	 * @see I3#Q(byte)
	 */
	public void Q(final byte color1)
	{
		EdgeLabelHolder.getSlot(this.holder).Q(color1);
	}
	
	/**
	 * @see I3#F_5()
	 */
	public byte F_5()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_5();
	}
	
	/**
	 * @see I3#F(byte)
	 */
	public void F(final byte value)
	{
		EdgeLabelHolder.getSlot(this.holder).F(value);
	}
	
	/**
	 * @see I3#Q_4()
	 */
	public byte Q_4()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q_4();
	}
	
	/**
	 * @see I3#I(byte)
	 */
	public void I(final byte color2)
	{
		EdgeLabelHolder.getSlot(this.holder).I(color2);
	}
	
	/**
	 * @see I3#L_4()
	 */
	public byte L_4()
	{
		return EdgeLabelHolder.getSlot(this.holder).L_4();
	}
	
	/**
	 * @see I3#m(boolean)
	 */
	public void m(final boolean clipContent)
	{
		EdgeLabelHolder.getSlot(this.holder).m(clipContent);
	}
	
	/**
	 * @see I3#F_6()
	 */
	public boolean F_6()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_6();
	}
	
	/**
	 * @see I3#Q(double)
	 */
	public void Q(final double modelHeight)
	{
		EdgeLabelHolder.getSlot(this.holder).Q(modelHeight);
	}
	
	/**
	 * @see I3#R_12()
	 */
	public double R_12()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_12();
	}
	
	/**
	 * @see I3#R(Insets)
	 */
	public void R(final Insets contentMargins)
	{
		EdgeLabelHolder.getSlot(this.holder).R(contentMargins);
	}
	
	/**
	 * @see I3#R_26()
	 */
	public Insets R_26()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_26();
	}
	
	/**
	 * @see I3#R(javax.swing.Icon)
	 */
	public void R(final Icon icon)
	{
		EdgeLabelHolder.getSlot(this.holder).R(icon);
	}
	
	/**
	 * @see I3#R_23()
	 */
	public Icon R_23()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_23();
	}
	
	/**
	 * @see I3#Q(Color)
	 */
	public void Q(final Color color1)
	{
		EdgeLabelHolder.getSlot(this.holder).Q(color1);
	}
	
	/**
	 * @see I3#F_7()
	 */
	public Color F_7()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_7();
	}
	
	/**
	 * @see I3#p_4()
	 */
	public boolean p_4()
	{
		// Visibility is the slot's, so hiding the slot also hides the proxy.
		return EdgeLabelHolder.getSlot(this.holder).p_4();
	}
	
	/**
	 * @see I3#Q(boolean)
	 */
	public void Q(final boolean visible)
	{
		// Setting visibility through the proxy hides or shows the original label.
		EdgeLabelHolder.getSlot(this.holder).Q(visible);
	}
	
	/**
	 * @see I3#I_4()
	 */
	public byte I_4()
	{
		// The model is the slot's current one, which can differ from the value passed to the
		// constructor if the slot was changed since.
		return EdgeLabelHolder.getSlot(this.holder).I_4();
	}
	
	/**
	 * @see I3#R(Color)
	 */
	public void R(final Color color2)
	{
		EdgeLabelHolder.getSlot(this.holder).R(color2);
	}
	
	/**
	 * @see I3#Q_5()
	 */
	public Color Q_5()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q_5();
	}
	
	/**
	 * @see I3#F(Color)
	 */
	public void F(final Color color)
	{
		EdgeLabelHolder.getSlot(this.holder).F(color);
	}
	
	/**
	 * @see I3#R_10()
	 */
	public Color R_10()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_10();
	}
	
	/**
	 * @see I3#R_11()
	 */
	public String R_11()
	{
		// The text is likewise read from the slot on each call.
		return EdgeLabelHolder.getSlot(this.holder).R_11();
	}
	
	/**
	 * @see I3#R(double)
	 */
	public void R(final double newOriginX)
	{
		EdgeLabelHolder.getSlot(this.holder).R(newOriginX);
	}
	
	/**
	 * @see I3#p(double)
	 */
	public void p(final double newOriginY)
	{
		EdgeLabelHolder.getSlot(this.holder).p(newOriginY);
	}
	
	/**
	 * @see I3#m_4()
	 */
	public double m_4()
	{
		return EdgeLabelHolder.getSlot(this.holder).m_4();
	}
	
	/**
	 * @see I3#F_9()
	 */
	public double F_9()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_9();
	}
	
	/**
	 * @see I3#m(byte)
	 */
	public void m(final byte position)
	{
		EdgeLabelHolder.getSlot(this.holder).m(position);
	}
	
	/**
	 * @see I3#m_5()
	 */
	public byte m_5()
	{
		return EdgeLabelHolder.getSlot(this.holder).m_5();
	}
	
	/**
	 * @see I3#F_10()
	 */
	public D F_10()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_10();
	}
	
	/**
	 * @see I3#R_14()
	 */
	public D R_14()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_14();
	}
	
	/**
	 * @see I3#R(double,double,double,double)
	 */
	public boolean R(final double rx, final double ry, final double rw, final double rh)
	{
		return EdgeLabelHolder.getSlot(this.holder).R(rx, ry, rw, rh);
	}
	
	/**
	 * @see I3#R(java.awt.geom.Rectangle2D)
	 */
	public void R(final Rectangle2D rect)
	{
		EdgeLabelHolder.getSlot(this.holder).R(rect);
	}
	
	/**
	 * @see I3#Q_8()
	 */
	public double Q_8()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q_8();
	}
	
	/**
	 * @see I3#p_6()
	 */
	public double p_6()
	{
		return EdgeLabelHolder.getSlot(this.holder).p_6();
	}
	
	/**
	 * @see I3#toString()
	 */
	public String toString()
	{
		// The proxy prints as its slot, so string output cannot tell the two apart.
		return EdgeLabelHolder.getSlot(this.holder).toString();
	}
	
	/** @see I3#R_18() */
	public Font R_18()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_18();
	}
	
	/** @see I3#R(java.awt.Font) */
	public void R(Font f)
	{
		EdgeLabelHolder.getSlot(this.holder).R(f);
	}
	
	/** @see I3#R(java.lang.String) */
	public void R(String fontName)
	{
		EdgeLabelHolder.getSlot(this.holder).R(fontName);
	}
	
	/** @see I3#Q_9() */
	public String Q_9()
	{
		return EdgeLabelHolder.getSlot(this.holder).Q_9();
	}
	
	/** @see I3#F_11() */
	public int F_11()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_11();
	}
	
	/** @see I3#R(int) */
	public void R(int style)
	{
		EdgeLabelHolder.getSlot(this.holder).R(style);
	}
	
	/** @see I3#R_19() */
	public int R_19()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_19();
	}
	
	/** @see I3#F(int) */
	public void F(int size)
	{
		EdgeLabelHolder.getSlot(this.holder).F(size);
	}
	
	/** @see I3#F_12() */
	public java.lang.String F_12()
	{
		return EdgeLabelHolder.getSlot(this.holder).F_12();
	}
	
	/** @see I3#R(byte) */
	public void R(byte family)
	{
		EdgeLabelHolder.getSlot(this.holder).R(family);
	}
	
	/** @see I3#R_20() */
	public byte R_20()
	{
		return EdgeLabelHolder.getSlot(this.holder).R_20();
	}
}
