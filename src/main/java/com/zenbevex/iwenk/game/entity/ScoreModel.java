/*
 * Stores one score entry as a LitePal row, with the fields becoming columns. Each entry keeps its
 * sequence number, both teams' names and scores, the time it was recorded and the match title in
 * type. ScoreAdapter and ScoreAdapter2 read these getters to build their list rows.
 */
package com.zenbevex.iwenk.game.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One recorded score of a match, stored with LitePal; type is the match title.
 */
public class ScoreModel extends LitePalSupport {
    private int id;
    /**
     * number has no setter; it is set only through the full constructor.
     */
    private int number;
    /**
     * Scores are kept as text and shown exactly as stored.
     */
    private String team1score;
    private String team2score;
    private long time;
    private String team1name;
    private String team2name;
    private String type;

    /**
     * LitePal needs a no-argument constructor to build objects from query results.
     */
    public ScoreModel() {
    }

    public ScoreModel(int number, String team1score, String team2score, long time, String team1name, String team2name, String type) {
        this.number = number;
        this.team1score = team1score;
        this.team2score = team2score;
        this.time = time;
        this.team1name = team1name;
        this.team2name = team2name;
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTeam1name() {
        return team1name;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public String getTeam2name() {
        return team2name;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public String getTeam1score() {
        return team1score;
    }

    public void setTeam1score(String team1score) {
        this.team1score = team1score;
    }

    public String getTeam2score() {
        return team2score;
    }

    public void setTeam2score(String team2score) {
        this.team2score = team2score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
