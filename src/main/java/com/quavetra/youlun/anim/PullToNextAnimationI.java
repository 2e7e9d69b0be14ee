/*
 * Declares the animations for pulling down, pulling up and deleting an item; each one receives the
 * top and bottom item views and returns an Animator.
 */
package com.quavetra.youlun.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;

public interface PullToNextAnimationI {
	public Animator getPullDownAnim(View topItem, View bottomItem);

	public Animator getPullUpAnim(View topItem, View bottomItem);

	public Animator getDeleteItemAnim(View topItem, View bottomItem);
}
