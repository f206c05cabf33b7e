/*
 * Models a chapter tree: each node has string id, name, content, cover, description and listType
 * fields, and childList holds nodes of the same type. leaf and expanded are two independent flags,
 * both false until set.
 */
package com.lanlelio.imp.model.manual;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a guide manual, with its sub-chapters.
 */
public class RstManualChapters implements Serializable {

    private String id;
    private String name;
    private String content;
    private String cover;
    private String description;
    private String listType;
    /**
     * leaf is stored rather than derived from childList, so the two can disagree unless whoever
     * fills the node keeps them in step.
     */
    private boolean leaf;
    /**
     * expanded is state of the node object itself, so toggling it on a node held in several places
     * shows up in all of them.
     */
    private boolean expanded;
    /**
     * Null when never set, so recursion must check it before iterating.
     */
    private List<RstManualChapters> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<RstManualChapters> getChildList() {
        return childList;
    }

    public void setChildList(List<RstManualChapters> childList) {
        this.childList = childList;
    }
}
