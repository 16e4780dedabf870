// Stand-in for Ars Nouveau's SoundProperty: the sound a timeline plays.
package com.hollingsworth.arsnouveau.api.particle.configurations.properties;

import com.hollingsworth.arsnouveau.api.sound.ConfiguredSpellSound;

public class SoundProperty extends BaseProperty<SoundProperty> {
    public ConfiguredSpellSound sound;

    public SoundProperty(ConfiguredSpellSound sound) {
        this.sound = sound;
    }
}
