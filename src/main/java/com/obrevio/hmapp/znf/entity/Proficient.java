/*
 * Bundles a name, a description and an int head image. The constructor fills all three, and
 * setters can change them later.
 */
package com.obrevio.hmapp.znf.entity;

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
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all three values.
     */
    public Proficient(String proficientName, String description, int headImage) {
        this.proficientName = proficientName;
        Description = description;
        this.headImage = headImage;
    }
}
