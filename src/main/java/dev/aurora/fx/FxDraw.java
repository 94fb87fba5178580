package dev.aurora.fx;

import net.minecraft.class_287;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Vertex-building helpers for FX shapes. */
public final class FxDraw {

	private FxDraw() {
	}

	private static final Vector3f RIGHT = new Vector3f(1, 0, 0);
	private static final Vector3f UP = new Vector3f(0, 1, 0);

	/** Update camera directions once per frame. Screen-facing quads reuse them. */
	public static void setCamera(Quaternionf rotation) {
		RIGHT.set(1, 0, 0).rotate(rotation);
		UP.set(0, 1, 0).rotate(rotation);
	}

	public static Vector3f cameraRight() {
		return RIGHT;
	}

	/**
	 * Draw one quad along a segment, widened sideways.
	 * a1 and a2 are the start and end alpha.
	 */
	public static void ribbon(class_287 buffer,
			float x1, float y1, float z1, float x2, float y2, float z2,
			float halfWidth, float r, float g, float b, float a1, float a2) {
		// Direction from start to end.
		float dx = x2 - x1;
		float dy = y2 - y1;
		float dz = z2 - z1;

		// Cross the direction with the segment midpoint so every dash faces the camera.
		float mx = (x1 + x2) * 0.5f;
		float my = (y1 + y2) * 0.5f;
		float mz = (z1 + z2) * 0.5f;
		float sx = dy * mz - dz * my;
		float sy = dz * mx - dx * mz;
		float sz = dx * my - dy * mx;
		float len = class_3532.method_15355(sx * sx + sy * sy + sz * sz);
		float dlen = class_3532.method_15355(dx * dx + dy * dy + dz * dz);
		if (len < 1.0e-6f || dlen < 1.0e-6f) {
			return;
		}
		sx *= halfWidth / len;
		sy *= halfWidth / len;
		sz *= halfWidth / len;

		// Extend each end slightly so dashes do not leave gaps.
		float ex = dx / dlen * halfWidth * 0.5f;
		float ey = dy / dlen * halfWidth * 0.5f;
		float ez = dz / dlen * halfWidth * 0.5f;
		x1 -= ex;
		y1 -= ey;
		z1 -= ez;
		x2 += ex;
		y2 += ey;
		z2 += ez;

		buffer.method_22912(x1 + sx, y1 + sy, z1 + sz).method_22915(r, g, b, a1);
		buffer.method_22912(x1 - sx, y1 - sy, z1 - sz).method_22915(r, g, b, a1);
		buffer.method_22912(x2 - sx, y2 - sy, z2 - sz).method_22915(r, g, b, a2);
		buffer.method_22912(x2 + sx, y2 + sy, z2 + sz).method_22915(r, g, b, a2);
	}

	/** Draw one ribbon with a constant alpha. */
	public static void ribbon(class_287 buffer,
			float x1, float y1, float z1, float x2, float y2, float z2, float halfWidth,
			float r, float g, float b, float a) {
		ribbon(buffer, x1, y1, z1, x2, y2, z2, halfWidth, r, g, b, a, a);
	}

	/**
	 * Layer wide and narrow ribbons. From outside to inside, the layers are faint color,
	 * the main color, and a lighter center.
	 */
	public static void glowRibbon(class_287 buffer,
			float x1, float y1, float z1, float x2, float y2, float z2, float halfWidth,
			float r, float g, float b, float a1, float a2) {
		ribbon(buffer, x1, y1, z1, x2, y2, z2, halfWidth * 3.0f, r, g, b, a1 * 0.15f, a2 * 0.15f);
		ribbon(buffer, x1, y1, z1, x2, y2, z2, halfWidth, r, g, b, a1 * 0.6f, a2 * 0.6f);
		ribbon(buffer, x1, y1, z1, x2, y2, z2, halfWidth * 0.35f,
				mix(r), mix(g), mix(b), a1, a2);
	}

	private static float mix(float c) {
		return c + (1.0f - c) * 0.65f;
	}

