package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.datagen;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ArsNouveauCombatGlyphs;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds this mod's data providers to the generator. A provider is only run when it has been added
 * here, so without this class datagen writes no recipes or item models.
 */
@EventBusSubscriber(modid = ArsNouveauCombatGlyphs.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModDataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // Recipes are server data and item models are client assets, so each follows its own flag.
        generator.addProvider(event.includeServer(), new ModGlyphRecipeProvider(output));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, event.getExistingFileHelper()));
    }

    private ModDataGenerators() {}
}
