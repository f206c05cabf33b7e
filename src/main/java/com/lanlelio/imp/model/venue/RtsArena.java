package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** An arena (field or hall) of a venue. */
public class RtsArena implements Serializable {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
