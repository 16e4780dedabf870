// Stand-in for Ars Nouveau's BaseProperty: one editable setting of a particle timeline.
package com.hollingsworth.arsnouveau.api.particle.configurations.properties;

public abstract class BaseProperty<T extends BaseProperty<T>> {
}
