/*
 * Stand-in for Cobblemon's ProfileTransformType: which of a model's GUI transforms to apply.
 */
package com.cobblemon.mod.common.client.gui;

public enum ProfileTransformType {
    PROFILE
}
