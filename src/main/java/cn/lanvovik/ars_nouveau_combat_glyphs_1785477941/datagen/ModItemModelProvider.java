/*
 * Generates flat item models for the mod's glyph and perk items during data generation. Each entry
 * makes a model whose parent is vanilla "item/generated" and whose single "layer0" texture points
 * at a sprite under the mod's "item/" folder. For the last three entries the texture path drops
 * the "glyph_" prefix that the model name carries, so model and texture names cannot be assumed to
 * match.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The namespace must be the mod id, because modLoc resolves every texture path under it
        // and the models are written under it.
        super(output, "ars_nouveau_combat_glyphs_1785477941", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // "item/generated" draws the layer0 sprite as a flat, extruded item; the referenced
        // texture has to exist in the mod's assets or NeoForge's existing-file check fails the
        // data run.
        withExistingParent("slash", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/slash"));
        withExistingParent("magic_blast", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/magic_blast"));
        withExistingParent("undying", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/undying"));
        withExistingParent("blood_pact", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/blood_pact"));
        withExistingParent("shield_strike", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/shield_strike"));
        withExistingParent("mimic", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/mimic"));
        withExistingParent("frostbite", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/frostbite"));
        withExistingParent("ignition", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/ignition"));
        withExistingParent("electrify", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/electrify"));
        withExistingParent("annihilation", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/annihilation"));
        withExistingParent("calamity_reversal", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/calamity_reversal"));

        withExistingParent("thread_mana_feedback", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/thread_mana_feedback"));
        // Model "glyph_glance" uses texture "item/glance"; renaming either side means updating
        // this pair together.
        withExistingParent("glyph_glance", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/glance"));
        withExistingParent("glyph_reverse_teleport", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/reverse_teleport"));
        withExistingParent("glyph_revival", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/revival"));
    }
}
