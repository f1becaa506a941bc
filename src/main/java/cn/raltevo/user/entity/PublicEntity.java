package cn.raltevo.user.entity;

/**
 * A choice chip: id and label (district, sort, job type, position), with a selected flag "0"/"1"
 * for the multi-select grids.
 */
public class PublicEntity {

    private String id;
    private String text;
    private String isSelected = "0";

    public PublicEntity(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public PublicEntity(String id, String text, String isSelected) {
        this(id, text);
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
