/*
 * Three selection modes; the shown code does not use them.
 */
package com.galnelix.app5ksy.view.sign;

public enum DPMode {
    SINGLE,
    MULTIPLE,
    NONE
}
