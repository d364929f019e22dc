/*
 * Describes a person entry with a name, a description and an int head image. The constructor sets
 * all three together, and the setters can change them afterwards.
 */
package com.obrevio.hmapp.entity;

public class Proficient {
    private String proficientName;
    private String Description;
    private int headImage;

    public String getProficientName() {
        return proficientName;
    }

    public void setProficientName(String proficientName) {
        this.proficientName = proficientName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getHeadImage() {
        return headImage;
    }

    public void setHeadImage(int headImage) {
        this.headImage = headImage;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with all three values.
     */
    public Proficient(String proficientName, String description, int headImage) {
        this.proficientName = proficientName;
        Description = description;
        this.headImage = headImage;
    }
}
