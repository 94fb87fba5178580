/* Stand-in for the host game (Minecraft): shared pipeline parts. */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.List;
import java.util.Map;

public class class_10799 {
    public static final RenderPipeline.Snippet field_56838 = new RenderPipeline.Snippet(List.of(), Map.of());
}