	/** Add one effect vertex on the screen-facing plane. */
	public static void vertex(class_287 buffer, float cx, float cy, float cz,
			float lx, float ly, float r, float g, float b, float a) {
		buffer.method_22912(cx + RIGHT.x * lx + UP.x * ly,
				cy + RIGHT.y * lx + UP.y * ly,
				cz + RIGHT.z * lx + UP.z * ly).method_22915(r, g, b, a);
	}

	/**
	 * Add one triangle fanning from the point (ox, oy) to two outer points.
	 * Alpha is centerAlpha at (ox, oy) and edgeAlpha at the outer points.
	 * The first vertex repeats so the triangle fits into a quad buffer.
	 */
	public static void fanTriangle(class_287 buffer, float cx, float cy, float cz,
			float ox, float oy, float ax, float ay, float bx, float by,
			float r, float g, float b, float centerAlpha, float edgeAlpha) {
		vertex(buffer, cx, cy, cz, ox, oy, r, g, b, centerAlpha);
		vertex(buffer, cx, cy, cz, ox, oy, r, g, b, centerAlpha);
		vertex(buffer, cx, cy, cz, ax, ay, r, g, b, edgeAlpha);
		vertex(buffer, cx, cy, cz, bx, by, r, g, b, edgeAlpha);
	}

	/** Draw a small glowing orb with alpha fading from the center. */
	public static void orb(class_287 buffer, float x, float y, float z,
			float radius, float r, float g, float b, float a) {
		int steps = 14;
		for (int i = 0; i < steps; i++) {
			float a1 = 6.2831855f * i / steps;
			float a2 = 6.2831855f * (i + 1) / steps;
			fanTriangle(buffer, x, y, z, 0, 0,
					class_3532.method_15362(a1) * radius, class_3532.method_15374(a1) * radius,
					class_3532.method_15362(a2) * radius, class_3532.method_15374(a2) * radius,
					r, g, b, a, 0.0f);
		}
	}

	/** Draw a disc that is slightly fainter at its edge. */
	public static void disc(class_287 buffer, float x, float y, float z, float radius,
			float ox, float oy, float r, float g, float b, float a) {
		int steps = 12;
		for (int i = 0; i < steps; i++) {
			float a1 = 6.2831855f * i / steps;
			float a2 = 6.2831855f * (i + 1) / steps;
			fanTriangle(buffer, x, y, z, ox, oy,
					ox + class_3532.method_15362(a1) * radius, oy + class_3532.method_15374(a1) * radius,
					ox + class_3532.method_15362(a2) * radius, oy + class_3532.method_15374(a2) * radius,
					r, g, b, a, a * 0.7f);
		}
	}

	/** Draw a five-pointed star. */
	public static void star(class_287 buffer, float x, float y, float z, float size, float rotation,
			float r, float g, float b, float a) {
		orb(buffer, x, y, z, size * 1.8f, r, g, b, a * 0.25f);
		int points = 5;
		for (int i = 0; i < points * 2; i++) {
			float r1 = i % 2 == 0 ? size : size * 0.45f;
			float r2 = i % 2 == 0 ? size * 0.45f : size;
			float a1 = rotation + 3.1415927f * i / points;
			float a2 = rotation + 3.1415927f * (i + 1) / points;
			fanTriangle(buffer, x, y, z, 0, 0,
					class_3532.method_15374(a1) * r1, class_3532.method_15362(a1) * r1,
					class_3532.method_15374(a2) * r2, class_3532.method_15362(a2) * r2,
					r, g, b, a, a);
		}
	}

