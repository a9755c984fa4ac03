/*
 * Room data access for tags and their product associations, with each operation offered as a
 * deprecated blocking Sync variant and usually a suspend variant. The four open methods rebuild
 * association rows. They delete old rows first, then build new entities, copy start time, end time
 * and price from the matching tag into the cached fields, and insert everything in one batch.
 * Their @Transaction wrapping keeps the delete and the insert together, so a failed insert also
 * rolls back the delete.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.mapping.TagProductAssociationMapperKt.toTagProductAssociationEntity
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.Tag
import com.selbetia.posmobile.data.entities.TagProductAssociation
import com.selbetia.posmobile.data.model.TagProductRelation
import com.selbetia.posmobile.utils.CollectionUtils
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TagDao {
    /**
     * REPLACE overwrites any existing tag with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun addTagsSync(vararg tags: Tag)

    /**
     * Loads each tag with its related products in one transaction; the Flow emits again whenever
     * the tables it reads change.
     */
    @Query("SELECT * FROM tags Order BY ordinal ASC")
    @Transaction
    abstract fun getTags(): Flow<List<TagProductRelation>>


    @Deprecated("Do not use blocking call on the Main Thread")
    @Query("SELECT * FROM tag_product_associations")
    abstract fun tagProductAssociationsSync(): List<TagProductAssociation>

    @Deprecated("Do not use blocking call on the Main Thread")
    @Query("SELECT tags.* FROM tags INNER JOIN tag_product_associations ON tags.id = tag_product_associations.tag_id WHERE tag_product_associations.product_id = :productId")
    abstract fun getTagsByProductIdSync(productId: Int): List<Tag>

    /**
     * The inner join returns only tags that have an association row for this product, so an
     * unlinked product gives an empty list.
     */
    @Query("SELECT tags.* FROM tags INNER JOIN tag_product_associations ON tags.id = tag_product_associations.tag_id WHERE tag_product_associations.product_id = :productId")
    abstract suspend fun getTagsByProductId(productId: Int): List<Tag>?

    @Query("SELECT MAX(ordinal) FROM tags WHERE ordinal NOT IN (SELECT MAX(ordinal) FROM tags)")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun secondHighestTagOrdinalSync(): Int


    /**
     * Used for bulk loads from the web service; with deleteExisting false, new rows are merged
     * over the current ones by primary key.
     */
    @Deprecated("Do not use blocking call on the Main Thread")
    @Transaction
    open fun setTagProductAssociationsSync(dtos: List<OrderEntryTagProductAssnResponseDto>, deleteExisting: Boolean) {
        // The delete runs before the empty check, so deleteExisting with an empty list still
        // clears every association.
        if (deleteExisting) {
            deleteTagProductAssociationsSync()
        }
        if (CollectionUtils.isEmpty(dtos)) return

        val list: MutableList<TagProductAssociation> = ArrayList()
        dtos.forEach { dto ->
            val association = toTagProductAssociationEntity(dto)
            // If no tag has this id, the cached fields keep whatever the mapper set.
            val tag = getTagByIdSync(association.tagId)
            if (tag != null) {
                association.cachedTagStartTime = tag.startTime
                association.cachedTagEndTime = tag.endTime
                association.cachedTagPrice = tag.price
            }
            list.add(association)
        }
        // The vararg parameter needs the array spread with *.
        addTagProductsSync(*list.toTypedArray())
    }

    /**
     * Suspend twin of setTagProductAssociationsSync, using the suspend delete, lookup and insert
     * calls.
     */
    @Transaction
    open suspend fun setTagProductAssociations(dtos: List<OrderEntryTagProductAssnResponseDto>, deleteExisting: Boolean) {
        if (deleteExisting) {
            deleteTagProductAssociations()
        }
        if (CollectionUtils.isEmpty(dtos)) return

        val list: MutableList<TagProductAssociation> = ArrayList()
        dtos.forEach { dto ->
            val association = toTagProductAssociationEntity(dto)
            val tag = getTagById(association.tagId)
            if (tag != null) {
                association.cachedTagStartTime = tag.startTime
                association.cachedTagEndTime = tag.endTime
                association.cachedTagPrice = tag.price
            }
            list.add(association)
        }
        // Passed as an array without spreading, because addTagProducts takes an Array parameter
        // rather than a vararg.
        addTagProducts(list.toTypedArray())
    }


    /**
     * Replaces the full product list of one tag, leaving the other tags' associations untouched.
     */
    @Deprecated("Do not use blocking call on the Main Thread")
    @Transaction
    open fun updateTagProductAssociationsSync(tagId: Int, products: List<Product>) {
        // Removing this tag's rows first drops products that are no longer in the list, so an
        // empty list leaves the tag with no products.
        deleteAssociationsByTagIdSync(tagId = tagId)
        if (CollectionUtils.isEmpty(products)) return

        val list: MutableList<TagProductAssociation> = ArrayList()
        // The ordinal follows list position from zero; for products [A, B, C], C gets ordinal 2.
        products.forEachIndexed { index, product ->
            val association = TagProductAssociation(tagId = tagId, productId = product.id, ordinal = index)
            // The lookup always uses the method's tagId, so every association receives the same
            // cached values.
            val tag: Tag? = getTagByIdSync(tagId)
            if (tag != null) {
                association.cachedTagStartTime = tag.startTime
                association.cachedTagEndTime = tag.endTime
                association.cachedTagPrice = tag.price
                // Unlike the set methods, this also copies the tag price into the association's
                // own price field.
                association.price = tag.price
            }
            list.add(association)
        }

        addTagProductsSync(*list.toTypedArray())
    }


    /**
     * Goes through the Sync delete, lookup and insert calls, so it behaves exactly like
     * updateTagProductAssociationsSync.
     */
    @Transaction
    open suspend fun updateTagProductAssociations(tagId: Int, products: List<Product>) {
        deleteAssociationsByTagIdSync(tagId = tagId)
        if (CollectionUtils.isEmpty(products)) return

        val list: MutableList<TagProductAssociation> = ArrayList()
        products.forEachIndexed { index, product ->
            val association = TagProductAssociation(tagId = tagId, productId = product.id, ordinal = index)
            val tag: Tag? = getTagByIdSync(tagId)
            if (tag != null) {
                association.cachedTagStartTime = tag.startTime
                association.cachedTagEndTime = tag.endTime
                association.cachedTagPrice = tag.price
                association.price = tag.price
            }
            list.add(association)
        }

        addTagProductsSync(*list.toTypedArray())
    }




    /**
     * In the ordinal-ascending order of getTags, an ordinal of 99999 sorts after all smaller
     * ordinals and -10 before every non-negative one.
     */
    companion object {
        const val CREATE_TAG_ORDINAL = 99999
        const val CREATE_TAG_ID = -15
        const val MANUAL_ENTRY_TAG_ORDINAL = -10
        const val MANUAL_ENTRY_TAG_ID = -4
    }


    /**
     * Reads raw association rows for one product, without joining the tags table.
     */
    @Query("SELECT * FROM tag_product_associations WHERE product_id = :productId")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun getTagProductAssociationsByProductIdSync(productId: Int): List<TagProductAssociation>?

    @Query("SELECT COUNT(*) FROM tags")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun tagCountSync(): Int

    /**
     * Used by updateTagProductAssociationsSync and its suspend twin to clear a single tag's
     * products.
     */
    @Query("DELETE FROM tag_product_associations WHERE tag_id = :tagId")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun deleteAssociationsByTagIdSync(tagId: Int)

    /**
     * Clears every association row; the tags table is left as it is.
     */
    @Query("DELETE FROM tag_product_associations")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun deleteTagProductAssociationsSync()

    @Query("DELETE FROM tag_product_associations WHERE tag_id = :tagId")
    abstract suspend fun deleteAssociationsByTagId(tagId: Int)

    @Query("DELETE FROM tag_product_associations")
    abstract suspend fun deleteTagProductAssociations()


    /**
     * REPLACE lets re-sent associations overwrite rows with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun addTagProductsSync(vararg associations: TagProductAssociation)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun addTagProductSync(tagProductAssociation: TagProductAssociation)


    /**
     * Batch insert used by setTagProductAssociations.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTagProducts(associations: Array<TagProductAssociation>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTagProduct(tagProductAssociation: TagProductAssociation)


    /**
     * Returns null when no tag has the id; the association builders rely on that to skip copying
     * the cached fields.
     */
    @Query("SELECT * FROM tags WHERE id = :tagId")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun getTagByIdSync(tagId: Int): Tag?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun updateTagSync(tag: Tag)

    /**
     * Deletes every tag; the association rows are not deleted by this query.
     */
    @Query("DELETE FROM tags")
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun deleteTagsSync()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Deprecated("Do not use blocking call on the Main Thread")
    abstract fun addTagSync(tag: Tag)




    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateTag(tag: Tag)

    /**
     * Suspend form of deleteTagsSync.
     */
    @Query("DELETE FROM tags")
    abstract suspend fun deleteTags()

    @Query("SELECT * FROM tag_product_associations")
    abstract suspend fun tagProductAssociations(): List<TagProductAssociation>?

    @Query("SELECT * FROM tag_product_associations WHERE product_id = :productId")
    abstract suspend fun getTagProductAssociationsByProductId(productId: Int): List<TagProductAssociation>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTags(tags: Array<Tag>)

    /**
     * Suspend lookup used by setTagProductAssociations; null when the tag is missing.
     */
    @Query("SELECT * FROM tags WHERE id = :tagId")
    abstract suspend fun getTagById(tagId: Int): Tag?

    @Query("SELECT MAX(ordinal) FROM tags WHERE ordinal NOT IN (SELECT MAX(ordinal) FROM tags)")
    abstract suspend fun secondHighestTagOrdinal(): Int?

    @Query("SELECT COUNT(*) FROM tags")
    abstract suspend fun tagCount(): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTag(tag: Tag)
}
