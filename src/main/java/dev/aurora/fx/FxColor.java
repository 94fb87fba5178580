/*
 * Fixed palette of named colors with 0–1 RGB components. of matches a label exactly and returns
 * WHITE for an unknown or null label, and labels maps the given colors to their labels in order.
 */
package dev.aurora.fx;

/** Shared color palette used by effect modules. */
public enum FxColor {
	CYAN("Cyan", 0.45f, 0.85f, 1.0f),
	BLUE("Blue", 0.25f, 0.5f, 1.0f),
	PINK("Pink", 1.0f, 0.4f, 0.85f),
	PURPLE("Purple", 0.7f, 0.45f, 1.0f),
	GOLD("Gold", 1.0f, 0.82f, 0.32f),
	GREEN("Green", 0.4f, 1.0f, 0.55f),
	RED("Red", 1.0f, 0.25f, 0.25f),
	WHITE("White", 1.0f, 1.0f, 1.0f);

	public final String label;
	public final float r;
	public final float g;
	public final float b;

	FxColor(String label, float r, float g, float b) {
		this.label = label;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static FxColor of(String label) {
		for (FxColor c : values()) {
			if (c.label.equals(label)) {
				return c;
			}
		}
		return WHITE;
	}

	/**
	 * Empty input gives an empty array.
	 */
	public static String[] labels(FxColor... colors) {
		String[] out = new String[colors.length];
		for (int i = 0; i < colors.length; i++) {
			out[i] = colors[i].label;
		}
		return out;
	}
}
