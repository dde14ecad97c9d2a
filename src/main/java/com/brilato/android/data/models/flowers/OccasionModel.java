package com.brilato.android.data.models.flowers;

/**
 * An occasion for a flowers card: its name and whether it is the chosen one.
 */
public class OccasionModel {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
