/* Stand-in for the host game (Minecraft): a render layer, its name and texture. */
package net.minecraft;

public final class class_1921 {
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }
    public static class_1921 method_62277(class_2960 texture) { return new class_1921("gui_textured", texture); }
    public static class_1921 method_51784() { return new class_1921("gui", null); }

    /**
     * Each call here makes a new layer, equal to others by name and texture; the game caches its
     * layers per texture.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && java.util.Objects.equals(l.texture, texture);
    }

    @Override
    public int hashCode() { return name.hashCode() * 31 + java.util.Objects.hashCode(texture); }
}
