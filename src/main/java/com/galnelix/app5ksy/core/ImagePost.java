/*
 * Callback with a single no-argument, no-result method, onPost.
 */
package com.galnelix.app5ksy.core;

public interface ImagePost {
    void onPost();
}
