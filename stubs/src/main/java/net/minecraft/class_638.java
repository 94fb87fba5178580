/* Stand-in for the host game (Minecraft): the client world; it keeps its entities and the particles and sounds asked of it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    /** A particle or sound asked of the world, with where. */
    public record Effect(Object what, double x, double y, double z) {}

    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final List<Effect> particles = new ArrayList<>();
    public final List<Effect> sounds = new ArrayList<>();
    private final class_5294 effects = new class_5294(class_5294.class_5401.field_25640);

    public class_638() {
        super(true);
    }

    public class_1297 method_8469(int id) { return entities.get(id); }
    public Iterable<class_1297> method_18112() { return List.copyOf(entities.values()); }

    public List<class_742> method_18456() {
        return entities.values().stream().filter(e -> e instanceof class_742).map(e -> (class_742) e).toList();
    }

    public void method_53875(class_1297 entity) {
        entity.world = this;
        entities.put(entity.method_5628(), entity);
    }

    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 e = entities.remove(id);
        if (e != null) e.method_31745(reason);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Effect(particle, x, y, z));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        sounds.add(new Effect(sound, x, y, z));
    }

    public class_5294 method_28103() { return effects; }

    /** One tick: the clock advances and every entity ticks. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 e : List.copyOf(entities.values())) e.method_5773();
    }
}
