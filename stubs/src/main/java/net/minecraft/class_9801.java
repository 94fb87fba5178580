/* Stand-in for the host game (Minecraft): a finished buffer of vertices. */
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 mode, List<class_287.Vertex> vertices) {
}
