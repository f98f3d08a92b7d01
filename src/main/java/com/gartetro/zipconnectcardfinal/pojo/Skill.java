/*
 * Holds one profile skill: id, name and proficiency level as strings from Gson, read-only through
 * getters. It is Serializable, so a list of skills can be passed as an extra.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One skill entry of the employee profile.
 */
public class Skill implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("SkillName")
    @Expose
    private String skillName;
    @SerializedName("ProficiencyLevel")
    @Expose
    private String proficiencyLevel;

    public String getId() {
        return id;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getProficiencyLevel() {
        return proficiencyLevel;
    }
}
