// Stand-in for Ars Nouveau's EventQueue: ticks its timed events once per server tick (at its end)
// and drops the expired ones.
package com.hollingsworth.arsnouveau.api.event;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class EventQueue {
    private static EventQueue serverQueue;
    private final List<ITimedEvent> events = new ArrayList<>();

    /** The server's queue; made on first use, and from then on ticked by the server. */
    public static synchronized EventQueue getServerInstance() {
        if (serverQueue == null) {
            serverQueue = new EventQueue();
            NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, e -> serverQueue.tick(true));
        }
        return serverQueue;
    }

    public void addEvent(ITimedEvent event) {
        events.add(event);
    }

    public void tick(boolean serverSide) {
        // A copy, since an event may queue another while it ticks.
        for (ITimedEvent event : new ArrayList<>(events)) {
            event.tick(serverSide);
        }
        events.removeIf(ITimedEvent::isExpired);
    }
}
