/* Stand-in for the host game (Minecraft): the chat screen. */
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String text) {
        super(class_2561.method_43470("Chat"));
    }
}
