/*
 * Draws a button face with a glossy look: each repaint renders it off-screen into a full-size
 * image, blurs that image and copies it onto the component, then draws the label centred on top.
 * The colour and label come from the constructor, and the colour is only read at paint time. The
 * drawing order is fixed: grey background, dark-to-colour gradient body, white highlight clipped
 * to the upper half, blur, then text.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import javax.swing.JButton;

public class AquaButtonPanel extends JButton {

	/**
	 * A 3x3 blur kernel whose weights sum to 1.1 (eight times 0.1 plus 0.3), so blurred pixels
	 * come out slightly brighter than a plain average.
	 */
	public static float[] BLUR = { .1f, .1f, .1f, .1f, .3f, .1f, .1f, .1f, .1f };
	/**
	 * Margin in pixels between the component edge and the button body on every side.
	 */
	private int inset = 8;
	public Color buttonColor;
	/**
	 * Label colour: black at 60% opacity.
	 */
	private Color foregroundColor = new Color(0f, 0f, 0f, .6f);
	Color u_farbe;
	String u_label;
	/**
	 * Light grey that fills the area outside the rounded body.
	 */
	Color backfarbe = new Color(207, 207, 207);
	

	//Nur Farbe für Buttons wird übergeben und der Button-Text
	//zu Beschriften

	public AquaButtonPanel(Color col, String blabel) {
		// Only stores the colour and label; the label is drawn by paintComponent, not passed to
		// JButton as its text.
		super();
		this.u_farbe = col;
		this.u_label = blabel;		
	}

	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		// The colour must be non-null, because darker() is called on it below.
		this.buttonColor = u_farbe;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		int vWidth = getWidth();
		int vHeight = getHeight();
		// For example, a 40 px high component gives a 24 px body, and with the arc equal to the
		// height the ends become half circles.
		int vButtonHeight = vHeight - inset * 2;
		int vButtonWidth = vWidth - inset * 2;
		
		int vArcSize = vButtonHeight;

		// The opaque image covers the whole component, so whatever JButton painted before is
		// hidden once it is drawn.
		BufferedImage vBuffer = new BufferedImage(vWidth, vHeight,
				BufferedImage.TYPE_INT_RGB);

		Graphics2D bg = vBuffer.createGraphics();
		bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		bg.setColor(backfarbe);
		bg.fillRect(0, 0, vWidth, vHeight);

		Color vGradientStartColor = buttonColor.darker().darker().darker();
		Color vGradientEndColor = buttonColor;

		// The gradient starts three steps darker at y = inset and reaches the full colour at y =
		// vButtonHeight.
		Paint vPaint = new GradientPaint(0, inset, vGradientStartColor, 0,
				vButtonHeight, vGradientEndColor, false);

		bg.setPaint(vPaint);
		bg.fillRoundRect(inset, inset, vButtonWidth, vButtonHeight, vArcSize,
				vArcSize);

		int vHighlightInset = 2;
		int vButtonHighlightHeight = vButtonHeight - vHighlightInset * 2;
		int vButtonHighlightWidth = vButtonWidth - vHighlightInset * 2;
		
		int vHighlightArcSize = vButtonHighlightHeight;
		vGradientStartColor = Color.WHITE;
		vGradientEndColor = buttonColor;

		vPaint = new GradientPaint(0, inset + vHighlightInset,
				vGradientStartColor, 0, inset + vHighlightInset
						+ (vButtonHighlightHeight / 1), buttonColor, false);

		// From here on, fills are blended at 80% opacity over the body.
		bg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				.8f));
		bg.setPaint(vPaint);

		Shape vClip = new RoundRectangle2D.Float(inset + vHighlightInset,
				inset + vHighlightInset, vButtonHighlightWidth,
				vButtonHighlightHeight / 2, vButtonHighlightHeight / 3,
				vButtonHighlightHeight / 3);

		// With a 24 px body, the highlight is 20 px high but is clipped to its top 10 px, with 6
		// px corner arcs.
		bg.setClip(vClip);
		bg.fillRoundRect(inset + vHighlightInset, inset + vHighlightInset,
				vButtonHighlightWidth, vButtonHighlightHeight, vHighlightArcSize,
				vHighlightArcSize);

		// EDGE_NO_OP copies the one-pixel border unchanged, because the 3x3 kernel cannot be
		// centred there.
		ConvolveOp vBlurOp = new ConvolveOp(new Kernel(3, 3, BLUR), ConvolveOp.EDGE_NO_OP, null);
		BufferedImage vBlurredBase = vBlurOp.filter(vBuffer, null);
		bg.dispose();

		g2.drawImage(vBlurredBase, 0, 0, null);

		if (u_label != null) {
			g2.setColor(foregroundColor);
			Font vFont = g2.getFont().deriveFont(
					(float) (vButtonHeight * 0.30));
			g2.setFont(vFont);
			FontMetrics vMetrics = g2.getFontMetrics();
			Rectangle2D vStringBounds = vMetrics.getStringBounds(u_label, g2);

			float x = (float) ((vWidth / 2) - (vStringBounds.getWidth() / 2.0));
			// Adding half the text height and subtracting the descent puts the baseline so the
			// text box is centred vertically.
			float y = (float) ((vHeight / 2) + (vStringBounds.getHeight() / 2.0))
					- vMetrics.getDescent();

			g2.drawString(u_label, x, y);
		}

	}

}
