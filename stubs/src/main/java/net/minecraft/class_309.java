/* Stand-in for the host game (Minecraft): the keyboard; a key goes to the open screen, else to the key bindings. */
package net.minecraft;

public class class_309 {
    private final class_310 client;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.client = client;
    }

    public String method_1460() { return clipboard; }
    public void method_1455(String text) { clipboard = text; }

    /** A key press (action 1) or release (action 0), delivered as the game delivers it. */
    public void method_1466(long window, int action, class_11908 input) {
        class_3675.class_306 key = class_3675.method_15985(input);
        if (client.field_1755 != null) {
            if (action == 1) client.field_1755.method_25404(input);
            return;
        }
        class_304.method_1416(key, action != 0);
        if (action == 1) class_304.method_1420(key);
    }

    /** A typed character, for the open screen. */
    public void method_1457(long window, class_11905 input) {
        if (client.field_1755 != null) client.field_1755.method_25400(input);
    }
}
