// Stand-in for Ars Nouveau's ConfiguredSpellSound: a sound with its volume and pitch, played at a point.
package com.hollingsworth.arsnouveau.api.sound;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public record ConfiguredSpellSound(SoundEvent sound, float volume, float pitch) {
    public void playSound(Level level, double x, double y, double z) {
        level.playSound(null, x, y, z, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
