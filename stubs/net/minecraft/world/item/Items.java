// Stand-in for Minecraft's Items: the vanilla items the mod's recipes name, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item STICK = register("stick");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item FIREWORK_STAR = register("firework_star");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item TORCH = register("torch");
    public static final Item REDSTONE = register("redstone");
    public static final Item WITHER_ROSE = register("wither_rose");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item SHIELD = register("shield");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item WRITABLE_BOOK = register("writable_book");
    public static final Item SNOWBALL = register("snowball");
    public static final Item ICE = register("ice");
    public static final Item BLUE_ICE = register("blue_ice");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item LAVA_BUCKET = register("lava_bucket");
    public static final Item CREEPER_HEAD = register("creeper_head");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item SPIDER_EYE = register("spider_eye");
    public static final Item STRING = register("string");
    public static final Item LAPIS_BLOCK = register("lapis_block");

    private Items() {}

    /**
     * Each item is a bare Item with no properties, unlike the game, where items carry settings
     * such as stack size and many have their own subclass.
     */
    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Item());
    }
}
