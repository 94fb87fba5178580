/* Stand-in for the host game (Minecraft): sound events the mod names. */
package net.minecraft;

/**
 * Unlike the game's sound events, none of these is registered, and each call to the helpers below
 * builds a new object.
 */
public class class_3417 {
    private static class_3414 of(String id) { return class_3414.method_47908(class_2960.method_60655("minecraft", id)); }
    private static class_6880<class_3414> ref(String id) { return class_6880.of(of(id)); }

    public static final class_3414 field_14612 = of("entity.firework_rocket.large_blast");
    public static final class_6880<class_3414> field_14622 = ref("block.note_block.pling");
    public static final class_3414 field_14627 = of("entity.experience_orb.pickup");
    public static final class_3414 field_14706 = of("entity.player.attack.sweep");
    public static final class_6880<class_3414> field_14725 = ref("block.note_block.chime");
    public static final class_3414 field_14733 = of("entity.blaze.shoot");
    public static final class_3414 field_14742 = of("block.glass.break");
    public static final class_3414 field_14778 = of("entity.player.hurt");
    public static final class_6880<class_3414> field_14793 = ref("block.note_block.bell");
    public static final class_3414 field_14794 = of("entity.player.death");
    public static final class_3414 field_14840 = of("entity.wither.spawn");
    public static final class_3414 field_14865 = of("entity.lightning_bolt.thunder");
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    public static final class_6880<class_3414> field_14883 = ref("block.note_block.bass");
    public static final class_3414 field_14898 = of("entity.vex.charge");
    public static final class_3414 field_14904 = of("entity.player.levelup");
    public static final class_3414 field_14931 = of("item.totem.use");
    public static final class_3414 field_14941 = of("entity.player.attack.strong");
    public static final class_3414 field_14956 = of("entity.lightning_bolt.impact");
    public static final class_3414 field_15016 = of("entity.player.attack.crit");
    public static final class_6880<class_3414> field_15047 = ref("block.note_block.basedrum");
    public static final class_3414 field_15065 = of("block.bubble_column.bubble_pop");
    public static final class_3414 field_15075 = of("block.amethyst_block.break");
    public static final class_3414 field_15095 = of("entity.generic.explode");
    public static final class_3414 field_15115 = of("entity.player.attack.knockback");
    public static final class_3414 field_15197 = of("entity.item.pickup");
    public static final class_6880<class_3414> field_15204 = ref("block.note_block.snare");
    public static final class_3414 field_15205 = of("entity.wither.death");
    public static final class_6880<class_3414> field_18311 = ref("block.note_block.chime");
    public static final class_6880<class_3414> field_23060 = ref("block.soul_sand.break");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_3414 field_26982 = of("block.amethyst_cluster.break");
    public static final class_3414 field_28573 = of("block.vine.break");
    public static final class_3414 field_28601 = of("block.moss.break");
    public static final class_3414 field_37324 = of("block.mangrove_roots.break");
    public static final class_3414 field_38066 = of("entity.warden.roar");
    public static final class_3414 field_38067 = of("entity.warden.emerge");
    public static final class_3414 field_38076 = of("entity.warden.sonic_boom");
    public static final class_3414 field_43154 = of("block.sculk.spread");
}
