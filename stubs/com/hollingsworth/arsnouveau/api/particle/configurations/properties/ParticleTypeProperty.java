// Stand-in for Ars Nouveau's ParticleTypeProperty: the particle-type setting of a timeline entry.
package com.hollingsworth.arsnouveau.api.particle.configurations.properties;

public class ParticleTypeProperty extends BaseProperty<ParticleTypeProperty> {
}
