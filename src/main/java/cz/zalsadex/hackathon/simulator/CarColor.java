package cz.zalsadex.hackathon.simulator;

import com.badlogic.gdx.graphics.Color;

/**
 * The colours a team and its drivers' car roofs can have.
 */
public enum CarColor {
	RED(Color.RED),
	GREEN(Color.GREEN),
	BLUE(Color.BLUE),
	YELLOW(Color.YELLOW);

	/**
	 * Fixed per constant; the libGDX colour used to paint a team or a roof.
	 */
	private final Color color;

	CarColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
