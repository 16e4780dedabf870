// Stand-in for Ars Nouveau's ISummon: a summoned creature with an owner.
package com.hollingsworth.arsnouveau.api.entity;

import java.util.UUID;

public interface ISummon {
    UUID getOwnerUUID();
}
