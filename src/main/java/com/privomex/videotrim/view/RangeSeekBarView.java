/*
 * Empty deprecated class with no fields or methods.
 */
package com.privomex.videotrim.view;

@Deprecated
public class RangeSeekBarView {}
