/*
 * Styles the feedback screen's toolbar and supplies the fixed resources and strings that screen
 * uses. setupToolbar centres and relabels the title, then applies the back icon and one colour to
 * both the toolbar and the status bar.
 */
package com.pelrizo.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tokawa.cjdwa.R;
import com.pelrizo.support.utils.utils.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 描述： 反馈页面的标题栏样式与资源
 */
public final class FeedbackHelper {
	public static final FeedbackHelper INSTANCE = new FeedbackHelper();

	private FeedbackHelper() {
	}

	/**
	 * Finds the toolbar's title view by briefly setting the title to a marker text and matching a
	 * child TextView against it, which also makes the toolbar create that view if it had none. The
	 * real title is then set back, with the two feedback titles swapped for other labels. Any
	 * exception is swallowed, so a styling failure never stops setupToolbar from applying the
	 * colours and icon.
	 */
	private final void styleToolbarTitle(Toolbar toolbar) {
		try {
			CharSequence oldTitle = toolbar.getTitle();
			toolbar.setTitle("title");
			int i = 0;
			for (int n = toolbar.getChildCount(); i < n; i++) {
				View view = toolbar.getChildAt(i);
				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					if (Intrinsics.areEqual("title",textView.getText())) {
						// Centres the title across the bar.
						textView.setGravity(Gravity.CENTER);
						Toolbar.LayoutParams params = new Toolbar.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						);
						params.gravity = Gravity.CENTER;
						textView.setLayoutParams(params);
						// The original title picks the final label: feedback history becomes
						// history records, feedback becomes help centre, and any other title is
						// restored unchanged.
						if (Intrinsics.areEqual(oldTitle,"反馈历史")) {
							toolbar.setTitle("历史记录");
						} else if (Intrinsics.areEqual(oldTitle,"反馈")) {
							toolbar.setTitle("帮助中心");
						} else {
							toolbar.setTitle(oldTitle);
						}
					}
				}
			}
		} catch (Throwable ignored) {
			// 标题居中失败时忽略
		}
	}

	public final void setupToolbar(
			Activity activity,
			Toolbar toolbar) {
		Intrinsics.checkNotNullParameter(activity,"activity");
		Intrinsics.checkNotNullParameter(toolbar,"toolbar");
		styleToolbarTitle(toolbar);
		int bgColor = Color.parseColor("#fedf8c");
		toolbar.setNavigationIcon(R.drawable.svg_generic_back_btn);
		toolbar.setBackgroundColor(bgColor);
		StatusBarUtil.setColor(
				activity,
				bgColor
		);
		StatusBarUtil.setLightStatusBar(
				activity,
				false
		);
	}

	public final String getFeedbackUrl() {
		return "https://short.example/ZOToqw";
	}

	public final int getFeedbackMenuRes() {
		return R.menu.feedback_menu_xm;
	}

	public final int getFeedbackLayoutRes() {
		return R.layout.activity_feedback_xm;
	}

	public final String getPrivacyGuideTitle() {
		return "个人信息保护指引";
	}
}
