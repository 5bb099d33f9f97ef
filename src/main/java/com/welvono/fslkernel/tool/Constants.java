/*
 * Declares an empty public class with no members.
 */
package com.welvono.fslkernel.tool;

public class Constants {

}
