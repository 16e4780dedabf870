// Stand-in for Ars Nouveau's IEffectResolvePerk: a perk told about its wearer's spell hits.
package com.hollingsworth.arsnouveau.api.perk;

import com.hollingsworth.arsnouveau.api.event.SpellDamageEvent;

public interface IEffectResolvePerk {
    default void onPostSpellDamageEvent(SpellDamageEvent.Post event, PerkInstance perkInstance) {
    }
}
