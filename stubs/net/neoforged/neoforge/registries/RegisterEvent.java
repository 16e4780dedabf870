// Stand-in for NeoForge's RegisterEvent: fired on the mod bus once the mod is constructed, so deferred
// registers create their entries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
