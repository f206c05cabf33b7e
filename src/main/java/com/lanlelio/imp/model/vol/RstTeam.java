/*
 * Holds one volunteer team as an id and a company name, both as text, in a Serializable bean.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/**
 * A volunteer team (company) that an applicant can join.
 */
public class RstTeam implements Serializable {
    String teamId;
    String company;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
