/* Stand-in for the host game (Minecraft): a block. */
package net.minecraft;

public class class_2248 {
    private final class_2680 state;

    public class_2248(String name) {
        this.state = new class_2680(name);
    }

    public class_2680 method_9564() { return state; }
}
