/*
 * Stand-in for jid3's ID3V2Tag (org.blinkenlights.jid3.v2): no package registry
 * serves jid3, so this wraps an mp3agic ID3v2 tag (com.mpatric:mp3agic).
 */
package org.blinkenlights.jid3.v2;

import com.mpatric.mp3agic.ID3v2;

public class ID3V2Tag {

	public final ID3v2 tag;

	public ID3V2Tag(ID3v2 tag) {
		this.tag = tag;
	}

	// Fehlendes Feld: null wie bei jid3
	public String getArtist() {
		return tag.getArtist();
	}

	public String getTitle() {
		return tag.getTitle();
	}

	public void setArtist(String artist) {
		tag.setArtist(artist);
	}

	public void setTitle(String title) {
		tag.setTitle(title);
	}
}
