package com.selbetia.pos.library.constants.enums;

/**
 * The program type of a legacy loyalty consumer status. Nothing in this app sets one, so the type
 * has no constants yet.
 */
public enum LoyaltyProgramType {
}
