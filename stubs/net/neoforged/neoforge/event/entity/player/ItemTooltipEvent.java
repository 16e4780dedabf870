// Stand-in for NeoForge's ItemTooltipEvent (client): posted while an item's tooltip is built.
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;

public class ItemTooltipEvent extends Event {
}
