/* Stand-in for the host game (Minecraft): the mouse; a button goes to the open screen at the cursor, else to the key bindings. */
package net.minecraft;

public class class_312 {
    private final class_310 client;
    public double x, y;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** A button press (action 1) or release (action 0) at the cursor, in scaled screen units. */
    public void method_1601(long window, int button, int action, int mods) {
        class_11909 click = new class_11909(x, y, button);
        if (client.field_1755 != null) {
            if (action == 1) client.field_1755.method_25402(click, false);
            else client.field_1755.method_25406(click);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, action == 1);
        if (action == 1) class_304.method_1420(key);
    }

    /** Moves the cursor; with a button held, the open screen gets a drag. */
    public void move(double x, double y, int heldButton) {
        double dx = x - this.x, dy = y - this.y;
        this.x = x;
        this.y = y;
        if (heldButton >= 0 && client.field_1755 != null) client.field_1755.method_25403(new class_11909(x, y, heldButton), dx, dy);
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1755 != null) client.field_1755.method_25401(x, y, horizontal, vertical);
    }
}
