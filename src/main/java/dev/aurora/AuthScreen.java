package dev.aurora;

import java.util.function.Predicate;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * A card of labelled text fields over the animated backdrop, with a submit button.
 * A successful submit opens the studio.
 */
public abstract class AuthScreen extends class_437 {
    private static final int CW = 280, ROW = 58;
    private static final int CARD = 0xff0c121e, BORDER = 0xff17223a, FIELD = 0xff111a2b;
    private static final int WHITE = 0xffeaf2ff, MUTED = 0xff7f8fae, DIM = 0xff4b5a78, ERROR = 0xffff6b7a;

    /** A text field: a hint while empty, masked when secret, at most {@code max} characters the filter accepts. */
    public static final class Field {
        final String label, hint;
        final boolean secret;
        final int max;
        final Predicate<Character> filter;
        public String value = "";
        public String error;

        public Field(String label, String hint, boolean secret, int max, Predicate<Character> filter) {
            this.label = label;
            this.hint = hint;
            this.secret = secret;
            this.max = max;
            this.filter = filter;
        }
    }

    private final class_437 previous;
    protected Field[] fields;
    private int focus;
    private final long opened = System.nanoTime();

    protected AuthScreen(class_437 previous, class_2561 title, Field[] fields) {
        super(title);
        this.previous = previous;
        this.fields = fields;
    }

    protected String heading() { return field_22785.getString(); }
    protected String subheading() { return ""; }
    protected String icon() { return "lock"; }
    protected String submitLabel() { return "Continue"; }

    /** Checks the fields, setting the errors of bad ones; true when accepted. */
    protected abstract boolean trySubmit();

    // card corner; field i's box is at top + 112 + i * ROW, the button at top + 104 + n * ROW
    private float left() { return (field_22789 - CW) / 2f; }
    private float top() { return (field_22790 - 154 - fields.length * ROW) / 2f; }

    // the backdrop is drawn by method_25394
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        Background.render(g, field_22789, field_22790, opened);
        float l = left(), t = top(), mid = l + CW / 2f;
        int accent = Settings.color("accent");
        Gfx.shadow(g, l, t, CW, 154 + fields.length * ROW, 16, 4, 3, 24);
        Gfx.round(g, l, t, CW, 154 + fields.length * ROW, 16, CARD);
        Gfx.round(g, mid - 18, t + 16, 36, 36, 11, accent);
        Gfx.icon(g, icon(), mid, t + 34, 18, 0xffffffff);
        Gfx.textCentered(g, field_22793, heading(), mid, t + 68, WHITE, 15);
        Gfx.textCentered(g, field_22793, subheading(), mid, t + 86, MUTED, 9.5f);
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            float y = t + 112 + i * ROW;
            Gfx.text(g, field_22793, f.label, l + 20, y - 8, MUTED, 9.5f);
            Gfx.round(g, l + 20, y, CW - 40, 26, 8, i == focus ? accent : f.error != null ? ERROR : BORDER);
            Gfx.round(g, l + 21.5f, y + 1.5f, CW - 43, 23, 7, FIELD);
            String shown = f.secret ? "\u2022".repeat(f.value.length()) : f.value;
            boolean caret = i == focus && (System.currentTimeMillis() / 500) % 2 == 0;
            if (shown.isEmpty()) Gfx.text(g, field_22793, f.hint, l + 30, y + 13, DIM, 10.5f);
            else Gfx.text(g, field_22793, shown + (caret ? "|" : ""), l + 30, y + 13, WHITE, 10.5f);
            if (f.error != null) Gfx.text(g, field_22793, f.error, l + 20, y + 34, ERROR, 8.5f);
        }
        float by = t + 104 + fields.length * ROW;
        Gfx.round(g, l + 20, by, CW - 40, 30, 9, accent);
        Gfx.textCentered(g, field_22793, submitLabel(), mid, by + 15, 0xffffffff, 10.5f);
        Gfx.reset();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double x = click.comp_4798(), y = click.comp_4799();
        if (click.method_74245() != 0 || x < left() + 20 || x >= left() + CW - 20) return false;
        for (int i = 0; i < fields.length; i++) {
            float fy = top() + 112 + i * ROW;
            if (y >= fy && y < fy + 26) {
                focus = i;
                return true;
            }
        }
        float by = top() + 104 + fields.length * ROW;
        if (y < by || y >= by + 30) return false;
        submit();
        return true;
    }

    @Override
    public boolean method_25400(class_11905 typed) {
        if (!typed.method_74227()) return false;
        Field f = fields[focus];
        for (char c : typed.method_74226().toCharArray())
            if (f.value.length() < f.max && f.filter.test(c)) f.value += c;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        Field f = fields[focus];
        switch (input.comp_4795()) {
            case GLFW.GLFW_KEY_BACKSPACE -> f.value = f.value.isEmpty() ? "" : f.value.substring(0, f.value.length() - 1);
            case GLFW.GLFW_KEY_TAB -> focus = (focus + 1) % fields.length;
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> submit();
            default -> { return super.method_25404(input); }
        }
        return true;
    }

    private void submit() {
        for (Field f : fields) f.error = null;
        if (trySubmit()) field_22787.method_1507(new StudioScreen(previous));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(previous);
    }
}
