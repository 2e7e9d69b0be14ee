/*
 * Three values naming a scroll direction, with STOP meaning no movement.
 */
package com.quavetra.youlun.view;

public enum ScrollState {
    STOP, UP, DOWN
}
