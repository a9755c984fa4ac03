/*
 * Wraps a SharedPreferences instance so values are read and written by PreferenceKey, stored under
 * each key's value string. Getters return their default when the key is absent. Setters are Kotlin
 * set operators (prefs[key] = value) that each open their own editor and apply asynchronously,
 * while commit writes a Long synchronously. reset clears every key except the server ones in a
 * single edit.
 */
package com.selbetia.posmobile.data.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.constants.PreferenceKey

/**
 * Supports Kotlin Shared Pref use and value persistence
 */
class MobilePrefs(private val sharedPreferences: SharedPreferences) {


    /**
     * Use when you want to commit changes and always want to block running with the current thread.
     */
    @SuppressLint("ApplySharedPref")
    fun commit(key: PreferenceKey, value: Long) {
        // Unlike set for a Long, this blocks until the write is persisted, so a value read after a
        // process restart is already saved.
        sharedPreferences.edit().putLong(key.value, value).commit()
    }

    fun contains(key: PreferenceKey): Boolean {
        return sharedPreferences.contains(key.value)
    }

    //region Getter APIs

    @JvmOverloads
    fun getBoolean(
        prefKey: PreferenceKey,
        defaultValue: Boolean = false
    ): Boolean {
        return sharedPreferences.getBoolean(prefKey.value, defaultValue)
    }

    @JvmOverloads
    fun getInt(
        prefKey: PreferenceKey,
        defaultValue: Int = -1
    ): Int {
        // A stored -1 cannot be told apart from a missing key with the default; use contains when
        // that matters.
        return sharedPreferences.getInt(prefKey.value, defaultValue)
    }

    @JvmOverloads
    fun getLong(
        prefKey: PreferenceKey,
        defaultValue: Long = -1L
    ): Long {
        return sharedPreferences.getLong(prefKey.value, defaultValue)
    }

    @JvmOverloads
    fun getString(
        prefKey: PreferenceKey,
        defaultValue: String? = null
    ): String? {
        return sharedPreferences.getString(prefKey.value, defaultValue)
    }

    @JvmOverloads
    fun getStringSet(
        prefKey: PreferenceKey, fallback: Set<String> = emptySet()
    ): Set<String> {
        // The elvis guards against the platform-typed result and turns a null into an empty set.
        return sharedPreferences.getStringSet(prefKey.value, fallback) ?: emptySet()
    }
    //endregion

    fun remove(key: PreferenceKey) {
        sharedPreferences.edit().remove(key.value).apply()
    }

    fun reset() {
        sharedPreferences.edit()
            .apply {
                // The inner apply is the Kotlin scope function on the editor; the trailing apply
                // commits all removals at once. SERVER_URL and SERVER survive a reset.
                PreferenceKey.values()
                    .filter { it != PreferenceKey.SERVER_URL && it != PreferenceKey.SERVER }.forEach {
                        remove(it.value)
                    }
            }
            .apply()
    }

    //region Setter APIs

    operator fun set(prefKey: PreferenceKey, value: Boolean) {
        sharedPreferences.edit().putBoolean(prefKey.value, value).apply()
    }

    operator fun set(prefKey: PreferenceKey, value: String?) {
        // A null value makes SharedPreferences remove the key rather than store null.
        sharedPreferences.edit().putString(prefKey.value, value).apply()
    }

    operator fun set(prefKey: PreferenceKey, value: Int) {
        sharedPreferences.edit().putInt(prefKey.value, value).apply()
    }

    operator fun set(key: PreferenceKey, value: Long) {
        sharedPreferences.edit().putLong(key.value, value).apply()
    }

    operator fun set(key: PreferenceKey, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key.value, value).apply()
    }
    //endregion
}
