// Stand-in for Ars Nouveau's SpellSchool: a named school of magic.
package com.hollingsworth.arsnouveau.api.spell;

public record SpellSchool(String id) {
}
