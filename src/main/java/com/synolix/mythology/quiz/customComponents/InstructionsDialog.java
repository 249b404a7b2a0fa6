package com.synolix.mythology.quiz.customComponents;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.synolix.mythology.quiz.R;

/**
 * Shows how the quiz is played. The caller stretches it over the screen; back closes it.
 */
public class InstructionsDialog extends Dialog {

	public InstructionsDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(activity);
		text.setText(R.string.instructions);
		text.setPadding(32, 32, 32, 32);
		setContentView(text);
	}
}
