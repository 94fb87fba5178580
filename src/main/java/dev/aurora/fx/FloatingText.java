/*
 * Draws a label that follows an entity, rising, popping in and fading out over life ticks.
 * renderExtra places it at the anchor's position for the partial tick plus offset, shifted
 * sideways by side along FxDraw's camera-right vector and raised by rise per tick. It then turns
 * the text with the shared static camera rotation, while render adds no vertices. FxDraw.setCamera
 * and setCameraRotation must both run before renderExtra in each frame.
 */
package dev.aurora.fx;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Text that pops off an entity, rises and fades. */
public class FloatingText implements WorldEffect {

	private final class_1297 anchor;
	private final class_243 offset;
	private final float side;
	private final String text;
	private final String suffix;
	private final int color;
	private final int life;
	private final float scale;
	private final double rise;
	private boolean onTop;

	private int age;
	private boolean dead;

	public FloatingText(class_1297 anchor, class_243 offset, float side, String text, String suffix, int color,
			int life, float scale, double rise) {
		this.anchor = anchor;
		this.offset = offset;
		this.side = side;
		this.text = text;
		this.suffix = suffix;
		// Only the RGB bits are kept because renderExtra ORs its own computed alpha byte into the
		// top bits.
		this.color = color & 0xFFFFFF;
		this.life = life;
		this.scale = scale;
		this.rise = rise;
	}

	/** Let the text turn toward the camera. */
	private static Quaternionf cameraRotation = new Quaternionf();

	/**
	 * Stores the given reference itself, and the field is shared by every instance.
	 */
	static void setCameraRotation(Quaternionf rotation) {
		cameraRotation = rotation;
	}

	/** Draw this through walls. */
	public FloatingText onTop() {
		this.onTop = true;
		return this;
	}

	/** Stop the text before its normal lifetime ends. */
	public void kill() {
		this.dead = true;
	}

	@Override
	public boolean tick() {
		// Short-circuit order stops age from advancing once killed; with life 20, the twentieth
		// call returns true.
		return dead || ++age >= life || anchor.method_31481();
	}

	@Override
	public void render(class_287 buffer, class_243 camera, float tickDelta) {
	}

	@Override
	public void renderExtra(class_4587 matrices, class_4597 consumers, class_327 textRenderer, class_243 camera,
			float tickDelta) {
		float t = age + tickDelta;
		// Fades in over 2 ticks and out over the last 6: with life 20 at t = 17 this is 1 × 0.5 =
		// 0.5.
		float alpha = Math.min(1.0f, t / 2.0f) * class_3532.method_15363((life - t) / 6.0f, 0.0f, 1.0f);
		if (alpha < 0.03f) {
			return;
		}

		// Start large, then settle quickly with a subtle ease-out.
		float pop = 1.0f + 0.5f * (float) Math.exp(-t * 0.6f);

		Vector3f right = FxDraw.cameraRight();
		class_243 p = anchor.method_30950(tickDelta).method_1019(offset)
				.method_1031(0.0, rise * t, 0.0)
				.method_1031(right.x * side, right.y * side, right.z * side)
				.method_1020(camera);

		matrices.method_22903();
		matrices.method_22904(p.field_1352, p.field_1351, p.field_1350);
		matrices.method_22907(cameraRotation);
		float s = 0.025f * scale * pop;
		matrices.method_22905(s, -s, s);

		// The alpha byte never drops below 8, and alpha 0.5 gives 127.
		int a = Math.max(8, (int) (alpha * 255)) << 24;
		int light = 0xF000F0;
		// The suffix is drawn at 0.6 scale after a 2-unit gap, so it counts toward centering:
		// widths 20 and 10 give 28, so x = -14.
		float width = textRenderer.method_1727(text)
				+ (suffix.isEmpty() ? 0 : 2.0f + textRenderer.method_1727(suffix) * 0.6f);
		float x = -width / 2.0f;

		class_327.class_6415 layer = onTop ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993;

		// Through-walls text gets a translucent dark background instead of a shadow.
		textRenderer.method_27521(text, x, 0, a | color, !onTop, matrices.method_23760().method_23761(), consumers,
				layer, onTop ? 0x60000000 : 0, light);
		if (!suffix.isEmpty()) {
			// Translating before the 0.6 scale keeps this offset in full-size text units.
			matrices.method_46416(x + textRenderer.method_1727(text) + 2.0f, 3.0f, 0.0f);
			matrices.method_22905(0.6f, 0.6f, 0.6f);
			textRenderer.method_27521(suffix, 0, 0, a | 0xDDE6EE, !onTop, matrices.method_23760().method_23761(),
					consumers, layer, 0, light);
		}
		matrices.method_22909();
	}
}
