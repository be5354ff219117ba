/*
 * Each test gets a fresh window from CopyOfTouch5.main and its own temporary folder. Work on Swing
 * components goes through edt, which blocks until the event thread has run it; click and idle also
 * wait for the program's worker threads, so a test can read rows straight after a click. file
 * writes plain content and mp3 writes frames with optional tags; drop hands files to the window's
 * drop handler as a file list, and rows, row and dialog read the results.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v23Tag;
import com.mpatric.mp3agic.Mp3File;

// Drives the real TouchMP3 window as main() creates it: drop, click, wait, read rows
public abstract class TouchDriver {

	/**
	 * A new temporary folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	CopyOfTouch5 w;

	@Before
	public void start() throws Exception {
		// Frames that exist before main runs are recorded, so w ends up as the window this test
		// created and not one left from an earlier test.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		edt(() -> CopyOfTouch5.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			if (f instanceof CopyOfTouch5 && !before.contains(f)) {
				w = (CopyOfTouch5) f;
			}
		}
	}

	@After
	public void stop() throws Exception {
		// idle runs first so that no worker still uses the window while every window is disposed.
		idle();
		for (Window x : Window.getWindows()) {
			x.dispose();
		}
	}

	void edt(Runnable r) throws Exception {
		// invokeAndWait wraps an exception thrown by r in InvocationTargetException, so a failing
		// assert inside still fails the test; it must not be called from the event thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	// Drop as a java file list onto the window
	void drop(File... files) throws Exception {
		Transferable t = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return new ArrayList<File>(Arrays.asList(files));
			}
		};
		// The event is built directly and passed to w.drop, with getTransferable overridden, so no
		// real drag session is needed; dt supplies the drop target context.
		edt(() -> w.drop(new DropTargetDropEvent(w.dt.getDropTargetContext(), new Point(),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return t;
			}
		}));
	}

	void click(AbstractButton b) throws Exception {
		edt(b::doClick);
		idle();
	}

	// Waits for the program's worker threads, then for the event queue
	void idle() throws Exception {
		// Worker threads are found by a class name starting with CopyOfTouch5; join gives each up
		// to 20000 ms and then returns even if the thread still runs. The empty task then lets
		// events those threads posted run first.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("CopyOfTouch5")) {
				t.join(20000);
			}
		}
		edt(() -> {
		});
	}

	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// Reads farbmodel directly; each element is a ListItem.
		for (int i = 0; i < w.farbmodel.size(); i++) {
			rows.add(((ListItem) w.farbmodel.get(i)).getValue());
		}
		return rows;
	}

	ListItem row(int i) {
		return (ListItem) w.farbmodel.get(i);
	}

	// A modal dialog that a click opens: waits for it to show
	JDialog dialog(String title) throws Exception {
		// Polls up to 200 times, 50 ms apart (about ten seconds), for a showing JDialog with
		// exactly this title.
		for (int n = 0; n < 200; n++) {
			for (Window x : Window.getWindows()) {
				if (x instanceof JDialog && x.isShowing() && title.equals(((JDialog) x).getTitle())) {
					return (JDialog) x;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Depth-first search by exact button text; returns null when no button matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	File file(String name, String content) throws Exception {
		File f = new File(dir.getRoot(), name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	// A few MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz), with the tags that are not null
	File mp3(String name, String v1Artist, String v1Title, String v2Artist, String v2Title) throws Exception {
		// mp3agic reads an existing file, so the frames go to raw first; the tagged copy is saved
		// to f and raw is deleted.
		File raw = dir.newFile();
		// Five copies of one frame, with only the first three bytes set and the rest zero.
		byte[] frame = new byte[417];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		try (FileOutputStream out = new FileOutputStream(raw)) {
			for (int i = 0; i < 5; i++) {
				out.write(frame);
			}
		}
		Mp3File mp3 = new Mp3File(raw);
		// A null artist leaves that tag out; the title is set from the matching argument.
		if (v1Artist != null) {
			ID3v1Tag v1 = new ID3v1Tag();
			v1.setArtist(v1Artist);
			v1.setTitle(v1Title);
			mp3.setId3v1Tag(v1);
		}
		if (v2Artist != null) {
			ID3v23Tag v2 = new ID3v23Tag();
			v2.setArtist(v2Artist);
			v2.setTitle(v2Title);
			// Album is set so that tests can check that writing artist and title leaves it
			// unchanged.
			v2.setAlbum("Album");
			mp3.setId3v2Tag(v2);
		}
		File f = new File(dir.getRoot(), name);
		mp3.save(f.getPath());
		raw.delete();
		return f;
	}
}
