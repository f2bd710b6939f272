/*
 * Empty public class with no fields, constructors beyond the default, or methods.
 */
package com.galnelix.app5ksy.component;

public class MutiComponent {
}
