package com.kg.utils.task.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.adapter.Task;
import ad.adapter.TextLocalizer;

/**
 * The pending rewards task and the reminder of its reward.
 */
public class TaskShowMsg {

	/** The task the user started last; cleared when the host activity resumes. */
	public static Task showRewardsTask;

	/**
	 * Shows "Earn your Reward!", the reward text and a "Got it!" button that closes the reminder.
	 */
	public static Dialog showRemind(Activity activity, String rewardText) {

		// The labels come from TextLocalizer.
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText(TextLocalizer.getInstance().getEarnYourRewardLabel());
		root.addView(title);
		TextView message = new TextView(activity);
		message.setText(rewardText);
		root.addView(message);
		// Created before the button so its click listener can close it.
		final Dialog dialog = new Dialog(activity);
		Button button = new Button(activity);
		button.setText(TextLocalizer.getInstance().getGotItLabel());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(button);
		dialog.setContentView(root);
		// Shown at once and returned so the caller can close it early. The activity must still be
		// running to show a dialog.
		dialog.show();
		return dialog;
	}
}
