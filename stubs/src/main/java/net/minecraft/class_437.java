/* Stand-in for the host game (Minecraft): a screen. Both input forms exist: the click/key records go on to the older (x, y, button) forms. */
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() { }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }
    /** Times the screen asked for the blurred world behind it. */
    public int blurs;
    protected void method_57734() { blurs++; }
    public void method_25393() { }
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() { }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    public boolean method_25400(char chr, int modifiers) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return method_25402(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    public boolean method_25406(class_11909 click) {
        return method_25406(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    public boolean method_25403(class_11909 click, double dx, double dy) {
        return method_25403(click.comp_4798(), click.comp_4799(), click.method_74245(), dx, dy);
    }

    public boolean method_25400(class_11905 input) {
        return input.method_74227() && method_25400((char) input.codepoint(), input.modifiers());
    }

    public boolean method_25404(class_11908 input) {
        return method_25404(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }
}
