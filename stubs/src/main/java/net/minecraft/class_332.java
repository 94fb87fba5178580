/* Stand-in for the host game (Minecraft): the GUI draw context. It draws nothing; it keeps its matrices, the text it is asked to draw, and hands out buffers that hold vertices. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 consumers;
    /** Every string drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    /** Rectangles filled, textures and items drawn. */
    public int fills, textures, items;
    private final List<int[]> scissors = new ArrayList<>();

    public class_332(class_310 client, class_4597.class_4598 consumers) {
        this.client = client;
        this.consumers = consumers;
    }

    public class_4587 method_51448() { return matrices; }
    public int method_51421() { return client.method_22683().method_4486(); }
    public int method_51443() { return client.method_22683().method_4502(); }
    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills++; }
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) { fills++; }
    /**
     * This stub stores the corners as given, unlike the game, which pushes them onto a stack and
     * intersects them with the enclosing scissor.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors.add(new int[]{x1, y1, x2, y2}); }
    /**
     * On an empty stack this throws NoSuchElementException, unlike the game, which throws
     * IllegalStateException for a scissor stack underflow.
     */
    public void method_44380() { scissors.removeLast(); }
    public void method_51452() { consumers.method_22993(); }
    public void method_64039(Consumer<class_4597> drawer) { drawer.accept(consumers); }
    public void method_51427(class_1799 stack, int x, int y) { items++; }

    public void method_25302(Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        textures++;
    }

    public void method_25302(Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        textures++;
    }

    public void method_52709(Function<class_2960, class_1921> layer, class_1058 sprite, int x, int y, int width, int height) {
        textures++;
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.toString(), x, y, color, shadow);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }
}
