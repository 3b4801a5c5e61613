/*
 * Callback interface that hands one int picture id to its implementer.
 */
package com.elnovia;

public interface PicIdListener {

	void getPicId(int picid);
}