	/** Draw a heart curve. */
	public static void heart(class_287 buffer, float x, float y, float z, float size, float rotation,
			float r, float g, float b, float a) {
		orb(buffer, x, y, z, size * 1.7f, r, g, b, a * 0.22f);
		int steps = 24;
		float scale = size / 16.0f;
		float cos = class_3532.method_15362(rotation);
		float sin = class_3532.method_15374(rotation);
		float px = 0;
		float py = 0;
		for (int i = 0; i <= steps; i++) {
			float t = 6.2831855f * i / steps;
			float s = class_3532.method_15374(t);
			float hx = 16.0f * s * s * s * scale;
			float hy = (13.0f * class_3532.method_15362(t) - 5.0f * class_3532.method_15362(2.0f * t)
					- 2.0f * class_3532.method_15362(3.0f * t) - class_3532.method_15362(4.0f * t))
					* scale + size * 0.15f;
			float rx = hx * cos - hy * sin;
			float ry = hx * sin + hy * cos;
			if (i > 0) {
				fanTriangle(buffer, x, y, z, 0, 0, px, py, rx, ry, r, g, b, a, a);
			}
			px = rx;
			py = ry;
		}
	}

	/** Draw a five-petaled flower. */
	public static void flower(class_287 buffer, float x, float y, float z, float size, float rotation,
			float r, float g, float b, float a) {
		orb(buffer, x, y, z, size * 1.8f, r, g, b, a * 0.2f);
		for (int i = 0; i < 5; i++) {
			float ang = rotation + 6.2831855f * i / 5.0f;
			disc(buffer, x, y, z, size * 0.42f,
					class_3532.method_15362(ang) * size * 0.5f,
					class_3532.method_15374(ang) * size * 0.5f, r, g, b, a);
		}
		disc(buffer, x, y, z, size * 0.3f, 0, 0, 1, 1, 1, a);
	}

	/** Draw a halo on the ground. The brightest part is exactly the given radius. */
	public static void groundRing(class_287 buffer, float x, float y, float z, float radius,
			float width, float r, float g, float b, float a) {
		int steps = 64;
		float inner = Math.max(0.0f, radius - width);
		float outer = radius + width;
		for (int i = 0; i < steps; i++) {
			float a1 = 6.2831855f * i / steps;
			float a2 = 6.2831855f * (i + 1) / steps;
			float c1 = class_3532.method_15362(a1);
			float s1 = class_3532.method_15374(a1);
			float c2 = class_3532.method_15362(a2);
			float s2 = class_3532.method_15374(a2);
			// Fade inward and outward from the center line.
			buffer.method_22912(x + c1 * inner, y, z + s1 * inner).method_22915(r, g, b, 0);
			buffer.method_22912(x + c2 * inner, y, z + s2 * inner).method_22915(r, g, b, 0);
			buffer.method_22912(x + c2 * radius, y, z + s2 * radius).method_22915(r, g, b, a);
			buffer.method_22912(x + c1 * radius, y, z + s1 * radius).method_22915(r, g, b, a);
			buffer.method_22912(x + c1 * radius, y, z + s1 * radius).method_22915(r, g, b, a);
			buffer.method_22912(x + c2 * radius, y, z + s2 * radius).method_22915(r, g, b, a);
			buffer.method_22912(x + c2 * outer, y, z + s2 * outer).method_22915(r, g, b, 0);
			buffer.method_22912(x + c1 * outer, y, z + s1 * outer).method_22915(r, g, b, 0);
		}
	}

	/** Draw a bright spot on the ground that fades toward its edge. */
	public static void groundGlow(class_287 buffer, float x, float y, float z, float radius,
			float r, float g, float b, float a) {
		int steps = 24;
		for (int i = 0; i < steps; i++) {
			float a1 = 6.2831855f * i / steps;
			float a2 = 6.2831855f * (i + 1) / steps;
			buffer.method_22912(x, y, z).method_22915(r, g, b, a);
			buffer.method_22912(x, y, z).method_22915(r, g, b, a);
			buffer.method_22912(x + class_3532.method_15362(a2) * radius, y,
					z + class_3532.method_15374(a2) * radius).method_22915(r, g, b, 0);
			buffer.method_22912(x + class_3532.method_15362(a1) * radius, y,
					z + class_3532.method_15374(a1) * radius).method_22915(r, g, b, 0);
		}
	}
}
