/* Stand-in for the host game (Minecraft): text that can be read as a string. */
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 method_29433(class_5348... parts) {
        StringBuilder sb = new StringBuilder();
        for (class_5348 p : parts) sb.append(p.getString());
        return class_2561.method_43470(sb.toString());
    }
}
