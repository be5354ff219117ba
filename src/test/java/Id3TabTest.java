/*
 * Tests the ID3 tab of the window through TouchDriver. Each test builds files in the temporary
 * folder, drops them, switches to the tab and clicks buttons, then checks the preview rows, their
 * colours and the tags that mp3agic reads back from disk. The two constants are the error rows
 * expected when a file lacks the viewed tag or is not an MP3 at all.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import com.mpatric.mp3agic.Mp3File;

public class Id3TabTest extends TouchDriver {

	static final String NO_V1 = "Error: No ID3v1 available / Incomplete or no MP3-File!";
	static final String NO_V2 = "Error: No ID3v2 available / Incomplete or no MP3-File!";

	/**
	 * Selects index 1 of the tab pane on the event thread; the tests that use the ID3 buttons call
	 * it right after drop.
	 */
	void id3Tab() throws Exception {
		edt(() -> w.tabpane.setSelectedIndex(1));
	}

	@Test
	public void viewShowsNamesOrTagsAndErrorRows() throws Exception {
		// Three inputs: both tags, no tags, and a text file that mp3agic cannot parse; the last
		// two give the same error row in each tag view.
		drop(mp3("a.mp3", "A1", "T1", "A2", "T2"), mp3("b.mp3", null, null, null, null), file("c.mp3", "no mp3"));
		id3Tab();
		click(w.rb333);
		assertEquals(Arrays.asList("[A1]   -   [T1]", NO_V1, NO_V1), rows());
		// Rows that show a tag are expected in col1 and error rows in col4.
		assertEquals(w.col1, row(0).getColor());
		assertEquals(w.col4, row(2).getColor());
		click(w.rb444);
		assertEquals(Arrays.asList("[A2]   -   [T2]", NO_V2, NO_V2), rows());
		assertEquals(w.col4, row(1).getColor());
		click(w.rb111);
		assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), rows());
	}

	@Test
	public void filenameToTagsWritesTheChosenTags() throws Exception {
		// Only an ID3v2 tag with "Old" is present; after writing, the album "Album" set by mp3
		// must still be there, so only artist and title change.
		File a = mp3("Evils Toy - Angels Only.mp3", null, null, "Old", "Old");
		drop(a, mp3("nomatch.mp3", null, null, null, null));
		id3Tab();
		click(w.rb222);
		// The name splits at " - " into [Evils Toy] and [Angels Only]; nomatch.mp3 has no dash and
		// gets the pattern error in col4.
		assertEquals(Arrays.asList("[Evils Toy]   -   [Angels Only]", "Error: Filename does not match pattern!"), rows());
		assertEquals(w.col4, row(1).getColor());
		// the plain dash as splitpoint
		edt(() -> w.deli2.setSelected(true));
		// rb111 and then rb222 are clicked so the preview is drawn again after deli2 changes.
		click(w.rb111);
		click(w.rb222);
		assertEquals("[Evils Toy]   -   [Angels Only]", rows().get(0));
		// tag2 is not set here, yet the ID3v2 checks below need it written, so the test relies on
		// tag2 being selected already.
		edt(() -> w.tag1.setSelected(true));
		click(w.buttonEXE);
		assertEquals("Successful: Filename to ID3v1/2!", rows().get(0));
		assertEquals("No MP3 file / filename doesn't match pattern!", rows().get(1));
		Mp3File mp3 = new Mp3File(a);
		assertEquals("Evils Toy", mp3.getId3v1Tag().getArtist());
		assertEquals("Angels Only", mp3.getId3v1Tag().getTitle());
		assertEquals("Evils Toy", mp3.getId3v2Tag().getArtist());
		assertEquals("Angels Only", mp3.getId3v2Tag().getTitle());
		assertEquals("Album", mp3.getId3v2Tag().getAlbum());
		// With neither version chosen, the first row is expected to ask for one.
		edt(() -> {
			w.tag1.setSelected(false);
			w.tag2.setSelected(false);
		});
		click(w.buttonEXE);
		assertEquals("Please select ID3 version being tagged!", rows().get(0));
	}

	@Test
	public void deleteTagsRemovesTheChosenTags() throws Exception {
		File a = mp3("a.mp3", "A1", "T1", "A2", "T2");
		drop(a);
		id3Tab();
		// deltags only shows a notice row; the first Go! removes ID3v1 alone, and the v2 artist A2
		// survives.
		click(w.deltags);
		assertEquals("Will try to delete Tags here!", rows().get(0));
		click(w.buttonEXE);
		assertEquals("Successfully deleted: ID3v1 ONLY!", rows().get(0));
		Mp3File mp3 = new Mp3File(a);
		assertFalse(mp3.hasId3v1Tag());
		assertEquals("A2", mp3.getId3v2Tag().getArtist());
		// deltag1 is left as it was, so both boxes are on for this Go!; both are cleared
		// afterwards to reach the prompt.
		edt(() -> w.deltag2.setSelected(true));
		click(w.buttonEXE);
		assertFalse(new Mp3File(a).hasId3v2Tag());
		edt(() -> {
			w.deltag1.setSelected(false);
			w.deltag2.setSelected(false);
		});
		click(w.buttonEXE);
		assertEquals("Please select ID3 version being deleted!", rows().get(0));
	}

	@Test
	public void equalizeCopiesArtistAndTitleBetweenTheTags() throws Exception {
		// Four cases: only v1, only v2, none, and both. The checks show that v1 alone fills v2, v2
		// alone fills v1, and with both present v2 overwrites v1's "Old".
		File v1 = mp3("v1.mp3", "A1", "T1", null, null);
		File v2 = mp3("v2.mp3", null, null, "A2", "T2");
		File both = mp3("both.mp3", "Old", "Old", "A4", "T4");
		drop(v1, v2, mp3("none.mp3", null, null, null, null), both);
		id3Tab();
		click(w.button10);
		assertEquals(Arrays.asList("ID3v1 = ID3v2", "ID3v1 = ID3v2", "No ID3 version activated! Do 'Filename > Tag' first!",
				"ID3v1 = ID3v2"), rows());
		assertEquals("A1", new Mp3File(v1).getId3v2Tag().getArtist());
		assertEquals("T2", new Mp3File(v2).getId3v1Tag().getTitle());
		assertEquals("A4", new Mp3File(both).getId3v1Tag().getArtist());
		assertEquals("T4", new Mp3File(both).getId3v1Tag().getTitle());
	}

	@Test
	public void namesFromTagsOnAllOrSelectedRows() throws Exception {
		drop(mp3("x.mp3", "A", "T", "B", "U"), mp3("y.mp3", null, null, null, null));
		// Without a selection, tag2renamer is expected to name x.mp3 from its v2 tag; with row 0
		// selected, tag1renamer uses the v1 tag. y.mp3 has no tags and keeps its name.
		click(w.tag2renamer);
		assertEquals(Arrays.asList("B - U.mp3", "y.mp3"), rows());
		edt(() -> w.dateiliste2.setSelectedIndex(0));
		click(w.tag1renamer);
		assertEquals(Arrays.asList("A - T.mp3", "y.mp3"), rows());
	}

	@Test
	public void stopEndsGoAfterTheFirstFile() throws Exception {
		// zwo prepares upper case; Go! and the emergency stop run in one event-thread task, so
		// stop comes right after Go! starts. Only the first file is expected renamed, in col2.
		drop(file("a.mp3", ""), file("b.mp3", ""), file("c.mp3", ""));
		click(w.zwo);
		edt(() -> {
			w.buttonEXE.doClick();
			w.emergency.doClick();
		});
		idle();
		assertTrue(new File(dir.getRoot(), "A.MP3").exists());
		assertTrue(new File(dir.getRoot(), "b.mp3").exists());
		assertTrue(new File(dir.getRoot(), "c.mp3").exists());
		assertEquals(w.col2, row(0).getColor());
	}
}
