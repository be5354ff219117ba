/*
 * Both tests build files whose names clash once the tools have run, press Go! and then read each
 * file's content, so a file that was replaced shows up as wrong content.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

// Go! onto a name that is taken: Skip and Flag must not replace the other file
public class RenameCollisionTest extends TouchDriver {

	/**
	 * Reads a file in the temporary folder as UTF-8; each content marks which original file it
	 * came from.
	 */
	String content(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath()), "UTF-8");
	}

	@Test
	public void skipLeavesTheSecondFileAsItWas() throws Exception {
		drop(file("1a.mp3", "one"), file("2a.mp3", "two"));
		// rb1 selects Skip. drei strips the leading digit, so both rows become a.mp3: the first is
		// renamed (col2), the second stays on disk and gets the SKIPPED row in col3.
		edt(() -> w.rb1.setSelected(true));
		click(w.drei);
		click(w.buttonEXE);
		assertEquals(Arrays.asList("a.mp3", "Filename already exists! SKIPPED"), rows());
		assertEquals(w.col2, row(0).getColor());
		assertEquals(w.col3, row(1).getColor());
		assertEquals("one", content("a.mp3"));
		assertEquals("two", content("2a.mp3"));
	}

	@Test
	public void flagPutsUnderscoresInFrontUntilTheNameIsFree() throws Exception {
		// eins lowers the case and drei strips the digits, so all three aim at song.mp3; each
		// later file gets one more leading underscore.
		drop(file("Song.mp3", "one"), file("1song.mp3", "two"), file("2song.mp3", "three"));
		click(w.eins);
		click(w.drei);
		click(w.buttonEXE);
		assertEquals(Arrays.asList("song.mp3", "_song.mp3", "__song.mp3"), rows());
		assertEquals(Arrays.asList(w.col2, w.col3, w.col3), Arrays.asList(row(0).getColor(), row(1).getColor(), row(2).getColor()));
		assertEquals("one", content("song.mp3"));
		assertEquals("two", content("_song.mp3"));
		assertEquals("three", content("__song.mp3"));
	}
}
