/*
 * Carries the team id as a string, which stays null until setTeamid is called.
 */
package com.evrovik.doctor.mode;

/**
 * 创建团队成员
 *
 */

public class CreateTeamSuccessModel extends BaseModel{

    private String teamid;

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }
}
