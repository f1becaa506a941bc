package cn.raltevo.user.entity;

/** A city of the city picker (id, name, pinyin of the name); also a (time, date, message) triple of the tracking list. */
public class City {

    private String id;
    private String name;
    private String pinyin;

    public City(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
