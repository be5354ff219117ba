/*
 * Stand-in for jid3's ID3V1_0Tag (org.blinkenlights.jid3.v1): a new, empty ID3v1 tag.
 */
package org.blinkenlights.jid3.v1;

import com.mpatric.mp3agic.ID3v1Tag;

public class ID3V1_0Tag extends ID3V1Tag {

	public ID3V1_0Tag() {
		super(new ID3v1Tag());
	}
}
