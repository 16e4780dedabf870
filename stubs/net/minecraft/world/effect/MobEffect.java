// Stand-in for Minecraft's MobEffect: a status effect kind (its category and colour only show in the game).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
