/* Stand-in for the host game (Minecraft): what a text component says. */
package net.minecraft;

public interface class_7417 {
    String asString();

    record Literal(String text) implements class_7417 {
        public String asString() { return text; }
    }
}
