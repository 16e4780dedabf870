// Stand-in for Ars Nouveau's ITimedEvent: work spread over ticks by the EventQueue.
package com.hollingsworth.arsnouveau.api.event;

public interface ITimedEvent {
    void tick(boolean serverSide);

    boolean isExpired();
}
