/*
 * Holds every module in one shared list, plus static handles to the modules that other code reads
 * directly. init() constructs and registers them, and its registration order is the order used by
 * byCategory and tick. Until init() runs, the handles are null and the list is empty, so callers
 * such as the cosmetics render layer depend on it having run first. tick() forwards each tick to
 * enabled modules only.
 */
package dev.aurora.module;

import dev.aurora.module.modules.AmbienceModule;
import dev.aurora.module.modules.AuraModule;
import dev.aurora.module.modules.AuroraSkyModule;
import dev.aurora.module.modules.BackItemsModule;
import dev.aurora.module.modules.BigMoonModule;
import dev.aurora.module.modules.CharacterModule;
import dev.aurora.module.modules.ChinaHatModule;
import dev.aurora.module.modules.ClickGuiModule;
import dev.aurora.module.modules.ColorBoosterModule;
import dev.aurora.module.modules.DamageTintModule;
import dev.aurora.module.modules.EmoteModule;
import dev.aurora.module.modules.FakePlayerModule;
import dev.aurora.module.modules.FireworksModule;
import dev.aurora.module.modules.FootprintsModule;
import dev.aurora.module.modules.GroundMistModule;
import dev.aurora.module.modules.HitFxModule;
import dev.aurora.module.modules.HitSoundModule;
import dev.aurora.module.modules.JumpCirclesModule;
import dev.aurora.module.modules.KatanaModule;
import dev.aurora.module.modules.KillEffectModule;
import dev.aurora.module.modules.LyricsModule;
import dev.aurora.module.modules.OrbitModule;
import dev.aurora.module.modules.ParticlesModule;
import dev.aurora.module.modules.PetModule;
import dev.aurora.module.modules.RainbowModule;
import dev.aurora.module.modules.ScreenFxModule;
import dev.aurora.module.modules.ShootingStarsModule;
import dev.aurora.module.modules.SkiesModule;
import dev.aurora.module.modules.SkyColorModule;
import dev.aurora.module.modules.SkyLanternsModule;
import dev.aurora.module.modules.StretchedResModule;
import dev.aurora.module.modules.SwingAnimationModule;
import dev.aurora.module.modules.SwordAnimationModule;
import dev.aurora.module.modules.TimeChangerModule;
import dev.aurora.module.modules.TotemModule;
import dev.aurora.module.modules.TrailsModule;
import dev.aurora.module.modules.WeatherModule;
import dev.aurora.module.modules.WingsModule;

import java.util.ArrayList;
import java.util.List;

public final class ModuleManager {
    /**
     * Public and mutable; registration order here is the iteration order for ticking and for
     * category lists.
     */
    public static final List<Module> MODULES = new ArrayList<>();
    public static FakePlayerModule FAKE_PLAYER;
    public static HitSoundModule HIT_SOUND;
    public static KillEffectModule KILL_EFFECT;
    public static CharacterModule CHARACTER;
    public static TrailsModule TRAILS;
    public static ChinaHatModule CHINA_HAT;
    public static TotemModule TOTEM;
    public static EmoteModule EMOTES;
    public static JumpCirclesModule JUMP_CIRCLES;
    public static AuraModule AURA;
    public static WingsModule WINGS;
    public static BackItemsModule BACK_SWORDS;
    public static BackItemsModule BACKPACK;
    public static PetModule PET;
    public static HitFxModule HIT_FX;
    public static DamageTintModule DAMAGE_TINT;
    public static KatanaModule KATANA;
    public static SwordAnimationModule SWORD_ANIMATION;
    public static SwingAnimationModule HIT_ANIMATION;
    public static TimeChangerModule TIME_CHANGER;
    public static WeatherModule WEATHER;
    public static AmbienceModule AMBIENCE;
    public static AuroraSkyModule AURORA_SKY;
    public static SkyColorModule SKY_COLOR;
    public static ShootingStarsModule SHOOTING_STARS;
    public static SkyLanternsModule SKY_LANTERNS;
    public static RainbowModule RAINBOW;
    public static BigMoonModule BIG_MOON;
    public static GroundMistModule GROUND_MIST;
    public static FootprintsModule FOOTPRINTS;
    public static ClickGuiModule CLICK_GUI;
    public static SkiesModule SKIES;
    public static ColorBoosterModule COLOR_BOOSTER;
    public static LyricsModule LYRICS;
    public static StretchedResModule STRETCHED_RES;
    /**
     * Two instances of one class, told apart only by the Kind passed at construction.
     */
    public static ScreenFxModule SPEED_LINES;
    public static ScreenFxModule LOW_HP;

