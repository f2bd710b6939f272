/*
 * Holds one shared constant, SP_FILE, which is a file name string.
 */
package com.galnelix.app5ksy.constants;

public interface Constants {

    String SP_FILE = "settings";

}
