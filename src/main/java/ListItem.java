import java.awt.Color;

// Eine Zeile der farbigen Vorschauliste (dateiliste2): Hintergrundfarbe und Text
class ListItem {

	private Color color;
	private String value;

	public ListItem(Color color, String value) {
		this.color = color;
		this.value = value;
	}

	public Color getColor() {
		return color;
	}

	public String getValue() {
		return value;
	}
}
