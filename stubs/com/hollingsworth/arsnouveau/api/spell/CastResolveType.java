// Stand-in for Ars Nouveau's CastResolveType: what a form answers; FAILURE refunds the mana.
package com.hollingsworth.arsnouveau.api.spell;

public enum CastResolveType {
    SUCCESS, FAILURE
}
