/*
 * Adds colorL and colorDeferred, which callers reach only through this type.
 */
package com.galnelix.app5ksy.view.sign;

public class DPCNTheme extends DPBaseTheme {

    public int colorL() {
        return 0xee888888;
    }

    public int colorDeferred() {
        return 0x50b48172;
    }
}
