/*
 * Holds two int constants, 1 and 2, named as model versions.
 */
package com.elnovia;

public class ModelVersion {

	static final int LOOKUP = 1;

	static final int LINEAR_BACKOFF_INTERPOLATION = 2;
}
