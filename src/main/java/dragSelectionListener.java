import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.event.MouseInputAdapter;

// Markiert beim Ziehen alle Zeilen von der gedrückten bis zur aktuellen Zeile
class dragSelectionListener extends MouseInputAdapter {

	private int start = -1;

	public void mousePressed(MouseEvent e) {
		start = ((JList) e.getSource()).locationToIndex(e.getPoint());
	}

	public void mouseDragged(MouseEvent e) {
		JList list = (JList) e.getSource();
		int end = list.locationToIndex(e.getPoint());
		if (start != -1 && end != -1) {
			list.setSelectionInterval(start, end);
		}
	}
}
