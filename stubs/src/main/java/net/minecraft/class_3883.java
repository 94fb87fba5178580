/* Stand-in for the host game (Minecraft): what a feature renderer draws on: a renderer's model. */
package net.minecraft;

public interface class_3883<S, M> {
    M method_4038();
}
