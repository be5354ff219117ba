/*
 * Draws each list row with one reused opaque label that shows a ListItem's text and color in a
 * fixed font, with a blue-gray fill and border when selected and a light bottom divider otherwise.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class MyCellRenderer extends JLabel implements ListCellRenderer {

	public MyCellRenderer() {
		// JLabel is transparent by default, so without this the per-row background would not be
		// painted.
		this.setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Any list value that is not a ListItem throws ClassCastException here.
		this.setText(((ListItem) value).getValue());
		this.setBackground(((ListItem) value).getColor());
		this.setFont(new Font("Arial", Font.PLAIN, 12));
		if (isSelected) {
			this.setBackground(new Color(206, 218, 227));
			this.setBorder(BorderFactory.createLineBorder(new Color(206, 218,
					227), 1));
		} else {
			this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
					new Color(240, 240, 240)));
		}
		// The same label serves every row, so each call must reset text, background and border.
		return this;
	}
}
