package com.selbetia.posmobile.data.repos.demomode;

import org.jetbrains.annotations.NotNull;

import qe.a0_2;

/**
 * Common base for the demo-mode repositories, each exposing its own dispatcher.
 */
public abstract class DemoRepo {
    @NotNull
    public abstract a0_2 getDispatcher();
}
