package com.pelvorio.v5.entity.base;

/**
 * The signed-in staff's company-centre team.
 */
public class ScUser {
    private int teamid;
    private String teamtype;

    public int getTeamid() { return teamid; }

    public String getTeamtype() { return teamtype; }
}
