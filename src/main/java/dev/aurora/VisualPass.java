package dev.aurora;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.OptionalInt;

import net.minecraft.class_10789;
import net.minecraft.class_10799;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_6367;

import org.lwjgl.system.MemoryStack;

/**
 * The visual layer: one composite fullscreen pass applied to the game frame.
 * It dispatches {@code aurora:pipeline/visuals} — a fullscreen triangle
 * reading the main render target, rendering into a scratch target of the same
 * size, then method_68445 copies it back. The shader gets the motion smear,
 * the grade, light and extra effects as uniforms read from the mod's settings
 * every frame.
 *
 * Rendering sits in a try/catch: if the pass ever throws, {@link #failed}
 * latches true and the pass turns itself off rather than breaking every frame.
 */
public final class VisualPass {
	private static final RenderPipeline PIPELINE = RenderPipeline.builder(new RenderPipeline.Snippet[]{class_10799.field_56838})
			.withLocation(class_2960.method_60655("aurora", "pipeline/visuals"))
			.withVertexShader(class_2960.method_60655("aurora", "visuals"))
			.withFragmentShader(class_2960.method_60655("aurora", "visuals"))
			.withSampler("Scene")
			.withUniform("Controls", class_10789.field_60031)
			.withCull(false)
			.build();

	/** lazily sized scratch target the pass renders into before the copy back. */
	private static class_6367 scratch;

	/** 8 std140 vec4 rows (128 bytes) in a small persistent uniform buffer. */
	private static GpuBuffer uniform;

	/** view direction from the previous frame — the motion smear works on the
	 * change between two frames. */
	private static float yaw;
	private static float pitch;
	private static float blurX;
	private static float blurY;
	private static long previous;

	private static boolean failed;
	private static Object world;

	/** draws the composite pass. A no-op until the master switch, the world,
	 * the player, and the first enabled stage all line up. */
	public static void render() {
		class_310 mc = class_310.method_1551();
		long now = System.nanoTime();

		if (mc.field_1687 != null && mc.field_1724 != null && Settings.on("enabled")) {
			if (failed) return;

			try {
				float playerYaw = mc.field_1773.method_19418().method_19330();
				float playerPitch = mc.field_1773.method_19418().method_19329();

				float dt = previous == 0L ? 0.0F : (now - previous) / 1.0E9F;

				float deltaYaw = class_3532.method_15393(playerYaw - yaw);
				float deltaPitch = playerPitch - pitch;

				// long gaps, big jumps, a changed world or an open screen reset the
				// history, so the next frame doesn't smear against a stale view.
				boolean unrepresentative = previous == 0L || dt > 0.2 || world != mc.field_1687
						|| Math.abs(deltaYaw) > 50.0F || Math.abs(deltaPitch) > 50.0F
						|| mc.field_1755 != null;

				yaw = playerYaw;
				pitch = playerPitch;
				previous = now;
				world = mc.field_1687;

				if (unrepresentative || !Settings.on("blur")) {
					blurX = 0.0F;
					blurY = 0.0F;
				} else {
					float fov = mc.field_1690.method_41808().method_41753().intValue();

					float maxShift = Settings.f("blurLimit");
					float angular = Settings.f("blurStrength") / (Math.max(dt, 0.001F) * 60.0F);
					float targetX = Math.abs(deltaYaw) < Settings.f("blurDeadzone") ? 0.0F
							: class_3532.method_15363(deltaYaw / fov * angular, -maxShift, maxShift);
					float targetY = Math.abs(deltaPitch) < Settings.f("blurDeadzone") ? 0.0F
							: class_3532.method_15363(-(deltaPitch) / fov * angular, -maxShift, maxShift);

					// frame-rate-independent smoothing toward the target.
					float alpha = 1.0F - (float) Math.pow(1.0F - Settings.f("blurResponse"), dt * 60.0F);
					blurX += (targetX - blurX) * alpha;
					blurY += (targetY - blurY) * alpha;
				}

				boolean grade = Settings.on("grade");
				boolean light = Settings.on("light");
				boolean extra = Settings.on("extra");
				boolean blurring = !(Math.abs(blurX) + Math.abs(blurY) < 1e-05);

				// nothing to do — skip the copy entirely.
				if (!grade && !light && !extra && !blurring) return;

				class_276 main = mc.method_1522();
				int width = main.field_1482;
				int height = main.field_1481;
				if (width < 1 || height < 1) return;

				// (re)create the scratch target to match the main render target.
				if (scratch == null) {
					scratch = new class_6367("Aurora scratch", width, height, false);
				} else if (scratch.field_1482 != width || scratch.field_1481 != height) {
					scratch.method_1234(width, height);
				}

				if (uniform == null) {
					uniform = RenderSystem.getDevice().createBuffer(() -> "Aurora controls", GpuBuffer.USAGE_UNIFORM | GpuBuffer.USAGE_COPY_DST,
							8 * 16L);
				}

				CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();

				try (MemoryStack stack = MemoryStack.stackPush()) {
					Std140Builder std = Std140Builder.onStack(stack, 8 * 16);

					std.putVec4(grade ? Settings.f("vibrance") : 0.0F,
							grade ? Settings.f("saturation") : 1.0F,
							grade ? Settings.f("contrast") : 1.0F,
							grade ? Settings.f("temperature") : 0.0F);
					std.putVec4(grade ? Settings.f("tint") : 0.0F,
							grade ? Settings.f("redGain") : 1.0F,
							grade ? Settings.f("greenGain") : 1.0F,
							grade ? Settings.f("blueGain") : 1.0F);
					std.putVec4(light ? Settings.f("exposure") : 0.0F,
							light ? Settings.f("gamma") : 1.0F,
							light ? Settings.f("shadows") : 0.0F,
							light ? Settings.f("highlights") : 0.0F);
					std.putVec4(blurX, blurY, 5.0F + 4.0F * Settings.f("blurSamples"), Settings.f("blurCenter"));
					std.putVec4(extra ? Settings.f("vignette") : 0.0F,
							extra ? Settings.f("grain") : 0.0F,
							extra ? Settings.f("chromatic") : 0.0F,
							extra ? Settings.f("letterbox") : 0.0F);
					// x/y texel size; z is the time in seconds, wrapped every 60 s.
					std.putVec4(1.0F / width, 1.0F / height,
							(now % 60_000_000_000L) / 1.0E9F,
							extra ? Settings.f("sharpen") : 0.0F);
					// the last two rows are padding.
					std.putVec4(0.0F, 0.0F, 0.0F, 0.0F);
					std.putVec4(0.0F, 0.0F, 0.0F, 0.0F);

					encoder.writeToBuffer(uniform.slice(), std.get());
				}

				// render into the scratch target, then copy back over the main target.
				try (RenderPass pass = encoder.createRenderPass(() -> "Aurora visual grade",
						scratch.method_71639(), OptionalInt.empty())) {
					pass.setPipeline(PIPELINE);
					pass.setUniform("Controls", uniform);
					pass.bindTexture("Scene", main.method_71639(),
							RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
					pass.draw(0, 3);
				}

				scratch.method_68445(main.method_71639());
			} catch (Exception e) {
				failed = true;
				Aurora.LOG.error("Aurora post processing disabled after a rendering error", e);
				close();
			}
			return;
		}

		// no world, no player or switched off: the next frame starts a fresh history.
		previous = 0L;
	}

	/** release the GPU resources. */
	public static void close() {
		if (scratch != null) {
			scratch.method_1238();
			scratch = null;
		}
		if (uniform != null) {
			uniform.close();
			uniform = null;
		}
		previous = 0L;
		// failed stays latched.
	}
}