    private ModuleManager() {
    }

    public static void init() {
        FAKE_PLAYER = add(new FakePlayerModule());
        HIT_SOUND = add(new HitSoundModule());
        KILL_EFFECT = add(new KillEffectModule());
        TRAILS = add(new TrailsModule());
        // Registered without a handle, like ParticlesModule and FireworksModule, so it is
        // reachable only through MODULES.
        add(new OrbitModule());
        SPEED_LINES = add(new ScreenFxModule(ScreenFxModule.Kind.SPEED));
        LOW_HP = add(new ScreenFxModule(ScreenFxModule.Kind.LOW_HP));
        AURA = add(new AuraModule());
        CHINA_HAT = add(new ChinaHatModule());
        TOTEM = add(new TotemModule());
        JUMP_CIRCLES = add(new JumpCirclesModule());
        WINGS = add(new WingsModule());
        // Both back items share BackItemsModule and differ only by the flag passed here, false for
        // the swords and true for the backpack. The render layer reads each one through its own
        // handle.
        BACK_SWORDS = add(new BackItemsModule(false));
        BACKPACK = add(new BackItemsModule(true));
        PET = add(new PetModule());
        HIT_FX = add(new HitFxModule());
        DAMAGE_TINT = add(new DamageTintModule());
        CHARACTER = add(new CharacterModule());
        KATANA = add(new KatanaModule());
        EMOTES = add(new EmoteModule());
        SWORD_ANIMATION = add(new SwordAnimationModule());
        HIT_ANIMATION = add(new SwingAnimationModule());
        TIME_CHANGER = add(new TimeChangerModule());
        WEATHER = add(new WeatherModule());
        AMBIENCE = add(new AmbienceModule());
        SKIES = add(new SkiesModule());
        COLOR_BOOSTER = add(new ColorBoosterModule());
        add(new ParticlesModule());
        add(new FireworksModule());
        AURORA_SKY = add(new AuroraSkyModule());
        SKY_COLOR = add(new SkyColorModule());
        SHOOTING_STARS = add(new ShootingStarsModule());
        SKY_LANTERNS = add(new SkyLanternsModule());
        RAINBOW = add(new RainbowModule());
        BIG_MOON = add(new BigMoonModule());
        GROUND_MIST = add(new GroundMistModule());
        FOOTPRINTS = add(new FootprintsModule());
        LYRICS = add(new LyricsModule());
        STRETCHED_RES = add(new StretchedResModule());
        CLICK_GUI = add(new ClickGuiModule());
        // These two are enabled only after every module is registered; all the others keep
        // whatever state their constructors give them.
        CLICK_GUI.setEnabled(true);
        EMOTES.setEnabled(true);
    }

    /**
     * Returns its argument with its exact subtype, so each assignment in init() can register a
     * module and keep a typed handle in one expression.
     */
    private static <M extends Module> M add(M module) {
        MODULES.add(module);
        return module;
    }

    public static List<Module> byCategory(Category category) {
        // Builds a new list on each call by comparing the category field by identity and keeping
        // registration order. Stream.toList gives an unmodifiable list, so callers cannot add to
        // it.
        return MODULES.stream().filter(m -> m.category == category).toList();
    }

    public static void tick() {
        // isEnabled is checked on every call, so toggling a module takes effect on the next tick;
        // disabled modules get no onTick at all.
        for (Module module : MODULES) if (module.isEnabled()) module.onTick();
    }
}
