// Stand-in for Ars Nouveau's NoneMotion: particles that stay where they are spawned.
package com.hollingsworth.arsnouveau.api.particle.configurations;

public class NoneMotion {
}
