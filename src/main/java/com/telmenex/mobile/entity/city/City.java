package com.telmenex.mobile.entity.city;

/**
 * A province or city of the city picker: its name, its province code and the pinyin used to sort
 * and group the list.
 */
public class City {

    private String name;
    private String code;
    private String pinyin;

    public City() {
    }

    /** A header row: its pinyin "0" sorts first and shows as "热门". */
    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
