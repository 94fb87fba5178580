/* Stand-in for the host game (Minecraft): the client. It exists from class load, holds its parts in plain fields and renders nothing. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_1297 field_1692;
    public final class_315 field_1690 = new class_315();
    public final class_702 field_1713 = new class_702();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_309 field_1774 = new class_309(this);
    public final class_312 field_1729 = new class_312(this);
    public final class_636 field_1761 = new class_636();
    private final class_1041 window = new class_1041();
    private final class_1144 sounds = new class_1144();
    private final class_276 framebuffer = new class_6367("Main", window.width, window.height, true);
    private final class_1060 textures = new class_1060();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_898 entityRenderers = new class_898();
    private final class_340 debugHud = new class_340();
    private final class_10151 shaderLoader = new class_10151();
    private final class_10720 atlases = new class_10720();
    private final class_4074 effectSprites = new class_4074();
    private final class_5599 entityModels = new class_5599();
    private final class_918 itemRenderer = new class_918();
    private final class_1071 skinProvider = new class_1071();
    private final class_320 session = new class_320("Player", UUID.randomUUID());
    public class_634 networkHandler;
    public class_642 currentServer;
    public boolean paused;
    public int fps = 60;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Sets the screen: the old one is removed, the new one gets the window's scaled size. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // Here a null screen stays null, unlike the game, which puts up its title screen when no
        // world is loaded.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** One client tick: the world's clock and entities advance; no game rules run. */
    public void method_1574() {
        if (field_1687 != null) field_1687.tick();
        if (field_1755 != null) field_1755.method_25393();
    }

    public class_1041 method_22683() { return window; }
    public class_1144 method_1483() { return sounds; }
    public boolean method_1493() { return paused; }
    public class_276 method_1522() { return framebuffer; }
    public class_1060 method_1531() { return textures; }
    public boolean method_1542() { return networkHandler == null; }
    public class_320 method_1548() { return session; }
    public GameProfile method_53462() { return new GameProfile(session.uuid, session.method_1676()); }
    public class_642 method_1558() { return currentServer; }
    public class_1297 method_1560() { return field_1724; }
    public class_898 method_1561() { return entityRenderers; }
    public class_634 method_1562() { return networkHandler; }
    public class_4074 method_18505() { return effectSprites; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_5599 method_31974() { return entityModels; }
    public int method_47599() { return fps; }
    public class_340 method_53526() { return debugHud; }
    public class_10151 method_62887() { return shaderLoader; }
    public class_10720 method_72703() { return atlases; }
    public class_918 method_1480() { return itemRenderer; }
    public class_1071 method_1582() { return skinProvider; }
}
