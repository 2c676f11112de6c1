/*
 * Stand-in for the download library the dialogs call (its breakpoint info, under the short name
 * they use). The dialogs only name it as a parameter type.
 */
package com.ld.sdk.okdownload.a.b;

public class b {
}
