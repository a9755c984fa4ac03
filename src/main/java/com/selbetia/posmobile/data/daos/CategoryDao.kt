/*
 * Room data-access object for the categories table, offering each operation both as a blocking
 * call for Java callers and as a suspend call for coroutines. Every insert uses
 * replace-on-conflict. setCategories and setCategoriesSync rebuild the whole table from server
 * DTOs: they delete every row, then insert the mapped entities inside one Room transaction, so the
 * delete and the inserts commit or roll back together. Reads return the row count, one row by id,
 * all rows, or the rows matching a type and parent.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto
import com.selbetia.posmobile.data.entities.Category

@Dao
abstract class CategoryDao {

    /**
     * Vararg form, so Java can pass either an array or separate arguments. When two entries in one
     * batch clash on a key, REPLACE keeps the later one.
     */
    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addCategoriesSync(vararg categories: Category)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addCategories(categories: Array<Category>)

    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addCategorySync(category: Category)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addCategory(category: Category)

    /**
     * Runs the delete and the insert in one transaction, so a failed insert restores the old rows.
     * An empty list leaves the table empty.
     */
    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Transaction
    open fun setCategoriesSync(dtos: List<CategoryResponseDto>) {
        deleteCategoriesSync()
        // The spread operator feeds the mapped array into the vararg. Each DTO field maps
        // one-to-one, with parentCategoryId becoming parentId.
        addCategoriesSync(*(dtos.map {
            Category(
                id = it.categoryId,
                revisionDateTime = it.revisionDateTime,
                type = it.categoryType,
                name = it.categoryName,
                isActive = it.isActive,
                color = it.color,
                glyph = it.glyph,
                glyphType = it.glyphType,
                parentId = it.parentCategoryId
            )
        }.toTypedArray()))
    }

    /**
     * Suspend counterpart with the same transaction rule. The delete must run first, because
     * deleting after the insert would wipe the new rows.
     */
    @Transaction
    open suspend fun setCategories(dtos: List<CategoryResponseDto>) {
        deleteCategories()
        // This mapping duplicates the one in setCategoriesSync, so a change to Category's fields
        // must be made in both places.
        addCategories(dtos.map {
            Category(
                id = it.categoryId,
                revisionDateTime = it.revisionDateTime,
                type = it.categoryType,
                name = it.categoryName,
                isActive = it.isActive,
                color = it.color,
                glyph = it.glyph,
                glyphType = it.glyphType,
                parentId = it.parentCategoryId
            )
        }.toTypedArray())
    }

    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Query("DELETE FROM categories")
    abstract fun deleteCategoriesSync()

    @Query("DELETE FROM categories")
    abstract suspend fun deleteCategories()

    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Query("SELECT COUNT(*) FROM categories")
    abstract fun getCategoryCountSync(): Int

    /**
     * Returns 0 on an empty table, which lets callers check whether categories have been loaded at
     * all.
     */
    @Query("SELECT COUNT(*) FROM categories")
    abstract suspend fun getCategoryCount(): Int

    /**
     * Returns null when no row has that id.
     */
    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Query("SELECT * FROM categories WHERE id = :categoryId")
    abstract fun getCategoryByIdSync(categoryId: Int): Category?

    @Query("SELECT * FROM categories WHERE id = :categoryId")
    abstract suspend fun getCategoryById(categoryId: Int): Category?

    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Query("SELECT * FROM categories")
    abstract fun getAllCategoriesSync(): List<Category>

    @Query("SELECT * FROM categories")
    abstract suspend fun getAllCategories(): List<Category>

    /**
     * SQL equality with NULL is never true, so rows with a NULL parent_id never match.
     */
    @Query("SELECT * FROM categories WHERE type_id = :typeId AND parent_id = :parentId")
    abstract suspend fun getCategoriesByType(typeId: Int, parentId: Int): List<Category>

    /**
     * Same NULL rule as getCategoriesByType: a parentId argument can never match rows whose
     * parent_id is NULL.
     */
    @Deprecated("This method is used for Java compatibility only. Use the [suspend] version instead.")
    @Query("SELECT * FROM categories WHERE type_id = :typeId AND parent_id = :parentId")
    abstract fun getCategoriesByTypeSync(typeId: Int, parentId: Int): List<Category>
}
