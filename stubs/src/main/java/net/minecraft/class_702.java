/* Stand-in for the host game (Minecraft): the particle manager; it ticks what it is given and keeps emitters asked of it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    /** An emitter of particles around an entity. */
    public record Emitter(class_1297 entity, class_2394 particle, int maxAge) {}

    public final List<class_703> particles = new ArrayList<>();
    public final List<Emitter> emitters = new ArrayList<>();

    public void method_3058(class_703 particle) { particles.add(particle); }
    public void method_3051(class_1297 entity, class_2394 particle, int maxAge) { emitters.add(new Emitter(entity, particle, maxAge)); }
    public void method_3061(class_1297 entity, class_2394 particle) { method_3051(entity, particle, 3); }

    public void method_3057() {
        for (class_703 p : List.copyOf(particles)) if (p.method_3086()) p.method_3070();
        particles.removeIf(p -> !p.method_3086());
    }
}
