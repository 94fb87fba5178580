/* Stand-in for the host game (Minecraft): a client particle; position, age and life in plain fields. */
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3874, field_3854, field_3871;
    protected double field_3858, field_3838, field_3856;
    protected int field_3866, field_3847 = 20;
    protected boolean field_3862 = true;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        // Only ages and saves the previous position; the game's particle tick also applies gravity
        // and moves by its velocity.
        if (field_3866++ >= field_3847) method_3085();
    }

    public void method_3069(double dx, double dy, double dz) {
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public void method_3085() { dead = true; }
    public boolean method_3086() { return !dead; }
    protected int method_3068(float tickDelta) { return 0; }
}
