/*
 * Base for demo repositories, requiring each to expose its coroutine dispatcher.
 */
package com.selbetia.posmobile.data.repos.demomode;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class DemoRepo {
    @NotNull
    public abstract CoroutineDispatcher getDispatcher();
}
