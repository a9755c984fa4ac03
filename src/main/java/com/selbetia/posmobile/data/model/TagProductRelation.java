/*
 * Room result type that embeds one Tag row and loads every TagProductAssociation row whose tag_id
 * equals that tag's id. Room fills the private fields through the setters when a query returns
 * this type.
 */
package com.selbetia.posmobile.data.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProductAssociation;

import java.util.List;

public class TagProductRelation {

    @Embedded
    private Tag mTag;
    /**
     * Room fills this list with a separate query keyed on parentColumn, so the parent tag's id
     * column must be selected too.
     */
    @Relation (entity = TagProductAssociation.class, parentColumn = "id", entityColumn = "tag_id")
    private List<TagProductAssociation> mTagProductAssociations;

    public Tag getTag () {
        return mTag;
    }

    public List<TagProductAssociation> getTagProductAssociations () {
        return mTagProductAssociations;
    }

    public void setTag (Tag tag) {
        mTag = tag;
    }

    public void setTagProductAssociations (List<TagProductAssociation> tagProductAssociations) {
        mTagProductAssociations = tagProductAssociations;
    }

}
