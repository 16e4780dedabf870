// Stand-in for Ars Nouveau's SpellSchools: the schools the mod's glyphs belong to.
package com.hollingsworth.arsnouveau.api.spell;

public final class SpellSchools {
    public static final SpellSchool ABJURATION = new SpellSchool("abjuration");
    public static final SpellSchool MANIPULATION = new SpellSchool("manipulation");
    public static final SpellSchool NECROMANCY = new SpellSchool("necromancy");
    /**
     * A bare id here, unlike Ars Nouveau, where elemental has air, fire and water as sub-schools.
     */
    public static final SpellSchool ELEMENTAL = new SpellSchool("elemental");
    public static final SpellSchool ELEMENTAL_AIR = new SpellSchool("air");
    public static final SpellSchool ELEMENTAL_FIRE = new SpellSchool("fire");
    public static final SpellSchool ELEMENTAL_WATER = new SpellSchool("water");

    private SpellSchools() {}
}
