/*
 * Stand-in for jid3's ID3V2_3_0Tag (org.blinkenlights.jid3.v2): a new, empty ID3v2.3 tag.
 */
package org.blinkenlights.jid3.v2;

import com.mpatric.mp3agic.ID3v23Tag;

public class ID3V2_3_0Tag extends ID3V2Tag {

	public ID3V2_3_0Tag() {
		super(new ID3v23Tag());
	}
}
