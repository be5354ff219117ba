/*
 * Stand-in for jid3's MP3File (org.blinkenlights.jid3): see MediaFile.
 */
package org.blinkenlights.jid3;

import java.io.File;
import java.io.IOException;

import com.mpatric.mp3agic.BaseException;

public class MP3File extends MediaFile {

	public MP3File(File file) throws IOException, BaseException {
		super(file);
	}
}
