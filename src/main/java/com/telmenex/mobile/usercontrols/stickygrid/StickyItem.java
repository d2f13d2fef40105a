/*
 * Mutable grid entry: a name, a header string that SectionItemComparator sorts by, an optional
 * group name and section number, and a selected flag. Setters overwrite fields without checks.
 */
package com.telmenex.mobile.usercontrols.stickygrid;

/**
 * 自定义grid项目的类
 */
public class StickyItem {
    private boolean selected;
    private String name;
    private String header;

    private String groupName;
    private int section;

    /**
     * Leaves every field at its default: strings null, section 0, selected false. Set a header
     * before sorting with SectionItemComparator.
     */
    public StickyItem() {
    }

    /**
     * groupName stays null and section stays 0 here.
     */
    public StickyItem(String name, String header) {
        this.name = name;
        this.header = header;


    }

    public StickyItem(String name, String header, String groupName, int section) {
        this.name = name;
        this.header = header;

        this.groupName = groupName;
        this.section = section;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
