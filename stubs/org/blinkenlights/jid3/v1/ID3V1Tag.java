/*
 * Stand-in for jid3's ID3V1Tag (org.blinkenlights.jid3.v1): no package registry
 * serves jid3, so this wraps an mp3agic ID3v1 tag (com.mpatric:mp3agic).
 */
package org.blinkenlights.jid3.v1;

import com.mpatric.mp3agic.ID3v1;

public class ID3V1Tag {

	public final ID3v1 tag;

	public ID3V1Tag(ID3v1 tag) {
		this.tag = tag;
	}

	// Leeres Feld: "" wie bei jid3
	public String getArtist() {
		return tag.getArtist() == null ? "" : tag.getArtist();
	}

	public String getTitle() {
		return tag.getTitle() == null ? "" : tag.getTitle();
	}

	public void setArtist(String artist) {
		tag.setArtist(artist);
	}

	public void setTitle(String title) {
		tag.setTitle(title);
	}
}
