/*
 * Data generator that writes Ars Nouveau glyph recipe JSON and one enchanting apparatus recipe
 * JSON into the data pack's recipe folder. run builds one JsonObject per recipe using small
 * helpers, then saves each one under a file id it chooses separately, and returns a future that
 * completes once every write has finished. The four glyph helpers write the same shape and differ
 * only in two ways: inputs come as Item constants resolved through the item registry or as raw id
 * strings, and the output namespace is fixed to MODID or passed in. The file name never affects
 * the output id inside the JSON.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.datagen;

import static cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs.MODID;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class ModGlyphRecipeProvider implements DataProvider {

    /**
     * Rooted at data/<namespace>/recipe; json(MODID:glyph_slash) resolves to
     * data/MODID/recipe/glyph_slash.json.
     */
    private final PackOutput.PathProvider pathProvider;

    public ModGlyphRecipeProvider(PackOutput output) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    @Override
    public @NotNull CompletableFuture<?> run(@NotNull CachedOutput cache) {
        // Each array element becomes one input entry, so listing an item twice requires two of it.
        // Here the output id is MODID:slash, while the file is saved below as glyph_slash.json.
        JsonObject slash = glyphRecipe("slash", 27, new Item[]{
                Items.IRON_SWORD,
                Items.IRON_SWORD,
                Items.STICK,
        });

        JsonObject magicBlast = glyphRecipe("magic_blast", 27, new Item[]{
                Items.GUNPOWDER,
                Items.GUNPOWDER,
                Items.AMETHYST_SHARD,
                Items.FIREWORK_STAR,
        });

        // The second argument goes into the "exp" field, so undying writes 50 where most glyphs
        // here write 27.
        JsonObject undying = glyphRecipe("undying", 50, new Item[]{
                Items.TOTEM_OF_UNDYING,
                Items.GOLDEN_APPLE,
                Items.TORCH,
        });

        JsonObject bloodPact = glyphRecipe("blood_pact", 27, new Item[]{
                Items.REDSTONE,
                Items.WITHER_ROSE,
                Items.ROTTEN_FLESH,
        });

        JsonObject shieldStrike = glyphRecipe("shield_strike", 27, new Item[]{
                Items.SHIELD,
                Items.SHIELD,
                Items.IRON_SWORD,
        });

        // Only two inputs; the helpers accept arrays of any length, including empty, with no
        // check.
        JsonObject mimic = glyphRecipe("mimic", 50, new Item[]{
                Items.ECHO_SHARD,
                Items.WRITABLE_BOOK,
        });

        JsonObject frostbite = glyphRecipe("frostbite", 27, new Item[]{
                Items.SNOWBALL,
                Items.ICE,
                Items.BLUE_ICE,
        });

        JsonObject ignition = glyphRecipe("ignition", 27, new Item[]{
                Items.BLAZE_POWDER,
                Items.LAVA_BUCKET,
                Items.GUNPOWDER,
        });

        JsonObject electrify = glyphRecipe("electrify", 27, new Item[]{
                Items.CREEPER_HEAD,
                Items.GOLD_INGOT,
                Items.GUNPOWDER,
        });
        // Raw ids are used because the inputs are this mod's own glyph items rather than vanilla
        // Items constants; the strings are written as given, with no registry check during
        // generation.
        JsonObject annihilation = glyphRecipeWithIds("annihilation", 30, new String[]{
                "ars_nouveau_combat_glyphs_1785477941:frostbite",
                "ars_nouveau_combat_glyphs_1785477941:ignition",
                "ars_nouveau_combat_glyphs_1785477941:electrify",
        });
        JsonObject calamityReversal = glyphRecipe("calamity_reversal", 55, new Item[]{
                Items.AMETHYST_SHARD,
                Items.AMETHYST_SHARD,
                Items.GHAST_TEAR,
                Items.LAPIS_LAZULI,
                Items.LAPIS_LAZULI,
        });
        // The namespace is passed explicitly, so the output id is MODID:glyph_glance and matches
        // the file name, unlike the glyphRecipe outputs above.
        JsonObject glance = glyphRecipeInNamespace(MODID, "glyph_glance", 27, new Item[]{
                Items.SPIDER_EYE,
                Items.SPIDER_EYE,
                Items.STRING,
                Items.AMETHYST_SHARD,
        });
        // Apparatus recipe: the two items go on pedestals and the reagent is given as a raw id
        // string; the result id becomes MODID:thread_mana_feedback.
        JsonObject manaFeedback = apparatusRecipe("thread_mana_feedback", new Item[]{
                Items.LAPIS_BLOCK,
                Items.AMETHYST_SHARD,
        }, "ars_nouveau:blank_thread");
        // Inputs are Ars Nouveau glyph ids, so the string-based helper is used, and the output id
        // is MODID:glyph_reverse_teleport.
        JsonObject reverseTeleport = glyphRecipeWithIdsOutputNamespace(MODID, "glyph_reverse_teleport", 65, new String[]{
                "ars_nouveau:glyph_leap",
                "ars_nouveau:glyph_pull",
        });
        // Mixes an Ars Nouveau glyph id with vanilla ids as strings; amethyst_shard appears twice,
        // so two shards are required.
        JsonObject revival = glyphRecipeWithIdsOutputNamespace(MODID, "glyph_revival", 80, new String[]{
                "ars_nouveau:glyph_heal",
                "minecraft:amethyst_shard",
                "minecraft:amethyst_shard",
        });

        // allOf completes only when every save completes, and completes exceptionally if any save
        // fails; saveStable writes with stable key order, so reruns give identical files.
        return CompletableFuture.allOf(
                DataProvider.saveStable(cache, slash, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_slash"))),
                DataProvider.saveStable(cache, magicBlast, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_magic_blast"))),
                DataProvider.saveStable(cache, undying, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_undying"))),
                DataProvider.saveStable(cache, bloodPact, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_blood_pact"))),
                DataProvider.saveStable(cache, shieldStrike, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_shield_strike"))),
                DataProvider.saveStable(cache, mimic, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_mimic"))),
                DataProvider.saveStable(cache, frostbite, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_frostbite"))),
                DataProvider.saveStable(cache, ignition, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_ignition"))),
                DataProvider.saveStable(cache, electrify, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_electrify"))),
                DataProvider.saveStable(cache, annihilation, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_annihilation"))),
                DataProvider.saveStable(cache, calamityReversal, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_calamity_reversal"))),
                DataProvider.saveStable(cache, glance, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_glance"))),
                DataProvider.saveStable(cache, manaFeedback, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "thread_mana_feedback"))),
                DataProvider.saveStable(cache, reverseTeleport, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_reverse_teleport"))),
                DataProvider.saveStable(cache, revival, pathProvider.json(ResourceLocation.fromNamespaceAndPath(MODID, "glyph_revival")))
        );
    }

    /**
     * Registry keys give full ids, for example Items.IRON_SWORD becomes "minecraft:iron_sword".
     * The output is always count 1 in the MODID namespace, with glyphPath appended as is.
     */
    private static JsonObject glyphRecipe(String glyphPath, int exp, Item[] ingredients) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "ars_nouveau:glyph");
        json.addProperty("exp", exp);

        JsonArray inputs = new JsonArray();
        for (Item item : ingredients) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", BuiltInRegistries.ITEM.getKey(item).toString());
            inputs.add(entry);
        }
        json.add("inputs", inputs);

        JsonObject output = new JsonObject();
        output.addProperty("count", 1);
        output.addProperty("id", ArsNouveauCombatGlyphs.MODID + ":" + glyphPath);
        json.add("output", output);

        return json;
    }

    /**
     * Same JSON as glyphRecipe; only the output namespace comes from the caller.
     */
    private static JsonObject glyphRecipeInNamespace(String outputNamespace, String glyphPath, int exp, Item[] ingredients) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "ars_nouveau:glyph");
        json.addProperty("exp", exp);

        JsonArray inputs = new JsonArray();
        for (Item item : ingredients) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", BuiltInRegistries.ITEM.getKey(item).toString());
            inputs.add(entry);
        }
        json.add("inputs", inputs);

        JsonObject output = new JsonObject();
        output.addProperty("count", 1);
        output.addProperty("id", outputNamespace + ":" + glyphPath);
        json.add("output", output);

        return json;
    }

    /**
     * Like glyphRecipe, but input ids are copied into the JSON without being resolved, so a
     * mistyped id is only found when the recipe loads.
     */
    private static JsonObject glyphRecipeWithIds(String glyphPath, int exp, String[] itemIds) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "ars_nouveau:glyph");
        json.addProperty("exp", exp);

        JsonArray inputs = new JsonArray();
        for (String id : itemIds) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", id);
            inputs.add(entry);
        }
        json.add("inputs", inputs);

        JsonObject output = new JsonObject();
        output.addProperty("count", 1);
        output.addProperty("id", ArsNouveauCombatGlyphs.MODID + ":" + glyphPath);
        json.add("output", output);

        return json;
    }

    /**
     * Takes both raw input ids and a caller-chosen output namespace, combining the two variants
     * above.
     */
    private static JsonObject glyphRecipeWithIdsOutputNamespace(String outputNamespace, String glyphPath, int exp, String[] itemIds) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "ars_nouveau:glyph");
        json.addProperty("exp", exp);

        JsonArray inputs = new JsonArray();
        for (String id : itemIds) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", id);
            inputs.add(entry);
        }
        json.add("inputs", inputs);

        JsonObject output = new JsonObject();
        output.addProperty("count", 1);
        output.addProperty("id", outputNamespace + ":" + glyphPath);
        json.add("output", output);

        return json;
    }

    /**
     * The result is written under "result" rather than "output" as in glyph recipes, and always
     * uses the MODID namespace with count 1.
     */
    private static JsonObject apparatusRecipe(String outputPath, Item[] pedestalItems, String reagentId) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "ars_nouveau:enchanting_apparatus");
        // Written as false for every apparatus recipe built here.
        json.addProperty("keepNbtOfReagent", false);

        JsonArray pedestal = new JsonArray();
        for (Item item : pedestalItems) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", BuiltInRegistries.ITEM.getKey(item).toString());
            pedestal.add(entry);
        }
        json.add("pedestalItems", pedestal);

        JsonObject reagent = new JsonObject();
        reagent.addProperty("item", reagentId);
        json.add("reagent", reagent);

        JsonObject result = new JsonObject();
        result.addProperty("count", 1);
        result.addProperty("id", ArsNouveauCombatGlyphs.MODID + ":" + outputPath);
        json.add("result", result);

        // Every apparatus recipe from this helper is written with a source cost of 0.
        json.addProperty("sourceCost", 0);
        return json;
    }

    @Override
    public @NotNull String getName() {
        // The data generator identifies providers by this name, and it must not match another
        // registered provider's name, or registration fails.
        return "Ars Nouveau Combat Glyphs glyph & thread recipes";
    }
}
