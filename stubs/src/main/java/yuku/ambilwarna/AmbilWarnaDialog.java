// Stand-in for the AmbilWarna colour picker library (not served): a dialog with a row of colour
// swatches and a hue bar; OK hands the colour chosen to the listener.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public final class AmbilWarnaDialog {

	/** Told the colour picked. */
	public interface OnAmbilWarnaListener {
		/**
		 * The library's listener also has onCancel, which is called when the dialog is cancelled.
		 * This stub has only onOk.
		 */
		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private static final int[] SWATCHES = {Color.BLACK, Color.RED, 0xffff9800, Color.YELLOW, Color.GREEN, Color.BLUE, 0xff9c27b0};

	final AlertDialog dialog;
	int color;
	final View preview;

	public AmbilWarnaDialog(Context context, int initialColor, final OnAmbilWarnaListener listener) {
		this.color = initialColor;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		preview.setBackgroundColor(color);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
		LinearLayout swatches = new LinearLayout(context);
		for (final int swatch : SWATCHES) {
			View box = new View(context);
			box.setBackgroundColor(swatch);
			box.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pick(swatch);
				}
			});
			swatches.addView(box, new LinearLayout.LayoutParams(0, 80, 1f));
		}
		layout.addView(swatches);
		SeekBar hue = new SeekBar(context);
		hue.setMax(359);
		hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				if (fromUser) {
					// The hue bar keeps saturation and value at full. The library's picker also
					// lets the user choose them on a square.
					pick(Color.HSVToColor(new float[] {value, 1f, 1f}));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		layout.addView(hue);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, color);
					}
				})
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	void pick(int picked) {
		color = picked;
		preview.setBackgroundColor(picked);
	}

	/** Shows the dialog. */
	public void show() {
		dialog.show();
	}
}
