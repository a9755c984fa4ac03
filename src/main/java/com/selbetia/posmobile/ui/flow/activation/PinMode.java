/*
 * Lists the four PIN modes the activation flow works with.
 */
package com.selbetia.posmobile.ui.flow.activation;

public enum PinMode
{
    CREATE,
    CONFIRM,
    WELCOME,
    VERIFY
}
