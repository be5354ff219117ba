/*
 * Renders list rows with the default Swing look, then shades every unselected odd-index row (1, 3,
 * 5…) light grey to stripe the list.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

// Liste der Originalnamen (dateiliste): jede zweite Zeile gestreift
class StripeRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Called first because it resets the background for each cell, so grey never carries over
		// from one reused row to the next.
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		if (!isSelected && index % 2 == 1) {
			this.setBackground(new Color(240, 240, 240));
		}
		return this;
	}
}
