/*
 * Maps seek bar positions onto a non-linear display duration in seconds, stores it on the settings
 * activity and shows it formatted in the label.
 */
package com.belsalor.wallpapers.photos.lib;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belsalor.util.duration.DurationFormat;

class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsActivity activity;
	private final TextView label;
	
	DurationSeekListener(SettingsActivity a, TextView label) {
		super();
		activity =a;
		this.label = label;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int prog, boolean user) {
		// Three ranges: 0 to 56 gives 3 to 59 s; 57 to 74 gives 60 s plus 30 s steps (74 gives 570
		// s); 75 and up gives 600 s plus 5 min steps (77 gives 1200 s).
		if (prog < 57) {
			activity.displaySeconds = prog + 3;
		} else if (prog < 75) {
			activity.displaySeconds = 60 + (prog - 57) * 30;
		} else {
			activity.displaySeconds = 600 + (prog - 75) * 300;
		}
		// The formatter is given milliseconds.
		label.setText(DurationFormat.formatDuration(1000 * activity.displaySeconds));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
