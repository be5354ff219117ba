/*
 * Stand-in for jid3's MediaFile (org.blinkenlights.jid3), the ID3 library TouchMP3
 * was written against: no package registry serves jid3, so this holds only what
 * TouchMP3 calls and hands the tag work on to mp3agic (com.mpatric:mp3agic).
 */
package org.blinkenlights.jid3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.blinkenlights.jid3.v1.ID3V1Tag;
import org.blinkenlights.jid3.v2.ID3V2Tag;

import com.mpatric.mp3agic.BaseException;
import com.mpatric.mp3agic.Mp3File;

public abstract class MediaFile {

	private File file;
	private Mp3File mp3;

	// Keine MP3-Datei: mp3agic wirft hier
	protected MediaFile(File file) throws IOException, BaseException {
		this.file = file;
		this.mp3 = new Mp3File(file);
	}

	public ID3V1Tag getID3V1Tag() {
		return mp3.hasId3v1Tag() ? new ID3V1Tag(mp3.getId3v1Tag()) : null;
	}

	public ID3V2Tag getID3V2Tag() {
		return mp3.hasId3v2Tag() ? new ID3V2Tag(mp3.getId3v2Tag()) : null;
	}

	public void setID3Tag(ID3V1Tag tag) {
		mp3.setId3v1Tag(tag.tag);
	}

	public void setID3Tag(ID3V2Tag tag) {
		mp3.setId3v2Tag(tag.tag);
	}

	public void removeID3V1Tag() {
		mp3.removeId3v1Tag();
	}

	public void removeID3V2Tag() {
		mp3.removeId3v2Tag();
	}

	// mp3agic speichert nur unter anderem Namen: daneben speichern, dann über das Original schieben
	public void sync() throws IOException, BaseException {
		File temp = File.createTempFile("jid3", ".mp3", file.getAbsoluteFile().getParentFile());
		mp3.save(temp.getPath());
		Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		mp3 = new Mp3File(file);
	}
}
