/* Stand-in for the host game (Minecraft): the player renderer; it keeps its model and the feature renderers registered on it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1007 extends class_897<class_742, class_10055> implements class_3883<class_10055, class_591> {
    private final class_591 model;
    public final List<class_3887<class_10055, class_591>> features = new ArrayList<>();

    public class_1007(class_591 model) {
        this.model = model;
    }

    public class_591 method_4038() { return model; }

    public void method_4220(class_4587 matrices, class_4597 consumers, int light, class_2960 skin, boolean sleeveVisible) {
        model.field_3401.method_22698(matrices, consumers.getBuffer(class_1921.method_23578(skin)), light, class_4608.field_21444);
    }

    public void method_4221(class_4587 matrices, class_4597 consumers, int light, class_2960 skin, boolean sleeveVisible) {
        model.field_27433.method_22698(matrices, consumers.getBuffer(class_1921.method_23578(skin)), light, class_4608.field_21444);
    }

    /** Draws each feature for one player (the renderer's own model is not drawn here). */
    public void render(class_10055 state, class_4587 matrices, class_4597 consumers, int light) {
        for (class_3887<class_10055, class_591> f : features) f.method_4199(matrices, consumers, light, state, 0, 0);
    }
}
