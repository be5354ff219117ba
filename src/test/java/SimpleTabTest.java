/*
 * Tests the main rename tab: dropping files, the rename tools, editing and removing rows, undo,
 * redo and reset, Go! on disk, and the help menu. Each test drops files made in the temporary
 * folder, clicks through TouchDriver and compares rows(), the coloured preview list, with the
 * expected names; dateiliste and w.files hold the loaded files. findText locates the text field of
 * the edit dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.ToolTipManager;

import org.junit.Test;

public class SimpleTabTest extends TouchDriver {

	@Test
	public void dropLoadsListsOnceCleansNamesAndOneTimeStartsANewList() throws Exception {
		// The name holds single and double underscores and the marks ´ and `; the expected row
		// turns both marks into ' and each underscore run into one space, so "_-_" becomes " - ".
		File a = file("01_Some__Artist_-_Rock ´n` Roll.mp3", "");
		File b = file("b.mp3", "");
		drop(a, b);
		// Dropping a a second time must not add a row: the count stays at 2.
		drop(a);
		assertEquals(Arrays.asList("01 Some Artist - Rock 'n' Roll.mp3", "b.mp3"), rows());
		assertEquals(2, w.dateiliste.getModel().getSize());
		assertEquals("Files loaded: 2", w.counterlab.getText());
		// Underscores off, RESET: they stay; on again: replaced
		edt(() -> w.item3a.setSelected(false));
		click(w.buttonRES);
		assertEquals("01_Some__Artist_-_Rock 'n' Roll.mp3", rows().get(0));
		edt(() -> w.item3a.setSelected(true));
		assertEquals("01 Some Artist - Rock 'n' Roll.mp3", rows().get(0));
		// With item2c on, the next drop replaces the list instead of adding to it, so the count
		// drops to 1.
		edt(() -> w.item2c.setSelected(true));
		drop(b);
		assertEquals(Arrays.asList("b.mp3"), rows());
		assertEquals("Files loaded: 1", w.counterlab.getText());
	}

	@Test
	public void toolsChangeTheSelectedRowsOrAll() throws Exception {
		// Each case holds a tool button, a file name, and the expected name after that tool runs
		// on that row alone. With cbx1 at "3", button111 turns "Title 123.mp3" into "Title .mp3",
		// dropping three characters before the extension; artistprev puts artistfield's text and "
		// - " in front.
		Object[][] cases = { { w.eins, "Abc - Def.mp3", "abc - def.mp3" }, { w.zwo, "Abc - Ghi.mp3", "ABC - GHI.MP3" },
				{ w.drei, "(01)-Artist.mp3", "Artist.mp3" }, { w.vier, "Artist-Title.mp3", "Artist - Title.mp3" },
				{ w.button1, "Cd1Artist.mp3", "Artist.mp3" }, { w.button111, "Title 123.mp3", "Title .mp3" },
				{ w.dashrenamer, "a -b - c -d.mp3", "a-b - c-d.mp3" }, { w.button4, "Ooops - Britney.mp3", "Britney - Ooops.mp3" },
				{ w.artistprev, "Bounce.mp3", "Bon Jovi - Bounce.mp3" } };
		File[] files = new File[cases.length];
		for (int i = 0; i < cases.length; i++) {
			files[i] = file((String) cases[i][1], "");
		}
		drop(files);
		edt(() -> {
			w.cbx1.setSelectedItem("3");
			w.artistfield.setText("Bon Jovi");
		});
		// Only row i is selected before each click; the check on row i+1 shows that a tool changes
		// only the selected rows.
		for (int i = 0; i < cases.length; i++) {
			int k = i;
			edt(() -> w.dateiliste2.setSelectedIndex(k));
			click((AbstractButton) cases[i][0]);
			assertEquals(cases[i][2], rows().get(i));
			if (i + 1 < cases.length) {
				assertEquals(cases[i + 1][1], rows().get(i + 1));
			}
		}
		// The other splitpoint, and Trimmer
		edt(() -> w.deli2.setSelected(true));
		// Row 8 is still selected from the loop; with deli2 the split is at the plain dash, and
		// "Bon Jovi - Bounce" is expected to become "Bounce - Bon Jovi".
		click(w.button4);
		assertEquals("Bounce - Bon Jovi.mp3", rows().get(8));
		edt(() -> w.dateiliste2.setSelectedIndex(5));
		// trimmer removes the space that button111 left before ".mp3" in row 5.
		click(w.trimmer);
		assertEquals("Title.mp3", rows().get(5));
		// No selection: every row
		edt(() -> w.dateiliste2.clearSelection());
		click(w.zwo);
		assertEquals("ABC - DEF.MP3", rows().get(0));
		assertEquals("BRITNEY - OOOPS.MP3", rows().get(7));
	}

	@Test
	public void doubleClickEditsAndRemoveTakesRowsOutOfBothLists() throws Exception {
		drop(file("a.mp3", ""), file("b.mp3", ""), file("c.mp3", ""), file("d.mp3", ""));
		edt(() -> w.dateiliste2.setSelectedIndex(1));
		// The double click is posted with invokeLater rather than edt because it opens a modal
		// dialog, and invokeAndWait would not return until that dialog closed; dialog() polls
		// until it shows.
		EventQueue.invokeLater(() -> w.dateiliste2.dispatchEvent(new MouseEvent(w.dateiliste2,
				MouseEvent.MOUSE_CLICKED, 0, 0, 5, 20, 2, false, MouseEvent.BUTTON1)));
		JDialog edit = dialog("Change Filename");
		edt(() -> {
			((JTextField) findText(edit)).setText("B new.mp3");
			button(edit, "OK").doClick();
		});
		idle();
		assertEquals(Arrays.asList("a.mp3", "B new.mp3", "c.mp3", "d.mp3"), rows());
		// toolbar
		edt(() -> w.dateiliste2.setSelectedIndex(0));
		// rem removes row 0 (a.mp3); the Delete key then removes the row now at index 1, c.mp3.
		click(w.rem);
		// Delete key
		edt(() -> w.dateiliste2.setSelectedIndex(1));
		edt(() -> w.dateiliste2.dispatchEvent(new KeyEvent(w.dateiliste2, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE,
				KeyEvent.CHAR_UNDEFINED)));
		assertEquals(Arrays.asList("B new.mp3", "d.mp3"), rows());
		// right-click menu
		edt(() -> w.dateiliste2.setSelectedIndex(1));
		// A press of the right button with popupTrigger true opens the list's menu, which is then
		// read from MenuSelectionManager's selected path.
		edt(() -> w.dateiliste2.dispatchEvent(new MouseEvent(w.dateiliste2, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 20, 1,
				true, MouseEvent.BUTTON3)));
		edt(() -> button((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0], "Remove").doClick());
		assertEquals(Arrays.asList("B new.mp3"), rows());
		// Removal must reach dateiliste and w.files as well, so only b.mp3 stays loaded, though
		// its row reads "B new.mp3".
		assertEquals(1, w.dateiliste.getModel().getSize());
		assertEquals(new File(dir.getRoot(), "b.mp3"), w.files[0]);
		assertEquals("Files loaded: 1", w.counterlab.getText());
		// the same name from two folders: the selected row goes
		File x1 = new File(dir.newFolder("1"), "x.mp3");
		File x2 = new File(dir.newFolder("2"), "x.mp3");
		drop(x1, x2);
		edt(() -> w.dateiliste2.setSelectedIndex(2));
		click(w.rem);
		assertEquals(Arrays.asList(new File(dir.getRoot(), "b.mp3"), x1), Arrays.asList(w.files));
	}

	/**
	 * Depth-first search for the first JTextField below c; returns null when there is none.
	 */
	static Component findText(Container c) {
		for (Component k : c.getComponents()) {
			Component t = k instanceof JTextField ? k : k instanceof Container ? findText((Container) k) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void undoRedoResetAndClearSelection() throws Exception {
		drop(file("Abc.mp3", ""), file("Def.mp3", ""));
		// Two steps, eins and then zwo: each undo goes back one step, and redo applies lower case
		// again.
		click(w.eins);
		click(w.zwo);
		assertEquals(Arrays.asList("ABC.MP3", "DEF.MP3"), rows());
		click(w.undo);
		assertEquals(Arrays.asList("abc.mp3", "def.mp3"), rows());
		click(w.undo);
		assertEquals(Arrays.asList("Abc.mp3", "Def.mp3"), rows());
		click(w.redo);
		assertEquals(Arrays.asList("abc.mp3", "def.mp3"), rows());
		edt(() -> w.dateiliste2.setSelectedIndex(1));
		// RESET with row 1 selected restores only Def.mp3; once clearsel empties the selection,
		// RESET restores every row.
		click(w.buttonRES);
		assertEquals(Arrays.asList("abc.mp3", "Def.mp3"), rows());
		click(w.clearsel);
		assertTrue(w.dateiliste2.isSelectionEmpty());
		click(w.buttonRES);
		assertEquals(Arrays.asList("Abc.mp3", "Def.mp3"), rows());
	}

	@Test
	public void goRenamesOnDiskThenToolsWaitForReloadOrClear() throws Exception {
		// The test expects row 0 renamed on disk and shown in col2, while x.mp3 stays on disk and
		// its row "AC/DC - x.mp3" shows in col6.
		drop(file("My_Song.mp3", "1"), file("x.mp3", "2"));
		edt(() -> {
			w.dateiliste2.setSelectedIndex(1);
			w.artistfield.setText("AC/DC");
		});
		click(w.artistprev);
		edt(() -> w.dateiliste2.clearSelection());
		click(w.buttonEXE);
		assertEquals(Arrays.asList("My Song.mp3", "AC/DC - x.mp3"), rows());
		assertEquals(w.col2, row(0).getColor());
		assertEquals(w.col6, row(1).getColor());
		assertTrue(new File(dir.getRoot(), "My Song.mp3").exists());
		assertFalse(new File(dir.getRoot(), "My_Song.mp3").exists());
		assertTrue(new File(dir.getRoot(), "x.mp3").exists());
		// tools refuse until RELOAD
		EventQueue.invokeLater(w.eins::doClick);
		JDialog error = dialog("Error");
		edt(() -> button(error, "OK").doClick());
		assertEquals("AC/DC - x.mp3", rows().get(1));
		click(w.buttonRELOAD);
		assertEquals(Arrays.asList("My Song.mp3", "x.mp3"), rows());
		click(w.eins);
		assertEquals("my song.mp3", rows().get(0));
		// button99 is expected to empty the list and set the counter to 0.
		click(w.button99);
		assertEquals(0, rows().size());
		assertEquals("Files loaded: 0", w.counterlab.getText());
		// Auto Reload
		edt(() -> w.item2a.setSelected(true));
		drop(new File(dir.getRoot(), "My Song.mp3"));
		click(w.zwo);
		click(w.buttonEXE);
		assertEquals(Arrays.asList("MY SONG.MP3"), rows());
		assertEquals(Color.WHITE, row(0).getColor());
		assertEquals(0, w.nachgo);
		assertTrue(new File(dir.getRoot(), "MY SONG.MP3").exists());
	}

	@Test
	public void helpTurnsOnTooltipsAndAboutOpensAndCloses() throws Exception {
		// Turning helper on should enable the shared ToolTipManager; MOUSE_ENTERED is sent to eins
		// as a pointer would.
		edt(() -> w.helper.setSelected(true));
		edt(() -> w.eins.dispatchEvent(new MouseEvent(w.eins, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
		assertTrue(ToolTipManager.sharedInstance().isEnabled());
		assertTrue(w.eins.getToolTipText().contains("LOWER case"));
		// Menu 2, item 1 is expected to open About; it is posted with invokeLater because the
		// dialog is modal. isDisplayable false after OK shows it was disposed, not only hidden.
		EventQueue.invokeLater(() -> w.getJMenuBar().getMenu(2).getItem(1).doClick());
		JDialog about = dialog("About");
		edt(() -> button(about, "OK").doClick());
		assertFalse(about.isDisplayable());
	}
}
