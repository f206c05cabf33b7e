/*
 * Pairs one arena with its price entries; VenueApi.arenaFind delivers a list of these.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;
import java.util.List;

/** An arena of a venue with its charges, each "x,weekday(1-7),hour,price". */
public class RtsVenuesSplace implements Serializable {

    RtsArena arena;
    /**
     * Splitting an entry on commas gives four parts: the weekday at index 1, the hour at index 2
     * and the price at index 3.
     */
    List<String> charge;

    public RtsArena getArena() {
        return arena;
    }

    public void setArena(RtsArena arena) {
        this.arena = arena;
    }

    public List<String> getCharge() {
        return charge;
    }

    public void setCharge(List<String> charge) {
        this.charge = charge;
    }
}
