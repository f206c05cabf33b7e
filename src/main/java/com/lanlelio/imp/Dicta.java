package com.lanlelio.imp;

import com.lanlelio.imp.model.vol.RstVolunteerKey;
import java.io.Serializable;
import java.util.List;

/**
 * A dictionary as the volunteer service answers it.
 */
public class Dicta implements Serializable {

    private List<RstVolunteerKey> data;

    public List<RstVolunteerKey> getData() {
        return data;
    }

    public void setData(List<RstVolunteerKey> data) {
        this.data = data;
    }
}
